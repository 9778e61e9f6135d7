/*
 * A CordovaWebView living inside HandyNoteWebAppContainer that reads its model from that container
 * instead of storing one, so its model setter does nothing. It records when destroy has run so
 * that later freeMemory calls are skipped.
 */
package com.dorlanex.handyNote.webapp;

import android.content.Context;
import android.util.AttributeSet;

import org.apache.cordova.CordovaWebView;

import unnamed.ModelSetter;
import unnamed.WebAppModelProvider;

public class HandyNoteWebAppView  extends CordovaWebView implements WebAppModelProvider, ModelSetter{
	private HandyNoteWebAppContainer container;
	private boolean destroyed = false;
	public HandyNoteWebAppView(Context context) {
        super(context);
    }

	public HandyNoteWebAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	@Override
	public void destroy() {
		destroyed = true;
		super.destroy();
	}


	@Override
	public void freeMemory() {
		if (!destroyed) {
			super.freeMemory();
		}
	}

	public void setContainer(HandyNoteWebAppContainer container) {
        this.container = container;
    }

	public void setHandyNoteWebAppModel(HandyNoteWebAppModel model) {
	}

    /**
     * 获取控件数据对象
     */
    @Override
    public final HandyNoteWebAppModel getModel() {
        // Null until setContainer runs; afterwards it is the container's control cast to
        // HandyNoteWebAppModel.
        return container != null?container.getControlModel():null;
    }	   

}
