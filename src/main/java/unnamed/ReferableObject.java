package unnamed;

/**
 * 可引用对象
 *	
 */
public interface ReferableObject {
	/**
	 * 返回用于对象引用的key.
	 */
	public String referredAs();
}
