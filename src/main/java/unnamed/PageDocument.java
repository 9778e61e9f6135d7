/*
 * Describes one page template with its data and thumbnail paths and a JSON round trip, and holds
 * two actions that apply templates to the note being edited. CreatePageTask inserts a page after
 * the current one on a worker thread. It copies the resolved template's data file into the section
 * folder and posts the new page id to a Handler, which opens the page and closes the progress
 * dialog. ThemeChangeTask lets the user keep or clear the current content, then fills a
 * CommandBatch through queuePageObjects, which loads the template, scales it to the screen and
 * rewrites resource paths with copyResources.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinModel;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.photo.PhotoFrameModel;
import com.dorlanex.handyNote.photo.PhotoFrameRect;
import com.dorlanex.handyNote.photo.PhotoFrameView;
import com.dorlanex.handyNote.photo.widget.FrameView;
import com.dorlanex.handyNote.photo.widget.PhotoContainerModel;
import com.dorlanex.handyNote.photo.widget.PhotoContainerView;
import com.dorlanex.handyNote.photo.widget.PhotoModel;
import com.dorlanex.handyNote.photo.widget.PhotoView;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and are also set directly by getBlankDocument and fromJson; an id of "-1"
 * marks the blank page throughout this class.
 */
public final class PageDocument extends SortableItem2 {
	/**
	 * 页ID
	 */
	public String				id;
	/**
	 * 文档ID
	 */
	public String				documentId;
	/**
	 * 页名称
	 */
	public String				name;
	/**
	 * 页简介
	 */
	public String				content;
	/**
	 * 页面类型
	 */
	public String[]				categories;				// category
	/**
	 * 版式定义文件
	 */
	public String				dataFile;
	/**
	 * 前一个页面ID
	 */
	public String				prevId;
	/**
	 * 下一个页面ID
	 */
	public String				nextId;

	/**
	 * Set to true only by fromJson in this file.
	 */
	public boolean				loaded;
	public boolean				first;
	public boolean				last;
	public double				price;
	public int					currency;
	/**
	 * 是否内建文档
	 */
	public boolean				builtIn;
	/**
	 * When false the page has no data file: getDataPath returns null, dataFileExists reports true
	 * and the thumbnail may come from the background theme item.
	 */
	public boolean				active;
	public String				version;
	public String				backgroundId;
	/**
	 * Filled from the photoAreaNum attribute by PageXmlLoader.
	 */
	public int					photoAreaCount	= 0;
	/**
	 * Passed to AppPaths.getDataDir to choose the data root; PageXmlLoader.loadPagesXml leaves it
	 * null for bundled pages.
	 */
	public String				basePath;

	public final String getId() {
		return this.id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getDocumentId() {
		return this.documentId;
	}

	public final void setDocumentId(String gaiId) {
		this.documentId = gaiId;
	}

	public final void setCategories(String[] types) {
		this.categories = types;
	}

	/**
	 * A page with no categories (null or empty) matches every query, even a blank one. Otherwise a
	 * blank query gives false and an exact, case-sensitive match is needed. With categories
	 * {"a","b"}, "b" returns true, while "c" ends the loop and returns has, which is false at that
	 * point.
	 */
	public final boolean hasCategory(String category) {
		boolean has = this.categories == null || this.categories.length == 0;
		if (has) {
			return has;
		}
		if (StringUtils.isBlank(category)) {
			return false;
		}
		for (String item : this.categories) {
			if (item.equals(category)) {
				return true;
			}
		}
		return has;
	}

	public final void setDataFile(String dataFile) {
		this.dataFile = dataFile;
	}

	public final void setPrevId(String prevId) {
		this.prevId = prevId;
	}

	public final void setNextId(String nextId) {
		this.nextId = nextId;
	}

	public final void setFirst(boolean isFirst) {
		this.first = isFirst;
	}

	public final void setLast(boolean isLast) {
		this.last = isLast;
	}

	public final void setCurrency(int currency) {
		this.currency = currency;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * 获取单页数据文件的路径
	 * 
	 * @return 未激活时返回null
	 */
	public final String getDataPath() {
		// CreatePageTask checks the result with isBlank, so inactive templates create an empty
		// page.
		if (!this.active) {
			return null;
		}
		// Example: documentId "d1" and dataFile "p.xml" give the data directory followed by
		// "d1/p.xml"; no separator is added between the data directory and documentId.
		return AppPaths.getDataDir(this.basePath) + this.documentId + "/" + this.dataFile;
	}

	/**
	 * 检查版式定义文件是否存在
	 * 
	 * @return 返回文件状态
	 */
	public final boolean dataFileExists() {
		// Inactive pages report true, so they are never treated as missing their data file.
		boolean exist = true;
		if (!this.active) {
			return exist;
		}
		String path = getDataPath();
		File docSec = new File(path);
		exist = docSec.exists();
		return exist;
	}

	/**
	 * 解析页主题
	 */
	public final PageDocument resolveTheme() {
		// nextId links to the template actually used. Blank or "0" means this page is its own
		// template, "-1" means no template, and any other id is looked up in ThemeManager, which
		// may also yield null.
		if (StringUtils.isBlank(this.nextId) || this.nextId.equals("0")) {
			return this;
		}
		if (this.nextId.equals("-1")) {
			return null;
		}
		PageDocument page = ThemeManager.getInstance().getPageThemeItem(this.nextId);
		return page;
	}

	public final String getBackgroundId() {
		return this.backgroundId;
	}

	public final void setBackgroundId(String backgroundId) {
		this.backgroundId = backgroundId;
	}

	/**
	 * 获取缩略图路径
	 */
	public final String getThumbnailPath() {
		String image = null;
		// The blank page uses a fixed image from the background directory instead of a
		// per-document file.
		if (this.id.equals("-1")) {
			image = AppPaths.getBackgroundDir(null) + "blank_document.png";
		} else {
			// An inactive page prefers the preview of its background theme item and falls back to
			// the png path below when no such item is found.
			if (!this.active) {
				ThemeItem note = null;
				if (!StringUtils.isBlank(this.backgroundId)) {
					note = ThemeManager.getInstance().getNote(this.backgroundId);
				}
				if (note != null) {
					return note.getPreviewPath();
				}
			}
			// Thumbnail is "<id>.png" inside the template's document folder, beside its data file.
			image = AppPaths.getDataDir(this.basePath) + this.documentId + "/" + this.id + ".png";
		}
		return image;
	}

	// separator---------------------------------------------------------------------//

	static PageDocument	blankDocument;

	/**
	 * Returns the cached instance. nextId "0" makes resolveTheme return the page itself, and
	 * active=false means it has no data path. The name and content both use the blank title
	 * string.
	 */
	public static PageDocument getBlankDocument() {
		if (blankDocument != null) {
			return blankDocument;
		}
		blankDocument = new PageDocument();
		blankDocument.active = false;
		blankDocument.backgroundId = null;
		blankDocument.categories = null;
		blankDocument.dataFile = null;
		blankDocument.name = ThemeManager.getInstance().getStringById(R.string.blank_document_title);
		blankDocument.content = ThemeManager.getInstance().getStringById(R.string.blank_document_title);
		blankDocument.documentId = null;
		blankDocument.id = "-1";
		blankDocument.builtIn = true;
		blankDocument.nextId = "0";
		blankDocument.prevId = "0";
		blankDocument.price = 0;
		blankDocument.sort = 0;
		blankDocument.version = "1";
		return blankDocument;
	}

	// separator---------------------------------------------------------------------//

	/**
	 * 实际创建页面
	 */
	public static final class CreatePageTask extends Action {
		/**
		 * Cleared by the handler after each run; execute falls back to ScreenManager's context
		 * when it is null.
		 */
		Context context;

		ProgressDialog progressDialog;
		/**
		 * Built without a Looper argument, so it runs on the looper of the thread that creates the
		 * task. A message with what 0 and a String obj opens that page; the -1 sent on insert
		 * failure only closes the dialog. Both fields are then cleared.
		 */
		Handler handler = new Handler() {

			@Override
			public final void handleMessage(Message msg) {
				int id = msg.what;
				Object obj = msg.obj;
				if (id == 0 && obj != null && obj instanceof String) {
					String pageId = (String) obj;
					NoteIntents.openPageInNewTask(context, pageId);
				}
				// Dismisses only a dialog that is still showing and still attached to a window.
				if (progressDialog != null && progressDialog.isShowing() && progressDialog.getWindow() != null) {
					progressDialog.dismiss();
				}
				progressDialog = null;
				context = null;
			}
		};

		public CreatePageTask(Context context) {
			this.context = context;
		}

		@Override
		public final void execute() {
			// Needs an open document and a current page before the progress dialog is shown;
			// either missing ends the action early, with a toast for the last two.
			if (PageManager.current == null) {
				return;
			}
			if (context == null) {
				context = ScreenManager.getContext();
			}
			if (context == null) {
				return;
			}

			final DocumentDao documentDao = PageManager.current.document;
			if (documentDao == null) {
				Toast.makeText(context, "document is null", Toast.LENGTH_SHORT).show();
				return;
			}
			Page control = PageManager.getCurrentPage(false);
			if (control == null) {
				Toast.makeText(context, "page is null", Toast.LENGTH_SHORT).show();
				return;
			}
			String title = ScreenManager.getResourceString(R.string.page_create_page_title);
			String msg = ScreenManager.getResourceString(R.string.page_create_page_msg);
			// Indeterminate and not cancelable; it stays up until the handler gets a message.
			progressDialog = ProgressDialog.show(context, title, msg, true, false);
			progressDialog.show();
			// Page insertion and file copying run off the UI thread; every outcome reaches the UI
			// only through handler.
			Thread thr = new Thread(new Runnable() {

				@Override
				public final void run() {
					Page current = PageManager.getCurrentPage(false);
					String sectionId = documentDao.getSectionId();
					// Insert position is 1 for a document with no pages, otherwise right after the
					// current page, e.g. current page 3 gives 4.
					int apos = 1;// 页插入位置
					if (documentDao.pageNum == 0) {
						apos = 1;
					} else {
						apos = current.getPageNo() + 1;
					}

					// "-1" (the blank page) is kept when the current page's theme has no
					// resolvable template.
					String themeId = "-1";
					PageDocument pageThemeItem = ThemeManager.getInstance().getPageThemeItem(current.theme);

					// 准备创建页
					PageDocument pageTemplate = null;
					if (pageThemeItem != null) {
						// resolveTheme follows nextId, so a theme whose nextId is "7" makes the
						// new page use template 7, not the current theme itself.
						pageTemplate = pageThemeItem.resolveTheme();
					}
					if (pageTemplate != null) {
						themeId = pageTemplate.id;
					}

					PageDao page = null;
					try {
						// Any exception is logged and treated like a null result.
						page = PageManager.insertPage(sectionId, "undefined", apos, themeId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (page == null) {
						handler.sendEmptyMessage(-1);
						return;
					}
					// No template, or an inactive one: the new page opens with only its theme id
					// and no copied content.
					if (pageTemplate == null || !pageTemplate.isActive()) {
						// 发送新页ID
						Message message = handler.obtainMessage(0);
						message.obj = page.getPageId();
						handler.sendMessage(message);
						return;
					}
					String src = pageTemplate.getDataPath();
					if (StringUtils.isBlank(src)) {
						// 发送新页ID
						Message message = handler.obtainMessage(0);
						message.obj = page.getPageId();
						handler.sendMessage(message);
						return;
					}
					// The data file is copied into the section folder. The rename then looks for
					// "<templateId>.xml" there and moves it to "<newPageId>.xml", which is written
					// with resources from the template's document folder and resized for the
					// device.
					String dst = Paths.docPath() + "/" + documentDao.getSectionId();
					String docDataDir = AppPaths.getDataDir(pageTemplate.getBasePath()) + pageTemplate.getDocumentId();
					FileUtils.copyFile(src, dst);
					String oldName = dst + "/" + pageTemplate.getId() + ".xml";
					String newName = dst + "/" + page.getPageId() + ".xml";
					FileUtils.renameFile(oldName, newName);
					PageExporter.writePageWithResources(pageTemplate.getDocumentId(), // 
							dst, docDataDir, page, true);
					PageUtils.resizePageFile(newName);// 缩放页数据
					// 发送新页ID
					Message message = handler.obtainMessage(0);
					message.obj = page.getPageId();
					handler.sendMessage(message);
				}
			});
			thr.start();
		}
	}

	// separator---------------------------------------------------------------------//

	public static final class ThemeChangeTask extends Action {

		/**
		 * Target template id; "-1" selects the blank document.
		 */
		private String	themeId;

		public ThemeChangeTask(String themeId) {
			this.themeId = themeId;
		}

		@Override
		public final void execute() {
			final Page currentPage = PageManager.getCurrentPage(true);
			if (currentPage == null) {
				return;
			}
			// The change is skipped when the page's tags name an existing file, when no target is
			// given, or when the page already uses that theme.
			if (currentPage.getTags() != null && new File(currentPage.getTags()).exists()) {
				return;
			}
			if (StringUtils.isBlank(this.themeId)) {
				return;
			}
			if (currentPage.theme != null && currentPage.theme.equals(this.themeId)) {
				// 相同的配置数据, 不需要更新
				return;
			}
			PageDocument page = null;
			// An unknown id yields null and no dialog is shown.
			if (this.themeId.equals("-1")) {
				page = getBlankDocument();
			} else {
				page = ThemeManager.getInstance().getPageThemeItem(this.themeId);
			}
			if (page != null) {
				String title = ScreenManager.getResourceString(R.string.change_pager_title);
				String message = ScreenManager.getResourceString(R.string.change_pager_msg);
				String keep = ScreenManager.getResourceString(R.string.change_pager_keep);
				String clear = ScreenManager.getResourceString(R.string.change_pager_clear);
				String cancel = ScreenManager.getResourceString(R.string.change_pager_cancel);
				// Keep (positive) adds the template over the existing content and moves photos
				// across. Clear (neutral) first collects the existing items into the batch. Cancel
				// does nothing.
				AlertDialog.Builder builder = new AlertDialog.Builder(ScreenManager.getContext());
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);
				final PageDocument document = page;
				builder.setPositiveButton(keep, new DialogInterface.OnClickListener() {

					@Override
					public final void onClick(DialogInterface dialog, int which) {
						CommandBatch batch = new CommandBatch();
						Page current = PageManager.getCurrentPage(true);
						// A background command is queued only when the template's backgroundId
						// resolves to a theme item.
						if (current != null && document != null) {
							ThemeItem note = null;
							if (!StringUtils.isBlank(document.getBackgroundId())) {
								note = ThemeManager.getInstance().getNote(document.getBackgroundId());
							}
							if (note != null) {
								PageThemeCommand command = new PageThemeCommand(current.getDefaultView(), current,
										ThemeChangeTask.this.themeId);// 设置新背景
								batch.add(command);
							}

						}
						if (document.isActive()) {
							queuePageObjects(currentPage, batch, document);
						}
						// An empty batch runs nothing; queuePageObjects clears the batch when the
						// object limit is reached, which also drops the background command.
						if (batch.getCommands().size() > 0) {
							// photo container in old page
							PhotoContainerView oldContainerView = PhotoFrameHelper.getContainerView();
							batch.execute();
							CommandHistory.getDefault();
							// photo container in new page
							PhotoContainerView newContainerView = PhotoFrameHelper.getContainerView();
							if (oldContainerView == null || newContainerView == null) {
								ChildViewManager.bringPhotoToFront();
								return;
							}
							List<FrameView> oldFrameList = oldContainerView.getFrameViews();
							if (oldFrameList == null || oldFrameList.size() == 0) {
								ChildViewManager.bringPhotoToFront();
								return;
							}
							List<FrameView> newFrameList = newContainerView.getFrameViews();
							if (newFrameList == null || newFrameList.size() == 0) {
								ChildViewManager.bringPhotoToFront();
								return;
							}
							int oldFrameSize = oldFrameList.size();
							int newFrameSize = newFrameList.size();
							// 将旧页面的照片放入新页面对应的相框
							for (int i = 0; i < newFrameSize; i++) {
								if (i >= oldFrameSize) {
									break;
								}
								FrameView oldFrameView = oldFrameList.get(i);
								FrameView newFrameView = newFrameList.get(i);
								if (oldFrameView == null || newFrameView == null) {
									continue;
								}
								PhotoView oldPhotoView = oldFrameView.getChildPhotoView();
								if (oldPhotoView == null) {
									continue;
								}
								// Only photos for which isInVisibleArea returns a model are
								// carried over.
								PhotoModel oldPhotoModel = oldPhotoView.isInVisibleArea();
								if (oldPhotoModel == null) {
									continue;
								}
								String rawImage = oldPhotoModel.imageUri;
								String fitImage = oldPhotoModel.final_imageUri;
								// The copy keeps both image URIs and is fitted to the new frame's
								// rect. It is added by executing CreateWordCommand directly,
								// outside the batch.
								PhotoModel photoModel = new PhotoModel();
								photoModel.imageUri = rawImage;
								photoModel.final_imageUri = fitImage;
								photoModel.setParent(newFrameView.getFrameModel());
								PhotoFrameRect sourceRect = newFrameView.getPhotoFrameRect();
								CreatePhotoContainerAction.fitImageToFrame(photoModel, newFrameView.getFrameModel(),
										sourceRect);
								CreateWordCommand addWordMessage = new CreateWordCommand(newFrameView, photoModel);
								addWordMessage.execute();
							}
							ChildViewManager.bringPhotoToFront();
						}
					}
				}).setNeutralButton(clear, new DialogInterface.OnClickListener() {

					// 应用新页面的主题风格&&清空旧页面
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						CommandBatch batch = new CommandBatch();

						Page current = PageManager.getCurrentPage(true);
						if (current != null && document != null) {
							ThemeItem note = null;
							if (!StringUtils.isBlank(document.getBackgroundId())) {
								note = ThemeManager.getInstance().getNote(document.getBackgroundId());
							}
							if (note != null) {
								PageThemeCommand command = new PageThemeCommand(current.getDefaultView(), current,
										ThemeChangeTask.this.themeId);// 设置新背景
								batch.add(command);
							}
						}

						// Runs before the template objects are queued, so the collected items
						// precede the pastes in the batch.
						CollectItemsAction collectAction = new CollectItemsAction(batch);
						collectAction.execute();

						if (document.isActive()) {
							queuePageObjects(currentPage, batch, document);
						}
						if (batch.getCommands().size() > 0) {
							batch.execute();
							CommandHistory.getDefault();
							ChildViewManager.bringPhotoToFront();
						}
					}
				}).setNegativeButton(cancel, null);
				builder.show();
			}
		}
	}

	// separator---------------------------------------------------------------------//

	private static void queuePageObjects(Page current, CommandBatch batch, PageDocument document) {
		// Adds nothing when the template page has no objects (a toast is shown), is smaller than
		// 100 in either side, or is missing its page or document.
		if (current == null || document == null) {
			return;
		}
		String dataPath = document.getDataPath();// 模板数据路径
		Page loadPage = new Page();
		new DefaultPageLoader(loadPage).loadPageFile(dataPath);
		if (loadPage.getObjectManager() == null || loadPage.getObjectManager().size() == 0) {
			Toast.makeText(ScreenManager.getContext(), //
					ScreenManager.getContext().getString(R.string.past_unData), Toast.LENGTH_SHORT).show();
			return;
		}

		int[] pageSize = new int[] { loadPage.fixedWidth, loadPage.fixedHeight };// 加载模板原始大小
		if (pageSize[0] < 100 || pageSize[1] < 100) {
			return;
		}
		int[] screenSize = ScreenManager.getScreenSize(ThemeManager.getInstance().context);
		// Each axis is scaled on its own, e.g. a 720x1280 template on a 1080x1920 screen gets
		// factors 1.5 and 1.5.
		if (screenSize[0] != pageSize[0] || screenSize[1] != pageSize[1]) {
			PageUtils.scaleContainer(loadPage, 
					screenSize[0] * 1.0F / pageSize[0] * 1.0F, 
					screenSize[1] * 1.0F / pageSize[1] * 1.0F);
		}

		String dataDir = AppPaths.getDataDir(ThemeManager.getInstance().getDocumentThemeKey(loadPage.getSectionId()))
				+ loadPage.getSectionId();
		copyResources(loadPage, dataDir);
		PageView pageView = ScreenManager.getPageView();
		// A container counts as its child count and any other object as 1. When the total would
		// pass 11 the whole batch is cleared and the loop stops, e.g. 9 existing plus a container
		// of 3 gives 12.
		int existingCount = ((Container) pageView.layoutText()).getObjectManager().size();
		for (Iterator<PersistentObject> i = loadPage.getObjectManager().getObjects().iterator(); i.hasNext();) {
			PersistentObject o = i.next();
			BSControl control = (BSControl) o;
			int num = control instanceof Container ? ((Container) control).getObjectManager().size() : 1;
			// 页面对象数量上限
			if (existingCount + num > 11) {
				batch.clear();
				break;
			}
			existingCount += num;
			int left = control.left;
			int top = control.top;
			// Skin models are not pasted; their paths are parsed into the existing skin view and
			// added as a PageListAction, or skipped when there is no skin view.
			if (control instanceof PageContainerSkinModel) {
				PageContainerSkinView view = pageView.getPageContainerSkinView();
				if (view != null) {
					List<HandDrawnPath> adds = PageContainerSkinView.parsePaths(view,
							((PageContainerSkinModel) control).f_pnt);
					if (adds != null && adds.size() > 0) {
						PageListAction command = new PageListAction(view, view.getModel(), adds);
						batch.add(command);
					}
				}
				continue;
			}
			// For a photo frame or photo container, the existing frame and container views each
			// get a Callback with their layoutText result before the new object is pasted.
			if (control instanceof PhotoFrameModel) {
				PhotoFrameView frameView = PhotoFrameHelper.getFrameView();
				if (frameView != null) {
					BSControl clear = frameView.layoutText(); 
					Callback cmd = new Callback(clear, frameView);
					batch.add(cmd);
				}
				PhotoContainerView containerView = PhotoFrameHelper.getContainerView();
				if (containerView != null) {
					BSControl clear = containerView.layoutText(); 
					Callback cmd = new Callback(clear, containerView);
					batch.add(cmd);
				}
				PasteObjectCommand command = new PasteObjectCommand(pageView, control, left, top);
				batch.add(command);
				continue;
			}
			if (control instanceof PhotoContainerModel) {
				PhotoFrameView frameView = PhotoFrameHelper.getFrameView();
				if (frameView != null) {
					BSControl clear = frameView.layoutText();
					Callback cmd = new Callback(clear, frameView);
					batch.add(cmd);
				}
				PhotoContainerView containerView = PhotoFrameHelper.getContainerView();
				if (containerView != null) {
					BSControl clear = containerView.layoutText();
					Callback cmd = new Callback(clear, containerView);
					batch.add(cmd);
				}
				PasteObjectCommand command = new PasteObjectCommand(pageView, control, left, top);
				batch.add(command);
				continue;
			}
			// Any other object is pasted at its template position, after scaling.
			PasteObjectCommand command = new PasteObjectCommand(pageView, control, left, top);
			batch.add(command);
		}
	}

	/**
	 * 复制数据页内的资源文件
	 * 
	 * @param container 数据
	 * @param templateDataDir 模板资源路径
	 */
	private static void copyResources(final Container container, String templateDataDir) {
		if (container == null) {
			return;
		}
		// Recurses into child containers using the same template directory.
		Collection<PersistentObject> objects = container.getObjectManager().getObjects();
		Iterator<PersistentObject> iterator = objects.iterator();
		while (iterator.hasNext()) {
			PersistentObject object = iterator.next();
			String classname = object.getClassName();
			// 检查是否含有资源文件
			String modelUriFields = ObjectTypes.modelUriFields.get(classname);
			if (!StringUtils.isBlank(modelUriFields)) {
				String[] uri2Fields = modelUriFields.split(";");
				if (uri2Fields != null && uri2Fields.length > 0) {
					for (String field : uri2Fields) {
						try {
							String rawPath = (String) object.getProperty(field);
							// The file name is taken from the resolved path. The new path keeps
							// everything up to the last "@@" and adds "/", the first three UUID
							// characters, "/", the UUID and the old extension. E.g.
							// "p@@/old/img.png" with a UUID starting "1a2" becomes
							// "p@@/1a2/<uuid>.png".
							if (Paths.isRelativelyPath(rawPath)) {
								String imagePath = Paths.getRealPath4RelativelyPath(rawPath);
								if (!StringUtils.isBlank(imagePath)) {
									int _i = imagePath.lastIndexOf("/");
									if (++_i < imagePath.length()) {
										imagePath = imagePath.substring(_i);// 文件名
									}
									// 新源路径
									String docResid = UUID.randomUUID().toString();
									String rootDir = docResid.substring(0, 3);
									rawPath = rawPath.substring(0, rawPath.lastIndexOf("@@")+2)+ //
											"/" + rootDir + "/" + docResid;
									int extensionIndex = imagePath.lastIndexOf(".");
									String extension = "";
									if (extensionIndex != -1) {
										extension = imagePath.substring(extensionIndex);
									}
									rawPath += extension;
									String newConfigPath = Paths.getRealPath4RelativelyPath(rawPath);
									// 复制新源文件
									File oldConfigFile = new File(templateDataDir + "/" + imagePath);
									// The file is copied only when the template holds it, but the
									// property is rewritten either way.
									if (oldConfigFile.exists()) {
										FileUtils.copyFileChecked(oldConfigFile.getAbsolutePath(), newConfigPath);
									}
								}
								object.setProperty(field, rawPath);
							} else if (rawPath.startsWith("/")) {
								rawPath = templateDataDir + "/" + rawPath;
								object.setProperty(field, rawPath);
							}
						} catch (Exception e) {
						}
					}
					// Runs after the fields are rewritten, and only for classes that have resource
					// fields.
					if (object != null && object instanceof ResourceCopyable) {
						((ResourceCopyable) object).copyResource();
					}
				}
			}
			// 复制容器内资源
			if (object instanceof Container) {
				copyResources((Container) object, templateDataDir);
			}
		}
	}

	/**
	 * The keys "documentid", "categorys" and "activi" must match fromJson. price, currency,
	 * content, builtIn, basePath and photoAreaCount are not written, and null categories become an
	 * empty array.
	 */
	public final String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("sort", this.sort);
			json.put("id", this.id);
			json.put("name", this.name);
			json.put("documentid", this.documentId);
			json.put("version", this.version);
			json.put("categorys", this.categories != null ? new JSONArray(Arrays.asList(this.categories)) : new JSONArray());
			json.put("dataFile", this.dataFile);
			json.put("prevId", this.prevId);
			json.put("nextId", this.nextId);
			json.put("first", this.first);
			json.put("last", this.last);
			json.put("activi", this.active);
			json.put("backgroundId", this.backgroundId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Blank input, or any missing key, gives null and registers nothing. On success the item is
	 * marked loaded and added to ThemeManager as a side effect.
	 */
	public static PageDocument fromJson(String json) {
		PageDocument doc = null;
		if (!StringUtils.isBlank(json)) {
			PageDocument item = new PageDocument();
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
				item.sort = jsonObject.getInt("sort");
				item.id = jsonObject.getString("id");
				item.name = jsonObject.getString("name");
				item.documentId = jsonObject.getString("documentid");
				item.version = jsonObject.getString("version");
				item.dataFile = jsonObject.getString("dataFile");
				item.prevId = jsonObject.getString("prevId");
				item.nextId = jsonObject.getString("nextId");
				item.first = jsonObject.getBoolean("first");
				item.last = jsonObject.getBoolean("last");
				item.active = jsonObject.getBoolean("activi");
				item.backgroundId = jsonObject.getString("backgroundId");

				JSONArray jsonCategory = jsonObject.getJSONArray("categorys");
				if (jsonCategory != null) {
					String[] categorys = new String[jsonCategory.length()];
					for (int i = 0; i < jsonCategory.length(); i++) {
						categorys[i] = jsonCategory.getString(i);
					}
					item.categories = categorys;
				}
				item.loaded = true;
				ThemeManager.getInstance().addPageThemeItem(item);
				doc = item;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return doc;
	}

	public final int getPhotoAreaCount() {
		return photoAreaCount;
	}

	public final void setPhotoAreaCount(int photoAreaCount) {
		this.photoAreaCount = photoAreaCount;
	}

	public final String getBasePath() {
		return basePath;
	}

	public final void setBasePath(String basePath) {
		this.basePath = basePath;
	}
}
