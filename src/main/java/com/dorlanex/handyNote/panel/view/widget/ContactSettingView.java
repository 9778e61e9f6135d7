/*
 * Settings panel for the contact widget that is currently selected. When attached, it fills a
 * container with one clickable thumbnail per contact template, and clicking a thumbnail writes
 * that template name into the selected contact's model. Its close button hides the editor panel.
 * Its replace and edit buttons store the selected contact view in ContactPicker.pendingContactView
 * and then open a contact editor. The selected contact is read again from SelectionManager each
 * time it is needed, and the latest constructed or attached panel is held in the static instance
 * field.
 */
package com.dorlanex.handyNote.panel.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.panel.view.PreviewImageView;
import com.dorlanex.handyNote.widget.contact.ContactModel;
import com.dorlanex.handyNote.widget.contact.ContactView;

import unnamed.AppDownloadHelper;
import unnamed.ContactPicker;
import unnamed.ContactTemplates;
import unnamed.EditorPanel;
import unnamed.PackageResolver;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.R;

public class ContactSettingView extends LinearLayout {

	private static String TAG = "ContactSettingView"; 

	/**
	 * Refers to the panel most recently constructed or attached; onDetachedFromWindow clears it
	 * only while it still refers to the detaching view, so a newer panel's reference survives an
	 * older one detaching.
	 */
	public static ContactSettingView instance = null;
	/**
	 * Application context taken in the constructors, so it is not tied to the activity that
	 * inflated the view.
	 */
	public static Context appContext = null;
	
	View closeView;
	View replaceView;
	View editView;
	LinearLayout settingContainer;
	LinearLayout subToolbarRight;
	LinearLayout subToolbarLeft;
	
	String template = "default";
	
	public ContactSettingView(Context context) {
		super(context);
		instance = this;
		appContext = context.getApplicationContext();
	}
	
	public ContactSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
		appContext = context.getApplicationContext();
	}
	
	protected void onAttachedToWindow()
	{
		// Set again here because a view can be attached again after an earlier detach cleared the
		// static reference.
		instance = this;
		super.onAttachedToWindow();
		
		SelectableView sv = SelectionManager.getFirstSelected();
		if (sv != null && sv instanceof ContactView)
		{
			template = ((ContactView)sv).getModel().contact_template;
		}
		settingContainer = (LinearLayout) findViewById(R.id.bg_setting_container);
		if (settingContainer != null) {
			ContactView contactView = getCurrentContactView();
			if(null != contactView && contactView.getModel() != null){
				// Templates are looked up by the model's template category; a category with no
				// entry falls back to the full template list, and an empty list leaves the
				// container as it was.
				String[] templateNames = ContactTemplates.categoryTemplates.get(contactView.getModel().contact_template_cat);
				if(null == templateNames){
					templateNames = ContactTemplates.templateNames;
				}
				if(null != templateNames && templateNames.length > 0){
					
					if (settingContainer != null) {
						// Old thumbnails are removed first, so each attach rebuilds the list
						// instead of adding duplicates.
						settingContainer.removeAllViews();
						//最小边长，单位像素
						int size = ScreenInfo.getInstance(getContext()).dpToPx(96);
						// Each thumbnail is a square 96dp wide in pixels with 2dp padding, e.g.
						// 288×288 px with 6 px padding at a density factor of 3.
						int padding = ScreenInfo.getInstance(getContext()).dpToPx(2); 
						for (int i=0; i<templateNames.length; ++i) {
							String templateName = templateNames[i];
							PreviewImageView view = new PreviewImageView(getContext());
							LayoutParams params = new LayoutParams(size, size);
							settingContainer.addView(view, params);
							View imgView = view; 
							imgView.setPadding(padding, padding, padding, padding);
							// A template whose drawable does not load still gets an empty but
							// clickable thumbnail.
							Drawable pen = ContactTemplates.loadTemplateDrawable(getContext(), templateName);
							if (pen != null) {
								view.setImageDrawable(pen);
							}
							// The tag carries the template name that itemClickListener reads back
							// on click.
							view.setTag(templateName);
							view.setOnClickListener(itemClickListener);
						}
					}
				}
			}
		}
	}
	
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if(instance != null && this == instance){
			instance = null;
		}
	}
	
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Child views are wired here, after inflation, so findViewById can find them; each handler
		// is attached only if the layout contains that id.
		closeView = findViewById(R.id.close);
		if (closeView != null) {
			closeView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EditorPanel ep = ScreenManager.getPageContainer();
					if (ep != null) ep.getPanelController().hidePanel();
				}
			});
		}
		subToolbarLeft = (LinearLayout) findViewById(R.id.sub_toolbar_left);
		subToolbarRight = (LinearLayout) findViewById(R.id.sub_toolbar_right);
		
		replaceView = findViewById(R.id.replace);
		if(replaceView != null){
			replaceView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The contact action goes ahead only when this check for the "pim" app returns
					// true.
					if (AppDownloadHelper.showConfirmDialog(ScreenManager
							.getActivity(), "pim", HandyNoteAndroidApplication
							.getInstance().getConfigPackageName(),
							ScreenManager.getActivity().getString(
									R.string.tip_download_Pim_apk))) {
						ContactView contactView = getCurrentContactView();
						if (contactView != null) {
							// The target view is stored in a static field before launching, so the
							// code that handles the editor's result can tell which contact to
							// update.
							ContactPicker.pendingContactView = contactView;
							try {
								// The cast needs the view to have been inflated with an Activity
								// context; any exception from the launch is printed and dropped.
								ContactPicker.launchContactEditor((Activity) v.getContext());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
		editView = findViewById(R.id.edit);
		if(editView != null){
			editView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (AppDownloadHelper.showConfirmDialog(ScreenManager
							.getActivity(), "pim", HandyNoteAndroidApplication
							.getInstance().getConfigPackageName(),
							ScreenManager.getActivity().getString(
									R.string.tip_download_Pim_apk))) {
						ContactView contactView = getCurrentContactView();
						if(null != contactView ){
							ContactPicker.pendingContactView = contactView;
							ContactModel m = contactView.getModel();
							Activity activity = (Activity) v.getContext();
							String contactId = m.contact_id;
							try {
								// Opens a named activity inside the package built for "pim",
								// passes the contact id as "_id", and asks for a result under
								// request code 2012.
								Intent intent = new Intent();
								intent.setClassName(
										PackageResolver.buildAppPackage("pim"),
										"com.dorlanex.handyNote.widget.contact.ContactEditTranferActivity");
								intent.putExtra("_id", contactId);
								activity.startActivityForResult(intent, 2012);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * Applies the tapped thumbnail's template: a blank tag or no selected contact is ignored;
	 * otherwise the model's template is replaced and deletePhotoFile(null) is called on the
	 * contact view.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String templatePath = (String) v.getTag();
			ContactView contactView = getCurrentContactView();
			if (contactView == null || StringUtils.isBlank(templatePath)) {
				return;
			}
			contactView.getModel().contact_template = templatePath;
			contactView.deletePhotoFile(null);
		}
	};
	
	/**
	 * Returns the first selected item only if it is a ContactView, otherwise null; handlers call
	 * this at click time, so a selection change between attach and click is seen.
	 */
	private static ContactView getCurrentContactView() {
		SelectableView temp = SelectionManager.getFirstSelected();
		if (temp != null && temp instanceof ContactView) {
			return (ContactView) temp;
		}
		return null;
	}
}
