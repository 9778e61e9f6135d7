package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Theme document entry, sortable by the inherited fields, with optional local files under rootDir
 * or downloaded files under basePath.
 */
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
     * Set only on the shared blank instance, where it makes getName return the blank document
     * title.
     */
    public  boolean       blankDocument  = false;
    
    public boolean loaded;
    public boolean bundled;

    public final boolean getInstalled()
    {
        return this.installed;
    }

    public final void setInstalled(boolean paramBoolean)
    {
        this.installed = paramBoolean;
    }

    public final boolean isLocal()
    {
        return this.local;
    }

    public final void setLocal(boolean paramBoolean)
    {
        this.local = paramBoolean;
    }

    public final String getRootDir()
    {
        return this.rootDir;
    }

    public final void setRootDir(String paramString)
    {
        this.rootDir = paramString;
    }

    public final boolean hasBasePath()
    {
        return !StringUtils.isBlank(this.basePath);
    }

    public final void setNameFallback(String paramString)
    {
        this.nameFallback = paramString;
    }

    public final void setDataDir(String paramString)
    {
        this.dataDir = paramString;
    }

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String paramString)
    {
        this.id = paramString;
    }

    /**
     * In a "zh" locale nameZh is preferred and nameFallback is the fallback, elsewhere the
     * reverse; either result may still be blank or null.
     */
    public final String getName()
    {
    	String tmpName = "";
    	// The blank document looks its title up again on each call instead of using the nameZh
    	// stored when it was built.
    	if(this.blankDocument)
    	{
    		tmpName = ThemeManager.getInstance().getStringById(R.string.blank_document_title);
    		return tmpName;
    	}
    	
        String str = Locale.getDefault().getLanguage();
        if ((!StringUtils.isBlank(str)) && (str.equalsIgnoreCase("zh")))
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

    public final void setNameZh(String paramString)
    {
        this.nameZh = paramString;
    }

    public final void setDesc(String paramString)
    {
        this.desc = paramString;
    }

    public final void setCategories(String[] paramArrayOfString)
    {
        this.categories = paramArrayOfString;
    }

    /**
     * Null or empty categories match any query, even a blank one; otherwise a blank query never
     * matches.
     */
    public final boolean hasCategory(String paramString)
    {
        boolean result = false;
        if ((this.categories == null) || (this.categories.length == 0))
        {
            result = true;
        }
        else
        {
            if (!StringUtils.isBlank(paramString))
            {
                int len = this.categories.length;
                for (int i = 0; i < len; i++)
                {
                    if (this.categories[i].equals(paramString))
                    {
                        result = true;
                        break;
                    }
                }
            }
            
        }
        return result;
    }

    public final void setCover(String paramString)
    {
        this.cover = paramString;
    }

    public final void setTags(String[] paramArrayOfString)
    {
        this.tags = paramArrayOfString;
    }

    public final void setPreviews(String[] paramArrayOfString)
    {
        this.previews = paramArrayOfString;
    }

    /**
     * Local themes with a rootDir always point at preview.jpg under the recommend resource dir,
     * whether or not it exists. Other themes use the first preview, or null when there are none.
     */
    public final String getThumbnail()
    {
    	String filePath = "";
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
    			// Id "-1" is the blank document, whose preview is already a full path; other ids
    			// get the data dir and id prepended.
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

    /**
     * Local themes count as available without a file check; others need a directory named after
     * the id under the data dir.
     */
    public final boolean isAvailable()
    {
    	boolean ret = false;
    	if (this.local)
    	{
    		ret = true;
    		return ret;
    	}
    	else
    	{
    		ret = false;
    	}
    	
    	String localTmp = AppPaths.getDataDir(this.basePath) + this.id;
    	File tmpFile = new File(localTmp);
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

    /**
     * A theme with no version never needs an update; otherwise it does when no version is stored
     * under its id or the stored one differs, ignoring case.
     */
    public final boolean needsUpdate()
    {
        boolean result = false;
        if (!StringUtils.isBlank(this.version))
        {
            String str = ThemeManager.getInstance()
                    .getPreference(this.id);
            if (StringUtils.isBlank(str))
            {
                result = true;
            }
            else if (!this.version
                    .equalsIgnoreCase(str))
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Writes sort3, not the inherited sort.
     */
    public final void setSort2(int paramInt)
    {
        this.sort3 = paramInt;
    }

    public final void setWeight(double paramDouble)
    {
        this.weight = paramDouble;
    }

    public final List<PageDocument> getPages()
    {
        return this.pages;
    }

    /**
     * Every branch ends in a usable path: a missing local cover.jpg, a blank cover or an unknown
     * page theme all fall back to the default cover.
     */
    public final String getCoverPath()
    {
    	String path = "";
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
    			ThemeCover localTheme = ThemeManager.getInstance().getPageTheme(this.cover);
    			if (localTheme == null)
    			{
    				path = ThemeCover.getDefaultCoverPath();
    			}
    			else
    			{
    				path = localTheme.getCoverPath();
    			}
    		}
    	}
    	return path;
    }

    public final String getVersion()
    {
        return this.version;
    }

    public final void setVersion(String paramString)
    {
        this.version = paramString;
    }

    /**
     * The keys "categorys" and "iapRefrence" must stay spelled this way because fromJson reads the
     * same keys. On a JSONException the fields written so far are still returned.
     */
    public final String toJson()
    {
        JSONObject localJSONObject = new JSONObject();
        try
        {
            localJSONObject.put("sort", this.sort);
            localJSONObject.put("id", this.id);
            // Writes the locale-chosen name, and fromJson reads it back into nameZh only.
            localJSONObject.put("name", getName());
            localJSONObject.put("cover", this.cover);
            localJSONObject.put("categorys", this.categories == null ? null : new JSONArray(Arrays.asList(this.categories)));
            localJSONObject.put("previews", this.previews == null ? null : new JSONArray(Arrays.asList(this.previews)));
            localJSONObject.put("version", this.version);
            localJSONObject.put("desc", this.desc);
            localJSONObject.put("show", this.visible);
            localJSONObject.put("iapRefrence", this.iapReference);
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
        return localJSONObject.toString();
    }

    /**
     * Any missing key makes this return null, because every value is read with a throwing getter.
     * Returns null for blank input too.
     */
    public static ThemeDocument fromJson(String paramString)
    {
        if (!StringUtils.isBlank(paramString))
        {
            ThemeDocument localPageTheme = new ThemeDocument();
            try
            {
                JSONObject localJSONObject = new JSONObject(paramString);
                boolean bool = localJSONObject.getBoolean("show");
                localPageTheme.sort = localJSONObject.getInt("sort");
                localPageTheme.id = localJSONObject.getString("id");
                localPageTheme.nameZh = localJSONObject
                        .getString("name");
                localPageTheme.cover = localJSONObject
                        .getString("cover");
                localPageTheme.version = localJSONObject
                        .getString("version");
                localPageTheme.desc = localJSONObject.getString("desc");
                localPageTheme.visible = bool;
                localPageTheme.iapReference = localJSONObject
                        .getString("iapRefrence");
                JSONArray localJSONArray1 = localJSONObject
                        .getJSONArray("categorys");
                if (localJSONArray1 != null)
                {
                    String[] arrayOfString1 = new String[localJSONArray1
                            .length()];
                    for (int i = 0; i < localJSONArray1.length(); i++)
                        arrayOfString1[i] = localJSONArray1.getString(i);
                    localPageTheme.categories = arrayOfString1;
                }
                JSONArray localJSONArray2 = localJSONObject
                        .getJSONArray("previews");
                if (localJSONArray2 != null)
                {
                    String[] arrayOfString2 = new String[localJSONArray2
                            .length()];
                    for (int j = 0; j < localJSONArray2.length(); j++)
                        arrayOfString2[j] = localJSONArray2.getString(j);
                    localPageTheme.previews = arrayOfString2;
                }
                localPageTheme.loaded = true;
                // Only themes with "show" set to true are registered with the ThemeManager; hidden
                // ones are still returned.
                if (bool)
                    ThemeManager.getInstance()
                            .putDocumentTheme(localPageTheme);
                return localPageTheme;
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Built lazily and then shared, so a change made by any caller is seen by all later callers.
     */
    static ThemeDocument blankInstance;
    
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
    	
    	blankInstance.id = "-1";
    	
    	blankInstance.nameZh = ThemeManager.getInstance().getStringById(R.string.blank_document_title);
    	blankInstance.bundled = true;
    	blankInstance.desc = ThemeManager.getInstance().getStringById(R.string.blank_document_title);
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

    public final void setVisible(boolean paramBoolean)
    {
        this.visible = paramBoolean;
    }

    public final void setIapReference(String paramString)
    {
        this.iapReference = paramString;
    }

    public final String getBasePath()
    {
        return this.basePath;
    }

    public final void setBasePath(String paramString)
    {
        this.basePath = paramString;
    }
}
