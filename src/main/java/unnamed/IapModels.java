/*
 * Holds the model for one in-app purchase item parsed from JSON: its texts, download address,
 * preview icon list and a map of references keyed by reference id.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IapModels {

	public static final class IapItem {
		public String type;
		public String itemType;
		public String title;
		public String description;
		public String downloadUrl;
		public String[] previewIcons;
		public HashMap<String,IapReference> references;
		/**
		 * Stays true when the JSON has no usable value under this key, because that lookup has its
		 * own catch.
		 */
		public boolean isUpdateIcon = true;
		
		public IapItem() {
			super();
		}
		
		/**
		 * Blank id or json leaves every field at its default; the id is never stored. Parsing
		 * stops at the first required key that is missing, and JSONException is caught here, so
		 * fields set before that point keep their values and the rest stay null.
		 */
		public IapItem(String id,String json) {
			super();
			if(StringUtils.isBlank(id) || StringUtils.isBlank(json)) {
				return;
			}
			try {
				JSONObject jo = new JSONObject(json);
				this.type = jo.getString("type");
				this.itemType = jo.getString("itemType");
				this.title = jo.getString("title");
				this.description = jo.getString("description");
				this.downloadUrl = jo.getString("downloadUrl");
				JSONArray ja = jo.getJSONArray("previewIcons");
				if(ja != null) {
					String[] icons = new String[ja.length()];
					for(int i=0;i<icons.length;i++) {
						icons[i] = ja.getString(i);
					}
					this.previewIcons = icons;				
				}
				
				try{
					this.isUpdateIcon = jo.getBoolean("isUpdateIcon");
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				ja = jo.getJSONArray("refrence");
				// An empty array leaves references null rather than an empty map.
				if(ja != null && ja.length()>0){
					HashMap<String, IapModels.IapItem.IapReference> references = new HashMap<String, IapModels.IapItem.IapReference>();
					for(int i=0;i<ja.length();i++) {
						JSONObject refObj = ja.getJSONObject(i);
						if(refObj != null) {
							IapReference ref = new IapReference();
							ref.id = refObj.getString("id");
							ref.value = refObj.getString("value");
							// An entry whose id repeats an earlier one replaces it in the map.
							references.put(ref.id, ref);
						}
					}
					this.references = references;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		public static final class IapReference {
			public String id;
			public String value;
		}
	}
}
