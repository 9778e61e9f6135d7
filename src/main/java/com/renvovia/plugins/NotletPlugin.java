/*
 * Bridges JavaScript calls from a web page to the native note app. execute picks a branch by
 * action string: move to another page in the current section, store or read a string on the web
 * view's model, report the model's id, or write data to a file for one instance. The model actions
 * get their model through getWebAppModel, and when there is none they do nothing and send no
 * callback.
 */
package com.renvovia.plugins;

import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.webapp.HandyNoteWebAppModel;

import java.io.File;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PageFileHelper;
import unnamed.PageManager;
import unnamed.ScreenManager;
import unnamed.WebAppModelProvider;

public class NotletPlugin extends CordovaPlugin {
	public final String actionGoto = "goto";
	public final String actionSetData = "setData";
	public final String actionGetData = "getData";
	public final String actionGetInstanceId = "getInstanceId";
	public final String actionSyncData = "syncData";

	public NotletPlugin() {
	}

	/**
	 * Executes the request.
	 *
	 * @param action
	 *            The action to execute.
	 * @param args
	 *            JSONArry of arguments for the plugin.
	 * @param callbackContext
	 *            The context used when calling back into JavaScript.
	 * @return True if the action was valid.
	 * @throws JSONException
	 */
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// Stays true for every recognized action, even one that does nothing or reports an error;
		// only an unmatched action sets it to false.
		boolean actionValid = true;
		if (action.equals("goto")) {
			// getInt throws JSONException when args[0] is missing or not numeric, and the
			// exception leaves execute.
			int ordNo = args.getInt(0);
			this.cordova.getActivity();
			PageDao pageDao = PageManager.current.page;
			// Without a current page there is no section to search, so goto does nothing; goto
			// never sends a callback.
			if (null != pageDao) {
				// A null id means the section has no page at that ordinal, so the current page
				// stays open.
				String targetPageId = 
						PageDao.getPageId(ordNo, pageDao.getSectionId());
				if (null != targetPageId) {
					ScreenManager.getPageContainer();
					PageManager.openPage(targetPageId);
				}		
			}
		} else if (action.equals("setData")) {
			String data = args.getString(0);
			Log.i("NotletPlugin", "ACTION_SETDATA:data=" + data);
			HandyNoteWebAppModel model = this.getWebAppModel();
			Log.i("NotletPlugin", "ACTION_SETDATA:model is null:" 
												+ (model == null));
			if (null != model) {
				// getData reads this same key, so a later getData returns this string.
				model.setProperty("web_value", data);
				ScreenManager.setPageViewEnabled(true);
			}
		} else if (action.equals("getData")) {
			Log.i("NotletPlugin", "ACTION_GETDATA");
			HandyNoteWebAppModel model = this.getWebAppModel();
			Log.i("NotletPlugin", "ACTION_GETDATA:model is null:" 
												+ (model == null));
			if (null != model) {
				String value = (String) model.getProperty("web_value");
				Log.i("NotletPlugin", "ACTION_GETDATA;value=" + value);
				JSONObject json = new JSONObject();
				json.put("data", value);
				if (null != callbackContext) {
					callbackContext.success(json);
				}
			}		
		} else if (action.equals("getInstanceId")) {
			HandyNoteWebAppModel model = this.getWebAppModel();
			if (null != model) {
				String value = (String) model.getProperty("id");
				JSONObject json = new JSONObject();
				json.put("data", value);
				if (null != callbackContext) {
					callbackContext.success(json);
				}
			}		
		} else if (action.equals("syncData")) {
			// The id names a directory and a file under the notlet data path, so it is checked
			// before any path is built.
			String instanceId = args.getString(0);
			String data = args.getString(1);
			// Rejecting ids with a directory part keeps the write inside the instance's own
			// directory; for example, "../x" fails because its file name part is "x".
			if (!isPlainFileName(instanceId)) {
				if (null != callbackContext) {
					callbackContext.error("invalid instance id");
				}
				return actionValid;
			}
			String path = Paths.getNotletDataPath(instanceId);
			File dataPath = new File(path);
			if (!dataPath.exists()) {
				dataPath.mkdirs();
			}
			// Only a failed write is reported; a successful write sends no callback.
			if (!PageFileHelper.writeFile(data, 
					Paths.getNotletDataFile(instanceId)) && null != callbackContext) {
				callbackContext.error("data not saved");
			}
		} else {
			actionValid = false;
		}

		return actionValid;
	}
	
	/**
	 * For "a/b", new File("a/b").getName() is "b", so the name is rejected; "." and ".." are also
	 * rejected.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null
				&& name.equals(new File(name).getName())
				&& !".".equals(name)
				&& !"..".equals(name);
	}

	private HandyNoteWebAppModel getWebAppModel() {
		// Only a web view that implements WebAppModelProvider can supply a model; for any other
		// view this returns null.
		if (webView != null && webView instanceof WebAppModelProvider) {
			WebAppModelProvider p = (WebAppModelProvider) webView;
			return p.getModel();
		}
		return null;
	}

}
