/*
 * Container subclass with no members, used as the clipboard panel's model.
 */
package com.dorlanex.handyNote.clipboard;

import com.dorlanex.handyNote.object.model.Container;

public class TemporaryContainerModel extends Container {
}
