/*
 * Backs a photo object on the page with an image view, treating the view's attached control as a
 * PhotoModel whenever it is one. When the view is attached to the window, the model's move area is
 * set from it. On an image change, the new URIs are written into the model and the image is
 * refitted to its frame. The view is then released, refreshed, re-laid-out and moved, and paging
 * is re-enabled.
 */
package com.dorlanex.handyNote.photo.widget;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.photo.PhotoFrameRect;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

import unnamed.ControlEvent;
import unnamed.CreatePhotoContainerAction;
import unnamed.ScreenManager;
import unnamed.StringUtils;

public class PhotoView extends HandyNoteImageView {

	public PhotoView(Context context) {
		super(context);
	}

	@Override
	public final void onObjectCreate(ControlEvent.EventPayload event) {
		super.onObjectCreate(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 在此获取控件大小, 设置可移动最大区域
		PhotoModel model = isInVisibleArea();
		if (model != null) {
			model.setMoveArea();
		}
	}

	/**
	 * 获取PhotoModel对象
	 */
	public final PhotoModel isInVisibleArea() {
		// Returns the control only when it is a PhotoModel; a null control or any other type
		// yields null, so every caller must null-check the result.
		BSControl com = this.layoutText();
		if ((com != null) && (com instanceof PhotoModel))
			return (PhotoModel) com;
		else
			return null;
	}

	/**
	 * 图片加载、更新
	 * @param imageUri 图片Uri
	 * @param finalImageUri 最终使用的图片Uri
	 * @param forceUpdate 是否强制更新，true：强制更新；false：当原Uri地址与加载的Uri不同时进行更新
	 * @return 是否更新或加载成功
	 */
	@Override
	public final boolean updateImage(String imageUri, String finalImageUri, boolean forceUpdate) {
		boolean isUpdated = false;
		// A blank URI is never loaded: the model is left untouched and false is returned.
		if (!StringUtils.isBlank(imageUri)) {
			PhotoModel photoModel = isInVisibleArea();
			if (photoModel != null) {
				if (photoModel != null) {
					boolean isSame;
					// A model with no previous URI always counts as different, so the first load
					// always goes through.
					if (photoModel.imageUri == null) {
						isSame = false;
					}
					else {
						// The comparison ignores case, so "A.JPG" against "a.jpg" counts as the
						// same image and is skipped unless forceUpdate is true.
						isSame = photoModel.imageUri.equalsIgnoreCase(imageUri);
					}

					if (forceUpdate || !isSame) {
						// The frame rect is read from the model and passed with the frame model to
						// fitImageToFrame, which fits the newly assigned image into that frame.
						PhotoFrameRect rect = photoModel.getPhotoFrameRect();
						photoModel.imageUri = imageUri;
						photoModel.final_imageUri = finalImageUri;
						CreatePhotoContainerAction.fitImageToFrame(photoModel, photoModel.getFrameModel(), rect);

						photoModel.setMoveArea();
						this.release();
						this.refreshImage();
						this.refreshLayout();
						MoveHandler.moveView(this);
						ScreenManager.setPageViewEnabled(true);
						isUpdated = true;
					}
				}
			}
		}
		
		// True only when the update branch ran; a blank URI, a non-photo control or an unchanged
		// URI without force all give false.
		return isUpdated;
	}

}
