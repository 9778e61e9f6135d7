/*
 * Holds a contact in ten public String fields that the sender fills directly and that cross to
 * another component as a Parcel; CREATOR builds the copy with the Parcel constructor.
 */
package com.dorlanex.resource.pim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact as the PIM app hands it back ("contact_info" extra): id, name, title, company, phone,
 * mobile, email, website, address and photo path, written to the parcel in that order.
 */
public class ContactInformationModel implements Parcelable {
	public String a; // id
	public String b; // name
	public String c; // title
	public String d; // company
	public String e; // phone
	public String f; // mobile
	public String g; // email
	public String h; // website
	public String i; // address
	public String j; // photo path

	public ContactInformationModel() {
	}

	/**
	 * Reads a through j in the same sequence that writeToParcel writes them. Since all ten are
	 * Strings, a mismatch would not fail; it would silently put values into the wrong fields.
	 */
	protected ContactInformationModel(Parcel in) {
		a = in.readString();
		b = in.readString();
		c = in.readString();
		d = in.readString();
		e = in.readString();
		f = in.readString();
		g = in.readString();
		h = in.readString();
		i = in.readString();
		j = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(a);
		out.writeString(b);
		out.writeString(c);
		out.writeString(d);
		out.writeString(e);
		out.writeString(f);
		out.writeString(g);
		out.writeString(h);
		out.writeString(i);
		out.writeString(j);
	}

	public static final Creator<ContactInformationModel> CREATOR = new Creator<ContactInformationModel>() {
		@Override
		public ContactInformationModel createFromParcel(Parcel in) {
			return new ContactInformationModel(in);
		}

		@Override
		public ContactInformationModel[] newArray(int size) {
			return new ContactInformationModel[size];
		}
	};
}
