/*
 * Runs in the background behind a progress dialog that cannot be cancelled, copying the selected
 * pages to the clipboard folder. It empties that folder, then copies each page's XML and PNG into
 * it. It also builds a DOCUMENT.XML manifest that describes every page and its audio recordings,
 * which ClipboardUtil later reads to paste. Progress from the copy loop is forwarded into the
 * dialog, and the Callback is told when the task ends, whatever the result.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.AudioRecDao;
import com.dorlanex.handyNote.note.database.PageDao;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public final class CopyPagesTask extends AsyncDialogTask {
	public interface Callback {
		void onComplete();
	}
	/**
	 * Ids of the pages to copy; null or empty makes doInBackground return false.
	 */
	private String[] pageIds;
	Callback callback;
	public CopyPagesTask(Context context, String[] pageIds, Callback callback) {
		super(context);
		this.pageIds = pageIds;
		this.callback = callback;
		showProgressDialog(context.getResources().getString(R.string.copying) + ":", null);
		progressDialog.setCancelable(false);
	}
	@Override
	public Boolean doInBackground() {
		try {
			if (pageIds != null && pageIds.length != 0) {
				String[] pageIds = this.pageIds;
		    	// Turns progress reports into dialog updates, at an interval of 500 ms.
		    	ProgressCallback callback = new ProgressCallback() {
		            @Override
		            public void onProgress(long currentPos, long totalCount) {
		                // The maxProgress field holds the total, so the dialog's maximum is updated
		                // on every report.
		                maxProgress = totalCount;
		                publishProgress(currentPos);
		            }
		            @Override
		            public long getInterval() {
		                return 500;
		            }
		        };
				
		    	if (pageIds == null || pageIds.length == 0) {
		    		return true;
		    	}
		        // Ids with no stored page are dropped here; an empty result counts as success with
		        // nothing copied.
		        List<PageDao> pages = PageDao.getPagesByIds(pageIds);
		        if (pages == null || pages.size() == 0) {
		        	return true;
		        }
		        
		        PageDao first = pages.get(0);
		        
		        // The XML of every page is read from the first page's section folder, so all pages
		        // are expected to share that section.
		        String srcDocPath = Paths.docPath() + "/" + first.sectionId + "/";
		        File srcDocDir = new File(srcDocPath);	        
		        if (!srcDocDir.exists() || !srcDocDir.isDirectory() || !srcDocDir.canRead()) {
					return true;
				}
		        
		        long progressInterval = 1000;
		        if (callback != null) {
		        	progressInterval = callback.getInterval();
		        }
		        long progressStartTime = 0;
		        long progressEndTime = 0;
		        
		        // One step is added for the final report; copying 3 ids gives a total of 4,
		        // reported as 3/4 and then 4/4.
		        int totalCount = (pageIds.length + 1);
		        int currIndex = 0;
		        
		        String dstClipboardPageDir = ClipboardUtil.getClipboardPageDir() + "/";
		        File dstClipboardPageDirFile = new File(dstClipboardPageDir);
				if (!dstClipboardPageDirFile.exists()) {
					dstClipboardPageDirFile.mkdirs();
				}
				
				// Emptied so the clipboard holds only this selection and no pages left from an
				// earlier copy.
				FileUtils.deleteFolderContents(dstClipboardPageDir);
		        
		        XmlSerializer serializer = Xml.newSerializer();
		        Writer sw = new StringWriter();
		        String documentXML = null;
		        try {
		            serializer.setOutput(sw);
		            serializer.startDocument("utf-8", true);
		            serializer.startTag(null, "document");
		            serializer.attribute(null, "sectionId", first.sectionId);
		            // Written as the manifest's pageNum, which ClipboardUtil checks to be above
		            // zero before pasting.
		            serializer.attribute(null, "pageNum", pages.size() + "");
		            serializer.startTag(null, "pages");
		            
		            for (Iterator<PageDao> iterator = pages.iterator(); iterator.hasNext();) {
		    			PageDao pageDao = iterator.next();

		    			currIndex++;
		    			
		    			// copyFile keeps the file name, so the clipboard copies are named by page
		    			// id, as pasteSection expects.
		    			ClipboardUtil.copyFile(
		            		srcDocPath + pageDao.pageId + ".xml",
		            		dstClipboardPageDir
		            	);
		    			
		    			ClipboardUtil.copyFile(
		            		Paths.pageBitmapPath() + "/" + pageDao.pageId + ".png",
		            		dstClipboardPageDir
		            	);
		    			
		        		serializer.startTag(null, "page");
		        		serializer.attribute(null, "pageId", pageDao.getPageId());
		        		serializer.attribute(null, "sectionId", pageDao.getSectionId());
		        		serializer.attribute(null, "name", StringUtils.isTrimmedEmpty(pageDao.getName()) ? "" : pageDao.getName());
		        		serializer.attribute(null, "pageType", StringUtils.isTrimmedEmpty(pageDao.getPageType()+"") ? "" : (pageDao.getPageType()+""));
		        		// Stored as 0; pasteSection gives each page a new number at paste time.
		        		serializer.attribute(null, "pageNo", "0");
		        		serializer.attribute(null, "layernum", StringUtils.isTrimmedEmpty(pageDao.getLayernum()+"") ? "" : (pageDao.getLayernum()+""));
		        		serializer.attribute(null, "note_id", StringUtils.isTrimmedEmpty(pageDao.getNote_id()+"") ? "" : (pageDao.getNote_id()+""));
		        		// Text values that are null or blank after trimming are written as empty
		        		// attributes.
		        		serializer.attribute(null, "tags", StringUtils.isTrimmedEmpty(pageDao.getTags()) ? "" : pageDao.getTags());
		        		serializer.attribute(null, "password", StringUtils.isTrimmedEmpty(pageDao.getPassword()) ? "" : pageDao.getPassword());
		        		serializer.attribute(null, "fromPosition", StringUtils.isTrimmedEmpty(pageDao.getFromPosition()) ? "" : pageDao.getFromPosition());
		        		serializer.attribute(null, "createtime", StringUtils.isTrimmedEmpty(pageDao.getCreateTime()+"") ? "" : (pageDao.getCreateTime()+""));
		        		serializer.attribute(null, "updatetime", StringUtils.isTrimmedEmpty(pageDao.getUpdateTime()+"") ? "" : (pageDao.getUpdateTime()+""));
		        		serializer.attribute(null, "orientation", StringUtils.isTrimmedEmpty(pageDao.getOrientation()+"") ? "" : (pageDao.getOrientation()+""));
		        		serializer.attribute(null, "width", pageDao.getWidth()+"");
		        		serializer.attribute(null, "height", pageDao.getHeight()+"");
		        		serializer.attribute(null, "theme", StringUtils.isTrimmedEmpty(pageDao.getTheme()) ? "" : pageDao.getTheme());
		        		
		        		List<AudioRecDao> audios = AudioRecDao.currPageList(pageDao.getPageId());
		        		// The audios element is written only when the page has at least one
		        		// recording.
		        		if (audios != null && audios.size() > 0) {
		        			serializer.startTag(null, "audios");
		        			for (Iterator<AudioRecDao> iterator2 = audios.iterator(); iterator2.hasNext();) {
		    	    			AudioRecDao audioRecDao = iterator2.next();

		    	    			serializer.startTag(null, "audio");
		                		serializer.attribute(null, "recId", audioRecDao.getRecId());
		                		serializer.attribute(null, "recName", audioRecDao.getRecName());
		                		serializer.attribute(null, "recPath", audioRecDao.getRecPath());
		                		serializer.attribute(null, "recDate", audioRecDao.getRecDate());
		                		serializer.attribute(null, "duration", audioRecDao.getDuration() + "");
		                		serializer.attribute(null, "createTime", audioRecDao.getCreateTime() + "");
		                		serializer.endTag(null, "audio");
		        	    	}
		        			serializer.endTag(null, "audios");
		        		}
		        		
		        		serializer.endTag(null, "page");

		    	    }
		            
		            serializer.endTag(null, "pages");
		            serializer.endTag(null, "document");
		            serializer.endDocument();
		    		
		    		documentXML = sw.toString();
		    		
		    		progressEndTime = System.currentTimeMillis();
					// progressStartTime is still 0, so this report always fires, with currIndex
					// equal to the number of pages copied.
					if (progressEndTime - progressStartTime > progressInterval) {
						callback.onProgress(currIndex, totalCount);
					}
		        } catch (Exception e) {
		            e.printStackTrace();
		            // A failed serialization leaves documentXML null, so no DOCUMENT.XML is
		            // written in this run.
		            documentXML = null;
		        }
		        finally {
		           try {
					sw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		        }
		        
		        if (!StringUtils.isBlank(documentXML)) {
					String configFile = ClipboardUtil.getClipboardPageDir() + "/DOCUMENT.XML";
					ClipboardUtil.writeTextFile(configFile, documentXML);
				}
		        
		        callback.onProgress(totalCount, totalCount);
		        
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The message is kept in errorMessage and the task reports failure.
			errorMessage = e.getMessage();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The callback fires whatever the result, after the base class has handled it.
		super.onPostExecute(result);
		
		if (callback != null) {
			callback.onComplete();
		}
	}
}
