package com.dorlanex.handyNote.freedraw3;

/**
 * Free drawing bookkeeping; HitInfo is one recorded hit of a free drawing's path.
 */
public class FreeDrawManager {

    public static class HitInfo {
    }
}
