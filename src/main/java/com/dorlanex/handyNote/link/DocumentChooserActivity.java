/*
 * Lets the user pick a document section and returns it to the caller as a link. onCreate loads all
 * sections sorted by name and shows those with isFolder 0 in a grid through DocumentAdapter, which
 * draws a title and a cover thumbnail per entry. Tapping a document returns RESULT_OK with
 * link_name and link_path. Tapping a folder swaps in a new adapter over that folder's contents.
 * start() launches the screen for a result.
 */
package com.dorlanex.handyNote.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlanex.core.config.Paths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ImageThumbnailLoader;
import unnamed.ImageUtil;
import unnamed.NoteIntents;
import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;

public class DocumentChooserActivity extends Activity implements AdapterView.OnItemClickListener
{

	private GridView documentGrid = null;

	private View.OnClickListener finishListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			DocumentChooserActivity.this.finish();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		callerIntent = getIntent();
		setContentView(R.layout.document_select_layout);
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this.finishListener);
		closeButton = findViewById(R.id.close);
		closeButton.setOnClickListener(this.finishListener);

		documentGrid = (GridView) findViewById(R.id.document_select_grid);
		
		//get documents, without folders
		List<SectionInfo> sections = new ArrayList<SectionInfo>();
		// A null result leaves documents empty, so the grid shows nothing.
		sections = NoteIntents.SectionQuery.getSections(this, "name asc");
		if(sections != null) {
			documents.clear();
			for(SectionInfo section : sections) {
				if(section.isFolder == 0) {
					documents.add(section);
				}
			}
		}

		adapter = new DocumentAdapter(this,documents);
		documentGrid.setAdapter(adapter);
		documentGrid.setOnItemClickListener(this);
	}

	Intent callerIntent;

	private TextView backButton;
	private View closeButton;

	//document list
	List<SectionInfo> documents =  Collections.synchronizedList(new ArrayList<SectionInfo>());
	DocumentAdapter adapter;

	//callback of grid item click
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(adapter != null ) {
			// The item comes from the adapter currently bound, which after a folder tap is the
			// folder's adapter, so the position refers to the grid on screen.
			final SectionInfo sectonInfo = adapter.getItem(position);
			if (sectonInfo != null)
			{
				// Any isFolder value other than 1 counts as a document: its section id becomes
				// link_path and its looked-up name becomes link_name.
				if(sectonInfo.isFolder != 1) {
					String documentCardId = sectonInfo.sectionId;
					String documentName = NoteIntents.SectionQuery.getSectionName(this, documentCardId);

					Intent resultIntent = new Intent();
					if (callerIntent != null) {
						resultIntent.putExtras(callerIntent);
					}
					resultIntent.putExtra("link_name", documentName);
					resultIntent.putExtra("link_path", documentCardId);

					setResult(Activity.RESULT_OK, resultIntent);
					finish();
				}
				// Folder contents are fetched and put in a new adapter; all entries are asked for,
				// as the grid has no paging.
				if(sectonInfo.isFolder == 1) {
					//show current document list;
					documents = NoteIntents.SectionQuery.queryFilteredSections(this,  null, null, -1, -1, sectonInfo.sectionId, -1);
					// documents now points at the folder's list, the old list is left untouched,
					// and a fresh DocumentAdapter shows the new one.
					adapter = new DocumentAdapter(DocumentChooserActivity.this,documents);
					documentGrid.setAdapter(adapter);
					documentGrid.setOnItemClickListener(this);
				}
			}
		}
	};

	//adapter of document grid view, began
	public final static class DocumentAdapter extends ArrayAdapter<SectionInfo> {

		private Context context;
		private LayoutInflater inflater;

		public DocumentAdapter(Context context, List<SectionInfo> objects) {
			super(context, 0, objects);
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			System.gc();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final SectionInfo item = getItem(position);
			// A row is rebuilt unless the recycled view is tagged with this same item, so the
			// callback below writes to a cover view built for this item.
			if ((convertView == null)||(convertView.getTag()!= item)){
				convertView = inflater.inflate(R.layout.page_select_item, null);
				final ImageView coverView = (ImageView)convertView.findViewById(R.id.page_select_item_image);
				TextView title = (TextView)convertView.findViewById(R.id.page_select_item_text);
				title.setText(item.name);
				ImageThumbnailLoader loader = new ImageThumbnailLoader();
				String coverUrl = item.getDocumentCoverPath();
				Log.i("DocumentChooserActivity", "coverUrl="+coverUrl);
				// Whatever loadThumbnail returns is shown at once; the callback may set the cover
				// again when it is called.
				Drawable drawable = loader.loadThumbnail(coverUrl, 16384, new ImageThumbnailLoader.ImageLoadCallback() {

					@Override
					public void onLoaded(Drawable drawable, String url) {
						if (drawable != null) {
			                // Covers for which Paths.isPageCover returns true are passed through
			                // ImageUtil.applyOuterBlur with 2; others are shown as loaded.
			                if (!Paths.isPageCover(url)) {
								coverView.setImageDrawable(drawable);
							}
							else {
								if (drawable instanceof BitmapDrawable) {
									Bitmap srcBitmap = ((BitmapDrawable) drawable).getBitmap();
									// A missing, recycled or zero-area bitmap is skipped, leaving
									// the current image in place.
									if ((srcBitmap == null) || (srcBitmap.isRecycled()) || (srcBitmap.getWidth() * srcBitmap.getHeight() <= 0)) {
										return;
									}
									Bitmap outBitmap = ImageUtil.applyOuterBlur(srcBitmap, 2);
									coverView.setImageBitmap(outBitmap);
								}
							}
						}
					}
					
				});

				// When nothing is returned the placeholder resource is shown; exceptions while
				// setting either image are swallowed.
				if (drawable == null) {
					try {
						coverView.setImageResource(R.drawable.image);
					}
					catch (Exception e) {
					}
				} else {
					try {
						coverView.setImageDrawable(drawable);
					}
					catch (Exception e) {
					}
				}

			}
			// This tag is what the reuse check above compares by identity.
			convertView.setTag(item);
			return convertView;
		}

	}
	//adapter of document grid view, end

	public static void start(Activity activity, Intent host) {
		try {
			// The host's extras go into the launch intent, onCreate keeps that intent as
			// callerIntent, and the extras are copied into the reply, so the host's
			// onActivityResult sees them with request code 1000. Any launch failure is ignored.
			Intent intent = new Intent();
			if (host != null) {
				intent.putExtras(host);
			}
			intent.setAction(Intent.ACTION_MAIN);
			intent.setClassName(activity, DocumentChooserActivity.class.getName());
			activity.startActivityForResult(intent, 1000);
		} catch (Exception ex) {
			;
		}
	}
}
