package unnamed;

public interface PaintSliderDimens {
    /**
     * These are read once, when the interface is first used, so the app context must already be
     * set by then.
     */
    float defaultPaintWidth = AppContext
            .getDimension2(R.dimen.skitch_default_paint_width);
    float maxPaintWidth = AppContext
            .getDimension2(R.dimen.skitch_max_paint_width);
    float minPaintWidth = AppContext
            .getDimension2(R.dimen.skitch_min_paint_width);
    float sliderBackgroundHeight = AppContext
            .getDimension2(R.dimen.skitch_slider_background_height);
    float sliderHeight = AppContext
            .getDimension2(R.dimen.skitch_slider_height);
    float sliderLeftPad = AppContext
            .getDimension2(R.dimen.skitch_slider_left_pad);
    float sliderRightPad = AppContext
            .getDimension2(R.dimen.skitch_slider_right_pad);
    float sliderTopPad = AppContext
            .getDimension2(R.dimen.skitch_slider_top_pad);

    interface Defaults extends PaintSliderDimens {
    }
}
