/*
 * Lets the user pick an installed app and returns it to the caller as a link. onCreate asks the
 * PackageManager for every launcher activity and keeps them in resolveInfos. AppAdapter draws one
 * icon-and-label cell per entry in the same order, so a grid position indexes straight into
 * resolveInfos. A tap returns RESULT_OK with link_name and link_path, while back and close only
 * finish, leaving the default cancelled result.
 */
package com.dorlanex.handyNote.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import unnamed.R;

public class AllAppsChooserActivity extends Activity {
	private GridView appGrid;

	/**
	 * Maps each launcher label to its package; when two apps share a label, the later entry in
	 * resolveInfos wins.
	 */
	private HashMap<String, String> labelToPackage;

	private TextView backButton;
	private View closeButton;

	private Intent callerIntent;
	
	private View.OnClickListener finishListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Filled once in onCreate and read by both the click listener and AppAdapter; positions stay
	 * valid because nothing changes the list afterwards.
	 */
	List<ResolveInfo> resolveInfos;		  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		callerIntent = getIntent();

		setContentView(R.layout.app_select_layout);
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(finishListener);
		closeButton = findViewById(R.id.close);
		closeButton.setOnClickListener(finishListener);

		appGrid = (GridView) findViewById(R.id.app_select_gird);
		appGrid.setBackgroundColor(Color.BLACK);
		
		final PackageManager pm = getPackageManager();
		//get a list of installed apps.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		// An app with two launcher activities appears twice in the grid.
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		resolveInfos = pm.queryIntentActivities(mainIntent, 0);
		
		HashMap<String, String> labelToPackage = new HashMap<String, String>();
		for (int i = 0; i < resolveInfos.size(); i++) {
			ResolveInfo info = resolveInfos.get(i);
	        String packageName = info.activityInfo.packageName;
	        String label = info.loadLabel(pm).toString();
	        if (label == null) {
	        	label = info.activityInfo.name; // fall back to the activity name when there is no label
	        }
	        labelToPackage.put(label, packageName);
		}
		this.labelToPackage = labelToPackage;

		appGrid.setAdapter(new AppAdapter(this));
		appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PackageManager pm = getPackageManager();
				String label, className, packageName;

				ResolveInfo info = resolveInfos.get(position);

				label = info.loadLabel(pm).toString();

				className = info.activityInfo.name;
				packageName = info.activityInfo.applicationInfo.packageName;

				// The path takes the form "package/class", e.g.
				// "com.example.notes/com.example.notes.Main", naming exactly one activity.
				String packagePath = packageName + "/" + className;
				Intent resultIntent = new Intent();
				// The caller's extras travel back, and link_name and link_path are written
				// afterwards, so they override any extras with the same names.
				if (callerIntent != null) {
					resultIntent.putExtras(callerIntent);
				}
				resultIntent.putExtra("link_name", label);
				resultIntent.putExtra("link_path", packagePath);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
		});
	}
	
	final class AppAdapter extends BaseAdapter {

		private Context context;

		public AppAdapter(Context context) {
			this.context = context;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is dropped instead of being passed on to BaseAdapter.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			return resolveInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return resolveInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every cell reports id 0; clicks are resolved by position.
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ResolveInfo info = null;
			if (position >= 0 && position < resolveInfos.size()) {
				info = resolveInfos.get(position);
			}
			if (info == null) {
				view = null;

			} else {
				// A recycled cell is kept only when its tag is this very ResolveInfo; otherwise a
				// new layout is built.
				if (convertView == null || convertView.getTag() != info) {
					view = new RelativeLayout(context);
					RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(70,70);
					p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
					
					ImageView iconImage = new ImageView(context);
					// These 85x85 params are replaced by p1 when the icon is added, so the icon is
					// drawn at 70x70 pixels and stretched by FIT_XY.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(85,85);
					iconImage.setLayoutParams(layoutParams);
					
					PackageManager pm = context.getPackageManager();
					iconImage.setImageDrawable(info.loadIcon(pm));
					iconImage.setScaleType(ScaleType.FIT_XY);
					((RelativeLayout)view).addView(iconImage, p1);
					
					TextView textView;
					textView = new TextView(context);
					textView.setTextColor(Color.WHITE);
					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					p.addRule(RelativeLayout.CENTER_HORIZONTAL);
					p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					
					// The 70-pixel top margin places the label below the icon; the label stays on
					// one line and is ellipsized past 90 pixels.
					p.topMargin=70;
					textView.setSingleLine(true);
					textView.setMaxWidth(90);
					textView.setEllipsize(TextUtils.TruncateAt.END);
					textView.setText(info.loadLabel(pm).toString());
					((RelativeLayout)view).addView(textView, p);
				}
				// This tag is what the reuse check above compares by identity.
				view.setTag(info);
			}

			return view;
		}

	}

}
