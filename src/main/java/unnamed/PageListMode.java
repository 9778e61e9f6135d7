/*
 * Names the two page-list modes, common and operator.
 */
package unnamed;

public enum PageListMode {
	PAGE_LIST_COMMON, PAGE_LIST_OPERATOR;
}
