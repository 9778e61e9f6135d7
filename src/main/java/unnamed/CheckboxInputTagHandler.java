/*
 * Turns an input element of type checkbox into a checkbox inserted at the tag's start through
 * MediaResource.insertCheckBox and the stored container.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

/**
 * 复选框 <input type="checkbox" ></input>
 * 
 * 
 */
public final class CheckboxInputTagHandler extends TagHandler {

	public WordProccessContainer container;

	/**
	 * 构造
	 * 
	 * @param c
	 */
	public CheckboxInputTagHandler(WordProccessContainer c) {
		container = c;
	}

	/** {@inheritDoc} */
	@Override
	public final void onOpen(final SpannableStringBuilder output) {
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isBlock() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		// Puts the checkbox on its own line; when appendNewline reports it added a character,
		// start moves by one to account for it. This runs before the type check, so a non-checkbox
		// input still leaves the newline.
		if (tagText.length() > 0 && tagText.charAt(tagText.length() - 1) != '\n') {
			if (appendNewline(tagText)) {
				start++;
			}
		}
		String type = tag.getAttribute("type");

		if (type == null || !type.equalsIgnoreCase("checkbox")) {
			return;
		}

		String check = tag.getAttribute("checked");
		boolean isChecked = false;
		try {
			// Counts as checked when the attribute is true or checked in any case; a missing
			// attribute gives false.
			isChecked = Boolean.parseBoolean(check) || "checked".equalsIgnoreCase(check);
		} catch (Exception e) {
			if (check != null && check.toLowerCase() == "checked") {
				isChecked = true;
			}
		}

		MediaResource.insertCheckBox(container, tagText, start, isChecked);
	}

}
