/*
 * A read-only carrier for a notlet's registration data: the fields are private and have getters
 * only. Values come either from the Parcel constructor via CREATOR or stay at their defaults
 * (null, false, 0) after the no-argument constructor. writeToParcel and the Parcel constructor
 * share one field order.
 */
package com.dorlanex.resource;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notlet (page widget) description that another app sends in a "com.dorlanex.RegisterNotlet"
 * broadcast to register it.
 */
public class NotletBeanParcelable implements Parcelable {
	private String id;
	private String name;
	private String category;
	private String description;
	private String resourceId;
	private String resourceType;
	private String settingId;
	private String singleClassName;
	private boolean disabled;
	private int width;
	private int height;

	public NotletBeanParcelable() {
	}

	/**
	 * Must read in exactly the order writeToParcel writes: the eight strings first, then the flag,
	 * width and height. Any change has to be made on both sides.
	 */
	protected NotletBeanParcelable(Parcel in) {
		id = in.readString();
		name = in.readString();
		category = in.readString();
		description = in.readString();
		resourceId = in.readString();
		resourceType = in.readString();
		settingId = in.readString();
		singleClassName = in.readString();
		// The flag travels as an int: writeToParcel sends 1 or 0, and any non-zero value reads
		// back as true.
		disabled = in.readInt() != 0;
		width = in.readInt();
		height = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(category);
		out.writeString(description);
		out.writeString(resourceId);
		out.writeString(resourceType);
		out.writeString(settingId);
		out.writeString(singleClassName);
		out.writeInt(disabled ? 1 : 0);
		out.writeInt(width);
		out.writeInt(height);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<NotletBeanParcelable> CREATOR = new Parcelable.Creator<NotletBeanParcelable>() {
		@Override
		public NotletBeanParcelable createFromParcel(Parcel in) {
			return new NotletBeanParcelable(in);
		}

		@Override
		public NotletBeanParcelable[] newArray(int size) {
			return new NotletBeanParcelable[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getSettingId() {
		return settingId;
	}

	public String getSingleClassName() {
		return singleClassName;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
