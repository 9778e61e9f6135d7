/*
 * Writes a thumbnail bitmap to a file as a Runnable run on its own thread. It creates any missing
 * parent directories first, then picks PNG or JPEG from the file name.
 */
package com.dorlanex.handyNote.widget;

import android.graphics.Bitmap;

import java.io.File;

import unnamed.BitmapConverter;

final class SaveThumbnailTask implements Runnable {
    private final File file;
    private final Bitmap bitmap;
    final HandyNoteVedioView  view;

    SaveThumbnailTask( HandyNoteVedioView imageView, File file, Bitmap bitmap) {
        this.view =  imageView;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
	public void run() {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        // The name is lower-cased and checked for "png" anywhere in it, so "clip.png" is written
        // as PNG and "clip.jpg" stays JPEG.
        if (file.getName().toLowerCase().lastIndexOf("png") != -1) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        
        BitmapConverter.writeBitmap(file.getAbsolutePath(), bitmap, compressFormat, false);
        
    }
}
