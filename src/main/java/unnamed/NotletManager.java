/*
 * Keeps one process-wide registry of Cordova-based web views, sends lifecycle events out to them,
 * and installs notlet packages from zipped streams in the background. Views join through addView
 * and leave through removeView or destroyAll. Each broadcast locks the synchronized set, copies it
 * to an array and walks the copy. register hands the stream to a RegisterTask, which shows a
 * progress dialog, unzips and installs on a worker thread, then reports through RegisterCallback.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.webapp.HandyNoteWebAppView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class NotletManager {
    /**
     * Created lazily by getInstance; every caller shares this one instance and its view set.
     */
    private static NotletManager instance = null;
    /**
     * Static and set only from outside; removeView and destroyAll clear it when its view goes
     * away.
     */
    private static HandyNoteWebAppView activeView;
    /**
     * Each single call is synchronized, but iteration still needs an explicit lock on the set,
     * which the broadcast methods take.
     */
    private Set<HandyNoteWebAppView> views = Collections.synchronizedSet(new HashSet<HandyNoteWebAppView>());
    private Context context;

    public static void setActiveView(HandyNoteWebAppView view) {
        activeView = view;
    }

    public static NotletManager getInstance() {
        // Double-checked: the lock is taken only while no instance exists yet, and the second test
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (NotletManager.class) {
                if (instance == null) {
                    instance = new NotletManager();
                }
                return instance;
            }
        }
        return instance;
    }

    public final void addView(HandyNoteWebAppView view) {
        this.views.add(view);
    }

    public final void removeView(HandyNoteWebAppView view) {
        this.views.remove(view);
        // Reference comparison, so only the exact view object that was active is cleared.
        if (activeView == view) {
            activeView = null;
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void pauseAll() {
        if (this.views != null) {
            synchronized (this.views) {
                // The loop walks an array copy, so a handler on this thread that adds or removes
                // views cannot disturb the iteration; the monitor is re-entrant, so such calls do
                // not block.
                if (this.views != null && this.views.size() > 0) {
                    HandyNoteWebAppView[] viewArray = new HandyNoteWebAppView[this.views.size()];
                    HandyNoteWebAppView[] snapshot = this.views.toArray(viewArray);
                    for (int i = 0; i < snapshot.length; ++i) {
                        HandyNoteWebAppView view = snapshot[i];
                        // The JavaScript pause event goes out first and the native plugins are
                        // told second; views without a plugin manager get only the event.
                        view.loadUrl("javascript:try{cordova.fireDocumentEvent('pause');}catch(e){console.log('exception firing pause event from native');};");
                        if (view.pluginManager == null) continue;
                        view.pluginManager.onPause(true);
                    }
                }
            }
        }
    }

    public final void resumeAll() {
        if (this.views != null) {
            synchronized (this.views) {
                if (this.views != null && this.views.size() > 0) {
                    HandyNoteWebAppView[] viewArray = new HandyNoteWebAppView[this.views.size()];
                    HandyNoteWebAppView[] snapshot = this.views.toArray(viewArray);
                    for (int i = 0; i < snapshot.length; ++i) {
                        HandyNoteWebAppView view = snapshot[i];
                        view.loadUrl("javascript:try{cordova.fireDocumentEvent('resume');}catch(e){console.log('exception firing resume event from native');};");
                        if (view.pluginManager == null) continue;
                        view.pluginManager.onResume(true);
                    }
                }
            }
        }
    }

    public final void dispatchNewIntent(Intent intent) {
        if (this.views != null) {
            synchronized (this.views) {
                if (this.views != null && this.views.size() > 0) {
                    HandyNoteWebAppView[] viewArray = new HandyNoteWebAppView[this.views.size()];
                    HandyNoteWebAppView[] snapshot = this.views.toArray(viewArray);
                    for (int i = 0; i < snapshot.length; ++i) {
                        HandyNoteWebAppView view = snapshot[i];
                        // No JavaScript is sent here; only views that have a plugin manager see
                        // the intent.
                        if (view.pluginManager == null) continue;
                        view.pluginManager.onNewIntent(intent);
                    }
                }
            }
        }
    }

    public final void destroyAll(Context context) {
        // The stored context is dropped only when the caller passes that same object; any other
        // context leaves it in place, while all views are still destroyed.
        if (context == this.context) {
            this.context = null;
        }
        if (this.views != null) {
            synchronized (this.views) {
                if (this.views != null && this.views.size() > 0) {
                    HandyNoteWebAppView[] viewArray = new HandyNoteWebAppView[this.views.size()];
                    HandyNoteWebAppView[] snapshot = this.views.toArray(viewArray);
                    for (int i = 0; i < snapshot.length; ++i) {
                        HandyNoteWebAppView view = snapshot[i];
                        // Each view gets the channel's destroy event first, is then blanked with
                        // about:blank, and is finally torn down with handleDestroy.
                        view.loadUrl("javascript:try{cordova.require('cordova/channel').onDestroy.fire();}catch(e){console.log('exception firing destroy event from native');};");
                        view.loadUrl("about:blank");
                        view.handleDestroy();
                    }
                }
                // Re-entering a lock already held is permitted for Java monitors; the set and
                // activeView are emptied only after every view has been torn down.
                synchronized (this.views) {
                    this.views.clear();
                    activeView = null;
                }
            }
        }
    }

    public final void register(Context context, InputStream input, RegisterCallback callback) {
        // The task shows its dialog and starts at once; the callback fires later, when the install
        // finishes.
        new RegisterTask(context, callback).start(input);
    }

    public static HashSet<NotletXmlEntry> getNotletsFromXml() {
        HashSet<NotletXmlEntry> notletSet = new HashSet<NotletXmlEntry>();
        // Reads the registry at the non-inner path; when that file is absent the result is an
        // empty set.
        String xmlFilePath = Paths.getNotletsXmlPath();
        if (new File(xmlFilePath).exists()) {
            NotletXmlParser.loadFromFile(xmlFilePath, notletSet);
        }
        return notletSet;
    }

    public static String readResourceText(Context resContext, int resId) {
        StringBuilder buf = new StringBuilder();
        InputStream inputStream = resContext.getResources().openRawResource(resId);
        if (inputStream != null) {
            try {
                String line;
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // skip empty lines and "//" comment lines
                while ((line = in.readLine()) != null) {
                    // A line counts as a comment only when its first two characters are //, so an
                    // indented // line is kept; each kept line gets a trailing newline.
                    if (line.length() <= 0 || line.startsWith("//")) continue;
                    buf.append(line).append("\n");
                }
            }
            catch (IOException e) {
                // On a read error the text gathered so far is returned, not an empty string.
                Log.w("Seletor", ("Unable to load Seletor: " + e.getMessage()));
            }
            finally {
                try {
                    inputStream.close();
                }
                catch (IOException e2) {
                    Log.w("Seletor", ("Unable to load Seletor: " + e2.getMessage()));
                }
            }
        }
        return buf.toString();
    }

    public static interface RegisterCallback {
        public void onRegistered(boolean success);
    }

    /**
     * One install job: built with the caller's context, launched by start, run on a worker thread
     * by doInBackground and finished on the main thread by onPostExecute.
     */
    final class RegisterTask
    extends AsyncTask<Object, Object, Object> {
        public ProgressDialog progressDialog;
        Context context;
        RegisterCallback callback;
        /**
         * Set once unzipping succeeds; onPostExecute then deletes it as a single file or as a
         * whole folder.
         */
        File tempFile;

        @Override
        protected final Object doInBackground(Object... streams) {
            return this.registerNotlet((InputStream[])streams);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean result2 = (Boolean)result;
            super.onPostExecute((Object)result2);
            try {
                // Each dialog step checks the window and swallows exceptions, because the hosting
                // screen may be gone by the time the task ends.
                if (this.progressDialog != null && this.progressDialog.isShowing() && this.progressDialog.getWindow() != null) {
                    this.progressDialog.setMessage((CharSequence)"Register success!");
                }
            }
            catch (Exception e) {
            }
            if (this.callback != null) {
                // The callback runs before the temporary folder is removed and before the dialog
                // is dismissed.
                this.callback.onRegistered(result2.booleanValue());
            }
            try {
                if (this.tempFile.exists() && this.tempFile.canWrite()) {
                    if (this.tempFile.isFile()) {
                        this.tempFile.delete();
                    } else {
                        FileUtils.deleteFolder(this.tempFile.getAbsolutePath());
                    }
                }
            }
            catch (Exception e) {
            }
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing() && this.progressDialog.getWindow() != null) {
                    this.progressDialog.dismiss();
                }
            }
            catch (Exception e) {
            }
        }

        public RegisterTask(Context context, RegisterCallback callback) {
            this.context = context;
            this.callback = callback;
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setMessage((CharSequence)"Registing notlet,please waiting...");
        }

        private Boolean registerNotlet(InputStream ... streams) {
            Boolean callbackResult = false;
            if (streams != null && streams.length > 0) {
                // A random UUID gives each install its own scratch folder, so concurrent installs
                // do not share files.
                String tempUnzipFolder = Paths.tempPath() + "/" + UUID.randomUUID().toString();
                String packageName = this.context.getPackageName();
                try {
                    try {
                        StreamCopier.unzip(streams[0], tempUnzipFolder, null);
                        this.tempFile = new File(tempUnzipFolder);
                        String xmlFile = tempUnzipFolder + "/notlet.xml";
                        // A package with no notlet.xml at its top level is rejected before
                        // anything under the notlet root is touched.
                        if (!new File(xmlFile).exists()) return false;
                        HashSet<NotletXmlEntry> sourceSet = new HashSet<NotletXmlEntry>();
                        File root = new File(Paths.getNotletRootPath_inner(packageName));
                        if (!root.exists()) {
                            root.mkdirs();
                        }
                        String xml_inner = Paths.getNotletsXmlPath_inner(packageName);
                        if (new File(xml_inner).exists()) {
                            NotletXmlParser.loadFromFile(xml_inner, sourceSet);
                        }
                        HashSet<NotletXmlEntry> targetSet = new HashSet<NotletXmlEntry>();
                        NotletXmlParser.loadFromFile(xmlFile, targetSet);
                        NotletXmlEntry newInfo = null;
                        // Only a package that declares exactly one entry is installed; zero or
                        // several entries fall through to return true without changing the
                        // registry or any folder.
                        if (targetSet.size() == 1) {
                            Iterator<NotletXmlEntry> iterator = targetSet.iterator();
                            if (iterator.hasNext()) {
                                newInfo = iterator.next();
                            }
                        }
                        if (newInfo != null) {
                            // The install folder is named from the entry's description, so it is
                            // checked against the root below before anything is written.
                            String notletPath_inner = Paths.getNotletPath_inner(packageName, newInfo.getDesc());
                            File notletFolder_inner = new File(notletPath_inner);
                            if (!this.isInsideFolder(root, notletFolder_inner)) {
                                return false;
                            }
                            // HashSet.add keeps an existing equal element, so the old entry is
                            // removed first to store the new one's data.
                            sourceSet.remove(newInfo);
                            sourceSet.add(newInfo);
                            StringBuffer xmlBuffer = new StringBuffer();
                            xmlBuffer.append("<notlets>");
                            // HashSet order is unspecified, so entry order in the rewritten
                            // registry can change from one install to the next.
                            Iterator<NotletXmlEntry> iterator = sourceSet.iterator();
                            while (iterator.hasNext()) {
                                NotletXmlEntry info2 = iterator.next();
                                xmlBuffer.append(info2.toXml());
                            }
                            xmlBuffer.append("</notlets>");
                            String xmlString = xmlBuffer.toString();
                            // The registry is rewritten before the old folder is deleted and the
                            // new files are copied.
                            FileUtils.writeBytesToFile(xml_inner, xmlString);
                            // Any previous copy of this notlet is deleted in full, so files
                            // dropped from a newer package do not linger.
                            if (notletFolder_inner.exists()) {
                                FileUtils.deleteFolder(notletFolder_inner.getAbsolutePath());
                            }
                            notletFolder_inner.mkdirs();
                            if (new File(tempUnzipFolder).exists()) {
                                FileUtils.copyDirectory(tempUnzipFolder, notletPath_inner);
                            }
                        }
                        return true;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        callbackResult = false;
                        return callbackResult;
                    }
                }
                finally {
                    try {
                        // The input stream is closed on every path out, including the early
                        // returns above.
                        if (streams[0] != null) {
                            streams[0].close();
                        }
                    }
                    catch (Exception ex) {
                    }
                }
            }
            return callbackResult;
        }

        private boolean isInsideFolder(File base, File target) throws IOException {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The trailing separator keeps siblings that share a name prefix out: with root
            // /x/notlets, /x/notlets2/a fails and /x/notlets/a passes. Canonical paths resolve ..
            // and symbolic links first, and the root itself never counts as inside.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        }

        protected final void start(InputStream input) {
            if (this.progressDialog != null && !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            // The array is passed as the varargs array itself, which is what lets doInBackground
            // cast it back to InputStream[].
            super.execute((Object[])new InputStream[]{input});
        }
    }

}
