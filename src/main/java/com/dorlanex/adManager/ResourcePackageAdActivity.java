/*
 * Shows a promotion screen for resource packages: a gallery of six images, a two-row list and a
 * download link, each leading to a store listing. onCreate builds both adapters from the
 * resource-id arrays declared at the end of the class. Those field initializers run during
 * construction, before onCreate, so the arrays are filled by the time the adapters are made. Every
 * store link fires a VIEW intent, and a failed launch only prints its stack trace.
 */
package com.dorlanex.adManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.ScreenManager;
import unnamed.R;

public class ResourcePackageAdActivity extends Activity {
	
	private GalleryAdapter galleryAdapter;
	private ListView listView;
	private Gallery gallery;
	private ResourceListAdapter listAdapter;
	private TextView textView;
	private TextView downloadView;
	private LayoutInflater layoutInflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	      // Must come before setContentView, since Android rejects window feature requests once
	      // content is set.
	      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	      setContentView(R.layout.adv_resource_pg_layout);
	      layoutInflater = getLayoutInflater();
	      gallery = (Gallery)findViewById(R.id.template_adv_gallery);
	      listView = (ListView)findViewById(R.id.template_adv_listview);
	      galleryAdapter = new GalleryAdapter(this, galleryImages);
	      gallery.setAdapter(galleryAdapter);
	      // Opens the gallery on its second image, index 1 of six.
	      gallery.setSelection(1);
	      downloadView = (TextView)findViewById(R.id.template_adv_download);
	      downloadView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Software+Studio");
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					try {
						// Launched through ScreenManager's activity rather than this one; the
						// catch also covers the case where no app handles the URI.
						ScreenManager.getActivity().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	      // texts sets the row count, and icons must be at least as long because getView indexes
	      // both arrays by position.
	      listAdapter = new ResourceListAdapter(this, layoutInflater, texts, icons);
	      listView.setAdapter(listAdapter);
	      textView = (TextView)findViewById(R.id.template_adv_text);
	}
	
	
	
	/**
	 * Builds one row per entry in texts, pairing each title with the image at the same index.
	 */
	final class ResourceListAdapter extends BaseAdapter{

		private Context context;
		private int[] texts,images;
		private LayoutInflater inflater;
		public ResourceListAdapter(Context context,LayoutInflater inflater,int[] texts,int[] images){
			this.context = context;
			this.inflater = inflater;
			this.texts = texts;
			this.images = images;
		}
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Null observers are ignored instead of being passed on to BaseAdapter.
			if (observer != null){
				super.unregisterDataSetObserver(observer);
			}
		}
		
		@Override
		public int getCount() {
			return texts.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no item objects or distinct ids; getView reads the arrays directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so each call inflates a new row.
			View view = inflater.inflate(R.layout.adv_resource_item, null);
			ImageView img = ((ImageView)view.findViewById(R.id.adv_resource_item_img));
			img.setImageResource(images[position]);
			// Only the image in row 0 gets its own listener, which makes it clickable, so taps on
			// that image are consumed there instead of reaching the row listener below.
			switch (position) {
			case 0:
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			}
			((TextView)view.findViewById(R.id.adv_resource_item_title)).setText(texts[position]);
			((Button)view.findViewById(R.id.adv_resource_item_download)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // This button uses the market scheme, while the row and the download text use
				    // the https form of the listing.
				    Uri uri = Uri.parse("market://developer?id=Example+Software+Studio");
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					try {
						ScreenManager.getActivity().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			((Button)view.findViewById(R.id.adv_resource_item_create)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// A tap elsewhere on the row starts the intent through this activity's own
			// startActivity.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		    	    Uri u = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Software+Studio");
					Intent it = new Intent(Intent.ACTION_VIEW,u);
					try {
						startActivity(it);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return view;
		}
	}
	
	/**
	 * Serves one gallery image per entry of items; onCreate passes galleryImages.
	 */
	final class GalleryAdapter extends BaseAdapter{

		private int[] items;
		private Context context;
		/**
		 * Being private, it is still reachable from the enclosing activity, which alone creates
		 * it.
		 */
		private GalleryAdapter(Context context,int[] items) {
			this.items = items;
			this.context = context;
		}
		
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null){
				super.unregisterDataSetObserver(observer);
			}
		}
		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			// The item is the drawable resource id itself.
			return items[position];
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Looks up the inflater from context on each call and inflates a new item view without
			// reusing convertView.
			LayoutInflater mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mLayoutInflater.inflate(R.layout.adv_gallery_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.adv_template_item);
			imageView.setImageResource(items[position]);
			return view;
		}
	}
	
	private int[] defaultSelection = new int[]{0,1};
	/**
	 * Row icons, matched by index to texts; both arrays have two entries.
	 */
	private int[] icons = new int[]{
				R.drawable.about_icon,
				R.drawable.about_icon
			};
	private int[] texts = new int[]{
			R.string.resource_adv_pa01_text,
			R.string.resource_adv_pa03_text
		};
	/**
	 * Gallery contents; onCreate selects index 1, the second image.
	 */
	private int[] galleryImages = new int[]{
			R.drawable.adv_res_1,
			R.drawable.adv_res_2,
			R.drawable.adv_res_3,
			R.drawable.adv_res_4,
			R.drawable.adv_res_5,
			R.drawable.adv_res_6
		};
	private int[] emptyIds = new int[]{
		};
}
