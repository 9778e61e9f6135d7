/*
 * Converts HTML into a HandyNoteSpannableStringBuilder by acting as a SAX ContentHandler. The
 * constructor first collects per-class style spans from the input's <style type="text/css"> blocks
 * into classStyles and keeps the rest of the input as the text to parse. buildSpanned attaches
 * itself to the reader and parses. startElement opens markers or span groups by tag type,
 * characters appends text with whitespace collapsed, and endElement swaps markers for their final
 * spans. After parsing, paragraph spans are trimmed and re-flagged before the builder is returned.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ParagraphStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.handyNote.wordproccess.style.CascadeOrderListSpan;
import com.dorlanex.handyNote.wordproccess.style.OrderListSpan;
import com.dorlanex.handyNote.wordproccess.style.UListSpan;
import com.dorlanex.handyNote.wordproccess.style.UnOrderListSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSQuoteSpan;
import com.dorlanex.handyNote.wordproccess.util.HandyNoteSpannableStringBuilder;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Html数据解析类
 */
final class HtmlStyleHandler implements ContentHandler {
	private HtmlParser.UnknownTagHandler unknownTagHandler;//未定义标签的处理handler
	private HtmlParser.DrawableLoader imageGetter;//图片加载类
	private HandyNoteTextView textView;//内容显示view
	private String cssText;//css text
	/**
	 * Maps a CSS class name, without its leading dot, to the spans declared for it.
	 * parseStyleSheet fills it once, and it is handed to ImageCache whenever a tag that carries a
	 * class attribute opens or closes a span group.
	 */
	Map<String,List> classStyles;//样式使用列表
	private int tagIndex;
	private int counter;
	private HandyNoteSpannableStringBuilder output;//输出的数据
	private XMLReader reader;
	
	/**
	 * @param css html内容
	 * @param imageGetter 图像加载器
	 * @param xmlReader 传入的reader
	 */
	public HtmlStyleHandler(String css, HtmlParser.DrawableLoader imageGetter, HtmlXmlReader xmlReader) {
		tagIndex = -1;
		counter = 0;
		classStyles = new HashMap<String, List>();
		parseStyleSheet(css);
		// The text parsed later is cssText, which is what TextExtract.removeBetween leaves once
		// the style block is taken out, so CSS rules are read only by parseStyleSheet and never
		// appended as characters.
		cssText = TextExtract.removeBetween(css, "<style type=\"text/css\">", "</style>");
		output = new HandyNoteSpannableStringBuilder();
		this.imageGetter = imageGetter;
		// With no handler set, unrecognised tags are ignored in both startElement and endElement.
		unknownTagHandler = null;
		reader = xmlReader;
		// textView stays null, so the image and view-placeholder helpers in startElement receive a
		// null view.
		textView = null;
	}

	/**
	 * 解析CSS样式
	 * @param css html内容
	 */
	private void parseStyleSheet(String css) {
		// On blank input classStyles stays empty.
		if (StringUtils.isBlank(css)) {
			return;
		}
		List ttexts = TextExtract.extractBetween(css, "<style type=\"text/css\">", "</style>", null, true);
		if(ttexts == null || ttexts.size() <=0){
			return;
		}
		for(int z=0;z<ttexts.size();z++){
			css = (String)ttexts.get(z);
			// Each item is expected to hold one ".name{...}" rule; items that contain no "{" are
			// skipped below.
			List calsNames = TextExtract.extractBetween(css, ".", "}", "{", false);
			if(calsNames == null || calsNames.size()<=0){
				continue;
			}
			for(int i=0;i<calsNames.size();i++){
				String classBody = (String)calsNames.get(i);
				if(classBody.startsWith(".")){
					classBody = classBody.substring(1);
				}
				int indexp = classBody.indexOf("{");
				if(indexp==-1){
					continue;
				}
				// className is everything before the first "{" and is not trimmed, so ".title {"
				// yields the key "title " with a trailing space.
				String className = classBody.substring(0, indexp);
				if(classBody ==null)classBody ="";
				else{
					Hashtable tableOH = TextExtract.findIndexes(classBody, "{", 0);
					int startIndex = ((Integer)tableOH.get("index")).intValue();
					int lastIndex = ((Integer)tableOH.get("lastIndex")).intValue();
					if(startIndex>=0 && lastIndex>=0){
						Hashtable tableCH = TextExtract.findIndexes(classBody, "}", lastIndex);
						if(tableCH != null){
							int eIndex = ((Integer)tableCH.get("index")).intValue();
							int eLastIndex = ((Integer)tableCH.get("lastIndex")).intValue();
							if(eIndex>=0 && eLastIndex>=0){
								// The body runs from the end of the "{" match to the start of the
								// following "}" match, or to the end of the string when no "}" is
								// found.
								classBody = classBody.substring(lastIndex, eIndex);
							}else{
								classBody = classBody.substring(lastIndex);
							}
						}else{
							classBody = classBody.substring(lastIndex);
						}
						tableCH.clear();
					}
					tableOH.clear();
				}
				String blocks[] = classBody.split(";");
				List stylish = new ArrayList();
				// The list is stored before it is filled, and a later rule with the same class
				// name replaces the earlier list instead of merging with it.
				classStyles.put(className, stylish);
				for(int k=0;k<blocks.length;k++){
					// Keys and values are trimmed, and a declaration must split into exactly
					// two parts, so any value holding ":" is dropped without error.
					String kv[] = blocks[k].split(":");
					if(kv.length==2){
						String key = kv[0].trim();
						String value = kv[1].trim();
						if(key.equalsIgnoreCase("color")){
							try{
								// Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of
								// colour names; anything else throws IllegalArgumentException and
								// the declaration is dropped.
								int color = Color.parseColor(value);
								stylish.add(new ForegroundColorSpan(color));
							}catch(Exception e){}
						}else if(key.equalsIgnoreCase("background-color")){
							try{
								int color = Color.parseColor(value);
								stylish.add(new BackgroundColorSpan(color));
							}catch(Exception e){}
							
						}else if(key.equalsIgnoreCase("font-size")){
							try{
								// Only a "pt" suffix is stripped, so "12pt" becomes 12, while a
								// value such as "12px" is passed whole to parseIntOr with 14 as
								// its fallback. The true flag makes the size count as dip.
								int index = value.indexOf("pt");
								if(index!=-1){
									value = value.substring(0, index);
								}
								int size = StringUtils.parseIntOr(value, 14);
								stylish.add(new AbsoluteSizeSpan(size,true));//dip
							}catch(Exception e){}
						}else if(key.equalsIgnoreCase("font-family")){
							// font-family is ignored
						}else if(key.equalsIgnoreCase("font-style")){
							try{
								// Only the exact value "italic", in any case, adds a span; any
								// other font-style value adds nothing.
								if(value.equalsIgnoreCase("italic")){
									stylish.add(new StyleSpan( Typeface.ITALIC));
								}
							}catch(Exception e){}
						}else if(key.equalsIgnoreCase("font-weight")){
							try{
								// The value is not examined, so any font-weight declaration adds
								// bold, whatever its value.
								stylish.add(new StyleSpan( Typeface.BOLD));
							}catch(Exception e){}
						}
					}
				}
				
			}
		}
		return;
	}
	
	public final Spanned buildSpanned() {
		// The handler registers itself here so the SAX callbacks below write into output; calling
		// this a second time would parse the same text into the same builder again.
		reader.setContentHandler(this);
		try {
			reader.parse(new InputSource(new StringReader(cssText)));
		}
		catch (IOException e) {
			// Parse errors are rethrown unchecked, so a malformed document aborts the whole
			// conversion and no partial text is returned.
			throw new RuntimeException(e);
		}
		catch (SAXException e) {
			throw new RuntimeException(e);
		}
		//构建Spanned对象
		ParagraphStyle[] chars = output.getSpans(0, output.length(), ParagraphStyle.class);
		
		// A paragraph span that ends in a blank line is shortened by one character. For example, a
		// span over "ab\n\n" from 0 to 4 ends at 3, which leaves the trailing empty line outside
		// it. Spans that become empty are removed, and all others are set again with
		// SPAN_PARAGRAPH.
		for (int i = 0; i < chars.length; i++) {
			int start = output.getSpanStart(chars[i]);
			int end = output.getSpanEnd(chars[i]);
			if (end - 2 >= 0 && output.charAt(end - 1) == '\n' && output.charAt(end - 2) == '\n') {
				end--;
			}
			if (end == start) {
				output.removeSpan(chars[i]);
			}
			else {
				output.setSpan(chars[i], start, end, Spanned.SPAN_PARAGRAPH);
			}
		}
		return output;
	}

	@Override
	public final void setDocumentLocator(Locator locator) {}

	@Override
	public final void startDocument() throws SAXException {}

	@Override
	public final void endDocument() throws SAXException {}

	@Override
	public final void startPrefixMapping(String s, String s1) throws SAXException {}

	@Override
	public final void endPrefixMapping(String s) throws SAXException {}

	/**
	 * 分析html格式
	 * @param namespaceURI	名称空间
	 * @param localName		本地名称
	 * @param qName			区分名称
	 * @param atts			属性
	 */
	@Override
	public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// ImageCache.getTagType maps localName to a numeric tag type. These cases must stay in
		// step with the matching cases in endElement, because each start pushes a marker or group
		// that only its end closes.
		int tagType = ImageCache.getTagType(localName);
		boolean known = true;
		switch (tagType) {
		case 5:
		case 18:
		case 22:
		case 25://带css类的块标签
			// Block tags start on a fresh break and open a span group from the classStyles entry
			// named by the class attribute, which may be absent.
			ImageCache.appendBlockBreak(output);
			ImageCache.beginSpanGroup(output, atts.getValue("class"),this.classStyles);
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11://标题
			ImageCache.appendBlockBreak(output);
			// Tag types 6 to 11 give heading levels 0 to 5; type 8, for example, gives level 2.
			ImageCache.insertSpanMarker(output, new ImageCache.HeadingLevelSpan(tagType - 6));
			break;
		case 12://对齐 
			ImageCache.startAlign(output, atts);
			break;
		case 13:
		case 31://粗体
			ImageCache.insertSpanMarker(output, new ImageCache.BoldMarker());
			break;
		case 14:
		case 16:
		case 32:
		case 33://文本样式处理
			ImageCache.insertSpanMarker(output, new ImageCache.ItalicMarker());
			break;
		case 17:
			// A type-17 tag with a non-blank viewid attribute becomes a view placeholder;
			// otherwise it is treated as an image and loaded through imageGetter.
			String viewProperty = atts.getValue("viewid");
			if(!StringUtils.isBlank(viewProperty)){
				ImageCache.appendViewPlaceholder(output, atts, textView);
			}else{
				ImageCache.appendImage(output, atts, imageGetter, textView);
			}
			break;
		case 19://有序列表
			String tag = atts.getValue("type");
			UListSpan listItemSpan = new OrderListSpan();
			// The type attribute is matched case-insensitively against the exact spelling
			// "casecade"; any other value, or none, gives a plain OrderListSpan.
			if(tag!=null && tag.equalsIgnoreCase("casecade")){
				listItemSpan = new CascadeOrderListSpan();
			}
			ImageCache.startList(output, listItemSpan);
			break;
		case 20://无序列表
			listItemSpan = new UnOrderListSpan();
			ImageCache.startList(output, listItemSpan);
			break;
		case 21://列表条目
			ImageCache.startListItem(output);
			break;
		case 23://锚点
			ImageCache.startLink(output, atts);
			break;
		case 27:
			ImageCache.insertSpanMarker(output, new ImageCache.SubscriptMarker());
			break;
		case 28:
			ImageCache.insertSpanMarker(output, new ImageCache.SuperscriptMarker());
			break;
		case 37:
			ImageCache.appendBlockBreak(output);
			ImageCache.insertSpanMarker(output, new ImageCache.ImageLoader());
			break;
		case 38:
			ImageCache.insertSpanMarker(output, new ImageCache.BigMarker());
			break;
		case 39:
			ImageCache.insertSpanMarker(output, new ImageCache.SmallMarker());
			break;
		case 40:
			ImageCache.startFont(output, atts);
			break;
		case 41:
			ImageCache.insertSpanMarker(output, new ImageCache.MonospaceMarker());
			break;
		case 42:
			ImageCache.insertSpanMarker(output, new ImageCache.UnderlineMarker());
			break;
		case 44:
			ImageCache.insertSpanMarker(output, new ImageCache.StrikeMarker());
			break;
		case 45:
			// Type 45 applies class styles the way the block tags do but adds no break, so it
			// styles text inline.
			ImageCache.beginSpanGroup(output, atts.getValue("class"),this.classStyles);
			break;
		default:
			known = false;
		}
		// Unknown tags end up with known set to false, but nothing is done with them even when a
		// handler is set, so the text inside them is still appended.
		if (!known && unknownTagHandler != null) {
			// 未定义的标签不做处理
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException {
		boolean known = true;
		// Each case closes what startElement opened for the same type; the marker cases use
		// replaceSpan to swap the marker class for the final style span.
		switch (ImageCache.getTagType(localName)) {
		case 5:
		case 18:
		case 22:
		case 25:
			ImageCache.appendBlockBreak(output);
			ImageCache.endSpanGroup(output);
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			ImageCache.appendBlockBreak(output);
			ImageCache.endHeading(output);
			break;
		case 12:
			ImageCache.endAlign(output);
			break;
		case 13:
		case 31:
			ImageCache.replaceSpan(output,ImageCache.BoldMarker.class, new StyleSpan(Typeface.BOLD));
			break;
		case 14:
		case 16:
		case 32:
		case 33:
			ImageCache.replaceSpan(output,ImageCache.ItalicMarker.class, new StyleSpan(Typeface.ITALIC));
			break;
		case 15:
			// Type 15 has no start action, and its end only appends a newline.
			ImageCache.appendNewline(output);
			break;
		case 17:
			// The type-17 object was fully inserted at start, so nothing is left to close.
			break;
		case 19:
		case 20:
			// Ordered and unordered lists share the same closing call.
			ImageCache.endUnorderedList(output);
			break;
		case 21:
			ImageCache.endListItem(output);
			break;
		case 23:
			ImageCache.endLink(output);
			break;
		case 27:
			ImageCache.replaceSpan(output,ImageCache.SubscriptMarker.class, new SubscriptSpan());
			break;
		case 28:
			ImageCache.replaceSpan(output,ImageCache.SuperscriptMarker.class, new SuperscriptSpan());
			break;
		case 37:
			ImageCache.appendBlockBreak(output);
			// The ImageLoader marker opened for type 37 becomes a BSQuoteSpan, after a block
			// break.
			ImageCache.replaceSpan(output,ImageCache.ImageLoader.class, new BSQuoteSpan());
			break;
		case 38:
			// Sizes are relative to the surrounding text: 1.25 times for type 38 and 0.8 times for
			// type 39.
			ImageCache.replaceSpan(output,ImageCache.BigMarker.class, new RelativeSizeSpan(1.25F));
			break;
		case 39:
			ImageCache.replaceSpan(output,ImageCache.SmallMarker.class, new RelativeSizeSpan(0.8F));
			break;
		case 40://字体处理
			ImageCache.endFont(output);
			break;
		case 41:
			ImageCache.replaceSpan(output,ImageCache.MonospaceMarker.class, new TypefaceSpan("monospace"));
			break;
		case 42:
			ImageCache.replaceSpan(output,ImageCache.UnderlineMarker.class, new UnderlineSpan());
			break;
		case 44:
			ImageCache.replaceSpan(output,ImageCache.StrikeMarker.class, new StrikethroughSpan());
			break;
		case 45:
			ImageCache.endSpanGroup(output);
			break;
		default:
			known = false;
		}
		if (!known && unknownTagHandler != null) {
			// 未定义的标签不做处理
		}
	}

	@Override
	public final void characters(char ch[], int start, int length) throws SAXException {
		// Whitespace is collapsed the way HTML collapses it: each space or newline becomes one
		// space, and that space is dropped when the previous character is already a space or
		// newline, whether in this chunk or at the end of output. An empty output counts as a
		// newline, so leading whitespace disappears. Tabs are kept as they are. For example, with
		// output ending "ab\n", the chunk "  x\n\ny" appends "x y".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			char c = ch[i + start];
			if (c == ' ' || c == '\n') {
				int k;
				char prev;
				if ((k = sb.length()) == 0) {
					if ((k = output.length()) == 0) {
						prev = '\n';
					}
					else {
						prev = output.charAt(k - 1);
					}
				}
				else {
					prev = sb.charAt(k - 1);
				}
				if (prev != ' ' && prev != '\n') {
					sb.append(' ');
				}
			}
			else {
				sb.append(c);
			}
		}
		output.append(sb);
	}

	@Override
	public final void ignorableWhitespace(char ac[], int i, int j) throws SAXException {}

	@Override
	public final void processingInstruction(String s, String s1) throws SAXException {}

	@Override
	public final void skippedEntity(String s) throws SAXException {}
}
