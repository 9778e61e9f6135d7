/*
 * Adapter over an array of animation presets for a grid. Each cell is inflated from
 * gallery_griditem or recycled, then filled with the preset's icon and name. playMode is compared
 * with the cell position, so it works as a preset index; a value that matches no position
 * highlights nothing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid of the play mode presets: each item shows the preset's icon and name, and the item of the
 * current play mode is highlighted.
 */
public final class GallerySetAdapter extends BaseAdapter {
    private final AnimationPresets.Preset[] presets;
    private final LayoutInflater inflater;
    private final int playMode;

    public GallerySetAdapter(AnimationPresets.Preset[] presets, Context context, int playMode) {
        this.presets = presets;
        this.inflater = LayoutInflater.from(context);
        this.playMode = playMode;
    }

    @Override
    public int getCount() {
        return presets.length;
    }

    @Override
    public Object getItem(int position) {
        return presets[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.gallery_griditem, parent, false);
        }
        AnimationPresets.Preset preset = presets[position];
        ((ImageView) view.findViewById(R.id.griditem_image)).setImageResource(preset.iconRes);
        ((TextView) view.findViewById(R.id.griditem_title)).setText(preset.nameRes);
        // The background is set for every cell, not only the highlighted one, because a recycled
        // view may still carry the highlight of an earlier position.
        view.setBackgroundResource(position == playMode ? R.drawable.gallery_item_bg_hover : R.drawable.gallery_item_bg_normal);
        return view;
    }
}
