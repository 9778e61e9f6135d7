/*
 * Starts the system crop activity for the first selected image and keeps that image view in a
 * static field for handling when the result comes back. The crop aspect ratio is derived from the
 * image object's stored width and height, and the requested output keeps those same dimensions.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

import java.io.File;

/**
 * 裁剪图片动作类
 * 
 */
public final class CropImageAction extends Action {

    /**
     * Holds the image being cropped between execute and the activity result; cleared on every run
     * and set again only when a selected image object exists.
     */
    public static HandyNoteImageView pendingImageView;

    /**
     * 执行方法
     */
    @Override
    public final void execute() {
        if (pendingImageView != null) { pendingImageView = null; }
        SelectableView view = SelectionManager.getFirstSelected();//从选择管理器取出第一个被加入的选择对象
        if (view != null) {
            if (view instanceof HandyNoteImageView) {//view类型不是图片，代码就不执行
                HandyNoteImageView imageView = (HandyNoteImageView) view;
                HandyNoteImageObject imageObject = imageView.getImageObject();
                if (imageObject != null) {
                    int[] sizes = new int[] {//图片当前显示宽高
                            imageObject.width, imageObject.height
                    };
                    Activity activity = ScreenManager.getActivity();
                    // imageUri is used as a local file path here.
                    Uri srcUri = Uri.fromFile(new File(imageObject.imageUri));
                    if (activity != null) {
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(srcUri, "image/*");
                        intent.putExtra("crop", "true");

                        int aspectX, aspectY;
                        // The longer side divided by the shorter, rounded, with the shorter side
                        // set to 1: 1200x400 gives aspectX 3, aspectY 1, while 800x600 gives 1.33,
                        // rounded to 1:1.
                        if (sizes[0] > sizes[1]) {
                            aspectX = Math.round((sizes[0] * 1.0f) / (sizes[1] * 1.0f));
                            aspectY = 1;
                        } else {
                            aspectX = 1;
                            aspectY = Math.round((sizes[1] * 1.0f) / (sizes[0] * 1.0f));
                        }
                        intent.putExtra("aspectX", aspectX);
                        intent.putExtra("aspectY", aspectY);

                        intent.putExtra("outputX", sizes[0]);
                        intent.putExtra("outputY", sizes[1]);
                        // return-data asks the crop activity to put the cropped bitmap in the
                        // result intent, which arrives under request code 2008.
                        intent.putExtra("return-data", true);
                        // kept pending image in field, will be processed on screen
                        // return
                        activity.startActivityForResult(intent, 2008);
                    }
                    pendingImageView = imageView;
                }
            }
        }
    }

}
