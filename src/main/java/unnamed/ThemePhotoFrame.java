/*
 * Describes one theme photo frame: its image file, its photo areas, the image's original size, its
 * categories and iapRefrence. parseAreas fills areas and rects from a string. resolveFilePath puts
 * a relative filePath under the theme's frame folder. buildFrameInfo checks that the file exists,
 * reads the image size when it is unknown, scales the rects to the screen and fills a single
 * reused PhotoFrame. toJson writes the descriptive fields back out.
 */
package unnamed;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.photo.PhotoFrameRect;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统相框
 *
 */
public final class ThemePhotoFrame extends SortableItem2 {
	/**
	 * id
	 */
	public String id;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 文件路径
	 */
	public String filePath;
	/**
	 * 各个区域
	 */
	public String[] areas;
	/**
	 * 各个区域
	 */
	public PhotoFrameRect[] rects;
	
	/**
	 * 最初的宽
	 */
	public int initWidth;
	/**
	 * 最初的高
	 */
	public int initHeight;

	/**
	 * 所在的主题
	 */
	public String themeDir;
	
	/**
	 * 所属的分组
	 */
	public String[] categories;
	/**
	 * 对应的iap标识
	 */
	public String iapRefrence;
	
	public ThemePhotoFrame() {
	}	
	
	public void setCategories(String[] categories) {
		this.categories = categories;
	}
	
	/**
	 * With no categories set the frame matches every category; otherwise a blank category never
	 * matches.
	 */
	public boolean containsCategory(String category){
		// A null or empty categories array matches anything, even a blank or null category.
		if(categories == null || categories.length == 0) {
			return true;
		}
		if(!StringUtils.isBlank(category)) {
			for(String c : categories) {
				if(c.equals(category)) {
					return true;
				}
			}
		}
		return false;
	}
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAreaCount() {
		return areas != null ? areas.length : 0;
	}

	/**
	 * 解析区域，格式为 "x,y,w,h,rotation"，多个区域以 ";" 分隔
	 */
	public void parseAreas(String autoLoadInfo){
		// A blank string leaves areas and rects as they were, including anything set by an earlier
		// call.
		if(StringUtils.isBlank(autoLoadInfo)) {
			return;
		}
		
		// Each ";"-separated entry becomes one area, so getAreaCount counts entries, including
		// ones that fail to parse.
		this.areas = autoLoadInfo.split(";");
		
		if(this.areas != null && this.areas.length > 0) {
			this.rects = new PhotoFrameRect[this.areas.length];

			// i only advances on a successful parse, and rects is cut to i after the loop, so
			// skipped or malformed entries leave no null slots.
			int i = 0;
			for(String c : this.areas) {
				try{
					if(c == null || c.length() <= 0) {
						continue;
					}
					String[] args = c.split(",");
					if(args.length < 5) {
						continue;
					}
					// A field that is not a number, as in "10,a,5,5,0", throws
					// NumberFormatException, and the empty catch drops that entry. Fields after
					// the fifth are ignored.
					int x = Integer.parseInt(args[0]);
					int y = Integer.parseInt(args[1]);
					int w = Integer.parseInt(args[2]);
					int h = Integer.parseInt(args[3]);
					int r = Integer.parseInt(args[4]);
					// Stored as left/top/right/bottom; for example "10,20,100,50,0" gives
					// (10,20,110,70) with rotation 0.
					this.rects[i++] = new PhotoFrameRect(x,y,x+w,y+h,r);
				}catch(Exception e){
				}
			}
			this.rects = Arrays.copyOf(this.rects, i);
		}
		
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Absolute paths are used as they are; relative ones are resolved under the theme's frame
	 * directory.
	 */
	private String resolveFilePath() {
		if(StringUtils.isBlank(filePath)) {
			return null;
		}
		// Only a leading "/" marks a path as absolute.
		if(filePath.startsWith("/")) {
			return filePath;
		}
		return AppPaths.getPhotoFrameDirFor(this.themeDir) + this.filePath;
	}
	
	public String getPreviewPath() {
		if(StringUtils.isBlank(filePath)) {
			return null;
		}

		// For "a/frame.png" the preview is "a/frame_preview.jpg"; the original file is the
		// fallback when the preview is missing.
		int pos = filePath.lastIndexOf(".");
		// A file name without a dot skips the preview lookup and goes straight to the original
		// file.
		if(pos != -1){
			String pn = filePath.substring(0,pos);
			String pp = pn + "_preview.jpg";
			
			// As in resolveFilePath, an absolute preview path is used as it is.
			if(!pp.startsWith("/")) {
				pp = AppPaths.getPhotoFrameDirFor(this.themeDir) + pp;
			}
			File frame = new File(pp);
			if(frame.exists()) {
				return pp;
			}
		}

		return resolveFilePath();
	}
	
	public boolean hasFile() {
		// True only when the path resolves and a file exists there. A relative filePath with a
		// null themeDir is still resolved through AppPaths.
		String path = resolveFilePath();
		if(StringUtils.isBlank(path)) {
			return false;
		}
		File frame = new File(path);
		return frame.exists();
	}
	
	/**
	 * One instance is reused, so each buildFrameInfo call overwrites and returns the same object.
	 */
	PhotoFrame frameInfo = new PhotoFrame();
	/**
	 * @return 创建系统相框 Model
	 */
	public PhotoFrame buildFrameInfo() {
		String path = resolveFilePath();
		// Returns null when there is no path or no file, leaving frameInfo with its earlier
		// contents.
		if(StringUtils.isBlank(path)) {
			return null;
		}
		File frame = new File(path);
		if(!frame.exists()) {
			return null;
		}
		frameInfo.id = this.id;
		frameInfo.path = Paths.genPhotoFrameUri(path);
		frameInfo.name = this.name;
		// Missing size attributes are filled from the image itself and kept on this object for
		// later calls.
		if(initHeight <= 0 || initWidth <= 0) {
			// readImageSize gives width, then height. If it reports zeros, the scaling below is
			// skipped and the rects pass through unscaled. The size is then read again on the next
			// call.
			int[] wh = ImageUtil.readImageSize(path);
			this.initWidth = wh[0];
			this.initHeight = wh[1];
		}

        // sz holds the screen width, then the height. Both become the frame's width and height
        // whichever branch runs.
        int[] sz = ScreenManager.getScreenSize(ScreenManager.getContext());
        if(initWidth > 0 && initHeight > 0 && rects != null && rects.length > 0) {
        	// A landscape image is mapped onto the screen rotated: the axes are swapped and x is
        	// mirrored from the right edge.
        	boolean revert = initWidth > initHeight;

        	// Scale from image pixels to screen pixels; a 1080-wide screen and a 540-wide image
        	// give 2.0.
        	float fxN = 1.0f * sz[0] * 1.0f / initWidth;
        	float fyN = 1.0f * sz[1] * 1.0f / initHeight;

        	float fx =  1.0f * fxN;
        	float fy =  1.0f * fyN;
        	// For a landscape image the factors pair the screen width with the image height and
        	// the screen height with the image width. A 1080x1920 screen and a 1600x900 image give
        	// fx = 1080/900 = 1.2 and fy = 1920/1600 = 1.2.
        	if(revert){
        		fx = 1.0f * sz[0] * 1.0f / initHeight; 
        		fx = 1.0f * fx;
        		fy = 1.0f * sz[1] * 1.0f / initWidth; 
        		fy = 1.0f * fy;
        	}
        	PhotoFrameRect[] nrects = new PhotoFrameRect[this.rects.length];
        	int i = 0;
        	for(PhotoFrameRect r : this.rects){
        		// Portrait case: a 540x960 image on a 1080x1920 screen gives fx = fy = 2, so rect
        		// (10,20,110,70) becomes (20,40,220,140).
        		int nw = Math.round((float)r.getWidth() * fx);
        		int nh = Math.round((float)r.getHeight() * fy);
        		int nx = Math.round((float)r.left * fx);
        		int ny = Math.round((float)r.top * fy);
        		// With fx = fy = 1.2 and rect left 100, top 50, width 200, height 300: nw = 360,
        		// nh = 240, nx = round(1080 - 60 - 360) = 660, ny = 120.
        		if(revert){
        			nw = Math.round((float)r.getHeight() * fx);
        			nh = Math.round((float)r.getWidth() * fy);
        			nx = Math.round(sz[0] - (float)r.top * fx - nw);
        			ny = Math.round((float)r.left * fy);
        		}
        		// The rotation value is copied unchanged, even when the axes are swapped.
        		nrects[i++] = new PhotoFrameRect(nx,ny,nx + nw,ny + nh,r.rotation);
        	}
        	frameInfo.setRects(nrects);
        }else{
        	// Without a usable size the rects are passed on unscaled.
        	frameInfo.setRects(this.rects);
        }
        frameInfo.width = sz[0];
        frameInfo.height = sz[1]; 

		return frameInfo;
	}
	
	
	/**
	 * A JSONException only prints its trace; the partly filled object is still returned as text.
	 * Null areas or categories make put remove the key, so it is absent. themeDir and rects are
	 * never written.
	 */
	public String toJson(){
	    JSONObject jo = new JSONObject();
	    try {
		    // sort is the ordering field inherited from SortableItem2.
		    jo.put("sort", this.sort);
			jo.put("initWidth", this.initWidth);
			jo.put("initHeight", this.initHeight);
			jo.put("id", this.id);
			jo.put("name", this.name);
			jo.put("areas", toJsonArray(this.areas));
			jo.put("filePath", this.filePath);
			// The key is spelled "categorys" here; readers of this JSON must use the same
			// spelling.
			jo.put("categorys", toJsonArray(this.categories));
			jo.put("iapRefrence", this.iapRefrence);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

	private static JSONArray toJsonArray(String[] values) {
		return values != null ? new JSONArray(Arrays.asList(values)) : null;
	}


	public void setInitWidth(int initWidth) {
		this.initWidth = initWidth;
	}


	public void setInitHeight(int initHeight) {
		this.initHeight = initHeight;
	}

	public String getThemeDir() {
		return themeDir;
	}

	public void setThemeDir(String themeDir) {
		this.themeDir = themeDir;
	}
	
	
}
