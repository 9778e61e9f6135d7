/*
 * Image object placed inside a FrameModel slot. It cannot be resized, rotated, re-parented or
 * re-levelled, but it can be selected inside its container. The frame rect comes from its parent
 * FrameModel, and setMoveArea derives a movement range from how far the image overflows that
 * rect's scaled size. getMoveArea shifts that range into screen coordinates, using the FrameView
 * reached through the default view's initPaint container.
 */
package com.dorlanex.handyNote.photo.widget;

import android.graphics.Rect;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.photo.PhotoFrameRect;

import unnamed.PersistentObject;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.ViewContainer;

/**
 * 照片对象模型，用来在图片框中装载图片
 */
public class PhotoModel extends HandyNoteImageObject {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 是否允许在容器内选择
	 * @return
	 */
	@Override
	public boolean allowSelectInContainer(){
		return true;
	}
	
	@Override
	public boolean allowResize() {
		return false;
	}
	
	@Override
	public boolean allowRotate() {
		return false;
	}
	
	@Override
	public boolean allowChangeParent() {
		return false;
	}
	
	/**
	 * Null until setMoveArea runs. The non-selection path of getMoveArea returns this field
	 * itself, not a copy.
	 */
	Rect moveArea;

	@Override
	public Rect getMoveArea(boolean forSelection) {
		Rect rect = moveArea;
		// For selection, a copy is offset by the frame's screen position, less the visible frame
		// offset. For example, (-100,-150,0,0) with the frame at (40,300) and offset 60 becomes
		// (-60,90,40,240).
		if(forSelection&&moveArea!=null){
			rect = new Rect(moveArea);
			int[] offsetXY = this.getFrameViewScreenOffsetXY();
			if(offsetXY != null){
				int visibleOffset = ScreenManager.getVisibleFrameOffset();
				rect.offset(offsetXY[0], offsetXY[1]-visibleOffset);
			}
		}
		return rect;
	}

	@Override
	public boolean allowChangeLevel() {
		return false;
	}
	
	/**
	 * 返回框架视图
	 * @return
	 */
	public FrameView getFrameView(){
		SelectableView view = this.getDefaultView();
		if(view == null){
			return null;
		}
		// The view's container comes from initPaint; anything other than a FrameView gives null.
		ViewContainer parent = view.initPaint();
		if(parent != null && (parent instanceof FrameView)){
			FrameView frameView = (FrameView) parent;
			return frameView;
		}
		return null;
	}
	
	/**
	 * 取框架窗口的屏幕xy位置
	 * @return
	 */
	public int[] getFrameViewScreenOffsetXY(){
		int[] rc = new int[2];
		
		FrameView frameView = this.getFrameView();
		if(frameView == null){
			// Without a frame view the result stays {0, 0}.
			return rc;
		}
		
		frameView.getLocationOnScreen(rc);
		
		return rc;
	}
	
	public void setMoveArea(){
		moveArea = new Rect();
		PhotoFrameRect frameRect = this.getPhotoFrameRect();
		if(frameRect!=null){
			int[] imageSize = this.getRealWH();
			int[] scaledSize = frameRect.getScaledSize();
			// A negative gap means the image overflows the frame. For example, a 400x300 frame
			// with a 500x450 image gives the area (-100,-150,0,0). Without a frame rect, the area
			// is an empty Rect.
			int diffW = scaledSize[0] - imageSize[0];
			int diffH = scaledSize[1] - imageSize[1];
			moveArea.set(diffW, diffH, 0, 0);
		}
	}
	
	public FrameModel getFrameModel(){
		Container parent = this.getParent();
		if(parent == null){
			return null;
		}
		// Any parent other than a FrameModel counts as no frame.
		if(parent instanceof FrameModel){
			return (FrameModel) parent;
		}
		return null;
	}
	
	/**
	 * 取该照片模型对应的图片框架信息
	 * @return
	 */
	public PhotoFrameRect getPhotoFrameRect(){
		FrameModel parent = this.getFrameModel();
		if(parent==null){
			return null;
		}
		
		PhotoFrameRect photoFrameRect = parent.getPhotoFrameRect();
		return photoFrameRect;
	}


	@Override
	public String getSingleClickContextMenu() {
		return "PhotoObjectMenu";
	}
	
	@Override
	public PersistentObject clone(){
		// Both copy methods use the same clone call with the HandyNoteImageObject class, so they
		// behave identically.
		return this.clone(HandyNoteImageObject.class);
	}
	
	@Override
	public PersistentObject originalClone(){
		return this.clone(HandyNoteImageObject.class);
	}
}
