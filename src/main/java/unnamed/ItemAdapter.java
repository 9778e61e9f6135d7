/*
 * List adapter over SectionInfo items that holds the caller's list by reference. setItems swaps
 * the list and notifies observers so the view refreshes. Subclasses supply getView, and AddTipItem
 * is an entry whose name carries the add-document tip.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 采用类似ArrayAdapter的方式，去适配Listview的内容
 */
public abstract class ItemAdapter extends BaseAdapter {
    protected Context context;
    protected List<NoteIntents.SectionQuery.SectionInfo> items;

    public ItemAdapter(Context context, List<NoteIntents.SectionQuery.SectionInfo> items) {
        this.context = context;
        this.items = items;
    }

    public final void setItems(List<NoteIntents.SectionQuery.SectionInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing; a negative position still
        // reaches List.get.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are skipped rather than passed to the base observable, which rejects
        // null.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * 添加文档的提示项
     */
    public final static class AddTipItem extends NoteIntents.SectionQuery.SectionInfo {
        /**
         * name作为提示文字
         */
        public AddTipItem() {
            name = ScreenManager.getResourceString(R.string.document_add_tip);
        }
    }
}
