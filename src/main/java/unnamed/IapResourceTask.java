/*
 * Loads the catalog inside a dialog task. With a network connection it downloads the JSON and
 * caches it; without one it reads the cached copy. Whatever non-blank text results is then parsed
 * into items. The progress dialog is opened in the constructor and cannot be cancelled.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class IapResourceTask extends AsyncDialogTask {

	ResourceListener listener;
	/**
	 * Both start null. Set themeKey before the task runs, since a null key selects the
	 * doc_template file.
	 */
	public String themeKey;
	public String themeType;
	List<IapModels.IapItem> items;
	
	public interface ResourceListener {}
	
	public IapResourceTask(Context context,ResourceListener listener ) {
		super(context);
		this.listener = listener;
		this.themeKey = null;
		this.themeType = null;
		this.showProgressDialog(context.getResources().getString(R.string.iap_resource_fetching) + ":", null);
		this.progressDialog.setCancelable(false);
	}
	
	@Override
	public final Boolean doInBackground() {
		String result = null;
		if(NetworkUtils.isNetworkConnected(this.context)) {
			result = IapResourceStore.fetchFromServer(this.context, this.themeKey);
			if(!StringUtils.isBlank(result)) {
				IapResourceStore.saveToFile(this.themeKey, result);
			}			
		} else {
			// With no network, only the cached file is used.
			result = IapResourceStore.loadFromFile(this.themeKey);
		}
		if(!StringUtils.isBlank(result)) {
			items = IapResourceStore.parseItems(result);
		}
		// Always returns true. A missing or unparseable catalog shows only as items remaining
		// null.
		return true;
	}
	
	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	
		if(this.listener != null) {
			// the listener interface declares no callback; only the result is unboxed
			result.booleanValue();
		}		
	}
}
