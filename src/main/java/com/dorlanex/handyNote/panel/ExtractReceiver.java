/*
 * Receives broadcasts of extracted text or images and hands them to ClipboardPreviewHelper. Both
 * actions need an ExtractObj in the "obj" extra or nothing happens, and its source, title,
 * location, type, extra and tag travel with the content.
 */
package com.dorlanex.handyNote.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.dorlanex.handyNote_reader.ExtractObj;

import unnamed.ClipboardPreviewHelper;
import unnamed.StringUtils;

/**
 * 接收提取的文字和图片对象广播
 */
public class ExtractReceiver extends BroadcastReceiver {

	/**
	 * 接受广播
	 */
	@Override
	public void onReceive(Context context, Intent data) {
		String action = data.getAction();
		Log.i("ExtractReceiver", "action=" + action);
		// A text extract is added even without a thumbnail, and a missing or non-Bitmap
		// "thumbnail" extra is passed on as null.
		if (action.equals("com.dorlanex.handyNote.extract.txt")) {
			Object obj = data.getParcelableExtra("obj");
			if (obj == null || !(obj instanceof ExtractObj)) {
				return;
			}
			ExtractObj extObj = (ExtractObj) obj;
			Object bitmap = data.getParcelableExtra("thumbnail");
			if (bitmap == null || !(bitmap instanceof Bitmap)) {
				bitmap = null;
			}
			ClipboardPreviewHelper.addText(context, extObj.getSource(), extObj.getTitle(),
					extObj.getText(), extObj.getLocation(), extObj.getType(), (Bitmap) bitmap,
					extObj.getExtra(), extObj.getTag());
		} else if (action.equals("com.dorlanex.handyNote.extract.img")) {
			Object obj = data.getParcelableExtra("obj");
			if (obj == null || !(obj instanceof ExtractObj)) {
				return;
			}
			ExtractObj extObj = (ExtractObj) obj;
			Object bitmap = data.getParcelableExtra("bitmap");
			if (bitmap == null || !(bitmap instanceof Bitmap)) {
				bitmap = null;
			}
			// The image comes from the "bitmap" extra when present, else from the file path in
			// "bitmap_file". With neither, the broadcast is dropped.
			if (bitmap != null) {
				ClipboardPreviewHelper.addImage(context, extObj.getSource(), extObj.getTitle(),
						(Bitmap) bitmap, extObj.getLocation(), extObj.getType(), extObj.getExtra(),
						extObj.getTag());
			} else {
				String bitmap_file = data.getStringExtra("bitmap_file");
				if (!StringUtils.isBlank(bitmap_file)) {
					ClipboardPreviewHelper.addImageFile(context, extObj.getSource(), extObj.getTitle(),
							bitmap_file, extObj.getLocation(), extObj.getType(), extObj.getExtra(),
							extObj.getTag());
				}
			}
		}
	}
}
