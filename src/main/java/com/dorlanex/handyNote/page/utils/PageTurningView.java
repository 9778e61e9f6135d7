/*
 * Animates a page fold by drawing a front bitmap, part of a back bitmap and a fold bitmap, all
 * positioned from offsetX and offsetY. The view is also a Runnable: run() is meant for a worker
 * thread that steps the offsets every 50 or 500 ms and calls postInvalidate, while onDraw on the
 * UI thread reads the same unsynchronized fields. The flipping flag chooses between two drawing
 * modes, a diagonal corner fold and a horizontal strip fold. width and height are public and all
 * geometry and limits use them, so the caller must set them before drawing or the drawn boxes are
 * empty.
 */
package com.dorlanex.handyNote.page.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

/**
 * 翻页view
 */
public class PageTurningView extends View implements Runnable{

    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Bitmap foldBitmap;

    /**
     * Direction selector read by run(): 3 moves one way, 2 holds the offsets still, and any other
     * value moves the opposite way.
     */
    private int animation;

    private Paint bitmapPaint;
    public int width;
    public int height;
    private Path clipPath;
    private int offsetX;
    private int offsetY;
    private Paint foldPaint;

    /**
     * Chooses the mode: false gives the diagonal corner fold and true the horizontal strip fold,
     * and both onDraw and run() branch on it.
     */
    private boolean flipping;

    Matrix matrix = new Matrix();

    public PageTurningView(Context context, Bitmap frontBitmap, Bitmap backBitmap, Bitmap foldBitmap) {
        super(context);
        this.frontBitmap = frontBitmap;
        this.backBitmap = backBitmap;
        this.foldBitmap = foldBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(frontBitmap != null && !frontBitmap.isRecycled()){
            if(backBitmap != null && !backBitmap.isRecycled()){
                if(foldBitmap != null && !foldBitmap.isRecycled()){
                    if(!flipping){
                        // The front page is scaled into the full width by height box, while the
                        // back page is later drawn unscaled at the origin.
                        Rect rect = new Rect(0, 0, width, height);
                        canvas.drawBitmap(frontBitmap, null, rect, bitmapPaint);
                        // The clip polygon runs down the left edge to (offsetX, height) and then
                        // up to the fold line; run() moves both offsets by the same 5 px step, so
                        // the fold edge stays at 45 degrees. Once offsetY is zero or below, the
                        // polygon closes on the top edge at offsetX + height instead of on the
                        // right edge.
                        clipPath = new Path();
                        clipPath.moveTo(0, 0);
                        clipPath.lineTo(0, height);
                        clipPath.lineTo(offsetX, height);
                        if(offsetY > 0){
                            clipPath.lineTo(width,offsetY);
                            clipPath.lineTo(width,0);
                        }else{
                            clipPath.lineTo(offsetX + height, 0);
                        }

                        clipPath.close();
                        // REPLACE discards any earlier clip, so the back page shows only inside
                        // the polygon.
                        canvas.clipPath(clipPath, Region.Op.REPLACE);
                        if(backBitmap != null){
                            canvas.drawBitmap(backBitmap, 0, 0, bitmapPaint);
                        }
                        // Translating by (offsetX, offsetY - height) moves the fold bitmap's
                        // bottom-left corner onto (offsetX, offsetY), which is also the pivot of
                        // the 90 degree turn; for offsetX 300, offsetY 500 and height 800, that
                        // corner sits at (300, 500) both before and after rotating.
                        matrix.reset();
                        matrix.postTranslate(offsetX, offsetY-height);
                        matrix.postRotate(90, offsetX, offsetY);
                        if(foldBitmap != null){
                            canvas.drawBitmap(foldBitmap, matrix, foldPaint);
                        }
                    }else{
                        Rect rect = new Rect(0, 0, width, height);
                        if(frontBitmap != null) {
                            canvas.drawBitmap(frontBitmap, null, rect, bitmapPaint);
                        }
                        // In this mode the back page shows only in the top strip, from y 0 to
                        // offsetY.
                        clipPath = new Path();
                        clipPath.moveTo(0, 0);
                        clipPath.lineTo(0, offsetY);
                        clipPath.lineTo(width, offsetY);
                        clipPath.lineTo(width, 0);
                        clipPath.close();
                        canvas.clipPath(clipPath, Region.Op.REPLACE);
                        if(backBitmap != null){
                            canvas.drawBitmap(backBitmap, 0, 0, bitmapPaint);
                        }
                        // A 20 px high slice is cut from the fold bitmap, so foldBitmap must be at
                        // least width by height or createBitmap throws. If offsetY is above height
                        // - 20, rows 0 to 20 are used; if it is under 20, the last 20 rows are
                        // used; otherwise the slice starts at height - offsetY, so height 800 and
                        // offsetY 300 give rows 500 to 520, drawn with the lower edge at offsetY.
                        Bitmap bitmap = null;
                        if(offsetY > height -20){
                            bitmap = Bitmap.createBitmap(foldBitmap,0,0,width,20);
                        }else if(offsetY < 20){
                            bitmap = Bitmap.createBitmap(foldBitmap,0,height-20,width,20);
                        }else{
                            bitmap = Bitmap.createBitmap(foldBitmap,0,height-offsetY,width,20);
                        }
                        matrix.reset();
                        matrix.postTranslate(0, offsetY -20);
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, matrix, foldPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * 动画线程：逐步移动翻页位置并重绘
     */
    @Override
    public void run() {
        // Stops when the thread is interrupted or when offsetX passes width + height.
        while (!Thread.currentThread().isInterrupted() && offsetX <= width + height) {
            try {
                // Pauses ten times longer while offsetY sits exactly at height.
                if(offsetY == height){
                    Thread.sleep(500);
                }else{
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                // Restoring the interrupt flag lets the loop condition end the loop, though the
                // current step and its repaint still run once more.
                Thread.currentThread().interrupt();
            }
            if(!flipping){
                // The corner fold steps only while offsetX is inside (-width, width + 20); outside
                // that range the offsets freeze but the loop keeps repainting.
                if(offsetX < width+20 && offsetX > -width){
                    if(animation == 3){
                        offsetX += 5;
                        offsetY += 5;
                    }else if (animation != 2) {
                        offsetX -= 5;
                        offsetY -= 5;
                    }
                }
            }else{
                // The strip fold moves only offsetY, within (-40, height + 40); once offsetY
                // passes height, animation becomes 3 so the following steps move it back up.
                if(flipping && offsetY< height+40 && offsetY> -40){
                    if(animation == 3){
                        offsetY -= 5;
                    }else if(animation != 2){
                        offsetY += 5;
                    }
                    if (offsetY > height) {
                        animation = 3;
                    }
                }
            }
            // postInvalidate is used because this code runs off the UI thread.
            postInvalidate();
        }

    }

    public void setAnimation(int animation){
        this.animation = animation;
    }

}
