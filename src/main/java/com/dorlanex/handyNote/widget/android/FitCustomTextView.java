/*
 * Draws one line of text that sizes itself to half the view height and never exceeds an optional
 * size cap. The constructors read text and colour from XML attributes, then build the shared
 * textPaint. setText and onSizeChanged both go through layoutText, which sets the paint size and
 * computes baseline, textWidth and textHeight. onDraw reads those values and draws the text,
 * centred or from the left padding. Nothing is fitted until the view has a non-zero width and
 * height, so text set before layout is fitted on the first size change.
 */
package com.dorlanex.handyNote.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StringUtils;

public class FitCustomTextView
  extends View
{
  public String text = "";
  public Paint textPaint;
  /**
   * Defaults to opaque black (0xFF000000); initPaint copies it into textPaint once, so later
   * changes go through setTextColor instead.
   */
  int textColor = -16777216;
  /**
   * Measured up from the view bottom: onDraw draws at height minus baseline, which centres the
   * text's bounding box vertically.
   */
  int baseline;
  int measuredWidth;
  int measuredHeight;
  public int textWidth;
  public int textHeight;
  /**
   * Upper limit on the fitted text size; zero or below means no limit.
   */
  private float txtSize;
  private Path path;
  private Paint paint;
  
  public FitCustomTextView(Context context)
  {
    super(context);
    this.txtSize = 0.0F;
    
    initPaint();
  }
  
  public FitCustomTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.txtSize = 0.0F;
    
    parseAttributes(attrs);
    
    initPaint();
  }
  
  public FitCustomTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.txtSize = 0.0F;
    
    parseAttributes(attrs);
    
    initPaint();
  }
  
  /**
   * Names are matched case-insensitively whatever their namespace; a colour that Color.parseColor
   * rejects is logged and the default kept. Runs before initPaint so the parsed colour reaches the
   * paint.
   */
  private void parseAttributes(AttributeSet attrs)
  {
    for (int i = 0; i < attrs.getAttributeCount(); i++)
    {
      String name = attrs.getAttributeName(i);
      if (name.equalsIgnoreCase("text"))
      {
        this.text = attrs.getAttributeValue(i);
      }
      else if (name.equalsIgnoreCase("textColor")) {
        try
        {
          this.textColor = Color.parseColor(attrs.getAttributeValue(i));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * value must be non-null because toString is called on it.
   */
  public void setText(CharSequence value)
  {
    this.text = value.toString();
    layoutText();
  }
  
  public final String getText()
  {
    return this.text;
  }
  
  /**
   * Does not invalidate, so the new colour appears on the next redraw.
   */
  public void setTextColor(int color)
  {
    if (this.textPaint != null) {
      this.textPaint.setColor(color);
    }
  }
  
  public void setTextAlign(Paint.Align align)
  {
    if (this.textPaint != null)
    {
      this.textPaint.setTextAlign(align);
      invalidate();
    }
  }
  
  /**
   * Only stores the cap; it applies the next time layoutText runs, on setText or a size change.
   */
  public void setTxtSize(float size)
  {
    this.txtSize = size;
  }
  
  private void initPaint()
  {
    this.textPaint = new TextPaint();
    this.textPaint.setTextAlign(Paint.Align.CENTER);
    this.textPaint.setColor(this.textColor);
    this.textPaint.setAntiAlias(true);
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    layoutText();
  }
  
  public void setMeasureWH(int width, int height)
  {
    this.measuredWidth = width;
    this.measuredHeight = height;
  }
  
  private void layoutText()
  {
    if (this.text != null)
    {
      int[] size = getViewSize();
      int i = size[0];
      int j = size[1];
      // Before layout the size is 0x0, and fitting is skipped until onSizeChanged calls back with
      // a real size.
      if ((i != 0) && (j != 0))
      {
        // measure at 100px, then scale so the text is half as high as the view
        this.textPaint.setTextSize(100.0F);
        this.textPaint.setTextScaleX(1.0F);
        Rect bounds = new Rect();
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
        // Text height scales linearly with size, so e.g. a view 200 high with text bounds 70 high
        // at 100px gives 200*0.5/70*100 ≈ 142.9; a txtSize of 120 would lower it to 120.
        float f = j * 0.5F / (bounds.bottom - bounds.top) * 100.0F;
        if (this.txtSize > 0.0F) {
          f = Math.min(this.txtSize, f);
        }
        this.textPaint.setTextSize(f);
      }
    }
    // Second pass measures at the fitted size to derive the baseline and the public text
    // dimensions.
    int[] viewSize = getViewSize();
    int k = viewSize[0];
    int m = viewSize[1];
    if ((k != 0) && (m != 0))
    {
      this.textPaint.setTextScaleX(1.0F);
      Rect textBounds = new Rect();
      this.textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
      int n = textBounds.right;
      int left = textBounds.left;
      int boundsHeight = textBounds.bottom - textBounds.top;
      int bottom = textBounds.bottom;
      // Example: view height 100, bounds top -40 and bottom 10 give height 50 and baseline
      // 10+25=35, so onDraw draws at y=65 and the box spans 25 to 75.
      this.baseline = (bottom + (m - boundsHeight) / 2);
      getPaddingLeft();
      getPaddingRight();
      this.textPaint.setTextScaleX(1.0F);
      // Unscaled pixel size of the text at the fitted size, available to callers after layout.
      this.textWidth = (textBounds.right - textBounds.left);
      this.textHeight = (textBounds.bottom - textBounds.top);
    }
    invalidate();
  }
  
  /**
   * Blank text or a zero-sized view draws nothing.
   */
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if ((this.textPaint != null) && (!StringUtils.isBlank(this.text)))
    {
      int[] size = getViewSize();
      int i = size[0];
      int j = size[1];
      if ((i != 0) && (j != 0)) {
        if ((this.path != null) && (this.paint != null))
        {
          canvas.drawPath(this.path, this.paint);
          canvas.drawTextOnPath(this.text, this.path, 0.0F, 0.0F, this.textPaint);
        }
        else
        {
          float left = getPaddingLeft();
          // CENTER anchors at half the width (integer division); any other alignment starts at the
          // left padding.
          float x = this.textPaint.getTextAlign() == Paint.Align.CENTER ? i / 2 : left;
          canvas.drawText(this.text, x, j - this.baseline, this.textPaint);
        }
      }
    }
  }
  
  /**
   * Current laid-out size, which is {0, 0} before the first layout.
   */
  public int[] getViewSize()
  {
    return new int[] { getWidth(), getHeight() };
  }
}
