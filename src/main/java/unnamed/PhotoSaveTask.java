/*
 * Copies the data behind a Uri into a randomly named .jpg in a photo folder under the document
 * resource path. The copy runs through the dialog task base class while a loading dialog is shown
 * that the user cannot cancel. doInBackground opens the source with StreamOpener and writes it
 * out, and onPostExecute then hands savedPath to the listener.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.dorlanex.core.config.Paths;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

public final class PhotoSaveTask extends unnamed.AsyncDialogTask {
	String savedPath = null;
	private Uri uri;
	OnSavedListener listener;
	
	public PhotoSaveTask(Context context, Uri uri, OnSavedListener listener) {
		super(context);
		this.uri = uri;
		this.listener = listener;
		showProgressDialog(context.getResources().getString(
				AppResources.StringResources.loading_photo),
				null);
		progressDialog.setCancelable(false);
	}

	@Override
	public final Boolean doInBackground() {
		InputStream stream = StreamOpener.openStream(context, uri);
		Boolean result = false;
		
		if (stream == null){
			result = false;
		} else {
			// 保存路径
			String path = Paths.docResourcePath() + "/photo/";
			File f = new File(path);
			if (!f.exists()){
				f.mkdirs();
			}
			
			String name = UUID.randomUUID().toString();
			// savedPath is set before the write, so the listener gets this path even if saving
			// fails; it stays null only when no stream could be opened.
			savedPath = path + name + ".jpg";
			result = FileUtils.saveStreamToFile(stream, savedPath);
		}
		
		return result;
	}
	
	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (listener != null){
			// Called whatever the result, so a null path is how a listener sees an unopened
			// source.
			listener.onSaved(savedPath);
		}
	}
	
	public static interface OnSavedListener {
		public void onSaved(String path);
	}
}
