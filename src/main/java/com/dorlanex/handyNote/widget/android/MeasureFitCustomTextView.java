/*
 * A FitCustomTextView that measures itself from the parent's measure spec, with 500 for any
 * dimension the parent leaves unspecified. A positive size stored through setMeasureWH replaces
 * the spec for that dimension. The inherited onSizeChanged then fits the text to the resulting
 * size.
 */
package com.dorlanex.handyNote.widget.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MeasureFitCustomTextView
  extends FitCustomTextView
{
  int fixedWidth;
  int fixedHeight;
  
  public MeasureFitCustomTextView(Context context)
  {
    super(context);
  }
  
  public MeasureFitCustomTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MeasureFitCustomTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * Overrides the parent version, so the parent's measured fields stay unset; the stored size
   * applies on the next measure pass, as nothing here requests a layout.
   */
  public void setMeasureWH(int width, int height)
  {
    this.fixedWidth = width;
    this.fixedHeight = height;
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // 500 is used when the parent gives no size; a fixed size set via setMeasureWH wins
    int i = 500;
    int j = View.MeasureSpec.getMode(heightMeasureSpec);
    int k = View.MeasureSpec.getSize(heightMeasureSpec);
    // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY; both take the spec size,
    // while UNSPECIFIED keeps 500.
    if (j == Integer.MIN_VALUE) {
      i = k;
    } else if (j == 1073741824) {
      i = k;
    }
    int m = 500;
    int n = View.MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    if (n == Integer.MIN_VALUE) {
      m = widthSize;
    } else if (n == 1073741824) {
      m = widthSize;
    }
    // Zero or negative fixed values are ignored, so each dimension can be forced on its own.
    if (this.fixedWidth > 0) {
      m = this.fixedWidth;
    }
    if (this.fixedHeight > 0) {
      i = this.fixedHeight;
    }
    setMeasuredDimension(m, i);
  }
}
