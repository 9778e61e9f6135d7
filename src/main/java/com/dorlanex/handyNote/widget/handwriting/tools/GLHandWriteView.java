/*
 * Captures a handwritten character: touch strokes are drawn with a textured brush into an
 * offscreen OpenGL ES framebuffer, and the drawn area is returned as a Bitmap. Touch events are
 * copied into a queue on the UI thread. On each frame, the inner renderer turns the queued points
 * into width-varying curves on the GL thread, draws them into the offscreen texture and copies
 * that texture to the screen. A finish request makes the next frame read back the screen, crop it
 * to the tracked stroke bounds, optionally blur it and post it through a Handler to the callback,
 * after which the canvas is erased. Frames are drawn only on demand, so state changes are followed
 * by requestRender().
 */
package com.dorlanex.handyNote.widget.handwriting.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

import unnamed.CurveTracker;
import unnamed.HandwritingConfig;
import unnamed.HandwritingRenderScheduler;
import unnamed.HandwritingRenderer;
import unnamed.Logger2;
import unnamed.NoteUtils;
import unnamed.PaintSliderDimens;
import unnamed.StackBlur;
import unnamed.StrokePoint;
import unnamed.TextureQuadRenderer;

/**
 * Stroke sizes depend on density and brushWidth, which stay zero until resize() is called.
 */
public class GLHandWriteView extends GLSurfaceView implements HandwritingRenderer, PaintSliderDimens.Defaults {

    private float density;
    private float viewWidth;
    private float viewHeight;
    /**
     * Base brush size in pixels, set by resize() to 20 times density; a stroke starts at twice
     * this times the configured paint ratio.
     */
    private float brushWidth;
    private HandWriteRenderer renderer = null;
    /**
     * Frame timing samples, updated under their own monitor on the GL thread and reset from the UI
     * thread.
     */
    private FrameStats frameStats;
    private HandwritingRenderScheduler touchMonitor;
    private int requestCount = 0;

    /**
     * Created on the thread that constructs the view, so bitmaps posted from the GL thread reach
     * onCharacterReady on that thread instead of on the renderer thread.
     */
    Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(final Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            onCharacterReady(bitmap);
        }
    };
    BitmapCallback callback;
    final Object lock;

    public GLHandWriteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        frameStats = new FrameStats();
        renderer = new HandWriteRenderer(this);
        setRenderer(renderer);
        // With this mode a frame is drawn only when requestRender() is called, so the methods
        // below that change renderer state each request a frame themselves.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        lock = new Object();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (renderer != null) {
            renderer.requestErase();
            requestRender();
        }
    }

    @Override
    public final void setBitmapCallback(final BitmapCallback callback) {
        this.callback = callback;
        renderer.requestFinish();
        requestCount++;
        Logger2.debug(this, "getCharacter start:" + System.currentTimeMillis());
        requestRender();
    }

    /**
     * Hands a captured bitmap to the callback and then recycles it, so the callback must copy
     * anything it needs after the call returns. The queue and canvas are then cleared so the next
     * character starts blank. Nothing happens when no callback has been set.
     */
    public final void onCharacterReady(final Bitmap bitmap) {
        final BitmapCallback callback = this.callback;
        if (callback != null) {
            Logger2.debug(this, "getCharacter wait end:" + System.currentTimeMillis());
            if (bitmap != null) {
                callback.onBitmap(bitmap);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } else {
                Logger2.debug(this, "failed to get bitmap.");
            }
            frameStats.reset();
            renderer.clearEvents();
            renderer.requestErase();
            requestRender();
            Logger2.debug(this, "getCharacter end:" + System.currentTimeMillis());
        }
    }

    @Override
    public final void resize(final float density, final int width, final int height) {
        this.density = density;
        viewWidth = width;
        viewHeight = height;
        brushWidth = 10 * 2 * this.density;
        renderer.clearEvents();
        requestRender();
    }

    @Override
    public final void saveBitmap() {
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (touchMonitor != null) {
            touchMonitor.onStrokeEnd();
        }
        Logger2.debug(this, "Test:add1 x=" + event.getX() + ";y=" + event.getY());
        switch (NoteUtils.getMaskedAction(event)) {
            // A down event restarts frame timing, then falls through so it is queued like move and
            // up.
            case MotionEvent.ACTION_DOWN:
                frameStats.reset();
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                renderer.addEvent(event);
        }

        requestRender();
        // Returning true consumes the gesture, so its later events keep coming to this view.
        return true;
    }

    @Override
    public void setTouchMonotor(final HandwritingRenderScheduler monitor) {
        touchMonitor = monitor;
    }

    /**
     * Reset everything and erase the current scene
     */
    @Override
    public final void reset() {
        frameStats.reset();
        renderer.clearEvents();
        renderer.requestErase();
        requestRender();
    }

    /**
     * Runs on the GL thread. Its public methods are called from the UI thread and synchronize on
     * the renderer. onDrawFrame holds that same monitor for the whole frame, so the event queue
     * and flags do not change mid-frame.
     */
    final class HandWriteRenderer implements Renderer {

        /**
         * Width of the last point drawn in the current stroke, used to limit how fast the width
         * may change between events.
         */
        private double lastWidth;
        /**
         * Null between strokes. During a stroke it is also the output of curve sampling, so after
         * drawStroke it holds the curve's end point, which becomes the start for the next event.
         */
        private StrokePoint lastPoint;
        private CurveTracker strokeCurve;
        private TextureQuadRenderer brushRenderer;
        private GLHandWriteView view;
        /**
         * Copies of touch events waiting for the next frame, emptied after each drawing pass or by
         * clearEvents.
         */
        private List<MotionEvent> pendingEvents;
        private MotionEvent lastEvent;
        /**
         * Offscreen framebuffer and its color texture; both stay 0 if the framebuffer extension
         * was never found.
         */
        private int framebuffer;
        private int texture;
        /**
         * The view size rounded up to powers of two, so the texture can be larger than the view;
         * both sizes are passed to drawTexture.
         */
        private int texWidth;
        private int texHeight;
        /**
         * Bounding box of queued touch positions, used to crop the capture; -1 means no point yet,
         * and each bound returns to -1 after a capture.
         */
        private float minX;
        private float maxX;
        private float minY;
        private float maxY;
        /**
         * Running speed estimate in density-independent units per millisecond, blended with each
         * new segment's speed and zeroed when a stroke ends.
         */
        private double lastSpeed;
        /**
         * When set, the next frame clears the offscreen canvas instead of drawing queued events.
         */
        private boolean needErase;
        private boolean finishRequested;
        /**
         * Number of earlier events in the current stroke, reset to 0 at the stroke's start. It
         * selects the curve-seeding branch, the width factor and the tap dot.
         */
        private int touchCount;
        int[] pixelBuffer;
        int[] colorBuffer;

        /**
         * Keeps the owning view for its size and requests an erase so the first frame starts from
         * a cleared canvas.
         */
        public HandWriteRenderer(final GLHandWriteView view) {
            strokeCurve = new CurveTracker();
            brushRenderer = null;
            this.view = null;
            pendingEvents = new ArrayList(100);
            lastEvent = null;
            lastPoint = null;
            lastSpeed = 0.0F;
            minX = -1F;
            maxX = -1F;
            minY = -1F;
            maxY = -1F;
            needErase = false;
            finishRequested = false;
            pixelBuffer = null;
            colorBuffer = null;
            brushRenderer = new TextureQuadRenderer();
            this.view = view;
            requestErase();
        }

        /**
         * Builds an offscreen framebuffer with the given texture as its color target and a 16-bit
         * depth renderbuffer of the same size. It is unbound before returning, so drawing goes to
         * the screen until it is bound again. An incomplete framebuffer throws on the GL thread.
         */
        private int createFramebuffer(final GL10 gl, final int width, final int height, final int texture) {
            Logger2.debug(this, "width is " + width + " height is " + height);
            final GL11ExtensionPack gl11 = (GL11ExtensionPack) gl;
            final int ids[] = new int[1];
            gl11.glGenFramebuffersOES(1, ids, 0);
            final int framebuffer = ids[0];
            gl11.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, framebuffer);
            final int renderbufferIds[] = new int[1];
            gl11.glGenRenderbuffersOES(1, renderbufferIds, 0);
            final int renderbuffer = renderbufferIds[0];
            gl11.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, renderbuffer);
            gl11.glRenderbufferStorageOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, GL11ExtensionPack.GL_DEPTH_COMPONENT16, width, height);
            gl11.glFramebufferRenderbufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_DEPTH_ATTACHMENT_OES,
                                              GL11ExtensionPack.GL_RENDERBUFFER_OES, renderbuffer);
            gl11.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES,
                                           GL10.GL_TEXTURE_2D, texture, 0);
            final int result = gl11.glCheckFramebufferStatusOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES);

            if (result != GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES) {
                throw new RuntimeException("Framebuffer is not complete: " + Integer.toHexString(result));
            }
            gl11.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, 0);
            return framebuffer;
        }

        /**
         * Allocates an RGBA texture of the given size; null data reserves storage without
         * uploading pixels, so its contents start undefined. Edge clamping keeps border samples
         * from wrapping to the opposite side, and the texture stays bound on return.
         */
        private int createTexture(final GL10 gl, final int width, final int height) {
            Logger2.debug(this, "in crete texture width " + width + " height " + height);
            final int ids[] = new int[1];
            gl.glGenTextures(1, ids, 0);
            final int texture = ids[0];
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
            gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            return texture;
        }

        /**
         * Draws a straight piece of stroke as a row of brush stamps, stepping position and width
         * linearly. For a 10-pixel segment at density 2 it draws (int)(10*2/2)+1 = 11 stamps. The
         * first stamp sits on the start point, and the end point is left for the next segment's
         * first stamp.
         */
        private void drawSegment(final GL10 gl, final float x0, final float y0, final float width0, final float x1, final float y1,
                                 final float width1) {
            final double distance = Math.hypot(x1 - x0, y1 - y0);
            final int segments = (int) (distance * density / 2.0) + 1;
            float dx = x1 - x0;
            float dy = y1 - y0;
            float dwidth = width1 - width0;
            dx /= segments;
            dy /= segments;
            dwidth /= segments;
            float x, y;
            float width;
            x = x0;
            y = y0;
            width = width0;
            for (int curSegment = 0; curSegment < segments; curSegment++) {
                final float radius = width;
                brushRenderer.drawQuadAt(gl, x, y, radius);
                x += dx;
                y += dy;
                width += dwidth;
            }
        }

        /**
         * Queues a copy of the event, because Android may reuse the original after dispatch.
         * Unless figure mode is on, it also widens the bounding box: events at x 120 and then 80
         * give minX 80 and maxX 120.
         */
        public final void addEvent(final MotionEvent event) {
            synchronized (this) {
                final MotionEvent copy = MotionEvent.obtain(event);
                pendingEvents.add(copy);
                float x = event.getX();
                Logger2.debug(this, "Test:add2 x=" + x + ";y=" + event.getY());
                if (!HandwritingConfig.getInstance().isFigure()) {
                    if (minX == -1F || x < minX) {
                        minX = x;
                    }
                    if (maxX == -1F || x > maxX) {
                        maxX = x;
                    }
                    // x is reused here to hold the y coordinate for the vertical bounds.
                    x = event.getY();
                    if (minY == -1F || x < minY) {
                        minY = x;
                    }
                    if (maxY == -1F || x > maxY) {
                        maxY = x;
                    }
                }

            }
        }

        /**
         * Draws a single stamp for a tap, with the modelview reset to identity so no leftover
         * transform moves it.
         */
        private void drawPoint(final GL10 gl, final float x, final float y, final float width) {
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
            brushRenderer.drawQuadAt(gl, x, y, width);
        }

        /**
         * Samples the current curve at stepCount+1 parameters from 0 to 1 and joins the samples
         * with drawSegment; each sample's timestamp field is used as its width. For stepCount 4
         * the samples are t = 0, 0.25, 0.5, 0.75 and 1. The end at t = 1 is sampled after the
         * loop, so rounding in the repeated additions cannot skip it.
         */
        private void drawStroke(final GL10 gl, final int stepCount) {
            double t = 0.0D;
            strokeCurve.interpolateInto(lastPoint, 0.0D);
            float x0 = lastPoint.x;
            float y0 = lastPoint.y;
            float w0 = (float) lastPoint.timestamp;

            for (t = 1.0D / stepCount; t < 1.0D; t += 1.0D / stepCount) {
                strokeCurve.interpolateInto(lastPoint, t);

                float x1 = lastPoint.x;
                float y1 = lastPoint.y;
                final float w1 = (float) lastPoint.timestamp;

                drawSegment(gl, x0, y0, w0, x1, y1, w1);

                x0 = x1;
                y0 = y1;
                w0 = w1;
            }

            strokeCurve.interpolateInto(lastPoint, 1.0D);
            final float x1 = lastPoint.x;
            final float y1 = lastPoint.y;
            final float w1 = (float) lastPoint.timestamp;

            drawSegment(gl, x0, y0, w0, x1, y1, w1);
        }

        /**
         * Replays the queued events in order onto the offscreen canvas. A stroke start only
         * records the point. Later events compute a speed-dependent width, extend the curve and
         * draw it, and an up event closes the stroke. The queue is emptied afterwards, so each
         * event is drawn once.
         */
        private void drawPendingEvents(final GL10 gl) {
            for (final MotionEvent event : pendingEvents) {
                Logger2.debug(this, "Test:drawPointsOnOffscreen mDrawPoint is null?" + (lastPoint == null) +
                                    ";Action=" + NoteUtils.getMaskedAction(event) + ";mDensity=" + density +
                                    ";mW=" + viewWidth);
                // An event arriving with no active stroke, such as a move after an up, is treated
                // as a new stroke start at the configured width.
                if (lastPoint == null || NoteUtils.getMaskedAction(event) == MotionEvent.ACTION_DOWN) {
                    lastWidth = 2 * brushWidth * HandwritingConfig.getInstance().getCurrentPaintRatio();
                    lastPoint = new StrokePoint();
                    float startX = event.getX();
                    float startY = event.getY();
                    double startWidth = lastWidth;
                    lastPoint.set(startX, startY, startWidth);
                    touchCount = 0;
                    Logger2.debug(this, "Test:drawPointsOnOffscreen x=" + startX + ";y=" + startY + ";mLastWidth=" + lastWidth);
                } else {
                    float lastX = lastPoint.x;
                    float lastY = lastPoint.y;
                    // Movement is measured in density-independent units: 30 pixels at density 2 is
                    // 15, giving stepCount 15/3+1 = 6 curve samples.
                    float dx = (event.getX() - lastPoint.x) / density;
                    float dy = (event.getY() - lastY) / density;
                    float distance = (float) Math.hypot(dx, dy);
                    int stepCount = (int) distance / 3 + 1;
                    float space = (event.getEventTime() - lastEvent.getEventTime());
                    Logger2.debug(this, "Test:drawPointsOnOffscreen f16=" + space + ";mTouchCount=" + touchCount);
                    // Events with equal times get 0.01 ms, so the speed division stays finite.
                    if (space == 0) {
                        space = 0.01F;
                    }
                    double speed = distance / space;
                    double width = 0;
                    // Events with touchCount below 3 pass width factor 1.3 to computeWidth, and
                    // later ones pass 1.5.
                    if (touchCount < 3) {
                        width = computeWidth((float) speed, (float) lastSpeed, distance, 1.3F, 2 * HandwritingConfig.getInstance()
                                .getCurrentPaintRatio() * brushWidth, (float) lastWidth);
                    } else {
                        width = computeWidth((float) speed, (float) lastSpeed, distance, 1.5F, 2 * HandwritingConfig.getInstance()
                                .getCurrentPaintRatio() * brushWidth, (float) lastWidth);
                    }
                    // The first event after the start seeds all four control points along the
                    // straight line to the new point: oldest at the start, previous at the quarter
                    // point, mid at the midpoint and latest at the new point, with widths averaged
                    // the same way. Later events shift new points in through addPoint.
                    if (touchCount < 2) {
                        lastSpeed = speed;
                        float x = event.getX();
                        float y = event.getY();
                        float oldestX = lastX;
                        float oldestY = lastY;
                        double oldestWidth = lastWidth;
                        strokeCurve.oldest.set(oldestX, oldestY, oldestWidth);
                        float midX = (oldestX + x) / 2;
                        float midY = (oldestY + y) / 2;
                        double midWidth = (oldestWidth + width) / 2;
                        strokeCurve.mid.set(midX, midY, midWidth);
                        double midWidth1 = (oldestWidth + midWidth) / 2;
                        strokeCurve.previous.set((midX + oldestX) / 2, (midY + oldestY) / 2, midWidth1);
                        strokeCurve.latest.set(x, y, width);
                    } else {
                        float x = event.getX();
                        float y = event.getY();
                        strokeCurve.addPoint(x, y, (float) width);
                    }
                    // Blends the new speed into the running estimate; after seeding, this leaves
                    // lastSpeed equal to speed.
                    lastSpeed = (lastSpeed + speed) / 2;
                    lastWidth = width;
                    drawStroke(gl, stepCount);
                    Logger2.debug(this, "Test:drawPointsOnOffscreen mLastWidth=" + lastWidth + ";mTouchCount=" + touchCount +
                                        ";x0=" + lastX + ";y0=" + lastY + ";x1=" + event.getX() + ";y1=" + event.getY() + ";space=" + space);
                }

                // An up event with fewer than two earlier events is a tap and gets one dot at 1.2
                // times the base width. Otherwise the curve is drawn to the up position with width
                // 0 so the stroke tapers, then the control points are shifted onto the last point
                // and drawn once more to finish the tail.
                if (NoteUtils.getMaskedAction(event) == MotionEvent.ACTION_UP) {
                    float x0_2 = lastPoint.x;
                    float y0_2 = lastPoint.y;

                    if (touchCount < 2) {
                        drawPoint(gl, x0_2, y0_2, 1.2F * (2 * HandwritingConfig.getInstance().getCurrentPaintRatio() * brushWidth));
                    } else {
                        float x = event.getX();
                        float y = event.getY();
                        float dx = (x - x0_2) / density;
                        float dy = (y - y0_2) / density;
                        // Here the distance is converted back to pixels before dividing by 3,
                        // unlike the move branch, which divides the density-independent distance.
                        int stepCount = (int) ((float) Math.hypot(dx, dy) * density) / 3 + 1;

                        strokeCurve.addPoint(x, y, 0.0F);
                        drawStroke(gl, stepCount);

                        // close the curve: shift the control points towards the last point
                        strokeCurve.oldest.set(strokeCurve.mid.x, strokeCurve.mid.y, strokeCurve.mid.timestamp);
                        float prevX = (strokeCurve.latest.x + strokeCurve.oldest.x) / 2.0F;
                        float prevY = (strokeCurve.latest.y + strokeCurve.oldest.y) / 2.0F;
                        double prevWidth = (strokeCurve.latest.timestamp + strokeCurve.oldest.timestamp) / 2.0;
                        strokeCurve.previous.set(prevX, prevY, prevWidth);
                        strokeCurve.mid.set(strokeCurve.latest.x, strokeCurve.latest.y, strokeCurve.latest.timestamp);
                        drawStroke(gl, stepCount);
                    }

                    // Clearing lastPoint ends the stroke, so the next event starts a new one even
                    // if it is not a down event.
                    lastPoint = null;
                    lastSpeed = 0.0D;
                }

                lastEvent = event;
                touchCount++;
            }

            // The queue is emptied after the loop rather than inside it, because removing elements
            // during the for-each iteration would throw ConcurrentModificationException.
            clearEvents();
            Logger2.debug(this, "Draw offscreen ended");
        }

        /**
         * Derives a width from the smoothed speed: the target is brushWidth times exp(ln fWidth +
         * slope*(0.05 - curSpeed)), so faster movement gives a thinner line. The allowed relative
         * change is min(0.7, 0.01*distance). It is applied first against brushWidth and then
         * against lastWidth.
         */
        private static float computeWidth(final float speed, final float lastSpeed, final float distance, final float fWidth,
                                          final float brushWidth, final float lastWidth) {
            float curSpeed = lastSpeed * 0.7F + speed * 0.3F;
            float maxRatioChange = 0.7F;
            final float threshold = 0.01F * distance;
            if (!(maxRatioChange < threshold)) {
                maxRatioChange = threshold;
            }
            final float slope = (float) Math.log(fWidth / 0.5F) / 2.45F;
            final float logFactor = (float) Math.log(fWidth);
            // Example with fWidth 1.5, curSpeed 0 and distance 20: slope = ln 3/2.45 ≈ 0.448 and
            // the target is exp(0.405+0.022) ≈ 1.53 times brushWidth. The limit is 0.2, so the
            // width becomes 1.2 times brushWidth and then stays within 20% of lastWidth.
            float speedPart = (logFactor + slope * 0.05F) - (slope * curSpeed);
            float width = brushWidth * ((float) Math.exp(speedPart));
            float widthChange = width - brushWidth;
            if (Math.abs(widthChange) / brushWidth > maxRatioChange) {
                // Dividing the change by its own magnitude gives +1 or -1, so the width is clamped
                // to exactly the allowed fraction above or below the reference.
                widthChange /= Math.abs(widthChange);
                width = (1.0F + widthChange * maxRatioChange) * brushWidth;
            }

            widthChange = width - lastWidth;
            if (Math.abs(widthChange) / lastWidth > maxRatioChange) {
                widthChange /= Math.abs(widthChange);
                width = (1.0F + widthChange * maxRatioChange) * lastWidth;
            }

            return width;
        }

        /**
         * Consumed by the next frame, which clears the offscreen canvas and resets the flag.
         */
        public final void requestErase() {
            synchronized (this) {
                needErase = true;
            }
        }

        /**
         * Consumed by the next frame's capture; the flag is cleared in onDrawFrame's finally block
         * whether or not the capture succeeded.
         */
        public final void requestFinish() {
            synchronized (this) {
                finishRequested = true;
            }
        }

        @Override
        public final void onDrawFrame(final GL10 gl) {
            Bitmap bitmap;
            synchronized (this) {
                try {
                    if (GLHandWriteView.this.frameStats == null) {
                        GLHandWriteView.this.frameStats = new FrameStats();
                    }
                    final long ctime = System.currentTimeMillis();
                    final FrameStats fs = GLHandWriteView.this.frameStats;
                    synchronized (fs) {
                        // lastTime holds 65535 after a reset, which marks this frame as the first
                        // sample and restarts the totals.
                        if (fs.lastTime == 65535L) {
                            fs.lastTime = ctime;
                            fs.totalInterval = 0L;
                            fs.sampleCount = 0L;
                            fs.maxInterval = 0x7fffffffffffffffL;
                            fs.minInterval = 0x8000000000000000L;
                        } else {
                            final long interval = ctime - fs.lastTime;
                            if (interval > fs.maxInterval) {
                                fs.maxInterval = interval;
                            }
                            if (interval < fs.minInterval) {
                                fs.minInterval = interval;
                            }

                            fs.totalInterval = interval + fs.totalInterval;
                            fs.sampleCount++;
                            fs.lastTime = ctime;
                        }
                    }

                    // This clear targets the screen framebuffer, which is still bound when the
                    // frame starts.
                    gl.glClearColor(1.0F, 1.0F, 1.0F, 0.0F);
                    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

                    final GL11ExtensionPack gl11 = (GL11ExtensionPack) gl;
                    gl11.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, framebuffer);

                    gl.glMatrixMode(GL10.GL_PROJECTION);
                    gl.glLoadIdentity();
                    // The projection maps view pixels with y growing downward, matching touch
                    // coordinates.
                    gl.glOrthof(0.0F, view.getWidth(), view.getHeight(), 0.0F, -1F, 1.0F);
                    gl.glMatrixMode(GL10.GL_MODELVIEW);

                    Logger2.debug(this, "onDrawFrame:mNeedErase=" + needErase);
                    if (!needErase) {
                        drawPendingEvents(gl);
                    } else {
                        gl.glClearColor(1.0F, 1.0F, 1.0F, 0.0F);
                        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
                        // In an erase frame, queued events are not drawn; they stay in the queue
                        // for a later frame.
                        needErase = false;
                    }

                    gl11.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, 0);

                    gl.glMatrixMode(GL10.GL_PROJECTION);
                    gl.glLoadIdentity();
                    gl.glOrthof(0.0F, view.getWidth(), view.getHeight(), 0.0F, -1F, 1.0F);
                    gl.glMatrixMode(GL10.GL_MODELVIEW);

                    // The offscreen texture is drawn onto the screen, so the readback below sees
                    // the strokes.
                    brushRenderer.drawTexture(gl, texture, view.getWidth(), view.getHeight(), texWidth, texHeight);
                    // 当提交了finish请求时
                    if (finishRequested) {
                        Logger2.debug(this, "In Finish Block");
                        Logger2.debug(this, "getCharacter finish start:" + System.currentTimeMillis());

                        float maxXTmp = maxX;
                        float minXTmp = minX;
                        float maxYTmp = maxY;
                        float minYTmp = minY;
                        // Reads the view-sized screen framebuffer, which now holds the drawn
                        // texture.
                        bitmap = readPixels(view.getWidth(), view.getHeight(), gl);

                        final float penWidthForMode = HandwritingConfig.getInstance().getPenWidthForMode();
                        final float offset = penWidthForMode * density;
                        // The crop starts offset pixels left of minX, clamped to 0, and ends
                        // offset pixels right of maxX, clamped to the bitmap width; y then holds
                        // the crop width. For minX 100, maxX 300 and offset 20 in a 720-wide
                        // bitmap, the crop is x 80, width 240. An unset bound uses the full edge.
                        final int startX = (int) (minX - offset);

                        int x = 0;
                        if (startX >= 0) {
                            if (minX != -1F) {
                                x = startX;
                            }
                        }
                        int y = (int) (maxX + offset);
                        if (y > bitmap.getWidth() || maxX == -1F) {
                            y = bitmap.getWidth();
                        }
                        y -= x;
                        // The full height is kept unless erasing mode is on. In that mode, w and z
                        // become the top and height, cropped to minY and maxY in the same way.
                        int z = bitmap.getHeight();

                        int w = 0;
                        if (HandwritingConfig.getInstance().isErasing()) {
                            final int startY = (int) (minY - offset);
                            if (startY >= 0) {
                                if (minY != -1F) {
                                    w = startY;
                                }
                            }
                            int bottom = (int) (maxY + offset);
                            if (bottom > bitmap.getHeight() || maxY == -1F) {
                                bottom = bitmap.getHeight();
                            }
                            z = bottom - w;
                        }

                        // createBitmap can return the source itself when the crop covers it
                        // entirely, so the source is recycled only when a new bitmap was made.
                        final Bitmap finalBitmap = Bitmap.createBitmap(bitmap, x, w, y, z);
                        if (bitmap != null && bitmap != finalBitmap) {
                            bitmap.recycle();
                        }

                        // If blurring throws, the unblurred crop is sent instead; when the blur
                        // returns a new bitmap, the crop is recycled.
                        if (HandwritingConfig.getInstance().isSmooth()) {
                            try {
                                bitmap = StackBlur.blur(finalBitmap);
                                if (bitmap != null && bitmap != finalBitmap) {
                                    try {
                                        finalBitmap.recycle();
                                    } catch (Exception ignored) {
                                    }
                                }
                            } catch (Exception e) {
                                bitmap = finalBitmap;
                            }
                        } else {
                            bitmap = finalBitmap;
                        }

                        // The bitmap passes to the handler's thread, where onCharacterReady hands
                        // it on and recycles it.
                        final Message message = uiHandler.obtainMessage();
                        message.obj = bitmap;
                        uiHandler.sendMessage(message);

                        minX = -1F;
                        maxX = -1F;
                        minY = -1F;
                        maxY = -1F;
                        // Bounds reset and an erase is scheduled so the next character starts
                        // empty; the screen is cleared now as well.
                        needErase = true;
                        gl.glClearColor(1.0F, 1.0F, 1.0F, 0.0F);
                        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

                    }

                } catch (OutOfMemoryError e) {
                    // An out-of-memory error during the frame drops that capture: the bounds are
                    // reset and an erase is scheduled. If the error comes before posting, no
                    // bitmap reaches the callback for that request.
                    e.printStackTrace();

                    try {
                        synchronized (GLHandWriteView.this) {
                            notifyAll();
                        }
                    } catch (Exception ignored) {
                    }

                    minX = -1F;
                    maxX = -1F;
                    minY = -1F;
                    maxY = -1F;
                    needErase = true;
                } finally {
                    // The finish flag is cleared even after an error, so one request yields at
                    // most one capture attempt. If a scheduler is set, it is told that rendering
                    // ended.
                    if (finishRequested) {
                        finishRequested = false;
                        if (touchMonitor != null) {
                            touchMonitor.clearRendering();
                        }
                    }
                }
            }

        }



        @Override
        public final void onSurfaceChanged(final GL10 gl, final int width, final int height) {
            Logger2.debug(this, "on surface changed " + width + " * " + height);
            gl.glViewport(0, 0, width, height);
            final String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
            Logger2.debug(this, extensions);
            // Without the framebuffer extension, none of the setup runs and texture and
            // framebuffer keep their earlier values.
            if (!extensions.contains("GL_OES_framebuffer_object")) {
                Logger2.error(this, "Framebuffer is not supported!");
            } else {
                texWidth = nextPowerOfTwo(width);
                texHeight = nextPowerOfTwo(height);
                texture = createTexture(gl, texWidth, texHeight);
                framebuffer = createFramebuffer(gl, texWidth, texHeight, texture);
                final Context context = getContext();
                brushRenderer.loadTexture(gl, context);

                gl.glMatrixMode(GL10.GL_PROJECTION);
                gl.glLoadIdentity();
                gl.glOrthof(0.0F, width, height, 0.0F, -1F, 1.0F);

                gl.glMatrixMode(GL10.GL_MODELVIEW);
                gl.glDisable(GL10.GL_DITHER);
                gl.glEnable(GL10.GL_TEXTURE_2D);
                gl.glEnable(GL10.GL_BLEND);
                gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_BLEND);
                gl.glShadeModel(GL10.GL_SMOOTH);
                gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

                requestErase();
                requestRender();
            }
        }

        @Override
        public final void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
            final String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
            Logger2.debug(this, extensions);

            if (!extensions.contains("GL_OES_framebuffer_object")) {
                Logger2.error(this, "Framebuffer is not supported!");
            } else {
                texWidth = nextPowerOfTwo(view.getWidth());
                texHeight = nextPowerOfTwo(view.getHeight());
                texture = createTexture(gl, texWidth, texHeight);
                framebuffer = createFramebuffer(gl, texWidth, texHeight, texture);
                final Context context = getContext();
                brushRenderer.loadTexture(gl, context);

                final int width = view.getWidth();
                final int height = view.getHeight();
                gl.glViewport(0, 0, width, height);
                gl.glMatrixMode(GL10.GL_PROJECTION);
                gl.glLoadIdentity();
                gl.glOrthof(0.0F, width, height, 0.0F, -1F, 1.0F);

                gl.glMatrixMode(GL10.GL_MODELVIEW);
                gl.glDisable(GL10.GL_DITHER);
                gl.glEnable(GL10.GL_TEXTURE_2D);
                gl.glEnable(GL10.GL_BLEND);
                gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_BLEND);
                gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            }
        }

        /**
         * Also called from drawPendingEvents while the frame already holds this monitor; Java
         * monitors are reentrant, so that call does not block.
         */
        public final void clearEvents() {
            synchronized (this) {
                pendingEvents.clear();
            }
        }

        /**
         * Reads width by height pixels into an ARGB_8888 bitmap. GL returns rows bottom-up, so
         * source row i is written to row height-1-i. Each int has bits 0-7 and 16-23 swapped while
         * alpha and green stay, turning 0xAABBGGRR into 0xAARRGGBB. Opaque white 0xffffffff gets
         * alpha 0, so the white background comes out transparent.
         */
        private static Bitmap readPixels(final int width, final int height, final GL10 gl) {
            final int data[] = new int[width * height];
            final int data2[] = new int[width * height];
            final IntBuffer buffer = IntBuffer.wrap(data);
            buffer.position(0);
            gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

            // swap red and blue and flip vertically; opaque white becomes transparent
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int pix = data[i * width + j];
                    final int pb = pix >> 16 & 0xff;
                    final int pr = pix << 16 & 0xff0000;
                    final int pix1 = pix & 0xff00ff00;
                    pix = pix1 | pr | pb;
                    if (pix == 0xffffffff) {
                        pix = pix & 0xffffff;
                    }
                    data2[(height - i - 1) * width + j] = pix;
                }
            }

            return Bitmap.createBitmap(data2, width, height, Bitmap.Config.ARGB_8888);
        }

        /**
         * Returns the smallest power of two that is at least value and at least 2: 600 gives 1024,
         * 1024 gives 1024, and 0 or 1 give 2 because i starts at 1.
         */
        private static int nextPowerOfTwo(final int value) {
            int i = 1;
            while (1 << i < value) {
                i++;
            }
            return 1 << i;
        }

    }

    /**
     * Frame interval statistics, written in onDrawFrame and reset from the UI thread, both under
     * this object's monitor.
     */
    final class FrameStats {

        long lastTime;
        long maxInterval;
        long minInterval;
        long totalInterval;
        long sampleCount;

        public FrameStats() {
            lastTime = 65535L;
            maxInterval = 0x7fffffffffffffffL;
            minInterval = 0x8000000000000000L;
        }

        /**
         * Only lastTime is reset; the next frame sees the marker value and reinitializes the other
         * fields.
         */
        public final void reset() {
            synchronized (this) {
                lastTime = 65535L;
            }
        }
    }

}
