/*
 * A graffiti image model that adds nothing to HandyNoteImageObject and inherits all its properties
 * and behaviour.
 */
package com.dorlanex.handyNote.widget.handwriting.graffiti;

import com.dorlanex.handyNote.object.model.HandyNoteImageObject;

public class HandWritingGraffitiModel extends HandyNoteImageObject {

    public HandWritingGraffitiModel() {

	}

}
