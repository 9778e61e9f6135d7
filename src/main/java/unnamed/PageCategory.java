package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.Locale;

/**
 * Page theme category read from XML. It can be nested through parentId and marked as a photo
 * frame.
 */
public final class PageCategory extends SortableItem2
{
    public String           description;
    public String           descriptionEn;
    public String           id;
    public String           name;
    public String           nameEn;
    public String           parentId;
    public boolean          photoFrame;
    public String           sourceFile;

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String paramString)
    {
        this.id = paramString;
    }

    /**
     * A string resource named "page_theme_cate_" plus nameEn comes first. After that, a "zh"
     * locale prefers name, and any other locale prefers nameEn.
     */
    public final String getLocalizedName()
    {
    	String str5 = null;
        Context localContext = ScreenManager.getContext();
        
        // When nameEn is null the key becomes "page_theme_cate_null".
        String tmpStr = "page_theme_cate_" + this.nameEn;
        if(localContext == null)
        {
        	str5 = null;
        }
        else
        {
        	str5 = ThemeManager.getStringResource(localContext, tmpStr);
        }
        
        if (!StringUtils.isBlank(str5))
        	return str5;

        String str2 = Locale.getDefault().getLanguage();
        if ((!StringUtils.isBlank(str2)) && (str2.equalsIgnoreCase("zh")))
        {
            if (!StringUtils.isBlank(this.name))
                return this.name;
            return this.nameEn;
        }
        if (!StringUtils.isBlank(this.nameEn))
            return this.nameEn;
        return this.name;
    }

    public final void setName(String paramString)
    {
        this.name = paramString;
    }

    public final void setDescription(String paramString)
    {
        this.description = paramString;
    }

    public final String getParentId()
    {
        return this.parentId;
    }

    public final void setParentId(String paramString)
    {
        this.parentId = paramString;
    }

    public final void setNameEn(String paramString)
    {
        this.nameEn = paramString;
    }

    public final void setDescriptionEn(String paramString)
    {
        this.descriptionEn = paramString;
    }

    public final void setPhotoFrame(boolean paramBoolean)
    {
        this.photoFrame = paramBoolean;
    }

    public final String getSourceFile()
    {
        return this.sourceFile;
    }

    public final void setSourceFile(String paramString)
    {
        this.sourceFile = paramString;
    }
}
