/*
 * Draws an optional bitmap icon at the left, scaled to the view height, followed by one line of
 * text. The text height is fitted to 70% of the view height. The text is then stretched or
 * squeezed horizontally to fill the width left after the icon and the padding. setText,
 * setTextPath and onSizeChanged all go through layoutText, which stores size, scale-X and baseline
 * on the shared textPaint. onDraw repeats the same icon-width calculation so the text starts where
 * the icon ends.
 */
package com.dorlanex.handyNote.widget.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StringUtils;

public class FitCustomTextViewByIcon
  extends View
{
  private String text = "";
  int textColor = -16777216;
  Paint textPaint;
  int baseline;
  int measuredWidth;
  int measuredHeight;
  private Path path;
  private Paint paint;
  /**
   * May be null; an icon with zero width or height is treated as absent everywhere.
   */
  private Bitmap icon;
  
  public FitCustomTextViewByIcon(Context context)
  {
    super(context);
    
    initPaint();
  }
  
  public FitCustomTextViewByIcon(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    parseAttributes(attrs);
    
    initPaint();
  }
  
  public FitCustomTextViewByIcon(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    
    parseAttributes(attrs);
    
    initPaint();
  }
  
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
   * Icon and text are replaced together; value must be non-null.
   */
  public void setText(Bitmap bitmap, CharSequence value)
  {
    this.icon = bitmap;
    this.text = value.toString();
    layoutText();
  }
  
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
   * Both path and paint must be non-null for onDraw to draw along the path; otherwise it falls
   * back to straight text.
   */
  public void setTextPath(Path textPath, Paint pathPaint)
  {
    this.path = textPath;
    this.paint = pathPaint;
    layoutText();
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
      String value = this.text;
      int[] size = getViewSize();
      // Only the height matters for the text size; width is used later for the horizontal scale.
      int i = size[1];
      if (i != 0)
      {
        // measure at 100px, then scale so the text fills 70% of the view height
        this.textPaint.setTextSize(100.0F);
        this.textPaint.setTextScaleX(1.0F);
        Rect bounds = new Rect();
        this.textPaint.getTextBounds(value, 0, value.length(), bounds);
        // Example: height 60 with bounds 42 high at 100px gives 60*0.7/42*100 = 100.
        float fittedSize = i * 0.7F / (bounds.bottom - bounds.top) * 100.0F;
        this.textPaint.setTextSize(fittedSize);
      }
    }
    int[] viewSize = getViewSize();
    int j = viewSize[0];
    int k = viewSize[1];
    if ((j != 0) && (k != 0))
    {
      this.textPaint.setTextScaleX(1.0F);
      Rect bounds = new Rect();
      this.textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
      int m = bounds.right - bounds.left;
      int n = bounds.bottom - bounds.top;
      this.baseline = (bounds.bottom + (k - n) / 2);
      // width taken by the icon, scaled to the view height
      int iconWidth = 0;
      if ((this.icon != null) && (this.icon.getWidth() * this.icon.getHeight() > 0))
      {
        // Scale the icon so its height matches the view height.
        float iconScale = (float) k / this.icon.getHeight();
        // Example: view height 60 and a 30x40 icon give scale 1.5 and an icon width of 45.
        iconWidth += Math.round((0 + this.icon.getWidth()) * iconScale);
      }
      // stretch the text horizontally to fill the remaining width
      float scaleX = (float) (j - iconWidth - getPaddingLeft() - getPaddingRight()) / m;
      this.textPaint.setTextScaleX(scaleX);
    }
    invalidate();
  }
  
  /**
   * The icon is drawn at the top-left with the same height-based scale as layoutText, so k matches
   * the width reserved there.
   */
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if ((this.textPaint != null) && (!StringUtils.isBlank(this.text)))
    {
      int[] size = getViewSize();
      int i = size[0];
      int j = size[1];
      if ((i != 0) && (j != 0))
      {
        int k = 0;
        if ((this.icon != null) && (this.icon.getWidth() * this.icon.getHeight() > 0))
        {
          Matrix matrix = new Matrix();
          float m = (float) j / this.icon.getHeight();
          matrix.setScale(m, m);
          canvas.drawBitmap(this.icon, matrix, null);
          k += Math.round((0 + this.icon.getWidth()) * m);
        }
        if ((this.path != null) && (this.paint != null))
        {
          canvas.drawPath(this.path, this.paint);
          canvas.drawTextOnPath(this.text, this.path, 0.0F, 0.0F, this.textPaint);
        }
        else
        {
          // Text is centred in the width left after the icon.
          canvas.drawText(this.text, k + (i - k) / 2, j - this.baseline, this.textPaint);
        }
      }
    }
  }
  
  /**
   * Actual laid-out size, {0, 0} before layout.
   */
  private int[] getViewSize()
  {
    return new int[] { getWidth(), getHeight() };
  }
}
