/*
 * Turns the frame overlay on the current page into a locked, fixed-size container covering the
 * screen with one frame per slot, then moves page images that overlap a slot into that frame. The
 * container and its frames are created through one command batch, and each matched image is
 * recreated inside its frame before the original is deleted. When a container view already exists,
 * no frame id is set or no frame matches it, only the final step runs, which removes the overlay
 * and re-enables the page view.
 */
package unnamed;

import android.graphics.Rect;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.photo.PhotoFrameModel;
import com.dorlanex.handyNote.photo.PhotoFrameRect;
import com.dorlanex.handyNote.photo.PhotoFrameView;
import com.dorlanex.handyNote.photo.widget.FrameModel;
import com.dorlanex.handyNote.photo.widget.PhotoContainerModel;
import com.dorlanex.handyNote.photo.widget.PhotoContainerView;
import com.dorlanex.handyNote.photo.widget.PhotoModel;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 填充相框: 为当前页面中的相框创建相框容器, 并把落在相框区域内的图片移入对应的相框.
 */
public final class PhotoFrameFiller {

	/** 填充相框的主过程 */
	public static void fillPhotoFrame() {
		PageView pageView = ScreenManager.getPageView();
		// Without a page view or an overlay nothing runs, not even the final cleanup.
		if(pageView == null) return ;
		
		PhotoFrameView frameView = PhotoFrameHelper.findFrameView(pageView);
		if(frameView == null) return ;
		
		if(PhotoFrameHelper.getContainerView() == null) {
			PhotoFrameModel frameModel = frameView.getFrameModel();
			// A blank id or an unknown frame skips building but still reaches the cleanup below.
			if(frameModel != null && !StringUtils.isBlank(frameModel.photoframeid)) {
				PhotoFrame photoFrame = PhotoFrameHelper.findPhotoFrame(frameModel.photoframeid);
				if(photoFrame != null) {
					int[] screen = ScreenManager.getScreenSize(pageView.getContext());
					
					PhotoContainerModel model = new PhotoContainerModel();
					model.photoframeid = frameModel.photoframeid;
					// Sized to the screen and placed at (0,0), then made unselectable, locked and
					// fixed in size.
					model.setProperty("width", screen[0]);
					model.setProperty("height", screen[1]);
					model.setParent((Container)pageView.layoutText());
					model.setProperty("left", 0);
					model.setProperty("top", 0);
					model.setAllowSelect(false);
					model.lock();
					model.fixed_wh = true; 	// 设定为固定尺寸, 不允许拉伸
					
					CommandBatch batch = new CommandBatch();
					batch.add(new CreateWordCommand(pageView, model));
					
					List<FrameModel> viewFrames = new ArrayList<FrameModel>();
					PhotoFrameRect[] phoFrameRects = photoFrame.rects;
					if(phoFrameRects != null && phoFrameRects.length > 0) {
						int count = phoFrameRects.length;
						for(int i = 0; i < count; i++) {
							PhotoFrameRect frameRect = phoFrameRects[i];
							// The slot index i ties each frame to its rect, so viewFrames.get(i)
							// below matches photoFrame.getRect(i).
							FrameModel vfModel = CreatePhotoContainerAction.createFrameModel(model, frameRect, i);
							vfModel.frame_free = true;
							
							// 添加frame模型
							batch.add(new FrameAttachAction(model, vfModel));
							viewFrames.add(vfModel);
						}
					}
					
					// 触发命令批次执行
					batch.execute();
					
					// 调整图片显示顺序到最前
					if(model.getDefaultView() != null) {
						PhotoContainerView containerView = (PhotoContainerView)model.getDefaultView();
						containerView.bringFrontImageToTop();
					}
					
					// ------------------------------------------------------------------------------------------------------------
					// -------------------------------------- 以下过程处理将图片填充到相框中 -----------------------------------------
					// -------------------------------------------------------------------------------------------------------------
					if(photoFrame.getRectCount() > 0 && viewFrames.size() == photoFrame.getRectCount()) {
						// Reached only when every slot got a frame, so index i names the same slot
						// in both lists.
						List<HandyNoteImageView> pictures = PhotoFrameHelper.getImageList();
						if(pictures != null && pictures.size() > 0) {
							
							for(int i = 0; i < photoFrame.getRectCount(); i++) {
								PhotoFrameRect frameRect = photoFrame.getRect(i);
								FrameModel viewFrame = viewFrames.get(i);
								// A frame without a view gets no image.
								if(viewFrame == null || viewFrame.getDefaultView() == null) continue ;
								
								ViewContainer frameContainer = (ViewContainer)viewFrame.getDefaultView();
								int[] frameSize = frameRect.getScaledSize();
								int[] framePos = frameRect.getPosition(frameSize);
								// The slot's scaled rectangle, e.g. size {100,80} at position
								// {20,30} gives Rect(20,30,120,110).
								Rect clip = new Rect(framePos[0], framePos[1], framePos[0]+frameSize[0], framePos[1]+frameSize[1]);
								for(int j = 0; j < pictures.size(); j++) {
									HandyNoteImageView picView = pictures.get(j);
									HandyNoteImageObject imageObj = picView.getImageObject();
									
									// Images without an image object or not overlapping the slot
									// are skipped.
									if(imageObj == null || !picView.intersectsRegion(clip)) continue;
									// Each slot takes only the first overlapping image in list
									// order; removing it keeps it from filling another slot, and
									// the break right after means the index shift causes no
									// skipped element.
									pictures.remove(picView);
									
									// create new PhotoModel
									PhotoModel newPIVO = new PhotoModel();
									newPIVO.imageUri = imageObj.imageUri;
									newPIVO.final_imageUri = imageObj.final_imageUri;
									CreatePhotoContainerAction.fitImageToFrame(newPIVO, viewFrame, frameRect);
									newPIVO.setParent(viewFrame);
									// The image URIs were copied to the new photo first, so the
									// original view can be deleted next.
									new CreateWordCommand(frameContainer, newPIVO).execute();
									
									ControlUtils.deleteControl(picView.layoutText(), picView);
									break ;
								}
							}
						}
					}
					
					viewFrames.clear();
				}
			}
		}
		
		// Runs on every path that passed both null checks, whether or not anything was filled.
		ControlUtils.deleteControl(frameView.layoutText(), frameView);
		ScreenManager.setPageViewEnabled(true);
	}

}
