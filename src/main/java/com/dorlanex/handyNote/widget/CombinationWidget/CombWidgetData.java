package com.dorlanex.handyNote.widget.CombinationWidget;

import com.dorlanex.handyNote.object.model.Container;

/**
 * 组合控件数据
 */
public class CombWidgetData extends Container {

}
