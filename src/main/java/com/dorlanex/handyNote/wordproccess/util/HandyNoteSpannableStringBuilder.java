package com.dorlanex.handyNote.wordproccess.util;

import android.text.SpannableStringBuilder;

/**
 * The editable text of the text objects.
 */
public class HandyNoteSpannableStringBuilder extends SpannableStringBuilder
{
	public HandyNoteSpannableStringBuilder()
	{
		super();
	}

	public HandyNoteSpannableStringBuilder(CharSequence text)
	{
		super(text);
	}
}
