package com.dorlanex.afilechooser;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the folders and files of one folder: tapping a folder opens it, ".." goes up, tapping a
 * file hands it to onFileSelected. Files are shown when fileFilter accepts them; folders always.
 * Back cancels the choice.
 */
public abstract class FileChooserActivity extends ListActivity {

	/** The folder listed; the storage root when none is given. */
	protected String chooserPath;

	/** Which files are listed; all when null. */
	protected FileFilter fileFilter;

	private final List<File> entries = new ArrayList<File>();
	private boolean listed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null && getIntent().getData() != null) {
			chooserPath = getIntent().getData().getPath();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!listed) {
			showFileList();
		}
	}

	/** A launch from the launcher starts at the storage root. */
	protected void prepareMainLaunch() {
		chooserPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	protected void showFileList() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			onStorageDisconnected();
			return;
		}
		if (chooserPath == null) {
			prepareMainLaunch();
		}
		File dir = new File(chooserPath);
		File[] files = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isDirectory() ? !f.getName().startsWith(".")
						: fileFilter == null || fileFilter.accept(f);
			}
		});
		if (files == null) {
			onFileError(new java.io.IOException("Cannot list " + chooserPath));
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		entries.clear();
		List<String> names = new ArrayList<String>();
		if (dir.getParentFile() != null) {
			entries.add(dir.getParentFile());
			names.add("..");
		}
		for (File f : files) {
			entries.add(f);
			names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listed = true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = entries.get(position);
		if (f.isDirectory()) {
			chooserPath = f.getAbsolutePath();
			showFileList();
		} else {
			onFileSelected(f);
		}
	}

	@Override
	public void onBackPressed() {
		onSelectCanceled();
	}

	protected abstract void onFileSelected(File file);

	protected void onFileError(Exception e) {
		finish();
	}

	protected void onSelectCanceled() {
		finish();
	}

	protected void onStorageDisconnected() {
		finish();
	}
}
