/*
 * A StrokeContainer that keeps elements in insertion order and tracks the minimum and maximum of
 * the values passed to addValue. -1 marks an unset bound. clear drops both the elements and the
 * bounds.
 */
package unnamed;

import android.graphics.Canvas;

import java.util.LinkedList;
import java.util.List;

/**
 * 由笔迹元素StrokeElement组成的笔迹列表<br>
 */
public final class StrokeList implements StrokeContainer {
	
    // 最小值
    private float minValue = -1f;
    // 笔迹单笔分段
    private List<StrokeElement> segments = null;

    private float maxValue = -1f;

    /**
     * 添加分段点
     */
    @Override
    public final void add(final StrokeElement element) {
        // The list is created lazily, so a cleared or new container holds no list.
        if (this.segments == null) {
            this.segments = new LinkedList<StrokeElement>();
        }
        this.segments.add(element);
    }

    /**
     * 清除已经添加的分段点
     */
    @Override
    public final void clear() {
        // The list reference is dropped rather than emptied, so the next add builds a new one.
        this.segments = null;
        this.maxValue = -1f;
        this.minValue = -1f;
    }

    /**
     * 绘制每个分段，从第一个开始
     */
    @Override
    public final void draw(final Canvas canvas, final float paintParam) {
        if (this.segments != null) {
            // Elements draw in the order they were added, each with the same width parameter.
            for (StrokeElement element : this.segments) {
                element.draw(canvas, paintParam);
            }
        }
    }

    @Override
    public final float getMinValue() {
        return this.minValue;
    }

    @Override
    public final float getMaxValue() {
        return this.maxValue;
    }

    @Override
    public final boolean isEmpty() {
        // Also empty when min equals max. For example, no values (both -1) or one value (both that
        // value) count as empty even when elements exist.
        return this.segments == null || this.segments.size() == 0 || (this.minValue == this.maxValue);
    }

    /**
     * 添加对最值判定
     */
    @Override
    public final void addValue(final float v) {
        // -1 means unset, so the first value sets both bounds. For example, adding 3, 7 and 5
        // gives min 3 and max 7.
        if (this.minValue == -1 || v < this.minValue) {
            this.minValue = v;
        }
        if (this.maxValue == -1 || v > this.maxValue) {
            this.maxValue = v;
        }
    }
}
