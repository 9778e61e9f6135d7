/*
 * Manages a process-wide singleton that tracks template resource packages by connection name.
 * Names, license flags, use counts and sync markers are kept in one SharedPreferences file, and
 * live service bindings are kept in connectionMap. addConnection records a name and runs the
 * license check, which may bind a ResourceServiceConnection. loadTemplates binds every recorded
 * connection, or applies a theme to it, on a background thread, and releaseAll unbinds them all.
 * The static sync methods read XML files from a connection's external storage directory and pass
 * each to its parser, and they copy the symbol and photo frame directories once per connection
 * unless forced.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateConnectionManager {
    /**
     * The constructor opens this preferences file in private mode (0) and keeps one editor, which
     * every method below reuses and commits.
     */
    private String dbName = "templates_connect.db";

    /**
     * The map is synchronized so the background threads and the license check can share it.
     * Compound check-then-act steps also lock on the map itself.
     */
    Map<String, ResourceServiceConnection> connectionMap = Collections.synchronizedMap(new HashMap<String, ResourceServiceConnection>());

    public Context context;

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    private TemplateConnectionManager() {
        context = HandyNoteAndroidApplication.getInstance();
        prefs = context.getSharedPreferences(dbName, 0);
        editor = prefs.edit();

    }

    /**
     * Stores the flag under license_<name>, for example license_abc. checkLicense returns true at
     * once when this flag is true.
     */
    public final void setLicense(final String connectionName, final boolean isLicensed) {
        String key = "license_" + connectionName;
        if (prefs.contains(key)) {
            editor.remove(key);
        }
        editor.putBoolean(key, isLicensed);
        editor.commit();
    }

    /**
     * Returns true when the stored flag is set, and false when the package is not available. For
     * an available package without the flag, it first binds a service connection if there is none
     * or the existing one is not ready, and drops it from the map when binding fails. It then
     * counts the use under license_use_<name> and returns true until the count passes 500.
     */
    private boolean checkLicense(final String connectionName) {
        boolean returnValue = false;
        String licenseKey = "license_" + connectionName;
        returnValue = prefs.getBoolean(licenseKey, false);
        if (returnValue == true) {
            return true;
        }

        // check the resource package is available
        boolean shepAvailable = ProductOpener.isAvailable(context, connectionName);
        if(!shepAvailable){
            return false;
        }
        
        //check bind
        if (returnValue == false) {
            // not licensed
            Context context = this.context;
            if (context != null && !StringUtils.isBlank(connectionName)) {
                // resource package installed
                if (ProductOpener.isAvailable(context, connectionName)) {
                    // bind service
                    synchronized (connectionMap) {
                        // An existing connection is rebound only when it is not ready. A failed
                        // rebind removes it, so a later call creates a new one.
                        if (connectionMap.containsKey(connectionName)) {
                            ResourceServiceConnection existConnection = connectionMap.get(connectionName);
                            if (existConnection.isServiceNotReady()) {
                                boolean bindSuccess = existConnection.bind(context);
                                if (bindSuccess != true) {
                                    connectionMap.remove(connectionName);
                                }
                            }
                        } else {
                            ResourceServiceConnection connection = new ResourceServiceConnection(connectionName);
                            boolean bindSuccess = connection.bind(context);
                            // A new connection is kept only when bind reports success.
                            if (bindSuccess == true) {
                                connectionMap.put(connectionName, connection);
                            }
                        }
                    }

                }
            }
        }

        if (returnValue == false) {
            // count unlicensed uses; past 500 the count resets and the check fails

            String usedCountKey = "license_use_" + connectionName;
            int count = prefs.getInt(usedCountKey, 0);
            if (prefs.contains(usedCountKey)) {
                editor.remove(usedCountKey);
            }

            // Worked count: stored values 0 to 500 are incremented and pass, so 501 calls without
            // the flag succeed in a row. The 502nd call finds 501, stores 0 and fails, and the
            // cycle starts again.
            if (count > 500) {
                count = 0;
                returnValue = false;
                editor.putInt(usedCountKey, count);
                editor.commit();
            } else {
                count++;
                returnValue = true;
                editor.putInt(usedCountKey, count);
                editor.commit();
            }

            if (returnValue == false) {
                return false;
            }
        }

        return true;
    }

    /**
     * Names are stored as one string with a semicolon before and after each, for example ";a;b;".
     * The contains test on ";name;" therefore matches whole names only, and a duplicate is not
     * appended.
     */
    public final void addConnection(final String connectionName) {
        String connectionString = prefs.getString("connections", null);
        if (StringUtils.isBlank(connectionString)) {
            connectionString = ";";
        }

        if (connectionString.contains(";" + connectionName + ";") == false) {
            connectionString += (connectionName + ";");
        }

        if (prefs.contains("connections")) {
            editor.remove("connections");
        }

        editor.putString("connections", connectionString);
        editor.commit();
        
        // The license check runs after the name is saved, and its boolean result is not used. The
        // call matters for its binding and use-count side effects.
        checkLicense(connectionName);   
    }

    /**
     * Strips one leading and one trailing semicolon and then splits, so ";a;b;" gives [a, b]. The
     * result is null when nothing was ever added, and a stored ";" becomes an empty string that
     * splits into a single empty name.
     */
    public final String[] getConnections() {
        String[] returnValue = null;
        String connectionString = prefs.getString("connections", null);
        if (connectionString != null) {
            if (connectionString.startsWith(";")) {
                connectionString = connectionString.substring(1);
            }
            if (connectionString.endsWith(";")) {
                connectionString = connectionString.substring(0, connectionString.length() - 1);
            }
            returnValue = connectionString.split(";");
        }
        return returnValue;
    }

    /**
     * On a new thread, sends a load_all_resource_action start request carrying this app's package
     * name to every service that answers the action. A failure for one service is printed and the
     * loop goes on.
     */
    public final void loadAllResources() {

        new Thread(new Runnable() {
            public void run() {
                String action = "com.dorlanex.handyNote.template.localRresourceService.action";
                List<ComponentName> targets = ProductOpener.queryServices(context, action);
                if (targets != null && targets.size() > 0) {
                    for (ComponentName componentName : targets) {
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(componentName);
                            intent.setAction(action);
                            intent.putExtra("action", "load_all_resource_action");
                            intent.putExtra("callor_package", context.getPackageName());
                            context.startService(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }).start();

    }

    /**
     * Holds the connectionMap lock for the whole pass. A recorded name without a connection gets
     * one that carries classicThemeId as a pending theme before binding. An existing ready
     * connection applies the theme at once, while one that is not ready is only rebound, without
     * the theme.
     */
    public final void loadTemplates(final Context appContext, final String classicThemeId) {
        new Thread(new Runnable() {
            public void run() {
                synchronized (connectionMap) {
                    String[] connectionNames = getConnections();
                    if (connectionNames != null) {
                        for (String connectName : connectionNames) {
                            if (connectionMap.containsKey(connectName)) {
                                ResourceServiceConnection connection = connectionMap.get(connectName);
                                if (connection.isServiceNotReady()) {
                                    connection.bind(appContext);
                                } else {
                                    connection.applyTheme(classicThemeId);
                                }
                            } else {
                                ResourceServiceConnection connection = new ResourceServiceConnection(connectName);
                                connection.setPendingTheme(classicThemeId);

                                connectionMap.put(connectName, connection);
                                connection.bind(appContext);
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Unbinds every stored connection with the given context, then empties the map so later calls
     * bind anew.
     */
    public final void releaseAll(final Context appContext) {
        if (connectionMap == null || connectionMap.size() == 0) {
            return;
        }

        for (String key : connectionMap.keySet()) {
            connectionMap.get(key).unbind(appContext);
        }

        connectionMap.clear();
    }

    /**
     * Runs only for a connection that checkLicense accepts, and that call also updates the use
     * count. It then loads cover.xml, symbol_category.xml and the remaining XML files, in that
     * order.
     */
    public static void syncAll(final Context context, final String connectionName) {
        if (context == null) {
            return;
        }

        TemplateConnectionManager manager = TemplateConnectionManager.getInstance();
        boolean licensed = manager.checkLicense(connectionName);
        if (licensed == false) {
            return;
        }

        syncCover(context, connectionName);

        syncSymbolCategory(context, connectionName);

        syncXmlFiles(context, connectionName);
    }

    /**
     * Each block reads one file under the connection's xmls directory and passes its text to the
     * matching parser, skipping a blank result. The order is background, documents, pages,
     * photoframe, category, page_category and notlets.
     */
    public static void syncXmlFiles(final Context context, final String connectionName) {
        if (context == null) {
            return;
        }

        // background.xml
        {
            if (context != null && !StringUtils.isBlank(connectionName)) {
                File xmlFile = new File(xmlPath(connectionName, "background.xml"));
                String xmlString = FileUtils.readFileLines(xmlFile);
                if (!StringUtils.isBlank(xmlString)) {
                    BackgroundXmlLoader.loadFromString(xmlString, connectionName);
                }
            }
        }

        // documents.xml
        {
            if (context != null && !StringUtils.isBlank(connectionName)) {
                File xmlFile = new File(xmlPath(connectionName, "documents.xml"));
                String xmlString = FileUtils.readFileLines(xmlFile);
                if (!StringUtils.isBlank(xmlString)) {
                    DocumentXmlLoader.loadFromString(xmlString, connectionName);
                }
            }
        }

        // pages.xml
        {
            if (context != null && !StringUtils.isBlank(connectionName)) {
                File xmlFile = new File(xmlPath(connectionName, "pages.xml"));
                String xmlString = FileUtils.readFileLines(xmlFile);
                if (!StringUtils.isBlank(xmlString)) {
                    PageXmlLoader.parseXml(xmlString, connectionName);
                }
            }
        }

        // photoframe.xml
        {
            if (context != null && !StringUtils.isBlank(connectionName)) {
                File xmlFile = new File(xmlPath(connectionName, "photoframe.xml"));
                String xmlString = FileUtils.readFileLines(xmlFile);
                if (!StringUtils.isBlank(xmlString)) {
                    PhotoFrameParser.parse(xmlString, connectionName);
                }
            }
        }

        // category.xml
        {
            if (context != null && !StringUtils.isBlank(connectionName)) {
                File xmlFile = new File(xmlPath(connectionName, "category.xml"));
                String xmlString = FileUtils.readFileLines(xmlFile);
                if (!StringUtils.isBlank(xmlString)) {
                    CategoryXmlLoader.loadFromString(xmlString, connectionName);
                }
            }
        }
        
        
        //page_category.xml
        {
            if (context != null && !StringUtils.isBlank(connectionName)) {
                File xmlFile = new File(xmlPath(connectionName, "page_category.xml"));
                String xmlString = FileUtils.readFileLines(xmlFile);
                if (!StringUtils.isBlank(xmlString)) {
                   PageCategoryParser.parseString(xmlString, connectionName);
                }
            }
        }
        
        //notlets.xml
        {
            if (context != null && !StringUtils.isBlank(connectionName)) {
                File xmlFile = new File(xmlPath(connectionName, "notlets.xml"));
                String xmlString = FileUtils.readFileLines(xmlFile);
                if (!StringUtils.isBlank(xmlString)) {
                   NotletParser.parseString(xmlString, connectionName);
                }
            }
        }
    }

    /**
     * Joins the storage directory and the filename with no separator in between, so the directory
     * string must end with one. For example, base "/x/" and "pages.xml" give "/x/xmls/pages.xml".
     */
    private static String xmlPath(final String connectionName, final String filename) {
        String basePath = Paths.getAppbodyExternalStorageDirectory(connectionName);
        String xmlPath = basePath + "xmls/" + filename;

        return xmlPath;
    }

    public static void syncCover(final Context context, final String connectionName) {

        if (context != null && !StringUtils.isBlank(connectionName)) {
            File xmlFile = new File(xmlPath(connectionName, "cover.xml"));
            String xmlString = FileUtils.readFileLines(xmlFile);
            if (!StringUtils.isBlank(xmlString)) {
                CoverXmlLoader.loadFromString(xmlString, connectionName);
            }
        }
    }

    public static void syncSymbolCategory(final Context context, final String connectionName) {
        if (context != null && !StringUtils.isBlank(connectionName)) {
            File xmlFile = new File(xmlPath(connectionName, "symbol_category.xml"));
            String xmlString = FileUtils.readFileLines(xmlFile);
            if (!StringUtils.isBlank(xmlString)) {
                SymbolCategoryParser.parse(xmlString, connectionName);
            }
        }
    }

    /**
     * Copies the connection's symbol directory once per name, guarded by the symbol_synced_<name>
     * flag. The flag is committed before the background copy starts. forced = true skips the check
     * but still sets the flag again.
     */
    public static void syncSymbols(final String connectionName, boolean forced) {
        if (forced == false) {
            TemplateConnectionManager manager = TemplateConnectionManager.getInstance();
            String key = "symbol_synced_" + connectionName;
            boolean synced = manager.prefs.getBoolean(key, false);
            if (synced) {
                return;
            }
        }

        TemplateConnectionManager manager = TemplateConnectionManager.getInstance();
        String key = "symbol_synced_" + connectionName;
        if (manager.prefs.contains(key)) {
            manager.editor.remove(key);
        }
        manager.editor.putBoolean(key, true);
        manager.editor.commit();

        Thread thread = new Thread(new Runnable() {
            public void run() {
                // copy the connection's symbols into the app's symbol directory
                FileUtils.copyDirectory(AppPaths.getSymbolDir(connectionName), AppPaths.getSymbolPath());

            }
        });
        thread.start();

    }
    
    /**
     * Uses the same once-per-name scheme as syncSymbols, with the photoFrame_synced_<name> flag
     * and the photo frame directories.
     */
    public static void syncPhotoFrames(final String connectionName, boolean forced) {
        if (forced == false) {
            TemplateConnectionManager manager = TemplateConnectionManager.getInstance();
            String key = "photoFrame_synced_" + connectionName;
            boolean synced = manager.prefs.getBoolean(key, false);
            if (synced) {
                return;
            }
        }

        TemplateConnectionManager manager = TemplateConnectionManager.getInstance();
        String key = "photoFrame_synced_" + connectionName;
        if (manager.prefs.contains(key)) {
            manager.editor.remove(key);
        }
        manager.editor.putBoolean(key, true);
        manager.editor.commit();

        Thread thread = new Thread(new Runnable() {
            public void run() {
                // copy the connection's photo frames into the app's photo frame directory
                FileUtils.copyDirectory(AppPaths.getPhotoFrameDirFor(connectionName), AppPaths.getPhotoFrameDir());

            }
        });
        thread.start();

        
        
    }

    /**
     * Created on the first getInstance call. The null check is repeated inside the class lock, so
     * concurrent first calls construct only one manager.
     */
    private static TemplateConnectionManager instance;

    public static TemplateConnectionManager getInstance() {
        if (instance == null) {
            synchronized (TemplateConnectionManager.class) {
                if (instance == null) {
                    instance = new TemplateConnectionManager();
                }
            }
        }
        return instance;
    }

}
