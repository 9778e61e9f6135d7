/*
 * A flat, mutable carrier that crosses activity or process boundaries as a Parcel. writeToParcel
 * flattens every field in one fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. All fields are public, so senders fill them directly, and
 * receivers may use either the fields or the getters.
 */
package com.dorlanex.handyNote_reader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text or an image taken out of a page by the reader and handed to the editor: the text object
 * gets its content and link parts, the image object its file and where it came from.
 */
public class ExtractObj implements Parcelable {
	public String source;
	public String title;
	public String content;
	public String location;
	/**
	 * The only non-String field; it travels as an int, so its slot in the read and write sequences
	 * must stay in step like the others.
	 */
	public int type;
	public String extra;
	public String tag;

	public String imagePath;
	public String uri;
	public String index;
	public String packageName;
	public String className;

	public String url;
	public String linkTarget;
	public String linkExtra;
	public String linkStart;
	public String linkEnd;

	public ExtractObj() {
	}

	/**
	 * Reads must mirror writeToParcel field for field. Adding, removing or reordering a field on
	 * only one side shifts every later value into the wrong field. A null String written by
	 * writeString reads back as null.
	 */
	protected ExtractObj(Parcel in) {
		source = in.readString();
		title = in.readString();
		content = in.readString();
		location = in.readString();
		type = in.readInt();
		extra = in.readString();
		tag = in.readString();
		imagePath = in.readString();
		uri = in.readString();
		index = in.readString();
		packageName = in.readString();
		className = in.readString();
		url = in.readString();
		linkTarget = in.readString();
		linkExtra = in.readString();
		linkStart = in.readString();
		linkEnd = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(source);
		out.writeString(title);
		out.writeString(content);
		out.writeString(location);
		out.writeInt(type);
		out.writeString(extra);
		out.writeString(tag);
		out.writeString(imagePath);
		out.writeString(uri);
		out.writeString(index);
		out.writeString(packageName);
		out.writeString(className);
		out.writeString(url);
		out.writeString(linkTarget);
		out.writeString(linkExtra);
		out.writeString(linkStart);
		out.writeString(linkEnd);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ExtractObj> CREATOR = new Parcelable.Creator<ExtractObj>() {
		@Override
		public ExtractObj createFromParcel(Parcel in) {
			return new ExtractObj(in);
		}

		@Override
		public ExtractObj[] newArray(int size) {
			return new ExtractObj[size];
		}
	};

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns content; there is no field named text.
	 */
	public String getText() {
		return content;
	}

	public String getLocation() {
		return location;
	}

	public int getType() {
		return type;
	}

	public String getExtra() {
		return extra;
	}

	public String getTag() {
		return tag;
	}
}
