package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decodes images down to roughly thumbnail size, honouring EXIF rotation.
 */
public final class ThumbnailLoader {

	static final class DecodeResult {
		public Bitmap	bitmap;

		public byte[]	thumbnailBytes;

		public int		width;

		public int		height;

		private DecodeResult() {

		}
	}

	/**
	 * Returns a scaled version of the image referenced by a given file path. It
	 * accounts for the dimensions and the orientation of the scaled down image.
	 * For JPEG files the EXIF thumbnail is used when it is large enough; if no
	 * bitmap results, the file is decoded directly.
	 * 
	 * @param filePath
	 *            The path to the image.
	 * @return The scaled down bitmap.
	 */
	public static Bitmap decodeBitmap(String filePath) {
		try {
			DecodeResult decodeResult = new DecodeResult();
			FileSniffer.SniffResult filetype = FileSniffer.sniff(filePath);
			Bitmap bitmap;
			// Only this sniffed type takes the EXIF path. For other types the bitmap stays null
			// and the descriptor fallback decodes the file.
			if (filetype != null && filetype.type == 31) {
				if (filePath != null) {
					try {
						// 1. Get base line values of EXIF orientation and the
						// EXIF thumbnail.
						byte[] thumbdata = null;
						try {
							ExifInterface exif = new ExifInterface(filePath);
							thumbdata = exif.getThumbnail();
						} catch (IOException e) {
							Log.w("ThumbnailUtils", e);
						}

						int orientation = ImageUtil.getExifRotation(filePath);
						BitmapFactory.Options exifOpts = new BitmapFactory.Options();
						BitmapFactory.Options targetOpts = new BitmapFactory.Options();
						int exifWidth = 0;

						// 2. Get the scaled width of the EXIF thumbnail
						if (thumbdata != null) {
							targetOpts.inJustDecodeBounds = true;
							BitmapFactory.decodeByteArray(thumbdata, 0, thumbdata.length, targetOpts);
							targetOpts.inSampleSize = calculateSampleSize(targetOpts);
							// Width after sampling. It is compared with the full image's sampled
							// width to choose the cheaper source that is still at least as wide.
							exifWidth = targetOpts.outWidth / targetOpts.inSampleSize;
						}

						// 3. get the bounds for the image to be turned into a
						// thumbnail
						exifOpts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(filePath, exifOpts);
						exifOpts.inSampleSize = calculateSampleSize(exifOpts);
						int imageWidth = exifOpts.outWidth / exifOpts.inSampleSize;

						// 4. Decide if EXIF thumb should be used instead of
						// the full image (based on final size)
						if ((thumbdata != null) && exifWidth >= imageWidth) {
							// the image formed by the EXIF thumbnail is large
							// enough so we don't need to decode the full size
							// image
							int thumbWidth = targetOpts.outWidth;
							int thumbHeight = targetOpts.outHeight;
							targetOpts.inJustDecodeBounds = false;
							decodeResult.bitmap = BitmapFactory.decodeByteArray(thumbdata, 0, thumbdata.length, targetOpts);
							if (decodeResult.bitmap != null) {
								thumbWidth = decodeResult.bitmap.getWidth();
								thumbHeight = decodeResult.bitmap.getHeight();
								// 5. Rotate the bitmap according to the EXIF
								// orientation.
								if (orientation > 0) {
									Matrix matrix = new Matrix();
									matrix.setRotate(orientation);
									final Bitmap tempBitmap = Bitmap.createBitmap(decodeResult.bitmap, 0, 0, thumbWidth, thumbHeight, matrix, true);
									if (tempBitmap != null) {
										// Use the new, rotated bitmap.
										decodeResult.bitmap.recycle();
										decodeResult.bitmap = tempBitmap;
										// update width and height values from
										// the new bitmap.
										thumbWidth = tempBitmap.getWidth();
										thumbHeight = tempBitmap.getHeight();
									}
								}
								decodeResult.thumbnailBytes = thumbdata;
								decodeResult.width = thumbWidth;
								decodeResult.height = thumbHeight;
							}
						} else {
							// 6. The image formed by the EXIF thumbnail was
							// smaller than the target, so we use the given
							// image as source
							exifOpts.inJustDecodeBounds = false;
							decodeResult.bitmap = BitmapFactory.decodeFile(filePath, exifOpts);
							// 7. Post-process the image
							if (orientation > 0) {
								Matrix matrix = new Matrix();
								matrix.setRotate(orientation);
								// Rotates using the original bounds, not the decoded size. This
								// relies on createBitmap accepting those bounds only when
								// inSampleSize is 1.
								final Bitmap tempBitmap = Bitmap.createBitmap(decodeResult.bitmap, 0, 0, exifOpts.outWidth, exifOpts.outHeight, matrix, true);
								if (tempBitmap != null) {
									// Use the new, rotated bitmap.
									decodeResult.bitmap.recycle();
									decodeResult.bitmap = tempBitmap;
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				bitmap = decodeResult.bitmap;
			} else {
				bitmap = null;
			}

			// Fall back to decoding the file through its descriptor
			if (bitmap == null) {
				FileInputStream in = null;
				try {
					in = new FileInputStream(filePath);
					FileDescriptor fd = in.getFD();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFileDescriptor(fd, null, options);
					// outWidth of -1 means the bounds pass could not read the image, so null is
					// returned.
					if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
						options.inSampleSize = calculateSampleSize(options);
						options.inJustDecodeBounds = false;
						options.inDither = false;
						options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						ImageUtil.freeMemory();
						bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
						int orientation = ImageUtil.getExifRotation(filePath);
						if (orientation > 0) {
							Matrix matrix = new Matrix();
							matrix.setRotate(orientation);
							final Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
							if (tempBitmap != null) {
								bitmap.recycle();
								return tempBitmap;
							}
						}
						return bitmap;
					}
					return null;
				} catch (IOException e) {
					Log.e("ThumbnailUtils", "", e);
					return bitmap;
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
			return bitmap;
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Picks the larger of an area-based and a side-based factor. Up to 8 it is rounded to a power
	 * of two, above that to a multiple of 8. Example: a 4000x3000 image gives
	 * sqrt(12,000,000/196,608) ≈ 7.8, so 8 by area, and min(12, 9) = 9 by side. The result is 9,
	 * which rounds up to 16.
	 */
	private static int calculateSampleSize(BitmapFactory.Options exifOpts) {
		int targetSize = 320;
		int maxPixels = 196608;

		double scale = Math.sqrt((double) exifOpts.outWidth * exifOpts.outHeight / maxPixels);
		int sampleSize = (int) Math.ceil(scale);
		int sideSampleSize = (int) Math.min(Math.floor(exifOpts.outWidth / (double) targetSize), Math.floor(exifOpts.outHeight / (double) targetSize));
		if (sideSampleSize > sampleSize) {
			sampleSize = sideSampleSize;
		}
		if (sampleSize <= 8) {
			int p = 1;
			while (p < sampleSize) {
				p <<= 1;
			}
			sampleSize = p;
		} else {
			sampleSize = ((sampleSize + 7) / 8) * 8;
		}
		return sampleSize;
	}
}
