// Stand-in for the SVG library's image view: an ImageView that shows the SvgDrawable (drawn by
// androidsvg) set on it.
package com.libsvg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SvgImageView extends ImageView {

	public SvgImageView(Context context) {
		super(context);
	}

	public SvgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
