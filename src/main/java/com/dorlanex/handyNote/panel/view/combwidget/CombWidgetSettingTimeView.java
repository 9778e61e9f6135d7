/*
 * Drives the settings panel for a selected clock that also implements AlarmHost. On attach it
 * reads the host's AlarmTime into timeState, shows its date and time, and ticks the alarm box when
 * the host holds an alarm id. It also shows the full or simple settings block depending on the
 * clock type. Picking a date or time updates timeState and the host's start time, then refreshes
 * any stored alarm record on a background thread. Toggling the alarm box creates or updates an
 * AlarmDao record and schedules it, or cancels it. Colour, shape and category choices are
 * forwarded to ClockManager, the undo history or the host.
 */
package com.dorlanex.handyNote.panel.view.combwidget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorlanex.handyNote.note.database.AlarmDao;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.panel.view.PreviewImageView;
import com.dorlanex.handyNote.widget.Clock.ClockManager;
import com.dorlanex.handyNote.widget.Clock.ClockView;
import com.dorlanex.handyNote.widget.Clock.SimpleClockModel;
import com.dorlanex.handyNote.widget.Clock.SimpleClockView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import unnamed.AlarmHost;
import unnamed.AlarmScheduler;
import unnamed.BitmapLoader2;
import unnamed.CommandHistory;
import unnamed.DateTextFormatter;
import unnamed.EditorPanel;
import unnamed.PageManager;
import unnamed.PropertyUndoCommand;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.WidgetCategory;
import unnamed.R;

/**
 * 提醒功能视图.
 *
 */
public class CombWidgetSettingTimeView extends LinearLayout {
	
	/** 当前使用中的setting view, 便于controller调用.*/
	public static CombWidgetSettingTimeView current;
	
	View closeButton;
	
	View settingLinear;
	
	View settingLinearSimple;
	
	LinearLayout settingContainer;
	
	LinearLayout subToolbarLeft;
	
	LinearLayout subToolbarRight;
	
	TextView dateView;
	
	TextView timeView;
	
	CheckBox alarmCheckBox;
	
	CheckBox roundedCheckBox;
	
	/** 底色, 文字色, 描边色*/
	View backgroundView, frameView, txtColorView;
	
	/**
	 * HH is the 24-hour field, so 14:05 and 02:05 are told apart without an AM/PM marker.
	 */
	public static String timeFormat = "HH:mm:ss";
	
	/**
	 * Holds the date and time being edited, taken from the selected AlarmHost. The pickers and the
	 * alarm listener all read and change this one object.
	 */
	AlarmHost.AlarmTime timeState;
	
	/** 是否正在更新界面显示, 防止checkbox/checkchange时引起冲突.*/
	private boolean isUpdating = false;
	
	public CombWidgetSettingTimeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		current = this;
	}
	public CombWidgetSettingTimeView(Context context) {
		super(context);
		current = this;
	}
	
	protected void onAttachedToWindow()
	{	
		current = this;
		
		// The flag stays raised while the checkbox is set from code, so the change listener
		// returns early and creates or cancels no alarm.
		isUpdating = true;
		
		
		SelectableView target = SelectionManager.getFirstSelected();
		// If the selection is not an AlarmHost, timeState keeps the value it already had.
		if(target != null && target instanceof AlarmHost){
			timeState = ((AlarmHost)target).getAlarmTime();
		}
			
		if(timeState != null){
			String dateText = DateTextFormatter.formatRelativeDate(getContext(), timeState.getCalendar().getTimeInMillis(), false);

			if(dateView!=null){		
				dateView.setText(dateText);
			}
			
			
			if(timeView!=null){		
				timeView.setText(DateTextFormatter.formatDateWithPattern(timeState.getCalendar().getTimeInMillis(),timeFormat));
			}
		}
		
		// The box is checked exactly when the host's time text is non-blank. That text is the id
		// the alarm listener uses to find the AlarmDao record.
		if(alarmCheckBox != null && target != null && target instanceof AlarmHost){
			if(StringUtils.isBlank(((AlarmHost)target).getTimeText())){
				alarmCheckBox.setChecked(false);
			}else{
				alarmCheckBox.setChecked(true);
			}
		}
		
		
		isUpdating = false;
		
		super.onAttachedToWindow();
		
		// A ClockView shows the full settings block and a SimpleClockView shows the simple one.
		// Any other selection leaves both blocks as they were.
		SelectableView trg = SelectionManager.getSingleSelected();
		if(trg != null && trg instanceof ClockView){
			if(settingLinear != null){
				settingLinear.setVisibility(View.VISIBLE);
			}
			if(settingLinearSimple != null){
				settingLinearSimple.setVisibility(View.GONE);
			}
		}
		else
		if(trg != null && trg instanceof SimpleClockView){
			if(settingLinear != null){
				settingLinear.setVisibility(View.GONE);
			}
			if(settingLinearSimple != null){
				settingLinearSimple.setVisibility(View.VISIBLE);
			}
		}

	}
	

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	
		// Clears the static only while it still points to this instance.
		if (current != null && this == current) {
			current = null;
		}
	}
	
	private BitmapLoader2 imageLoader;
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		imageLoader = new BitmapLoader2(getContext());

		closeButton = this.findViewById(R.id.close);
		if(closeButton != null){
			closeButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					close();
				}	
			});
		}
		
		settingLinear = findViewById(R.id.bg_setting_linear);
		settingLinearSimple = findViewById(R.id.bg_setting_linear_4_simple);
		
		subToolbarLeft = (LinearLayout) this.findViewById(R.id.sub_toolbar_left);
		subToolbarRight = (LinearLayout) this.findViewById(R.id.sub_toolbar_right);
		
		SelectableView target = SelectionManager.getFirstSelected();
		if(target != null && target instanceof AlarmHost){
			timeState = ((AlarmHost)target).getAlarmTime();
		}
		
		
		alarmCheckBox = (CheckBox)this.findViewById(R.id.alarmSet);
		roundedCheckBox = (CheckBox)this.findViewById(R.id.roundedSet);
		// The initial checked state is set before the listener is attached, so inflating never
		// touches alarms.
		if(alarmCheckBox != null){
			if(target != null && target instanceof AlarmHost){
				if(StringUtils.isBlank(((AlarmHost)target).getTimeText())){
					alarmCheckBox.setChecked(false);
				}else{
					alarmCheckBox.setChecked(true);
				}
			}
			// 加入checkchange事件.
			alarmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isUpdating){
						return;
					}
					// Nothing happens unless there is a current page and the PageManager document
					// is loaded.
					Page curPage = PageManager.getCurrentPage(true);
					if(curPage != null ){
						DocumentDao doc = PageManager.current.document;
						if(doc != null){
							SelectableView target = SelectionManager.getFirstSelected();
							if(target != null && target instanceof AlarmHost){
								AlarmHost theClock = (AlarmHost)target;
								String timeText = theClock.getTimeText();
								
								if(isChecked){
									//选中事件.
									boolean isInsert = false;
									AlarmDao alarm = null;
									// An existing id is looked up. A blank one gets a new random
									// UUID, and if no record is found, a new one is created under
									// that id and inserted.
									if(!StringUtils.isBlank(timeText)){
										alarm = AlarmDao.getById(timeText);
									}else{
										timeText = UUID.randomUUID().toString();
									}
									
									if(alarm == null){
										alarm = new AlarmDao();			
										isInsert = true;

										alarm.setAlarmId(timeText);
									}
		
									// Links the record to the section, page and object, marks it
									// active with state 1, and starts it at timeState's time.
									alarm.setDocumentId(curPage.sectionId);
									alarm.setPageId(curPage.id);				
									alarm.setObjectId(target.layoutText().id);
									// 实现闹钟生效功能.
									alarm.setAlarmState(1);							
									alarm.setStartTime(timeState.getCalendar().getTimeInMillis());
									alarm.setTitle(doc.getName());
				
									//获取当前页码.
									String memo = doc.getName() + ":No:"
											+ curPage.pageNo;
									alarm.setContent(memo);
				
									if(isInsert){
										alarm.insert(timeText);
									}else{
										alarm.update();
									}
									
									//重设定.
									AlarmScheduler.scheduleAlarm(getContext(), alarm);
									theClock.setAlarm(timeText);
								}else{
									//未选中事件.
									AlarmDao alarm = AlarmDao.getById(timeText);
									
									if(alarm != null){
										AlarmScheduler.cancelAlarm(getContext(), alarm);
									}
									theClock.setAlarm(null);
								}
							}
						}
					}
				}			
			});
		}

		roundedCheckBox = (CheckBox)this.findViewById(R.id.roundedSet);
		if(roundedCheckBox != null){
			if(target != null && target instanceof SimpleClockView){
				SimpleClockModel model = ((SimpleClockView)target).getModel();
				// A null model is treated as oval, so the box starts checked.
				if(model == null || model.isOval == true){
					roundedCheckBox.setChecked(true);
				}else{
					roundedCheckBox.setChecked(false);
				}
			}
			roundedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SelectableView trg = SelectionManager.getFirstSelected();
					if(trg != null && trg instanceof SimpleClockView){
						// The shape change goes through a PropertyUndoCommand on "isOval", so it
						// can be undone. The initial setChecked above runs before this listener
						// exists and is not recorded.
						PropertyUndoCommand command = new PropertyUndoCommand(trg, trg.layoutText(), "isOval", isChecked);
						CommandHistory.getDefault().push(command);
					}
				}			
			});
		}
		
		backgroundView = this.findViewById(R.id.background);
		frameView = this.findViewById(R.id.frame);
		txtColorView = this.findViewById(R.id.txtColor);
		
		// Each colour button only starts the matching ClockManager listener, which does the
		// picking and applying.
		if(backgroundView != null){
			backgroundView.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					new ClockManager.FillColorListener().execute();
				}
			});
		}
	
		if(txtColorView != null){
			txtColorView.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					new ClockManager.TextColorListener().execute();
				}
			});
		}
		
		if(frameView != null){
			frameView.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					new ClockManager.StrokeColorListener().execute();
				}
			});
		}
		
		
		dateView = (TextView) this.findViewById(R.id.date);
		timeView = (TextView) this.findViewById(R.id.time);
		
		target = SelectionManager.getFirstSelected();
		// The date and time click listeners are attached only when the selection is an AlarmHost
		// at inflate time.
		if(target != null && target instanceof AlarmHost){
			timeState = ((AlarmHost)target).getAlarmTime();

				if(dateView!=null){		
					String dateText = DateTextFormatter.formatRelativeDate(getContext(), timeState.getCalendar().getTimeInMillis(), false);
					dateView.setText(dateText);
					//为日期选择框添加监听器.
					dateView.setOnClickListener(new OnClickListener (){
						public void onClick(View v) {
							 new DatePickerDialog(getContext(), 
									 dateSetListener,
									 timeState.getCalendar().get(Calendar.YEAR), 
									 timeState.getCalendar().get(Calendar.MONTH), 
									 timeState.getCalendar().get(Calendar.DAY_OF_MONTH)).show();				
						}		
					});
				}			
				
				if(timeView!=null){		
					timeView.setText(DateTextFormatter.formatDateWithPattern(timeState.getCalendar().getTimeInMillis(),timeFormat));
					//为时间选择框添加监听器.
					timeView.setOnClickListener(new OnClickListener (){
						public void onClick(View v) {
							 // The final true selects 24-hour mode, matching the HH pattern of
							 // timeFormat.
							 new TimePickerDialog(getContext(), 
									 timeSetListener,
									 timeState.getHour(), 
									 timeState.getMinute(), 
									 true).show();				
						}		
					});
				}			

		}
		
		settingContainer = (LinearLayout) this.findViewById(R.id.bg_setting_container);
		// Thumbnails are built once here, at inflate. The container is not cleared first.
		if(settingContainer != null){
			
			ArrayList<WidgetCategory> categories = ClockManager.getCategories();
			
			if(categories!=null && categories.size()>0){
				
				int iconSize = ScreenInfo.getInstance(this.getContext()).dpToPx(96);
				
				int padding = ScreenInfo.getInstance(this.getContext()).dpToPx(2);
				
				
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
					// Either the immediate bitmap or the later callback sets the preview on the
					// same view.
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
					imgView.setTag(category);					
					imgView.setOnClickListener(resourceClickListener);
				}
			}
		}
		
	}
	
	private void close(){
		EditorPanel editorPanel = ScreenManager.getPageContainer();
		if (editorPanel != null){
			editorPanel.getPanelController().hidePanel();
		}		
	}
	
	
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month,
				int dayOfMonth) {
			// Calendar.set only records the fields and recomputes at getTimeInMillis. Setting
			// year, month and day in a row therefore gives the picked date even when the old day
			// of 31 exceeds the new month's length.
			timeState.getCalendar().set(Calendar.YEAR, year);
			timeState.getCalendar().set(Calendar.MONTH, month);
			timeState.getCalendar().set(Calendar.DAY_OF_MONTH, dayOfMonth);
			String dateText = DateTextFormatter.formatRelativeDate(getContext(),timeState.getCalendar().getTimeInMillis(),false);
			dateView.setText(dateText);
			
			// 在这里，实现对选择了的时间进行存储.
			SelectableView target = SelectionManager.getFirstSelected();
			if(target != null && target instanceof AlarmHost){
				
				// 修改alarmHost的属性.
				((AlarmHost)target).setStartTime(timeState.getCalendar().getTimeInMillis()+"");
				
				final AlarmHost alarmHost = (AlarmHost)target;
				if(alarmHost!=null){
					// The lookup, the update and the rescheduling run on a new thread, off the UI
					// thread. The time is read back from the host's AlarmTime. When the host has
					// no stored record, only the host is updated.
					new Thread(new Runnable(){
						@Override
						public void run() {
							String alarmId = alarmHost.getTimeText();
							AlarmDao ad = AlarmDao.getById(alarmId);
							if(ad != null){
								ad.setStartTime(alarmHost.getAlarmTime().getCalendar().getTimeInMillis());
								AlarmDao.updateAlarmStartTime(ad.getAlarmId(), ad.getStartTime());								
								AlarmScheduler.scheduleAlarm(CombWidgetSettingTimeView.this.getContext(), ad);
							}
						}
					}).start();
				}
			}			
			ScreenManager.setPageViewEnabled(true);	
		}
	};
	
	//timePicker
	TimePickerDialog.OnTimeSetListener timeSetListener=new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour, int minute) {
		// Seconds are left unchanged. A stored 09:15:42 with 14:05 picked shows as 14:05:42.
		timeState.getCalendar().set(Calendar.HOUR_OF_DAY, hour);
		timeState.getCalendar().set(Calendar.MINUTE, minute);
		timeView.setText(DateTextFormatter.formatDateWithPattern(timeState.getCalendar().getTimeInMillis(),timeFormat));

			// 在这里，实现对选择了的时间进行存储.
			SelectableView target = SelectionManager.getFirstSelected();
			if(target != null && target instanceof AlarmHost){
				
				((AlarmHost)target).setStartTime(timeState.getCalendar().getTimeInMillis()+"");
	
				
				final AlarmHost alarmHost = (AlarmHost)target;

				if(alarmHost!=null){
					new Thread(new Runnable(){
						@Override
						public void run() {
							String alarmId = alarmHost.getTimeText();
							AlarmDao ad = AlarmDao.getById(alarmId);
							if(ad != null){
								ad.setStartTime(alarmHost.getAlarmTime().getCalendar().getTimeInMillis());
								AlarmDao.updateAlarmStartTime(ad.getAlarmId(), ad.getStartTime());								
								AlarmScheduler.scheduleAlarm(CombWidgetSettingTimeView.this.getContext(), ad);
							}
						}
					}).start();
				}
			}
			ScreenManager.setPageViewEnabled(true);	
		}		
	 };
	
	private View.OnClickListener resourceClickListener = new OnClickListener(){
		public void onClick(View v) {
			Object tagObj = v.getTag();
			if(tagObj != null && tagObj instanceof WidgetCategory){
				WidgetCategory category = (WidgetCategory) tagObj;
				// 确定当前选择的是哪个控件.
				SelectableView target = SelectionManager.getFirstSelected();
				if(target != null && target instanceof AlarmHost){
					((AlarmHost) target).setEndTime(category.categoryName);
					ScreenManager.setPageViewEnabled(true);	
				}
			}
		}
	};
}
