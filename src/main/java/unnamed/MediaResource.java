/*
 * Describes a media resource and inserts resources into a container's text. Each insert method
 * checks its input and builds an image, icon or checkbox model sized from the file or the nearby
 * text. It places the model 100 below the parent's height, sets the container as its parent,
 * appends the U+FFFC object character and spans it with an ObjectSpan carrying the model's id and
 * size. resolveFilePath derives a prefixed sibling path for an existing file.
 */
package unnamed;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxModel;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;

import java.io.File;

/**
 * <Pre>
 * 媒体相关信息的辅助处理类
 */
public final class MediaResource {


	public enum ResourceType{
		handwriting,//手写
		image,//图片
		symbol,//符号
		syncAudio,//同步录音
		media,//媒体
		video,//视频
		audio,//录音
		file,//附件
		pagePreviewImg,//preview image of this page

		hnf
	}

	public ResourceType type; // 资源类型

	public String title;
	public String label;
	public String filePath;
	public String fileName;
	/** Hex MD5 of the resource's data, as Evernote names a resource in its ENML. */
	public String hash;
	/** The resource's MIME type, e.g. image/png. */
	public String mimeType;

	/**
	 * <Pre>
	 * 在原文件所在目录下生成以afterword为前缀的文件路径
	 * path为null或文件不存在时返回null
	 */
	public static String resolveFilePath(String afterword, String path) {

		//Pre check
		String rst = null;
		// A null path, or a file that does not exist, yields null.
		if(path == null)
			return rst;
		File origin = new File(path);
		if(!origin.exists())
			return rst;

		//get format
		String originName = origin.getName();
		// A .character file maps to a .png name and a HandyNote MIME type to .zip; other names are
		// kept. With afterword "thumb_" and /notes/a.jpg, the parent /notes is joined with
		// thumb_a.jpg.
		String format = FileUtils.getFileExtension(originName);
		String baseName = StringUtils.removeSuffix(format, originName);

		//end by handynote format
		if(originName.endsWith(".character")){
			originName = baseName + ".png";
		}else if(FormatConfig.isHandyNoteMimeType(originName)){
			originName = baseName + ".zip";
		}

		afterword = afterword + originName;
		rst = FileUtils.joinPath(origin.getParent(), afterword);

		return rst;
	}

	/**
	 * 插入图片<br />
	 * 校验图片文件并读取图片大小，大小无效时不插入；<br />
	 * 在内容末尾追加换行和对象占位符，并在start + 1处设置图片的ObjectSpan
	 */
	public static void insertImage(WordProccessContainer parent, SpannableStringBuilder content, int start, MediaResource resource) {
		// Anything but a non-null image resource with a non-null parent and content is ignored,
		// leaving content unchanged.
		if( !(parent != null && content != null && resource != null && resource.type == ResourceType.image) ) return;

		// 开始插入
		String filePath = resource.filePath;
		File imageFile = new File(filePath);
		if( !imageFile.exists() ) return;

		int template;
		int[] imageSize = ImageUtil.readImageSize(filePath);
		// A size with a zero side, or a non-positive product, stops the insert.
		if( imageSize[0] * imageSize[1] <= 0 ) return;

		int parentWidth = parent.width;
		int parentHeight = parent.height;
		int[] appWxHSize = ScreenManager.getScreenSize(ScreenManager.getApplication());
		// Width is capped at half the parent and half the screen, and height is scaled to keep the
		// ratio. Parent 800, screen 1080 and a 1200x900 image give maxImgWidth 400, ratio 1/3 and
		// 400x300. A 300x200 image stays 300x200.
		int maxImgWidth = Math.min(Math.round(parentWidth / 2.0f), Math.round(appWxHSize[0] / 2.0f));
		int iWidth = Math.min(imageSize[0], maxImgWidth);
		float ratio = iWidth * 1.0f / (imageSize[0] * 1.0f);
		int iHeight = Math.round(imageSize[1] * ratio);

		// The object's top is set 100 past the parent's height.
		template = parentHeight + 100;

		int iLeft = 0;

		HandyNoteImageObject image = new HandyNoteImageObject();
		image.setProperty("imageUri", filePath);
		image.setProperty("Transparency", 255);
		image.setProperty("rotation", 0);
		image.setProperty("left", iLeft);
		image.setProperty("top", template);
		image.setProperty("width", iWidth);
		image.setProperty("height", iHeight);
		image.setProperty("angle", 0);
		image.setProperty("layer", 0);
		image.setParent(parent);

		// A newline and then the placeholder are appended at the content's end, but the span goes
		// to start + 1. The span sits on the placeholder only when start equals the content length
		// before the call.
		content.append("\n");
		int coPosition = start + 1;

		content.append("\ufffc");

		ObjectSpan imageSpan = new ObjectSpan(image.id, null, (byte) 0);
		imageSpan.setWidth(image.width);
		imageSpan.setHeight(image.height);
		imageSpan.setStart(coPosition);
		// Exclusive-exclusive keeps text typed at either edge out of the span.
		content.setSpan(imageSpan, coPosition, coPosition + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * <Pre>
	 * 插入符号
	 */
	public static void insertSymbol(WordProccessContainer parent, SpannableStringBuilder content, int start, MediaResource resource) {
		// Only an existing symbol file with a positive size is inserted.
		if( !(parent != null && content != null && resource != null && resource.type == ResourceType.symbol) ) return;

		// 开始插入
		String filePath = resource.filePath;
		File imageFile = new File(filePath);
		if( !imageFile.exists() ) return;

		int template;
		int[] imageSize = ImageUtil.readImageSize(filePath);
		if( imageSize[0] * imageSize[1] <= 0 ) return;

		int parentWidth = parent.width;
		int parentHeight = parent.height;

		// 开始测量高度
		EditorHelper.load();
		// The symbol is square and sized to the line height of the character before the cursor.
		// That uses the default font size unless an AbsoluteSizeSpan covers that character.
		int a = EditorHelper.getDefaultFontSize();
		AbsoluteSizeSpan[] aspans = null;
		int b = start > 0 ? start - 1 : 0; // 符号的高度取自光标前的字符
		Paint measurer;
		if( content == null )
			b = 0;
		else {
			if( b >= 0 && b < content.length() )
				aspans = content.getSpans(b, b + 1, AbsoluteSizeSpan.class);
			// At the very end the empty range at b is queried instead; the first span found wins.
			if( b == content.length() )
				aspans = content.getSpans(b, b, AbsoluteSizeSpan.class);
			if( aspans != null && aspans.length > 0 )
				a = aspans[0].getSize();
			measurer = new Paint();
			measurer.setTextSize(a);
			Paint.FontMetrics fm = measurer.getFontMetrics();
			// Height is the ascent-to-descent distance rounded up, and never below 32.
			b = (int) Math.ceil(fm.descent - fm.ascent); // 符号的高度
			if( b < 32 )
				b = 32;
		}
		
		template = parentHeight + 100;
		int iWidth = b > 0 ? b : 48;
		int iHeight = b > 0 ? b : 48;
		int iLeft = 0;

		HandyNoteIconObject icon = new HandyNoteIconObject();
		// The icon refers to its file through the URI from Paths.genSymbolUri.
		icon.setProperty("iconName", Paths.genSymbolUri(filePath));
		icon.setProperty("iconTransparency", 255);
		icon.setProperty("iconRotation", 0);
		icon.setProperty("left", iLeft);
		icon.setProperty("top", template);
		icon.setProperty("width", iWidth);
		icon.setProperty("height", iHeight);
		icon.setParent(parent);

		// One placeholder is appended at the end and spanned at start..start+1, so start must be
		// the content length before the call.
		content.append("\ufffc");
		ObjectSpan imageSpan = new ObjectSpan(icon.id, null, (byte) 0);
		imageSpan.setWidth(icon.width);
		imageSpan.setHeight(icon.height);
		imageSpan.setStart(start);
		content.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 插入复选框
	 */
	public static void insertCheckBox(WordProccessContainer parent, SpannableStringBuilder content, int start, boolean isChecked) {
		// Only a null parent or null content stops the insert.
		if( !(parent != null && content != null) ) return;

		CheckBoxModel checkboxModel = new CheckBoxModel();
		// ck_state is 1 when checked and 0 otherwise.
		checkboxModel.ck_state = isChecked ? 1 : 0;
		checkboxModel.left = 0;
		checkboxModel.top = parent.height + 100;

		int[] size = CheckBoxView.measureTextBox(content, start, null, 0);
		int w = size[0];
		int h = size[1];
		// If measuring gives a non-positive side, the box falls back to 64x48 dp.
		if( !(w > 0 && h > 0) ){
			// 测量失败时使用默认大小
			w = ScreenInfo.getInstance(ScreenManager.getApplication()).dpToPx(64);
			h = ScreenInfo.getInstance(ScreenManager.getApplication()).dpToPx(48);
		}

		checkboxModel.width = w;
		checkboxModel.height = h;
		checkboxModel.setParent(parent);

		// As with symbols, the span lands on the appended placeholder only when start equals the
		// prior content length.
		content.append("\ufffc");
		ObjectSpan imageSpan = new ObjectSpan(checkboxModel.id, null, (byte) 0);
		imageSpan.setWidth(checkboxModel.width);
		imageSpan.setHeight(checkboxModel.height);
		imageSpan.setStart(start);
		content.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}
