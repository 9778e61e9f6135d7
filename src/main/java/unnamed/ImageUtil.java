/*
 * Decodes image files, streams, resources and Base64 text into bitmaps, and resizes, crops, blurs
 * and encodes bitmaps. Most decoders make two passes: a bounds-only decode reads the dimensions,
 * computeSampleSize turns a pixel budget (capped at 1024*1024) into a power-of-two or
 * multiple-of-eight sample size, and a second decode loads the reduced bitmap. Orientation-aware
 * paths read the EXIF rotation through getExifRotation and rotate the decoded bitmap. Failures,
 * including OutOfMemoryError, are mostly caught and reported as null, an empty size or the
 * unchanged input bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtil {
	
	public static void init() {
		
	}

	/** Asks the VM to reclaim memory before a large bitmap is decoded. */
	public static void freeMemory() {
		System.gc();
	}
	
	/**
	 * Renders the drawable at its intrinsic size into a new bitmap, using RGB_565 only for fully
	 * opaque drawables since no alpha channel is needed. A drawable without an intrinsic size
	 * reports -1, which createBitmap rejects with IllegalArgumentException; that and running out
	 * of memory both yield null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap
					.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
	
	
	/**
	 * Plain sampled decode; no EXIF rotation is applied.
	 */
	public static Bitmap decodeFile(String filePath, int maxPixels) {
		return decodeFileSampled(filePath, maxPixels);
	}
	
	/**
	 * The pixel budget is the smaller of the image size and maxPixels, then capped at 1024*1024. A
	 * 4000x3000 file with maxPixels 2,000,000 gets a budget of 1,048,576 and sample size 4,
	 * decoding to 1000x750. Equal inDensity and inTargetDensity keep the decoder from rescaling
	 * for screen density.
	 */
	private static Bitmap decodeFileSampled(String file, int maxPixels) {
		Bitmap b = null;
		if (!StringUtils.isBlank(file)) {
			try {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inSampleSize = 1;
				o.inJustDecodeBounds = true;
				o.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
				o.inDensity = DisplayMetrics.DENSITY_DEFAULT;
				BitmapFactory.decodeFile(file, o);
				// read failed return null.
				if (o.mCancel || o.outWidth == -1 || o.outHeight == -1) {
					return null;
				}
				int originalSize = (o.outWidth * o.outHeight);
				int targetSize = originalSize >= maxPixels ? maxPixels : originalSize;
				if (targetSize > 1024 * 1024) {
					targetSize = 1024 * 1024;
				}
				o.inSampleSize = computeSampleSize(o, targetSize);
				o.inJustDecodeBounds = false;
				o.inDither = false;
				o.inPreferredConfig = Bitmap.Config.ARGB_8888;
				b = BitmapFactory.decodeFile(file, o);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}
	
	/**
	 * Defaults needAlpha to false, which in decodeFileWithOptions2 means the bitmap is always
	 * decoded as purgeable.
	 */
	public static Bitmap decodeFileOriented(String file, int maxPixels) {
		return decodeFileOriented(file, maxPixels, false);
	}
	
	public static Bitmap decodeFileOriented(String file, int maxPixels, boolean needAlpha) {
		return decodeFileWithOptions(file, maxPixels, needAlpha, false, false);
	}
	
	public static Bitmap decodeFileRotatedPurgeable(String file, int maxPixels) {
		return decodeFileWithOptions(file, maxPixels, true, true, false);
	}
	
	public static Bitmap decodeFileWithOptions(String file, int maxPixels, boolean needAlpha, boolean purgeable, boolean correctDensity) {
		return decodeFileWithOptions2(file, maxPixels, needAlpha, purgeable, correctDensity);
	}
	
	/**
	 * Unlike decodeFileSampled, an empty bounds read (pixels zero or less) or an image at or above
	 * maxPixels makes the budget maxPixels itself. With maxPixels 0 the image's own pixel count
	 * stays the budget, so only the 1024*1024 cap applies.
	 */
	private static Bitmap decodeFileWithOptions2(String file, int maxPixels, boolean needAlpha, boolean purgeable, boolean correctDensity) {
		if (StringUtils.isBlank(file)) {
			return null;
		}
		Bitmap orientedBitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (correctDensity) {
			options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
			options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		}
		BitmapFactory.decodeFile(file, options);
		int pixels = options.outWidth * options.outHeight;
		if (pixels <= 0 || pixels >= maxPixels) {
			if (maxPixels != 0) {
				pixels = maxPixels;
			}
		}
		if ( pixels > 1024 * 1024) {
			pixels = 1024 * 1024;
		}
		options.inSampleSize = computeSampleSize(options, pixels);
		options.inJustDecodeBounds = false;
		// needAlpha only controls purgeability here: purgeable, input-shareable decoding is always
		// used when needAlpha is false and only on request when it is true; no pixel config is
		// set.
		if (needAlpha) {
			if (purgeable) {
				options.inPurgeable = true;
				options.inInputShareable = true;
			}
		} else {
			options.inPurgeable = true;
			options.inInputShareable = true;
		}
		try {
			Bitmap originalBitmap = BitmapFactory.decodeFile(file, options);
			int rotation = getExifRotation(file);
			// The unrotated bitmap is recycled only after a rotated copy exists, so a null copy
			// falls back to the original instead of returning a recycled bitmap.
			if (rotation > 0 && originalBitmap != null) {
				Matrix m = new Matrix();
				m.setRotate(rotation);
				orientedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, options.outWidth, options.outHeight, m, true);
				if (orientedBitmap != null) {
					originalBitmap.recycle();
					originalBitmap = null;
				} else {
					orientedBitmap = originalBitmap;
				}
			} else {
				orientedBitmap = originalBitmap;
			}
		} catch (OutOfMemoryError e) {
			orientedBitmap = null;
			e.printStackTrace();
		}
		return orientedBitmap;
	}
	
	/**
	 * Same sizing and purgeable rules as decodeFileWithOptions2 but with no EXIF rotation; the
	 * bounds pass and the real decode both read from the same stream.
	 */
	public static Bitmap decodeStream(InputStream inputStream, int maxPixels, boolean needAlpha, boolean purgeable, boolean correctDensity) {
		if (inputStream == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (correctDensity) {
			options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
			options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		}
		BitmapFactory.decodeStream(inputStream, null, options);
		int pixels = options.outWidth * options.outHeight;
		if (pixels <= 0 || pixels >= maxPixels) {
			if (maxPixels != 0) {
				pixels = maxPixels;
			}
		}
		if ( pixels > 1024 * 1024) {
			pixels = 1024 * 1024;
		}
		options.inSampleSize = computeSampleSize(options, pixels);
		options.inJustDecodeBounds = false;
		if (needAlpha) {
			if (purgeable) {
				options.inPurgeable = true;
				options.inInputShareable = true;
			}
		} else {
			options.inPurgeable = true;
			options.inInputShareable = true;
		}
		try {
			return BitmapFactory.decodeStream(inputStream, null, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Bitmap decodeResource(Context context, int resId) {
		return decodeResourceRgb565(context, resId);
	}
	
	/**
	 * Decodes the raw resource at full size, without sampling, as RGB_565, which stores two bytes
	 * per pixel and no alpha.
	 */
	public static Bitmap decodeResourceRgb565(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeStream(context.getResources()
				.openRawResource(resId), null, options);
	}
	
	/**
	 * Returns {width, height} as displayed, swapping the two when the EXIF rotation is 90 or 270
	 * so a photo stored sideways reports its upright size. A blank path, unreadable header or any
	 * exception yields {0, 0}, which queryMediaInfo treats as an unreadable file.
	 */
	public static int[] readImageSize(String file) {
		if (!StringUtils.isBlank(file)) {
			FileInputStream fis = null;
			try {
				int[] size = new int[2];
				fis = new FileInputStream(file);
				FileDescriptor fd = fis.getFD();
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inSampleSize = 1;
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFileDescriptor(fd, null, o);
				// read failed, return an empty size
				if (o.mCancel || o.outWidth == -1 || o.outHeight == -1) {
					return size;
				}
				int orientation = getExifRotation(file);
				size[0] = o.outWidth;
				size[1] = o.outHeight;
				if (orientation == 90 || orientation == 270) {
					size[0] = o.outHeight;
					size[1] = o.outWidth;
				}
				return size;
			} catch (Exception e) {
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return new int[2];
	}
	
	/**
	 * @param maxNumOfPixels
	 *          maximum number of pixels after scaling.
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		
		// lowerBound is the smallest whole factor whose square shrinks w*h to at most the budget;
		// -1 means no budget and gives 1.
		int lowerBound = (maxNumOfPixels == -1) ? 1 :
			(int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		
		if (128 >= lowerBound && maxNumOfPixels == -1) {
			lowerBound = 1;
		}
		
		int sampleSize = lowerBound;
		// Small factors round up to a power of two, large ones to a multiple of eight: 3 becomes
		// 4, 5 becomes 8, 10 becomes (10+7)/8*8 = 16.
		if (sampleSize <= 8) {
			int k = 1;
			while (k < sampleSize) {
				k <<= 1;
			}
			return k;
		} else {
			sampleSize = (sampleSize + 7) / 8 * 8;
		}
		return sampleSize;
	}
	
	/**
	 * Scales so the bitmap covers the surface along its tighter axis, then crops the top-left
	 * surfaceWidth x surfaceHeight region. For example 2000x1000 onto 800x600 is wider than 4:3,
	 * so ratio is 600/1000 = 0.6, giving 1200x600 before the 800x600 crop.
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, int surfaceWidth, int surfaceHeight) throws Exception {
		if (bmp == null) {
			return null;
		}

		float ratio = 1.0f;
		if (bmp.getWidth() > surfaceWidth && bmp.getHeight() > surfaceHeight) {
			if (bmp.getWidth() < bmp.getHeight()) {
				ratio = (float) surfaceWidth / bmp.getWidth();
			} else {
				ratio = (float) surfaceHeight / bmp.getHeight();
			}
		}
		Matrix matrix = new Matrix();
		matrix.setScale(ratio, ratio);
		
		if (bmp == null || bmp.isRecycled())
			return null;
		int sw = bmp.getWidth();
		int sh = bmp.getHeight();
		Bitmap btSourceBitmap;
		Bitmap tmpSourceBitmap = bmp;
		if ((float) sw / (float) sh > (float) surfaceWidth / (float) surfaceHeight) {
			// width is longer
			ratio = (float) surfaceHeight / (float) sh;
			// Ratios from 0.90 to 1.00 skip the scaling pass, and the crop is taken from the
			// source directly.
			if (ratio < 0.90f || ratio > 1.00f) {
				matrix.setScale(ratio, ratio);
				btSourceBitmap = null;
			} else {
				matrix = null;
				btSourceBitmap = tmpSourceBitmap;
			}
		} else {
			// height is higher	
			ratio = (float) surfaceWidth / (float) sw;
			// For example 850x640 onto 800x600 is narrower than 4:3, so ratio is 800/850, about
			// 0.94, and 800x600 is cut straight from the original.
			if (ratio < 0.90f || ratio > 1.00f) {
				matrix.setScale(ratio, ratio);
				btSourceBitmap = null;
			} else {
				matrix = null;
				btSourceBitmap = tmpSourceBitmap;
			}
		}
		if (matrix != null) {
			btSourceBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp
					.getHeight(), matrix, true);
		}

		Bitmap bTargetBitmap = Bitmap.createBitmap(btSourceBitmap, 0, 0,
				surfaceWidth, surfaceHeight);
		// Recycles only the intermediate scaled copy: never the caller's bitmap and never the
		// bitmap being returned.
		if (bTargetBitmap != btSourceBitmap && btSourceBitmap != bmp) {
			btSourceBitmap.recycle();
			btSourceBitmap = null;
		}
		return bTargetBitmap;
	}
	
	/**
	 * Returns options carrying only header fields such as outWidth, outHeight and outMimeType; no
	 * pixels are decoded. Null means a blank path or an out-of-memory error.
	 */
	public static BitmapFactory.Options readBounds(String filePath) {
		if (!StringUtils.isBlank(filePath)) {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			try {
				BitmapFactory.decodeFile(filePath, op);
				return op;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Draws a glow of radius r outside the bitmap's opaque shape. extractAlpha with the OUTER blur
	 * yields a larger alpha-only image plus its offset from the original; drawing the original at
	 * the negated offset puts it back in place over its glow. Null, recycled or empty input and
	 * out-of-memory all return the input unchanged.
	 */
	public static Bitmap applyOuterBlur(Bitmap bmp, int r) {
		if (bmp == null || bmp.isRecycled() || (bmp.getWidth() * bmp.getHeight()) == 0) {
			return bmp;
		}
		try {
			BlurMaskFilter bmf = new BlurMaskFilter(r, BlurMaskFilter.Blur.OUTER);
			Paint p = new Paint();
			p.setMaskFilter(bmf);
			int[] offset = new int[2];
			// The extracted bitmap holds alpha only, so a mutable ARGB_8888 copy is made to take
			// the colored original drawn on top.
			Bitmap glow = bmp.extractAlpha(p, offset).copy(Bitmap.Config.ARGB_8888, true);
			Canvas c = new Canvas(glow);
			c.drawBitmap(bmp, -offset[0], -offset[1], null);
			bmp = glow;
		} catch (OutOfMemoryError e) {
		}
		return bmp;
	}
	
	private final static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * Scales to fit inside newSize[0] x newSize[1] while keeping the aspect ratio, so one side may
	 * come out smaller: 400x200 into 100x100 scales by 0.25 to 100x50. Null src returns null; a
	 * malformed or non-positive size, an unchanged size or out-of-memory returns src itself.
	 */
	public static Bitmap resizeTo(Bitmap src, int[] newSize) {
		if (src == null) {
			return null;
		}
		if (newSize == null || newSize.length != 2) {
			return src;
		}
		if (newSize[0] <= 0 || newSize[1] <= 0) {
			return src;
		}
		Bitmap resized = src;
		int w = src.getWidth();
		int h = src.getHeight();
		if (w == newSize[0] && h == newSize[1]) {
			return src;
		}
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, w, h), new RectF(0, 0, newSize[0], newSize[1]), Matrix.ScaleToFit.CENTER);
		try {
			resized = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return resized;
	}
	
	/**
	 * Reads only the header and accepts both the image/jpeg and image/jpg spellings, in any case.
	 */
	public static boolean isJpeg(String filePath) {
		if (filePath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			// outMimeType stays null when decoding fails
			if (options.outMimeType != null) {
				if (options.outMimeType.equalsIgnoreCase("image/jpeg") || options.outMimeType.equalsIgnoreCase("image/jpg")) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Compresses at the given quality, which lossless formats such as PNG ignore, and
	 * Base64-encodes with DEFAULT flags, which wrap the output into lines. Any exception, such as
	 * from a null bitmap, yields null.
	 */
	public static String encodeToBase64(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			bitmap.compress(compressFormat, quality, baos);
			return new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				baos.close();
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Flag 0 is Base64.DEFAULT, matching encodeToBase64. Malformed Base64 throws
	 * IllegalArgumentException, which, like out-of-memory, is caught and gives null; bytes that
	 * are not a decodable image also give null.
	 */
	public static Bitmap decodeBase64(String base64Data) {
		try {
			byte[] decodedByte = Base64.decode(base64Data, 0);
			return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads EXIF only when FileSniffer reports type code 31. Orientation tags for 90, 180 and 270
	 * degrees map to those angles; normal, mirrored and transposed orientations, a missing tag and
	 * an unreadable file all give 0.
	 */
	public static int getExifRotation(String filePath) {
		FileSniffer.SniffResult fileType = FileSniffer.sniff(filePath);
		if (fileType != null) {
			if (fileType.type == 31) {
				ExifInterface exif = null;
				try {
					exif = new ExifInterface(filePath);
				} catch (IOException e) {
					Log.e("ImageUtil", "cannot read exif", e);
				}
				if (exif != null) {
					int attOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
					if (attOrientation != -1) {
						int rotation = 0;
						switch (attOrientation) {
						case ExifInterface.ORIENTATION_NORMAL:
							rotation = 0;
							break;
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotation = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rotation = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							rotation = 270;
							break;
						}
						return rotation;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * 
	 * @param path
	 * @return true if filePath is an image file
	 */
	public static boolean isImage(String path) {
		// Any format BitmapFactory can read a header from counts, since only the presence of a
		// MIME type is checked.
		if (path != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// outMimeType stays null when decoding fails
			if (options.outMimeType != null) {
				return true;
			}
		}
		
		return false;
	}
}
