/*
 * Declares a utility class with no fields or methods.
 */
package com.dorlanex.handyNote.tools;

public class HandlerUtil {
}
