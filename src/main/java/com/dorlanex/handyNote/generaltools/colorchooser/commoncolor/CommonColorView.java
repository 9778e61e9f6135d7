/*
 * Builds a color chooser panel from the commoncolor_view2 layout: a UniversalColorView2 wheel,
 * eight preset buttons, and a white button and a black button. The constructor only stores the
 * context, listener and starting color. initViews must run afterwards to inflate the layout, give
 * the wheel the listener and starting color, and wire up the buttons. Each button click writes its
 * color into selectedColor and pushes it to the wheel's center with setColor, so getColor reads
 * the wheel's current color rather than a field here. getSize lets a host size room for the panel
 * before the panel exists.
 */
package com.dorlanex.handyNote.generaltools.colorchooser.commoncolor;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.generaltools.colorchooser.universalcolor.UniversalColorView2;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorChangeListener;
import unnamed.ScreenInfo;
import unnamed.R;

/*
 * 通用颜色panel
 */
public class CommonColorView extends RelativeLayout
{
	private Context context = null;
	
	public static int panelWidth = 220;
	public static int panelHeight = 280;
	public static int panelMargin = 100;
	public static int panelMaxHeight = 280;
	
	/**
	 * Returns {width, height} in pixels. Width is the wider of five 48dp buttons and the wheel's
	 * 200, plus 24. Height is three 48dp rows, plus 24, plus the wheel's 240. If dpToPx(48) gave
	 * 96, the result would be {max(480,200)+24, 96*3+24+240} = {504, 552}.
	 */
	public static int[] getSize(Context context) {
		int btnWidth = ScreenInfo.getInstance(context).dpToPx(48);
		int btnHeight = ScreenInfo.getInstance(context).dpToPx(48);
		int panelWidth = btnWidth * 5;
		int panelHeight = btnHeight * 3 + 24;
		
		int[] universalSize = UniversalColorView2.getSize();
		
		int width = panelWidth < universalSize[0] ? universalSize[0] : panelWidth;
		
		return new int[]{width + 24, panelHeight + universalSize[1]};
	}
	
	
	public UniversalColorView2 colorView = null;
	
	/** 更新颜色 */
	public void setColor(int c){
		// Before initViews has run, colorView is null and the value is only stored. initViews
		// seeds the wheel from initialColor, not from this value.
		color = c;
		selectedColor = c;
		if(colorView != null)
			colorView.setColor(c);
	}
	/** 获取颜色 */
	public final int getColor(){
		// Yields 0 until initViews has found the wheel.
		return colorView == null ? 0 : colorView.getColor();
	}

	
	private int color = 0;
	int selectedColor = 0;
	private List<Button> buttons = new ArrayList<Button>();
	private int columns = 1;
	private ColorChangeListener listener = null;
	private int initialColor;
	private Handler handler = new Handler();
	
	public CommonColorView(final Context context, final ColorChangeListener listener, int color) {
		super(context);
		
		this.context = context;
		this.listener = listener;
		this.initialColor = color;
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	public final void initViews(){
		// The layout is inflated with a null parent, so its root parameters are dropped and
		// WRAP_CONTENT is set explicitly before the view is added.
		View view = LayoutInflater.from(context).inflate(R.layout.commoncolor_view2, null);
		ViewGroup.LayoutParams vp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(vp);
		addView(view);
		
		// This lookup and the findViewById calls below search the subtree just added, so they
		// depend on addView having run first.
		this.colorView = (UniversalColorView2) view.findViewById(R.id.universalcolor);
		if(this.colorView != null)
			this.colorView.set(listener, initialColor);

		View.OnClickListener commonButtonListener = new View.OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.commondcolor_button1) selectedColor = Color.TRANSPARENT;
				else if (id == R.id.commondcolor_button2) selectedColor = Color.rgb(23 , 54 , 93);
				else if (id == R.id.commondcolor_button3) selectedColor = Color.rgb(54 , 96 , 146);
				else if (id == R.id.commondcolor_button4) selectedColor = Color.rgb(149 , 55 , 52);
				else if (id == R.id.commondcolor_button5) selectedColor = Color.rgb(118 , 146 ,60);
				else if (id == R.id.commondcolor_button6) selectedColor = Color.rgb(122 , 73 , 122);
				else if (id == R.id.commondcolor_button7) selectedColor = Color.rgb(49 , 133 , 155);
				else if (id == R.id.commondcolor_button8) selectedColor = Color.rgb(227 , 108 , 9);
				// Only the wheel's center color changes; nothing here calls the listener.
				CommonColorView.this.colorView.setColor(selectedColor);
			}
		};
		
		View.OnClickListener blackOrWhiteButtonListener = new View.OnClickListener() {
			
			public void onClick(View v) {
				// Any id other than commondcolor_white yields black; only the white and black ids
				// are registered with this listener.
				if(v.getId() == R.id.commondcolor_white)
					selectedColor = Color.WHITE;
				else
					selectedColor = Color.BLACK;
				CommonColorView.this.colorView.setColor(selectedColor);
			}
		};
		
		// All eight preset buttons share one listener, which picks the color by view id.
		findViewById(R.id.commondcolor_button1).setOnClickListener(commonButtonListener);
		findViewById(R.id.commondcolor_button2).setOnClickListener(commonButtonListener);
		findViewById(R.id.commondcolor_button3).setOnClickListener(commonButtonListener);
		findViewById(R.id.commondcolor_button4).setOnClickListener(commonButtonListener);
		findViewById(R.id.commondcolor_button5).setOnClickListener(commonButtonListener);
		findViewById(R.id.commondcolor_button6).setOnClickListener(commonButtonListener);
		findViewById(R.id.commondcolor_button7).setOnClickListener(commonButtonListener);
		findViewById(R.id.commondcolor_button8).setOnClickListener(commonButtonListener);
		findViewById(R.id.commondcolor_white).setOnClickListener(blackOrWhiteButtonListener);
		findViewById(R.id.commondcolor_black).setOnClickListener(blackOrWhiteButtonListener);
	}
}
