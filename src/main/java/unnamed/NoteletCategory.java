/*
 * Describes one notelet category: key, parent id, name, description and icon fields with
 * accessors, a display name looked up among string resources, and lists of enabled widget
 * definitions taken from NoteletRegistry and sorted with ZOrderedItem.ZORDER_COMPARATOR.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NoteletCategory extends SortableItem
{

    public NoteletCategory() {

    }

    public String key;

    public final String getKey()
    {
        return key;
    }

    public final void setKey(String id)
    {
        this.key = id;
    }

    public String parentId;

    public final String getParentId()
    {
        return parentId;
    }

    public final void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public String name;

    public final String getName()
    {
        // Looks up a resource named notelet_cate_ plus the raw name, e.g. notelet_cate_tools for
        // name "tools"; with no context, or when StringUtils.isBlank holds for the lookup result,
        // the raw name is returned instead.
        String resName = "notelet_cate_" + name;
        Context context = ScreenManager.getContext();
        String tmp = context == null ? null : NoteletRegistry.getStringResource(context, resName);
        if ( StringUtils.isBlank(tmp) ) return name;
        return tmp;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public String description;

    public final void setDescription(String desc)
    {
        this.description = desc;
    }

    public String icon;

    public final String getIcon()
    {
        return this.icon;
    }

    public final void setIcon( String icon1)
    {
        this.icon = icon1;
    }

    public final List<WidgetDefinition> getNotelets() {
        List<WidgetDefinition> widgets = new ArrayList<WidgetDefinition>();
        // Only widgets registered under this category's key are read; a null or empty map gives an
        // empty list, not null.
        Map<String,WidgetDefinition> objects = NoteletRegistry.getInstance().getWidgetsByCategory(key);
        if ( objects == null || objects.size()==0 ) return widgets;
        Object[] tmp = objects.values().toArray();
        for (Object obj:tmp) {
            WidgetDefinition w = (WidgetDefinition)obj;
            // Disabled definitions are left out; Collections.sort is stable, so widgets that
            // compare equal keep the order of the map's values.
            if ( w.isDisabled() ) continue;
            widgets.add(w);
        }
        Collections.sort(widgets, ZOrderedItem.ZORDER_COMPARATOR);
        return widgets;
    }

    /**
     * 获得全部组件项
     */
    public static List<WidgetDefinition> getAllNotelets() {
        // Same filtering and sorting as getNotelets, but over every registered widget rather than
        // one category.
        List<WidgetDefinition> widgets = new ArrayList<WidgetDefinition>();
        Map<String,WidgetDefinition> objects = NoteletRegistry.getInstance().getWidgets();
        if ( objects == null || objects.size()==0 ) return widgets;
        Object[] tmp = objects.values().toArray();
        for (Object obj:tmp) {
            WidgetDefinition w = (WidgetDefinition)obj;
            if ( w.isDisabled() ) continue;
            widgets.add(w);
        }
        Collections.sort(widgets, ZOrderedItem.ZORDER_COMPARATOR);
        return widgets;
    }

}
