package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.dorlanex.resource.NotletBeanParcelable;

/**
 * Notlet entry built from XML, a parcelable bean or a NotletInfo2, and converted to a
 * WidgetDefinition by toBean.
 */
public final class NotletInfo extends SortableItem2
{
    public String   category;
    public String[] categories;
    public String   description;
    public int      height;
    public String   id;
    public String   initClass;
    public boolean  disabled = false;
    public String   displayName;
    public String   resourceId;
    public String   resourceType;
    public String   settingId;
    public String   singleClassName;
    public String   sourceFile;
    public boolean  loaded = false;
    public String   version;
    public int      width;

    public NotletInfo()
    {
    }

    /**
     * Does not copy categories, initClass or sort, so they stay at their defaults. A null bean
     * leaves loaded false.
     */
    public NotletInfo(NotletBeanParcelable paramNotletBean)
    {
        if (paramNotletBean != null)
        {
            this.category = paramNotletBean.getCategory();
            this.description = paramNotletBean.getDescription();
            this.disabled = paramNotletBean.isDisabled();
            this.height = paramNotletBean.getHeight();
            this.id = paramNotletBean.getId();
            this.displayName = paramNotletBean.getName();
            this.resourceId = paramNotletBean.getResourceId();
            this.resourceType = paramNotletBean.getResourceType();
            this.settingId = paramNotletBean.getSettingId();
            this.singleClassName = paramNotletBean.getSingleClassName();
            this.width = paramNotletBean.getWidth();
            this.loaded = true;
        }
    }

    public NotletInfo(NotletInfo2 paramNotletInfo2)
    {
    	if (paramNotletInfo2 != null)
    	{
            // NotletXmlParser keeps the categories as aliases, initClass as name, width as version,
            // and its accessors of the resource id and the description are named crosswise
            setCategories(paramNotletInfo2.getAliases());
            this.category = paramNotletInfo2.getCategory();
            this.description = paramNotletInfo2.getResourceId();
            this.disabled = paramNotletInfo2.isDisable();
            this.height = paramNotletInfo2.height;
            this.id = paramNotletInfo2.getId();
            this.initClass = paramNotletInfo2.getName();
            this.displayName = paramNotletInfo2.getLocalizedName();
            this.resourceId = paramNotletInfo2.getDesc();
            this.resourceType = paramNotletInfo2.getResourceType();
            this.settingId = paramNotletInfo2.getSettingId();
            this.singleClassName = paramNotletInfo2.getSingleClassName();
            this.sort = paramNotletInfo2.priority;
            this.width = paramNotletInfo2.getVersion();
            this.loaded = true;
    	}
    }

    /**
     * Sets category, not displayName.
     */
    public final void setName(String paramString)
    {
        this.category = paramString;
    }

    public final void setSettingId(String paramString)
    {
        this.settingId = paramString;
    }

    public final void setDisabled(boolean paramBoolean)
    {
        this.disabled = paramBoolean;
    }

    public final void setSingleClassName(String paramString)
    {
        this.singleClassName = paramString;
    }

    public final void setInitClass(String paramString)
    {
        this.initClass = paramString;
    }

    public final String getResourceId()
    {
        return this.resourceId;
    }

    public final void setResourceId(String paramString)
    {
        this.resourceId = paramString;
    }

    public final void setResourceType(String paramString)
    {
        this.resourceType = paramString;
    }

    public final void setWidth(int paramInt)
    {
        this.width = paramInt;
    }

    public final void setHeight(int paramInt)
    {
        this.height = paramInt;
    }

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String paramString)
    {
        this.id = paramString;
    }

    public final void setDisplayName(String paramString)
    {
        this.displayName = paramString;
    }

    public final void setDescription(String paramString)
    {
        this.description = paramString;
    }

    public final void setCategories(String[] categories)
    {
        this.categories = categories;
    }

    /**
     * Same rule as in ThemeDocument: no categories matches everything, and a blank query never
     * matches a non-empty list.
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
                for (int i = 0; i < this.categories.length; i++)
                    if (this.categories[i].equals(paramString))
                    {
                        result = true;
                        break;
                    }
        }
        return result;
    }

    /**
     * Reads the stored version under resourceId, not id. A blank version never reports an update.
     */
    public final boolean isUpdateAvailable()
    {
    	boolean result = false;
        if (!StringUtils.isBlank(this.version))
        {
            String str = ThemeManager.getInstance().getStoredValue(this.resourceId);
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

    public final String getVersion()
    {
        return this.version;
    }

    public final void setVersion(String paramString)
    {
        this.version = paramString;
    }

    public final void setSourceFile(String paramString)
    {
        this.sourceFile = paramString;
    }

    public final void setLoaded(boolean paramBoolean)
    {
        this.loaded = paramBoolean;
    }

    public final WidgetDefinition toBean()
    {
        WidgetDefinition localNotletBean = new WidgetDefinition();
        localNotletBean.setCategories(this.categories);
        localNotletBean.setCategory(this.category);
        localNotletBean.setDescription(this.description);
        localNotletBean.setDisabled(this.disabled);
        localNotletBean.setHeight(this.height);
        localNotletBean.setWidgetId(this.id);
        localNotletBean.setInitClass(this.initClass);
        localNotletBean.setName(this.displayName);
        localNotletBean.setResourceId(this.resourceId);
        localNotletBean.setResourceType(this.resourceType);
        localNotletBean.setSettingId(this.settingId);
        localNotletBean.setSingleClassName(this.singleClassName);
        localNotletBean.setZOrder(this.sort);
        localNotletBean.setWidth(this.width);
        // The loaded flag is passed on as the preview-enabled flag.
        localNotletBean.setPreviewEnabled(this.loaded);
        return localNotletBean;
    }
}
