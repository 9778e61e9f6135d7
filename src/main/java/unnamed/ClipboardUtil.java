/*
 * Manages an on-disk clipboard folder of pages: each page's XML and PNG are stored there, together
 * with a DOCUMENT.XML manifest that lists them. hasClipboardDocument reports whether that manifest
 * loads and has pages. pasteSection loads the manifest and inserts every listed page into a
 * section: it renumbers the section, inserts database records, copies the files and writes each
 * page out again. copyFile and writeTextFile are the file helpers that CopyPagesTask uses to fill
 * the folder.
 */
package unnamed;

import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;

public final class ClipboardUtil {
	/**
	 * Single location shared by the copy side, which writes here, and the paste side, which reads
	 * from here.
	 */
	static String getClipboardPageDir() {
		return Paths.clipboardPath() + "/" + "page";
	}
	
	/**
	 * Returns true only when DOCUMENT.XML exists and loads into a document whose pageNum is above
	 * zero; any load exception yields false.
	 */
	public static boolean hasClipboardDocument() {
		String configFile = getClipboardPageDir() + "/DOCUMENT.XML";
		File file = new File(configFile);
		if (file.exists()) {
			try {
				NoteDocument currentDocument = DocumentExporter.loadDocumentFromDir(getClipboardPageDir());
				if (currentDocument == null || currentDocument.pageNum <= 0) {
					return false;
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Inserts every clipboard page into the target section right after the page
	 * beforePageId, or at 1 if that is blank or unknown. Returns the id of the first inserted
	 * page, or null when nothing could be pasted.
	 */
	public static String pasteSection(String insertSectionId, String beforePageId, ProgressCallback callback) {
		// Stops before touching any file when the section id is blank or has no document record.
		if (StringUtils.isBlank(insertSectionId) || DocumentDao.getById(insertSectionId) == null) {
			return null;
		}
		
		String srcDir = getClipboardPageDir();
		if (!new File(srcDir).exists()) {
			return null;
		}
		
		NoteDocument currentDocument;
		try {
			currentDocument = DocumentExporter.loadDocumentFromDir(srcDir);
			if (currentDocument == null || currentDocument.pageNum <= 0) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		// Pages go to position 1 by default; if beforePageId names a stored page numbered 4,
		// pasting starts at 5.
		int pageNo = 1;
		if (!StringUtils.isBlank(beforePageId)) {
			PageDao page = PageDao.getSampleObjById(beforePageId);
			if (page != null) {
				pageNo = page.getPageNo() + 1;
			}
		}
		
		// The page records come from the clipboard manifest, so they still carry their clipboard
		// ids and section.
		List<PageDao> pages = currentDocument.getPages();
		if (pages == null || pages.size() == 0) {
			return null;
		}
		
        long progressInterval = 500;
        if (callback != null) {
        	progressInterval = callback.getInterval();
        }
        // time of the last progress report
        long progressStartTime = 0;
        
        String destDir = Paths.docPath() + "/" + insertSectionId;
        // Called once, before any insert, with the start number and the page count; the loop then
        // assigns numbers pageNo through pageNo + size - 1.
        PageDao.changePageNo(insertSectionId, pageNo, pages.size());
        
        // One extra step is counted so the closing report after the loop (total of total) is
        // separate from the per-page reports; with 2 pages the total is 3.
        int totalCount = (pages.size() + 1);
        int currIndex = 0;
        
        String[] aryPageIds = new String[pages.size()];
        int idx = 0;
        
        String pageId = null;
        
        for (Iterator<PageDao> iterator = pages.iterator(); iterator.hasNext();) {
			PageDao page = iterator.next();
			// Incremented after use, so with pageNo 3 and two pages the new pages get numbers 3
			// and 4.
			currIndex++;
			
			page.setSectionId(insertSectionId);
			page.setPageNo(pageNo++);
			
			// The source files are looked up by the id read before insert; the destinations use
			// the id read after it.
			String srcPageId = page.getPageId();
			boolean success = page.insert();
			// Keeps the id of the first page whose insert succeeded; failed inserts are skipped
			// for this but their files are still copied.
			if (success && pageId == null) {
				pageId = page.pageId;
			}
			
			FileUtils.copyFileChecked(
				srcDir + "/" + srcPageId + ".xml",
				destDir + "/" + page.getPageId() + ".xml"
    	    );
			FileUtils.copyFileChecked(
				srcDir + "/" + srcPageId + ".png",
				Paths.pageBitmapPath() + "/" + page.getPageId() + ".png"
    	    );
			
			// The clipboard document's own section id is passed, while the files are written into
			// the target section's folder.
			PageExporter.writePageWithResources(currentDocument.getSectionId(), destDir + "/", null, page, false);
			
			if (callback != null) {
				long now = System.currentTimeMillis();
				// Because progressStartTime starts at 0, the first page always reports; later
				// pages report only when more than progressInterval ms have passed since the last
				// report.
				if (now - progressStartTime > progressInterval) {
					callback.onProgress(currIndex, totalCount);
					progressStartTime = now;
				}
			}
			
			aryPageIds[idx] = page.getPageId();
			idx++;
		}
        
        // Copies the stored page number back into the open page and its pageDao so the in-memory
        // copy matches the numbers after the insert.
        Page currentPage = PageManager.getCurrentPage(true);
		if (currentPage != null) {
			PageDao pageAfterChangePageNo = PageDao.getSampleObjById(currentPage.id);
			if (pageAfterChangePageNo != null) {
				currentPage.pageNo = pageAfterChangePageNo.pageNo;
				if (currentPage.pageDao != null) {
					currentPage.pageDao.pageNo = pageAfterChangePageNo.pageNo;
				}
			}
		}
		
		SectionRegistry.getInstance(ScreenManager.getContext());
		// Only the ids of the pages inserted by this call are passed.
		SectionRegistry.resetPagesSyncStatus(insertSectionId, aryPageIds);
        
		if (callback != null) {
			callback.onProgress(totalCount, totalCount);
		}
		
		// Null when no insert succeeded.
		return pageId;
	}
	
	/**
	 * Copies srcFile into destDir under the same file name, creating destDir when needed. Returns
	 * false only when an exception is thrown; a missing source is just logged.
	 */
	static boolean copyFile(String srcFile,String destDir){
    	boolean success = false;
        try {
        	File srcFileFile = new File(srcFile);
            if(srcFileFile.exists()){ //文件存在时
                File destDirFile = new File(destDir);
                if (!destDirFile.exists()){
                	destDirFile.mkdirs();
                }else{
                	Log.i("mkdirs","source dir exits");
                }
                
                InputStream inStream = new FileInputStream(srcFile); //读入原文件
                FileOutputStream fs = new FileOutputStream(destDir + "/" + srcFileFile.getName());
                // Copies in 1444-byte chunks until read returns -1.
                byte[] buffer = new byte[1444];
                int length;
                while ( (length = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, length);
                }
                inStream.close();
                fs.close();
            }else{
            	Log.i("mkdirs","source file not exits : " + srcFile);
            }
            success = true;
        }
        catch (Exception e) {
            e.getMessage();
        }
        return success;
    }
	
	/**
	 * Replaces filename with writestr encoded as UTF-8, deleting any existing file first; returns
	 * false on IOException.
	 */
	static boolean writeTextFile(String filename, String writestr) {
		boolean success = true;
        try {
        	File file = null;
    	   	file = new File(filename);
    	   	if (file.exists()) {
    	   		file.delete();
    	   	}
            Log.d("编码", "UTF-8编码");
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), "utf-8");// 编码
            out.write(writestr);
            out.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
		
		return success;
	}
}
