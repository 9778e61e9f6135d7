/*
 * Builds each row of a document shelf list from a SectionInfo. It reuses or inflates a list item,
 * fills in name and author, registers the item for the activity's context menu, and picks a cover
 * image. Covers come from the section's image file when it exists, loaded through one
 * SimpleBitmapLoader per adapter, or else from built-in drawables for add tips, password folders,
 * folders and plain documents.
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
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfListViewItem;

import java.io.File;
import java.util.List;

public final class ShelfDocAdapter extends ItemAdapter {

    /**
     * Shared by every row; a cover can also be set later through its callback, after getView has
     * returned.
     */
    private SimpleBitmapLoader imageLoader;

    public ShelfDocAdapter(Context context, List<NoteIntents.SectionQuery.SectionInfo> items) {
        super(context, items);
        imageLoader = new SimpleBitmapLoader(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final NoteIntents.SectionQuery.SectionInfo section = items.get(position);
        final SimpleDocShelfListViewItem item;
        // A recycled view is kept only if its tag is this very section object; a view last used
        // for another section is thrown away and a new item inflated. New items are bound with
        // their width and height read straight after inflation, before any layout pass.
        if (convertView == null || convertView.getTag() != section) {
            item = (SimpleDocShelfListViewItem) LayoutInflater.from(context).inflate(
                    R.layout.document_list_item, null);
            item.setShowContextMenu(true);
            item.bind(section, item.getWidth(), item.getHeight());
        } else {
            item = (SimpleDocShelfListViewItem) convertView;
        }

        // Tagging and refreshing run on both paths, so a reused item is refreshed too and keeps
        // the tag the reuse check compares.
        item.setTag(section);
        item.refresh();

        int orientation = section.orientation;

        item.setBookInformation(section.name, section.author);
        // Context menus are registered only on an Activity, and add tip rows never get one.
        if(context instanceof Activity){
            if(!(section instanceof ItemAdapter.AddTipItem) ){

                if(section instanceof PasswordFolderBean){
                    // on free builds a password folder only gets a context menu once the key is activated
                    if(HandyNoteAndroidApplication.getInstance().isFreeNotePackage()) {
                        KeyManager keyManager = KeyManager.getInstance(context);
                        HandyNoteAndroidApplication.getInstance().getConfigPackageName();
                        if(keyManager.isActivated(context))
                            ((Activity)context).registerForContextMenu(item);
                    }else{
                        ((Activity)context).registerForContextMenu(item);
                    }
                }else
                    ((Activity)context).registerForContextMenu(item);
            }
        }

        Drawable drawble = null;
        if (section != null && section != null) {
            if (section instanceof ItemAdapter.AddTipItem) {
                drawble = context.getResources().getDrawable(
                        R.drawable.document_add_tip);
                item.setBookCoverBgImageDrawable(drawble);
            } else {

                final String path;
                
                if(section instanceof PasswordFolderBean){
                    // Password folders share one cover path; with no path the fixed password box
                    // drawable is set and the method returns early.
                    path = PasswordFolderBean.getCoverPath((Activity)context);

                    if(path == null){
                        drawble = context
                                .getResources()
                                .getDrawable(
                                        R.drawable.password_box_cove);
                        item.setBookCoverBgImageDrawable(drawble);
                        return item;
                    }
                }else
                	path = section.getPreferredCoverPath();

                File file = null;
                if (!StringUtils.isBlank(path)) {
                    file = new File(path);
                }
                if (!StringUtils.isBlank(path) && file != null && file.exists()) {
                    // load can hand back a bitmap at once, which is set below; the callback sets
                    // the cover again whenever it delivers a non-null bitmap.
                    Bitmap bitmap = imageLoader.load(path, new SimpleBitmapLoader.BitmapCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                item.setBookCoverBgImageDrawable(new BitmapDrawable(bitmap));
                            }
                        }
                    });
                    if (bitmap != null) {
                        // Any exception while building the drawable is swallowed, leaving the
                        // cover as it was.
                        try {
                            drawble = new BitmapDrawable(bitmap);
                            item.setBookCoverBgImageDrawable(drawble);
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                } else {
                    // Without an existing cover file, isFolder equal to 1 picks the box cover and
                    // any other value the default document cover.
                    if (section.isFolder == 1) {
                        drawble = context.getResources().getDrawable(
                                R.drawable.box_cover);
                        item.setBookCoverBgImageDrawable(drawble);
                    } else {
                        drawble = context.getResources().getDrawable(
                                R.drawable.default_doc_grid_cover);

                        item.setBookCoverBgImageDrawable(drawble);
                    }
                }

            }
        }
        return item;
    }

}
