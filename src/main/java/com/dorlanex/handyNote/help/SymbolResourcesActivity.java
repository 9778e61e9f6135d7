package com.dorlanex.handyNote.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppPaths;
import unnamed.ImageFiles;
import unnamed.R;

/**
 * Lists the symbol collections on the device, each with how many symbols it holds.
 */
public class SymbolResourcesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.symbolresources_list);
		ListView list = new ListView(this);
		list.setId(R.id.data);
		((ViewGroup) findViewById(R.id.symbolresources_root)).addView(list,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listCollections(AppPaths.getSymbolPath())));
	}

	/**
	 * "name (count)" for each folder under the symbol path, in name order.
	 */
	static List<String> listCollections(String symbolPath) {
		List<String> rows = new ArrayList<String>();
		File[] dirs = symbolPath == null ? null : new File(symbolPath).listFiles();
		if (dirs == null) return rows;
		Arrays.sort(dirs);
		for (File dir : dirs) {
			if (!dir.isDirectory()) continue;
			List<ImageFiles.ImageInfo> images = new ArrayList<ImageFiles.ImageInfo>();
			ImageFiles.scanImages(images, dir.getAbsolutePath());
			rows.add(dir.getName() + " (" + images.size() + ")");
		}
		return rows;
	}
}
