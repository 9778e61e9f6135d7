/*
 * Builds checkbox controls for the word-processing editor: create wires a new CheckBoxView to its
 * container and model, while the two static helpers build a CheckBoxModel sized to the surrounding
 * text and wrap it in an InsertViewCommand. createCheckBoxCommand only appends that command to a
 * batch the caller supplies, whereas insertCheckBox pushes it straight onto the default
 * CommandHistory and moves the caret. Both helpers start from the dp defaults in CheckBoxModel and
 * switch to the text-based size from CheckBoxView.measureTextBox when it yields positive numbers.
 */
package com.dorlanex.handyNote.widget.checkbox;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.IViewCreator;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.CommandBatch;
import unnamed.ViewContainer;
import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ScreenInfo;
import unnamed.InsertViewCommand;
import unnamed.SpanCodec;
import unnamed.CommandHistory;

public class CheckBoxCreator implements IViewCreator{

	/**
	 * Returns null when either argument is null; otherwise the view is linked to parent first,
	 * then the model is reparented to the parent's control and both are registered through
	 * ControlUtils.addControl.
	 */
	public SelectableView create(ViewContainer parent, BSControl model) {
		SelectableView newTableView = null;
		if (parent != null && model != null) {
			Context context = parent.getContext();
			CheckBoxView checkBoxView = new CheckBoxView(context);
			checkBoxView.setContainer(parent);
			model.setParent((Container)parent.layoutText());
			ControlUtils.addControl(parent, model, checkBoxView);
			newTableView = checkBoxView;
		}
		return newTableView;
	}

	/**
	 * 创建一个checkBox空间 并添加到当前的文章模型中，可撤销 命令创建器
	 */
	public static void createCheckBoxCommand(CommandBatch newCommand, ViewContainer parent, int start) {
		CheckBoxModel model = new CheckBoxModel();
		model.left=model.top=0;
		//checkbox 的高度依据文本的高度来变
		int WIDTH = ScreenInfo.getInstance(parent.getContext()).dpToPx(CheckBoxModel.INIT_WIDTH);
		int HEIGHT = ScreenInfo.getInstance(parent.getContext()).dpToPx(CheckBoxModel.INIT_HEIGHT);
		model.width  =WIDTH;
		model.height =HEIGHT;
		if(parent instanceof WordProccessContainerView) {
			WordProccessView textView =((WordProccessContainerView) parent).getTextView();
			if(textView != null) {
				//特殊样式计算 依据当前文本的高度
				int[] size = CheckBoxView.measureTextBox(textView.getSpannedContent(), start, textView.getTypeface(), textView.getTextSize());
				int w= size[0],h= size[1];
				// measureTextBox gives 0 only when the spanned text is null; otherwise height is
				// clamped to 32..72, so a measured 72 yields width round(4/3*72)=96.
				if(w > 0 && h > 0) {
					model.width =w;
					model.height =h;
				}
			}
		}
		model.setParent((Container)parent.layoutText());
		// Only appended to newCommand; nothing is pushed to CommandHistory here, unlike
		// insertCheckBox.
		newCommand.add(new InsertViewCommand(parent, model, start));
	}

	public static boolean insertCheckBox(HandyNoteTextView textView, int where) {
		boolean success = false;
		if(textView!=null && where >= 0){
			if(!(textView instanceof WordProccessView)) return success;
			WordProccessView wordTextView = (WordProccessView)textView;
			ViewContainer view =wordTextView.initPaint();
			if (view == null) return success;
			int line = SpanCodec.lineForOffset(textView, where);
			if(line > 0){
				int begain = SpanCodec.lineStartOffset(textView, line - 1);
				int end = SpanCodec.lineEndOffset(textView, line - 1);
				ObjectSpan[] spans = textView.getContentText().getSpans(begain, end, ObjectSpan.class);
				boolean hasCheckBox = false;
				if(spans != null && spans.length > 0){
					for(ObjectSpan span: spans){
						if(span.getView() instanceof CheckBoxView){
							hasCheckBox = true;
							break;
						}
					}
				}

				if(hasCheckBox){
					CheckBoxModel model = new CheckBoxModel();
					model.left=model.top=0;
					//checkbox 的高度依据文本的高度来变
					int WIDTH = ScreenInfo.getInstance(view.getContext()).dpToPx(CheckBoxModel.INIT_WIDTH);
					int HEIGHT = ScreenInfo.getInstance(view.getContext()).dpToPx(CheckBoxModel.INIT_HEIGHT);
					model.width  =WIDTH;
					model.height =HEIGHT;
					//特殊样式计算 依据当前文本的高度
					int[] size = CheckBoxView.measureTextBox(wordTextView.getSpannedContent(), where, wordTextView.getTypeface(), wordTextView.getTextSize());
					int w= size[0],h= size[1];
					if(w > 0 && h > 0) {
						model.width =w;
						model.height =h;
					}
					model.setParent((Container)view.layoutText());
					InsertViewCommand command = new InsertViewCommand(view,model,where);
					CommandHistory.getDefault().push(command);
					where = where + 1;
					// Caret moves to where + 1, capped at the content length: where 10 becomes 11
					// unless the length is 11 or less, in which case it becomes the length.
					textView.setSelection(where >= textView.getContentLength() ? textView.getContentLength() : where);
					success = true;
				}
			}
		}
		return success;
	}
}
