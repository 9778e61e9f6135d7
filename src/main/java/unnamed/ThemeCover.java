/*
 * Describes one cover theme: its id, name, text color, image file, optional category list and base
 * dir. Covers come from CoverXmlLoader or from fromJson, which also registers them with
 * ThemeManager.addPageTheme. toJson writes the fields that fromJson reads back. containsCategory
 * filters covers by category, and getCoverPath resolves the image file on disk.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeCover extends SortableItem2 {
    /**
     * Set to true by fromJson, marking a cover restored from JSON.
     */
    public boolean loaded;
    public String id;
    public String baseDir;
    public String name;
    public int textColor;
    public String iapReference;
    public String filePath;
    public String[] categorys;

    public final void setCategorys(String[] categorys) {
        this.categorys = categorys;
    }

    /**
     * Returns true when no categories are configured (null or empty), or when one entry equals
     * categoryId exactly. With categories configured, a blank categoryId gives false. For example,
     * {"a", "b"} with "b" is true and with "c" is false.
     */
    public final boolean containsCategory(String categoryId) {
        boolean bcateConfigured = false;
        if (this.categorys != null && this.categorys.length != 0) {
            if (!StringUtils.isBlank(categoryId)) {
                String[] arrstring = this.categorys;
                for (String cid : arrstring) {
                    if (cid.equals(categoryId)) {
                        return true;
                    }
                }
                return bcateConfigured;
            }
        } else {
            // no categories configured: the cover fits every category
            bcateConfigured = true;
        }
        return bcateConfigured;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * A blank filePath falls back to default_cover.png in the shared cover dir, and a path
     * starting with '/' is used as is. Anything else is appended to the cover dir for baseDir, so
     * "c1.png" becomes getCoverDir(baseDir) + "c1.png".
     */
    public final String getCoverPath() {
        String strFile = "";
        strFile = StringUtils.isBlank(this.filePath) ? ThemeCover.getDefaultCoverPath() : (this.filePath.startsWith("/") ? this.filePath : AppPaths.getCoverDir(this.baseDir) + this.filePath);
        return strFile;
    }

    public final boolean hasCoverFile() {
        String coverPath = this.getCoverPath();
        File coverFile = new File(coverPath);
        return coverFile.exists();
    }

    public static String getDefaultCoverPath() {
        return AppPaths.getCoverDir(null) + "default_cover.png";
    }

    /**
     * The IAP reference is written under the key iapRefrence, the same spelling fromJson reads.
     * loaded and baseDir are not written.
     */
    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sort", this.sort);
            json.put("id", this.id);
            json.put("name", this.name);
            json.put("textColor", this.textColor);
            json.put("filePath", this.filePath);
            json.put("categorys", this.categorys == null ? null : new JSONArray(Arrays.asList(this.categorys)));
            json.put("iapRefrence", this.iapReference);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Every scalar key is required: a missing one throws JSONException, which is printed and
     * yields null with nothing registered. A missing categorys array is caught separately and
     * leaves categorys null. A blank input also returns null.
     */
    public static ThemeCover fromJson(String jsonStr) {
        if (!StringUtils.isBlank(jsonStr)) {
            ThemeCover cover = new ThemeCover();
            try {
                JSONObject json = new JSONObject(jsonStr);
                cover.sort = json.getInt("sort");
                cover.id = json.getString("id");
                cover.name = json.getString("name");
                cover.textColor = json.getInt("textColor");
                cover.filePath = json.getString("filePath");
                cover.iapReference = json.getString("iapRefrence");
                try {
                    JSONArray arr = json.getJSONArray("categorys");
                    if (arr != null) {
                        String[] cates = new String[arr.length()];
                        for (int i = 0; i < arr.length(); ++i) {
                            cates[i] = arr.getString(i);
                        }
                        cover.categorys = cates;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a fully read cover is flagged loaded and registered with ThemeManager
                // before being returned.
                cover.loaded = true;
                ThemeManager.getInstance().addPageTheme(cover);
                return cover;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final String getBaseDir() {
        return this.baseDir;
    }

    public final void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }
}
