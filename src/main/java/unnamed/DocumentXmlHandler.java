/*
 * Builds a NoteDocument from a note's XML: the document element sets its metadata, each page
 * element appends a page, and each audio element appends a recording to the most recent page.
 * startDocument must run first because it creates the text buffer and the entity that every cast
 * below relies on. Numeric attributes that are missing or unparsable fall back to defaults or stay
 * unset instead of failing the parse. Element names match case-insensitively, while attribute
 * names are looked up case-sensitively.
 */
package unnamed;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.SyncVoiceDao;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DocumentXmlHandler extends BaseXmlHandler {

	/**
	 * Last page element seen; audio elements attach to it, and it is never cleared, so audio after
	 * a page's end tag still joins that page.
	 */
	private PageDao currentPage;
	private SyncVoiceDao currentVoice;

	public final void startDocument() throws SAXException {
		super.startDocument();

		// Created here rather than in a constructor, so getContent stays null if the parser never
		// reaches the document start.
		textBuffer = new StringBuilder();
		content = new NoteDocument();
	}

	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if ("desc".equalsIgnoreCase(localName)) {
		}

		// 确保文本被清空
		textBuffer.setLength(0);
	}

	public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes)
			throws SAXException {
			 // Attributes of the root document element fill NoteDocument fields; each is read on
			 // its own, so one bad value does not stop the rest.
			 if ("document".equalsIgnoreCase(localName)) {
					// 取得格式版本属性
					String column = attributes.getValue("format_version");
					// format_version is stored as the column count; a non-numeric value is skipped
					// silently, keeping the entity's default.
					if (column != null) {
						try {
							int i = Integer.parseInt(column);
							((NoteDocument) content).setColumnCount(i);
						} catch (Exception ex) {
						}
					}
					// 取得id属性
					String documentId = attributes.getValue("sectionId");
					((NoteDocument) content).setSectionId(documentId);
					// 取得document标题属性
					String title = attributes.getValue("name");
					// Blank name, appCreater and the similar checks below skip the setter so the
					// entity keeps its defaults, whereas sectionId above is set even when null.
					if (!StringUtils.isBlank(title)) {
						((NoteDocument) content).setName(title);
					}
					// 获得创建的app名称
					String appCreater = attributes.getValue("appCreater");
					if (!StringUtils.isBlank(appCreater)) {
						((NoteDocument) content).setAppCreater(appCreater);
					}
					// 获得版本号
					String versionCode = attributes.getValue("versionCode");
					// Unlike the silent fallbacks elsewhere, a malformed versionCode prints a
					// stack trace and leaves the version unset.
					if (versionCode != null) {
						try {
							int i = Integer
									.parseInt(versionCode);
							((NoteDocument) content).setVersionCode(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 获得导出的方式字段
					String exportType = attributes.getValue("exportType");
					// valueOf needs the exact, case-sensitive constant name of
					// ExportHelper.ExportFormat; any other text throws and the layout mode stays
					// unset.
					if (!StringUtils.isBlank(exportType)) {
						try {
							((NoteDocument) content)
									.setLayoutMode(ExportHelper.ExportFormat
											.valueOf(exportType));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 获得主题
					String theme = attributes.getValue("theme");
					if (!StringUtils.isBlank(theme)) {
						((NoteDocument) content).setTheme(theme);
					}
					// 取得author属性
					String author = attributes.getValue("author");
					if (!StringUtils.isBlank(author)) {
						((NoteDocument) content).setAuthor(author);
					}
					// 取得分享id属性
					String shareId = attributes.getValue("shareId");
					if (!StringUtils.isBlank(shareId)) {
						((NoteDocument) content).setShareId(shareId);
					}
					// 取得备份id属性
					String backupId = attributes.getValue("backupId");
					if (!StringUtils.isBlank(backupId)) {
						((NoteDocument) content).setBackupId(backupId);
					}
					// 取得分享者
					String sharer = attributes.getValue("sharer");
					if (!StringUtils.isBlank(sharer)) {
						((NoteDocument) content).setSharer(sharer);
					}
					// 取得第一页的id
					String firstPageId = attributes.getValue("firstPageId");
					((NoteDocument) content).setFirstPageId(firstPageId);
					// 取得最近打开的页面id
					String recentPageId = attributes.getValue("recentPageId");
					((NoteDocument) content).setRecentPageId(recentPageId);
					// 取得页的数量
					String pagenumstr = attributes.getValue("pageNum");
					// Integer.parseInt(null) throws NumberFormatException, so a missing pageNum
					// lands here as 0 just like a malformed one.
					int pageNum = 0;
					try {
						pageNum = Integer.parseInt(pagenumstr);
					} catch (Exception e) {
					}
					((NoteDocument) content).setPageNum(pageNum);
					// 获得类型字段
					String type = attributes.getValue("type");
					((NoteDocument) content).setType(type);
					// 获得标签字段
					String tags = attributes.getValue("tags");
					((NoteDocument) content).setTags(tags);
					// 获得密码字段
					String password = attributes.getValue("password");
					((NoteDocument) content).setPassword(password);
					// 获得来源id字段
					String fromId = attributes.getValue("fromId");
					((NoteDocument) content).setFromId(fromId);
					// 获得封面路径字段
					String coverPath = attributes.getValue("coverPath");
					((NoteDocument) content).setCoverPath(coverPath);
					// 获得文档数量
					String docNumStr = attributes.getValue("docNum");
					// docNum and isFolder follow the same rule: missing or malformed becomes 0.
					int docNum = 0;
					try {
						docNum = Integer.parseInt(docNumStr);
					} catch (Exception e) {
					}
					((NoteDocument) content).setDocNum(docNum);
					// 获得文件夹标记
					String isFolderStr = attributes.getValue("isFolder");
					int isFolder = 0;
					try {
						isFolder = Integer.parseInt(isFolderStr);
					} catch (Exception e) {
					}
					((NoteDocument) content).setIsFolder(isFolder);
					// 获得父Id字段
					String parentId = attributes.getValue("parentId");
					// A parent is kept only when DocumentDao reports it as a folder; otherwise it
					// is stored as an empty string, and a blank attribute leaves the parent
					// untouched.
					if (!StringUtils.isBlank(parentId)) {
						if (DocumentDao
								.isFolder(parentId)) {
							((NoteDocument) content).setParentId(parentId);
						} else {
							((NoteDocument) content).setParentId("");
						}
					}
					// 取得创建时间属性
					String createTimeStr = attributes.getValue("createtime");
					// Times default to 0 when absent or non-numeric; the document reads the
					// lowercase attribute names createtime and updatetime.
					long createtime = 0;
					try {
						createtime = Long.parseLong(createTimeStr);
					} catch (Exception e) {
					}
					((NoteDocument) content).setCreateTime(createtime);
					// 取得更新时间属性
					String updateTimeStr = attributes.getValue("updatetime");
					long updatetime = 0;
					try {
						updatetime = Long.parseLong(updateTimeStr);
					} catch (Exception e) {
					}
					((NoteDocument) content).setUpdateTime(updatetime);
					// 取得方向属性
					String orientationStr = attributes.getValue("orientation");
					// Orientation defaults to 1, not 0, when the attribute is missing or
					// malformed.
					int orientation = 1;
					try {
						orientation = Integer.parseInt(orientationStr);
					} catch (Exception e) {
					}
					((NoteDocument) content).setOrientation(orientation);

				} else if ("page".equalsIgnoreCase(localName)) {
					// 取得id属性
					String pageIdStr = attributes.getValue("pageId");

					// 加入list
					currentPage = new PageDao();
					((NoteDocument) content).getPages().add(currentPage);
					// The page is added to the list before its fields are set; the list holds the
					// same object, so the setters below still show up in the document.
					currentPage.setPageId(pageIdStr);

					// 取得sectionId属性
					String sectionId = attributes.getValue("sectionId");
					currentPage.setSectionId(sectionId);

					// 取得name属性
					String pageName = attributes.getValue("name");
					currentPage.setName(pageName);

					// 获得版本号
					String versionCode = attributes.getValue("versionCode");
					if (versionCode != null) {
						try {
							int i = Integer
									.parseInt(versionCode);
							currentPage.setVersionCode(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// 取得pageType属性
					String pagetypeStr = attributes.getValue("pageType");
					// Missing or malformed pageType becomes 0.
					int pagetype = 0;
					try {
						pagetype = Integer.parseInt(pagetypeStr);
					} catch (Exception e) {
					}
					currentPage.setPageType(pagetype);

					// 取得pageNo属性
					String pagenoStr = attributes.getValue("pageNo");
					// pageNo, unlike pageType, falls back to 1.
					int pageno = 1;
					try {
						pageno = Integer.parseInt(pagenoStr);
					} catch (Exception e) {
					}
					currentPage.setPageNo(pageno);

					// 取得layernum属性
					String layernumStr = attributes.getValue("layernum");
					// layernum is parsed as a long and then narrowed to int, keeping the low 32
					// bits; for example 4294967297 becomes 1.
					long layernum = 0;
					try {
						layernum = Long.parseLong(layernumStr);
					} catch (Exception e) {
					}
					currentPage.setLayernum((int) layernum);

					// 取得note_id属性
					String note_idStr = attributes.getValue("note_id");
					int note_id = 0;
					try {
						note_id = Integer.parseInt(note_idStr);
					} catch (Exception e) {
					}
					currentPage.setNote_id(note_id);

					// 取得标签属性，tags属性
					String tags = attributes.getValue("tags");
					currentPage.setTags(tags);

					// 获得密码字段
					String password = attributes.getValue("password");
					currentPage.setPassword(password);
					// 取得fromPosition属性
					String fromPos = attributes.getValue("fromPosition");
					currentPage.setFromPosition(fromPos);

					// 取得创建时间属性，createtime属性
					String createtimeStr = attributes.getValue("createtime");
					long createtime = 0;
					try {
						createtime = Long.parseLong(createtimeStr);
					} catch (Exception e) {

					}
					currentPage.setCreateTime(createtime);

					// 取得更新时间属性，updatetime属性
					String updatetimeStr = attributes.getValue("updatetime");
					long updatetime = 0;
					try {
						updatetime = Long.parseLong(updatetimeStr);
					} catch (Exception e) {

					}
					currentPage.setUpdateTime(updatetime);
					
			         // width, height and mark are set only when present and numeric, so a bad
			         // value leaves the page's own default instead of forcing 0.
			         String stringWidth = attributes.getValue("width");
			            if (!StringUtils.isBlank(stringWidth)) {
					        try{
			            	currentPage.setWidth(Integer.parseInt(stringWidth));
					        } catch (Exception e) {} 
			            }
			            
			            String stringHeight = attributes.getValue("height");
			            if (!StringUtils.isBlank(stringHeight)) {
					        try{
			            	   currentPage.setHeight(Integer.parseInt(stringHeight));
					        } catch (Exception e) {} 
			            }
			            
			            String stringMark = attributes.getValue("mark");
			            if (!StringUtils.isBlank(stringMark)) {
					        try{
			            	     currentPage.setMark(Integer.parseInt(stringMark));
					        } catch (Exception e) {} 
			            }
			            
					//读取方向属性
					String orientationStr = attributes.getValue("orientation");
					int orientation = 1;
					try {
						orientation = Integer.parseInt(orientationStr);
					} catch (Exception e) {
					}
					currentPage.setOrientation(orientation);
					
					// 取得主题属性
					String theme = attributes.getValue("theme");
					currentPage.setTheme(theme);
				} else if ("audio".equalsIgnoreCase(localName)) {
					// Audio before any page element is dropped; this early return also skips the
					// buffer clear at the end of the method, which endElement still performs.
					if (currentPage == null) {
						return;
					}
					// 取得录音id
					String recId = attributes.getValue("recId");

					// Like pages, the recording joins the current page's list first and is filled
					// in afterwards.
					currentVoice = new SyncVoiceDao();
					currentPage.getSyncVoiceDaoListList().add(currentVoice);
					currentVoice.setVoiceId(recId);
					// 取得文件名
					String recName = attributes.getValue("recName");
					currentVoice.setFileName(recName);

					// 取得时长
					String duration = attributes.getValue("duration");
					// A missing or malformed duration is stored as 0.
					long duration_sc = 0;
					try {
						duration_sc = Long.parseLong(duration);
					} catch (Exception e) {

					}
					currentVoice.setDurationMsec(duration_sc);
					// 取得创建时间
					String createTime = attributes.getValue("createTime");
					// Audio createTime is parsed as a long, like the page and document times.
					long CreateTime = 0;
					try {
						CreateTime = Long.parseLong(createTime);
					} catch (Exception e) {

					}
					currentVoice.setCreateTime(CreateTime);
				}

				// 清空文本缓冲区
				textBuffer.setLength(0);
	}

}
