/*
 * Shows every background in TextTemplateManager.styleBackgroundIds as a tile in an auto-fitting
 * grid and reports the tapped tile's position to the selector listener. The grid's items are the
 * array indices themselves, so a tile's position equals its index into styleBackgroundIds. After
 * reporting, a dialog that has been set and is showing is dismissed.
 */
package com.dorlanex.handyNote.wordproccess.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.ColorSelectListener;
import unnamed.ScreenInfo;
import unnamed.R;

public class BackgroundSelectView extends RelativeLayout {

	ColorSelectListener selector;
	GridView gridView;
	Dialog dialog;
	
	public BackgroundSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGrid();
	}
	
	public BackgroundSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGrid();
	}

	private void initGrid(){
		gridView  = new GridView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(layout);
		// Indices, not resource ids: three backgrounds give the list [0, 1, 2].
		List<Integer> all = new ArrayList<Integer>();
		int[] array = TextTemplateManager.styleBackgroundIds;
		for(int idx=0; idx<array.length; idx++){
			all.add(idx);
		}
	    BackgroundAdapter adapter = new BackgroundAdapter(getContext(), all );
	    gridView.setAdapter(adapter);
	    gridView.setNumColumns(GridView.AUTO_FIT);
	    // Columns are 100 dp wide, converted to pixels; AUTO_FIT places as many as the grid's
	    // width allows.
	    int w = ScreenInfo.getInstance(getContext()).dpToPx( 100 );
	    gridView.setColumnWidth(w);
	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	        @Override
	        public final void onItemClick(AdapterView<?> adapterView, View view, final int position, long arg) {
	             	// selector must be set before the first tap; it receives the position before
	             	// the dialog closes.
	             	selector.onIndex(position);
     	    	  if(dialog!=null && dialog.isShowing()){
						if(dialog.getWindow()!=null)
							dialog.dismiss();
				  }
	        }

	    });
	    addView(gridView);
	}

	public void setResource(){
		
	}

	public void setRsId(int layoutRsId) {
	}
	
	
	final public static class BackgroundAdapter extends ArrayAdapter<Integer> {


		Context context;
		public BackgroundAdapter(Context context, List<Integer> items) {
			super(context, 0, items);
			this.context = context;
		}

		@SuppressWarnings("deprecation")
		@Override
		final public View getView(int position, View convertView, ViewGroup parent) {
			Integer item = getItem(position);
			ImageView view = null;
			// A recycled view is kept only when its tag is the same Integer object as this item;
			// otherwise a new ImageView is built.
			if (convertView != null && convertView.getTag() == item) {
				view = (ImageView) convertView;
			} else {
				view = new ImageView(context);
				
				// Indices past the array's end get an empty ImageView.
				if( item.intValue() < TextTemplateManager.styleBackgroundIds.length ){
					// Index 0 shows the bg_transport drawable instead of the array's first entry.
					if( item.intValue() == 0 ){
						view.setBackgroundResource(R.drawable.bg_transport);
					}else{
						view.setBackgroundResource(TextTemplateManager.styleBackgroundIds[item.intValue()]);
					}
				}
			}
			view.setTag(item);
			return view;
		}

	}

}
