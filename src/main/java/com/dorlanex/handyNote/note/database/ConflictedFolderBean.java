/*
 * Provides a fixed pseudo-folder entry: a SectionInfo whose sectionId is the constant SETIONID and
 * whose name is a localized resource string. It also offers a case-insensitive, blank-safe test
 * for that id.
 */
package com.dorlanex.handyNote.note.database;

import unnamed.ScreenManager;
import unnamed.NoteIntents;
import unnamed.StringUtils;
import unnamed.R;

public class ConflictedFolderBean extends NoteIntents.SectionQuery.SectionInfo{
    public static final String SETIONID  = "conflicted_folder_1";
    public static String NAME(){
    	String ret = ScreenManager.getResourceString(R.string.document_conflicted_folder_tip);
    	return ret;
    }
    public static boolean isConflictedFolder(String sectionId){
    	if(StringUtils.isBlank(sectionId))return false;
    	return sectionId.equalsIgnoreCase(SETIONID);
    }
    public ConflictedFolderBean(){
    	super();
    	super.name = ScreenManager.getResourceString(R.string.document_conflicted_folder_tip);
    	super.sectionId = SETIONID;
    	super.isFolder = 1;
    }
    
    /**
     * Built when the class loads, so the resource string lookup runs at that moment.
     */
    public static ConflictedFolderBean instance = new ConflictedFolderBean();
}
