// Stand-in for libsvg's drawable (stubs/): an SVG file rendered once into a bitmap. The parsing
// and drawing are handed on to com.caverock:androidsvg.
package com.libsvg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.caverock.androidsvg.SVG;

import java.io.FileInputStream;
import java.io.InputStream;

public class SvgDrawable extends BitmapDrawable {

	/** The size used when the file gives neither a size nor a view box. */
	private static final int DEFAULT_SIZE = 256;

	public SvgDrawable(Resources resources, Bitmap bitmap) {
		super(resources, bitmap);
	}

	/**
	 * Reads and renders the SVG file at path; null when it cannot be read or parsed.
	 */
	public static SvgDrawable getDrawable(Resources resources, String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			SVG svg = SVG.getFromInputStream(in);
			float width = svg.getDocumentWidth();
			float height = svg.getDocumentHeight();
			RectF viewBox = svg.getDocumentViewBox();
			if ((width <= 0 || height <= 0) && viewBox != null) {
				width = viewBox.width();
				height = viewBox.height();
			}
			if (width <= 0 || height <= 0) {
				width = DEFAULT_SIZE;
				height = DEFAULT_SIZE;
			}
			Bitmap bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height), Bitmap.Config.ARGB_8888);
			svg.renderToCanvas(new Canvas(bitmap), new RectF(0, 0, width, height));
			return new SvgDrawable(resources, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
