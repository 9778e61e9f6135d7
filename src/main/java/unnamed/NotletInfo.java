/*
 * Holds one notlet's metadata, filled from attributes set one by one by NotletParser, from a
 * NotletBeanParcelable or from a NotletXmlEntry, and turned into a WidgetDefinition by toBean. The
 * loaded flag marks an entry filled from a source and ends up as the bean's preview flag.
 * Categories drive hasCategory filtering, and version with resourceId drives the update check
 * against ThemeManager's stored values.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.dorlanex.resource.NotletBeanParcelable;

/**
 * Notlet entry built from XML, a parcelable bean or a NotletXmlEntry, and converted to a
 * WidgetDefinition by toBean.
 */
public final class NotletInfo extends SortableItem2
{
    public String   category;
    /**
     * Split list used by hasCategory; when parsed from XML, category keeps the raw
     * semicolon-separated text.
     */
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
    /**
     * Set true by both copying constructors; NotletParser sets it from the webapp attribute, and
     * toBean passes it on as the preview flag.
     */
    public boolean  loaded = false;
    /**
     * Compared with the stored value for resourceId in isUpdateAvailable; neither copying
     * constructor sets it.
     */
    public String   version;
    public int      width;

    public NotletInfo()
    {
    }

    public NotletInfo(NotletBeanParcelable bean)
    {
        // A null bean leaves all fields at their defaults, with loaded still false.
        if (bean != null)
        {
            this.category = bean.getCategory();
            this.description = bean.getDescription();
            this.disabled = bean.isDisabled();
            this.height = bean.getHeight();
            this.id = bean.getId();
            this.displayName = bean.getName();
            this.resourceId = bean.getResourceId();
            this.resourceType = bean.getResourceType();
            this.settingId = bean.getSettingId();
            this.singleClassName = bean.getSingleClassName();
            this.width = bean.getWidth();
            this.loaded = true;
        }
    }

    public NotletInfo(NotletXmlEntry info)
    {
    	if (info != null)
    	{
            // NotletXmlParser keeps the categories as aliases, initClass as name, width as version,
            // and its accessors of the resource id and the description are named crosswise
            setCategories(info.getAliases());
            this.category = info.getCategory();
            this.description = info.getResourceId();
            this.disabled = info.isDisable();
            this.height = info.height;
            this.id = info.getId();
            this.initClass = info.getName();
            this.displayName = info.getLocalizedName();
            this.resourceId = info.getDesc();
            this.resourceType = info.getResourceType();
            this.settingId = info.getSettingId();
            this.singleClassName = info.getSingleClassName();
            // sort is inherited from SortableItem2 and becomes the bean's z-order in toBean.
            this.sort = info.priority;
            this.width = info.getVersion();
            this.loaded = true;
    	}
    }

    /**
     * Stores the category text, which toBean copies as the bean's category.
     */
    public final void setName(String category)
    {
        this.category = category;
    }

    public final void setSettingId(String settingId)
    {
        this.settingId = settingId;
    }

    public final void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public final void setSingleClassName(String singleClassName)
    {
        this.singleClassName = singleClassName;
    }

    public final void setInitClass(String initClass)
    {
        this.initClass = initClass;
    }

    public final String getResourceId()
    {
        return this.resourceId;
    }

    public final void setResourceId(String resourceId)
    {
        this.resourceId = resourceId;
    }

    public final void setResourceType(String resourceType)
    {
        this.resourceType = resourceType;
    }

    public final void setWidth(int width)
    {
        this.width = width;
    }

    public final void setHeight(int height)
    {
        this.height = height;
    }

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final void setCategories(String[] categories)
    {
        this.categories = categories;
    }

    public final boolean hasCategory(String categoryName)
    {
        boolean result = false;
        // No categories means the entry matches every category, even a blank name; otherwise a
        // blank name matches nothing and other names need an exact, case-sensitive match.
        if ((this.categories == null) || (this.categories.length == 0))
        {
            result = true;
        }
        else
        {
            if (!StringUtils.isBlank(categoryName))
                for (int i = 0; i < this.categories.length; i++)
                    if (this.categories[i].equals(categoryName))
                    {
                        result = true;
                        break;
                    }
        }
        return result;
    }

    public final boolean isUpdateAvailable()
    {
    	boolean result = false;
        // A blank version never reports an update. Otherwise the stored value for resourceId
        // decides: with none stored there is an update, and e.g. version "2" against stored "1" is
        // an update while "V2" against "v2" is not, since the comparison ignores case.
        if (!StringUtils.isBlank(this.version))
        {
            String storedVersion = ThemeManager.getInstance().getStoredValue(this.resourceId);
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

    public final String getVersion()
    {
        return this.version;
    }

    public final void setVersion(String version)
    {
        this.version = version;
    }

    public final void setSourceFile(String sourceFile)
    {
        this.sourceFile = sourceFile;
    }

    public final void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
    }

    /**
     * Builds a new WidgetDefinition each call; id, displayName, sort and loaded land in widgetId,
     * name, z-order and the preview flag.
     */
    public final WidgetDefinition toBean()
    {
        WidgetDefinition bean = new WidgetDefinition();
        bean.setCategories(this.categories);
        bean.setCategory(this.category);
        bean.setDescription(this.description);
        bean.setDisabled(this.disabled);
        bean.setHeight(this.height);
        bean.setWidgetId(this.id);
        bean.setInitClass(this.initClass);
        bean.setName(this.displayName);
        bean.setResourceId(this.resourceId);
        bean.setResourceType(this.resourceType);
        bean.setSettingId(this.settingId);
        bean.setSingleClassName(this.singleClassName);
        bean.setZOrder(this.sort);
        bean.setWidth(this.width);
        bean.setPreviewEnabled(this.loaded);
        return bean;
    }
}
