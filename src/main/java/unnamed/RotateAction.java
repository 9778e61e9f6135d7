/*
 * Rotates the single selected control by 5 degrees per run through a RotateCommand pushed onto the
 * default command history, then resizes its selection border from the control's initial width and
 * height. getRotatedSize computes the bounding box of a rotated rectangle.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.ResizeView;

/**
 * 旋转图片动作类
 * 
 */
public final class RotateAction extends Action {

    /**
     * 构造函数
     */
    public RotateAction() {
    }

    /**
     * 执行方法
     */
    @Override
    public final void execute() {
        SelectionManager inst = SelectionManager.getInstance();
        // Acts only with exactly one selection whose control allows rotation.
        if (inst != null && inst.hasSingleSelected()) {
            SelectableView pageView = inst.getSelected().get(0);
            BSControl control = pageView.layoutText();
            if (control != null && control.allowRotate()) {
                float curr = control.angle;
            	curr+=5;
            	// Adds 5 and wraps at 360: 355 becomes 0, 200 becomes 205.
            	float next = curr >= 360 ? curr % 360 : curr;
                RotateCommand command = new RotateCommand(pageView, control, next);
                CommandHistory.getDefault().push(command);
                ResizeView borderDraw = (ResizeView) pageView.getSelectedTipView();
                if (borderDraw != null) {
                    int[] originSize = control.getInitWH();
                    borderDraw.updateSize(originSize[0], originSize[1]);//此处传递源WH
                }
            }
        }
    }

    /**
     * 获取旋转后尺寸
     * 
     * @param angle
     *            旋转角度
     * @param width
     *            宽度
     * @param height
     *            高度
     * @return 返回含旋转后宽度、高度的数组对象
     */
    public static float[] getRotatedSize(float angle, float width, float height) {
        // Bounding box is |w·cos|+|h·sin| by |w·sin|+|h·cos|, rounded: at 90 degrees 100x50 gives
        // 50x100, at 45 degrees 106x106. At 0 and 180 the absolute input sizes are returned
        // unchanged.
        angle = angle % 360;
        float[] sizes = new float[2];
        sizes[0] = Math.abs(width);
        sizes[1] = Math.abs(height);
        if (angle != 0 && angle != 180) {
            double degree = Math.toRadians(angle);
            double absSin = Math.abs(Math.sin(degree));
            double absCos = Math.abs(Math.cos(degree));
            sizes[0] = Math.abs(Math.round(width * absCos + height * absSin));
            sizes[1] = Math.abs(Math.round(width * absSin + height * absCos));
        }
        return sizes;
    }

}
