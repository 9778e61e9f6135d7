/*
 * Downloads one remote Dropbox entry into the base Dropbox data directory and, when finished,
 * shows that directory's path in a toast. It follows the same steps as the note download task: a
 * progress dialog whose button flags cancellation and closes the output stream, a background
 * lookup and stream copy that records the local file on DropboxManager, and a completion step that
 * notifies the callback. DropboxManager.download picks this task for paths that are not note or
 * memo types.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DropboxDownloadToastTask extends AsyncDialogTask
{
	DropboxClient.RemoteFile entry;
	private String errorMessage;
	/**
	 * This holds the local directory, not the file. It is filled only once the entry is found and
	 * known to be a file, so the toast in onPostExecute appears in that case even when later steps
	 * fail.
	 */
	private String localPath;
	private String path;
	private FileOutputStream outputStream;
	private DropboxManager.DownloadCallback callback;
	private boolean canceled;

	public DropboxDownloadToastTask(Context ctx, String path, DropboxManager.DownloadCallback callback)
	{
		super(ctx);
		this.path = path;
		this.callback = callback;

		this.showProgressDialog("Downloading ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				canceled = true;
				errorMessage = "Canceled";
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
					}
				}

				if (callback != null) {
					callback.onCancel();
				}
			}
		});
		this.progressDialog.setCancelable(false);
	}

	@Override
	public final Boolean doInBackground() {
		try {
			// A cancel click that lands before this point skips the network lookup entirely and
			// reports false.
			if (this.canceled) {
				return false;
			}

			this.entry = DropboxManager.getInstance(this.context).getApi().getEntry(this.path);
			if (this.entry == null) {
				return false;
			}

			if (this.entry.isDir) {
				return true;
			}

			final String remotePath = this.entry.path;
			this.maxProgress = this.entry.bytes;
			DropboxManager.getInstance(this.context);
			// Files go straight into the base directory, unlike the note download task, which uses
			// the note subfolder.
			this.localPath = DropboxManager.getBaseDir();

			File localDir = new File(this.localPath);
			if (!localDir.exists()) {
				localDir.mkdirs();
			}

			// Example: a remote file x.pdf lands in the base directory as x.pdf, and an existing
			// file with that name is overwritten.
			String localFile = this.localPath + "/" + this.entry.fileName();
			try {
				this.outputStream = new FileOutputStream(localFile);
			} catch (FileNotFoundException e) {
				this.errorMessage = "Couldn\'t create a local file to store the image";
				return false;
			}

			DropboxManager.getInstance(this.context).getApi().downloadFile(remotePath, this.outputStream, new TransferListener() {
				@Override
				public void onTransferred(long bytes) {
					// Each transferred count is handed to publishProgress for the dialog, against
					// the maxProgress set above.
					publishProgress(new Long[]{bytes});
				}
			});
			DropboxManager.getInstance(this.context).downloadedFilePath = localFile;

			return true;
		}
		catch (UnlinkedException e)
		{

		}
		catch (PartialTransferException e)
		{
			this.errorMessage = "Download canceled";
		}
		catch (ServerErrorException e)
		{
			// the status code is read here but has no further effect
			if ((e.statusCode != 304) && (e.statusCode != 401) && (e.statusCode != 403) && (e.statusCode != 404) && (e.statusCode != 406) && (e.statusCode != 415))
			{
				int statusCode = e.statusCode;
			}
			this.errorMessage = e.details.userMessage;
			if (this.errorMessage == null)
				this.errorMessage = e.details.message;
		}
		catch (NetworkException e)
		{
			this.errorMessage = "Network error.  Try again.";
		}
		catch (ResponseParseException e)
		{
			this.errorMessage = "Dropbox error.  Try again.";
		}
		catch (DropboxClientException e)
		{
			this.errorMessage = "Unknown error.  Try again.";
		}
		return false;
	}

	@Override
	protected final void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
        if (callback != null)
			callback.onComplete(result.booleanValue(), entry);
		// The toast shows the directory rather than the file name, and it also appears after a
		// failed download whenever localPath was already set.
		if (!StringUtils.isBlank(this.localPath))
			Toast.makeText(this.context, this.localPath, Toast.LENGTH_LONG).show();
	}

}
