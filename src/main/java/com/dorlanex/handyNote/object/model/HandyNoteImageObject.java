/*
 * Base image control: holds an original image URI, an optional edited image URI that takes
 * precedence for display, a thumbnail URI, a name, transparency, rotation and an EXIF display
 * flag. getShowUri chooses which file to show, and computeResourceWH reads that file's size.
 * copyResource gives the edited file its own copy under a new URI, and computeCreateWH sizes a
 * newly created control. The map, page, special and web image subclasses reuse all of this and
 * change the context menu, fields or CDATA keys.
 */
package com.dorlanex.handyNote.object.model;

import com.dorlanex.core.config.Paths;

import java.io.File;

import unnamed.FileUtils;
import unnamed.ImageUtil;
import unnamed.StringUtils;
import unnamed.ResourceCopyCallback;
import unnamed.ResourceSizeProvider;

public class HandyNoteImageObject extends BSControl implements ResourceCopyCallback,
        ResourceSizeProvider {

    /**
     * CREATE_* is the cap applied to the larger side in computeCreateWH. INIT_* is both the
     * default size and the floor for that side.
     */
    public static final int CREATE_WIDTH = 256;

    public static final int CREATE_HEIGHT = 256;

    public static final int INIT_WIDTH = 128;

    public static final int INIT_HEIGHT = 128;

    public final static String FIELD_TRANSPARENCY = "Transparency";

    /** 透明度. */
    public int Transparency = 255;

    /** 旋转. */
    public float rotation = 0;

    /** 图像URL. */
    public String imageUri;

    /** 经过编辑处理的图像，该字段优先显示出来. */
    public String final_imageUri;

    /** 是否显示这类图片的Exif信息的标志. */
    public boolean show_exif = false;

    /** 图片名称. */
    public String imageName;

    /** 缩略图URL. */
    public String imageMiniUri;

    public final static String FIELD_IMAGEURI = "imageUri";

    public final static String FIELD_FINAL_IMAGEURI = "final_imageUri";

    public final static String FIELD_IMAGENAME = "imageName";

    public final static String FIELD_ROTATION = "rotation";

    public final static String FIELD_IMAGEMINIURI = "imageMiniUri";

    public static final String FIELD_IS_SHOW_EXIF = "show_exif";

    @Override
    public boolean isCData(String key) {
        if (StringUtils.isBlank(key)) {
        }
        return false;
    }

    @Override
    public boolean allowClick() {
        return true;
    }

    @Override
    public String getSingleClickContextMenu() {
        return "PublicContextMenuControl";
    }

    /** 重写字样，允许旋转. */
    public boolean allowRotate() {
        return true;
    }

    @Override
    public boolean allowReplace() {
        return true;
    }

    @Override
    public boolean allowProportionalZoom() {
        return true;
    }

    public String getReourcePanelKey() {
        return "sub_menu_resource_image";
    }

    @Override
    public int getResourceType() {
        // 6 identifies image resources; the video control returns 5.
        return 6;
    }

    @Override
    public String getUri() {
        return imageUri;
    }

    public String getFinalUri() {
        return final_imageUri;
    }

    @Override
    public int getObjMiniWidth() {
        return 48;
    }

    @Override
    public int getObjMiniHeight() {
        return 48;
    }

    public int getObjMaxWidth() {
        return 512;
    };

    public int getObjMaxHeight() {
        return 512;
    };

    /**
     * Prefers the edited image: its stored value is resolved to a real path and returned only if
     * that file exists. If the file is gone, final_imageUri is cleared as a side effect, so later
     * calls and copyResource no longer see it. In that case imageUri is returned as stored,
     * without path resolution.
     */
    public String getShowUri() {
        String finalUri = final_imageUri;

        if (!StringUtils.isBlank(final_imageUri)) {
            finalUri = Paths.getRealPath4RelativelyPath(finalUri);
            if (new File(finalUri).exists()) {
                return finalUri;
            }
            else {
                final_imageUri = null;
            }
        }
        return imageUri;
    }

    public void copyResource() {
        if (!StringUtils.isBlank(final_imageUri)) {
            // The source path must be taken before final_imageUri is replaced by a newly generated
            // URI; the file is then copied to the new URI's path, so this object no longer points
            // at the source file. imageUri is left as is, and nothing happens when no edited image
            // is set.
            String srcFilePath = Paths.getCustomFile(final_imageUri);
            final_imageUri = Paths.genCustormUri();
            FileUtils.copyFileChecked(srcFilePath, Paths.getCustomFile(final_imageUri));
        }
    }

    /** 读取当前显示图片的实际尺寸. */
    public int[] computeResourceWH() {
        // Goes through getShowUri, so calling this can also clear a missing edited image.
        return ImageUtil.readImageSize(getShowUri());
    }

    /**
     * 计算出用于创建图片控件时的初始大小. <br>
     * 1、如果任意宽度小于INIT_WIDTH，则为INIT_WIDTH <br>
     * 2、任意宽度大于或等于INIT_WIDTH都时为原图片宽度 <br>
     * 3、任意尺寸大于或等于CREATE_WEIDTH时，强制为CREATE_WEIDTH。 <br>
     * 4、按比例缩放，且宽或高其中之一并不等于上述条件，而是提前按比例缩小
     */
    public static int[] computeCreateWH(String fileUri) {
        // Default is 128x128, kept for a blank URI, an unreadable size or a zero side.
        int[] wh = new int[] {
                INIT_WIDTH, INIT_HEIGHT
        };
        if (!StringUtils.isBlank(fileUri)) {
            int[] iwh = ImageUtil.readImageSize(fileUri);
            if (iwh != null && (iwh[0] != 0 && iwh[1] != 0)) {
                // The larger side is clamped into [128, 256] and the other side scaled by the same
                // ratio, so small images are enlarged. Example: 512x256 becomes 256x128; 64x32
                // becomes 128x64; a 300x300 square takes the height branch and becomes 256x256.
                if (iwh[0] > iwh[1]) {// 如果宽比高大
                    if (iwh[0] >= CREATE_WIDTH) { // 宽度不超过CREATE_WIDTH
                        wh[0] = CREATE_WIDTH;
                    }
                    else if (iwh[0] < INIT_WIDTH) { // 任意宽度小于INIT_WIDTH
                        // 则为INIT_WIDTH
                        wh[0] = INIT_WIDTH;
                    }
                    else {
                        wh[0] = iwh[0];// 宽取图片宽度
                    }
                    // 高按比例伸缩
                    float pro = wh[0] * 1.0f / (iwh[0] * 1.0f);
                    wh[1] = Math.round(iwh[1] * 1.0f * pro);
                }
                else {// 如果高比宽大
                    if (iwh[1] >= CREATE_HEIGHT) {// 任意高都为CREATE_HEIGHT
                        wh[1] = CREATE_HEIGHT;
                    }
                    else if (iwh[1] < INIT_HEIGHT) {// 任意高度不能小于INIT_HEIGHT
                        wh[1] = INIT_HEIGHT;
                    }
                    else {
                        wh[1] = iwh[1];
                    }
                    // Tall case. Example: 100x200 has a height within range, so the ratio is 1 and
                    // the result stays 100x200.
                    float pro = wh[1] * 1.0f / (iwh[1] * 1.0f);
                    wh[0] = Math.round(iwh[0] * 1.0f * pro);
                }
            }
        }
        return wh;
    }

}
