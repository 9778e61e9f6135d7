/*
 * Builds widgets from a MsgModel inside a ViewContainer. create makes a ContactView and registers
 * it with the model in the container. createWord builds a word-processing container from the
 * model's geometry and text, styles it from the current text template, and pushes a
 * CreateWordCommand onto the default history. Both return null unless the container is non-null
 * and the model is a MsgModel.
 */
package com.dorlanex.handyNote.widget.msg;

import android.content.Context;
import android.graphics.Color;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.contact.ContactView;
import com.dorlanex.handyNote.widget.util.IViewCreator;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import unnamed.CommandHistory;
import unnamed.ControlUtils;
import unnamed.CreateWordCommand;
import unnamed.SelectableView;
import unnamed.TextTemplate;
import unnamed.ViewContainer;

public class MsgCreator implements IViewCreator {

	@Override
	public SelectableView create(ViewContainer container, BSControl model) {
		if (container != null && model != null && model instanceof MsgModel) {
			Context context = container.getContext();

			ContactView cView = new ContactView(context);
			cView.setContainer(container);

			// The parent is the container's own model, obtained through layoutText and cast to
			// Container.
			model.setParent((Container) container.layoutText());
			ControlUtils.addControl(container, model, cView);
			return cView;
		} else {
			return null;
		}
	}

	public WordProccessContainer createWord(ViewContainer container,
			BSControl model) {
		if (container != null && model != null && model instanceof MsgModel) {
			MsgModel mModel = (MsgModel) model;

			WordProccessContainer w = new WordProccessContainer();
			w.setProperty("backgroundColor", Color.TRANSPARENT);
			w.setProperty("width", mModel.width);
			w.setProperty("height", mModel.height);
			w.setProperty("left", mModel.left);
			w.setProperty("top", mModel.top);

			w.word = mModel.word;
			w.spans = mModel.spans;

			// Marks the copied word and spans strings as already decoded.
			w.bWordDecoded = true;
			w.bSpansDecoded = true;
			w.setParent((Container) container.layoutText());

			TextTemplate template = TextTemplateManager.getCurrentTemplate();
			// Without a current template, the text style fields keep their defaults.
			if (template != null) {
				w.txtFontColor = template.getFontColor();
				w.txtBackGroundColor = template.getBackgroundColor();
				w.txtFontSize = template.getFontSize();
				w.txtBackgroundRsId = template.backgroundResId;
				w.txtTypefaceKey = template.getTypefaceKey();
			}

			// createWord adds nothing to the container itself; the container receives w only
			// through the command pushed here.
			CreateWordCommand command = new CreateWordCommand(container, w);

			CommandHistory history = CommandHistory.getDefault();
			history.push(command);

			return w;

		} else {
			return null;
		}
	}
}
