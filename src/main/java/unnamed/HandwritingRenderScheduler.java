/*
 * Decides when strokes drawn in the handwriting area are captured as a bitmap and sent on to the
 * text. After each stroke, onStrokeEnd starts a capture session once and, in writing mode,
 * restarts an 800 ms timer. When the timer fires, the bitmap callback is handed to the renderer,
 * which delivers the image. The callback inserts it as a text image when writing, or as graffiti
 * when erasing, and then calls the save listener. clearRendering ends the session so the next
 * stroke calls saveBitmap again. All state changes run through a Handler on the thread that built
 * the scheduler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dorlanex.handyNote.widget.handwriting.graffiti.HandWritingGraffitiCreator;

/**
 * 对同步到文本框手写输入数据采样时机进行调度
 */
public final class HandwritingRenderScheduler {
    /**
     * Each new stroke in writing mode pushes capture back by this amount. For example, strokes 500
     * ms apart never let the timer fire until the writer pauses.
     */
    private long delayMs = 800L;//延时保存时间
    /**正在处理中**/
    public boolean rendering = false;
    /**绘画对象，统一用此绘画对象进行数据渲染**/
    private HandwritingRenderer renderer = null;
    private HandwritingRenderer.BitmapCallback bitmapCallback;
    /**绘画开始回调监听**/
    public OnStartListener startListener;
    /**绘画保存到图片回调监听**/
    public OnSaveListener saveListener;

    public interface OnSaveListener {
        /**保存图片完成**/
        void onSaved();
    }
    public interface OnStartListener {
        /**准备进行图片渲染**/
        void onStart();
    }
    /**
     * 初始化调度器
     * @param renderer 绘图渲染对象
     */
    public HandwritingRenderScheduler(HandwritingRenderer renderer) {
        this.renderer = renderer;
        bitmapCallback = new HandwritingRenderer.BitmapCallback() {
            @Override
            public void onBitmap(final Bitmap bitmap) {
                // A null or recycled bitmap is dropped, and the save listener is not called.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // The mode is read when the bitmap arrives, not when the stroke ended.
                if (HandwritingConfig.getInstance().isWriting()) {
                    TextMenu.InsertImageAction action = new TextMenu.InsertImageAction();
                    action.image = bitmap;
                    action.execute();
                } else if (HandwritingConfig.getInstance().isErasing()) {
                    HandWritingGraffitiCreator.createGraffiti(bitmap);
                }
                if (saveListener != null) {
                    saveListener.onSaved();
                }
            }
        };

    }
    /**
     * 向绘画对象设置图片回调
     */
    final void requestBitmap() {
        // Capture happens only when the renderer invokes the callback; this call only registers
        // it.
        renderer.setBitmapCallback(bitmapCallback);
    }

    /**
     * 清理渲染状态，以继续受理后续笔画渲染请求。
     */
    public final void clearRendering() {
        // Posted through the handler, so the flag resets after messages already queued on that
        // looper.
        this.handler.sendEmptyMessage(MSG_CLEAR_QUEUE);
    }

    public final void flushBitmap() {
        // Cancels any pending timer so the bitmap is requested once, immediately, rather than
        // twice.
        this.handler.removeMessages(MSG_SCHEDULED_RENDER);
        this.requestBitmap();
    }

    /**
     * 笔画结束时调用：首次调用时保存图片并回调开始监听；书写模式下重新安排延时渲染请求。
     */
    public final void onStrokeEnd() {
        // The rendering flag makes saveBitmap and onStart run once per session until
        // clearRendering resets it.
        if (!rendering) {
            rendering = true;
            renderer.saveBitmap();
            if (startListener != null) startListener.onStart();
        }
        // In other modes no timer is set, so a bitmap is requested only through flushBitmap.
        if(HandwritingConfig.getInstance().isWriting()){
            this.handler.removeMessages(MSG_SCHEDULED_RENDER);
            this.handler.sendEmptyMessageDelayed(MSG_SCHEDULED_RENDER, this.delayMs);
        }
    }

    private Handler handler;
    private static final int MSG_SCHEDULED_RENDER = 0x1;
    private static final int MSG_CLEAR_QUEUE = 0x2;
    {
        // The instance initializer runs before the constructor body. The no-argument Handler binds
        // to the looper of the thread that constructs the scheduler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SCHEDULED_RENDER: {
                        HandwritingRenderScheduler.this.requestBitmap();
                        break;
                    }
                    case MSG_CLEAR_QUEUE: {
                        HandwritingRenderScheduler.this.rendering = false;
                        break;
                    }
                }
            }
        };
    }
}
