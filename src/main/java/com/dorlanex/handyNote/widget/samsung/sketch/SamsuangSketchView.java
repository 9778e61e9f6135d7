/*
 * An unselectable image view for sketch models that reports itself as hand-writing and resolves
 * its image path from the model's show uri.
 */
package com.dorlanex.handyNote.widget.samsung.sketch;

import android.content.Context;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

import unnamed.StringUtils;

public class SamsuangSketchView extends HandyNoteImageView
{
  public SamsuangSketchView(Context context)
  {
    super(context);
  }

  @Override
  public final boolean canSelect()
  {
    return false;
  }

  @Override
  public final boolean isHandWriting() {
    return true;
  }

  @Override
  public final String getImageUri()
  {
    return Paths.getSamsungSketchFile(((HandyNoteImageObject)layoutText()).getShowUri());
  }

  public final SamsuangSketchModel isInVisibleArea() {
    return (SamsuangSketchModel)layoutText();
  }

  /**
   * The image is refreshed from showBgUri first. A bgcolor other than -1 then takes precedence and
   * clears bgUri; otherwise a non-blank showUri replaces bgUri and sets bgcolor to -1. With
   * neither, the background fields stay as they are, and a blank fntName keeps fntUri.
   */
  public final void loadSketch(String showBgUri, String showUri, int bgcolor, String fntName)
  {
    updateImage(showBgUri, null, true);
    if (bgcolor != -1) {
      ((SamsuangSketchModel)layoutText()).bgcolor = bgcolor;
      ((SamsuangSketchModel)layoutText()).bgUri = null;
    } else if (!StringUtils.isBlank(showUri)) {
      ((SamsuangSketchModel)layoutText()).bgUri = showUri;
      ((SamsuangSketchModel)layoutText()).bgcolor = -1;
    }

    if (!StringUtils.isBlank(fntName))
      ((SamsuangSketchModel)layoutText()).fntUri = fntName;
  }
}
