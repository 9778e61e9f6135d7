/*
 * A sketch image model that carries fnt and background uris and a background colour. copyResource
 * resolves the current image and fnt paths before it overwrites imageUri and fntUri with generated
 * names, since the old files could not be found once those fields change. It then copies both
 * files to the new paths and leaves bgUri unchanged.
 */
package com.dorlanex.handyNote.widget.samsung.sketch;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;

import unnamed.FileUtils;
import unnamed.ResourceCopyCallback;

public class SamsuangSketchModel extends HandyNoteImageObject
  implements ResourceCopyCallback
{
  public static final String FIELD_FNTURI = "fntUri";
  public static final String FIELD_BGURI = "bgUri";
  public static final String FIELD_BGCOLOR = "bgcolor";
  public String fntUri;
  public String bgUri;
  public int bgcolor;

  public boolean allowReplace()
  {
    return false;
  }

  public void copyResource()
  {
    super.copyResource();

    String oldImageFile = Paths.getSamsungSketchFile(this.imageUri);
    String oldFntFile = Paths.getSamsungSketchFile(this.fntUri);

    String[] names = Paths.generateSamsungSketchUri();
    this.imageUri = names[0];
    this.fntUri = names[2];
    String targetImageFile = Paths.getSamsungSketchFile(this.imageUri);
    String targetFntFile = Paths.getSamsungSketchFile(this.fntUri);

    FileUtils.copyFileChecked(oldImageFile, targetImageFile);
    FileUtils.copyFileChecked(oldFntFile, targetFntFile);
  }
}
