/*
 * Feeds a ListView from two parallel arrays of string and drawable resource ids, where row i shows
 * the text of labels[i] next to icons[i].
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public final class LeftMenuAdapter extends BaseAdapter {

	private int[] labels;
	private int[] icons;
	private Context context;
	private LayoutInflater inflater;

	public LeftMenuAdapter(int[] labels, int[] icons, Context context) {
		this.icons = icons;
		this.labels = labels;
		this.context = context;

		// A length mismatch only shows a toast. Because getCount follows labels, a shorter icons
		// array fails in getView at the first missing index.
		if (labels.length != icons.length) {
			Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
		}
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed label resource id, not the resolved text.
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when none is recycled; text and icon are set for every row.
		if (convertView == null) { // if it's not recycled, initialize some
											// attributes
			convertView = inflater.inflate(R.layout.shelf_left_menu_listitem, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.menu_name);
		textView.setText(labels[position]);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.menu_icon);
		imageView.setImageResource(icons[position]);
		return convertView;
	}
}
