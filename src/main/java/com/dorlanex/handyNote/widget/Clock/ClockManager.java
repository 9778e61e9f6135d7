/*
 * Handles clock widgets at the model level: one-time setup when a view reports ready, the category
 * list for the selected analog clock, and three colour actions for the simple clock. Setup stores
 * the current minute as start time, fills default colours for the simple clock, and sets
 * widget_inited so that it does not repeat. Each colour action reads the single selection when
 * executed and opens a ColorPicker with itself as listener. When a colour is picked, it pushes an
 * undo command that names the model field to change.
 */
package com.dorlanex.handyNote.widget.Clock;

import android.content.Context;
import android.graphics.Color;

import com.dorlanex.handyNote.object.model.BSControl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import unnamed.Action;
import unnamed.CallbackWidget;
import unnamed.CategoryXmlParser;
import unnamed.ColorChangeListener;
import unnamed.ColorPalette;
import unnamed.ColorPicker;
import unnamed.CommandHistory;
import unnamed.PropertyUndoCommand;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.WidgetCategory;
import unnamed.WidgetManager;
import unnamed.ZOrderedItem;
import unnamed.R;

public class ClockManager implements WidgetManager.WidgetListener {
	/**
	 * Shared by all callers. It is filled on the first call that finds it empty and is then
	 * returned as the same list, whichever clock is selected.
	 */
	private static ArrayList<WidgetCategory> categories = new ArrayList<WidgetCategory>();

	@Override
	public final void onWidgetReady(CallbackWidget widget) {
		if (widget != null && widget instanceof ClockView) {
			ClockView clock = (ClockView) widget;
			ClockModel clockModel = clock.getModel();
			// Once the flag is set, later ready callbacks for the same model leave its stored time
			// untouched.
			if (clockModel != null && !clockModel.widget_inited) {
				clockModel.widget_inited = true;
				// The start time is now with seconds zeroed, passed as an epoch-millisecond
				// string.
				Calendar current = Calendar.getInstance();
				current.set(Calendar.SECOND, 0);
				clock.setStartTime(String.valueOf(current.getTimeInMillis()));
			}
		} else if (widget != null && widget instanceof SimpleClockView) {
			SimpleClockView clock = (SimpleClockView) widget;
			SimpleClockModel clockModel = clock.getModel();
			if (clockModel != null && !clockModel.widget_inited) {
				// 默认设置颜色
				if (clockModel.strokeColor == -1) {
					clockModel.strokeColor = 0xFF00FF00;
					Context context = clock.getContext();
					if (context != null) {
						int strokColor = context.getResources().getColor(R.color.clock_default_strok);
						clockModel.strokeColor = strokColor;
					}
				}
				// Same pattern for fill: transparent unless the clock_default_fill resource can be
				// read.
				if (clockModel.fillColor == -1) {
					clockModel.fillColor = Color.TRANSPARENT;
					Context context = clock.getContext();
					if (context != null) {
						int fillColor = context.getResources().getColor(R.color.clock_default_fill);
						clockModel.fillColor = fillColor;
					}
				}
				clockModel.widget_inited = true;
				Calendar current = Calendar.getInstance();
				current.set(Calendar.SECOND, 0);
				clock.setStartTime(String.valueOf(current.getTimeInMillis()));
			}
		}
	}

	/**
	 * Returns the list only when the single selected view is a ClockView with a model; any other
	 * selection gives null. The list is parsed from category.xml in the widget directory of that
	 * model's resource id and sorted by z-order.
	 */
	public static ArrayList<WidgetCategory> getCategories() {
		ArrayList<WidgetCategory> result = null;
		// 获取当前选中的控件
		SelectableView singleSelectOne = SelectionManager.getSingleSelected();
		if (singleSelectOne != null) {
			if (singleSelectOne instanceof ClockView) {
				ClockView clock = (ClockView) singleSelectOne;
				ClockModel model = clock.getModel();
				if (model == null) {
					return null;
				} else {
					String type = model.widget_resource_id;
					if (categories.size() == 0) {
						categories.clear();
						// A blank resource id leaves the list empty, so the next call tries the
						// parse again.
						if (!StringUtils.isBlank(type)) {
							String widgetDir = WidgetManager.getWidgetDir(type);
							CategoryXmlParser.parseCategories(type, widgetDir + "/category.xml", categories);
							Collections.sort(categories, ZOrderedItem.ZORDER_COMPARATOR);
						}
					}
				}
				// The shared static list itself is returned, so a caller that modifies it changes
				// the cache.
				result = categories;
			}
		}
		return result;
	}

	/**
	 * Opens a colour picker for the selected simple clock and records the chosen colour as an
	 * undoable change to its strokeColor property.
	 */
	public static final class StrokeColorListener extends Action implements ColorChangeListener {
		SimpleClockView view = null;

		public StrokeColorListener() {
		}

		@Override
		public final void execute() {
			SelectableView singleSelectOne = SelectionManager.getSingleSelected();
			// Cleared on every run, so a view from an earlier run is not targeted when the current
			// selection is not a simple clock.
			view = null;
			if (singleSelectOne != null) {
				if (singleSelectOne instanceof SimpleClockView) {
					this.view = ((SimpleClockView) singleSelectOne);
				}
			}
			if (this.view != null) {
				// 设置轮廓色
				ColorPicker colorPicker = new ColorPicker(this);
				Context context = ScreenManager.getContext();
				ScreenManager.getActivity();
				ColorPalette palette = ColorPalette.DEFAULT;
				colorPicker.show(context);
			}
		}

		@Override
		public final void onColorChanged(ColorPalette colorPanel, int clicked) {
			if (view != null) {
				BSControl control0 = view.layoutText();
				// The change is built as a command naming the property, with the picked colour as
				// the new value. It is pushed onto the default history instead of being written to
				// the model here.
				PropertyUndoCommand command = new PropertyUndoCommand(view, control0, "strokeColor", clicked);
				CommandHistory commandHistory = CommandHistory.getDefault();
				commandHistory.push(command);
			}
		}
	}

	/**
	 * Same flow as the stroke listener, for the txtColor property.
	 */
	public static final class TextColorListener extends Action implements ColorChangeListener {
		SimpleClockView view = null;

		public TextColorListener() {
		}

		@Override
		public final void execute() {
			SelectableView singleSelectOne = SelectionManager.getSingleSelected();
			view = null;
			if (singleSelectOne != null) {
				if (singleSelectOne instanceof SimpleClockView) {
					this.view = ((SimpleClockView) singleSelectOne);
				}
			}
			if (this.view != null) {
				// 设置文字色
				ColorPicker colorPicker = new ColorPicker(this);
				Context context = ScreenManager.getContext();
				ScreenManager.getActivity();
				ColorPalette palette = ColorPalette.DEFAULT;
				colorPicker.show(context);
			}
		}

		@Override
		public final void onColorChanged(ColorPalette colorPanel, int clicked) {
			if (view != null) {
				BSControl control0 = view.layoutText();
				PropertyUndoCommand command = new PropertyUndoCommand(view, control0, "txtColor", clicked);
				CommandHistory commandHistory = CommandHistory.getDefault();
				commandHistory.push(command);
			}
		}
	}

	/**
	 * Same flow again, for the fillColor property.
	 */
	public static final class FillColorListener extends Action implements ColorChangeListener {
		SimpleClockView view = null;

		public FillColorListener() {
		}

		@Override
		public final void execute() {
			SelectableView singleSelectOne = SelectionManager.getSingleSelected();
			view = null;
			if (singleSelectOne != null) {
				if (singleSelectOne instanceof SimpleClockView) {
					this.view = ((SimpleClockView) singleSelectOne);
				}
			}
			if (this.view != null) {
				// 设置填充色
				ColorPicker colorPicker = new ColorPicker(this);
				Context context = ScreenManager.getContext();
				ScreenManager.getActivity();
				ColorPalette palette = ColorPalette.DEFAULT;
				colorPicker.show(context);
			}
		}

		@Override
		public final void onColorChanged(ColorPalette colorPanel, int clicked) {
			if (view != null) {
				BSControl control0 = view.layoutText();
				PropertyUndoCommand command = new PropertyUndoCommand(view, control0, "fillColor", clicked);
				CommandHistory commandHistory = CommandHistory.getDefault();
				commandHistory.push(command);
			}
		}
	}
}
