/*
 * Converts the styling spans on note text to and from one delimited string, and offers helpers for
 * joining note bodies, finding line offsets, removing recording tags and applying pending styles.
 * encodeSpans writes every list span first and then all other spans through appendSpan.
 * decodeSpanned, applySpans and applySpansTo split the string back into tags and hand each one to
 * applySpan, which recreates the matching span on a SpannableStringBuilder. Each record has the
 * form key:::start,,,end[,,,extra...], and records are joined by ";;;". All three decode paths
 * reset the static ulSpans list before parsing, so decoding is not meant to run on two threads at
 * once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rasterizer;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RasterizerSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TabStopSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.HandyNoteRecordingTagView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.BSLeadingMarginStandardSpan;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteTypefaceSpan;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteURLSpan;
import com.dorlanex.handyNote.wordproccess.style.LiIndexSpan;
import com.dorlanex.handyNote.wordproccess.style.LiSpan;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.style.OrderListSpan;
import com.dorlanex.handyNote.wordproccess.style.RecordingSpan;
import com.dorlanex.handyNote.wordproccess.style.UListSpan;
import com.dorlanex.handyNote.wordproccess.style.UnOrderListSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSBulletSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSQuoteSpan;
import com.dorlanex.handyNote.wordproccess.style.new_OLSpan;
import com.dorlanex.handyNote.wordproccess.style.new_ULSpan;
import com.dorlanex.handyNote.wordproccess.util.HandyNoteSpannableStringBuilder;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static members. Its key strings are the persisted format, so appendSpan and applySpan
 * must stay in step for each key.
 */
public final class SpanCodec {
	private static Map<String, Object> tagCache = new HashMap<String, Object>();

	/**
	 * Builds the encoded string for every span in spanned, and returns an empty string for null
	 * input. A single ForegroundColorSpan over 3..7 with colour -65536 gives
	 * "fgcolor:::3,,,7,,,-65536;;;".
	 */
	public static String encodeSpans(Spanned spanned) {
		StringBuffer spanData = new StringBuffer();
		if (spanned != null) {
			//记录列表
			BSLeadingMarginSpan[] lms = spanned.getSpans(0, spanned.length(),
					BSLeadingMarginSpan.class);
			// List spans are written in their own pass ahead of the general pass, so on decode the
			// list containers and items are set before any other span.
			if (lms != null && lms.length > 0) {
				for (BSLeadingMarginSpan lm : lms) {
					int span_s = spanned.getSpanStart(lm);
					int span_e = spanned.getSpanEnd(lm);
					// new_OLSpan is tested first, so a span of that class is always recorded as
					// NEW_OL and never as NEW_UL.
					if (lm instanceof new_OLSpan || lm instanceof new_ULSpan) {
						String tag;
						if (lm instanceof new_OLSpan)
							tag = "NEW_OL";
						else
							tag = "NEW_UL";
						tag += ":::" + span_s + ",,," + span_e;
						spanData.append(tag + ";;;");
					} else if (lm instanceof ListItemSpan2) {
						String tag = "NEW_LI";
						tag += ":::" + span_s + ",,," + span_e;
						// The third value is the item's index, which applySpan reads back for
						// NEW_LI.
						tag += ",,," + ((ListItemSpan2) lm).index;
						spanData.append(tag + ";;;");
					}
				}
			}
			for (Object span : spanned.getSpans(0, spanned.length(),
					Object.class)) {
				// Spans of this type are left out of the encoded string.
				if (span instanceof HiddenSpan) {
					//如果是隐藏Span，不记录
				} else {
					StringBuilder spanParams = new StringBuilder();
					appendSpan(spanParams, spanned, span);
					// appendSpan writes nothing for span types it does not know or for
					// INCLUSIVE_INCLUSIVE spans, and those produce no empty ";;;" record.
					if (spanParams.length() > 0) {
						spanData.append(spanParams.toString() + ";;;");
					}
				}
			}
		}
		return spanData.toString();
	}

	/**
	 * Appends p after t and re-adds p's spans shifted by t's length, so a span at 2..5 in p lands
	 * at 12..15 when t has 10 chars. When any argument is null it returns t unchanged.
	 */
	public static Spanned concatSpanned(WordProccessContainer target, WordProccessContainer part, Spanned t, Spanned p) {
		if (target == null || part == null || t == null || p == null)
			return t;
		Editable s = new SpannableStringBuilder();
		// append on a SpannableStringBuilder carries t's spans over at their own positions, so
		// only p's spans have to be shifted.
		s.append(t);
		s.append(p);
		int offset = t.length();
		for (Object span : p.getSpans(0, p.length(), Object.class)) {
			int st = p.getSpanStart(span) + offset;
			int et = p.getSpanEnd(span) + offset;
			int spanFlags = p.getSpanFlags(span);
			if (span instanceof ObjectSpan) {
				// The control of an embedded object is moved under target, because after the merge
				// it lives in the target container's text.
				BSControl bsC = ((ObjectSpan)span).getControl(part);
				if (bsC != null)
					bsC.setParent(target);
			}
			// The original flags are kept so each span grows on typing exactly as it did in p.
			s.setSpan(span, st, et, spanFlags);
		}
		//更新声音文档索引
		StringBuffer _voice_tags = new StringBuffer();
		// Voice tags whose end lies past p's length are dropped, since they could not point into
		// the merged text.
		int _voice_tags_len = p.length();
		String voice_tags = part.voice_tags;
		if (voice_tags != null && voice_tags.length() > 0) {
			// part.voice_tags holds "id,start,end" entries joined by ";". With t length 10, p
			// length 8 and "2,0,5;3,4,20", only "2,10,15" survives, because 20 exceeds 8.
			String[] voice_tag = voice_tags.split(";");
			for (int i = 0; i < voice_tag.length; i++) {
				String[] vt = voice_tag[i].split(",");
				if (3 == vt.length) {
					// A field that is not a number makes parseInt throw out of this method, after
					// the span work is already done.
					int _id = Integer.parseInt(vt[0]);
					int _st = Integer.parseInt(vt[1]);
					int _et = Integer.parseInt(vt[2]);
					if (_id >= 0 && _st >= 0 && _et <= _voice_tags_len) {
						_voice_tags.append(_id + ",").append((_st + offset) + ",").append((_et + offset) + ";");
					}
				}
			}
			String voice_tags_new = _voice_tags.toString();
			// Removes the trailing ";" that the loop adds after every kept entry.
			if (voice_tags_new.endsWith(";")) {
				voice_tags_new = voice_tags_new.substring(0, voice_tags_new.length() - 1);
			}
			// Part's shifted tags are appended after target's existing voice tags. It is assigned only
			// when part has voice tags at all.
			if (target.voice_tags != null && target.voice_tags.length() > 0) {
				// If target already has "1,0,3", the example above becomes "1,0,3;2,10,15". If
				// none of part's entries were kept, target's tags stay as they were.
				voice_tags_new = voice_tags_new.length() > 0 ? target.voice_tags + ";" + voice_tags_new : target.voice_tags;
			}
			target.voice_tags = voice_tags_new;
		}
		return s;
	}

	/**
	 * Removes from spans, in place, each element whose runtime class name matches c's name
	 * ignoring case. That means the exact class only, not its subclasses. It returns the removed
	 * elements, or null when c or the list is null or empty.
	 */
	public static List removeSpansOfClass(Class c, List<ParcelableSpan> spans) {
		if (c == null || spans == null || spans.size() == 0)
			return null;
		List<ParcelableSpan> remove_spans = new ArrayList<ParcelableSpan>();

		for (ParcelableSpan span : spans) {
			if (span.getClass().getName().equalsIgnoreCase(c.getName())) {
				remove_spans.add(span);
			}
		}
		spans.removeAll(remove_spans);
		return remove_spans;
	}

	/**
	 * Rebuilds styled text from plain text plus an encoded span string. It returns null when the
	 * text is blank or textView is null, and returns the bare text when spanData is blank.
	 */
	public static Spanned decodeSpanned(String text, String spanData,
                                        HandyNoteTextView textView) {
		if (StringUtils.isBlank(text) || textView == null)
			return null;
		ulSpans = new ArrayList<UListSpan>();
		if (ulSpans.size() > 0)
			ulSpans.clear();
		HandyNoteSpannableStringBuilder s = new HandyNoteSpannableStringBuilder();
		s.append(text);

		if (StringUtils.isBlank(spanData))
			return s;
		try {
			// Records lacking ":::" or with fewer than two positions are skipped. An exception
			// stops the loop, but the spans applied before it are kept in the returned text.
			String[] tags = spanData.split(";;;");
			if (tags.length > 0) {
				for (String tag : tags) {
					String[] keyAndValues = tag.split(":::");
					if (keyAndValues.length != 2)
						continue;
					String key = keyAndValues[0];
					String[] values = keyAndValues[1].split(",,,");
					if (values.length < 2)
						continue;
					applySpan(s, textView, key, values);
				}
			}
		} catch (Exception e) {

		}
		return s;
	}

	/**
	 * Applies the encoded spans straight onto textView's current editable instead of building new
	 * text. The positions must fit the text already shown.
	 */
	public static void applySpans(String spanData, HandyNoteTextView textView) {
		if (textView != null) {
			ulSpans = new ArrayList<UListSpan>();
			if (ulSpans.size() > 0)
				ulSpans.clear();
			if (StringUtils.isBlank(spanData))
				return;
			try {
				String[] tags = spanData.split(";;;");
				if (tags.length > 0) {
					for (String tag : tags) {
						String[] keyAndValues = tag.split(":::");
						if (keyAndValues.length != 2)
							continue;
						String key = keyAndValues[0];
						String[] values = keyAndValues[1].split(",,,");
						if (values.length < 2)
							continue;
						// The cast sits inside the try, so an editable that is not a
						// SpannableStringBuilder ends the parse with nothing applied.
						applySpan((SpannableStringBuilder) textView.getEditable(), textView, key, values);
					}
				}
			} catch (Exception e) {

			}
			// The list is emptied again once parsing ends, so no span objects are held after the
			// call.
			if (ulSpans.size() > 0)
				ulSpans.clear();
		}
	}

	/**
	 * Same parsing as applySpans but onto a given builder. With no view, typeface spans use the
	 * application context and object spans are not tied to a WordProccessView.
	 */
	public static void applySpansTo(String spanData, SpannableStringBuilder base) {
		if (base != null) {
			ulSpans = new ArrayList<UListSpan>();
			if (ulSpans.size() > 0)
				ulSpans.clear();
			if (StringUtils.isBlank(spanData))
				return;
			try {
				String[] tags = spanData.split(";;;");
				if (tags.length > 0) {
					for (String tag : tags) {
						String[] keyAndValues = tag.split(":::");
						if (keyAndValues.length != 2)
							continue;
						String key = keyAndValues[0];
						String[] values = keyAndValues[1].split(",,,");
						if (values.length < 2)
							continue;
						applySpan(base, null, key, values);
					}
				}
			} catch (Exception e) {

			}
			if (ulSpans.size() > 0)
				ulSpans.clear();
		}
	}

	/**
	 * Turns one parsed record into a span. values[0] and values[1] are start and end, and any
	 * negative or unparseable position drops the record. Most keys also require an exact value
	 * count, so an extra ",,," inside a value, for example in a plain "url", makes the record be
	 * ignored.
	 */
	private static void applySpan(SpannableStringBuilder s, HandyNoteTextView textView, String key, String[] values) {
		if (s == null || StringUtils.isBlank(key) || values == null
				|| values.length < 2)
			return;
		int obj_st = StringUtils.parseIntOr(values[0], -1);
		int obj_et = StringUtils.parseIntOr(values[1], -1);
		if (obj_st < 0 || obj_et < 0)
			return;
		// Colours are stored as signed ARGB ints, so opaque colours such as -65536 are negative
		// and still parse.
		if (key.equalsIgnoreCase("fgcolor")
				|| key.equalsIgnoreCase("bgcolor")) {
			if (values.length != 3)
				return;
			int color = StringUtils.parseIntOr(values[2], -1);
			if (key.equalsIgnoreCase("fgcolor")) {
				s.setSpan(new ForegroundColorSpan(color), obj_st, obj_et,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				s.setSpan(new BackgroundColorSpan(color), obj_st, obj_et,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} else if (key.equalsIgnoreCase("abssize")
				|| key.equalsIgnoreCase("rlsize")) {
			if (values.length != 3)
				return;
			int textSize = StringUtils.parseIntOr(values[2], -1);
			if (key.equalsIgnoreCase("abssize")) {
				// The true flag reads the stored size as dip, while appendSpan writes getSize()
				// with no unit.
				s.setSpan(new AbsoluteSizeSpan(textSize,true), obj_st,
						obj_et, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				// The relative factor is parsed as a float from values[2]. The int parsed just
				// above is used only for abssize.
				s.setSpan(new RelativeSizeSpan(parseFloatOr(values[2], -1f)), obj_st,
						obj_et, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} else if (key.equalsIgnoreCase("align")) {
			if (values.length != 3)
				return;
			String align = values[2];
			// Anything other than "center" or "right", including "left", maps to ALIGN_NORMAL,
			// which matches what appendSpan writes.
			AlignmentKinds.Alignment a = AlignmentKinds.Alignment.ALIGN_NORMAL;
			if (align.equalsIgnoreCase("center")) {
				a = AlignmentKinds.Alignment.ALIGN_CENTER;
			} else if (align.equalsIgnoreCase("right")) {
				a = AlignmentKinds.Alignment.ALIGN_OPPOSITE;
			}

			// Extends the span over a newline that directly follows it. With "ab\ncd" and end 2,
			// char 1 is 'b', 2 < 4 and char 2 is '\n', so the end becomes 3 and the paragraph's
			// line break is included.
			if (obj_et >= 0 && obj_et < s.length()
					&& s.charAt(obj_et - 1) != '\n'
					&& obj_et < s.length() - 1
					&& s.charAt(obj_et) == '\n') {
				obj_et += 1;
			}
			s.setSpan(new BSAlignmentSpan.Standard(a), obj_st,
					obj_et, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("style")) {
			if (values.length != 3)
				return;
			// A missing or bad style number falls back to Typeface.NORMAL.
			int textStyle = StringUtils.parseIntOr(values[2], Typeface.NORMAL);
			s.setSpan(new StyleSpan(textStyle), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (key.equalsIgnoreCase("typeface")) {
			if (values.length != 3)
				return;
			String value = values[2];
			// The view's context is used when decoding into a view, and the application context
			// otherwise.
			Context context = (textView != null) ? textView.getContext()
					: ScreenManager.getApplication();
			s.setSpan(new HandyNoteTypefaceSpan(context, value), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (key.equalsIgnoreCase("tabstop")) {
			if (values.length != 3)
				return;
			// A missing or bad value gives a tab stop of 2.
			int tabStop = StringUtils.parseIntOr(values[2], 2);
			s.setSpan(new TabStopSpan.Standard(tabStop), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("scale")) {
			if (values.length != 3)
				return;
			float scaleX = parseFloatOr(values[2], 0f);
			s.setSpan(new ScaleXSpan(scaleX), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("xurl")) { //超链接
			if (values.length != 3)
				return;
			String link = values[2];
			// xurl values are stored through ByteCodec over the URL's bytes, and are decoded back
			// with the platform default charset, the same one appendSpan encodes with.
			ByteCodec codec = new ByteCodec();
			byte[] linkBytes = codec.decode(link);
			s.setSpan(new HandyNoteURLSpan(new String(linkBytes)), obj_st,
					obj_et, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("url")) { //超链接
			if (values.length != 3)
				return;
			String link = values[2];
			s.setSpan(new URLSpan(link), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("LeadingMargin")) { //段落缩进
			// The margin value written by appendSpan is not read here. The span is created with
			// its own defaults.
			s.setSpan(new BSLeadingMarginStandardSpan(), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("NEW_UL")) { //无序列表
			s.setSpan(new new_ULSpan(), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("NEW_OL")) { //有序列表
			s.setSpan(new new_OLSpan(), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("NEW_LI")) { //列表条目
			// The NEW_LI index is optional, and -1 stands for no index.
			int index = -1;
			if (values.length >= 3) {
				index = StringUtils.parseIntOr(values[2], -1);
			}
			s.setSpan(new ListItemSpan2(index), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("UL")) { //无序列表
			s.setSpan(new new_ULSpan(), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("OL")) { //有序列表
			s.setSpan(new new_OLSpan(), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("LI")) { //列表条目
			int index = -1;
			// In LI records the index is the seventh value, which appendSpan writes as
			// indexOfChild - 1. Adding one restores it, so a written 2 becomes 3. A written -1
			// stays -1 and is not incremented.
			if (values.length >= 7) {
				index = StringUtils.parseIntOr(values[6], -1);
			}
			if (index >= 0)
				index += 1;
			s.setSpan(new ListItemSpan2(index), obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("obj")) {
			// Seven values: start, end, object id, image resource id, width, height and property
			// string. Bad sizes default to 10.
			if (values.length != 7)
				return;
			String url = values[2];
			int imageResId = StringUtils.parseIntOr(values[3], 0);
			int width = StringUtils.parseIntOr(values[4], 10);
			int height = StringUtils.parseIntOr(values[5], 10);
			String objProp = values[6];
			// transparent placeholder drawable sized to the object
			Drawable d = new ShapeDrawable(new RectShape());
			((ShapeDrawable) d).getPaint().setColor(0x00000000);
			// The invisible rectangle reserves width x height space in the layout. Nothing is
			// drawn from this drawable.
			d.setBounds(0, 0, width, height);
			ObjectSpan objStyle = new ObjectSpan(url, d, (byte) 0);
			objStyle.setObjProp(objProp);
			// Binds the span to the view when decoding into a WordProccessView, and leaves it
			// unbound for builder-only decoding.
			if (textView != null && textView instanceof WordProccessView) {
				objStyle.setWordProcessView((WordProccessView) textView);
			}
			s.setSpan(objStyle, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("handwriting")) {
			if (values.length != 3)
				return;
			String cKey = values[2];
			if (StringUtils.isBlank(cKey))
				return;
			// The character key names a stored image file. When it cannot be turned into a
			// drawable, the unknown_image resource is used at its intrinsic size.
			String genStyleFile = Paths.getHandwritingCharacterFile(cKey);
			Bitmap b = ImageUtil.decodeFileOriented(genStyleFile,0);
			Drawable d = NoteUtils.toDrawable(ScreenManager.getContext(), b);
			if (d == null) {
				d = ScreenManager.getContext().getResources().getDrawable(
						R.drawable.unknown_image);
				d.setBounds(0, 0, d.getIntrinsicWidth(),
						d.getIntrinsicHeight());
			}
			HandwritingImageSpan imgStyle = new HandwritingImageSpan(
					ScreenManager.getContext(), d, cKey);
			s.setSpan(imgStyle, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("img")) {
			if (values.length != 3)
				return;
			String src = values[2];
			if (StringUtils.isBlank(src))
				return;
			// Loads the image by its source string, and falls back to unknown_image if nothing is
			// returned.
			Drawable d = ImageLoader.instance.getDrawable(src);
			if (d == null) {
				d = ScreenManager.getContext().getResources().getDrawable(
						R.drawable.unknown_image);
				d.setBounds(0, 0, d.getIntrinsicWidth(),
						d.getIntrinsicHeight());
			}
			ImageSpan imgStyle = new ImageSpan(d, src);
			s.setSpan(imgStyle, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("rasterizer")) {
			// The record carries no rasterizer settings, so a default Rasterizer is used.
			RasterizerSpan rSpan = new RasterizerSpan(new Rasterizer());
			s.setSpan(rSpan, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("underline")) {
			UnderlineSpan uSpan = new UnderlineSpan();
			s.setSpan(uSpan, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (key.equalsIgnoreCase("sub")) {
			SubscriptSpan sSpan = new SubscriptSpan();
			s.setSpan(sSpan, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (key.equalsIgnoreCase("sup")) {
			SuperscriptSpan sSpan = new SuperscriptSpan();
			s.setSpan(sSpan, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (key.equalsIgnoreCase("strike")) {
			StrikethroughSpan sSpan = new StrikethroughSpan();
			s.setSpan(sSpan, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (key.equalsIgnoreCase("quote")) {
			BSQuoteSpan qSpan = new BSQuoteSpan();
			s.setSpan(qSpan, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (key.equalsIgnoreCase("bullet")) {
			BSBulletSpan sSpan = new BSBulletSpan();
			s.setSpan(sSpan, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (key.equalsIgnoreCase("recording")) {
			// Seven values: start, end, recording URI, source type, start time, end time and id.
			// The end time defaults to 10 when unparseable.
			if (values.length != 7)
				return;
			String url = values[2];
			int audioSource = StringUtils.parseIntOr(values[3], 0);
			long audioDelte = StringUtils.parseIntOr(values[4], 0);
			long audioDuration = StringUtils.parseIntOr(values[5], 10);
			String objProp = values[6];
			RecordingSpan rSpan = new RecordingSpan();
			rSpan.recordingUri = url;
			rSpan.type = audioSource;
			// The recording's index is taken as its start offset in the text.
			rSpan.index = obj_st;
			rSpan.startTime = audioDelte;
			rSpan.endTime = audioDuration;
			rSpan.id = objProp;
			s.setSpan(rSpan, obj_st, obj_et,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (key.equalsIgnoreCase("recording_img")) {
			if (values.length != 7)
				return;
			String url = values[2];
			int audioSource = StringUtils.parseIntOr(values[3], 0);
			long audioDelte = StringUtils.parseIntOr(values[4], 0);
			long audioDuration = StringUtils.parseIntOr(values[5], 10);
			String objProp = values[6];
			PlaybackSpan ps = new PlaybackSpan(ScreenManager.getContext(),
					R.drawable.sync_voice_normal);
			ps.recordingUri = url;
			ps.type = audioSource;
			ps.startTime = audioDelte;
			ps.endTime = audioDuration;
			ps.id = objProp;
			s.setSpan(ps, obj_st, obj_et, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Appends one record for span to spanData, or nothing when the span type is not handled. The
	 * instanceof order matters: a span matching several branches is written under the first one.
	 */
	private static void appendSpan(StringBuilder spanData, Spanned p,
			Object span) {
		if (p == null || span == null)
			return;
		int span_s = p.getSpanStart(span);
		int span_e = p.getSpanEnd(span);
		int spanFlags = p.getSpanFlags(span);

		// Spans with INCLUSIVE_INCLUSIVE flags are never persisted.
		if (spanFlags == Spanned.SPAN_INCLUSIVE_INCLUSIVE)
			return;
		String tag = null;
		if (span instanceof ForegroundColorSpan) {
			tag = "fgcolor";
			tag += ":::" + span_s + ",,," + span_e;
			int color = ((ForegroundColorSpan) span).getForegroundColor();
			tag += ",,," + color;
		} else if (span instanceof BackgroundColorSpan) {
			tag = "bgcolor";
			tag += ":::" + span_s + ",,," + span_e;
			int color = ((BackgroundColorSpan) span).getBackgroundColor();
			tag += ",,," + color;
		} else if (span instanceof AbsoluteSizeSpan) {
			tag = "abssize";
			tag += ":::" + span_s + ",,," + span_e;
			int size = ((AbsoluteSizeSpan) span).getSize();
			tag += ",,," + size;
		} else if (span instanceof RelativeSizeSpan) {
			tag = "rlsize";
			tag += ":::" + span_s + ",,," + span_e;
			float size = ((RelativeSizeSpan) span).getSizeChange();
			tag += ",,," + size;
		} else if (span instanceof BSAlignmentSpan.Standard) {
			tag = "align";
			tag += ":::" + span_s + ",,," + span_e;
			String align = "left";
			BSAlignmentSpan.Standard bsSpan = (BSAlignmentSpan.Standard) span;
			AlignmentKinds.Alignment a = bsSpan.getAlignment();
			if (a == AlignmentKinds.Alignment.ALIGN_CENTER) {
				align = "center";
			} else if (a == AlignmentKinds.Alignment.ALIGN_OPPOSITE) {
				align = "right";
			}
			tag += ",,," + align;
		} else if (span instanceof StyleSpan) {
			tag = "style";
			tag += ":::" + span_s + ",,," + span_e;
			int textStyle = ((StyleSpan) span).getStyle();
			tag += ",,," + textStyle;
		} else if (span instanceof UnderlineSpan) {
			tag = "underline";
			tag += ":::" + span_s + ",,," + span_e;
		} else if (span instanceof SubscriptSpan) {
			tag = "sub";
			tag += ":::" + span_s + ",,," + span_e;
		} else if (span instanceof SuperscriptSpan) {
			tag = "sup";
			tag += ":::" + span_s + ",,," + span_e;
		} else if (span instanceof StrikethroughSpan) {
			tag = "strike";
			tag += ":::" + span_s + ",,," + span_e;
		} else if (span instanceof HandyNoteURLSpan) { //超链接
			HandyNoteURLSpan urlSpan = (HandyNoteURLSpan) span;
			tag = "xurl";
			tag += ":::" + span_s + ",,," + span_e;
			ByteCodec codec = new ByteCodec();
			String url = urlSpan.getURL();
			byte[] urlBytes = url.getBytes();
			tag += ",,," + codec.encode(urlBytes);
		} else if (span instanceof URLSpan) { //超链接
			URLSpan urlSpan = (URLSpan) span;
			tag = "url";
			tag += ":::" + span_s + ",,," + span_e;
			String url = urlSpan.getURL();
			tag += ",,," + url;
		} else if (span instanceof TypefaceSpan) {
			TypefaceSpan tfsSpan = (TypefaceSpan) span;
			tag = "typeface";
			tag += ":::" + span_s + ",,," + span_e;
			String value = tfsSpan.getFamily();
			tag += ",,," + value;
		} else if (span instanceof TabStopSpan.Standard) {
			tag = "tabstop";
			tag += ":::" + span_s + ",,," + span_e;
			int tabStop = ((TabStopSpan.Standard) span).getTabStop();
			tag += ",,," + tabStop;
		} else if (span instanceof BSLeadingMarginStandardSpan) { //段落缩进
			tag = "LeadingMargin";
			tag += ":::" + span_s + ",,," + span_e;
			// A fixed 40 is written as the third value. applySpan ignores it.
			int first_ = 40;
			tag += ",,," + first_;
		} else if (span instanceof ScaleXSpan) {
			tag = "scale";
			tag += ":::" + span_s + ",,," + span_e;
			float scaleX = ((ScaleXSpan) span).getScaleX();
			tag += ",,," + scaleX;
		} else if (span instanceof RasterizerSpan) {
			tag = "rasterizer";
			tag += ":::" + span_s + ",,," + span_e;
		} else if (span instanceof BSQuoteSpan) {
			tag = "quote";
			tag += ":::" + span_s + ",,," + span_e;
		} else if (span instanceof BSBulletSpan) {
			tag = "bullet";
			tag += ":::" + span_s + ",,," + span_e;
		} else if (span instanceof ObjectSpan) {
			ObjectSpan objSpan = (ObjectSpan) span;
			tag = "obj";
			// Trailing numbers give each field's position in the values array that applySpan
			// reads.
			tag += ":::" + span_s + ",,," + span_e; //0,1
			tag += ",,," + objSpan.getObjectId(); //2
			tag += ",,," + objSpan.getImageResId(); //3
			tag += ",,," + objSpan.getWidth(); //4
			tag += ",,," + objSpan.getHeight(); //5
			tag += ",,," + objSpan.getObjProp(); //6
		} else if (span instanceof UnOrderListSpan) {
			UnOrderListSpan uSpan = (UnOrderListSpan) span;
			tag = "UL";
			tag += ":::" + span_s + ",,," + span_e;
			tag += ",,," + uSpan.id;
			tag += ",,," + uSpan.style;
		} else if (span instanceof OrderListSpan) {
			OrderListSpan oSpan = (OrderListSpan) span;
			tag = "OL";
			tag += ":::" + span_s + ",,," + span_e;
			tag += ",,," + oSpan.id;
			tag += ",,," + oSpan.style;
		} else if (span instanceof LiIndexSpan) {
			LiIndexSpan liISpan = (LiIndexSpan) span;
			LiSpan liSpan = liISpan.getLiSpan();
			// An item with no attached list writes nothing, because tag stays null.
			if (liSpan != null && liSpan.getList() != null) {
				tag = "LI";
				tag += ":::" + span_s + ",,," + span_e;
				tag += ",,," + liSpan.id;
				tag += ",,," + liSpan.level;
				tag += ",,," + liSpan.getList().getListType();
				tag += ",,," + liSpan.getList().style;
				// The item's position in its list minus one. Together with the +1 in applySpan, a
				// written value of -1 decodes as -1.
				int unOrderListIndex = liSpan.getList().indexOfChild(liSpan) - 1;
				tag += ",,," + unOrderListIndex;
			}
		} else if (span instanceof HandwritingImageSpan) {
			tag = "handwriting";
			tag += ":::" + span_s + ",,," + span_e;
			String key = ((HandwritingImageSpan) span).getCharacterKey();
			tag += ",,," + key;
		} else if (span instanceof ImageSpan) {
			tag = "img";
			tag += ":::" + span_s + ",,," + span_e;
			String source = ((ImageSpan) span).getSource();
			tag += ",,," + source;
		} else if (span instanceof RecordingSpan) {
			RecordingSpan rSpan = (RecordingSpan) span;
			tag = "recording";
			tag += ":::" + span_s + ",,," + span_e; //0,1
			tag += ",,," + rSpan.recordingUri; //2
			tag += ",,," + rSpan.type; //3
			tag += ",,," + rSpan.startTime; //4
			tag += ",,," + rSpan.endTime; //5
			tag += ",,," + rSpan.id; //6
		} else if (span instanceof PlaybackSpan) {
			PlaybackSpan ps = (PlaybackSpan) span;
			tag = "recording_img";
			tag += ":::" + span_s + ",,," + span_e; //0,1
			tag += ",,," + ps.recordingUri; //2
			tag += ",,," + ps.type; //3
			tag += ",,," + ps.startTime; //4
			tag += ",,," + ps.endTime; //5
			tag += ",,," + ps.id; //6
		}
		// Only spans that matched a branch produce output.
		if (tag != null)
			spanData.append(tag);
	}

	private static List<UListSpan> ulSpans = new ArrayList<UListSpan>();

	/**
	 * Returns def for any parse failure, including a null value.
	 */
	private static float parseFloatOr(String value, float def) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return def;
		}
	}

	public static final int lineForOffset(HandyNoteTextView textView, int offset) {
		int line = 0;
		int _line = 0;
		int count = textView.getTextLineCount();
		if (count > 0) {
			String[] lines = textView.getEditable().toString().split("\n");
			int start = 0;
			int end = 0;
			for (_line = 0; _line < count; _line++) {
				if (_line < lines.length) {
					// split drops trailing empty strings, so lines beyond the array are counted as
					// a lone newline.
					end = start + lines[_line].length() + "\n".length();
				} else {
					end = start + "\n".length();
				}

				if (end > offset) {
					line = _line;
					break;
				} else {
					line = _line;
					start = end;
				}
			}
		}
		return line;
	}

	public static final int lineStartOffset(HandyNoteTextView textView, int _line) {
		int start = 0;

		int count = textView.getTextLineCount();
		if (count > 0) {
			String[] lines = textView.getEditable().toString().split("\n");
			int end = 0;
			for (int line = 0; line < count; line++) {
				if (line >= _line) {
					break;
				}
				if (line < lines.length) {
					end += lines[line].length() + "\n".length();
				} else {
					end += "\n".length();
				}
			}

			start = end;
		}
		int len = textView.getEditable().toString().length();
		start = (start >= 0) ? start : 0;
		start = (start > len) ? len : start;
		return start;
	}

	public static final int lineEndOffset(HandyNoteTextView textView, int _line) {
		int end = 0;

		int count = textView.getTextLineCount();
		if (count > 0) {
			String[] lines = textView.getEditable().toString().split("\n");
			for (int line = 0; line < count; line++) {
				if (line <= _line) {
					if (line < lines.length) {
						end += lines[line].length() + "\n".length();
					} else {
						end += "\n".length();
					}
				} else {
					break;
				}
			}
		}
		int len = textView.getEditable().toString().length();
		end = (end >= 0) ? end : 0;
		end = (end > len) ? len : end;
		return end;
	}

	public static final int lineEndPosition(HandyNoteTextView textView, int _line) {
		int end = 0;

		int count = textView.getTextLineCount();
		if (count > 0) {
			String[] lines = textView.getEditable().toString().split("\n");
			for (int line = 0; line < count; line++) {
				if (line <= _line) {
					if (line < lines.length) {
						end += lines[line].length() + "\n".length();
					} else {
						end += "\n".length();
					}
				} else {
					break;
				}
			}
		}
		end -= 1;
		int len = textView.getEditable().toString().length();
		end = (end >= 0) ? end : 0;
		end = (end > len) ? len : end;
		return end;
	}

	/**
	 * Deletes, from the view, every object whose view is a HandyNoteRecordingTagView. Matches are
	 * gathered first, then removed inside one batch edit.
	 */
	public static void removeRecordingTags(WordProccessView textView) {
		if (textView == null)
			return;
		ObjectSpan[] spans = textView.getEditable().getSpans(0, textView.getTextLength(),
				ObjectSpan.class);
		if (spans == null)
			return;
		List<ObjectSpan> rObjSpans = new ArrayList<ObjectSpan>();
		for (ObjectSpan span : spans) {
			if (span.getView() == null)
				continue;
			if (!(span.getView() instanceof HandyNoteRecordingTagView))
				continue;
			rObjSpans.add(span);
		}
		textView.setBatchEdit(true);
		for (ObjectSpan span : rObjSpans) {
			ViewRefresher.removeObjectSpan(span);
			// The span's view is read again after the refresher runs, and its control is deleted
			// only if the view is still set.
			if (span.getView() != null) {
				SelectableView view = span.getView();
				ControlUtils.deleteControl(view.layoutText(), view);
			}
		}
		textView.setBatchEdit(false);
	}

	/**
	 * Returns a copy of text with marker spans removed and recording-tag objects cut out, along
	 * with their characters. It returns null for null text, and also returns null rather than the
	 * copy when no recording tag is found, so callers must check.
	 */
	public static Editable stripRecordingTags(CharSequence text) {
		if (text == null)
			return null;
		Editable editable = new HandyNoteSpannableStringBuilder("");
		editable.append(text);
		MarkerSpan[] markerSpans = editable.getSpans(0, editable.length(), MarkerSpan.class);
		for (int i = 0;i < markerSpans.length;i++){
			editable.removeSpan(markerSpans[i]);
		}

		ObjectSpan[] spans = editable.getSpans(0, editable.length(),
				ObjectSpan.class);
		if (spans == null)
			return editable;
		List<ObjectSpan> rObjSpans = new ArrayList<ObjectSpan>();
		for (ObjectSpan span : spans) {
			if (span.getView() == null)
				continue;
			if (!(span.getView() instanceof HandyNoteRecordingTagView))
				continue;
			rObjSpans.add(span);
		}

		if (rObjSpans.size() == 0)
			return null;
		for (ObjectSpan span : rObjSpans) {
			if (span == null)
				continue;
			// Positions are read again for each span because each delete shifts the spans after
			// it. Empty or out-of-range spans are only detached and no text is deleted.
			int span_s = editable.getSpanStart(span);
			int span_e = editable.getSpanEnd(span);
			editable.removeSpan(span);
			if (span_s >= 0 && span_e <= editable.length() && span_s < span_e) {
				editable.delete(span_s, span_e);
			}
		}
		return editable;
	}

	/**
	 * Applies the styles pending at offset s over s..e, then clears the pending state. e is
	 * clamped to the text length and s to e, so s=10, e=6 on a 6-char text gives an empty range at
	 * 6.
	 */
	public static void applyTempStyles(HandyNoteTextView tv, int s, int e) {
		if (s == -1 || e == -1)
			return;
		HandyNoteTextView.SpanState spanState = tv.getSpanState();
		if (spanState == null)
			return;
		List<ParcelableSpan> spans = spanState.getSpansAt(s);
		if (spans == null || spans.size() == 0)
			return;
		if (e >= tv.getTextLength()) {
			e = tv.getTextLength();
		}
		if (s > e) {
			s = e;
		}
		int span_s = s;
		int span_e = e;
		for (ParcelableSpan span : spans) {
			ParcelableSpan _span = span;
			if (span instanceof HandyNoteTextView.TempStyleSpan) {
				// Temporary style markers become real StyleSpans with the same style before they
				// are applied.
				_span = new StyleSpan(((HandyNoteTextView.TempStyleSpan) span).getStyle());
			}
			// EXCLUSIVE_INCLUSIVE lets text typed at e pick up the style, while text typed at s
			// does not.
			int spanFlags = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
			tv.getEditable().setSpan(_span, span_s, span_e, spanFlags);
		}
		spanState.clear();
	}
}
