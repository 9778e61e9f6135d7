/*
 * A stroke made of StrokeElements that records a minimum and maximum value and draws its parts
 * with a given width.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * 笔迹容器，可包含多个笔迹元素对象StrokeElement<br>
 */
public interface StrokeContainer {

	public boolean isEmpty();

	public void add(final StrokeElement e);

	public void addValue(final float v);

	public void clear();

	public float getMinValue();

	public float getMaxValue();

	public void draw(final Canvas canvas, final float width);
}
