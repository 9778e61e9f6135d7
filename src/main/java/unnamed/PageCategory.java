/*
 * A page theme category with a default name and an English name, descriptions in both, a parent id
 * and a photo frame flag. getLocalizedName picks the label shown to the user, first from string
 * resources and then from the stored names.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.Locale;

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

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getLocalizedName()
    {
    	String resourceName = null;
        Context context = ScreenManager.getContext();
        
        // The resource key is built from the English name, e.g. nameEn "Travel" looks up
        // page_theme_cate_Travel; a null nameEn gives page_theme_cate_null.
        String key = "page_theme_cate_" + this.nameEn;
        if(context == null)
        {
        	resourceName = null;
        }
        else
        {
        	resourceName = ThemeManager.getStringResource(context, key);
        }
        
        // A non-blank resource wins over both stored names; with no context the lookup is skipped.
        if (!StringUtils.isBlank(resourceName))
        	return resourceName;

        String language = Locale.getDefault().getLanguage();
        // In a zh locale name is preferred over nameEn; in any other locale nameEn comes first.
        // Either way the other name is the fallback, even if it is blank.
        if ((!StringUtils.isBlank(language)) && (language.equalsIgnoreCase("zh")))
        {
            if (!StringUtils.isBlank(this.name))
                return this.name;
            return this.nameEn;
        }
        if (!StringUtils.isBlank(this.nameEn))
            return this.nameEn;
        return this.name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final String getParentId()
    {
        return this.parentId;
    }

    public final void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public final void setNameEn(String nameEn)
    {
        this.nameEn = nameEn;
    }

    public final void setDescriptionEn(String descriptionEn)
    {
        this.descriptionEn = descriptionEn;
    }

    public final void setPhotoFrame(boolean photoFrame)
    {
        this.photoFrame = photoFrame;
    }

    public final String getSourceFile()
    {
        return this.sourceFile;
    }

    public final void setSourceFile(String sourceFile)
    {
        this.sourceFile = sourceFile;
    }
}
