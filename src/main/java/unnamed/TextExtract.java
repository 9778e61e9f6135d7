/*
 * Delimiter-based string scanning built on indexOf. findIndexes reports a match start as "index"
 * and the position just past it as "lastIndex", using -1 for both when there is no match.
 * removeBetween and extractBetween loop: they find the left delimiter, search for the right
 * delimiter after it, continue past that right delimiter, and stop at the first failed search.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 字符串提取器
 */
public final class TextExtract {

	/**
	 * 获取指定的字符串出现的开始位置和结束位置
	 * 
	 * @param text
	 *            字符串
	 * @param substr
	 *            指定的字符串
	 * @param fromIndex
	 *            字符串提取的开始位置
	 * @return {@link Hashtable}
	 */
	public static Hashtable findIndexes(String text, String substr,
			int fromIndex) {
		Hashtable map = new Hashtable();
		if (text != null && substr != null) {
			int index = text.indexOf(substr, fromIndex);
			map.put("index", new Integer(index));
			// E.g. text "a[b]c", substr "[", from 0: index 1, lastIndex 2.
			int lastIndex = index >= 0 ? (index + substr.length()) : -1;
			map.put("lastIndex", new Integer(lastIndex));
		} else {
			map.put("index", new Integer(-1));
			map.put("lastIndex", new Integer(-1));
		}
		return map;
	}

	/**
	 * 删除左右分界字符串及其之间的内容
	 * 
	 * @param text
	 *            字符串
	 * @param leftStr
	 *            指定的左侧分界字符串
	 * @param rightStr
	 *            指定的右侧分界字符串
	 * @return String
	 */
	public static String removeBetween(String text, String leftStr,
			String rightStr) {

		if (text == null)
			return "";

		int beginIndex = 0;
		String result = "";
		boolean running = true;

		while (running) {

			// A null leftStr yields -1, so the text is returned unchanged.
			Hashtable startMap = findIndexes(text, leftStr, beginIndex);
			int startIndex = ((Integer) startMap.get("index")).intValue();
			int noUseStartIndex = ((Integer) startMap.get("lastIndex"))
					.intValue();

			if (startIndex >= 0) {

				Hashtable endMap = rightStr != null ? findIndexes(text,
						rightStr, noUseStartIndex) : null;

				if (endMap != null) {

					int endIndex = ((Integer) endMap.get("index")).intValue();
					int noUseEndIndex = ((Integer) endMap.get("lastIndex"))
							.intValue();

					if (endIndex >= 0) {
						// Keeps the text from the resume point up to the left delimiter and drops
						// everything through the right one, e.g. "a[b]c[d]e" with "[" and "]"
						// becomes "ace".
						result += text.substring(beginIndex, startIndex);
						running = true;
						beginIndex = noUseEndIndex;
						endMap.clear();

					} else
						running = false;

				} else
					running = false;

			} else
				running = false;

			startMap.clear();

		}

		// A left delimiter with no matching right one is kept in the tail.
		return (result + text.substring(beginIndex));
	}

	/**
	 * 提取字符串
	 * 
	 * @param text
	 *            字符串
	 * @param leftStr
	 *            指定的左侧分界字符串
	 * @param rightStr
	 *            指定的右侧分界字符串
	 * @param matchStr
	 *            提取的字符串须包含的内容，为null时不限制
	 * @param excludeBounds
	 *            true时去掉左右分界字符串，false时保留
	 * @return {@link ArrayList}
	 */
	public static ArrayList extractBetween(String text, String leftStr,
			String rightStr, String matchStr, boolean excludeBounds) {
		// Unlike removeBetween, null text yields null rather than "".
		if (text == null)
			return null;
		ArrayList list = new ArrayList();
		int beginIndex = 0;
		boolean running = true;
		while (running) {
			Hashtable startMap = findIndexes(text, leftStr, beginIndex);
			int startIndex = ((Integer) startMap.get("index")).intValue();
			int noUseStartIndex = ((Integer) startMap.get("lastIndex"))
					.intValue();
			if (startIndex >= 0) {
				Hashtable endMap = rightStr != null ? findIndexes(text,
						rightStr, noUseStartIndex) : null;
				if (endMap != null) {
					int endIndex = ((Integer) endMap.get("index")).intValue();
					int noUseEndIndex = ((Integer) endMap.get("lastIndex"))
							.intValue();
					if (endIndex >= 0) {
						// The piece includes both delimiters, and matchStr is tested against it
						// with the delimiters included.
						String substring = text.substring(startIndex,
								noUseEndIndex);
						running = true;
						// The scan moves past pieces that fail the matchStr test too.
						beginIndex = noUseEndIndex;
						if (substring != null
								&& (matchStr == null || substring
										.indexOf(matchStr) >= 0)) {
							// Offsets are relative to startIndex, e.g. "[b]" at 1 gives
							// substring(2-1, 3-1) = "b".
							list.add(excludeBounds ? substring.substring(
									noUseStartIndex - startIndex, endIndex
											- startIndex) : substring);
						}
						endMap.clear();
					} else
						running = false;
				} else
					running = false;
			} else
				running = false;
			startMap.clear();
		}
		return list;
	}
}
