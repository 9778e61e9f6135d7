/*
 * Lists only files whose names end in one of the note suffixes supplied by the application, and
 * routes a picked file to an import path. Note and memo files go to ImportDocumentActivity as an
 * ACTION_VIEW intent. Evernote files go through CloudActivity.importDocument: directly for a memo
 * package, or otherwise into a new document or an existing one that the user picks. The "select"
 * branch hands the path to DocumentChooserActivity in a "file" extra. onActivityResult imports
 * into an existing document when a request-code-1000 result brings back "link_path" and "file".
 * Every import callback shows a toast, opens the result on success and finishes the activity, as
 * do the error, cancel and storage-loss hooks.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.dorlanex.afilechooser.FileChooserActivity;
import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.handyNote.link.DocumentChooserActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.resource.ImportDocumentActivity;
import com.dorlanex.handyNote.share.CloudActivity;

import java.io.File;
import java.io.FileFilter;

import unnamed.FileUtils;
import unnamed.NoteImportTask;
import unnamed.NoteIntents;
import unnamed.NoteResourceUtil;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.R;

public class HnfChooserActivity extends FileChooserActivity {
    private static final String TAG = "HnfChooserActivity";
    
    // 选择文件的过滤器
    public static final class HnfFileFilter implements FileFilter {
        /**
         * Default suffix, kept when the no-argument constructor is used or a null array is passed.
         */
        private String[] extensions = new String[] { ".hnf" };

        public HnfFileFilter() {
            
        }
        
        /**
         * A null array keeps the default; an empty array makes accept return false for every file.
         */
        public HnfFileFilter(String[] exts) {
            if (exts != null) {
                extensions = exts;
            }
        }
        
        /**
         * Returns false for null, directories and names starting with '.'. Otherwise it matches
         * the suffix case-insensitively, so "Trip.HNF" passes with ".hnf" while ".trip.hnf" does
         * not.
         */
        @Override
        public final boolean accept(File pathname) {
            boolean acceptable = false;
            if (pathname != null) {
                String name = pathname.getName();
                // 只接受普通文件，跳过隐藏文件(以'.'开头)
                if (pathname.isFile() && !name.startsWith(".")) {
                    // Both sides are lowercased, so the suffix list may use any case.
                    String lowerName = pathname.getName().toLowerCase();
                    for (String ext : extensions) {
                        if (lowerName.endsWith(ext.toLowerCase())) {
                            acceptable = true;
                            break;
                        }
                    }
                }
            }

            return acceptable;
        }
    }
    
    /*===========================================================================└
    | FileChooserActivity
    ===========================================================================*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is replaced only after super.onCreate returns, so the list shown below uses
        // the application's suffixes.
        String[] exts = HandyNoteAndroidApplication.getInstance().getNoteSuffixes();
        fileFilter = new HnfFileFilter(exts);        
        
        // 从程序入口(MAIN)启动时直接显示文件列表
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            // Only a MAIN launch calls showFileList here; other actions do not.
            showFileList();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Handles only successful results for request code 1000 that carry data; any missing extra
        // ends the method without finishing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            // "link_path" holds the id that is looked up with DocumentDao.getById.
            String uuid = data.getStringExtra("link_path");
            if (uuid == null) return;
            String path = data.getStringExtra("file");
            if (path == null) return;

            final DocumentDao document = DocumentDao.getById(uuid);
            // An unknown document or a file that no longer exists is ignored silently, and the
            // activity stays open.
            if (document == null || !new File(path).exists()) return;

            // Imports into the existing document, passing its current pageNum as the page
            // argument.
            CloudActivity.importDocument(this, path, document, document.pageNum, new NoteImportTask.ImportCallback() {
                @Override
                public void onImportFinished(boolean success, String firstPagePath, String displayMessage) {
                    if (HnfChooserActivity.this == null) return;

                    ToastUtil.showToast(HnfChooserActivity.this, displayMessage);
                    if (success) {
                        // A first-page path is preferred; without one, the whole document is
                        // opened by its section id.
                        if (firstPagePath != null) {
                            NoteIntents.openPage(HnfChooserActivity.this, firstPagePath);
                        } else {
                            NoteIntents.openDocument(HnfChooserActivity.this, document.sectionId);
                        }
                    }

                    // Finishes after the import whether it succeeded or not.
                    HnfChooserActivity.this.finish();
                }
            });
        }
    }
    
    
    @Override
    protected final void onFileSelected(File f) {
        // A null, missing or directory selection is ignored and the chooser stays open.
        if (f != null && f.exists() && f.isFile()) {
            Context context = getApplicationContext();
            String path = f.getAbsolutePath();
            
            Log.d(TAG, "File path: " + path);

            // MIME type
            String mimeType = FileUtils.getMimeType(context, f);
            Log.d(TAG, "File MIME type: " + mimeType);
            
            // 标准格式
            if (HandyNoteAndroidApplication.getInstance().isNoteOrMemoMimeType(path)) {
                Intent intent = new Intent(getApplicationContext(), ImportDocumentActivity.class);
                // The data Uri is the raw absolute path parsed as is, with no file scheme added.
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(path));
                startActivity(intent);
                
            // Evernote格式
            } else if (FormatConfig.isEvernote(path) || FormatConfig.isEvernoteZip(path)) {
                if (path != null) {
                    final String fpath = path;
                    final File f_ = new File(path); 
                    // The file is checked again here, since time may have passed since it was
                    // picked.
                    if (!f_.exists()) { return ;}
                    // In a memo package, the import runs with no target document and page 0.
                    if (HandyNoteAndroidApplication.getInstance().isMemoPackage()) {
                        CloudActivity.importDocument(HnfChooserActivity.this, fpath, null, 0, new NoteImportTask.ImportCallback() {
                            @Override
                            public void onImportFinished(boolean success, String f, String displayMsg) {
                                if (HnfChooserActivity.this == null) return;

                                ToastUtil.showToast(HnfChooserActivity.this, displayMsg);
                                // Only a non-null first-page path is opened; on failure or without
                                // a path the activity just finishes.
                                if (success && f != null) {
                                    NoteIntents.openPage(HnfChooserActivity.this, f);
                                }

                                HnfChooserActivity.this.finish();
                            }
                        });
                    } else {
                        // Outside a memo package, the user chooses between creating a new document
                        // and picking an existing one.
                        String title = ScreenManager.getResourceString(R.string.import_title);
                        String create = ScreenManager.getResourceString(R.string.document_create);
                        String select = ScreenManager.getResourceString(R.string.document_selecte);
                        new AlertDialog.Builder(HnfChooserActivity.this)
                        .setTitle(title)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setPositiveButton(create , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The new document is named after the file without its extension
                                // plus a timestamp (for "trip.enex", "trip_" followed by the
                                // timestamp). It is inserted before the import so that sectionId
                                // is available to the callback.
                                final DocumentDao dao = new DocumentDao();
                                String docFileName = StringUtils.removeExtension(f_.getName());
                                docFileName += "_"+NoteResourceUtil.currentTimestamp();
                                dao.setName(docFileName);
                                dao.insert();
                                
                                CloudActivity.importDocument(HnfChooserActivity.this, fpath, dao, 0, new NoteImportTask.ImportCallback() {
                                    @Override
                                    public void onImportFinished(boolean success, final String firstPagePath, String displayMessage) {
                                        if (HnfChooserActivity.this == null) return;

                                        ToastUtil.showToast(HnfChooserActivity.this, displayMessage);
                                        if (success) {
                                            if (firstPagePath != null) {
                                                // Stores the first page on the new document before
                                                // opening it.
                                                DocumentDao.setFirstPage(dao.sectionId, firstPagePath);
                                                NoteIntents.openPage(HnfChooserActivity.this, firstPagePath);
                                            } else {
                                                NoteIntents.openDocument(HnfChooserActivity.this, dao.sectionId);
                                            }
                                        } else {
                                            // A failed import deletes the document that was just
                                            // inserted, so no empty document is left behind.
                                            dao.delete();
                                        }

                                        HnfChooserActivity.this.finish();
                                    }
                                });

                                
                            }
                        })
                        .setNegativeButton(select , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent();
                                i.putExtra("file", fpath);
                                // The chosen path travels in the "file" extra; this branch does
                                // not finish the activity.
                                DocumentChooserActivity.start(HnfChooserActivity.this, i);
                            }
                        }).create().show();            
                    }
                }
            // 暂不支持的文件格式，直接关闭页面
            } else {
                // Unsupported formats close the chooser without a message.
                finish();
            }
        }
    }

    /**
     * Errors, cancellation and storage loss each close the chooser.
     */
    @Override
    protected final void onFileError(Exception e) {
        Log.e(TAG, "File select error", e);
        finish();
    }
    
    @Override
    protected final void onSelectCanceled() {
        Log.d(TAG, "File selections canceled");
        finish();
    }
    
    @Override
    protected final void onStorageDisconnected() {
        Log.d(TAG, "External storage disconneted");
        finish();
    }
}
