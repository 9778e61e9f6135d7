/*
 * Declares a marker interface that both lasso handlers implement.
 */
package com.dorlanex.handyNote.tools;

public interface ISelector {
}
