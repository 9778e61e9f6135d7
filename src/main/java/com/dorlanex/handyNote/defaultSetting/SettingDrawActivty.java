/*
 * Settings screen for the free-draw pen stored in slot penType. Three grids show brush styles,
 * colors and stroke widths, and a cell is highlighted when its position equals the matching
 * selected field. Those fields are read from the packed slot value in onCreate. Each click writes
 * one attribute back through FreeDrawSettings.setBrushAttribute, updates the field and calls
 * notifyDataSetChanged so the grids redraw. The list of widths depends on the brush index, so a
 * brush change refreshes the width grid too.
 */
package com.dorlanex.handyNote.defaultSetting;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.handyNote.panel.view.freedraw.BrushWidthView;

import unnamed.Analytics;
import unnamed.BrushMath;
import unnamed.FreeDrawSettings;
import unnamed.ScreenInfo;
import unnamed.ThemeIds;
import unnamed.R;

public class SettingDrawActivty extends SherlockActivity {
	/*path type*/
	int penType=0;
	int penSetting=0;
	/**
	 * Index of the selected brush, held in the top eight bits of the slot value. For example, a
	 * top byte of 2 highlights the third brush cell.
	 */
	int selectedAlpha;
	/**
	 * Grid positions of the selected color and width, extracted from the slot value by BrushMath.
	 */
	int selectedColor;
	int selectedWidth ;
	BrushAdapter brushAdapter;
	ColorAdapter colorAdapter;
	WidthAdapter widthAdapter;
	GridView brushGrid,colorGrid,widthGrid; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies to the views inflated below.
		setTheme(ThemeIds.defaultTheme);
		super.onCreate(savedInstanceState);

		overridePendingTransition(
				R.anim.push_top_in, R.anim.push_top_out);
		
		setContentView(R.layout.setting_draw);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); // current activity back button
		getSupportActionBar().setTitle(R.string.title_free_draw);
		
		// Brush and color cells are 48 dp square, converted to pixels for this screen's density.
		itemWidth=ScreenInfo.getInstance(getApplicationContext()).dpToPx(48);
		itemHeight=ScreenInfo.getInstance(getApplicationContext()).dpToPx(48);
		
		penSetting=FreeDrawSettings.getInstance().getSlotValue(penType);
		// The unsigned shift fills with zeros, so the result is always 0 to 255 even when the top
		// bit is set.
		selectedAlpha=penSetting >>>24;
		selectedColor=BrushMath.extractColor(penSetting);
		selectedWidth=BrushMath.extractWidth(penSetting);
		
	
		// setup brush style panel
		brushGrid = (GridView) findViewById(R.id.brushList);
		colorGrid = (GridView) findViewById(R.id.colorList);
		widthGrid = (GridView) findViewById(R.id.widthList);
		
		// Each grid is looked up by id and skipped when absent, which leaves its adapter null.
		if (brushGrid != null) 
		{	       
			brushAdapter = new BrushAdapter(getApplicationContext());
		    brushGrid.setAdapter(brushAdapter);
			brushGrid.setOnItemClickListener(brushClickListener);
		}
		if (colorGrid != null) 
		{	    
			colorAdapter = new ColorAdapter(getApplicationContext());
			colorGrid.setAdapter(colorAdapter);
	
			colorGrid.setOnItemClickListener(colorClickListener);
		}
		
		if (widthGrid != null) 
		{
		    widthAdapter = new WidthAdapter(getApplicationContext());
			widthGrid.setAdapter(widthAdapter);
		
			widthGrid.setOnItemClickListener(widthClickListener);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// A session is opened in onStart and closed in onStop, so the two calls always pair up
		// with the visible lifetime.
		Analytics.startSession(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		Analytics.endSession(this);
	}

	/**
	 * Reads the slot value again on every call instead of using selectedAlpha, so the widths
	 * follow the brush index stored in FreeDrawSettings.
	 */
	public final float[] getStrokeWidths()
	{
		return FreeDrawSettings.getBrushWidths(FreeDrawSettings.getInstance().getSlotValue(penType) >>> 24);
	}
	/**
	 * Cell size in pixels, set in onCreate before any adapter is built.
	 */
	int itemHeight;
	int itemWidth ;
	public final class BrushAdapter extends BaseAdapter 
	{
		public BrushAdapter(Context c) 
		{
			context = c;
		
		}
		
		private Context context;
		

		/**
		 * Null observers are ignored instead of being passed to BaseAdapter.
		 */
		@Override
		public final void unregisterDataSetObserver(DataSetObserver observer) 
		{
			if (observer != null) 
			{
				super.unregisterDataSetObserver(observer);
			}
		}
		
		@Override
		public final int getCount()
		{
			// One cell per brush resource id; the item and the id are both just the position.
			return FreeDrawSettings.brushNameIds.length;
		}

		@Override
		public final Object getItem(int position)
		{
			return Integer.valueOf(position);
		}

		@Override
		public final long getItemId(int position)
		{
			return position;
		}
		
		// use a cell as a bitmap container.
		// create cell if null.
		// fill the cell with data if cell is created or it's cached data.
		@Override
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView imageView; 
			
			// Only new cells get size and scale settings, and recycled cells keep theirs.
			if (convertView == null)
			{ 
				imageView = new ImageView(context);
				imageView.setLayoutParams(new GridView.LayoutParams(itemWidth,itemHeight));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			else
			{
				imageView = (ImageView) convertView;	
			}
			
			imageView.setImageResource(FreeDrawSettings.brushNameIds[position]);
			
			/*
			 * 根據選中的樣式來為GridView Item添加邊框
			 */
			if(selectedAlpha==position){
				imageView.setBackgroundResource(R.drawable.bnt_bg_hover);
				// Also moves the grid's own selection to the highlighted brush.
				brushGrid.setSelection(position);
				brushGrid.setSelected(true);
			}else{
				imageView.setBackgroundDrawable(null);
				imageView.setPadding(0, 0, 0, 0);
			}
			
			return imageView; 
		}
		
	}
	public final class ColorAdapter extends BaseAdapter 
	{
		public ColorAdapter(Context c) 
		{
			context = c;
		
		}
		
		private Context context;
		

		@Override
		public final void unregisterDataSetObserver(DataSetObserver observer) 
		{
			if (observer != null) 
			{
				super.unregisterDataSetObserver(observer);
			}
		}
		
		@Override
		public final int getCount()
		{
			// One cell per color resource id, with the position doubling as the stored color
			// value.
			return FreeDrawSettings.brushColorNames.length;
		}

		@Override
		public final Object getItem(int position)
		{
			return Integer.valueOf(position);
		}

		@Override
		public final long getItemId(int position)
		{
			return position;
		}
		
		// use a cell as a bitmap container.
		// create cell if null.
		// fill the cell with data if cell is created or it's cached data.
		@Override
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView imageView; 
			
			if (convertView == null)
			{ 
				imageView = new ImageView(context);
				imageView.setLayoutParams(new GridView.LayoutParams(itemWidth,itemHeight));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			else
			{
				imageView = (ImageView) convertView;	
			}
			imageView.setImageResource(FreeDrawSettings.brushColorNames[position]);
			
			/*
			 * 根據選中的樣式來為GridView Item添加邊框
			 */
			if(selectedColor==position){
				imageView.setBackgroundResource(R.drawable.bnt_bg_hover);
				
			}else{
				imageView.setBackgroundDrawable(null);
				imageView.setPadding(0, 0, 0, 0);
			}
			
			return imageView; 
		}
		
	}
	public final class WidthAdapter extends BaseAdapter 
	{
		public WidthAdapter(Context c) 
		{
			context = c;
			
		}
		
		private Context context;
		

		@Override
		public final void unregisterDataSetObserver(DataSetObserver observer) 
		{
			if (observer != null) 
			{
				super.unregisterDataSetObserver(observer);
			}
		}
		
		@Override
		public final int getCount()
		{
			
			// The count follows the current brush, so it can change after a brush click. If there
			// are no widths, the grid is empty.
			float[] widths=getStrokeWidths();
			if (widths != null)
			{
				return widths.length ;
			}
			return 0;
		}

		@Override
		public final Object getItem(int position)
		{
			return Integer.valueOf(position);
		}

		@Override
		public final long getItemId(int position)
		{
			return position ;
		}
		
		// create cell if null.
		// fill the cell with data if cell is created or it's cached data.
		@Override
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			BrushWidthView imageView; 
			
			if (convertView == null)
			{ 
			
				// A new cell is built for this width first, and its own width and height then set
				// the cell's layout size.
				imageView = new BrushWidthView(context,getStrokeWidths()[position]);
				imageView.setLayoutParams(new GridView.LayoutParams(imageView.width,imageView.height));
			
			}
			else
			{
				imageView = (BrushWidthView) convertView;	
			}
			
			
		
			// Recycled cells get the width of their new position, since the view passed in may
			// have shown another one.
			imageView.setStrokeWidth(getStrokeWidths()[position]);
			/*
			 * 根據選中的寬度來為GridView Item添加邊框
			 */
			if(selectedWidth==position){
				imageView.setBackgroundResource(R.drawable.bnt_bg_hover);
				widthGrid.setSelection(position);
				widthGrid.setSelected(true);
			}else{
				imageView.setBackgroundDrawable(null);
				imageView.setPadding(0, 0, 0, 0);
			}
		
			return imageView; 
		}
		
	}
	private android.view.View.OnClickListener finishClickListener=new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			
		}
	};
	private AdapterView.OnItemClickListener brushClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The brush index is stored before notifying, because getView compares against it. The
			// width grid is refreshed because its widths depend on the brush.
			selectedAlpha=position;
			FreeDrawSettings.getInstance().setBrushAttribute(penType, "brush", position);
			if(brushAdapter!=null){
				brushAdapter.notifyDataSetChanged();
			}
			if(widthAdapter!=null){
				widthAdapter.notifyDataSetChanged();
			}
		}
	};
	private AdapterView.OnItemClickListener colorClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectedColor=position;
			// The stored color is updated before the grids redraw, so the new highlight is seen on
			// that pass.
			FreeDrawSettings.getInstance().setBrushAttribute(penType, "color", position);
			colorAdapter.notifyDataSetChanged();
			if(widthAdapter!=null){ 
				widthAdapter.notifyDataSetChanged();
			}
		}
	};
	private AdapterView.OnItemClickListener widthClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectedWidth=position;
			// Only the width grid is refreshed, since a width change does not affect brush or
			// color cells.
			FreeDrawSettings.getInstance().setBrushAttribute(penType, "width", position);
			widthAdapter.notifyDataSetChanged();
		}
	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
            // The action bar's home button closes the screen and returns false; other items go to
            // the superclass.
            case android.R.id.home: 
            	finish();
            	return false;

	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}
