/*
 * Holds a contact card's fields as public strings, together with the card template and its size
 * limits, and answers the size, menu, setting-panel and rotation queries of its base class.
 * copyResource gives the card its own photo file. getPhoto decodes the photo through the contacts
 * provider or falls back to a default drawable.
 */
package com.dorlanex.handyNote.widget.contact;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.FileUtils;
import unnamed.R;
import unnamed.ResourceCopyable;
import unnamed.ScreenManager;
import unnamed.StringUtils;

public class ContactModel extends BSControl implements ResourceCopyable {
	private static final long serialVersionUID = 1L;
	public static final String FIELD_CONTACT_ID = "contact_id";
	public static final String FIELD_NAME = "contact_name";
	public static final String FIELD_TITLE = "contact_title";
	public static final String FIELD_COMPANY = "contact_company";
	public static final String FIELD_EMAIL = "contact_email";
	public static final String FIELD_WEBSITE = "contact_website";
	public static final String FIELD_ADDRESS = "contact_address";
	public static final String FIELD_PHONE = "contact_phone";
	public static final String FIELD_MOBILE = "contact_mobile";
	public static final String FIELD_PHOTO = "contact_photo";
	public static final String FIELD_TEMPLATE = "contact_template";
	public static final String FIELD_TEMPLATE_CAT = "contact_template_cat";
	public static final String FIELD_WIDGET_ININTED = "widget_inited";

	public String contact_id;
	public String contact_name;
	public String contact_title;
	public String contact_company;
	public String contact_email;
	public String contact_website;
	public String contact_address;
	public String contact_phone;
	public String contact_mobile;
	public String contact_photo;
	public boolean widget_inited;

	public String contact_template_cat = "cat_1";
	// 联系人名片模板
	public String contact_template = "default";

	// 初始化宽度
	public int INIT_WIDTH = 329;
	public int INIT_HEIGHT = 200;

	/**
	 * Copied from INIT_WIDTH and INIT_HEIGHT when the field initializers run. A subclass that
	 * changes the initial size in its own initializer, as ContactSimpleModel does, therefore keeps
	 * the maximum at 329 by 200.
	 */
	public int MAX_WIDTH = INIT_WIDTH;
	public int MAX_HEIGHT = INIT_HEIGHT;

	@Override
	public boolean isCData(String fieldName) {
		// True only for the eight listed text fields; any other name, including id, photo and
		// template, gives false.
		if (!StringUtils.isBlank(fieldName)
				&& (fieldName.equals(FIELD_NAME)
						|| fieldName.equals(FIELD_TITLE)
						|| fieldName.equals(FIELD_COMPANY)
						|| fieldName.equals(FIELD_PHONE)
						|| fieldName.equals(FIELD_MOBILE)
						|| fieldName.equals(FIELD_EMAIL)
						|| fieldName.equals(FIELD_WEBSITE) || fieldName
							.equals(FIELD_ADDRESS))) {
			return true;
		}
		return false;
	}

	@Override
	public int getDefaultWidth() {
		return this.INIT_WIDTH;
	}

	@Override
	public int getDefaultHeight() {
		return this.INIT_HEIGHT;
	}

	@Override
	public int getObjMiniWidth() {
		// The minimum is a fixed 48 by 48.
		return 48;
	}

	@Override
	public int getObjMiniHeight() {
		return 48;
	}

	@Override
	public int getObjMaxWidth() {
		return MAX_WIDTH;
	}

	@Override
	public int getObjMaxHeight() {
		return MAX_HEIGHT;
	}

	@Override
	public String getSingleClickContextMenu() {
		return "Simple_ContactMenu";
	}

	@Override
	public String getSettingPanelKey() {
		return "widget_contact_setting";
	}

	@Override
	public boolean allowRotate() {
		return true;
	}

	@Override
	public void copyResource() {
		if (!StringUtils.isBlank(this.contact_photo)) {
			// The old path must be read before contact_photo is replaced with a newly generated
			// value, because the copy goes from that old file to the file for the new value.
			String file_path = Paths.getContatcPhotoFile(this.contact_photo);

			this.contact_photo = Paths.genContatcPhotoUri();

			FileUtils.copyFileChecked(file_path,
					Paths.getContatcPhotoFile(this.contact_photo));
		}
	}

	public Bitmap getPhoto() {
		ContentResolver resolver = ScreenManager.getContext()
				.getContentResolver();

		Bitmap photo = null;
		// Any non-null value, even a blank one, is parsed as a Uri and read through the contacts
		// provider; only null uses the default drawable.
		if (this.contact_photo != null) {
			photo = BitmapFactory
					.decodeStream(ContactsContract.Contacts
							.openContactPhotoInputStream(resolver,
									Uri.parse(this.contact_photo)));
		} else {
			photo = BitmapFactory.decodeResource(ScreenManager.getContext()
					.getResources(), R.drawable.default_contact_photo);
		}

		return photo;
	}

}
