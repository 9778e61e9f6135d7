/*
 * Downloads one remote Dropbox entry into the local note directory on a background thread while a
 * progress dialog is shown. The constructor opens the dialog, whose button sets the canceled flag,
 * closes the output stream and reports cancellation. doInBackground looks up the entry, creates
 * the target folder and file, streams the bytes and records the local path on the shared
 * DropboxManager. onPostExecute then hands the result and the entry to the callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DropboxDownloadTask extends AsyncDialogTask
{
	/**
	 * Set by doInBackground from the remote lookup; it stays null if the lookup returns nothing or
	 * throws, and is then passed to the callback as null.
	 */
	DropboxClient.RemoteFile entry;
	private String errorMessage;
	private String localDir;
	private String path;
	private FileOutputStream outputStream;
	private DropboxManager.DownloadCallback callback;
	private boolean canceled;

	public DropboxDownloadTask(Context ctx, String path, DropboxManager.DownloadCallback callback)
	{
		super(ctx);
		this.path = path;
		this.callback = callback;
		showProgressDialog("Downloading ", new DialogInterface.OnClickListener()
		{
			@Override
			public final void onClick(DialogInterface dialog, int which)
			{
				// This runs on the UI thread, and doInBackground checks the flag only once, before
				// the lookup, so a click after that point acts only through closing the stream
				// below.
				canceled = true;
				errorMessage = "Canceled";
				if (outputStream != null)
					try
					{
						outputStream.close();
					}
					catch (IOException e)
					{

					}
				if (callback != null)
					callback.onCancel();
			}
		});
		// The dialog cannot be dismissed with the back key or an outside touch, so ending the
		// download goes through the button handler above.
		progressDialog.setCancelable(false);
	}

	@Override
	public final Boolean doInBackground()
	{
		try
		{
			if (canceled)
				return false;
			entry = DropboxManager.getInstance(context).getApi().getEntry(path);
			if (entry == null)
				return false;
			// A folder counts as success without anything being downloaded, and downloadedFilePath
			// keeps its previous value.
			if (entry.isDir)
				return true;
			final String remotePath = entry.path;
			// The entry size becomes the scale for the byte counts published during the transfer.
			maxProgress = entry.bytes;
			DropboxManager.getInstance(context);
			this.localDir = DropboxManager.getNoteDir();
			File dirFile = new File(this.localDir);
			if (!dirFile.exists())
				dirFile.mkdirs();
			// Example: an entry named a.hnf is written to the note directory as a.hnf, and
			// FileOutputStream truncates any existing file of that name.
			String localFN = this.localDir + "/" + entry.fileName();
			try
			{
				this.outputStream = new FileOutputStream(localFN);
			}
			catch (FileNotFoundException e)
			{
				this.errorMessage = "Couldn't create a local file to store the image";
				return false;
			}
			DropboxManager.getInstance(context).getApi().downloadFile(remotePath, this.outputStream, new TransferListener()
			{
				@Override
				public final void onTransferred(long bytes)
				{
					publishProgress(new Long[] { Long.valueOf(bytes) });
				}
			});
			// This is set only after downloadFile returns without throwing, so a failed or
			// interrupted transfer leaves the previous path in place.
			DropboxManager.getInstance(context).downloadedFilePath = localFN;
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
	}
}
