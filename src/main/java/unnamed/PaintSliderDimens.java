/*
 * Constants for the paint-width slider, read from dimension resources through ScreenManager.
 * Because these are not compile-time constants, they are computed once when the interface is first
 * initialized, so ScreenManager must be ready before any of them is first read.
 */
package unnamed;

public interface PaintSliderDimens {
    float defaultPaintWidth = ScreenManager
            .getDimension(R.dimen.skitch_default_paint_width);
    float maxPaintWidth = ScreenManager
            .getDimension(R.dimen.skitch_max_paint_width);
    float minPaintWidth = ScreenManager
            .getDimension(R.dimen.skitch_min_paint_width);
    float sliderBackgroundHeight = ScreenManager
            .getDimension(R.dimen.skitch_slider_background_height);
    float sliderHeight = ScreenManager
            .getDimension(R.dimen.skitch_slider_height);
    float sliderLeftPad = ScreenManager
            .getDimension(R.dimen.skitch_slider_left_pad);
    float sliderRightPad = ScreenManager
            .getDimension(R.dimen.skitch_slider_right_pad);
    float sliderTopPad = ScreenManager
            .getDimension(R.dimen.skitch_slider_top_pad);

    /**
     * Inherits every constant unchanged, making the same values reachable under the nested name.
     */
    interface Defaults extends PaintSliderDimens {
    }
}
