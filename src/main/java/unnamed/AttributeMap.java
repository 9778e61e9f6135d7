package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Attribute Map for xml
 */
public final class AttributeMap {
	/**
	 * Attribute names mapped to their values; a repeated name keeps the last value put.
	 */
	public Map<String, String> map = new HashMap<String, String>();
}
