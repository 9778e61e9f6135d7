/*
 * Lets the user pick one page of a notebook section and hands it back to the caller as a link.
 * onCreate queries every section sorted by name and fills a horizontal row with a cover thumbnail
 * for each section that is not a folder. Tapping a cover puts a new PageAdapter on the grid, and
 * its constructor reloads the shared pages list. itemClickListener reads that same list by grid
 * position, copies the request extras into a result intent, adds link_name and link_path, and
 * finishes with RESULT_OK. The back and close buttons finish without setting a result.
 */
package com.dorlanex.handyNote.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;

import java.util.List;

import unnamed.ImageThumbnailLoader;
import unnamed.ImageThumbnailLoader.ImageLoadCallback;
import unnamed.ImageUtil;
import unnamed.NoteIntents;
import unnamed.NoteIntents.PageQuery.PageInfo;
import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;

public class PageChooserActivity extends Activity {
	int selectedIndex;
	/**
	 * Section whose pages the grid shows; PageAdapter.getView reads its recentPageId to flag the
	 * most recently used page.
	 */
	NoteIntents.SectionQuery.SectionInfo selectedDocument;
	GridView pageGrid = null;
	Intent requestIntent;

	// query db
	private List<NoteIntents.SectionQuery.SectionInfo> documents = null;
	/**
	 * Replaced by each new PageAdapter and read by both the adapter and itemClickListener, so grid
	 * positions index the list of the adapter installed last.
	 */
	private List<NoteIntents.PageQuery.PageInfo> pages = null;

	private LinearLayout documentContainer;
	private TextView backButton;
	private View closeButton;
	/**
	 * While false, sections whose parentId is a password folder are left out of the cover row.
	 */
	private boolean showPasswordFolders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestIntent = this.getIntent();
		int layoutId = R.layout.page_select_layout;
		setContentView(layoutId);
		int docId = R.id.document_select_container;
		documentContainer = (LinearLayout) findViewById(docId);
		int id = R.id.page_select_grid;
		pageGrid = (GridView) findViewById(id);
		boolean canShowPswFolders = showPasswordFolders;
		int size = 0;
		// documents is null on a first creation; a recreated activity drops the old list before
		// querying again.
		if (documents != null) {
			documents.clear();
		}
		// The "name asc" order makes the cover row follow section names alphabetically.
		documents = NoteIntents.SectionQuery.getSections(PageChooserActivity.this, "name asc");
		size = documents.size();
		if (documentContainer != null) {
			// Clears covers from any earlier build so they are not shown twice.
			documentContainer.removeAllViews();
		}
		for (int i = 0; i < size; i++) {
			// The position in documents, counting skipped entries too, captured for the click
			// listener.
			final int index = i;
			final SectionInfo section = documents.get(i);
			if (section != null) {
				// A section is shown when password folders are allowed or when its parent is not a
				// password folder.
				if (canShowPswFolders || !PasswordFolderBean.isPasswordFolder(section.parentId)) {
					// isFolder equal to 1 marks a folder; any other value gets a cover.
					if (section.isFolder != 1) {
						int itemResId = R.layout.page_select_document_item;
						View documentView = this.getLayoutInflater().inflate(itemResId, null);
						int imageViewId = R.id.page_select_docment_image;
						final ImageView coverView = (ImageView) documentView.findViewById(imageViewId);
						int textViewId = R.id.page_select_docment_name;
						TextView nameView = (TextView) documentView.findViewById(textViewId);
						nameView.setText(section.name);
						coverView.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageThumbnailLoader loader = new ImageThumbnailLoader();
						final String documentCoverPath = section.getDocumentCoverPath();
						Log.i("PageChooserActivity", "coverUrl=" + documentCoverPath);
						// A drawable returned here is shown at once; onLoaded replaces it whenever
						// the loader invokes the callback with a non-null drawable.
						Drawable d = loader.loadThumbnail(documentCoverPath, 16384,
								new ImageLoadCallback() {

									@Override
									public void onLoaded(Drawable drawable, String url) {
										if (drawable != null) {
											// Other covers are shown as loaded; page covers get
											// ImageUtil.applyOuterBlur with 2 first.
											if (!Paths.isPageCover(documentCoverPath)) {
												coverView.setImageDrawable(drawable);
											} else {
												if (drawable instanceof BitmapDrawable) {
													Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
													// A null, recycled or zero-area bitmap (for example
													// width 0, so 0 * height is 0) leaves the current
													// image in place.
													if (bmp == null || bmp.isRecycled() || bmp.getWidth() * bmp.getHeight() <= 0) {
														return;
													}
													Bitmap compressBmp = ImageUtil.applyOuterBlur(bmp, 2);
													coverView.setImageBitmap(compressBmp);
												}
											}
										}
									}
								});
						try {
							// With no immediate drawable the placeholder resource R.drawable.image
							// is shown until the callback fires.
							if (d == null) {
								coverView.setImageResource(R.drawable.image);
							} else {
								coverView.setImageDrawable(d);
							}
						} catch (Exception e) {
						}
						documentContainer.setOrientation(LinearLayout.HORIZONTAL);
						documentContainer.addView(documentView);

						if (section.isFolder != 1) {
							coverView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Each tap builds a fresh adapter, which queries this
									// section's pages again and replaces pages.
									PageAdapter pageAdapter = new PageAdapter(PageChooserActivity.this, section);
									pageGrid.setAdapter(pageAdapter);
									pageGrid.setOnItemClickListener(itemClickListener);
									// Recorded so getView can mark the recent page of this
									// section.
									selectedDocument = section;
									selectedIndex = index;
								}
							});
						}
					}
				}
			}
		}
		backButton = (TextView) findViewById(R.id.page_select_back);
		backButton.setOnClickListener(finishListener);
		closeButton = findViewById(R.id.close);
		closeButton.setOnClickListener(finishListener);
	}

	/**
	 * Shared by the back and close buttons.
	 */
	private OnClickListener finishListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// position comes from the grid of the current adapter, which filled pages, so it
			// indexes the same list.
			PageInfo page = pages.get(position);
			if (page != null) {
				Intent data = new Intent();
				if (requestIntent != null) {
					// The caller gets its own request extras back along with the link fields.
					data.putExtras(requestIntent);
				}
				String docName = NoteIntents.SectionQuery.getSectionName(PageChooserActivity.this, page.sectionId);
				int pageNo = page.pageNo;
				// For a section named "Math" and page 3, link_name is "Math p:3" and link_path is
				// "sectionId,pageId".
				String pageName = docName + " p:" + pageNo;
				String pagePath = page.sectionId + "," + page.pageId;
				data.putExtra("link_name", pageName);
				data.putExtra("link_path", pagePath);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	};

	/**
	 * Builds one grid cell per page, with a thumbnail, the page number, a mark flag and a
	 * recent-page flag.
	 */
	public final class PageAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		private SectionInfo document;

		/**
		 * A null observer is ignored rather than passed to the base class.
		 */
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		public PageAdapter(Context ctx, SectionInfo section) {
			super();
			context = ctx;
			inflater = LayoutInflater.from(context);
			document = section;
			// Writes the activity's pages field, so itemClickListener sees this section's pages.
			pages = NoteIntents.PageQuery.getPages(ctx, document.sectionId, "pageNo asc");
			System.gc();
		}

		public View getView(int position, View convertView, ViewGroup p) {
			final PageInfo pageItem = pages.get(position);
			final String pageId = pageItem.pageId;
			// Thumbnails live at pageBitmapPath()/<pageId>.png; for example page id "a1" gives
			// ".../a1.png".
			final String imagePath = new StringBuilder().append(Paths.pageBitmapPath()).append("/").append(pageId)
					.append(".png").toString();

			// The tag holds the PageInfo the view was built for, compared by identity; any other
			// view is discarded and a new cell is inflated.
			if ((convertView == null) || (convertView.getTag() != pageItem)) {
				int itemId = R.layout.page_select_item;
				convertView = inflater.inflate(itemId, null);
				int imageId = R.id.page_select_item_image;
				final ImageView imageView = (ImageView) convertView.findViewById(imageId);
				int textId = R.id.page_select_item_text;
				TextView textView = (TextView) convertView.findViewById(textId);
				int markId = R.id.link_select_mark;
				ImageView markImage = (ImageView) convertView.findViewById(markId);
				// Both indicators start hidden and are shown only when their condition below
				// holds.
				markImage.setVisibility(ImageView.INVISIBLE);
				int recentId = R.id.link_select_recent;
				ImageView recentImage = (ImageView) convertView.findViewById(recentId);
				recentImage.setVisibility(ImageView.INVISIBLE);
				textView.setText(String.valueOf(pageItem.pageNo));

				ImageThumbnailLoader loader = new ImageThumbnailLoader();
				Drawable d = loader.loadThumbnail(imagePath, 16384,
						new ImageLoadCallback() {

							@Override
							public void onLoaded(Drawable drawable, String url) {
								if (drawable != null) {
									imageView.setImageDrawable(drawable);
								}
							}
						});

				try {
					if (d == null) {
						imageView.setImageResource(R.drawable.image);
					} else {
						imageView.setImageDrawable(d);
					}
				} catch (Exception e) {
				}

				// A mark value of 1 shows the mark indicator in blue.
				if (pageItem.mark == 1) {
					markImage.setBackgroundColor(Color.BLUE);
					markImage.setVisibility(ImageView.VISIBLE);
				}
				if (selectedDocument != null) {
					String recentPageId = selectedDocument.recentPageId;
					// Only the page whose id equals recentPageId is marked; a null recentPageId
					// marks none.
					if (pageItem.pageId.equals(recentPageId)) {
						recentImage.setBackgroundColor(Color.BLUE);
						recentImage.setVisibility(ImageView.VISIBLE);
					}
				}
			}
			// Stored so the reuse check above can recognise a view already built for this page.
			convertView.setTag(pageItem);
			return convertView;
		}

		@Override
		public int getCount() {
			return pages != null ? pages.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Out-of-range positions or a null list give null instead of throwing.
			return (pages != null && position >= 0 && position < pages.size()) ? pages.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so callers cannot tell pages apart by id.
			return 0;
		}
	}
}
