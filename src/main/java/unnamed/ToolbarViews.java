package unnamed;

import android.view.View;

import com.dorlanex.handyNote.generaltools.sliderchooser.SliderChooserView;

/**
 * 页面工具条信息类
 */
public final class ToolbarViews
{
    //当前view
    public static View currentView;
    //当前滑动条
    public static SliderChooserView sliderChooser;
}
