/*
 * Describes one theme background: an id and name, parallel arrays of file names and stretch flags,
 * and a base directory under which the files resolve. The getters pick the first stretched or
 * unstretched file and a preview image. toJson and fromJson convert to and from the JSON form
 * ThemeManager uses, and fromJson also adds each parsed item to ThemeManager.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeItem extends SortableItem2 {
    public String id;

    public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}
	public final void setStretches(boolean[] stretches) {
		this.stretches = stretches;
	}

	public final void setFiles(String[] files) {
		this.files = files;
	}
	public final void setName(String name) {
		this.name = name;
	}

	public String name;
    /**
     * stretches[i] tells whether files[i] is a stretched background; both file getters return null
     * unless the two arrays are set and equal in length.
     */
    public boolean[] stretches;
    public String[] files;
    public String baseDir;

    public ThemeItem() {
    }
    
    /**
     * 返回拉伸背景的路径
     */
    public final String getStretchedFile()
    {
    	if(stretches==null || files==null)return null;
    	if(stretches.length!=files.length)return null;
    	// Returns the first match only; with stretches {false, true} and files {a.png, b.png}, the
    	// result is b.png resolved under the background directory.
    	for(int i = 0; i < stretches.length; i++)
    	{
    		if(stretches[i])
    		{
    			return resolvePath(files[i]);
    		}
    	}
    	return null;
    }

    /**
     * 返回非拉伸背景的路径
     */
    public final String getUnstretchedFile()
    {
    	if(stretches==null || files==null)return null;
    	if(stretches.length!=files.length)return null;
    	for(int i = 0; i < stretches.length; i++)
    	{
    		if(!stretches[i])
    		{
    			return resolvePath(files[i]);
    		}
    	}
    	return null;
    }
    /**
     * 返回背景文件的绝对路径
     * @param file
     */
    private String resolvePath(String file) {
    	// Plain concatenation, with no separator added between the directory and the file name.
    	return AppPaths.getBackgroundDir(baseDir)+file;
    }
    /**
     * 返回预览图路径
     */
    public final String getPreviewPath()
    {
    	// Prefers id plus _preview.jpg in the background directory; when that file is absent it
    	// falls back to the unstretched file, then the stretched one, and can return null.
    	String path = AppPaths.getBackgroundDir(baseDir)+id+"_preview.jpg";
    	File f = new File(path);
    	if (!f.exists()) {
    	    path = getUnstretchedFile();
    	    if (StringUtils.isBlank(path))
    		path = getStretchedFile();
    	}
    	return path;
    }

    /**
     * 返回ThemeManager形式的JSON字符串
     */
    public final String toJson() {
	JSONObject json = new JSONObject();
        try {
            json.put("sort", this.sort);
            json.put("id", this.id);
            json.put("name", this.name);
            JSONArray stretchArray = null;
            if (this.stretches != null) {
                stretchArray = new JSONArray();
                for (boolean s : this.stretches) stretchArray.put(s);
            }
            // The key is spelled stretchs, as fromJson reads it; a null array is put as null,
            // which leaves the key out rather than storing a JSON null.
            json.put("stretchs", stretchArray);
            json.put("files", this.files == null ? null : new JSONArray(Arrays.asList(this.files)));
        } catch (JSONException e) {
            // A JSONException is only logged, and the JSON built so far is still returned.
            e.printStackTrace();
        }
    return json.toString();
    }
    /**
     * 根据JSON对象来创建ThemeItem对象
     * @param json
     */
    public static ThemeItem fromJson(String json) {
	if (!StringUtils.isBlank(json)) {
	    ThemeItem tb=new ThemeItem();
	    try {
		JSONObject jsonObject=new JSONObject(json);
                // sort, id and name are required; if one is missing or mistyped, the outer catch
                // logs it and null is returned without registering anything.
                tb.sort=jsonObject.getInt("sort");
                tb.id=jsonObject.getString("id");
                tb.name=jsonObject.getString("name");
                // stretchs and files are optional; each is parsed in its own try, so a missing or
                // bad array just leaves that field null.
                try {
                  JSONArray jsonArray = jsonObject.getJSONArray("stretchs");
                  if (jsonArray!=null) {
	              boolean[] temp=new boolean[jsonArray.length()];
	              for (int i = 0; i < jsonArray.length(); i++) {
	        	  temp[i]=jsonArray.getBoolean(i);
	              }
	              tb.stretches=temp;
                   }
	        } catch (Exception e) {
                }
                try {
                  JSONArray jsonArray = jsonObject.getJSONArray("files");
                  if (jsonArray!=null) {
	              String[] temp=new String[jsonArray.length()];
	              for (int i = 0; i < jsonArray.length(); i++) {
	        	  temp[i]=jsonArray.getString(i);
	              }
	              tb.files=temp;
                   }
	        } catch (Exception e) {
                }
	    // Each successful parse adds the item to ThemeManager before returning it.
	    ThemeManager.getInstance().addNote(tb);
	    return tb;
	    } catch (JSONException e) {
	    e.printStackTrace();
	    }
        }
    return null;
    }

    public final String getBaseDir() { return baseDir; }
    public final void setBaseDir(String baseDir) { this.baseDir = baseDir; }
}
