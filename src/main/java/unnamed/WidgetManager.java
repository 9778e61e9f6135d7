/*
 * Process-wide widget helper. A lazily created singleton holds the Context, while static methods
 * build widget file paths under the symbol directory with fallback folders, look up string
 * resources by field name, and create widget listeners by key through reflection. release drops
 * the context and the singleton, so the next getInstance starts fresh.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.core.config.Paths;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WidgetManager
{
  private static WidgetManager instance;
  // Widget keys mapped to the manager classes created by reflection
  private static Map<String, String> classMap = new HashMap<>();
  public Context context;
  public WidgetDefinition widgetHost;
  
  static
  {
    // Several keys share one class; the second "time" put replaces an identical entry, which
    // leaves six keys.
    classMap.put("calendar", "com.dorlanex.handyNote.widget.CombinationWidget.calendar.CalendarWidgetManager");
    classMap.put("calendar1", "com.dorlanex.handyNote.widget.CombinationWidget.calendar.CalendarWidgetManager");
    classMap.put("calendar2", "com.dorlanex.handyNote.widget.CombinationWidget.calendar.CalendarWidgetManager");
    classMap.put("time", "com.dorlanex.handyNote.widget.Clock.ClockManager");
    classMap.put("time1", "com.dorlanex.handyNote.widget.Clock.ClockManager");
    classMap.put("time", "com.dorlanex.handyNote.widget.Clock.ClockManager");
    classMap.put("simpleTime", "com.dorlanex.handyNote.widget.Clock.ClockManager");
  }
  
  public static String getWidgetDir(String widgetName)
  {
    // For "clock", this gives Paths.symbolPath() + "widget/clock/".
    return Paths.symbolPath() + "widget/" + widgetName + "/";
  }
  
  public static String resolveWidgetPath(String widgetName, String folder, String fileName)
  {
    String widgetDir = getWidgetDir(widgetName);
    String path = widgetDir + folder + "/" + fileName;
    // If the file is missing from folder, the public folder path is returned whether or not that
    // file exists.
    if (!new File(path).exists())
    {
      path = widgetDir + "public/" + fileName;
      if (!new File(path).exists()) {
        path = widgetDir + "public/" + fileName;
      }
    }
    return path;
  }
  
  // Falls back from the folder to its localized variant and then to the public folder
  public static String resolveSymbolPath(String widgetName, String folder, String subFolder, String fileName)
  {
    // Returned paths keep the "@@symbol@@" prefix; only the existence checks go through
    // Paths.getSymbolFile.
    String base = "@@symbol@@widget/" + widgetName + "/";
    String path = base + folder + "/" + (subFolder != null ? subFolder + "/" : "") + fileName;
    // With a subFolder, the search order is folder/sub, folder, folder/<local uri>, public/sub,
    // public/<local uri> and then public; without one, it is folder and then public. The last
    // candidate is returned without a check.
    if (!new File(Paths.getSymbolFile(path)).exists())
    {
      if (subFolder != null)
      {
        path = base + folder + "/" + fileName;
        if (new File(Paths.getSymbolFile(path)).exists()) {
          return path;
        }
        String localUri = Paths.getLocalUri(false);
        path = base + folder + "/" + localUri + "/" + fileName;
        if (new File(Paths.getSymbolFile(path)).exists()) {
          return path;
        }
      }
      path = base + "public/" + (subFolder != null ? subFolder + "/" : "") + fileName;
      if (!new File(Paths.getSymbolFile(path)).exists())
      {
        if (subFolder != null)
        {
          String localUri = Paths.getLocalUri(false);
          path = base + "public/" + localUri + "/" + fileName;
          if (new File(Paths.getSymbolFile(path)).exists()) {
            return path;
          }
        }
        path = base + "public/" + fileName;
      }
    }
    return path;
  }
  
  public static WidgetManager getInstance()
  {
    WidgetManager manager;
    // Double-checked, so the lock is taken only while no instance exists.
    if (instance == null)
    {
      synchronized (WidgetManager.class)
      {
        if (instance == null) {
          instance = new WidgetManager();
        }
        manager = instance;
      }
    }
    else
    {
      manager = instance;
    }
    return manager;
  }
  
  public final void setContext(Context context)
  {
    this.context = context;
  }
  
  public final void release()
  {
    this.context = null;
    // Clearing the static field means the next getInstance builds a new manager; references
    // already handed out keep the old one.
    instance = null;
  }
  
  public static final String getStringResource(Context context, String name)
  {
    String str = null;
    if (context != null)
    {
      try
      {
        // Looks up the R.string constant with exactly this name; a null context, an unknown name
        // or a missing resource all give null.
        Field field = R.string.class.getField(name);
        if (field != null)
        {
          int id = field.getInt(null);
          str = context.getResources().getString(id);
        }
      }
      catch (Exception e) {}
    }
    return str;
  }
  
  public static WidgetListener createWidget(String key)
  {
    WidgetListener listener = null;
    if (!StringUtils.isBlank(key))
    {
      String className = classMap.get(key);
      if (!StringUtils.isBlank(className))
      {
        try
        {
          Class<?> widgetClass = Class.forName(className);
          Object[] args = new Object[0];
          // Only keys in classMap are created, through the class's first public constructor with
          // no arguments; unknown or blank keys and reflection failures give null.
          listener = (WidgetListener)widgetClass.getConstructors()[0].newInstance(args);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          listener = null;
        }
      }
    }
    return listener;
  }
  
  public static abstract interface WidgetListener
  {
    public abstract void onWidgetReady(CallbackWidget widget);
  }
}
