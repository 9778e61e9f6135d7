/*
 * Turns a document and its pages into the DOCUMENT.XML text stored in exported archives, and
 * parses such text back into a NoteDocument. writeDocumentXml emits one document element of
 * metadata attributes, then a pages element with a page element per PageDao, each holding an
 * audios list when the page has voice records. buildXml is the full-document shortcut. Reading
 * goes through parseDocument, which hands the stream to DocumentParser and closes it. loadDocument
 * turns any failure into null, while loadDocumentFromDir and parseDocument rethrow.
 */
package unnamed;

import android.util.Xml;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.SyncVoiceDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public final class DocumentExporter {

	public static String buildXml(DocumentDao document, List<PageDao> pages) {
		// Full export: no page filter, parentId included, keep-layout format, and pages loaded
		// from the database when null.
		return writeDocumentXml(document, null, pages, true, ExportHelper.ExportFormat.note_keepLayout);
	}

	/**
	 * Returns null for a null document or when serialization throws; a non-empty pageIdMap marks a
	 * partial export and changes page numbering and the first and recent page ids.
	 */
	public static String writeDocumentXml(DocumentDao document, String[] pageIdMap, List<PageDao> pages,
			boolean includeParentId, ExportHelper.ExportFormat exportType) {

		if (document == null) {
			return null;
		}

		if (pages == null) {
			// If this query also returns null, the page loop throws, the exception is caught and
			// the method returns null.
			pages = DocumentDao.getPageAllInfosById(document.getSectionId(), pageIdMap);
		}

		// Partial exports number pages 1, 2, 3 in list order, e.g. stored pages 4 and 7 are
		// written as pageNo 1 and 2; full exports keep each page's stored number.
		int n = 0;
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String ret = null;

		try {

			serializer.setOutput(writer);
			// Writes a UTF-8 declaration marked standalone.
			serializer.startDocument("utf-8", true);

			/************************************************
		     * 1.document节点
		     ************************************************/
		    serializer.startTag(null, "document");
		    	
		    	serializer.attribute(null, "format_version", "2");//格式版本号
		    	serializer.attribute(null, "sectionId", document.getSectionId());
		    	if(exportType!=null){
		    		serializer.attribute(null, "exportType", exportType.name());
		    	}
		    	
		    	serializer.attribute(null,"versionCode",document.getVersionCode()+"");//version code
		    	serializer.attribute(null, "appCreater", HandyNoteAndroidApplication.getInstance().getPackageName());
		    	serializer.attribute(null,"evernote_id",document.getEvernote_id()!=null?document.getEvernote_id():"");
		    	serializer.attribute(null, "name",document.getName());
		    	// Text fields that are null or only whitespace are written as "" so every
		    	// attribute is always present.
		    	serializer.attribute(null, "theme",StringUtils.isTrimmedEmpty(document.getTheme())?"":document.getTheme());
		    	serializer.attribute(null, "shareId",StringUtils.isTrimmedEmpty(document.getShareId())?"":document.getShareId());
		    	serializer.attribute(null, "backupId",StringUtils.isTrimmedEmpty(document.getBackupId())?"":document.getBackupId());
		    	serializer.attribute(null, "sharer", StringUtils.isTrimmedEmpty(document.getSharer())?"":document.getSharer());
		    	serializer.attribute(null, "author", StringUtils.isTrimmedEmpty(document.getAuthor())?"":document.getAuthor());
		    	
		    	serializer.attribute(null, "type", StringUtils.isTrimmedEmpty(document.getType())?"":document.getType());
		    	serializer.attribute(null, "tags", StringUtils.isTrimmedEmpty(document.getTags())?"":document.getTags());
		    	serializer.attribute(null, "password", StringUtils.isTrimmedEmpty(document.getPassword())?"":document.getPassword());
		    	
		    	serializer.attribute(null, "fromId",StringUtils.isTrimmedEmpty(document.getFromId())?"":document.getFromId());
		    	serializer.attribute(null, "fromUrl",StringUtils.isTrimmedEmpty(document.getFromUrl())?"":document.getFromUrl());
		    	
		    	// Numeric fields are turned into strings before the blank check, so they are
		    	// always written as their number.
		    	serializer.attribute(null, "createtime", StringUtils.isTrimmedEmpty("" + document.getCreateTime()) ? "" : document.getCreateTime() + "");
		    	serializer.attribute(null, "isFolder",	document.getIsFolder()+"");
		    	serializer.attribute(null, "docNum",	document.getDocNum()+"");
		    	
		    	serializer.attribute(null, "orientation", StringUtils.isTrimmedEmpty(document.getOrientation()+"")?"":document.getOrientation()+"");
		    	serializer.attribute(null, "updatetime",  StringUtils.isTrimmedEmpty(document.getUpdateTime()+"")?"":document.getUpdateTime()+"");  	
		       
		    	//存储文档的封面图
		    	serializer.attribute(null, "coverPath", StringUtils.isTrimmedEmpty(document.getCoverPath())?"":document.getCoverPath());
		    	String firstPageId = document.getFirstPageId();
		    	String recentPageId = document.getRecentPageId();
		    	// A partial export names its first exported page here; a full export keeps the
		    	// document's stored ids.
		    	if (pageIdMap != null && pageIdMap.length > 0 && pages != null && !pages.isEmpty()) {
		    		firstPageId = pages.get(0).getPageId();
		    		recentPageId = firstPageId;
		    	}
		    	serializer.attribute(null, "firstPageId", firstPageId);
		    	serializer.attribute(null, "recentPageId", recentPageId);
		    	
		    	// When false, the attribute is omitted entirely rather than written empty.
		    	if (includeParentId) {
		    		serializer.attribute(null, "parentId", document.getParentId());
		    	}
		    	// This is the document's stored page count, not the number exported, e.g. two
		    	// pages exported from a ten-page document still write 10.
		    	int pageNum = document.getPageNum();
		    	serializer.attribute(null, "pageNum", pageNum+"");
		    	
		    	/************************************************
			     * 2.pages节点
			     ************************************************/
		    	
		        serializer.startTag(null, "pages");
		        for (PageDao page : pages) {
					if (pageIdMap != null && pageIdMap.length > 0) {
						n++;
					}else{
						n = page.getPageNo();
					}
					if (pageIdMap != null && pageIdMap.length > 0 && n == 1) {
						firstPageId = page.getPageId();
						recentPageId = page.getPageId();
					}
					
		            serializer.startTag(null, "page");
		            	serializer.attribute(null, "pageId",    page.getPageId());
		            	
		            	serializer.attribute(null, "sectionId", document.getSectionId());
		            	// A missing Evernote id is written as "" so the attribute is always
		            	// present.
		            	serializer.attribute(null,"evernote_id",page.getEvernote_id()!=null?page.getEvernote_id():"");
		            	serializer.attribute(null,"versionCode",page.getVersionCode()+"");//version code
		            	serializer.attribute(null, "name",StringUtils.isTrimmedEmpty(page.getName())?"":page.getName());
		            	serializer.attribute(null, "pageType", StringUtils.isTrimmedEmpty(page.getPageType()+"")?"":page.getPageType()+"");
		            	serializer.attribute(null, "pageNo",n+"");
		            	serializer.attribute(null, "layernum",StringUtils.isTrimmedEmpty(page.getLayernum()+"")?"":page.getLayernum()+"");
		            	serializer.attribute(null, "note_id", StringUtils.isTrimmedEmpty(page.getNote_id()+"")?"":page.getNote_id()+"");
		            	serializer.attribute(null, "tags",StringUtils.isTrimmedEmpty(page.getTags())?"":page.getTags());
		            	serializer.attribute(null, "password",StringUtils.isTrimmedEmpty(page.getPassword())?"":page.getPassword());
		            	serializer.attribute(null, "fromPosition",StringUtils.isTrimmedEmpty(page.getFromPosition())?"":page.getFromPosition());
		            	
		            	serializer.attribute(null, "createtime", StringUtils.isTrimmedEmpty("" + page.getCreateTime()) ? "" : page.getCreateTime() + "");
		            	serializer.attribute(null, "updatetime", StringUtils.isTrimmedEmpty("" + page.getUpdateTime()) ? "" : page.getUpdateTime() + "");
		            
		            	serializer.attribute(null, "orientation",StringUtils.isTrimmedEmpty(page.getOrientation()+"")?"":page.getOrientation()+"");
		            	serializer.attribute(null, "width",page.getWidth()+"");
		            	serializer.attribute(null, "height",page.getHeight()+"");
		            	serializer.attribute(null, "theme",StringUtils.isTrimmedEmpty(page.getTheme())?"":page.getTheme());
		            	serializer.attribute(null, "mark",page.getMark()+"");
		            	
		            	/************************************************
					     * 3.audios节点
					     ************************************************/
		            	List<SyncVoiceDao> recls = SyncVoiceDao.listSyncVoiceDaoByPage(page.getPageId(),null);
		            	if(recls!=null && recls.size()>0){
		            		serializer.startTag(null, "audios");
		            		for(SyncVoiceDao recl : recls){
		            			serializer.startTag(null, "audio");
			        		    	serializer.attribute(null, "recId", recl.voiceId);
			        		    	serializer.attribute(null, "recName", recl.fileName);
			        		    	// recPath holds the full file name from the record, next to
			        		    	// the bare fileName in recName.
			        		    	serializer.attribute(null, "recPath", recl.getFullFileName());
			        		    	
			        		    	serializer.attribute(null, "duration", recl.durationMsec+"");
			        		    	serializer.attribute(null, "createTime", recl.getCreateTime()+"");
		            			serializer.endTag(null, "audio");
		            		}
		            		serializer.endTag(null, "audios");
		            	}
		            serializer.endTag(null, "page");
		        }
		        serializer.endTag(null, "pages");
		        serializer.endTag(null, "document");
		        serializer.endDocument();
				// Assigned only after the document is closed, so any earlier exception leaves the
				// result null.
				ret = writer.toString();
		    
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * A null argument or any failure while converting it with StringUtils.toUtf8Stream or parsing
	 * returns null instead of throwing.
	 */
	public static NoteDocument loadDocument(String documentPath) {
		NoteDocument document = null;
		if (documentPath != null) {
			try {
				document = parseDocument(StringUtils.toUtf8Stream(documentPath));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return document;
	}

	/**
	 * Throws for a blank directory and rethrows a missing DOCUMENT.XML, the same file name
	 * archiveDocument writes.
	 */
	public static NoteDocument loadDocumentFromDir(String documentDir) throws Exception {
		if (StringUtils.isBlank(documentDir)) {
			Exception e = new Exception("docPath is null");
			throw e;
		}
		String documentPath = documentDir + "/DOCUMENT.XML";
		InputStream is = null;
		try {
			is = new FileInputStream(new File(documentPath));
			return parseDocument(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Throws for a null stream; parse errors, including a result that is not a NoteDocument, are
	 * printed and rethrown, and the stream is closed in every case.
	 */
	public static NoteDocument parseDocument(InputStream is) throws Exception {
		if (is == null) {
			Exception e = new Exception("docPath is null");
			throw e;
		}
		try {
			DocumentParser dp = new DocumentParser(is);
			return (NoteDocument) dp.parse();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
		}
	}
}
