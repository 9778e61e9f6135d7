/*
 * Extends the word-processing container with handwriting images kept as Base64 text fields. A
 * single preview image is held in review_img, and a list of images joined by a separator is held
 * in text_strs. string2Bitmap decodes that list into bitmapList, which holds the bitmaps until
 * recycle frees them.
 */
package com.dorlanex.handyNote.widget.handwriting;

import android.graphics.Bitmap;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.FontConfig;
import unnamed.ImageUtil;
import unnamed.StringUtils;

public class HandWritingModel extends WordProccessContainer {
    public static final String FIELD_REVIEW_IMG = "review_img";
    public static final String FIELD_TEXT_STRS = "text_strs";
    public static final String TXT_SPLIT = "___";
    private static final long serialVersionUID = 1L;
    public String review_img = "";
    public String text_strs = "";
    /**
     * 缓存HandWritingModel的所有图片，由recycle方法释放
     */
    public List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    {
        // Runs at construction: FontConfig is initialised and the text size is taken from the
        // template manager's handwriting setting.
        FontConfig.init();
        super.txtFontSize = TextTemplateManager.getInstance().handWritingFontSize.getValue();
    }

    @Override
    public boolean isCData(String fieldName) {
        return !StringUtils.isBlank(fieldName)
                && (fieldName.equals("word")
                        || fieldName.equals("spans")
                        || fieldName.equals("recordingTags")
                        || fieldName.equals(FIELD_TEXT_STRS)
                || fieldName.equals("htmlSrc"));
    }

    public void reviewBitmap2String(Bitmap bitmap) {
        // Stored as PNG. A null or recycled bitmap is skipped and leaves the previous value in
        // place.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.review_img = ImageUtil.encodeToBase64(bitmap, Bitmap.CompressFormat.PNG, 100);
        }
    }

    public Bitmap reviewString2Bitmap() {
        if (StringUtils.isBlank(this.review_img)) {
            return null;
        }
        return ImageUtil.decodeBase64(this.review_img);
    }

    public void bitmap2String(Bitmap[] images) {
        StringBuffer sb = new StringBuffer();
        if (images != null) {
            for (Bitmap bitmap : images) {
                sb.append(ImageUtil.encodeToBase64(bitmap, Bitmap.CompressFormat.PNG, -1) + TXT_SPLIT);
            }
        }
        text_strs = sb.toString();
        // Each image is followed by the separator, so the last one is trimmed: three images give
        // A___B___C, and no images give an empty string.
        if (text_strs.endsWith(TXT_SPLIT))
            text_strs = text_strs.substring(0, text_strs.length() - TXT_SPLIT.length());
    }

    public void string2Bitmap() {
        if (StringUtils.isBlank(text_strs))
            return;
        String[] singleImageStrs = text_strs.split(TXT_SPLIT);
        for (String singleStr : singleImageStrs) {
            Bitmap singleBitmap = ImageUtil.decodeBase64(singleStr);
            // Appends to the cached list without clearing it, so a second call adds the same
            // images again unless recycle ran in between.
            bitmapList.add(singleBitmap);
        }
    }

    public void recycle() {
        if (bitmapList != null) {
            for (Bitmap bitmap : bitmapList) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapList.clear();
        }
    }
}
