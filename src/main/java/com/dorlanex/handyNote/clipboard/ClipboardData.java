/*
 * Container subclass that declares no fields or methods of its own.
 */
package com.dorlanex.handyNote.clipboard;

import com.dorlanex.handyNote.object.model.Container;

public class ClipboardData extends Container {
    
}
