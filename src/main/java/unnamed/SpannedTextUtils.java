package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

/**
 * <Pre>
 * Spanned文本的绘制与测量工具类
 */
public final class SpannedTextUtils {

    /**
     * Measures a text that is styled with zero or more MetricAffectingSpans.  If there is
     * no replacement span, this method will call the paint's getTextWidths() method.
     *
     * @param basePaint the base paint attributes prior to applying this spanned text.
     * @param workPaint a temporary work paint object used in this method.
     * @param text the spanned text to be measured.
     * @param start the start position to be measured.
     * @param end the end position to be measured.
     * @param widths on return of this method, this array will be filled with each character's width
     * of this text.
     * @param fontMetrics on return of this method, this will be filled with the font metrics
     * of the measuring paint or replacement span.
     *
     * @return the number of measured characters.
     */
    public static int measureSpannedWidths(TextPaint basePaint, TextPaint workPaint,
            Spanned text, int start, int end, float widths[], Paint.FontMetricsInt fontMetrics) {

        // If several ReplacementSpans overlap, the last one returned wins. Every other span
        // adjusts workPaint in array order.
        ReplacementSpan replacement = null;
        MetricAffectingSpan[] spans = text.getSpans(start, end, MetricAffectingSpan.class);
        // workPaint is reset from basePaint first so state from an earlier call does not leak in.
        workPaint.set(basePaint);
        for (int i = 0; i < spans.length; i++) {
            MetricAffectingSpan span = spans[i];
            if (span instanceof ReplacementSpan) {
                replacement = (ReplacementSpan)span;
            } else {
                span.updateMeasureState(workPaint);
            }
        }

        if (replacement == null) {
            workPaint.getFontMetricsInt(fontMetrics);
            workPaint.getTextWidths(text, start, end, widths);
        } else {
            // A replacement is measured as a single glyph. For example, start 5, end 8 and wid 30
            // fill widths with {30, 0, 0}, indexed from start.
            int wid = replacement.getSize(workPaint, text, start, end, fontMetrics);
            if (end > start) {
                widths[0] = wid;
                for (int i = start + 1; i < end; i++) {
                    widths[i - start] = 0;
                }
            }
        }
        return end - start;
    }

    /**
     * Draws when c is non-null, otherwise only measures. Returns the signed advance: negative for
     * right-to-left, which is -1 in Layout, and positive for left-to-right, which is 1.
     */
    private static float drawOrMeasure(final Canvas c, CharSequence text,
            final int start, final int end,
            final int dir, final boolean MergeText, final float x,
            final int top, final int y, final int bottom, final Paint.FontMetricsInt fmi, 
            final TextPaint paint, final TextPaint workPaint,
            final boolean needWidth) {
        if (text instanceof Spanned) {
            Spanned sp = (Spanned) text;
            float pos = x;
            Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
            Class<?> division;
            // Drawing splits runs on any CharacterStyle, because colour changes matter. Measuring
            // splits only where metrics can change.
            if (c != null) {
                division = CharacterStyle.class;
            } else {
                division = MetricAffectingSpan.class;
            }

            // First deal with line's worth of spans.
            for (int offset = start, next; offset < end; offset = next) {
                next = sp.nextSpanTransition(offset, end, division);

                boolean atEnd = (next == end);
                
                // A run's width is needed if the caller asked for it or if more runs follow and
                // pos has to advance.
                final boolean hasSpans = needWidth || !atEnd;
                
                float wid = 0;
                CharacterStyle[] spans = 
                        sp.getSpans(offset, next, CharacterStyle.class);

                ReplacementSpan replacement = null;
                // baselineShift and bgColor are cleared on the base paint before copying, so
                // values from the previous run do not carry over.
                paint.baselineShift = 0;
                paint.bgColor = 0;

                workPaint.set(paint);
                if (spans.length > 0) {
                    for (int i = 0; i < spans.length; i++) {
                        CharacterStyle span = spans[i];
                        if (span instanceof ReplacementSpan) {
                            replacement = (ReplacementSpan)span;
                        } else {
                            span.updateDrawState(workPaint);
                        }
                    }
                }
                
                if (replacement == null) {
                    int t_offset = offset;
                    int t_end = next;
                    CharSequence t_text = sp;
                    // The run's text is replaced by TextStyleConfig.getRunText and indices are
                    // rebased. For example, offset 10 and next 14 become 0 to 4.
                    if (MergeText) {
                        t_text = TextStyleConfig.getRunText(text, offset, next);
                        t_offset = 0;
                        t_end = next - offset;
                    }
                    
                    if (fmi != null) {
                        workPaint.getFontMetricsInt(fmi);
                    }
                    if (c != null) {
                        boolean hasTextBG = false;
                        // The background rectangle is filled before the text. Its measured width
                        // is reused, and the paint colour and style are restored.
                        if(workPaint.bgColor != 0){
                            final int oldColor = workPaint.getColor();
                            final Paint.Style oldStyle = workPaint.getStyle();
                            workPaint.setColor(workPaint.bgColor);
                            workPaint.setStyle(Paint.Style.FILL);
                            wid = workPaint.measureText(t_text, t_offset, t_end);
                            if (dir == Layout.DIR_RIGHT_TO_LEFT) {
                                c.drawRect(pos - wid, top, pos, bottom, workPaint);
                            } else {
                                c.drawRect(pos, top, pos + wid, bottom, workPaint);
                            }
                            workPaint.setStyle(oldStyle);
                            workPaint.setColor(oldColor);
                            hasTextBG = true;
                        }
                        if (dir == Layout.DIR_RIGHT_TO_LEFT) {
                            // Right-to-left always needs the width, because pos is the right edge
                            // of the run.
                            if(hasTextBG == false)
                                wid = workPaint.measureText(t_text, t_offset, t_end);
                            c.drawText(t_text, t_offset, t_end,
                                    pos - wid, y + workPaint.baselineShift, workPaint);                            
                        }else {
                            if(hasSpans && !hasTextBG)
                                wid = workPaint.measureText(t_text, t_offset, t_end);
                            c.drawText(t_text, t_offset, t_end,
                                    pos, y + workPaint.baselineShift, workPaint);
                        }
                    } else if (hasSpans)   {
                        wid = workPaint.measureText(t_text, t_offset, t_end);
                    }
                } else {
                    wid = replacement.getSize(workPaint, sp, offset, next, fmi);
                    if (c != null) {
                        if (dir == Layout.DIR_RIGHT_TO_LEFT) {
                            replacement.draw(c, sp, offset, next, pos - wid, top,
                                    y, bottom, workPaint);
                        } else {
                            replacement.draw(c, sp, offset, next, pos, top,
                                    y, bottom, workPaint);
                        }
                    }
                }

				/*------------------
				 * r to l : --- x - wid ---  x ---
				 * l to r : ----- x ---  (x + wid) ---  
				 */
                if (dir == Layout.DIR_RIGHT_TO_LEFT) {
                    // Negated so pos moves left for right-to-left runs.
                    wid = -wid;
                }
                pos += wid;

                // Keeps the extreme metrics over all runs. fm starts at zeros, so the combined
                // ascent is at most 0 and the combined descent is at least 0.
                if (fmi != null) {
                    if (fmi.ascent < fm.ascent)
                        fm.ascent = fmi.ascent;
                    if (fmi.descent > fm.descent)
                        fm.descent = fmi.descent;

                    if (fmi.top < fm.top)
                        fm.top = fmi.top;
                    if (fmi.bottom > fm.bottom)
                        fm.bottom = fmi.bottom;
                }
            }

            if (fmi != null) {
                // An empty range reports the base paint's metrics.
                if (start == end) {
                    paint.getFontMetricsInt(fmi);
                } else {
                    fmi.ascent = fm.ascent;
                    fmi.descent = fm.descent;
                    fmi.top = fm.top;
                    fmi.bottom = fm.bottom;
                }
            }

            return pos - x;
        } else { // not spanned

            float wid = 0;
            
            // With MergeText, x is treated as the right edge. For example, x 200 and width 50 draw
            // from 150.
            if(MergeText) {
                text = TextStyleConfig.getRunText(text, start, end);
                final int len = end - start;
                if (c != null || needWidth) {
                    wid = paint.measureText(text, 0, len);
                }
                if (c != null) {
                    c.drawText(text, 0, len, x - wid, y, paint);
                }
            }else {
                if (needWidth) {
                    wid = paint.measureText(text, start, end);
                }
                if (c != null) {
                    c.drawText(text, start, end, x, y, paint);
                }
            }
            
            if (fmi != null) {
                paint.getFontMetricsInt(fmi);
            }

            // Signed by dir. It is 0 when needWidth is false and the text is not merged.
            return wid * dir;
        }
    }

    /**
     * Draws a styled text in the given direction.<br><br>
     * 
     * For a right-to-left run without MergeText, or a left-to-right run with MergeText,
     * the text is measured first and then drawn with the opposite direction starting
     * from the far end of the run.
     * 
     * @param c the canvas to draw onto
     * @param text the styled text to draw
     * @param start the start of the range to draw
     * @param end the end of the range to draw
     * @param dir the draw direction, {@link Layout#DIR_LEFT_TO_RIGHT} or {@link Layout#DIR_RIGHT_TO_LEFT}
     * @param MergeText whether to draw the text returned by {@link TextStyleConfig#getRunText}
     * @param x the horizontal start position of the run
     * @param top the top of the line
     * @param y the baseline
     * @param bottom the bottom of the line
     * @param paint the base paint for the line
     * @param workPaint the paint to modify with the spans and return as output
     * @param needWidth whether or not to compute the advances
     * @return the signed width of the drawn text
     */
    public static float drawAligned(Canvas c, CharSequence text, int start,
            int end, int dir, boolean MergeText, float x, int top, int y, int bottom,
            TextPaint paint, TextPaint workPaint, boolean needWidth) {
        // In these two cases the full width is measured first. x is moved to the far end and the
        // run is drawn with the opposite direction. For example, right-to-left with x 300 and
        // width 120 draws left-to-right from 180, and the method returns -120.
        boolean draw = (dir == Layout.DIR_RIGHT_TO_LEFT && !MergeText) || (MergeText && dir == Layout.DIR_LEFT_TO_RIGHT);        
        if (draw) {
            float w = drawOrMeasure(null, text, start, end, Layout.DIR_LEFT_TO_RIGHT, false, 0, 0, 0, 0, null, 
                    paint, workPaint, true);
            x += w * dir; 
            // Metrics are not collected when drawing.
            drawOrMeasure(c, text, start, end, -dir, MergeText, x, top, y, bottom, null, paint, workPaint, true);
            return w * dir;
        }

        return drawOrMeasure(c, text, start, end, dir, MergeText, x, top, y, bottom, null, paint, workPaint,
                needWidth);
    }
    
    /**
     * Measures the width of a styled piece of text from left to right.
     * 
     * @param paint the base paint for the text
     * @param workPaint a temporary paint used in computing the final paint
     * @param text styled text to compute the width of
     * @param start start of range to compute width of
     * @param end end of range to compute width of
     * @param fmi if non-null, the ascent and descent will be returned in this struct
     * @return the width of the text that was measured
     */
    public static float measureAligned(TextPaint paint, TextPaint workPaint,
            CharSequence text, int start, int end,
            Paint.FontMetricsInt fmi) {
        // Always left-to-right and unmerged, with every run measured so the total width is
        // complete.
        return drawOrMeasure(null, text, start, end, Layout.DIR_LEFT_TO_RIGHT, false, 0, 0, 0, 0,
                fmi, paint, workPaint, true);
    }
}
