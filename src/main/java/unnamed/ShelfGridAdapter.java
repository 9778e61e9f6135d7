/*
 * Renders each shelf grid cell for a list of SectionInfo items as a SimpleDocShelfGridViewItem and
 * chooses its cover and whether it gets a context menu. getView reuses a recycled view only when
 * its tag is the same item, then rebinds the item and refreshes the view. It registers the
 * long-press menu for every cell except add-tip cells and, in the free package, password boxes
 * without an activated key. Covers are fixed drawables for add-tip cells, for password boxes
 * without a cover path and for items without a cover file. Otherwise they come from
 * SimpleBitmapLoader, either returned directly or delivered later through its callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfGridViewItem;

import java.io.File;
import java.util.List;

import unnamed.NoteIntents.SectionQuery.SectionInfo;

public final class ShelfGridAdapter extends ItemAdapter {

	Context context2;
	private SimpleBitmapLoader imageLoader;

	public ShelfGridAdapter(Context context, List<SectionInfo> items) {
		super(context, items);
		this.context2 = context;
		imageLoader = new SimpleBitmapLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionInfo docItem = null;
		// An out-of-range position leaves docItem null instead of throwing.
		if (position >= 0 && position < this.items.size()) {
			docItem = this.items.get(position);
		}

		SimpleDocShelfGridViewItem docView;
		// Reuse happens only when the recycled view was last tagged with this very object
		// (identity check); otherwise a new view is inflated and bound. For example, a recycled
		// view showing another item is discarded.
		if (null != convertView && convertView.getTag() == docItem) {
			docView = (SimpleDocShelfGridViewItem) convertView;
		} else {
			docView = (SimpleDocShelfGridViewItem) LayoutInflater.from(this.context2)
					.inflate(R.layout.document_grid_item, null);
			docView.setShowContextMenu(true);
			docView.bind(docItem, docView.getWidth(), docView.getHeight());
		}

		// 复用的时候这步操作不能少
		docView.docItem = docItem;
		// The tag is what the next getView call compares against when deciding on reuse.
		docView.setTag(docItem);

		docView.refresh();
		
		// Context-menu registration needs an Activity context, and add-tip cells never get a menu.
		if (null != this.context2 && this.context2 instanceof Activity && !(docItem instanceof AddTipItem)) {
			// 如果是密码盒子，判断是否开通了VIP，如果没有开通屏蔽掉长按
			if (docItem instanceof PasswordFolderBean) {
				if (HandyNoteAndroidApplication.getInstance().isFreeNotePackage()) {
                    KeyManager keyManager = KeyManager.getInstance((this.context2));
                    HandyNoteAndroidApplication.getInstance().getConfigPackageName();
                    boolean ifOpenVip = keyManager.isActivated((this.context2));
                    if (ifOpenVip == true) {
                        // 已开通VIP才注册长按菜单
                        ((Activity) this.context2).registerForContextMenu(docView);
                    }
				} else {                              //一般情况
				    ((Activity) this.context2).registerForContextMenu(docView);
				}
			} else {     //不是密码盒子，直接注册长按菜单
			    ((Activity) this.context2).registerForContextMenu(docView);
			}
		}
		
		if(null != docItem && null != docItem) {
			if (docItem instanceof AddTipItem) {
				docView.setBackgroundImageDrawable(this.context2.getResources().getDrawable(
						R.drawable.document_add_tip));
			}
			else {
				String cover;
				if (docItem instanceof PasswordFolderBean) {
					cover = PasswordFolderBean.getCoverPath((Activity) this.context2);
					if (cover == null) {
						docView.setBackgroundImageDrawable(this.context2.getResources().getDrawable(
								R.drawable.password_box_cove));
						// A password box with no cover path returns early with the fixed cover and
						// skips the file check.
						return docView;
					}
				} else {
					cover = docItem.getPreferredCoverPath();
				} 
				File file = StringUtils.isBlank(cover) ? null : new File(cover);
				if (!StringUtils.isBlank(cover) && null != file && file.exists()) {
					final SimpleDocShelfGridViewItem item = docView;
					// There are two ways to get the cover: a non-null return is applied at once
					// below, and onLoaded applies a bitmap delivered through the callback to the
					// captured view.
					Bitmap bitmap = imageLoader.load(cover, new SimpleBitmapLoader.BitmapCallback() {

						@Override
						public void onLoaded(Bitmap bitmap) {
							if (null != bitmap) {
								Drawable drawable0 = new BitmapDrawable(bitmap);
								item.setBackgroundImageDrawable(drawable0);
							}
						}
					});

					if (null != bitmap) {
						try {
							Drawable drawable = new BitmapDrawable(bitmap);
							docView.setBackgroundImageDrawable(drawable);
						} catch (Exception e) {
						}
					}
				} else {
					// Without a usable cover file, isFolder == 1 selects the box cover and any
					// other value selects the default document cover.
					if (docItem.isFolder == 1) {
						docView.setBackgroundImageDrawable(this.context2.getResources().getDrawable(
								R.drawable.box_cover));
					} else {
						docView.setBackgroundImageDrawable(this.context2.getResources().getDrawable(
								R.drawable.default_doc_grid_cover));
					}
				}
			}
		}
		return docView;
	}
}
