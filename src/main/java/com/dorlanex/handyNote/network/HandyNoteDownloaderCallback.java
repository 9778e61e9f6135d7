/*
 * Handles a finished download. A note or memo file with no IAP reference is handed to
 * ImportDocumentActivity. With a reference, the package is unpacked on a background thread and its
 * themes are registered. importNotePackage unzips into a unique temp folder, parses resource.xml
 * into a ResourceManifest, copies the symbol, document, background, cover and photoframe folders
 * into app storage, saves each manifest entry through IapThemeStore, and finally deletes the temp
 * folder. It returns false on any failed check or exception, and folders copied before that point
 * stay where they are.
 */
package com.dorlanex.handyNote.network;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.iap.DownloadFinishActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.resource.ImportDocumentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.UUID;

import unnamed.AppPaths;
import unnamed.FileUtils;
import unnamed.IapFiles;
import unnamed.IapThemeStore;
import unnamed.PageDocument;
import unnamed.ThemePhotoFrame;
import unnamed.ResourceManifest;
import unnamed.ResourceManifestParser;
import unnamed.StreamCopier;
import unnamed.StringUtils;
import unnamed.ThemeCover;
import unnamed.ThemeDocument;
import unnamed.ThemeItem;

public class HandyNoteDownloaderCallback extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (null != intent) {
			// The key's spelling must match the sender's exactly, or the reference reads as null.
			final String iapReference = intent.getStringExtra("com.dorlanex.handynote.android.network.iap_refrence");
			Uri uri = intent.getData();
			intent.setData(null);
			// Work goes ahead when there is no reference, or when DownloadFinishActivity accepts
			// the URI as an IAP URI.
			if (null != uri && (StringUtils.isBlank(iapReference) || 
			        DownloadFinishActivity.isIapUri(uri))) {
				// The URI's path is used directly as a local file path.
				final String path = uri.getPath();
				if (StringUtils.isBlank(iapReference)) {
					HandyNoteAndroidApplication.getInstance();
					if (HandyNoteAndroidApplication.isNoteOrMemoMimeType(path)) {
						Intent intentImport = new Intent(getApplicationContext(),
								ImportDocumentActivity.class);
						intentImport.setAction(Intent.ACTION_VIEW).setData(
								Uri.parse(path));
						// Required because the import is started from the application context, not
						// from an activity.
						intentImport.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intentImport);
						finish();
						return;
					}
				}
				// Unzipping and copying run off the main thread. When there is no reference and
				// the file is not a note or memo, the thread only finishes the activity.
				new Thread(new Runnable(){

                    @Override
                    public void run() {
                        if(!StringUtils.isBlank(iapReference)){
                            importNotePackage(iapReference, path);
                        }
                        // Runs whether the import succeeded or not; the boolean result is
                        // discarded.
                        finish();
                    }
			        
			    }).start();
			} else {
				finish();
			}
		}
	}

	/**
	 * Unpacks a downloaded resource package and registers its contents.
	 * 
	 * @param iapReference
	 * @param path
	 * @return true if the package was imported
	 */
	public static boolean importNotePackage(
            String iapReference,
            String path) {
        boolean success = false;
        InputStream inputStream = null;
        File file = null;
        try {
            if (StringUtils.isBlank(path) || !IapFiles.isIapFile(path)) {
                return success;
            }
            File zip = new File(path);
            if (!zip.exists()) {
                return success;
            }
            // unzip file
            String tempDirPath = Paths.tempPath()
                    + "/" + UUID.randomUUID().toString();
            inputStream = new FileInputStream(zip.getAbsolutePath());
            StreamCopier.unzip(inputStream, tempDirPath, null);
            file = new File(tempDirPath);

            // A missing resource.xml throws here; the catch returns false and the finally block
            // still deletes the temp folder.
            InputStream resourceXml = new FileInputStream(
                    tempDirPath + "/resource.xml");
            try {
                inputStream.close();
            } catch (Exception e) {
            }
            // Nulling the stream keeps the finally block from closing it a second time.
            inputStream = null;

            // copy symbol folder from temp dir
            FileUtils.copyDirectory(tempDirPath
                            + "/symbol",
                    AppPaths.getSymbolPath());

            ResourceManifest manifest = new ResourceManifest();
            manifest.resourceId = iapReference;
            if (!ResourceManifestParser.parse(
                    resourceXml, manifest)) {
                return success;
            }
            for (ThemeDocument document : manifest.documents) {
                // The id becomes a folder name under both temp and data directories; an id such as
                // "../x" stops the whole import. Documents copied before it remain.
                if (!isSingleNameSegment(document.getId())) {
                    return success;
                }
                FileUtils.copyDirectory(tempDirPath
                        + "/" + document.getId(),
                        AppPaths.getDataDir(null)
                                + document.getId());
                IapThemeStore.saveDocTheme(HandyNoteAndroidApplication
                        .getInstance(), document);
            }
            // pages
            for (PageDocument page : manifest.pages) {
                IapThemeStore.savePageTheme(HandyNoteAndroidApplication
                        .getInstance(), page);
            }

            // backgrounds
            FileUtils.copyDirectory(tempDirPath
                    + "/background",
                    AppPaths.getBackgroundDir(null));
            for (ThemeItem background : manifest.backgrounds) {
                IapThemeStore.saveBackground(HandyNoteAndroidApplication
                        .getInstance(), background);
            }
            // covers
            FileUtils.copyDirectory(tempDirPath
                    + "/cover", AppPaths.getCoverDir(null));
            for (ThemeCover note : manifest.covers) {
                IapThemeStore.saveCover(HandyNoteAndroidApplication
                        .getInstance(), note);
            }

            // photoframe
            FileUtils.copyDirectory(tempDirPath
                    + "/photoframe",
                    AppPaths.getPhotoFrameDirFor(null));
            for (ThemePhotoFrame frame : manifest.photoFrames) {
                IapThemeStore.savePhotoFrame(HandyNoteAndroidApplication
                        .getInstance(), frame);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                // Cleanup runs on success and on failure, but only if unzipping got far enough to
                // set the folder.
                if (null != file && file.exists() && file.canWrite()) {
                    FileUtils.deleteFolder(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Accepts a single plain name such as "theme01"; rejects blank names, "." and "..", and any
     * name containing '/', '\' or a NUL character.
     */
    private static boolean isSingleNameSegment(String name) {
        return !StringUtils.isBlank(name) && !".".equals(name)
                && !"..".equals(name) && name.indexOf('/') < 0
                && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }
}
