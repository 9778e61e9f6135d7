/*
 * A preview tile for one plain background colour. applyBackgroundColor records the colour and
 * hides the title label, and both drawables and resources go to the image_bg child.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import unnamed.R;


public class TextBgSimplePreviewView extends RelativeLayout 
{
  public Integer backgroundColor;

  public TextBgSimplePreviewView(Context context)
  {
    super(context);
  }

  public TextBgSimplePreviewView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public TextBgSimplePreviewView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
  }

  public final void applyBackgroundColor(Integer color)
  {
    // Null is ignored, so the stored colour and the label stay unchanged.
    if (color == null)
      return;
    
    backgroundColor = color;
    
    TextView label = (TextView) findViewById(R.id.title);
    if (label != null)
      label.setVisibility(View.GONE);
  }

  public void setImageDrawable(Drawable img)
  {
    View imgView = findViewById(R.id.image_bg);

    if (imgView != null)
    {
      imgView.setBackgroundDrawable(img);
    }
  }
  
  /**
   * Overrides the View method to paint the image_bg child instead of this layout, and does nothing
   * when that child is missing. The layout's own background is not set here.
   */
  @Override
  public void setBackgroundResource(int resid) 
  {
    View imgView = findViewById(R.id.image_bg);

    if (imgView != null)
    {
      imgView.setBackgroundResource(resid);
    }
  }
}
