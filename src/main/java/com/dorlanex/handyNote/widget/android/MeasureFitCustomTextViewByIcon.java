/*
 * Draws an optional icon followed by one line of text, laid out against the size stored by
 * setMeasureWH rather than the actual view size. The text height is textScale times the stored
 * height. The icon is scaled by iconScaleX and iconScaleY, and the text is stretched horizontally
 * to fill the stored width left after the icon and a 24px gap. layoutText also records the content
 * size, and onMeasure reports at least that size when a stored size exists. setMeasureWH only
 * stores values and does not relayout, so it must come before setText, or before the next size
 * change, to take effect.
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

public class MeasureFitCustomTextViewByIcon
  extends View
{
  private String text = "";
  int textColor = -16777216;
  Paint textPaint;
  int baseline;
  int measuredWidth;
  int measuredHeight;
  /**
   * Icon area plus text width after horizontal scaling, recomputed by layoutText and read by
   * onMeasure.
   */
  int contentWidth = 0;
  int contentHeight = 0;
  private Path path;
  private Paint paint;
  private Bitmap icon;
  /**
   * Scale factors for the icon (X and Y independently) and for the text height, all defaulting to
   * 1.
   */
  float iconScaleX = 1.0F;
  float iconScaleY = 1.0F;
  float textScale = 1.0F;
  
  public MeasureFitCustomTextViewByIcon(Context context)
  {
    super(context);
    
    initPaint();
  }
  
  public MeasureFitCustomTextViewByIcon(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    parseAttributes(attrs);
    
    initPaint();
  }
  
  public MeasureFitCustomTextViewByIcon(Context context, AttributeSet attrs, int defStyle)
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
  
  public void setTextPath(Path textPath, Paint pathPaint)
  {
    this.path = textPath;
    this.paint = pathPaint;
    layoutText();
  }
  
  /**
   * No alignment is set, so the paint keeps the TextPaint default (LEFT) until setTextAlign
   * changes it.
   */
  private void initPaint()
  {
    this.textPaint = new TextPaint();
    this.textPaint.setColor(this.textColor);
    this.textPaint.setAntiAlias(true);
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    layoutText();
  }
  
  /**
   * Only stores the values, with no relayout or remeasure; a textScale of zero or below means full
   * height.
   */
  public void setMeasureWH(int width, int height, float iconScaleX, float iconScaleY, float textScale)
  {
    this.measuredWidth = width;
    this.measuredHeight = height;
    
    this.iconScaleX = iconScaleX;
    this.iconScaleY = iconScaleY;
    this.textScale = textScale;
  }
  
  private void layoutText()
  {
    if (this.text != null)
    {
      String value = this.text;
      int[] size = getViewSize();
      int i = size[1];
      if (i != 0)
      {
        // measure at 100px, then scale the text height to textScale of the height
        this.textPaint.setTextSize(100.0F);
        this.textPaint.setTextScaleX(1.0F);
        Rect bounds = new Rect();
        this.textPaint.getTextBounds(value, 0, value.length(), bounds);
        int k = bounds.bottom - bounds.top;
        float scale = this.textScale;
        // Example: stored height 80, textScale 0.5 and bounds 40 high at 100px give
        // 100*(80*0.5/40) = 100.
        float fittedSize = 100.0F * (i * (scale > 0.0F ? scale : 1.0F) / k);
        this.textPaint.setTextSize(fittedSize);
      }
    }
    if (this.text != null)
    {
      String value = this.text;
      int[] size = getViewSize();
      int m = size[0];
      int n = size[1];
      if ((m != 0) && (n != 0))
      {
        this.textPaint.setTextScaleX(1.0F);
        Rect bounds = new Rect();
        this.textPaint.getTextBounds(value, 0, value.length(), bounds);
        int textWidth = bounds.right - bounds.left;
        int textHeight = bounds.bottom - bounds.top;
        int j = bounds.bottom;
        this.baseline = (j + (n - textHeight) / 2);
        // width taken by the icon plus a 24px gap
        int k = 0;
        if ((this.icon != null) && (this.icon.getWidth() * this.icon.getHeight() > 0)) {
          // The 24px gap is added before scaling, so it grows with iconScaleX: a 40px-wide icon at
          // 1.5 reserves round(1.5*64) = 96.
          k += Math.round(this.iconScaleX * (24 + this.icon.getWidth()));
        }
        // Example: stored width 400, icon area 96, no padding and text 152 wide give a scale-X of
        // 304/152 = 2.
        float scaleX = (float) (m - k - getPaddingLeft() - getPaddingRight()) / textWidth;
        this.textPaint.setTextScaleX(scaleX);
        // Measured again with the new scale-X so contentWidth and contentHeight come from the
        // final paint settings.
        this.textPaint.getTextBounds(value, 0, value.length(), bounds);
        this.contentWidth = (k + (bounds.right - bounds.left));
        this.contentHeight = (bounds.bottom - bounds.top);
      }
    }
    invalidate();
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Both stored dimensions must be positive; otherwise the default View measurement applies and
    // the content size is ignored.
    if ((this.measuredWidth > 0) && (this.measuredHeight > 0))
    {
      setMeasuredDimension(Math.max(this.contentWidth, this.measuredWidth), Math.max(this.contentHeight, this.measuredHeight));
    }
    else
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if ((this.textPaint != null) && (!StringUtils.isBlank(this.text)))
    {
      // Both the actual size and the stored size must be non-zero before anything is drawn.
      int[] actualSize = { getWidth(), getHeight() };
      int i = actualSize[0];
      int j = actualSize[1];
      if ((i != 0) && (j != 0))
      {
        int[] size = getViewSize();
        if ((size[0] != 0) && (size[1] != 0))
        {
          int k = 0;
          if ((this.icon != null) && (this.icon.getWidth() * this.icon.getHeight() > 0))
          {
            Matrix matrix = new Matrix();
            float scaleX = this.iconScaleX;
            float scaleY = this.iconScaleY;
            matrix.setScale(scaleX, scaleY);
            canvas.drawBitmap(this.icon, matrix, null);
            // Uses the same gap and X scale as layoutText, so the text starts where the reserved
            // icon area ends.
            k += Math.round((24 + this.icon.getWidth()) * scaleX);
          }
          if ((this.path != null) && (this.paint != null))
          {
            canvas.drawPath(this.path, this.paint);
            canvas.drawTextOnPath(this.text, this.path, 0.0F, 0.0F, this.textPaint);
          }
          else
          {
            int m = k;
            if (this.textPaint.getTextAlign() == Paint.Align.CENTER) {
              // Example: icon area 96 and actual width 400 give x = 48 + 200 = 248; with any other
              // alignment the text starts right after the icon.
              m = k / 2 + i / 2;
            }
            // The baseline comes from the stored height while y uses the actual height, so the
            // text is centred vertically when the two match.
            canvas.drawText(this.text, m, j - this.baseline, this.textPaint);
          }
        }
      }
    }
  }
  
  /**
   * Returns the stored size, not the actual one, so everything stays {0, 0} until setMeasureWH is
   * called with non-zero values.
   */
  private int[] getViewSize()
  {
    return new int[] { this.measuredWidth, this.measuredHeight };
  }
}
