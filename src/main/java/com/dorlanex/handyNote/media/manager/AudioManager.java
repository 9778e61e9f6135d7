/*
 * Holds one static reference to the audio view in use, so callers can test whether it is busy or
 * stop it, and a broadcast can reset it.
 */
package com.dorlanex.handyNote.media.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlanex.handyNote.widget.HandyNoteAudioView;

import unnamed.StringUtils;

/**
 * 声音播放播放/停止管理类
 */
public final class AudioManager {
    public static HandyNoteAudioView currentView;
    public static String currentAudioId;

    public static class AutoStopAudioBroadcastReceiver extends BroadcastReceiver {
    	
    	@Override
        public void onReceive(Context context, Intent intent) {
    		String audioPath=intent.getStringExtra("audioPath");
    		String audioId=intent.getStringExtra("audioID");
    		// Resets the current view only when both extras are present and the ID matches that
    		// view's layout text ID.
    		if("autostopallaudio".equals(intent.getAction())){
    			if(currentView!=null && !StringUtils.isBlank(audioPath) && !StringUtils.isBlank(audioId) && 
    					currentView.layoutText().id.equals(audioId)){
    				currentView.resetPlayback(audioPath,audioId);
    			}
    		}
        }
    }
    
    /**
     * 停止当前正在播放的声音控件
     */
    public static final void stopCurrent() {
    	if(currentView!=null) {
        	currentView.playCurrent();
        	currentView=null;
    	}
    }
    
    /**
     * 判断是否有声音正在播放
     */
    public static final boolean isCurrentPlaying() {
    	if(currentView!=null)
    		return currentView.isBusy();
    	return false;
    }
}
