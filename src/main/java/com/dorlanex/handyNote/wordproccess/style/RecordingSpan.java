/*
 * A character style that draws nothing and only carries fields for a recording tied to a text
 * range: type, id, uri, index, and start and end times. index and startTime default to -1, and
 * endTime defaults to 0.
 */
package com.dorlanex.handyNote.wordproccess.style;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class RecordingSpan extends CharacterStyle implements ParcelableSpan {

	public int type;
	public String id;
	public String recordingUri;
	public int index = -1;
	public long startTime = -1;
	public long endTime = 0;

	@Override
	public int getSpanTypeId() {
		return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
		writeToParcel(dest, flags);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	@Override
	public void updateDrawState(TextPaint tp) {

	}
}
