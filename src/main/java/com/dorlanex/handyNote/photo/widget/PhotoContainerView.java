/*
 * Container view that lays out photo slots from a PhotoFrame and keeps a FrontImgView overlay
 * topmost, showing the frame's artwork. applyPhotoFrame builds one CommandBatch: it queues
 * Callback commands for the old slots and their photos and creates a FrameModel per rect. It then
 * re-attaches old photos to new slots in order before running the batch. The overlay starts with a
 * placeholder, and the frame image is decoded on a background thread and delivered through
 * imageHandler. The PhotoFrame is resolved lazily from the model's photoframeid.
 */
package com.dorlanex.handyNote.photo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.photo.PhotoFrameRect;
import com.dorlanex.handyNote.widget.AbstractContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.Callback;
import unnamed.CommandBatch;
import unnamed.CreatePhotoContainerAction;
import unnamed.CreateWordCommand;
import unnamed.EditorPanel;
import unnamed.FrameAttachAction;
import unnamed.ControlEvent.EventPayload;
import unnamed.ImageUtil;
import unnamed.PhotoFrame;
import unnamed.PhotoFrameHelper;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.StringUtils;
import unnamed.R;

public class PhotoContainerView extends AbstractContainer {

	public PhotoContainerView(Context context) {
		super(context);
		this.setFocusable(false);
		this.setFocusableInTouchMode(false);
		this.setClickable(false);
	}
	
	/**
	 * PhotoContainer是不可作为容器使用的，不提供子对象的支持
	 */
	@Override
	public final boolean containsPoint(int x, int y) {
		return false;
	}

	@Override
	public final void  addItemToContainer(SelectableView objView) {
		super.addItemToContainer(objView);
		this.ensureFrontImageOnTop(objView);
	}

	@Override
	public final void addChild(SelectableView objView, RelativeLayout.LayoutParams lParams,
			int index, boolean isNew) {
		super.addChild(objView, lParams, index, isNew);
		this.ensureFrontImageOnTop(objView);
	}
	
	/**
	 * Re-adding the overlay moves it to the end of the child list, so it draws above every slot
	 * and photo; adding the overlay itself does not trigger this.
	 */
	private void ensureFrontImageOnTop(SelectableView objView){
		if(objView != null && !(objView instanceof FrontImgView)){
			bringFrontImageToTop();
		}
	}
	
	/**
	 * 应用指定的图片框架
	 * @param photoFrame
	 */
	public final boolean applyPhotoFrame(PhotoFrame photoFrame){
		if(photoFrame == null){
			return false;
		}
		// Reapplying an equal frame does nothing and returns false.
		if(photoFrame.equals(this.photoFrame)){
			return false;
		}
		
		//没有背景图片的不作为图片框架使用
		if(StringUtils.isBlank(photoFrame.path)){
			return false;
		}
		
		// The cast requires the model to be a PhotoContainerModel.
		PhotoContainerModel containerModel = (PhotoContainerModel) this.layoutText();
		//清理控件
		List<PhotoModel> oldPhotoModels = new ArrayList<PhotoModel>();
		
		CommandBatch cmdBatch = new CommandBatch();
		List<SelectableView> oldFrameViews = this.layoutData.items;
		if(oldFrameViews != null && oldFrameViews.size()>0){
			// For each old slot, a photo (if any) is queued first and then the slot itself; photos
			// keep slot order.
			for(SelectableView item:oldFrameViews){
				if(item instanceof FrameView){
					FrameView view = (FrameView) item;
					PhotoModel child = view.getFrameModel().getChildModel();
					if(child != null){
						oldPhotoModels.add(child);
						Callback undoRedoAction = new Callback(child,child.getDefaultView());
						cmdBatch.add(undoRedoAction);
					}
					Callback undoRedoAction = new Callback(view.layoutText(),view);
					cmdBatch.add(undoRedoAction);
				}
			}
		}
       
		List<FrameModel> newFrames = new ArrayList<FrameModel>();
		//构造model
		PhotoFrameRect[] frameRects = photoFrame.rects;
		if(frameRects != null && frameRects.length>0){
			int i = 0;
			int size = frameRects.length;
			// One FrameModel per rect, carrying rect index i. A null result skips that rect, so
			// positions in newFrames can fall behind the rect indices.
			for(; i<size; i++){
				PhotoFrameRect frameRect = frameRects[i];
				FrameModel frameModel = CreatePhotoContainerAction.createFrameModel((PhotoContainerModel)this.layoutText(), frameRect, i);
				if(frameModel!=null){
					CreateWordCommand createWordCommand = new CreateWordCommand(this, frameModel);
					cmdBatch.add(createWordCommand);
					newFrames.add(frameModel);
				}
			}
		}
		
		//处理被替换的对象
		if(newFrames.size()>0 && oldPhotoModels.size()>0){
			int size = newFrames.size();
			int i = 0;
			// Pairs by position up to the shorter list: with 3 old photos and 2 new slots, the
			// first two photos are refitted into slots 0 and 1, and the third gets no new slot.
			for(; i<size && i<oldPhotoModels.size(); i++){
				FrameModel frame = newFrames.get(i);
				PhotoModel photoModel = oldPhotoModels.get(i);
				if(frame!=null&&photoModel!=null){
					PhotoFrameRect photoFrameRect = frame.getPhotoFrameRect(photoFrame);
					CreatePhotoContainerAction.fitImageToFrame(photoModel, frame, photoFrameRect);
					FrameAttachAction frameAttachAction = new FrameAttachAction(frame, photoModel);
					cmdBatch.add(frameAttachAction);
					frame.frame_free = false;
				}
			}
		}
		oldPhotoModels.clear();
		newFrames.clear();
		
		//执行对photoframe的处理
		this.photoFrame = photoFrame;
		containerModel.photoframeid = photoFrame.id;
		cmdBatch.execute();
		
		// The overlay is rebuilt for the new frame, and the page view is enabled.
		refreshFrontImage();
		
		ScreenManager.setPageViewEnabled(true);
		return true;
	}

	@Override
	public final void applyContainerStyle(EventPayload event) {
		super.applyContainerStyle(event);
		refreshFrontImage();
	}

	@Override
	public final void onObjectDeleted(EventPayload event) {
		super.onObjectDeleted(event);
	}
	
	private void refreshFrontImage(){
		if (frontImage != null && frontImage.getParent()!=null) {
            // Errors while detaching the old overlay are ignored; its reference is dropped either
            // way.
            try {
            	((ViewGroup)frontImage.getParent()).removeView(frontImage);
            } catch (Exception e) {
            }
            frontImage = null;
        }
	    
		PhotoContainerModel containerModel = (PhotoContainerModel) this.layoutText();
		
		// The new overlay is sized to the model's width and height and shows the default image
		// until the frame art arrives.
		frontImage = new FrontImgView(getContext());
		frontImage.fixedWidth = containerModel.width;
		frontImage.fixedHeight = containerModel.height;

		frontImage.setScaleType(ImageView.ScaleType.FIT_XY);
		frontImage.setImageResource(R.drawable.image_default);
        
		photoFrame = this.getPhotoFrame();
		if(photoFrame !=null){
			final String fileName = photoFrame.path;
			// The file is resolved and decoded off the calling thread. A missing file or failed
			// decode leaves the placeholder, and a successful decode goes to imageHandler.
			new Thread(){
				@Override
				public void run() { 
					String backImage = Paths.getPhotoFrameFile(fileName);
					if(!StringUtils.isEmptyOrNullString(backImage)){
						File file = new File(backImage);
						if(file.exists()){
							Bitmap bmp = ImageUtil.decodeFileOriented(backImage, 0, true);
						    if (bmp != null) {
						  	  	Message msg = imageHandler.obtainMessage(0, bmp);
						  	  	imageHandler.sendMessage(msg);
						    }
						}
					}
				}
			}.start();
		}
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = 0;
        params.topMargin = 0;
        frontImage.setLayoutParams(params);
        
        // Added last, so the overlay starts on top of existing children.
        addView(frontImage);
		
	}
	
	/**
	 * 刷新图片边框，以放置必要的图片边框对象在需要的顶层
	 */
	public final void bringFrontImageToTop(){
		if(frontImage != null)
		{
			removeView(frontImage);
			addView(frontImage);
		}
	}
	
    FrontImgView frontImage = null;
    /**
     * Created with the view, so it runs on that thread's looper. It sets the bitmap on whichever
     * overlay is current when the message arrives.
     */
    Handler imageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
          Bitmap bitmap = (Bitmap) msg.obj;
          if(bitmap != null && frontImage != null){
            frontImage.setImageBitmap(bitmap);
          }
        }
    };
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setCalWH(false);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private PhotoFrame photoFrame;
	boolean hasPhotoFrame = true;
	public void setPhotoFrame(){
		EditorPanel editorPanel = ScreenManager.getPageContainer();
		if(editorPanel!=null){
			// The key is the model's photoframeid. With no editor panel, photoFrame and
			// hasPhotoFrame stay as they were and the frame selection is left alone.
			this.photoFrame = editorPanel.getPanelByKey(((PhotoContainerModel)this.layoutText()).photoframeid);
			if(this.photoFrame==null){
				hasPhotoFrame = false;
			}
			else{
				hasPhotoFrame = true;
			}
			PhotoFrameHelper.setFrameSelection(null);
		}
	}
	
	/**
	 * 是否可以用来编制照片框,如果可以，返回使用的框架定义，如果不行，返回null
	 * @return
	 */
	public final PhotoFrame getPhotoFrame(){
		// Lazy: while the lookup keeps failing, each call repeats it and clears PhotoFrameHelper's
		// frame selection again.
		if(this.photoFrame == null){
			this.setPhotoFrame();
		}
		return this.photoFrame;
	}
	
	/**
	 * 返回所有的框架视图
	 * @return
	 */
	public final List<FrameView> getFrameViews(){
		// Each call returns a new list in child order, empty when there are no slots.
		List<FrameView> frameList = new ArrayList<FrameView>();
		List<SelectableView> children = this.layoutData.items;
		if(children != null && children.size()>0){
			for(SelectableView view:children){
				if(view instanceof FrameView){
					FrameView frameView = (FrameView) view;
					frameList.add(frameView);
				}
			}
			return frameList;
		}
		return frameList;
	}
	
	/**
	 * 返回当前空闲的，自由的框架视图
	 * @return
	 */
	public final FrameView getFreeFrameView(){
		// Returns the first empty slot in child order, or null if all are filled.
		List<SelectableView> children = this.layoutData.items;
		if(children != null && children.size()>0){
			for(SelectableView view:children){
				if(view instanceof FrameView){
					FrameView frameView = (FrameView) view;
					if(frameView.isFrameUsable()){
						return frameView;
					}
				}
			}
		}
		return null;
	}

}
