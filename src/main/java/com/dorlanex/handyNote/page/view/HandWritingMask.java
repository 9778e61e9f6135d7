/*
 * Overlays a writing area with two grey horizontal guide lines that split its height into thirds
 * and, while enabled, a grey hint text centred in the view. The constructors prepare the paints,
 * the pixel padding and the hint string once, and onDraw combines them with the measured size.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ScreenInfo;
import unnamed.StringUtils;
import unnamed.R;

/**
 * This window mask shows when user to drawing 
 */

public class HandWritingMask extends View {

    private Paint linePaint;
    private Paint textPaint;

    int padding = 6;

    String hintText;

    private boolean showHintText = true;
    
    public HandWritingMask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    public HandWritingMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public HandWritingMask(Context context) {
        super(context);
        this.initPaints();
    }

    private void initPaints(){
        linePaint = new Paint();
        linePaint.setStrokeWidth(0.8f);
        linePaint.setColor(Color.GRAY);
        linePaint.setAlpha(200);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);

        textPaint = new Paint();

        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        textPaint.setTextSize(ScreenInfo.getInstance(this.getContext()).dpToPx(28));
        textPaint.setColor(Color.GRAY);

        // Converted once here from 6 dp to pixels.
        padding = ScreenInfo.getInstance(this.getContext()).dpToPx(padding);


        //取得展示的提示语
        this.hintText = ""+this.getContext().getText(R.string.handwriting_draw_arear_hint1);
        //tag为"2"时使用另一条提示语
        Object tag = this.getTag();
        // A tag, when set, must be a String or the cast throws; only the exact value "2" picks the
        // second hint.
        if(tag != null && ((String)tag).equals("2")){
        	this.hintText = ""+this.getContext().getText(R.string.handwriting_draw_arear_hint2);
        }
    }

    /**
     * Takes effect on the next draw, because this method does not invalidate the view.
     */
    public void setDrawHintTextState(boolean showHintText){
        this.showHintText = showHintText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        // height/3 is integer division, so for height 301 the lines fall at y 100 and 200.
        int one = Math.round(height/3);
        canvas.drawLine(0, one, width, one,linePaint);
        one = 2*one;
        canvas.drawLine(0, one, width, one,linePaint);

        if(showHintText && !StringUtils.isBlank(hintText)){
            width = this.getMeasuredWidth();
            height = this.getMeasuredHeight();
            Rect out = new Rect();
            textPaint.getTextBounds(this.hintText,0,this.hintText.length(),out);
            // Centres the text horizontally, clamped to 0 when the text is wider than the view.
            int x = (width - out.width()) /2;
            if(x < 0){
                x = 0;
            }
            // Adds the text height to the centred top to get the baseline; for height 300 and text
            // height 40 the baseline is 170.
            int y = (height-out.height())/2+out.height();
            if(y < 0){
                y = 0;
            }
            canvas.drawText(this.hintText,x,y,textPaint);
        }
    }
}
