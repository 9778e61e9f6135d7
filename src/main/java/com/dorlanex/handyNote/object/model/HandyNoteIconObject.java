/*
 * Describes an icon control: a named icon with transparency, rotation and a text start position,
 * limited to 48 to 512 pixels on each side, which can be resized proportionally, rotated and
 * replaced. Its static computeCreateWH takes the image file's real size and derives the starting
 * width and height for a new icon.
 */
package com.dorlanex.handyNote.object.model;

import unnamed.ImageUtil;
import unnamed.StringUtils;

public class HandyNoteIconObject extends BSControl {

    /**
     * CREATE_* caps the larger side of a new icon in computeCreateWH. INIT_* is the fallback size
     * and also the floor for that larger side.
     */
    public final static int CREATE_WIDTH = 110;

    public final static int CREATE_HEIGHT = 110;

    public final static int INIT_WIDTH = 48;

    public final static int INIT_HEIGHT = 48;

    public static final String FIELD_ICON_NAME = "iconName";

    public static final String FIELD_ICON_TRANSPARENCY = "iconTransparency";

    public static final String FIELD_ICON_ROTATION = "iconRotation";

    public static final String FIELD_ICON_TEXT_POSITION = "icontTextStartPosition";

    public String iconName;

    public int iconTransparency = 255;

    public float iconRotation = 0;

    /**
     * -1 is the starting value until a text position is set.
     */
    public int icontTextStartPosition = -1;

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

    public boolean allowProportionalZoom() {
        return true;
    };

    /** 重写字样，允许旋转. */
    public boolean allowRotate() {
        return true;
    }

    @Override
    public boolean allowReplace() {
        return true;
    }

    public String getReourcePanelKey() {
        return "sub_menu_resource_symbol";
    }

    /**
     * 计算出用于创建图标控件时的初始大小. <br>
     * 1、如果任意宽度小于INIT_WIDTH，则为INIT_WIDTH <br>
     * 2、任意宽度大于或等于INIT_WIDTH都时为原图片宽度 <br>
     * 3、任意尺寸大于或等于CREATE_WEIDTH时，强制为CREATE_WEIDTH。 <br>
     * 4、按比例缩放，且宽或高其中之一并不等于上述条件，而是提前按比例缩小
     */

    public static int[] computeCreateWH(String fileUri) {
        // Starts at 48x48 and returns that unchanged when the URI is blank, the size can't be
        // read, or either side is zero. The zero check also keeps the ratio below from dividing by
        // zero.
        int[] wh = new int[] {
                INIT_WIDTH, INIT_HEIGHT
        };
        if (!StringUtils.isBlank(fileUri)) {
            int[] iwh = ImageUtil.readImageSize(fileUri);
            if (iwh != null && (iwh[0] != 0 && iwh[1] != 0)) {
                // Only the larger side is clamped into [48, 110]; the other side follows by ratio
                // and may end up below 48. A square image takes the height branch. Example:
                // 300x150 gives width 110, ratio 110/300, height round(55.0)=55; 30x20 gives width
                // 48, ratio 1.6, height 32.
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
                    // Same rule for tall images. Example: 90x200 gives height 110, ratio 0.55,
                    // width round(49.5)=50.
                    float pro = wh[1] * 1.0f / (iwh[1] * 1.0f);
                    wh[0] = Math.round(iwh[0] * 1.0f * pro);
                }
            }
        }
        return wh;
    }

}
