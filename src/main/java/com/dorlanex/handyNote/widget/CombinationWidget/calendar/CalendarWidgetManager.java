/*
 * Fills a calendar combination widget's icon children with images for a date and reads that date
 * back. findCalendarViews sorts the widget's HandyNoteIconView children into eight slots by
 * widget_type. The setCalendarDate methods resolve one image path per slot through
 * WidgetManager.resolveSymbolPath, apply it with setSymbolIcon and record the shown number in
 * widget_value; they also save the date in the model as epoch milliseconds. readCalendarDate
 * starts from that saved value and lets the icons' widget_value strings override it field by
 * field. onWidgetReady sets today's date once per model, guarded by the inited flag, and
 * getCategories separately caches parsed category lists per widget id.
 */
package com.dorlanex.handyNote.widget.CombinationWidget.calendar;

import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetView;
import com.dorlanex.handyNote.widget.HandyNoteIconView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.CallbackWidget;
import unnamed.CategoryXmlParser;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.WidgetCategory;
import unnamed.WidgetManager;
import unnamed.ZOrderedItem;

/**
 * Calendar widget管理
 */
public class CalendarWidgetManager implements WidgetManager.WidgetListener {

    /**
     * Keyed by widget id. getCategories treats a missing or empty entry as a reason to re-read
     * that widget's category.xml and replaces the entry afterwards.
     */
    private static Map<String, ArrayList<WidgetCategory>> categoryCache = new HashMap<String, ArrayList<WidgetCategory>>();
    public static void release() {
 
    }
    
    /**
     * Only acts when the single selected view is a CombinationWidgetView with a model; otherwise
     * it returns null, and a blank widget id also yields null.
     */
    public static ArrayList<WidgetCategory> getCategories() {
        ArrayList<WidgetCategory> result = null;
        SelectableView selectedView = SelectionManager.getSingleSelected();
        if(selectedView != null && selectedView instanceof CombinationWidgetView){
            CombinationWidgetModel combinationModel = ((CombinationWidgetView)selectedView).getModel();
            if(combinationModel != null){
                String widgetId = combinationModel.getWidgetId();
                result = categoryCache.get(widgetId);
                boolean doRead = result == null || result.size() == 0;
                if(doRead){
                    
                    if(StringUtils.isBlank(widgetId)){
                        result = null;//获取为空
                    }else{
                        //读取分类数据
                        result = categoryCache.get(widgetId);
                        if(result == null){
                            result = new ArrayList<WidgetCategory>();
                        }else{
                            result.clear();
                        }
                        String path = WidgetManager.getWidgetDir(widgetId)
                                + "/category.xml";
                        // The parsed categories are sorted with ZOrderedItem.ZORDER_COMPARATOR
                        // before being cached, so later cache hits return them already in that
                        // order.
                        CategoryXmlParser.parseCategories(widgetId, path, result);
                        //排序
                        Collections.sort(result, ZOrderedItem.ZORDER_COMPARATOR);
                        //设置缓存
                        categoryCache.put(widgetId, result);
                    }
                }
            }
        }
        return result;
    }

	/**
	 * When readCalendarDate finds nothing to override them, these defaults stand: the moment of
	 * construction and background index 0.
	 */
	public static final class CalendarInfo {
		public Date date = Calendar.getInstance().getTime();
		public int bgIndex = 0;
	}
	
	/**
	 * Each digit helper returns 0 for years outside 1000 to 9999. For 2024 the helpers give units
	 * 4, tens 202 % 10 = 2, hundreds 20 % 10 = 0 and thousands 2.
	 */
	private static int unitsDigit(int year){
		int digit = 0;
		if(year >= 1000 && year <= 9999){
			digit = year%10;
		}
		return digit;
	}
	
	private static int tensDigit(int year){
		int digit = 0;
		if(year >= 1000 && year <= 9999){
			digit = year/10;
			digit = digit%10;
		}
		return digit;
	}
	
	private static int hundredsDigit(int year){
		int digit = 0;
		if(year >= 1000 && year <= 9999){
			digit = year/100;
			digit = digit%10;
		}
		return digit;
	}
	
	/**
	 * No % 10 is needed here, because the range check keeps year / 1000 between 1 and 9.
	 */
	private static int thousandsDigit(int year){
		int digit = 0;
		if(year >= 1000 && year <= 9999){
			digit = year/1000;
		}
		return digit;
	}
	
	/**
	 * Clamps the month to 1 to 12 and names the file m1 to m9, then ma, mb and mc for 10 to 12, so
	 * month 11 gives mb.png. Unlike the year and day lookups, this one passes Paths.getLocalUri()
	 * as the third argument.
	 */
	private static String monthIconPath(int month, String widgetSetId, String widgetId){
		if(month <= 0){
			month = 1;
		}
		if(month > 12){
			month = 12;
		}
		String fileName = "m" + month;
		if(month == 10){
			fileName = "ma";
		}else if(month == 11){
			fileName = "mb";
		}else if(month == 12){
			fileName = "mc";
		}
		String iconPath = WidgetManager.resolveSymbolPath(widgetSetId, widgetId, Paths.getLocalUri(), fileName + ".png");
		return iconPath;
	}
	
	/**
	 * Clamps a single year digit to 0 to 9 and looks up "<digit>.png" with a null third argument.
	 */
	private static String yearIconPath(int year, String widgetSetId, String widgetId){
		if(year < 0){
			year = 0;
		}
		if(year > 9){
			year = 9;
		}
		String fileName = year + "";
		String iconPath = WidgetManager.resolveSymbolPath(widgetSetId, widgetId, null, fileName + ".png");
		return iconPath;
	}
	
	/**
	 * Clamps the day to 1 to 31 and looks up "<day>.png" without checking it against the month's
	 * real length.
	 */
	private static String dayIconPath(int day, String widgetSetId, String widgetId){
		if(day <= 0){
			day = 1;
		}
		if(day > 31){
			day = 31;
		}
		String fileName = day + "";
		String iconPath = WidgetManager.resolveSymbolPath(widgetSetId, widgetId, null, fileName + ".png");
		return iconPath;
	}
	
	/**
	 * Clamps to 1 to 7, matching Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, so
	 * Sunday resolves to week1.png.
	 */
	private static String weekIconPath(int week, String widgetSetId, String widgetId){
		if(week <= 0){
			week = 1;
		}
		if(week > 7){
			week = 7;
		}
		String iconPath = WidgetManager.resolveSymbolPath(widgetSetId, widgetId, Paths.getLocalUri(), "week" + week + ".png");
		return iconPath;
	}
	
	/**
	 * 获取控件中的日历图标
	 * @param view 组合控件view
	 * @return HandyNoteIconView[0] : 背景图标
	 * 			
	 *         HandyNoteIconView[1] : 月份图标
	 *         
	 *         HandyNoteIconView[2] : 日期图标
	 *         
	 *         HandyNoteIconView[3] : 年份千位数字对应的图标
	 *         
	 *         HandyNoteIconView[4] : 年份百位数字对应的图标
	 *         
	 *         HandyNoteIconView[5] : 年份十位数字对应的图标
	 *         
	 *         HandyNoteIconView[6] : 年份个位数字对应的图标
	 *         
	 *         HandyNoteIconView[7] : 星期几图标
	 */
	private static HandyNoteIconView[] findCalendarViews(CombinationWidgetView view){
		if(view == null){
			return null;
		}
		HandyNoteIconView[] result = new HandyNoteIconView[8];
		// Scans a copy of the view manager's items. Children that are not icons, or whose
		// widget_type is blank or unmatched, are skipped, and matching ignores case. If two
		// children share a type, the later one in item order takes the slot, and a slot with no
		// match stays null, so callers must null-check each slot.
		SelectableView[] controlsTem = view.getViewManager().items.toArray(new SelectableView[0]);
		HandyNoteIconView specialView = null;
		for (SelectableView controlView : controlsTem) {
			if(controlView instanceof HandyNoteIconView){
				specialView = (HandyNoteIconView) controlView;
				// The types are tested in slot order, and continue stops the checks at the first
				// match.
				boolean isTargetImg = specialView != null
						&& (specialView instanceof HandyNoteIconView)
						&& (StringUtils.isBlank(specialView.layoutText().widget_type) ? false
								: specialView.layoutText().widget_type
										.equalsIgnoreCase("calendar_bg"));
				if (isTargetImg) {//日期背景
					result[0] = specialView;
					continue;
				}
				
				isTargetImg = specialView != null
				&& (specialView instanceof HandyNoteIconView)
				&& (StringUtils.isBlank(specialView.layoutText().widget_type) ? false
						: specialView.layoutText().widget_type
								.equalsIgnoreCase("calendar_month"));
		        if (isTargetImg) {//月份图标
		        	result[1] = specialView;
					continue;
				}
		        
		        isTargetImg = specialView != null
				&& (specialView instanceof HandyNoteIconView)
				&& (StringUtils.isBlank(specialView.layoutText().widget_type) ? false
						: specialView.layoutText().widget_type
								.equalsIgnoreCase("calendar_day"));
		        if (isTargetImg) {//日期图标
		        	result[2] = specialView;
					continue;
				}
		        
		        isTargetImg = specialView != null
				&& (specialView instanceof HandyNoteIconView)
				&& (StringUtils.isBlank(specialView.layoutText().widget_type) ? false
						: specialView.layoutText().widget_type
								.equalsIgnoreCase("calendar_year_1"));
		        if (isTargetImg) {//年份
		        	result[3] = specialView;
					continue;
				}
		        
		        isTargetImg = specialView != null
				&& (specialView instanceof HandyNoteIconView)
				&& (StringUtils.isBlank(specialView.layoutText().widget_type) ? false
						: specialView.layoutText().widget_type
								.equalsIgnoreCase("calendar_year_2"));
		        if (isTargetImg) {//年份
		        	result[4] = specialView;
					continue;
				}
		        
		        isTargetImg = specialView != null
				&& (specialView instanceof HandyNoteIconView)
				&& (StringUtils.isBlank(specialView.layoutText().widget_type) ? false
						: specialView.layoutText().widget_type
								.equalsIgnoreCase("calendar_year_3"));
		        if (isTargetImg) {//年份
		        	result[5] = specialView;
					continue;
				}
		        
		        isTargetImg = specialView != null
				&& (specialView instanceof HandyNoteIconView)
				&& (StringUtils.isBlank(specialView.layoutText().widget_type) ? false
						: specialView.layoutText().widget_type
								.equalsIgnoreCase("calendar_year_4"));
		        if (isTargetImg) {//年份
		        	result[6] = specialView;
					continue;
				}
		        
		        isTargetImg = specialView != null
				&& (specialView instanceof HandyNoteIconView)
				&& (StringUtils.isBlank(specialView.layoutText().widget_type) ? false
						: specialView.layoutText().widget_type
								.equalsIgnoreCase("calendar_week"));
		        if (isTargetImg) {//星期几
		        	result[7] = specialView;
					continue;
				}
			}
		}
		return result;
	}
	
	/**
	 * 设置当前日历控件的日期，并重置背景图标
	 * @param view 组合控件view
	 * @param yearT 年
	 * @param monthT 月(1-12)
	 * @param dayT 日
	 */
	public static void setCalendarDateWithBackground(CombinationWidgetView view, int yearT, int monthT, int dayT){
		
		if(view == null){
			return;
		}
		CombinationWidgetModel combinationModel = view.getModel();
		if(combinationModel == null){
			return;
		}
		// The local widgetSetId holds the model's widget id and widgetId holds its widget type;
		// every path lookup below receives them in that order.
		String widgetSetId = combinationModel.getWidgetId();
		String widgetId = combinationModel.getWidgetType();
		
		HandyNoteIconView[] targets = findCalendarViews(view);
		if(targets == null){
			return;
		}
		// Calendar.getInstance starts at the current time, so the time of day stays current, and
		// MONTH is zero-based, hence monthT - 1. The default lenient Calendar rolls invalid dates,
		// so 2023-02-30 becomes 2 March 2023 for the week icon and the stored milliseconds, while
		// the day icon still shows 30.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, yearT);
		cal.set(Calendar.MONTH, monthT - 1);
		cal.set(Calendar.DAY_OF_MONTH, dayT);
		int week = cal.get(Calendar.DAY_OF_WEEK);
		combinationModel.setValue(cal.getTimeInMillis()+"");
		
		if(targets[0] != null){
			// The background is reset to bg1.png with widget_value "0", which readCalendarDate
			// turns back into bgIndex 0.
			String bgPath = WidgetManager.resolveSymbolPath(widgetSetId, widgetId, null, "bg1.png");
			if(!StringUtils.isBlank(bgPath)){
				targets[0].setSymbolIcon(bgPath);
				targets[0].layoutText().widget_value = (0 + "");
			}
		}
		if(targets[1] != null){
			String monthPath = monthIconPath(monthT, widgetSetId, widgetId);
			if(!StringUtils.isBlank(monthPath)){
				targets[1].setSymbolIcon(monthPath);
				targets[1].layoutText().widget_value = (monthT + "");
			}
		}
		if(targets[2] != null){
			String dayPath = dayIconPath(dayT, widgetSetId, widgetId);
			if(!StringUtils.isBlank(dayPath)){
				targets[2].setSymbolIcon(dayPath);
				targets[2].layoutText().widget_value = (dayT + "");
			}
		}
		if(targets.length >= 8 && targets[7] != null){
			String weekPath = weekIconPath(week, widgetSetId, widgetId);
			if(!StringUtils.isBlank(weekPath)){
				targets[7].setSymbolIcon(weekPath);
				targets[7].layoutText().widget_value = (dayT + "");
			}
		}
		
		// Year icons change only for years 1001 to 9998 and only when all four digit slots exist;
		// otherwise they keep their previous images. For example, 2024 sets slots 3 to 6 to 2, 0,
		// 2 and 4.
		boolean isFourYearlSunDay = (yearT > 1000 && yearT < 9999);//仅仅更新4位数
		if(isFourYearlSunDay && targets.length >= 7 && targets[3] != null && targets[4] != null && targets[5] != null && targets[6] != null){//更新年份
			int yearUnitNum = unitsDigit(yearT);
			int yearTensNum = tensDigit(yearT);
			int yearHundredsNum = hundredsDigit(yearT);
			int yearThousarndsNum = thousandsDigit(yearT);
			String thousandsIconPath = yearIconPath(yearThousarndsNum, widgetSetId, widgetId);
			String hundredsIconPath = yearIconPath(yearHundredsNum, widgetSetId, widgetId);
			String tensIconPath = yearIconPath(yearTensNum, widgetSetId, widgetId);
			String unitsIconPath = yearIconPath(yearUnitNum, widgetSetId, widgetId);
			// Each digit slot is updated on its own, so a blank path for one digit leaves only
			// that icon unchanged.
			if(!StringUtils.isBlank(thousandsIconPath)){
				targets[3].setSymbolIcon(thousandsIconPath);
				targets[3].layoutText().widget_value = (yearThousarndsNum + "");
			}
			if(!StringUtils.isBlank(hundredsIconPath)){
				targets[4].setSymbolIcon(hundredsIconPath);
				targets[4].layoutText().widget_value = (yearHundredsNum + "");
			}
			if(!StringUtils.isBlank(tensIconPath)){
				targets[5].setSymbolIcon(tensIconPath);
				targets[5].layoutText().widget_value = (yearTensNum + "");
			}
			if(!StringUtils.isBlank(unitsIconPath)){
				targets[6].setSymbolIcon(unitsIconPath);
				targets[6].layoutText().widget_value = (yearUnitNum + "");
			}
		}
		
	}
	
	/**
	 * 设置当前日历控件的日期
	 * @param view 组合控件view
	 * @param yearT 年
	 * @param monthT 月(1-12)
	 * @param dayT 日
	 */
	public static void setCalendarDate(CombinationWidgetView view, int yearT, int monthT, int dayT){
		
		// Follows setCalendarDateWithBackground step for step, except that slot 0 (the background)
		// and its widget_value are left as they are, so a chosen background survives a date
		// change.
		if(view == null){
			return;
		}
		CombinationWidgetModel combinationModel = view.getModel();
		if(combinationModel == null){
			return;
		}
		String widgetSetId = combinationModel.getWidgetId();
		String widgetId = combinationModel.getWidgetType();
		
		HandyNoteIconView[] targets = findCalendarViews(view);
		if(targets == null){
			return;
		}
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, yearT);
		cal.set(Calendar.MONTH, monthT - 1);
		cal.set(Calendar.DAY_OF_MONTH, dayT);
		int week = cal.get(Calendar.DAY_OF_WEEK);
		combinationModel.setValue(cal.getTimeInMillis()+"");
		
		if(targets[1] != null){
			String monthPath = monthIconPath(monthT, widgetSetId, widgetId);
			if(!StringUtils.isBlank(monthPath)){
				targets[1].setSymbolIcon(monthPath);
				targets[1].layoutText().widget_value = (monthT + "");
			}
		}
		if(targets[2] != null){
			String dayPath = dayIconPath(dayT, widgetSetId, widgetId);
			if(!StringUtils.isBlank(dayPath)){
				targets[2].setSymbolIcon(dayPath);
				targets[2].layoutText().widget_value = (dayT + "");
			}
		}
		if(targets.length >= 8 && targets[7] != null){
			String weekPath = weekIconPath(week, widgetSetId, widgetId);
			if(!StringUtils.isBlank(weekPath)){
				targets[7].setSymbolIcon(weekPath);
				targets[7].layoutText().widget_value = (dayT + "");
			}
		}
		
		boolean isFourYearlSunDay = (yearT > 1000 && yearT < 9999);//仅仅更新4位数
		if(isFourYearlSunDay && targets.length >= 7 && targets[3] != null && targets[4] != null && targets[5] != null && targets[6] != null){//更新年份
			int yearUnitNum = unitsDigit(yearT);
			int yearTensNum = tensDigit(yearT);
			int yearHundredsNum = hundredsDigit(yearT);
			int yearThousarndsNum = thousandsDigit(yearT);
			String thousandsIconPath = yearIconPath(yearThousarndsNum, widgetSetId, widgetId);
			String hundredsIconPath = yearIconPath(yearHundredsNum, widgetSetId, widgetId);
			String tensIconPath = yearIconPath(yearTensNum, widgetSetId, widgetId);
			String unitsIconPath = yearIconPath(yearUnitNum, widgetSetId, widgetId);
			if(!StringUtils.isBlank(thousandsIconPath)){
				targets[3].setSymbolIcon(thousandsIconPath);
				targets[3].layoutText().widget_value = (yearThousarndsNum + "");
			}
			if(!StringUtils.isBlank(hundredsIconPath)){
				targets[4].setSymbolIcon(hundredsIconPath);
				targets[4].layoutText().widget_value = (yearHundredsNum + "");
			}
			if(!StringUtils.isBlank(tensIconPath)){
				targets[5].setSymbolIcon(tensIconPath);
				targets[5].layoutText().widget_value = (yearTensNum + "");
			}
			if(!StringUtils.isBlank(unitsIconPath)){
				targets[6].setSymbolIcon(unitsIconPath);
				targets[6].layoutText().widget_value = (yearUnitNum + "");
			}
		}
		
	}
	
	/**
	 * 获取控件中夹杂的日历信息
	 * 
	 * @param view
	 * @return
	 */
	public static CalendarInfo readCalendarDate(CombinationWidgetView view) {
		int year;
		int month;
		int day;
		CalendarInfo info = new CalendarInfo();
		// The defaults are today's date, with month kept zero-based throughout the method.
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		// view and its model are dereferenced directly, so both must be non-null when this is
		// called.
		CombinationWidgetModel dateW = view.getModel();
		String dateStr = dateW.getValue();
		Date date = cal.getTime();
		// A parseable stored milliseconds value replaces today's year, month and day; if parsing
		// fails, today's values stay.
		if(!StringUtils.isBlank(dateStr)){
			try{
				long time = Long.parseLong(dateStr);
				cal.setTimeInMillis(time);
				year = cal.get(Calendar.YEAR);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
			}catch(Exception e){
				//忽略
			}
		}
		
		
		
		// Icon values then take priority over the stored value, one field at a time.
		HandyNoteIconView[] targets = findCalendarViews(view);
		if(targets != null){
			if(targets[0] != null){
				String bgIndex = targets[0].layoutText().widget_value;
				if(!StringUtils.isBlank(bgIndex)){
					try{
						int iconIndex = Integer.parseInt(bgIndex);
						// A negative background index becomes 0, and an unparseable one keeps the
						// default 0.
						info.bgIndex = iconIndex >= 0 ? iconIndex : 0;
					}catch(Exception e){
					}
				}
			}
			if(targets[1] != null){
				String monthStr = targets[1].layoutText().widget_value;
				if(!StringUtils.isBlank(monthStr)){
					try{
						// The icon stores the month as 1 to 12; it is clamped and then made
						// zero-based, so "11" becomes 10.
						month = Integer.parseInt(monthStr);
						if(month <= 0){
							month = 1;
						}
						if(month > 12){
							month = 12;
						}
						month -= 1;
					}catch(Exception e){
					}
				}
			}
			if(targets[2] != null){
				String dayStr = targets[2].layoutText().widget_value;
				if(!StringUtils.isBlank(dayStr)){
					try{
						// The day is clamped to 1 to 31 but is not checked against the month.
						day = Integer.parseInt(dayStr);
						if(day <= 0){
							day = 1;
						}
						if(day > 31){
							day = 31;
						}
					}catch(Exception e){
					}
				}
			}
			
			if(targets[3] != null && targets[4] != null && targets[5] != null && targets[6] != null){
				String thousandsStr = targets[3].layoutText().widget_value;
				String hundredsStr = targets[4].layoutText().widget_value;
				String tensStr = targets[5].layoutText().widget_value;
				String unitsStr = targets[6].layoutText().widget_value;
				if(!StringUtils.isBlank(thousandsStr) && !StringUtils.isBlank(hundredsStr)
						&& !StringUtils.isBlank(tensStr) && !StringUtils.isBlank(unitsStr)){
					try{
						int yearThousands = Integer.parseInt(thousandsStr);
						int yearhundreds = Integer.parseInt(hundredsStr);
						int yearTens = Integer.parseInt(tensStr);
						int yearUnits = Integer.parseInt(unitsStr);
						// The year is used only if every digit is 1 to 9. A year containing a 0
						// digit, such as 2024, is not taken from the icons, so the stored or
						// current year remains.
						boolean isNormalYear = (yearThousands > 0 && yearThousands < 10
								&& yearhundreds > 0 && yearhundreds < 10
								&& yearTens > 0 && yearTens < 10
								&& yearUnits > 0 && yearUnits < 10);
						if(isNormalYear){
							year = yearThousands * 1000 + yearhundreds * 100
									+ yearTens * 10 + yearUnits;
						}
					}catch(Exception e){
					}
				}
			}
			
		}
		
		// The Date is built with the deprecated setters, and its time of day is the current time.
		// Calling setDate(1) first stops a current day such as 31 from rolling the month when the
		// year and month are set. The final setDate can still roll, so zero-based month 1
		// (February) with day 30 in 2023 gives 2 March.
		date = new Date();
		date.setDate(1);
		date.setYear(year - 1900);
		date.setMonth(month);
		date.setDate(day);

		
		info.date = date;
		return info;
	}

	@Override
	public final void onWidgetReady(CallbackWidget widget) {
		Log.i("CalendarWidgetManager", "init widget");
		if(widget instanceof CombinationWidgetView && widget != null){
			CombinationWidgetModel combinationModel = ((CombinationWidgetView)widget).getModel();
			// The model is marked inited before the date is set, so later getCallback calls return
			// null and this setup does not repeat.
			if(combinationModel != null && !combinationModel.isInited()){
				combinationModel.setInited(true);
				Calendar cal = Calendar.getInstance();
				int yearT = cal.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, hence + 1 to match the 1 to 12 range that
				// setCalendarDateWithBackground expects.
				int monthT = cal.get(Calendar.MONTH) + 1;
				int dayT = cal.get(Calendar.DAY_OF_MONTH);
				setCalendarDateWithBackground((CombinationWidgetView)widget, yearT, monthT, dayT);
			}
		}
	}

}
