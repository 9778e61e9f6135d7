/*
 * Parses inline style attributes into a key/value map and converts CSS-like font sizes into
 * clamped dip values. parseStyle feeds StyleTagHandler, while parseFontSize serves it and
 * FontTagHandler. toEmSize and rgbToHex are the helpers behind them.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单的Style解析器， 并转化为unit形式
 * 
 * 
 */
public final class StyleParser {

	/**
	 * 获取标签的样式属性
	 * 
	 * @param element
	 *            指定的标签
	 * @return 返回样式属性的集合 ( key => value )
	 */
	public static Map<String, String> parseStyle(final HtmlElement element) {
		Map<String, String> attrs = element.attributes;
		Map<String, String> styles = new HashMap<String, String>();
		// Elements without a style attribute get an empty map, never null.
		if (!attrs.containsKey("style")) {
			return styles;
		}

		String style = attrs.get("style");
		String[] styleRules = style.split(";");

		String key = "";
		String value = "";

		// Each ;-separated rule is split at colons. The key is the text before the first colon and
		// the value the text between the first and second, both trimmed. Keys keep their original
		// case.
		for (String s : styleRules) {
			String[] pair = s.split(":");
			if (pair[0] != null) {
				key = pair[0].trim();
			}
			if (pair.length > 1) {
				String v = pair[1];
				v = v.replace(';', ' ');
				value = v.trim();

				// Only a color value beginning with rgb is converted, e.g. rgb(255, 69, 0) becomes
				// #ff4500 in lower case.
				if (key.equalsIgnoreCase("color") && value.startsWith("rgb")) {
					value = rgbToHex(value);
				}
			}
			styles.put(key, value);
		}
		return styles;
	}

	/**
	 * 解析字体的大小
	 * 
	 * @param size
	 *            字体大小的单位
	 * @return 字体大小的数值
	 */
	public static int parseFontSize(String size) {
		float em = toEmSize(size);
		int emInt = 10;
		// Zero means the size was not understood, so the current handwriting font size is used as
		// is, without the 10..99 clamp.
		if (em == 0) {
			emInt = HandwritingSettings.getCurrentFontSize();
		} else {
			// em times 60, clamped to 10..99: 24px is 1.2 em and gives 72, and medium is 0.8 em
			// and gives 48.
			emInt = Math.round(em * 60);

			if (emInt < 10) {
				emInt = 10;
			} else if (emInt > 99) {
				emInt = 99;
			}
		}

		return emInt;
	}

	/**
	 * 将非em内容转换为em
	 * 
	 * 
	 * @return em 的数值，非法em返回0
	 */
	private static float toEmSize(String style) {
		float em = 0;
		/* 根据字体的尺寸 ， 生成所占的EM尺寸 */
		if ("xx-small".equalsIgnoreCase(style)) {
			em = 0.3f;
		} else if ("x-small".equalsIgnoreCase(style)) {
			em = 0.4f;
		} else if ("small".equalsIgnoreCase(style)) {
			em = 0.6f;
		} else if ("medium".equalsIgnoreCase(style)) {
			em = 0.8f;
		} else if ("large".equalsIgnoreCase(style)) {
			em = 1.0f;
		} else if ("x-large".equalsIgnoreCase(style)) {
			em = 1.2f;
		} else if ("xx-large".equalsIgnoreCase(style)) {
			em = 1.5f;
		} else {
			try {
				// Pixel values divide by 20, so 20px is 1 em. A non-integer such as 12.5px, or a
				// null style, throws here and yields 0.
				em = (Integer.parseInt(style.replace("px", ""))) / 20f;
			} catch (Exception e) {
				return 0;
			}
		}
		return em;
	}

	/**
	 * 将rgb颜色转成 #RRGGBB形式
	 * 
	 * @param rgbColor
	 *            rgb颜色
	 * @return #RRGGBB形式的颜色，例如 #FF4500
	 */
	private static String rgbToHex(String rgbColor) {
		// Keeps the text from after the opening parenthesis and drops the last character as the
		// closing one.
		String rgbStr = rgbColor.substring(rgbColor.indexOf('(') + 1, rgbColor.length() - 1);
		String rgb[] = rgbStr.split(",");

		StringBuffer buffer = new StringBuffer();
		buffer.append("#");
		// At most three components are used, so rgba(0,0,0,0.5) gives #000000; single hex digits
		// get a leading zero.
		for (int i = 0; i < rgb.length && i < 3; i++) {
			String c = rgb[i];
			String hex = Integer.toHexString(Integer.parseInt(c.trim()));
			if (hex.length() < 2) {
				hex = "0" + hex;
			}
			buffer.append(hex);
		}

		return buffer.toString();
	}
}
