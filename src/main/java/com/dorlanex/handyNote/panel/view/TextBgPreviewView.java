/*
 * A preview tile for one nine-patch text background. setBackgroundInfo records the file and hides
 * the title label, and setImageDrawable shows the preview image as the background of the image_bg
 * child.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.NinePatchFiles;
import unnamed.R;

public class TextBgPreviewView extends RelativeLayout 
{
  public NinePatchFiles.NinePatchFile backgroundInfo;

  public TextBgPreviewView(Context context)
  {
    super(context);
  }

  public TextBgPreviewView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public TextBgPreviewView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
  }

  public final void setBackgroundInfo(NinePatchFiles.NinePatchFile tf)
  {
    // A null file is ignored, leaving the earlier info and the label as they were.
    if (tf == null)
      return;
    
    backgroundInfo = tf;
    
    TextView label = (TextView) findViewById(R.id.title);
    if (label != null)
      label.setVisibility(View.GONE);
  }

  public void setImageDrawable(Drawable img)
  {
    View imgView = findViewById(R.id.image_bg);

    if (imgView != null)
    {
      // Nothing is shown if the layout has no image_bg child.
      imgView.setBackgroundDrawable(img);
    }
  }
}
