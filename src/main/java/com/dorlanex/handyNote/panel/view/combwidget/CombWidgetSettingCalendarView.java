/*
 * Lets the user pick the date and background style for the combination widget that is currently
 * selected. When the view is attached, it reads the widget's stored calendar data into
 * calendarState. It then shows that date and fills the container with one thumbnail per calendar
 * category. A tap on the date opens a date picker, and the chosen day is written back to the
 * widget through CalendarWidgetManager. A tap on a thumbnail stores that category on the widget's
 * model and reapplies the date with its background.
 */
package com.dorlanex.handyNote.panel.view.combwidget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorlanex.handyNote.panel.view.PreviewImageView;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetView;
import com.dorlanex.handyNote.widget.CombinationWidget.calendar.CalendarWidgetManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.BitmapLoader2;
import unnamed.DateTextFormatter;
import unnamed.EditorPanel;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.WidgetCategory;
import unnamed.R;

public class CombWidgetSettingCalendarView extends LinearLayout {
	
	/** 当前使用中的setting view, 便于controller调用.*/
	public static CombWidgetSettingCalendarView current;
	
	View closeButton;
	
	View settingLinear;
	
	LinearLayout subToolbarLeft;
	
	LinearLayout subToolbarRight;
	
	TextView dateView;
	
	View settingButton;
	
	LinearLayout settingContainer;
	
	
	/**
	 * Holds the date being edited. It is loaded from the selected widget on attach, or created by
	 * dateClickListener. Both dateSetListener and resourceClickListener read its date.
	 */
	CalendarWidgetManager.CalendarInfo calendarState;
	
	public CombWidgetSettingCalendarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		current = this;
	}
	public CombWidgetSettingCalendarView(Context context) {
		super(context);
		current = this;
	}
	
	protected void onAttachedToWindow()
	{	
		current = this;
				
		SelectableView target = SelectionManager.getFirstSelected();
		if(target != null && target instanceof CombinationWidgetView){
			calendarState = CalendarWidgetManager.readCalendarDate((CombinationWidgetView)target);
			// readCalendarDate can return null. A fresh CalendarInfo is used instead, so the
			// listeners always have an object to write into.
			if(calendarState == null){
				calendarState = new CalendarWidgetManager.CalendarInfo();
			}
			Date calendarDate;
			// If no date is stored, today is used for display only. calendarState.date stays null
			// until dateClickListener fills it.
			if(calendarState == null || calendarState.date == null){
				Calendar calendar = Calendar.getInstance();
				calendarDate = calendar.getTime();
			}else{
				calendarDate = calendarState.date;
			}
			if(dateView!=null){		
				String dateText = DateTextFormatter.formatRelativeDate(getContext(), calendarDate.getTime(), false);	
				dateView.setText(dateText);
				//为日期选择框添加监听器.
				dateView.setOnClickListener(dateClickListener);
			}
			
			settingContainer = (LinearLayout) this.findViewById(R.id.bg_setting_container);
			if(settingContainer != null){
				// 判断已加载的.
				if(settingContainer.getChildCount() > 0 && !StringUtils.isBlank(lastWidgetId)){
					String curWidgetId = null;
					SelectableView selectedView = SelectionManager.getSingleSelected();
					if(selectedView != null && selectedView instanceof CombinationWidgetView){
						CombinationWidgetView theView = (CombinationWidgetView)selectedView;
						CombinationWidgetModel model = theView.getModel();
						if(model != null){
							curWidgetId = model.getWidgetId();								
						}
					}
					if(StringUtils.isBlank(curWidgetId) || lastWidgetId.equalsIgnoreCase(curWidgetId)){
						// 没有选中控件或已经加载了同一个控件， 不再重新加载.
						super.onAttachedToWindow();
						return;
					}
					lastWidgetId = curWidgetId;
				}
				
				if(settingContainer == null){
					super.onAttachedToWindow();
					return;
				}
	
				// The container is emptied before building, so a repeated attach does not stack a
				// second set of thumbnails.
				settingContainer.removeAllViews();
				
				ArrayList<WidgetCategory> categories = CalendarWidgetManager.getCategories();
				// Each thumbnail is a 96dp square with 2dp padding. dpToPx converts these values
				// for the screen density.
				int iconSize = ScreenInfo.getInstance(this.getContext()).dpToPx(96);
				
				int padding = ScreenInfo.getInstance(this.getContext()).dpToPx(2);
				
				if(categories!=null && categories.size()>0){
					for(int i=0;i<categories.size();i++){
						
						// 加载类别组件.
						final WidgetCategory category = categories.get(i);
	
						String previewPath = category.getPreviewPath();
		
						// 创建图片控件.
						final PreviewImageView imgView = new PreviewImageView(this.getContext());
						
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
						settingContainer.addView(imgView, params);
						
						imgView.setPadding(padding, padding, padding, padding);
						
						// 加载图片.
						final PreviewImageView view = imgView;
						// loadAsync can return a bitmap at once. Otherwise the callback sets the
						// image on the same view later, so both paths end with the preview shown.
						Bitmap bitmap = imageLoader.loadAsync(previewPath, new BitmapLoader2.BitmapCallback() {
							public void onBitmapLoaded(Bitmap bitmap) {
								if (bitmap != null) {
									view.setImageDrawable(new BitmapDrawable(bitmap));
								}
							}
						}, 0);
		
						if (bitmap != null) {
							imgView.setImageDrawable(new BitmapDrawable(bitmap));
						}
						// The tag carries the category to resourceClickListener.
						imgView.setTag(category);					
						imgView.setOnClickListener(resourceClickListener);
					}
				}
			}
		}
		super.onAttachedToWindow();
	}
	

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	
		if (current != null && this == current) {
			current = null;
		}
	}
	
	private BitmapLoader2 imageLoader;
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The loader must exist before onAttachedToWindow, which uses it to fetch the previews.
		imageLoader = new BitmapLoader2(getContext());
		
		settingLinear = findViewById(R.id.bg_setting_linear);
		
		closeButton = this.findViewById(R.id.close);
		if(closeButton != null){
			closeButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					close();
				}	
			});
		}
		
		subToolbarLeft = (LinearLayout) this.findViewById(R.id.sub_toolbar_left);
		subToolbarRight = (LinearLayout) this.findViewById(R.id.sub_toolbar_right);
		
		dateView = (TextView) this.findViewById(R.id.date);
		if(dateView != null){
			//为日期选择框添加监听器.
			dateView.setOnClickListener(dateClickListener);
		}
		
		// The setting button shares dateClickListener with the date text, so both open the same
		// date picker.
		settingButton = this.findViewById(R.id.settingBnt);
		if(settingButton != null){
			//为日期选择框添加监听器.
			settingButton.setOnClickListener(dateClickListener);
		}		
		
	}
	
	private void close(){
		EditorPanel editorPanel = ScreenManager.getPageContainer();
		if (editorPanel != null){
			editorPanel.getPanelController().hidePanel();
		}
	}
	
	
	OnClickListener dateClickListener = new OnClickListener() {
		public void onClick(View v) {
			Calendar c = Calendar.getInstance();
			if(c != null){
				// Creates the state and a date of now when they are missing. This guarantees
				// dateSetListener can write into calendarState.date. Calendar.MONTH is 0-based,
				// which is what DatePickerDialog expects.
				if(calendarState == null){
					calendarState = new CalendarWidgetManager.CalendarInfo();
				}
				if(calendarState.date == null){
					calendarState.date = c.getTime();
				}
				c.setTime(calendarState.date);
				new DatePickerDialog(getContext(), dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		}
	};
	
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month,
				int dayOfMonth) {
			// The day is set to 1 before the month changes. Otherwise a stored day of 31 moved
			// into a 30-day month would roll over into the following month. setYear takes years
			// since 1900, hence year - 1900.
			calendarState.date.setDate(1);
			calendarState.date.setYear(year - 1900);
			calendarState.date.setMonth(month);
			calendarState.date.setDate(dayOfMonth);
			String dateText = DateTextFormatter.formatRelativeDate(getContext(),calendarState.date.getTime(),false);
			dateView.setText(dateText);
			
			SelectableView target = SelectionManager.getFirstSelected();
			if(target != null && target instanceof CombinationWidgetView){
				// The picker month is 0-based, and it is sent 1-based here, so the picker's 0
				// becomes 1.
				CalendarWidgetManager.setCalendarDate((CombinationWidgetView)target, year, month + 1, dayOfMonth);
			}
			ScreenManager.setPageViewEnabled(true);	
		}
	};
	
	
	//timePicker
	 private OnClickListener timeClickListener = new OnClickListener() { 
		 public void onClick(View v) { 
			 // Opens a 24-hour time picker seeded from the hour and minute of calendarState.date.
			 Calendar calendar = Calendar.getInstance(); 
			 calendar.setTime(calendarState.date); 
			 new TimePickerDialog(getContext(), 
					 timeSetListener, 
					 calendar.get(Calendar.HOUR_OF_DAY), 
					 calendar.get(Calendar.MINUTE), true).show();
		 } 
		 
	 };

	 TimePickerDialog.OnTimeSetListener timeSetListener=new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hour, int minute) {
			}
			
	 };
	
	
	
	private String lastWidgetId = null;
	
	private View.OnClickListener resourceClickListener = new OnClickListener(){
		public void onClick(View v) {
			Object tagObj = v.getTag();
			if(tagObj != null && tagObj instanceof WidgetCategory){
				WidgetCategory category = (WidgetCategory) tagObj;
				// 确定当前选择的是哪个控件.
				SelectableView target = SelectionManager.getFirstSelected();
				if(target != null && target instanceof CombinationWidgetView){
					((CombinationWidgetView) target).getModel().widget_resource_type = category.categoryName;
					Calendar calendar = Calendar.getInstance(); 
					calendar.setTime(calendarState.date); 
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH) + 1;
					int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
					CalendarWidgetManager.setCalendarDateWithBackground((CombinationWidgetView)target, year, month, dayOfMonth);
					ScreenManager.setPageViewEnabled(true);	
				}
			}
		}
	};
}
