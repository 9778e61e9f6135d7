/*
 * An ImageView whose measured size can be forced through setMeasureWH; without a forced size it
 * measures like a normal ImageView.
 */
package com.dorlanex.handyNote.widget.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MeasureImageView
  extends ImageView
{
  int measuredWidth;
  int measuredHeight;
  float ratioX = 1.0F;
  float ratioY = 1.0F;
  
  public MeasureImageView(Context context)
  {
    super(context);
  }
  
  public MeasureImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MeasureImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * Only stores the values; the size applies on the next measure pass, as nothing here requests a
   * layout.
   */
  public void setMeasureWH(int width, int height, float ratioX, float ratioY)
  {
    this.measuredWidth = width;
    this.measuredHeight = height;
    
    this.ratioX = ratioX;
    this.ratioY = ratioY;
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Both values must be positive to force the size, and then the parent's measure spec is
    // ignored entirely.
    if ((this.measuredWidth > 0) && (this.measuredHeight > 0)) {
      setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
