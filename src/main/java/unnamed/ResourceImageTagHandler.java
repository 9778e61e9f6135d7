/*
 * Resolves an image element's src by searching it for one of three path markers and inserts the
 * matching resource at the tag's start. Handwritten characters become a HandwritingImageSpan over
 * a replacement character. Symbols and other images become MediaResource entries handed to
 * insertSymbol or insertImage with the container. A src containing none of the markers adds
 * nothing.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

public final class ResourceImageTagHandler extends TagHandler {

	public WordProccessContainer container;

	/**
	 * 构造
	 * 
	 * @param c
	 */
	public ResourceImageTagHandler(WordProccessContainer c) {
		container = c;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isBlock() {
		return false;
	}

	private final static String handwriteDirFlag = "/appbody/fileSystem/docs/resource/handwriting/";
	private final static String symbolDirFlag = "/appbody/fileSystem/handyNote/systemResource/symbol/";
	private final static String commonDirFlag = "/appbody/fileSystem/docs/resource/";

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		
		// Nothing is inserted without a container.
		if (container == null) {
			return;
		}
		
		// src is used without a null check, so the tag must carry a src attribute.
		String src = tag.getAttribute("src");
		int srcIdx = 0;

		// The common marker is a prefix of the handwriting marker, so this check must run first. A
		// handwriting path not ending in character falls through to the generic image branch.
		srcIdx = src.indexOf(handwriteDirFlag);
		if (srcIdx != -1 && src.endsWith("character")) { //汉字

			srcIdx = srcIdx + handwriteDirFlag.length();

			// E.g. a tail of xy/zcharacter becomes /xy/zcharacter and then
			// @@handwriting@@/xy/zcharacter.
			String character = src.substring(srcIdx);

			if (!character.startsWith("/")) {
				character = '/' + character;
			}
			character = "@@handwriting@@" + character;

			tagText.append("\uFFFC");
			// The span covers exactly the one replacement character just appended.
			tagText.setSpan(
					new HandwritingImageSpan(ScreenManager.getContext(), null, character), start, start + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return;
		}

		srcIdx = src.indexOf(symbolDirFlag);
		if (srcIdx != -1) { //符号
			srcIdx = srcIdx + symbolDirFlag.length();
			String character = src.substring(srcIdx);

			character = "@@symbol@@" + character;
			// The tail after the symbol marker, tagged with @@symbol@@, is turned into a file path
			// by Paths.getSymbolFile.
			character = Paths.getSymbolFile(character);

			MediaResource mr = new MediaResource();
			mr.type = MediaResource.ResourceType.symbol;
			mr.filePath = character;

			MediaResource.insertSymbol(container, tagText, start, mr);
			return;
		}

		srcIdx = src.indexOf(commonDirFlag);
		if (srcIdx != -1) { //其他图

			srcIdx = srcIdx + commonDirFlag.length();
			String filePath = src.substring(srcIdx);
			// Joins the external storage root and the tail with exactly one slash: a root of base
			// and a tail of /img/a.png give base/img/a.png.
			String basePath = FormatConfig.getExternalStorageDirectory();
			if (!basePath.endsWith("/")) {
				basePath = basePath + "/";
			}
			if (filePath.startsWith("/")) {
				filePath = filePath.substring(1);
			}
			filePath = basePath + filePath;

			MediaResource mr = new MediaResource();
			mr.type = MediaResource.ResourceType.image;
			mr.filePath = filePath;

			MediaResource.insertImage(container, tagText, start, mr);
			return;
		}

	}

}
