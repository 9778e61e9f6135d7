/*
 * A CordovaWebView that returns from getModel whatever HandyNoteWebAppModel was last handed to
 * setHandyNoteWebAppModel, or null until that setter has been called.
 */
package com.dorlanex.handyNote.webapp;

import android.content.Context;
import android.util.AttributeSet;

import org.apache.cordova.CordovaWebView;

import unnamed.ModelSetter;
import unnamed.WebAppModelProvider;

public class FullWebAppView extends CordovaWebView implements WebAppModelProvider, ModelSetter{
	
	HandyNoteWebAppModel model;
	public FullWebAppView(Context context) {
	        super(context);
	    }

	public FullWebAppView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	public void setHandyNoteWebAppModel(HandyNoteWebAppModel m) {
	        model = m;
	    }
    /**
     * 获取控件数据对象
     */
    @Override
    public final HandyNoteWebAppModel getModel() {
        return model;
    }



}
