/*
 * Shows the widget previews of one notelet category, or of every category when none is set, in a
 * grid panel. onFinishInflate loads the list once and binds it through CombWidgetAdapter, which
 * inflates a preview view per item and fills its image from a bitmap loader. setResource and
 * reloadPanel both go through reloadAll, which reloads the list on a worker thread and then sends
 * message 1 through handler. rebuildAdapter binds a new adapter over the same items list, which
 * the loader and the adapter share.
 */
package com.dorlanex.handyNote.panel.view.combwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.panel.view.ResourcePanelView;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.List;

import unnamed.EditorPanel;
import unnamed.BitmapLoader2;
import unnamed.KeyManager;
import unnamed.NoteletCategory;
import unnamed.ResourceIds;
import unnamed.ScreenManager;
import unnamed.WidgetDefinition;
import unnamed.R;

public class ResourcePanelCombWidgetView extends ResourcePanelView {

    /**
     * Adapter whose rows are preview views; each row's tag records the WidgetDefinition it shows.
     */
    final class CombWidgetAdapter extends ArrayAdapter<WidgetDefinition> {

        private BitmapLoader2 imageLoader;
        private Context context;
        LayoutInflater inflater;

        public CombWidgetAdapter(Context ctx, List<WidgetDefinition> objects) {
            super(ctx, 0, objects);
            this.context = ctx;
            inflater = LayoutInflater.from(this.context);
            this.imageLoader = new BitmapLoader2(this.context);
            System.gc();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = null;
            WidgetDefinition item = getItem(position);
            CombWidgetPreviewView previewView;
            // A recycled view is reused only when its tag is the very same item object; any other
            // item gets a freshly inflated preview, so a row never shows the image of a different
            // widget.
            if (convertView == null || convertView.getTag() != item) {
                // create preview view
                itemView = inflater.inflate(ResourceIds.LayoutIds.comb_widget_preview, null);
                previewView = (CombWidgetPreviewView) itemView;
                previewView.bindWidget(item);

                // get image
                final CombWidgetPreviewView previewHolder = previewView;
                // A non-null return from loadAsync is set right away below; the callback later
                // sets a non-null bitmap on the same preview, held in previewHolder.
                Bitmap bt = imageLoader.loadAsync(item.getPreviewUrl(), new BitmapLoader2.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            previewHolder.setImageDrawable(new BitmapDrawable(bitmap));
                        }
                    }
                }, 0);
                if (bt != null) {
                    try {
                        previewView.setImageDrawable(new BitmapDrawable(bt));
                    } catch (Exception e) {
                    }
                }
            } else {
                itemView = convertView;
            }
            // Tagging the row with its item is what lets the reuse check above match it next time.
            itemView.setTag(item);
            return itemView;
        }

    }

    PanelGridView gridView;
    CombWidgetAdapter adapter;
    List<WidgetDefinition> items;
    public NoteletCategory resource;

    public ResourcePanelCombWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResourcePanelCombWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResourcePanelCombWidgetView(Context context) {
        super(context);
    }

    public void setResource(NoteletCategory res) {
        resource = res;
        reloadAll();
    }

    /**
     * Starts from the category's own notelets, or all notelets when no category is set, then
     * appends the theme manager's list for that category key, which is null for all. In the free
     * package without an activated key it returns before appending, so only the base notelets
     * remain.
     */
    private void loadItems() {
        if (resource != null) {
            items = resource.getNotelets();
        } else {
            items = NoteletCategory.getAllNotelets();
        }
        ThemeManager manager = ThemeManager.getInstance();
        String categoryKey = null;
        if (resource != null) {
            categoryKey = resource.key;
        }
        List<WidgetDefinition> list = manager.getNotletList(categoryKey);
        if (HandyNoteAndroidApplication.getInstance().isFreeNotePackage()) {
            KeyManager keyManager = KeyManager.getInstance(getContext());
            Context context = getContext();
            HandyNoteAndroidApplication.getInstance().getConfigPackageName();
            if (!keyManager.isActivated(context)) {
                return;
            }
        }
        items.addAll(list);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The items are loaded synchronously here so the adapter below is built over a filled
        // list.
        loadItems();
        gridView = (PanelGridView) findViewById(R.id.list);
        if (null != gridView) {
            adapter = new CombWidgetAdapter(getContext(), items);
            gridView.setAdapter(adapter);
            // Grid configuration changes are forwarded to onGridConfigChanged.
            gridView.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {
                @Override
                public void onChanged() {
                    onGridConfigChanged();
                }
            });
        }
    }

    @Override
    public void reloadPanel() {
        reloadAll();
    }

    @Override
    public void rebuildAdapter() {
        // gridView must already be set by onFinishInflate; the new adapter wraps the same items
        // list.
        onGridConfigChanged();
        adapter = new CombWidgetAdapter(getContext(), items);
        gridView.setAdapter(adapter);
    }

    @Override
    public void reloadAll() {
        final EditorPanel pageContainer = ScreenManager.getPageContainer();
        // Nothing is reloaded when there is no page container or it is in sketch mode; otherwise
        // the container is first reset to page 0.
        if (pageContainer != null && !pageContainer.isSketchMode()) {
            pageContainer.setCurrentPage(0);
            Runnable run = new Runnable() {
                public void run() {
                    loadItems();
                    // Message code 1 is sent through handler rather than touching views from this
                    // worker thread.
                    Message msg = handler.obtainMessage(1, null);
                    handler.sendMessage(msg);
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

}
