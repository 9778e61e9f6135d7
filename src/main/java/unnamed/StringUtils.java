package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtils {

	private static final String[] buffer = new String[48];

	public static final String lineSeparator = System
			.getProperty("line.separator");

	private static Object lock = new Object();

	private static MessageDigest digest = null;

	private static final String[] stopWords = { "a", "and", "as", "at", "be",
			"do", "i", "if", "in", "is", "it", "so", "the", "to" };

	private static Map cache = null;

	private static Random random = null;

	private static char[] chars = null;

	// ----------------------------------------------------------------------------------------
	/**
	 * 格式化日期
	 * 
	 * @param date
	 *            日期
	 * @param pattern
	 *            时间模版，为null时使用"yyyy-MM-dd HH:mm"
	 * @see SimpleDateFormat
	 * @return String
	 */
	public static String formatDate(Date date, String pattern) {
		String result;
		if (date == null) {
			result = null;
		} else {
			String format = pattern == null ? "yyyy-MM-dd HH:mm" : pattern;
			// A new SimpleDateFormat is made on each call because one instance must not be shared
			// across threads.
			result = new SimpleDateFormat(format).format(date);
		}
		return result;
	}

	/**
	 * 解析字符串为日期，解析失败时返回null
	 * 
	 * @param string
	 * @param pattern
	 * @return
	 */
	public static Date parseDate(String string, String pattern) {
		// A null pattern falls back to the same default as formatDate.
		if (pattern == null)
			pattern = "yyyy-MM-dd HH:mm";
		Date date = null;
		if (string != null && string.length() != 0) {
			try {
				// Any failure, including an invalid pattern, leaves date as null.
				date = new SimpleDateFormat(pattern).parse(string);
			} catch (Exception ex) {

			}
		}
		return date;
	}

	// ----------------------------------------------------------------------------------------
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 判断给定的字符串是否空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null或空字符串，返回true
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 判断是否为null
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNull(String str) {
		return str == null;
	}

	/**
	 * 判断是否为空或者null字符串
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmptyOrNullString(String str) {
		if (str == null || str.trim().length() == 0)
			return true;
		else {
			// Also treats the text "null", in any letter case, as empty.
			if (str == null || str.equalsIgnoreCase("null"))
				return true;
			else
				return false;
		}
	}

	/**
	 * matches() must cover the whole string, so names of 33 or more characters fail even without
	 * forbidden characters.
	 */
	private static final Pattern filenamePattern = Pattern
			.compile("^[^\\\\/:&<>*?\"|]{1,32}");

	/**
	 * 检测文件名是否有效(不超过32字符构成，且不包含特殊字符\/:&<>*?"|)
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isValidFileName(String str) {
		if (str == null || str.length() == 0) {
			return false;
		} else {
			return filenamePattern.matcher(str).matches();
		}
	}

	/**
	 * 判断一个字符串是否为HttpUrl[须以http://开头]
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isHttpUrl(String str) {
		if (isBlank(str))
			return false;
		String patternString = "^http://(\\w+(-\\w+)*)(\\.(\\w+(-\\w+)*))*(:\\d+)?(/\\S*)?(\\?\\S*)?$";
		return str.matches(patternString);
	}

	/**
	 * 数字字符串转整形，如果字符串为null、""或无法解析，返回defaultValue
	 * 
	 * @param str
	 * @param defaultValue
	 * @return int
	 */
	public static int parseIntOr(String str, int defaultValue) {
		// Overflowing or non-numeric input also falls back to defaultValue.
		if (str != null && !str.equals("")) {
			try {
				defaultValue = Integer.parseInt(str);
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}

	/**
	 * Extracts file extension from path string.
	 * 
	 * @param path
	 *            - the path string.
	 * @return file extension.
	 */
	public static String getFileExtension(String path) {
		String extension = null;

		if (path != null) {
			path = path.trim();
			if (path.length() != 0) {
				int index = path.lastIndexOf(".");
				// Requires at least one character after the last dot, so "a." gives null and
				// "a.txt" gives "txt".
				if (index >= 0 && index + 2 <= path.length()) {
					extension = path.substring(index + 1);
				}

			}
		}

		return extension;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param string
	 *            检查的字符串
	 * @return true：空；false：非空
	 */
	public static boolean isTrimmedEmpty(String string) {
		if (string == null) {
			string = "";
		}

		return string.trim().length() <= 0;
	}

	/**
	 * 判断字符是否是汉字
	 * 
	 * @param ch
	 * @return
	 */
	public static boolean isChineseChar(char ch) {
		// Only the range U+4E00 to U+9FA5 counts; Chinese punctuation and other ideograph blocks
		// return false.
		return (ch >= 0x4e00 && ch <= 0x9fa5);
	}

	/**
	 * 判断字符串中是否包含汉字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean containsChinese(String str) {
		boolean result = false;
		if (!isBlank(str)) {
			for (int i = 0; i < str.length(); i++) {
				if (isChineseChar(str.charAt(i))) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 移除字符串尾部的指定后缀
	 * 
	 * @param suffix
	 *            要检测的后缀，可以是： 'el' 或 '.el'
	 * @param str
	 *            字符串
	 * @return String
	 */
	public static String removeSuffix(String suffix, String str) {
		if (str != null && suffix != null) {
			// "el" and ".el" both become ".el", so "a.el" gives "a" but "ael" is left unchanged.
			if (!suffix.startsWith("."))
				suffix = "." + suffix;
			if (str.endsWith(suffix)) {
				str = str.substring(0, str.length() - suffix.length());
			}
		}
		return str;
	}

	/**
	 * 移除字符串的文件扩展名
	 * 
	 * @param filename
	 * @see {@link #removeSuffix(String, String)}
	 * @return String
	 */
	public static String removeExtension(String filename) {
		if (filename != null) {
			int index = filename.lastIndexOf(".");
			if (index != -1) {
				filename = filename.substring(0, index);
			}
		}
		return filename;
	}

	/**
	 * 获取utf-8字节流
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static InputStream toUtf8Stream(String str) throws Exception {
		// A null str throws NullPointerException.
		return new ByteArrayInputStream(str.getBytes("UTF-8"));
	}

}
