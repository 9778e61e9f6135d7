package unnamed;

import android.graphics.Canvas;

/**
 * 笔迹元素，笔迹容器StrokeContainer的基本组成部分<br>
 */
public interface StrokeElement {
	/**
	 * 作笔迹渲染绘制
	 */
	public void draw(final Canvas canvas, final float width);

	/**
	 * 添加点
	 */
	public void onPointMove(float x, float y);

	/**
	 * 落笔
	 */
	public void onPointDown(float x, float y);
}
