/*
 * Image view that cannot be selected, draws a photo frame and marks its empty photo slots.
 * setPhotoFrame looks up frame data in the editor panel by the model's photoframeid and clears any
 * pending slot selection. onDraw then shades each slot whose selected flag is false and centres a
 * tip bitmap in it. findRectIndexAt maps a touch to such a slot, and onFrameRectSelected records
 * it through PhotoFrameHelper.setFrameSelection. The paints and the fallback tip bitmap are static
 * and shared by all instances.
 */
package com.dorlanex.handyNote.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

import unnamed.ControlEvent;
import unnamed.EditorPanel;
import unnamed.ImageUtil;
import unnamed.PhotoFrame;
import unnamed.PhotoFrameHelper;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.R;

public class PhotoFrameView extends HandyNoteImageView {

	public PhotoFrameView(Context context){
		super(context);
	}

	public final PhotoFrameModel getFrameModel() {
		return (PhotoFrameModel) layoutText();
	}

	@Override
	public final boolean containsPoint(final int x, final int y) {
		//不允许选择
		return false;
	}
	
	@Override
	public final String getImageUri() {
		HandyNoteImageObject model = (HandyNoteImageObject)layoutText();
		return Paths.getPhotoFrameFile(model.getShowUri());
	}
	
	//override to set frame rects at real create
	@Override
	public final void onObjectCreate(ControlEvent.EventPayload event) {
		super.onObjectCreate(event);
		setPhotoFrame(true);
	}
	//set frame after resource model loaded
	public void setPhotoFrame(boolean fromImageIns) {
		setPhotoFrame();
		PhotoFrameHelper.cleanupFrames(this.getContext());  
	}
	public void setPhotoFrame() {
		EditorPanel ep = ScreenManager.getPageContainer();
		if (ep != null) {
			PhotoFrameModel model = (PhotoFrameModel)this.layoutText();
			
			// A missing panel entry sets frameLoaded to false, and getFrameData then returns null.
			frameData = ep.getPanelByKey(model.photoframeid);
			
			if(null == frameData){
				frameLoaded = false;
			}else{
				frameLoaded = true;
			}
			//reset frame selection, need select new one
			PhotoFrameHelper.setFrameSelection(null);
		}
	}
	public final PhotoFrame getFrameData(){
		if(frameLoaded) {
			// When marked loaded but no data is held yet, the lookup is run once more before the
			// field is returned.
			if(frameData == null) {
				setPhotoFrame(true);
			}
            return frameData;
        } else {
            return null;
        }
	}
	
	boolean frameLoaded = true;//true mean photo frame loaded or got without async loading 
	private PhotoFrame frameData;
	
	public static Paint framePaint = new Paint();
	public static Paint textPaint = new Paint();
	static int textHeight;
	public static Bitmap freeAreaTipBitmap;
	static{
		framePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		framePaint.setColor(0x80888888);
		framePaint.setStrokeWidth(2);
		textPaint.setColor(0xff0000ff);
		textPaint.setTextSize(42);
		textPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Text height is the full ascent-to-descent span of the 42px text, rounded up.
		textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}
	//draw any frame
	//录入区提示图片在渲染时才加载
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(frameData != null){
			int rn = frameData.getRectCount();
			
			for (int i = 0; i < rn; i++) {
				PhotoFrame frame = frameData;
				// A slot is drawn only when the selected array exists, has an entry for i and that
				// entry is false; slots whose flag is true, or that have no flag, are skipped.
				boolean used = !(i >= 0 && frame.selected != null && frame.selected.length > i && !frame.selected[i]);
				if(used)  continue; 
				PhotoFrameRect rect = frameData.getRect(i);
				if(rect == null) continue;
				// Saving and restoring around each slot keeps one slot's rotation from carrying
				// into the next.
				canvas.save();	
				
				final Rect drawRect = rect.toRect();
				if(rect.rotation != 0) {
					// Rotation is about the rectangle's own centre, e.g. a 200×100 rect with its
					// top-left at (10,20) turns around (110,70).
					float angle = rect.rotation % 360;
					float[] rotationCenter = rect.getRotationCenter();
					canvas.rotate(angle,rect.left + rotationCenter[0],rect.top + rotationCenter[1]);
				}
				canvas.drawRect(drawRect, framePaint);
			
				// Tip bitmaps are numbered from 1; when none exists for that number, a shared
				// bitmap from R.drawable.photo_free_area_tip is built once and reused.
				Bitmap bmp = PhotoFrameHelper.loadTipBitmap(getContext(),i + 1);
				if(bmp == null) {
					if(freeAreaTipBitmap == null) {
						freeAreaTipBitmap = ImageUtil.drawableToBitmap(getContext().getResources().getDrawable(R.drawable.photo_free_area_tip));
					}
					bmp = freeAreaTipBitmap;
				}
				if(bmp != null){

					int bWidth = bmp.getWidth(),bHeight = bmp.getHeight();
					// The bitmap is centred in the unrotated rect and drawn under the canvas
					// rotation.
					canvas.drawBitmap(bmp,drawRect.left + (drawRect.width() - bWidth) / 2,drawRect.top + (drawRect.height() - bHeight) / 2, null);
				}
			
				canvas.restore();
			}
		}
	}
	
	public final int findRectIndexAt(int x, int y) {
		if(frameData != null
				&& frameData.rects != null && frameData.selected != null) {
			int rn = frameData.rects.length;
			if(!(rn == 0 || frameData.selected.length == 0)) {
				// Returns -1 when the rect and flag arrays differ in length.
				if(rn != frameData.selected.length) {
					return -1;
				}
				//根据录入区是否已经选中进行过滤
				boolean[] filterArr = frameData.selected;
				int filterIndex = 0;
				for (boolean b : filterArr) {
					if(b) {
						filterIndex ++;
						continue;
					}
					// filterIndex advances for every flag, so it stays in step with rects even
					// when flagged slots are skipped; the returned index is the one just used.
					PhotoFrameRect prect = frameData.rects[filterIndex ++];
					// 96px hit area centered in the rect
					int left = prect.left + (prect.getWidth() - 96) / 2;int top = prect.top + (prect.getHeight() - 96) / 2;
					// Example: a rect from x 100 to 300 gives a hit box from 152 to 248.
					Rect needTestRect = new Rect(left,top,left + 96,top + 96);
					if(needTestRect.contains(x, y)) return filterIndex - 1;
				}
			}
		}
		return -1;
	}
	public final void onFrameRectSelected(int ri) {
		if(ri == -1) return;
		EditorPanel ep = ScreenManager.getPageContainer();
		if(ep != null){
			// The selection is recorded only when the model has a non-blank resource panel key,
			// which is first passed to the panel's setFontName.
			String rpanelKey = layoutText().getReourcePanelKey();
			if(!StringUtils.isBlank(rpanelKey))
				ep.setFontName(rpanelKey);
			else return;
			PhotoFrameHelper.FrameSelection selection = new PhotoFrameHelper.FrameSelection();
			selection.rect = frameData.getRect(ri);
			// Alongside the chosen rect, the selection stores this view's position among its
			// container's items and the model's position among its parent's objects.
			selection.imageIndex = this.container.getViewManager().items.indexOf(this);
			selection.objectIndex = this.layoutText().getParent().getObjectManager().getObjects().indexOf(this.layoutText());
			PhotoFrameHelper.setFrameSelection(selection);
		}
	}
	@Override
	public final boolean canSelect() {
		return false;
	}
	
}
