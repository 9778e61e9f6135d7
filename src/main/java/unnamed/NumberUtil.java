/*
 * Holds formatting and random-number helpers.
 */
package unnamed;

import java.text.DecimalFormat;

public final class NumberUtil {
	public static DecimalFormat decimalFormat = new DecimalFormat("#############.##");
	public static DecimalFormat integerFormat = new DecimalFormat("#############");
	
	/**
	 * Rounds to two decimals: 3.14159 becomes 314 hundredths and prints as 3.14.
	 */
	public static String formatFloat(float n) {
		return String.valueOf(Math.round(n * 100) / 100.0d);
	}
	
	public static String formatInt(float n) {
		return String
				.valueOf(Math.round(n));
	}
	
	public static int randomInt(int min, int max) {

		// After rounding, the result lies in min..max inclusive.
		return (int) Math.round(min + (max - min) * Math.random());
	}
	
}
