/*
 * Holds extracted or shared texts and pictures in a static container. The container is loaded
 * lazily from the clipboard folder's XML file and rewritten there after every change. New items
 * are placed in one preview column ordered by arrival. Each change saves, then clears the
 * temporary preview view so it is redrawn. load, getContainer and save are synchronized on the
 * class, while the add and remove paths call them without holding that lock around the whole
 * change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.clipboard.ClipboardData;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.object.model.TempTxtObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The extract clipboard: texts and pictures extracted from pages or sent by other apps wait here
 * (kept in extract.xml of the clipboard folder) until they are placed on a page. Each item gets
 * the next place of the preview column.
 */
public final class ClipboardPreviewHelper {
	public static ClipboardData page;

	private ClipboardPreviewHelper() {
	}

	private static String dataPath() {
		return Paths.clipboardPath() + "/extract.xml";
	}

	public static synchronized void load() {
		ClipboardData data = new ClipboardData();
		// The reader fills a fresh container that is published only when loading ends, so a
		// half-loaded container is never seen.
		new ClipboardXmlReader(data).load(dataPath());
		page = data;
	}

	public static synchronized ClipboardData getContainer() {
		if (page == null) {
			load();
		}
		return page;
	}

	public static synchronized void save() {
		if (page == null || page.getObjectManager() == null) {
			return;
		}
		// The file is one objectClipboard element wrapped around the text of each object, written
		// as UTF-8.
		StringBuffer data = new StringBuffer("<objectClipboard>\r\n");
		ClipboardActions.appendObjectText(data, page.getObjectManager());
		data.append("</objectClipboard>");
		// The folder is created first so the write does not fail on a first save. A failed write
		// is only printed.
		new File(Paths.clipboardPath()).mkdirs();
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(dataPath()));
			bos.write(data.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bos != null) bos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The preview place for the next item: one column, each item a thumbnail height and a gap
	 * below the one before.
	 */
	public static int[] getItemPosition(BSControl control) {
		// The index is the count of items already held, so this must run before the item joins the
		// container. Example: the third item (index 2) sits at thumbnailPadding + 2 *
		// (thumbnailHeight + thumbnailGap).
		int index = getContainer().getObjectManager().getObjects().size();
		int step = ClipboardImageUtil.thumbnailHeight + ClipboardImageUtil.thumbnailGap;
		return new int[] { ClipboardImageUtil.thumbnailPadding, ClipboardImageUtil.thumbnailPadding + index * step };
	}

	public static void removeItem(BSControl control) {
		if (control == null) {
			return;
		}
		getContainer().getObjectManager().removeControl(control);
		save();
		updatePreview();
	}

	public static void restoreItem(BSControl control) {
		if (control == null) {
			return;
		}
		// The item is attached again only if it is absent, which avoids a duplicate entry. The
		// parent field is cleared before setParent.
		if (!getContainer().getObjectManager().getObjects().contains(control)) {
			control.parent = null;
			control.setParent(getContainer());
		}
		save();
		updatePreview();
	}

	public static void updatePreview() {
		ClipboardImageUtil.clearTemporaryView();
	}

	private static void addItem(BSControl control, String title, String source) {
		control.tmp_name = title;
		control.tmp_uri = source;
		control.tmp_time = System.currentTimeMillis();
		// Position is taken before setParent adds the item, which keeps the index equal to its
		// place in the column.
		int[] position = getItemPosition(control);
		control.temp_left = position[0];
		control.temp_top = position[1];
		control.setParent(getContainer());
		save();
		updatePreview();
	}

	/**
	 * A text sent by another app (title, source address, its text).
	 */
	public static void addText(Context context, String source, String title, String text, String location, int type,
			Bitmap thumbnail, String extra, String tag) {
		TempTxtObject item = new TempTxtObject();
		item.tmp_txt = text;
		item.tmp_type = type;
		item.width = 200;
		item.height = 48;
		if (thumbnail != null) {
			// The thumbnail is stored under the item's id at its own size.
			ClipboardImageUtil.saveThumbnail(thumbnail, item.id, thumbnail.getWidth(), thumbnail.getHeight(),
					Bitmap.CompressFormat.PNG);
		}
		addItem(item, title, source);
	}

	/**
	 * A picture sent by another app; it is stored as a file in the clipboard's image folder.
	 */
	public static void addImage(Context context, String source, String title, Bitmap bitmap, String location, int type,
			String extra, String tag) {
		File dir = new File(ClipboardImageUtil.getTempImageDir());
		dir.mkdirs();
		// The file name comes from the current time in milliseconds. If writing fails, the picture
		// is not added.
		File file = new File(dir, System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			try {
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
		addImageFile(context, source, title, file.getAbsolutePath(), location, type, extra, tag);
	}

	public static void addImageFile(Context context, String source, String title, String path, String location, int type,
			String extra, String tag) {
		HandyNoteImageObject item = new HandyNoteImageObject();
		item.imageUri = path;
		int[] size = ImageUtil.readImageSize(path);
		// If the size cannot be read (0 or less), each side falls back to the object's initial
		// width or height.
		item.width = size[0] > 0 ? size[0] : HandyNoteImageObject.INIT_WIDTH;
		item.height = size[1] > 0 ? size[1] : HandyNoteImageObject.INIT_HEIGHT;
		item.tmp_type = type;
		addItem(item, title, source);
	}

	/**
	 * Moves the chosen objects of a page into the extract clipboard, as one undoable step.
	 */
	public static void extract(Context context, String pageId, String pageTitle, List<SelectableView> views) {
		if (views == null || views.isEmpty()) {
			return;
		}
		CommandBatch batch = new CommandBatch();
		for (SelectableView view : views) {
			// Only views with a layoutText are extracted, and the others are ignored.
			if (view != null && view.layoutText() != null) {
				batch.add(new InsertImageAction(view.layoutText(), view));
			}
		}
		// Nothing is pushed when no view qualified, so the history never gets an empty step.
		if (!batch.isEmpty()) {
			CommandHistory.getDefault().push(batch);
			updatePreview();
		}
	}
}
