/*
 * Parsed element with key, value and extra; getValues splits value on semicolons, or returns null
 * when it is blank.
 */
package unnamed;

public final class XmlElement {
	public String key;

	public String value;

	public String extra;

	public final String[] getValues() {
		return StringUtils.isBlank(value) ? null : value.split(";");
	}
}
