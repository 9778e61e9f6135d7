/*
 * A drawing surface that the scheduler drives: it receives the scheduler and a bitmap callback,
 * can be resized, reset and rendered, and on saveBitmap and later calls delivers images through
 * BitmapCallback.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 绘画渲染对象接口
 */
public interface HandwritingRenderer {

    public void setTouchMonotor(HandwritingRenderScheduler monitor);

    public void setBitmapCallback(BitmapCallback callback);

    public void resize(float ratio, int width, int height);

    public void reset();

    public void saveBitmap();

    public void requestRender();

    /**
     * 笔迹渲染完成返回的图片
     */
    interface BitmapCallback {
        public void onBitmap(Bitmap bitmap);
    }
}
