/*
 * Its empty init only forces this class and its superclass to load.
 */
package unnamed;

/**
 * 菜单按钮占位符对象
 */
public final class MenuPlaceholder extends MenuActionRegistry {

	public static void init() {
	}
}
