/*
 * Static helpers that rework saved note pages. resizePage loads a page file if needed and, when
 * its fixed size differs from the screen, scales every control through scaleContainer. It then
 * writes the page and its .bitmap file back. convertHtmlAndSave turns HTML text in word-processing
 * containers into plain text plus encoded spans, and rewrites the page file if anything changed.
 * rewriteResourcePaths builds model objects for elements with relative resource paths, lets them
 * copy their resources and substitutes the new paths into the XML text. ScaledPoints parses and
 * rescales one serialized doodle stroke.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.util.Base64;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.TopContainer;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinModel;
import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxModel;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PageUtils {

	/**
	 * 页面自适应
	 */
	public static void resizePageFile(String pageFilePath) {
		resizePage(pageFilePath, null);
	}

	/**
	 * 页面自适应
	 */
	public static void resizePage(String pageFilePath, Page page) {
		// A blank path returns at once, even when an already loaded page is passed in, because the
		// path is also the write target.
		if (StringUtils.isBlank(pageFilePath)) {
			return;
		}

		if (page == null) { // 初始化页面
			page = new Page();
			DefaultPageLoader loader = new DefaultPageLoader(page);
			loader.loadPageFile(pageFilePath);
		}

		int[] pageSize = new int[] { page.fixedWidth, page.fixedHeight };
		// Pages under 100 px on either side are left untouched, which also keeps a zero size out
		// of the division below.
		if (pageSize[0] < 100 || pageSize[1] < 100) {
			return;
		}

		int[] svs = null;
		Context ctx = ScreenManager.getContext();
		// Falls back to the theme manager's context when ScreenManager has none.
		if (ctx == null) {
			svs = ScreenManager.getScreenSize(ThemeManager.getInstance().context);
		} else {
			svs = ScreenManager.getScreenSize(ctx);
		}

		// For a 720x1280 page on a 1080x1920 screen both factors are 1.5. Width, height and the
		// fixed size are then set to the screen size, so a later call finds them equal and changes
		// nothing.
		if (svs[0] != pageSize[0] || svs[1] != pageSize[1]) { // need to resize
			scaleContainer(page, svs[0] * 1f / pageSize[0] * 1f, svs[1] * 1f / pageSize[1] * 1f);
			page.width = svs[0];
			page.height = svs[1];
			page.fixedWidth = svs[0];
			page.fixedHeight = svs[1];

			// The first string of toXML2 overwrites the page file and the second goes to the
			// .bitmap file next to it.
			String[] files = page.toXML2();
			String bitmapPath = (pageFilePath + ".bitmap");
			PageFileHelper.writeFile(files[0], pageFilePath);
			PageFileHelper.writeFile(files[1], bitmapPath);
		}
	}

	/**
	 * container 尺寸调整为scaleX,scaleY倍
	 */
	public static void scaleContainer(Container container, float scaleX, float scaleY) {
		if (container == null) {
			return;
		}
		// Only direct children are visited here. A nested Container is scaled by the recursive
		// call at the end of its iteration, so the whole tree gets the same factors.
		List<PersistentObject> own = container.getObjectManager().getObjects();
		for (PersistentObject monnpo : own) {
			if (monnpo instanceof BSControl) {
				BSControl nncon = ((BSControl) monnpo);
				// A CheckBoxModel keeps its position and size.
				if (monnpo instanceof CheckBoxModel) { // CheckBoxModel不处理
					continue;
				}

				// Text scale is set to the factors rather than multiplied, and only for non-empty
				// text; a container with empty text keeps its previous textScaleX and textScaleY.
				if (monnpo instanceof WordProccessContainer) {
					String content = ((WordProccessContainer) monnpo).word;
					if (!StringUtils.isBlank(content)) {
						((WordProccessContainer) monnpo).textScaleX = scaleX;
						((WordProccessContainer) monnpo).textScaleY = scaleY;
					}
				}

				// Each value is rounded on its own: for example, left 10 and width 33 at scale 1.5
				// give 15 and 50, since 49.5 rounds up.
				int w = Math.round(nncon.width * scaleX);
				int h = Math.round(nncon.height * scaleY);
				int l = Math.round(nncon.left * scaleX);
				int to = Math.round(nncon.top * scaleY);

				nncon.left = l;
				nncon.top = to;
				nncon.width = w;
				nncon.height = h;

				// 涂鸦序列化特殊处理
				if (nncon instanceof PageContainerSkinModel) {
					PageContainerSkinModel cs = ((PageContainerSkinModel) nncon);
					// f_pnt is decoded by ZipUtils into a list of strokes separated by ';'. Each
					// stroke is rescaled, and the list is stored again as Base64 of the compressed
					// text.
					String s = ZipUtils.decodeZippedString(cs.f_pnt);
					if (!StringUtils.isBlank(s)) {
						// The trailing ';' is dropped so split gives no empty last stroke; the
						// rebuilt string ends with ';' again.
						if (s.endsWith(";")) {
							s = s.substring(0, s.length() - 1);
						}
						String[] points = s.split(";");
						StringBuffer sb = new StringBuffer();
						for (String point : points) {
							// A stroke that fails to parse is logged and appended unchanged, so
							// one bad stroke does not drop the rest.
							try {
								ScaledPoints ps = new ScaledPoints(point, scaleX, scaleY);
								point = ps.toString();
							} catch (Exception e) {
								e.printStackTrace();
							}
							sb.append(point + ";");
						}
						cs.f_pnt = Base64.encodeToString(ZipUtils.compressString(sb.toString()),
								Base64.DEFAULT);
					}
				}

				// 如果是Container继续
				if (nncon instanceof Container) {
					scaleContainer(((Container) nncon), scaleX, scaleY);
				}
			}
		}
	}

	/** 转换 HTML，并存储数据 */
	public static void convertHtmlAndSave(TopContainer root, String path) {
		if (root == null) {
			return;
		}
		List<PersistentObject> objects = null;
		if (root.getObjectManager() != null) {
			objects = root.getObjectManager().getObjects();
		}
		boolean changed = false;
		if (objects != null && objects.size() > 0) {
			for (PersistentObject object : objects) {
				boolean _changed = false;
				// Follows one chain per top-level object. A WordProccessContainer is converted, a
				// Container is replaced by its first child and checked again, and anything else
				// ends the loop; later children of a nested Container are not visited.
				while (true) {
					if (object instanceof WordProccessContainer) {
						WordProccessContainer wp = (WordProccessContainer) object;
						if (wp == null || wp.htmlSrc == null || wp.htmlSrc.length() <= 0) {
							break;
						}

						BasicNoteTagHandlers handler = new BasicNoteTagHandlers(wp);
						Spannable spanned = handler.parse(wp.htmlSrc);
						if (spanned == null || spanned.length() <= 0) {
							break;
						}

						String content = spanned.toString();
						String spans = SpanCodec.encodeSpans(spanned);

						wp.word = content;
						wp.spans = spans;
						// htmlSrc is cleared so a later call sees it empty and skips this
						// container, which makes the conversion happen once.
						wp.htmlSrc = "";

						_changed = true;
					} else if (object instanceof Container) {
						List<PersistentObject> objects2 = null;

						if (((Container) object).getObjectManager() != null) {
							objects2 = ((Container) object).getObjectManager().getObjects();
						}

						if (objects2 != null && objects2.size() > 0) {
							// 只继续检查第一个子对象
							Iterator<PersistentObject> iterator = objects2.iterator();
							if (iterator.hasNext()) {
								object = iterator.next();
								continue;
							}
						}
					}

					break;
				}

				changed = changed || _changed;
			}
		}
		// Only the first string of toXML2 is written, and only when some container was converted
		// and a path was given; root is changed in memory either way.
		if (changed && path != null) {
			String[] files = root.toXML2();
			if (files != null && files.length > 0) {
				PageFileHelper.writeFile(files[0], path);
			}
		}
	}

	/**
	 * 该方法复制相对路径引用的资源，并替换字符串中的相应路径
	 * 
	 * @param path
	 *            : 文件路径
	 * @param xmlstr
	 *            ：要修改的字符串
	 * @param pp
	 *            ：已经抽取出来的结构体
	 * @return 修改后的字符串
	 */
	public static String rewriteResourcePaths(String path, String xmlstr, ParsedPage pp) {
		// Returns null for a null page or XML string or a blank path; otherwise returns xmlstr,
		// whether or not it was modified.
		if (pp == null || xmlstr == null || StringUtils.isBlank(path)) {
			return null;
		}
		boolean changed = false;
		File file = new File(path);
		Iterator<XmlElement> iterator = pp.elements.iterator();
		while (iterator.hasNext()) {
			XmlElement elem = iterator.next();

			String mClass = elem.key;
			// An element is handled only when its class is a known model class with an entry in
			// modelUriFields, a ';'-separated list of field names matched to the element's values
			// by position.
			if (!ObjectTypes.isModelClass(mClass)) {
				continue;
			}
			String uriProperties = ObjectTypes.modelUriFields.get(mClass);
			if (StringUtils.isBlank(uriProperties)) {
				continue;
			}

			String[] properties = uriProperties.split(";");
			String[] values = elem.getValues();
			// values must line up with properties by index, so a count mismatch skips the element.
			if (values == null || values.length != properties.length) {
				continue;
			}

			BSControl model = null;
			try {
				// The model is built by reflection, calling the first public constructor with no
				// arguments; any failure is logged and skips the element.
				Class<?> cls = Class.forName(mClass);
				Constructor<?>[] cons = cls.getConstructors();
				model = (BSControl) cons[0].newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			if (model == null || !(model instanceof ResourceCopyable)) {
				continue;
			}

			try {
				for (int i = 0; i < properties.length; i++) {
					String string = properties[i];
					// Entries for which isNullValue is true are skipped but keep their index, so
					// properties[i] stays paired with values[i].
					if (ObjectTypes.isNullValue(string)) {
						continue;
					}
					String strString = values[i];

					// Only non-blank relative paths are set on the model; other values are left
					// out of the copy.
					if (StringUtils.isBlank(strString) || !Paths.isRelativelyPath(strString)) {
						continue;
					}
					model.setProperty(string, strString);
				}

			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			((ResourceCopyable) model).copyResource();

			// After copyResource, getProperty gives the model's current value for each field. This
			// pass replaces the exact text name="old" with name="new" in xmlstr: for example,
			// img="x.png" becomes img=" plus the new value plus ".
			try {
				for (int i = 0; i < properties.length; i++) {
					String string = properties[i];
					if (ObjectTypes.isNullValue(string)) {
						continue;
					}
					String strString = values[i];

					if (StringUtils.isBlank(strString) || !Paths.isRelativelyPath(strString)) {
						continue;
					}
					String ori = string + "=\"" + strString + "\"";
					String rep = string + "=\"" + (String) model.getProperty(string) + "\"";
					xmlstr = xmlstr.replace(ori, rep);
					// Set for every relative path found, even when the new value equals the old
					// one.
					changed = true;
				}
			} catch (Exception e) {
			}
		}

		// The file at path is rewritten only when at least one replacement was made.
		if (changed) {
			FileUtils.writeStringToFile(file.getAbsolutePath(), xmlstr);
		}

		return xmlstr;
	}

	/**
	 * Parses one stroke of the form type:scale:lineWidth:color:points, where points is a
	 * comma-separated list of x_y pairs. Each x is multiplied by scaleX and each y by scaleY,
	 * while type, scale, lineWidth and color are kept as they are.
	 */
	static final class ScaledPoints {
		public int type = 0;
		public float scale = 0;
		public int lineWidth = 0;
		public int color = 0;
		public String points;

		public ScaledPoints(String pointsString, float scaleX, float scaleY) throws Exception {
			// A blank string leaves the defaults, and toString then gives 0:0.0:0:0:null.
			if (StringUtils.isBlank(pointsString)) {
				return;
			}
			String[] parts = pointsString.split(":");
			// Exactly five fields are needed, so any extra ':' throws.
			if (parts.length != 5) {
				throw new Exception("params is error:" + pointsString);
			}
			// type:scale:lineWidth:color:points
			type = Integer.parseInt(parts[0]);
			scale = Float.parseFloat(parts[1]);
			lineWidth = Integer.parseInt(parts[2]);
			color = Integer.parseInt(parts[3]);
			points = parts[4];
			if (points == null || points.length() <= 0) {
				throw new Exception("points is error:" + pointsString);
			}

			List<PathPoint> pointsL = new ArrayList<PathPoint>();
			if (points.endsWith(",")) {
				points = points.substring(0, points.length() - 1);
			}
			String[] tokens = points.split(",");
			String[] coo = null;
			float _x = 0, _y = 0;
			for (String xy : tokens) { // PathPoint
				coo = xy.split("_");
				if (coo.length != 2) {
					throw new Exception("points is error2:" + pointsString);
				}
				_x = Float.parseFloat(coo[0]);
				_y = Float.parseFloat(coo[1]);
				// Example: point 10_20 with scaleX 1.5 and scaleY 2 becomes 15 and 40, which are
				// then formatted by NumberUtil.formatFloat.
				_x = (_x - 0f) * scaleX;
				_y = (_y - 0f) * scaleY;

				pointsL.add(new PathPoint(_x, _y));
			}
			// 序列化
			if (pointsL != null) {
				StringBuffer sb = new StringBuffer();
				for (PathPoint pp : pointsL) {
					sb.append(NumberUtil.formatFloat(pp.x));
					sb.append("_");
					sb.append(NumberUtil.formatFloat(pp.y));
					sb.append(",");
				}
				// The rebuilt list ends with ',' here; toString removes it.
				points = sb.toString();
			} else {
				points = null;
			}

		}

		@Override
		public String toString() {
			// Trims the trailing ',' from points itself, so repeated calls return the same string.
			if (points != null && points.endsWith(",")) {
				points = points.substring(0, points.length() - 1);
			}
			return type + ":" + scale + ":" + lineWidth + ":" + color + ":" + points;
		}

	}
}
