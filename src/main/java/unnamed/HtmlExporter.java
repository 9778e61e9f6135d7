package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxModel;
import com.dorlanex.handyNote.wordproccess.style.BSLeadingMarginStandardSpan;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteURLSpan;
import com.dorlanex.handyNote.wordproccess.style.LiIndexSpan;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.style.new_OLSpan;
import com.dorlanex.handyNote.wordproccess.style.new_ULSpan;

import java.io.File;
import java.util.List;

public final class HtmlExporter {
	public static String htmlHead = "<html><head><title>Example HandyNote Memo</title></head><body>";
	public static String htmlFoot = "</body></html>";
	// 根据角度旋转图像
	public static String imageStyle = " style=" + "\"CURSOR:hand;image-transform:rotate(angledeg);"
			+ "-moz-transform:rotate(angledeg);"
			+ "-webkit-transform:rotate(angledeg);"
			+ "filter:progid:DXImageTransform.Microsoft.BasicImage(rotation=angle2);\"";
	public static String filterImageStyle = " style=\"CURSOR:hand;" + "filter:progid:DXImageTransform.Microsoft.BasicImage(rotation=angle2);\"";
	public static String cursorStyle = " style=\"CURSOR:hand;\" ";
	public static String scriptHelpers = "<script type=\"text/javascript\"> "
			+ "function showImg(src){try{javascript:android.showImg(src)}catch(e){window.open(src)" + "}};"
			+ "function playAudio(src){try{javascript:android.playAudio(src)}catch(e){window.open(src)" + "}};"
			+ "function playVideo(src){try{javascript:android.playVideo(src)}catch(e){window.open(src)" + "}};</script>";

	/**
	 * Wraps the whole output in a font tag only when attrs is positive, so 0 or a negative value
	 * gives bare markup; resources may be null, in which case media elements are still written but
	 * nothing is collected.
	 */
	public static String toHtml(Container container, Spanned text, int attrs, List<MediaResource> resources) {
		StringBuilder sb = new StringBuilder();
		if (attrs > 0) {
			sb.append("<font size=\"" + attrs + "\">");
		}
		appendParagraphs(container, sb, text, resources);
		if (attrs > 0) {
			sb.append("</font>");

		}
		return sb.toString();
	}

	/**
	 * Splits the text at each point where the set of covering BSAlignmentSpans changes, so each
	 * range has one fixed set; a range covered by any alignment span is wrapped in a div, and when
	 * several cover it the last one in the array decides the text-align value.
	 */
	private static void appendParagraphs(Container container, StringBuilder out, Spanned text, List<MediaResource> resources) {

		int next;
		for (int i = 0, len = text.length(); i < text.length(); i = next) {
			next = text.nextSpanTransition(i, len, BSAlignmentSpan.class);
			BSAlignmentSpan[] spans = text.getSpans(i, next, BSAlignmentSpan.class);
			// 段落的位置判定
			boolean isAligned = false;
			String aligned = " ";
			for (int j = 0; j < spans.length; j++) {
				if (spans[j] instanceof BSAlignmentSpan) {
					spans[j].getAlignment();
					TextLayout.Alignment alignment = spans[j].getAlignment();
					isAligned = true;
					// ALIGN_CENTER gives center, ALIGN_OPPOSITE gives right, and anything else,
					// including normal alignment, gives left.
					if (alignment == TextLayout.Alignment.ALIGN_CENTER) {
						aligned = "style=\"text-align: center;\"";
					} else if (alignment == TextLayout.Alignment.ALIGN_OPPOSITE) {
						aligned = "style=\"text-align: right;\"";
					} else {
						aligned = "style=\"text-align: left;\"";
					}
				}
			}
			// The aligned flag is passed on so the block code treats the range as already inside a
			// container when it turns newlines into breaks.
			if (isAligned)
				out.append("<div " + aligned + ">");
			// 遍历段落
			appendBlockRange(container, out, text, i, next, resources, isAligned);
			if (isAligned)
				out.append("</div>");
		}
	}

	/**
	 * Writes one range with four nested walks over span transitions: leading-margin spans, then
	 * new_ULSpan, new_OLSpan and ListItemSpan, each inner loop confined to the end of the outer
	 * step. At each level one opening tag is written per covering span and the same number of
	 * closing tags after the inner loop, so tags stay balanced even when several spans of one kind
	 * overlap. needFinishDiv starts as the caller's aligned flag and becomes true once any margin
	 * span, hidden or not, is present.
	 */
	private static void appendBlockRange(Container container, StringBuilder out, Spanned text, final int startStr, final int endStr, List<MediaResource> resources,
			boolean needFinishDiv) {
		int start1 = startStr;
		int end = endStr;
		int next;
		for (; start1 < end; start1 = next) {
			// 取出段落中的BSLeadingMarginStandardSpan进行遍历
			next = text.nextSpanTransition(start1, end, BSLeadingMarginStandardSpan.class);
			BSLeadingMarginStandardSpan[] spans = text.getSpans(start1, next, BSLeadingMarginStandardSpan.class);
			// 遍历每一个标志位
			for (BSLeadingMarginStandardSpan span : spans) {
				// 只针对非隐藏类型进行导出
				if (!(span instanceof HiddenSpan)) {
					out.append("<blockquote>");
				}
				needFinishDiv = true;
			}
			// inUl, inOl and inList each start from the level above, so inList ends up true when
			// the range is aligned or sits in any margin span, UL, OL or LI; it only changes how
			// many breaks the newlines produce.
			boolean inUl = needFinishDiv;
			int ulEnd;
			for (; start1 < next; start1 = ulEnd) {
				// 遍历查找UL
				ulEnd = text.nextSpanTransition(start1, next, new_ULSpan.class);
				new_ULSpan[] ulSpans = text.getSpans(start1, ulEnd, new_ULSpan.class);
				for (int i = 0, len = ulSpans.length; i < len; i++) {
					out.append("<UL>");
					inUl = true;
				}
				boolean inOl = inUl;
				int olEnd;
				for (; start1 < ulEnd; start1 = olEnd) {
					// 遍历查找OL
					olEnd = text.nextSpanTransition(start1, ulEnd, new_OLSpan.class);
					new_OLSpan[] olSpans = text.getSpans(start1, olEnd, new_OLSpan.class);
					for (int i = 0, len = olSpans.length; i < len; i++) {
						out.append("<OL>");
						inOl = true;
					}
					boolean inList = inOl;
					int liEnd;
					for (; start1 < olEnd; start1 = liEnd) {
						// 遍历查找LI
						liEnd = text.nextSpanTransition(start1, olEnd, ListItemSpan.class);
						// 取出LIspan
						ListItemSpan[] liSpans = text.getSpans(start1, liEnd, ListItemSpan.class);
						for (int i = 0, len = liSpans.length; i < len; i++) {
							out.append("<LI>");
							inList = true;
						}
						while (start1 < liEnd) {
							// 查找下一个换行的位置
							int pos = TextUtils.indexOf(text, '\n', start1, liEnd);
							if (pos < 0)
								pos = liEnd;
							// 统计连续换行符的个数
							int nl = 0;

							while ((pos < liEnd) && (text.charAt(pos) == '\n')) {
								pos++;
								nl++;
							}
							// 为去除换行后的end位子
							int end1 = pos - nl;
							int styleEnd;
							for (; start1 < end1; start1 = styleEnd) {
								// Splits the line at every CharacterStyle boundary; for each piece
								// the opening tags are written in span-array order, then the
								// piece's text, then the closing tags in reverse order so they
								// nest correctly.
								styleEnd = text.nextSpanTransition(start1, end1, CharacterStyle.class);
								CharacterStyle[] style = text.getSpans(start1, styleEnd, CharacterStyle.class);
								for (int j = 0; j < style.length; j++) {
									if (style[j] instanceof StyleSpan) {
										int s = ((StyleSpan) style[j]).getStyle();
										if ((s & Typeface.BOLD) != 0) {
											out.append("<b>");

										}
										if ((s & Typeface.ITALIC) != 0) {
											out.append("<i>");

										}
									}
									if (style[j] instanceof TypefaceSpan) {
										String s = ((TypefaceSpan) style[j]).getFamily();
										// Only the monospace family maps to tt; other families add
										// no tag.
										if (s.equals("monospace")) {
											out.append("<tt>");
										}
									}
									if (style[j] instanceof SuperscriptSpan) {
										out.append("<sup>");
									}
									if (style[j] instanceof SubscriptSpan) {
										out.append("<sub>");
									}
									if (style[j] instanceof UnderlineSpan) {
										out.append("<u>");
									}
									if (style[j] instanceof StrikethroughSpan) {
										out.append("<strike>");
									}
									if (style[j] instanceof HandyNoteURLSpan) {
										ByteCodec codec = new ByteCodec();
										// A HandyNoteURLSpan value is passed through
										// ByteCodec.decode before use, while a plain URLSpan value
										// is written as is; both go through escapeAttribute.
										String url = new String(codec.decode(((HandyNoteURLSpan) style[j]).getURL()));
										out.append("<a href=\"");
										out.append(escapeAttribute(url));
										out.append("\">");
									} else if (style[j] instanceof URLSpan) {
										out.append("<a href=\"");
										out.append(escapeAttribute(((URLSpan) style[j]).getURL()));
										out.append("\">");
									}
									if (style[j] instanceof HandwritingImageSpan) {
										// 输出手写框 格式为：<en-media hash="" width="" height="" type="MIME"></en-media>
										String path = Paths.getHandwritingCharacterFile(((HandwritingImageSpan) style[j]).getCharacterKey());
										MediaResource resourcePath = new MediaResource();
										resourcePath.filePath = path;
										resourcePath.type = MediaResource.ResourceType.handwriting;
										resourcePath.mimeType = "image/png";
										resourcePath.hash = fileHash(path);
										// 计算图片的大小（宽，高）
										int[] size = ImageUtil.readImageSize(path);
										if (resources != null) {
											resources.add(resourcePath);
										}

										out.append("<en-media hash=\"");
										out.append(resourcePath.hash);
										out.append("\" width=\"" + size[0] + "\" height=\"" + size[1] + "\" type="
												+ "\"" + resourcePath.mimeType + "\"></en-media>");
										// 该位置的占位字符不输出
										start1 = styleEnd;
									} else if (style[j] instanceof ObjectSpan) {
										// Object spans resolve to a control through the container;
										// a null control writes nothing, but its placeholder text
										// is still skipped.
										BSControl control = ((ObjectSpan) style[j]).getControl(container);
										if (control != null) {
											int[] size = new int[2];
											size[0] = control.width;
											size[1] = control.height;
											// 控件的处理
											if (control instanceof HandyNoteImageObject) {
												String path = ((HandyNoteImageObject) control).getShowUri();
												if (path != null) {
													// 构造资源信息
													MediaResource resourcePath = new MediaResource();
													resourcePath.filePath = path;
													resourcePath.type = MediaResource.ResourceType.image;

													resourcePath.mimeType = fileUri(path);
													resourcePath.hash = fileHash(path);
													if (resources != null) {
														resources.add(resourcePath);
													}
													out.append("<en-media hash=\"");
													out.append(resourcePath.hash);
													out.append("\" width=\"" + size[0] + "\" height=\""
															+ size[1] + "\" type=" + "\""
															+ resourcePath.mimeType
															+ "\"  >");
													out.append("</en-media>");
												}
											} else if (control instanceof HandyNoteIconObject) {
												String path = Paths.getSymbolFile(((HandyNoteIconObject) control).iconName);
												if (path != null) {
													MediaResource resourcePath = new MediaResource();
													resourcePath.filePath = path;
													resourcePath.type = MediaResource.ResourceType.symbol;
													resourcePath.mimeType = fileUri(path);
													resourcePath.hash = fileHash(path);

													if (resources != null) {
														resources.add(resourcePath);
													}
													out.append("<en-media hash=\"");
													out.append(resourcePath.hash);
													out.append("\" width=\"" + size[0] + "\" height=\""
															+ size[1] + "\" type=" + "\""
															+ resourcePath.mimeType
															+ "\"></en-media>");
												}
											} else if (control instanceof CheckBoxModel) {
												CheckBoxModel cb = (CheckBoxModel) control;
												// A check box counts as checked only when ck_state
												// is exactly 1; any other value writes
												// checked="false".
												boolean isCheck = cb.ck_state == 1 ? true : false;
												out.append("<en-todo checked=\"" + (isCheck ? "true" : "false") + "\" ");
												out.append("/>");
											}

										}
										start1 = styleEnd;

									} else if (style[j] instanceof ImageSpan) {
										// 图片Span
										String path = ((ImageSpan) style[j]).getSource();
										// Image spans use the span's source as the file path and
										// write no width or height.
										MediaResource resourcePath = new MediaResource();
										resourcePath.filePath = path;
										resourcePath.mimeType = fileUri(path);
										resourcePath.hash = fileHash(path);
										if (resources != null) {
											resources.add(resourcePath);
										}
										out.append("<en-media hash=\"");
										out.append(resourcePath.hash);
										out.append("\"  type=" + "\"" + resourcePath.mimeType + "\"></en-media>");
										start1 = styleEnd;
									}
									// 列表序号
									if (style[j] instanceof LiIndexSpan) {
										LiIndexSpan index = (LiIndexSpan) style[j];
										// The list index span writes the text of its list span in
										// place of the characters it covers.
										out.append(index.getLiSpan().getText());
										start1 = styleEnd;
									}

									if (style[j] instanceof AbsoluteSizeSpan) {
										out.append("<font size =\"");
										// Pixel size is divided by six with integer division, so a
										// 24-pixel span gives size 4 and a 10-pixel span gives 1.
										out.append(((AbsoluteSizeSpan) style[j]).getSize() / 6);
										out.append("\">");
									}

									if (style[j] instanceof ForegroundColorSpan) {
										out.append("<font color =\"#");
										// Adding 0x1000000 to an opaque color clears the alpha
										// byte by overflow and leaves the RGB value; for
										// 0xFF0000FF the sum is 0xFF, which the loop pads to
										// 0000ff.
										String colorStr = Integer.toHexString(0x1000000 + (((ForegroundColorSpan) style[j]).getForegroundColor()));
										while (colorStr.length() < 6)
											colorStr = "0" + colorStr;
										out.append(colorStr);
										out.append("\">");
									}
								}

								// Handwriting, object, image and list index spans set start1 to
								// styleEnd above, which leaves this call an empty range, so the
								// placeholder characters under them are not written.
								appendEscapedText(out, text, start1, styleEnd);

								// Closes in reverse array order and, within a StyleSpan, italic
								// before bold, mirroring the opening order above.
								for (int j = style.length - 1; j >= 0; j--) {
									if (style[j] instanceof ForegroundColorSpan) {
										out.append("</font>");
									}
									if (style[j] instanceof AbsoluteSizeSpan) {
										out.append("</font>");
									}
									if (style[j] instanceof URLSpan) {
										out.append("</a>");
									}
									if (style[j] instanceof StrikethroughSpan) {
										out.append("</strike>");
									}
									if (style[j] instanceof UnderlineSpan) {
										out.append("</u>");
									}
									if (style[j] instanceof SubscriptSpan) {
										out.append("</sub>");
									}
									if (style[j] instanceof SuperscriptSpan) {
										out.append("</sup>");
									}
									if (style[j] instanceof TypefaceSpan) {
										String s = ((TypefaceSpan) style[j]).getFamily();
										if (s.equals("monospace")) {
											out.append("</tt>");
										}
									}
									if (style[j] instanceof StyleSpan) {
										int s = ((StyleSpan) style[j]).getStyle();
										if ((s & Typeface.ITALIC) != 0) {
											out.append("</i>");
										}
										if ((s & Typeface.BOLD) != 0) {
											out.append("</b>");

										}
									}

								}
							}
							// nl drops by one inside any container and by one more when the output
							// already ends with a closing div, then maps to breaks: 1 writes
							// "<br/>\n", 2 writes nothing, 3 or more writes nl minus 2 br tags,
							// and 0 or less writes nothing. A single newline outside any container
							// thus gives one break, while inside a list it drops to 0 and gives
							// none.
							if (inList) {
								nl -= 1;
							}
							if (out.toString().endsWith("</div>")) {
								nl -= 1;
							}
							// 处理换行
							if (nl == 1) {
								out.append("<br/>" + "\n");

							} else if (nl == 2) {
								out.append("");
							} else
								for (int j = 2; j < nl; j++) {
									out.append("<br/>");

								}
							out.append("");
							// Jumps past the newline run so the next pass starts at the following
							// line.
							start1 = pos;
						}
						// <li></li><li></li>标签
						for (int i = 0, len = liSpans.length; i < len; i++) {
							out.append("</LI>");

						}
					}

					for (int i = 0, len = olSpans.length; i < len; i++) {
						out.append("</OL>");
					}
				}

				for (int i = 0, len = ulSpans.length; i < len; i++) {
					out.append("</UL>");
				}
			}
			// Closes one blockquote per non-hidden margin span, matching the openings; hidden
			// margin spans write no tag at either end.
			for (BSLeadingMarginStandardSpan span : spans) {
				// 只针对非隐藏类型进行导出
				if (!(span instanceof HiddenSpan)) {
					out.append("</blockquote>" + "\n");
				}
			}
		}
	}

	/**
	 * Writes text from start up to end as HTML: the three markup characters become named entities,
	 * and each char outside printable ASCII becomes a numeric reference, so é (233) gives &#233;.
	 */
	private static void appendEscapedText(StringBuilder out, Spanned text, int start, int end) {
		for (int i = start; i < end; i++) {
			char c = text.charAt(i);

			if (c == '<') {
				out.append("&lt;");
			} else if (c == '>') {
				out.append("&gt;");
			} else if (c == '&') {
				out.append("&amp;");

			} else if (c > 0x7E || c < ' ') {
				out.append("&#" + (int) c + ";");

			} else if (c == ' ') {
				// In a run of spaces, all but the last become &nbsp; and the last stays a plain
				// space, which keeps the spacing in HTML.
				while (i + 1 < end && text.charAt(i + 1) == ' ') {
					out.append("&nbsp;");
					i++;
				}
				out.append(' ');
			} else {
				out.append(c);
			}
		}
	}

	// 转义属性值中的特殊字符
	private static String escapeAttribute(String value) {
		// Replaces the ampersand first so the ampersands added by the later replacements are not
		// escaped a second time; null comes back as null.
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Returns the value FileUtils.computeMd5 gives for the file at path, used as the hash
	 * attribute of en-media elements.
	 */
	private static String fileHash(String path) {

		File file = new File(path);

		String value = FileUtils.computeMd5(file);
		return value;
	}
	
	/**
	 * Looks up the file's MIME type with the screen manager's context, returning an empty string
	 * when no context is available.
	 */
	private static String fileUri(String path){
		Context context = ScreenManager.getContext();
		if(context==null)
			return "";
		return FileUtils.getMimeType(context, new File(path)); 
	}

}
