/*
 * A BSControl subclass with no members of its own.
 */
package com.dorlanex.handyNote.wordproccess.model;

import com.dorlanex.handyNote.object.model.BSControl;

public class WordProccessObject extends BSControl {
}
