/*
 * Fetches, caches and parses the in-app purchase catalog JSON for a theme key. One file name,
 * built from the key, names both the server resource and the local cache file under the notes
 * directory's "iap" folder, so a saved download can be read back when offline. parseItems turns
 * each key of the top-level object into one IapItem.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.core.config.Paths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class IapResourceStore {

	private static final HttpParams HTTP_PARAMS = new BasicHttpParams();
	
	private static String getIapDirectory() {
		return Paths.NotesDirectoryOption.getValue() + "/iap";
	}
	
	/**
	 * A blank key maps to "doc_template", so "x" gives "iap_x_resource.json" and null gives
	 * "iap_doc_template_resource.json".
	 */
	private static String buildFileName(String themeKey) {
		return "iap_" + (StringUtils.isBlank(themeKey)?"doc_template":themeKey) + "_resource.json";
	}
	
	/** The store's address is the setting R.string.store_server. */
	public static String fetchFromServer(Context context, String themeKey) {
		String json = null;
		String fileName = buildFileName(themeKey);
		String url = context.getString(R.string.store_server) + "/store/iap/" + fileName;
		try {
			// Both timeouts are set to 30 seconds on the shared static params on every call,
			// before the client is built from them.
			HttpConnectionParams.setConnectionTimeout(HTTP_PARAMS, 30000);
			HttpConnectionParams.setSoTimeout(HTTP_PARAMS, 30000);
			DefaultHttpClient client = new DefaultHttpClient(HTTP_PARAMS);
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			// A status other than 200 or a response with no body leaves json null.
			if(response.getEntity() != null &&
					response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				json = EntityUtils.toString(response.getEntity());
			}
			// Reached only when execute and reading succeed; every exception path returns null.
			client.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			json = null;
		} catch (IOException e) {
			e.printStackTrace();
			json = null;
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}  
		return json;
	}
	
	/**
	 * Returns null when the text does not parse as a JSON object. A key whose value is not an
	 * object is skipped on its own without stopping the others. Item order follows the JSONObject
	 * key iterator.
	 */
	public static List<IapModels.IapItem> parseItems(String json) {
		List<IapModels.IapItem> iaps = new ArrayList<IapModels.IapItem>();
		try {
			JSONObject json_ = new JSONObject(json);
			
			Iterator<String> keys = json_.keys();
			while(keys.hasNext()) {
				String key = keys.next();
				try {
					JSONObject obj = json_.getJSONObject(key);
					if(obj != null) {
						iaps.add(new IapModels.IapItem(key,obj.toString()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}			
		} catch (JSONException e) {
			e.printStackTrace();
			iaps = null;
		}
		return iaps;
	}
	
	public static void saveToFile(String themeKey, String data) {
		// Blank data writes nothing, so an empty response never overwrites an existing cache file.
		if(!StringUtils.isBlank(data)) {
			String directory = getIapDirectory();
			File dir = new File(directory);
			if(!dir.exists()) {
				dir.mkdirs();
			}
			String filename = buildFileName(themeKey);
			FileUtils.writeBytesToFile(directory + "/" + filename, data);
		}
	}
	
	public static String loadFromFile(String themeKey) {
		String filename = buildFileName(themeKey);
		// Reads the same path that saveToFile writes for this key.
		return FileUtils.readFileAsString(getIapDirectory() + "/" + filename);
	}	
}
