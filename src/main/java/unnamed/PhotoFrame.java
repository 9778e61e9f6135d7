/*
 * Holds one photo frame's id, name, slot rectangles and a per-slot selection flag array, plus its
 * grid size and display size.
 */
package unnamed;

import com.dorlanex.handyNote.photo.PhotoFrameRect;

/**
 * 相框结构
 */
public final class PhotoFrame {
	// 相框唯一标识
	public String id;
	// 相框名称
	public String name;
	public String path;
	
	// 相框可用容器位置组
	public PhotoFrameRect[] rects;
	// 相框选择状态, 标识相框中哪些位被选择
	public boolean[] selected;
	
	// 行列数
	public int rows;
	public int columns;

	// 显示尺寸 (the screen size the rects were scaled to)
	public int width;
	public int height;
	
	@Override
	public boolean equals(Object obj) {
		// Equal when identical, or when both ids are non-null and match ignoring case, e.g. "A1"
		// equals "a1".
		boolean result = super.equals(obj);
		if(!result && obj instanceof PhotoFrame) {
			PhotoFrame that = (PhotoFrame)obj;
			if(that.id != null && this.id != null && this.id.equalsIgnoreCase(that.id)) {
				result = true;
			}
		}
		
		return result;
	}
	
	public void setRects(PhotoFrameRect[] rects){
		this.rects = rects;
		// Only a non-empty array replaces selected with a fresh all-false one; null or empty rects
		// keep the old selected array.
		if(this.rects != null && this.rects.length > 0){
			this.selected = new boolean[this.rects.length];
		}
	}
	
	public int getRectCount() {
		return (rects != null) ? rects.length : 0;
	}
	
	public PhotoFrameRect getRect(int index) {
		return (index >= 0 && rects != null && rects.length > index) ? rects[index] : null;
	}
	
	/** 选择相框中的指定位 */
	public void select(int index) {
		// Indexes outside selected do nothing; a valid change also resets the helper's frame
		// selection to null.
		if(index >= 0 && selected != null && selected.length > index) {
			selected[index] = true;
			PhotoFrameHelper.setFrameSelection(null);
		}
	}
	
	/** 取消相框中指定位的选择 */
	public void deselect(int index) {
		if(index >= 0 && selected != null && selected.length > index) {
			selected[index] = false;
			PhotoFrameHelper.setFrameSelection(null);
		}
	}
}
