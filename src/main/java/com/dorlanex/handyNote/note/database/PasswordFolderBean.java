/*
 * Describes the private password folder as a section entry with a fixed id, and places a signature
 * or password check in front of opening it. check() either reports a pass through the listener,
 * shows a failure toast, or starts a verification screen whose outcome returns to the calling
 * Activity's onActivityResult under the given requestCode. The folder's cover path is kept in a
 * private SharedPreferences file, whose handle is cached in a static field shared by the getter
 * and the setter.
 */
package com.dorlanex.handyNote.note.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.shelf.simple.signature.VerifiPasswordActivity;
import com.dorlanex.handyNote.shelf.simple.signature.samsung.SignatureVerification;

import unnamed.ResourceIds.StringIds;
import unnamed.ScreenManager;
import unnamed.NoteIntents;
import unnamed.SignatureChecker;
import unnamed.SignatureStore;
import unnamed.StringUtils;

public class PasswordFolderBean extends NoteIntents.SectionQuery.SectionInfo {
	public final static String SETIONID = "password_folder_1";
	public final static String PRIVATE_FOLDER_COVER="privateFolderCover";

	private static SharedPreferences mPrivateFolderPreferences;
	
	public PasswordFolderBean() {
		super();
		this.name =ScreenManager.getResourceString(StringIds.document_password_folder_tip);
		this.sectionId = SETIONID;
		this.isFolder = 1;
	}
	
	public static String NAME() {
		return ScreenManager.getResourceString(StringIds.document_password_folder_tip);
	}

	public interface CheckListner {
		public void checkFinish(boolean isPass, String sectionId);
	}

	/**
	 * The listener is called only when it is non-null and no signature is stored. A null listener
	 * falls through to verification. Every other path reports through onActivityResult or a toast,
	 * or does nothing when context is null, and never goes through the listener.
	 */
	public static void check(Activity context, CheckListner listner, int requestCode) {
		if (listner != null && SignatureStore.hasSignature(context) == false) {
			listner.checkFinish(true, SETIONID);
		} else {
			if(HandyNoteAndroidApplication.getInstance()!=null&&HandyNoteAndroidApplication.getInstance().isConfigFlagM()){
				if (context != null) {
					if(!SignatureChecker.isSignatureExist(context)){
						SignatureChecker.showToast(context, StringIds.signature_start_verification_failure);
					}else{
						Intent intent = new Intent(context, SignatureVerification.class);
						context.startActivityForResult(intent, requestCode);
					}
				}
			}else{
				if (context != null) {
					if(!SignatureStore.hasSignature(context)){
						SignatureStore.showToast(context, StringIds.signature_start_verification_failure);
					}else{
						Intent intent = new Intent(context, VerifiPasswordActivity.class);
						int screenSize[] = ScreenManager.getScreenSize(context);
						// The verification window is sized to 80% of each screen dimension,
						// rounded, so a 1080 by 1920 screen gives 864 by 1536.
						intent.putExtra("wh", new int[] { (int) Math.round(screenSize[0] * 0.8), (int) Math.round(screenSize[1] * 0.8) });
						context.startActivityForResult(intent, requestCode);
					}
				}
			}
		}
	}

	public static boolean isPasswordFolder(String sectionId) {
		// Compares without regard to case, so "PASSWORD_FOLDER_1" also matches. Blank ids never
		// match.
		return StringUtils.isBlank(sectionId) ? false : sectionId.equalsIgnoreCase(SETIONID);
	}

	public static String getCoverPath(Activity activity) {
		if(mPrivateFolderPreferences == null){
			mPrivateFolderPreferences = activity.getSharedPreferences(PRIVATE_FOLDER_COVER, Context.MODE_PRIVATE);
		}
		// Returns null until setCoverPath has stored a value.
		return mPrivateFolderPreferences.getString(PRIVATE_FOLDER_COVER, null);
	}
	
	public static void setCoverPath(Activity activity, String coverPath) {
		mPrivateFolderPreferences = activity.getSharedPreferences(PRIVATE_FOLDER_COVER, Context.MODE_PRIVATE);
		if(mPrivateFolderPreferences != null){
			SharedPreferences.Editor mPrivateFolderEditor = mPrivateFolderPreferences.edit();
			mPrivateFolderEditor.putString(PRIVATE_FOLDER_COVER, coverPath);
			mPrivateFolderEditor.commit();
		}
	}
	
}
