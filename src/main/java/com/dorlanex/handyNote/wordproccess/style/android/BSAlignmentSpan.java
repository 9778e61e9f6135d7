/*
 * Defines an alignment span that carries an AlignmentKinds.Alignment value, plus a parcelable
 * Standard implementation of it. Standard writes the value to a Parcel as its name() string and
 * its Parcel constructor rebuilds it with valueOf, so the two must keep reading and writing the
 * same single string. Its span type id is fixed at 1, and both internal methods hand straight on
 * to the public ones.
 */
package com.dorlanex.handyNote.wordproccess.style.android;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.style.AlignmentSpan;

import unnamed.AlignmentKinds;

public interface BSAlignmentSpan extends AlignmentSpan
{
	public AlignmentKinds.Alignment getAlignment();

	public static class Standard implements ParcelableSpan, BSAlignmentSpan
	{
		private final AlignmentKinds.Alignment alignment;

		public Standard(AlignmentKinds.Alignment align)
		{
			alignment = align;
		}

		/**
		 * Rebuilds the span from the name string that writeToParcel put into the parcel.
		 */
		public Standard(Parcel src)
		{
			alignment = AlignmentKinds.Alignment.valueOf(src.readString());
		}

		@Override
		public int getSpanTypeId()
		{
			return 1;
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(alignment.name());
		}

		@Override
		public int getSpanTypeIdInternal()
		{
			return getSpanTypeId();
		}

		@Override
		public void writeToParcelInternal(Parcel dest, int flags)
		{
			writeToParcel(dest, flags);
		}

		@Override
		public final AlignmentKinds.Alignment getAlignment()
		{
			return alignment;
		}
	}
}
