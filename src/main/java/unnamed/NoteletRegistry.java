/*
 * Singleton catalog of note widgets and their categories, read from two raw XML resources. init
 * stores the context and parses categories and then widgets on a background thread, so queries
 * made right after init can see empty or partial maps. Categories are indexed by id, and those
 * with no parent are also kept as roots. Widgets are indexed by id and can be filtered by category
 * name. Static helpers resolve string and drawable resources by their R field name through
 * reflection. release empties and drops everything, including the singleton.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NoteletRegistry {

    public Context context;
    /**
     * Created lazily by getInstance. release resets it to null, so the next getInstance builds a
     * new, empty registry that needs init again.
     */
    private static NoteletRegistry instance;

    /**
     * Synchronized because the loader thread fills it while other threads may read it. It is keyed
     * by widget id.
     */
    private Map<String, WidgetDefinition> widgets = Collections
            .synchronizedMap(new HashMap<String, WidgetDefinition>());
    /**
     * Holds every parsed category keyed by its id, with a repeated id replacing the earlier entry.
     * It is filled on the loader thread without synchronization.
     */
    private HashMap<String, NoteletCategory> categories = new HashMap<String, NoteletCategory>();
    /**
     * The subset of categories whose parentId is missing or blank.
     */
    private HashMap<String, NoteletCategory> rootCategories = new HashMap<String, NoteletCategory>();

    /**
     * Checks once without the lock and again inside it, so racing callers that both see null still
     * construct only one instance.
     */
    public static NoteletRegistry getInstance() {
        if (instance == null) {
            synchronized (NoteletRegistry.class) {
                if (instance == null) {
                    instance = new NoteletRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Returns immediately, and the parsing happens on a new thread in a fixed order: categories
     * first, then widgets. Calling init again starts another parse that puts the same entries
     * again.
     */
    public final void init(Context context){
        this.context = context;
        new Thread(new Runnable(){

            @Override
            public void run() {
                loadCategories();
                loadWidgets();
            }}).start();
    }

    /**
     * Always returns false because result is never set. A parse error is printed, and categories
     * read before the error stay in the maps.
     */
    final boolean loadCategories() {
        boolean result = false;

        InputStream xmlFile = null;
        try {
            xmlFile = context.getResources().openRawResource(R.raw.notelet_category);
            XmlPullParserFactory docBuilderFactory = XmlPullParserFactory
                    .newInstance();
            docBuilderFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = docBuilderFactory.newPullParser();
            xmlPullParser.setInput(xmlFile, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
              switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:

                    // Only category start tags are used, and every other event just advances. A
                    // missing or non-numeric sort becomes 0.
                    if (xmlPullParser.getName().equals("category")) {
                        String id = xmlPullParser.getAttributeValue(null, "id");
                        String name = xmlPullParser.getAttributeValue(null, "name");
                        String desc = xmlPullParser.getAttributeValue(null, "desc");
                        
                        NoteletCategory category = new NoteletCategory();
                        category.setSort(ParseUtil.parseIntSafe(xmlPullParser.getAttributeValue(null,"sort")));
                        category.setKey(id);
                        category.setParentId(xmlPullParser.getAttributeValue(null, "parentId"));
                        category.setName(name);
                        category.setDescription(desc);
                        this.categories.put(category.getKey(), category);
                        
                        // A missing or blank parentId marks a top-level category.
                        if (StringUtils.isBlank(category.getParentId())) {
                            this.rootCategories.put(category.getKey(), category);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                        break;
                default:
                        break;
              }
              eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(xmlFile!=null){
                try {
                    xmlFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Also always returns false. A parse error is printed, and widgets stored before it remain.
     */
    final boolean loadWidgets() {
        boolean result = false;

        InputStream xmlFile = null;
        try {
            xmlFile = context.getResources().openRawResource(R.raw.notelet_defined);
            XmlPullParserFactory docBuilderFactory = XmlPullParserFactory
                    .newInstance();
            docBuilderFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = docBuilderFactory.newPullParser();
            xmlPullParser.setInput(xmlFile, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
              switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (xmlPullParser.getName().equals("widget")) {
                        String id = xmlPullParser.getAttributeValue(null, "id");
                        String cate = xmlPullParser.getAttributeValue(null, "cate");
                        String name = xmlPullParser.getAttributeValue(null, "name");
                        String desc = xmlPullParser.getAttributeValue(null, "desc");
                        String resourceId = xmlPullParser.getAttributeValue(null, "resourceId");
                        String resourceType = xmlPullParser.getAttributeValue(null, "resourceType");
                        String settingId = xmlPullParser.getAttributeValue(null, "settingId");
                        String singleClassName = xmlPullParser.getAttributeValue(null, "singleClassName");
                        String initClass = xmlPullParser.getAttributeValue(null, "initClass");
                        // Each numeric or boolean attribute goes through ParseUtil, so an absent
                        // or malformed value becomes 0 or false rather than aborting the parse.
                        boolean disable = ParseUtil.parseBoolSafe(xmlPullParser.getAttributeValue(null,"disable"));
                        int sort = ParseUtil.parseIntSafe(xmlPullParser.getAttributeValue(null,"sort"));
                        int width = ParseUtil.parseIntSafe(xmlPullParser.getAttributeValue(null,"width"));
                        int height = ParseUtil.parseIntSafe(xmlPullParser.getAttributeValue(null,"height"));
                        
                        WidgetDefinition widget = new WidgetDefinition();
                        // cate is a semicolon-separated list, so "a;b" becomes {"a","b"}, and the
                        // raw string is also kept through setCategory. A blank cate leaves
                        // categories null, which matchesCategory treats as matching every
                        // category.
                        if (!StringUtils.isBlank(cate)) {
                            widget.setCategories(cate.split(";"));
                        }
                        widget.setDisabled(disable);
                        widget.setZOrder(sort);
                        widget.setWidgetId(id);
                        widget.setCategory(cate);
                        widget.setName(name);
                        widget.setDescription(desc);
                        widget.setResourceId(resourceId);
                        widget.setResourceType(resourceType);
                        widget.setSettingId(settingId);
                        widget.setSingleClassName(singleClassName);
                        // When the attribute is absent, initClass stays at the field's declared
                        // default.
                        if(initClass != null)
                        	widget.setInitClass(initClass);
                        widget.setWidth(width);
                        widget.setHeight(height);
                        
                        // The first definition for an id wins, and later duplicates in the file,
                        // or from a repeated init, are ignored.
                        if (!this.widgets.containsKey(widget.getWidgetId())) {
                            this.widgets.put(widget.widgetId, widget);
                        }
                    }
                  break;
                case XmlPullParser.END_TAG:
                        break;
                default:
                        break;
              }
              eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (xmlFile != null) {
                try {
                    xmlFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
    
    /**
     * A blank name or "all" returns the live shared map itself, not a copy. Any other name builds
     * a new map of widgets whose categories contain it, so widgets with no categories are included
     * too. Returns null after release.
     */
    public final Map<String, WidgetDefinition> getWidgetsByCategory(String category) {
        if (this.widgets == null) {
            return null;
        }
        if (StringUtils.isBlank(category) || category.equals("all")) {
            return this.widgets;
        }
        HashMap<String, WidgetDefinition> result = new HashMap<String, WidgetDefinition>();
        // The synchronized map's toArray takes a snapshot under its lock, so the loop does not
        // iterate while the loader thread adds entries.
        for (Object o : this.widgets.values().toArray()) {
            WidgetDefinition widget = (WidgetDefinition) o;
            if (widget.matchesCategory(category)) {
                result.put(widget.getWidgetId(), widget);
            }
        }
        return result;
    }

    /**
     * Finds the R.string field named key by reflection and returns its text. A null context,
     * unknown or null key, or any other failure returns null without printing.
     */
    public static final String getStringResource(Context context, String key) {
        if (context == null) {
            return null;
        }
        String result = null;
        try {
            Field field = R.string.class.getField(key);

            if (field != null) {
                int resId = field.getInt(null);
                result = context.getResources().getString(resId);
            }
        } catch (Exception ioEx) {
        }
        return result;
    }
    
    /**
     * Works the same way for R.drawable, except that failures are printed before returning null.
     */
    public final static Drawable getDrawableResource(Context context, String name) {
        if (context == null) {
            return null;
        }
        Drawable result = null;
        try {
            Field field = R.drawable.class.getField(name);
            
            if (field != null) {
                int resId = field.getInt(null);
                result = context.getResources().getDrawable(resId);
            }
        } catch (Exception ioEx) {
            ioEx.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the live map, so callers see later additions from the loader thread.
     */
    public Map<String, WidgetDefinition> getWidgets() {
        return widgets;
    }

    /**
     * Returns the live map, which is filled on the loader thread with no synchronization.
     */
    public Map<String, NoteletCategory> getRootCategories() {
        return rootCategories;
    }

    /**
     * After this, getWidgetsByCategory and getRootCategories on this instance return null, while
     * getInstance creates a fresh registry.
     */
    public void release() {
        this.context = null;
        this.widgets.clear();
        this.categories.clear();
        this.rootCategories.clear();
        this.widgets = null;
        instance = null;
        this.context = null;
        this.categories = null;
        this.rootCategories = null;
    }

}
