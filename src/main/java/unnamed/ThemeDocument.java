/*
 * A document theme: its names, cover, preview images, categories and version, and where its files
 * live, either in a local recommended resource folder or in a data directory under basePath. The
 * path helpers choose between those two layouts using local and rootDir, while needsUpdate and
 * isAvailable decide whether the theme must be fetched. toJson and fromJson turn it into and out
 * of a JSON string whose keys must match on both sides. getBlankDocument supplies one cached
 * special instance with id "-1", which getName and getThumbnail treat specially.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeDocument extends SortableItem2
{
    public String        basePath;
    public String[]      categories;
    public String        cover;
    public String        dataDir;
    public String        desc;
    public boolean       local;
    public int           sort3;
    public String        id;
    public String        iapReference;
    public boolean       installed;
    public String        nameFallback;
    public String        nameZh;
    public List<PageDocument> pages;
    public String[]      previews;
    public String[]      tags;
    public double        weight;
    public String        rootDir;
    public String        version;
    public boolean       visible;
    /**
     * True only on the instance made by getBlankDocument; getName then reads the title resource
     * instead of the stored names.
     */
    public  boolean       blankDocument  = false;
    
    /**
     * Set by fromJson after a successful parse.
     */
    public boolean loaded;
    /**
     * Read by isBundled, which DocumentIdList.needsDownload checks; getBlankDocument sets it true.
     */
    public boolean bundled;

    public final boolean getInstalled()
    {
        return this.installed;
    }

    public final void setInstalled(boolean installed)
    {
        this.installed = installed;
    }

    public final boolean isLocal()
    {
        return this.local;
    }

    public final void setLocal(boolean local)
    {
        this.local = local;
    }

    public final String getRootDir()
    {
        return this.rootDir;
    }

    public final void setRootDir(String rootDir)
    {
        this.rootDir = rootDir;
    }

    public final boolean hasBasePath()
    {
        return !StringUtils.isBlank(this.basePath);
    }

    public final void setNameFallback(String nameFallback)
    {
        this.nameFallback = nameFallback;
    }

    public final void setDataDir(String dataDir)
    {
        this.dataDir = dataDir;
    }

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getName()
    {
    	String tmpName = "";
    	// The blank document's title is fetched on every call, so it follows the current resources
    	// rather than the copy stored in nameZh.
    	if(this.blankDocument)
    	{
    		tmpName = ThemeManager.getInstance().getStringById(R.string.blank_document_title);
    		return tmpName;
    	}
    	
        String language = Locale.getDefault().getLanguage();
        // In a zh locale nameZh wins and nameFallback is the fallback; elsewhere the order is
        // reversed, and the fallback is returned even if it is blank.
        if ((!StringUtils.isBlank(language)) && (language.equalsIgnoreCase("zh")))
        {
            if (!StringUtils.isBlank(this.nameZh)) 
            {
                tmpName = this.nameZh;
                return tmpName;
            }
            else
            {
            	tmpName = this.nameFallback;
            	return tmpName;
            }
            
        }
        if (!StringUtils.isBlank(this.nameFallback)) 
        {
        	tmpName = this.nameFallback;
        	return tmpName;
        }
        else
        {
        	tmpName = this.nameZh;
        	return tmpName;
        }
    }

    public final void setNameZh(String nameZh)
    {
        this.nameZh = nameZh;
    }

    public final void setDesc(String desc)
    {
        this.desc = desc;
    }

    public final void setCategories(String[] categories)
    {
        this.categories = categories;
    }

    public final boolean hasCategory(String category)
    {
        boolean result = false;
        // As in NotletInfo, no categories match everything; otherwise a blank category matches
        // nothing and other categories need an exact, case-sensitive match.
        if ((this.categories == null) || (this.categories.length == 0))
        {
            result = true;
        }
        else
        {
            if (!StringUtils.isBlank(category))
            {
                int len = this.categories.length;
                for (int i = 0; i < len; i++)
                {
                    if (this.categories[i].equals(category))
                    {
                        result = true;
                        break;
                    }
                }
            }
            
        }
        return result;
    }

    public final void setCover(String cover)
    {
        this.cover = cover;
    }

    public final void setTags(String[] tags)
    {
        this.tags = tags;
    }

    public final void setPreviews(String[] previews)
    {
        this.previews = previews;
    }

    public final String getThumbnail()
    {
    	String filePath = "";
    	// A local theme with a rootDir uses a fixed preview.jpg in its recommended resource
    	// folder; otherwise the first preview entry is used, or null if there is none.
    	if (this.local && (!StringUtils.isBlank(this.rootDir)))
    	{
    		filePath = AppPaths.getRecommendResourceDir(this.rootDir) + this.id + "/preview.jpg";
    	}
    	else
    	{
    		if ((this.previews == null) || (this.previews.length == 0))
    		{
    			filePath = null;
    		}
    		else
    		{
    			// The blank document's preview is already a full path built in getBlankDocument,
    			// so it gets no prefix. For any other id, e.g. "abc" with previews[0] "p1.jpg",
    			// the result is getDataDir(basePath) + "abc/p1.jpg".
    			if (this.id.equals("-1"))
    			{
    				filePath = this.previews[0];
    			}
    			else
    			{
    				filePath = AppPaths.getDataDir(this.basePath) + this.id + "/" + this.previews[0];
    			}
    		}
    	}
    	return filePath;
    }

    public final boolean isAvailable()
    {
    	boolean ret = false;
    	// Local themes count as available without a file check; others need their id folder under
    	// the data directory to exist.
    	if (this.local)
    	{
    		ret = true;
    		return ret;
    	}
    	else
    	{
    		ret = false;
    	}
    	
    	String themeDir = AppPaths.getDataDir(this.basePath) + this.id;
    	File tmpFile = new File(themeDir);
    	if (tmpFile.exists())
        {
            ret = true;
        }
    	else
    	{
    		ret = false;
    	}
    	
        return ret;
    }

    public final boolean isBundled()
    {
        return this.bundled;
    }

    public final boolean needsUpdate()
    {
        boolean result = false;
        // Same rule as NotletInfo.isUpdateAvailable, but keyed by id through getPreference: a
        // blank version means no update, and nothing stored or a case-insensitively different
        // value means an update.
        if (!StringUtils.isBlank(this.version))
        {
            String storedVersion = ThemeManager.getInstance()
                    .getPreference(this.id);
            if (StringUtils.isBlank(storedVersion))
            {
                result = true;
            }
            else if (!this.version
                    .equalsIgnoreCase(storedVersion))
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Stores into sort3, separate from the inherited sort that toJson writes.
     */
    public final void setSort2(int sort3)
    {
        this.sort3 = sort3;
    }

    public final void setWeight(double weight)
    {
        this.weight = weight;
    }

    public final List<PageDocument> getPages()
    {
        return this.pages;
    }

    public final String getCoverPath()
    {
    	String path = "";
    	// A local theme falls back to the default cover when its cover.jpg is missing. Otherwise
    	// cover is an id looked up with getPageTheme, and a blank id or an unknown theme also
    	// gives the default.
    	if (this.local && (!StringUtils.isBlank(this.rootDir)))
    	{
    		path = AppPaths.getRecommendResourceDir(this.rootDir) + this.id + "/cover.jpg";
    		if (!new File(path).exists())
    		{
    			path = ThemeCover.getDefaultCoverPath();
    		}    		
    	}
    	else
    	{
    		if (StringUtils.isBlank(this.cover))
    		{
    			path = ThemeCover.getDefaultCoverPath();
    		}
    		else
    		{
    			ThemeCover coverTheme = ThemeManager.getInstance().getPageTheme(this.cover);
    			if (coverTheme == null)
    			{
    				path = ThemeCover.getDefaultCoverPath();
    			}
    			else
    			{
    				path = coverTheme.getCoverPath();
    			}
    		}
    	}
    	return path;
    }

    public final String getVersion()
    {
        return this.version;
    }

    public final void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * The keys categorys and iapRefrence are spelled as fromJson reads them, so changing one side
     * breaks the round trip. The name written is getName(), the locale-chosen name, which fromJson
     * loads back into nameZh.
     */
    public final String toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("sort", this.sort);
            json.put("id", this.id);
            json.put("name", getName());
            json.put("cover", this.cover);
            json.put("categorys", this.categories == null ? null : new JSONArray(Arrays.asList(this.categories)));
            json.put("previews", this.previews == null ? null : new JSONArray(Arrays.asList(this.previews)));
            json.put("version", this.version);
            json.put("desc", this.desc);
            json.put("show", this.visible);
            json.put("iapRefrence", this.iapReference);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static ThemeDocument fromJson(String json)
    {
        // Returns null for a blank string or on any JSONException, for instance when a required
        // key such as show, sort or previews is absent.
        if (!StringUtils.isBlank(json))
        {
            ThemeDocument document = new ThemeDocument();
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                boolean visible = jsonObject.getBoolean("show");
                document.sort = jsonObject.getInt("sort");
                document.id = jsonObject.getString("id");
                document.nameZh = jsonObject
                        .getString("name");
                document.cover = jsonObject
                        .getString("cover");
                document.version = jsonObject
                        .getString("version");
                document.desc = jsonObject.getString("desc");
                document.visible = visible;
                document.iapReference = jsonObject
                        .getString("iapRefrence");
                JSONArray categoryArray = jsonObject
                        .getJSONArray("categorys");
                if (categoryArray != null)
                {
                    String[] categories = new String[categoryArray
                            .length()];
                    for (int i = 0; i < categoryArray.length(); i++)
                        categories[i] = categoryArray.getString(i);
                    document.categories = categories;
                }
                JSONArray previewArray = jsonObject
                        .getJSONArray("previews");
                if (previewArray != null)
                {
                    String[] previews = new String[previewArray
                            .length()];
                    for (int j = 0; j < previewArray.length(); j++)
                        previews[j] = previewArray.getString(j);
                    document.previews = previews;
                }
                document.loaded = true;
                // Only visible documents are registered with ThemeManager as a side effect; hidden
                // ones are still returned.
                if (visible)
                    ThemeManager.getInstance()
                            .putDocumentTheme(document);
                return document;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    static ThemeDocument blankInstance;
    
    /**
     * Built on the first call and cached in blankInstance, so every later call returns the same
     * object; its nameZh and desc hold the title text as it was when first built.
     */
    public static ThemeDocument getBlankDocument()
    {
    	if(blankInstance != null)
    	{
    		return blankInstance;
    	}
    	
    	blankInstance = new ThemeDocument();
    	blankInstance.blankDocument = true;
    	
    	blankInstance.setCategories(null);
    	blankInstance.setCover(null);
    	
    	// "-1" is the id getThumbnail checks to use the preview path without the data directory
    	// prefix.
    	blankInstance.id = "-1";
    	
    	blankInstance.nameZh = ThemeManager.getInstance().getStringById(R.string.blank_document_title);
    	blankInstance.bundled = true;
    	blankInstance.desc = ThemeManager.getInstance().getStringById(R.string.blank_document_title);
    	// Full path to the blank preview image in the background directory.
    	String[] tmpArr = {AppPaths.getBackgroundDir(null) + "blank_document.png"};
    	blankInstance.previews = tmpArr;
    	blankInstance.weight = 0;
    	blankInstance.sort = 0;
    	blankInstance.version = "0";
    	
    	return blankInstance;
    }
    
    public final boolean isVisible()
    {
        return this.visible;
    }

    public final void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public final void setIapReference(String paramString)
    {
        this.iapReference = paramString;
    }

    public final String getBasePath()
    {
        return this.basePath;
    }

    public final void setBasePath(String basePath)
    {
        this.basePath = basePath;
    }
}
