/*
 * Singleton that maps a control's bean class name to the class name of the creator that builds its
 * view, read from a raw XML resource. init must run first: it stores the context and parses the
 * file synchronously. createView looks up the creator for a control's class name, instantiates the
 * creator by reflection and delegates view creation to it. isWidgetRegistered also accepts names
 * known to ViewObjectFactory. release clears the mappings but keeps the singleton.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.IViewCreator;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WidgetCreatorRegistry {

    public Context context;
    private static WidgetCreatorRegistry instance;
    /**
     * Maps a bean class name to its IViewCreator class name. If a bean appears again in the file,
     * the later creator replaces the earlier one.
     */
    private Map<String, String> creators = new HashMap<String, String>();

    public static WidgetCreatorRegistry getInstance() {
        if (instance == null) {
            synchronized (WidgetCreatorRegistry.class) {
                if (instance == null) {
                    instance = new WidgetCreatorRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * True only for a non-blank name that has a creator here or is registered with
     * ViewObjectFactory. WidgetDefinition.createControl uses it to choose between the direct-model
     * path and the combination-widget path.
     */
    public final boolean isWidgetRegistered(String className) {
        return !StringUtils.isBlank(className) && (this.creators.containsKey(className) || ViewObjectFactory.isRegistrationedWidget(className));
    }
    
    /**
     * Returns null for null arguments, an unmapped or blank creator name, or any reflection or
     * creation failure, which is printed.
     */
    public final SelectableView createView(ViewContainer vc, BSControl bsc) {
        if (vc == null || bsc == null) {
            return null;
        }
        String creatorClass = this.creators.get(bsc.getClassName());
        
        if (StringUtils.isBlank(creatorClass)) {
            return null;
        }
        SelectableView result = null;
        try {
            Class<?> clazz = Class.forName(creatorClass);
            // Requires a public constructor that takes no arguments. Which constructor
            // getConstructors lists first is not specified, and one that needs arguments makes
            // newInstance throw.
            Constructor<?> ct = clazz.getConstructors()[0];
            Object arglist[] = new Object[0];
            Object retobj = ct.newInstance(arglist);
            // A new creator is built on every call, and a class that is not an IViewCreator fails
            // this cast and yields null.
            IViewCreator creator = (IViewCreator)retobj;
            result = creator.create(vc, bsc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses on the calling thread before returning. Calling it again re-reads the file and
     * overwrites matching entries.
     */
    public final void init(Context context){
        this.context = context;
        loadDefinitions();
    }

    /**
     * Always returns false. Each widget start tag maps its bean attribute to its creator
     * attribute, and missing attributes give a null key or value.
     */
    private boolean loadDefinitions() {
        boolean result = false;

        InputStream xmlFile = null;
        try {
            xmlFile = context.getResources().openRawResource(R.raw.widget_defined);
            XmlPullParserFactory docBuilderFactory = XmlPullParserFactory.newInstance();
            docBuilderFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = docBuilderFactory.newPullParser();
            xmlPullParser.setInput(xmlFile, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        if (xmlPullParser.getName().equals("widget")) {
                            String creator = xmlPullParser.getAttributeValue(null, "creator");
                            String bean = xmlPullParser.getAttributeValue(null, "bean");
                            this.creators.put(bean, creator);
                        }
                        break;
                    }
                    case XmlPullParser.TEXT:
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
     * Keeps the singleton itself, so a later init can refill the mappings.
     */
    public void release() {
        this.context = null;
        this.creators.clear();
    }
   
}
