/*
 * Keeps the ordered list of PersistentObjects held by one Container and answers lookups over it by
 * id or by export class name. add and insert skip objects already present, and moveTo reorders in
 * place. addControl also binds a control to its view and registers the view as a change listener.
 * The depth methods walk the container tree, upward through getParent and downward through each
 * child container's own ObjectManager, adding selfDepth values along the way.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ObjectManager implements Serializable {

	private static final long serialVersionUID = 2880546810616911345L;

	/**
	 * 对象管理类容器
	 */
	public List<PersistentObject> objects = Collections.synchronizedList(new ArrayList<PersistentObject>());

	/**
	 * Null when the no-arg constructor is used; getTreeDepth then returns 1, because
	 * computeDepth(null) is 0.
	 */
	private Container container;

	public ObjectManager() {
	}

	public ObjectManager(Container container) {
		this.container = container;
	}

	/**
	 * 查找控件
	 * 
	 * @param id
	 *            String 控件ID
	 * @return BSControl 控件对象
	 */
	public final BSControl findControl(String id) {
		// Linear scan that returns the first BSControl whose id matches ignoring case, or null if
		// none matches.
		for (PersistentObject object : objects) {
			if (object instanceof BSControl) {
				BSControl control = (BSControl) object;
				if (control.id.equalsIgnoreCase(id)) {
					return control;
				}
			}
		}
		return null;
	}

	/**
	 * 获取控件列表
	 * @return 输入板对象列表
	 */
	public final List<PersistentObject> getObjects() {
		return objects;
	}

	/**
	 * 按类名查找控件列表
	 * @param className 类名
	 * 
	 * @return 返回对象列表
	 */
	public final List<BSControl> getControlsByClassName(String className) {

		// Returns null rather than an empty list for a null name or an empty manager, so callers
		// must check for null; an empty list means nothing matched.
		if (className == null) {
			return null;
		}

		if (objects == null || objects.size() == 0) {
			return null;
		}

		List<BSControl> list = new ArrayList<BSControl>();
		for (PersistentObject object : objects) {
			if (object instanceof BSControl) {
				if (object.getExportClassName() != null
						&& object.getExportClassName().equalsIgnoreCase(className)) {
					list.add((BSControl) object);
				}
			}
		}
		return list;
	}

	/**
	 * 按类名查找控件列表
	 * 
	 * @param classNames
	 *            String[] 类名列表
	 * 
	 * @return List<BSControl> 返回BSControl数组
	 */
	public final List<BSControl> findControlsByClassNames(String[] classNames) {

		if (classNames == null || classNames.length == 0) {
			return null;
		}

		if (objects == null || objects.size() == 0) {
			return null;
		}

		List<BSControl> list = new ArrayList<BSControl>();
		for (PersistentObject object : objects) {
			if (object instanceof BSControl && object.getExportClassName() != null) {
				String exportClassName = object.getExportClassName();
				if (exportClassName != null) {
					// The break adds an object only once, even when its class name appears several
					// times in the array.
					for (String className : classNames) {
						if (className != null && className.equalsIgnoreCase(exportClassName)) {

							list.add((BSControl) object);
							break;
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * 清空输入板
	 */
	public final void clear() {
		objects.clear();
	}

	/**
	 * 获取输入板控件个数
	 * @return 个数
	 */
	public final int size() {
		return objects.size();
	}

	/**
	 * 向输入板新增对象
	 * @param object 对象
	 */
	public final void add(PersistentObject object) {
		// Membership uses equals(), so a duplicate is dropped silently; insert below does the
		// same, and List.add throws IndexOutOfBoundsException for an index outside 0..size.
		if (!objects.contains(object))
			objects.add(object);
	}

	/**
	 * 向指定的位置插入对象
	 * @param index 索引
	 * @param object 对象
	 */
	public final void insert(int index, PersistentObject object) {
		if (!objects.contains(object))
			objects.add(index, object);
	}

	/**
	 * 新增控件
	 * 
	 * @param control
	 *            BSControl 控件
	 * @param controlView
	 *            SelectableView 控件视图
	 */
	public final void addControl(BSControl control, SelectableView controlView) {
		// A null argument aborts before anything is added; if binding fails afterwards, the
		// exception is only printed and the control stays in the list.
		if (control == null || controlView == null) {
			return;
		}

		if (!objects.contains(control))
			objects.add(control);

		try {
			controlView.setControl(control);
			control.addChangeListener(controlView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除控件
	 * 
	 * @param control
	 *            BSControl 控件
	 */
	public final void removeControl(BSControl control) {
		objects.remove(control);
	}

	/**
	 * 获取最小的位置
	 * 
	 * @return
	 */
	public final int[] getMinPosition() {
		// Returns {0,0} when empty; otherwise it seeds from the first object and takes minima,
		// e.g. controls at (30,50) and (10,80) give {10,50}. Every element is cast to BSControl,
		// so any other type throws ClassCastException.
		int[] minPosition = new int[2];
		if (objects == null || objects.isEmpty())
			return minPosition;

		BSControl c = ((BSControl) objects.get(0));
		minPosition[0] = c.left;
		minPosition[1] = c.top;

		for (PersistentObject object : objects) {
			BSControl control = (BSControl) object;
			if (control.left < minPosition[0]) {
				minPosition[0] = control.left;
			}
			if (control.top < minPosition[1]) {
				minPosition[1] = control.top;
			}
		}
		return minPosition;
	}

	/**
	 * 遍历容器获取当前控件处于输入板根节点的深度
	 * 
	 * @return 当前的深度
	 */
	public final int getAbsoluteDepth() {
		// Each ancestor adds its selfDepth + 1, then the own container's selfDepth is added.
		// Example: own selfDepth 0, parent 2, root 0 gives 3 + 1 + 0 = 4.
		DepthHolder depth = new DepthHolder();
		Container c = container;
		while (c != null && c.getParent() != null) {
			Container parent = c.getParent();
			depth.depth += parent.getSelfDepth() + 1;
			c = parent;
		}
		return depth.depth + this.container.getSelfDepth();
	}

	/**
	 * 获取所在树的深度.
	 * 
	 * @return 根节点容器为第0层,以此类推
	 */

	public final int getTreeDepth() {
		// The +1 counts the level above the container, e.g. a selfDepth-0 container holding one
		// leaf gives computeDepth 1, so the result is 2.
		return computeDepth(this.container) + 1;
	}

	/**
	 * Non-containers count as 0 and an empty container as its own selfDepth; otherwise the result
	 * is the maximum over its children of childDepth + selfDepth + 1, taken recursively.
	 */
	private int computeDepth(PersistentObject container) {
		if (container == null) {
			return 0;
		}

		if (container instanceof Container) {
			Container c = (Container) container;

			int selfDepth = c.getSelfDepth();
			int depth = selfDepth;

			// 空容器直接返回自身深度
			if (c.getObjectManager().size() == 0) {
				return depth;
			}

			for (PersistentObject o : ((Container) container).getObjectManager().getObjects()) {
				int subDepth = computeDepth(o);
				subDepth = subDepth + selfDepth + 1;

				if (subDepth > depth) {
					depth = subDepth;
				}
			}
			return depth;
		} else {
			return 0;
		}
	}

	/**
	 * 移动object到index位置.
	 * 
	 * @param object
	 *            移动的控件
	 * @param index
	 *            要移动去的索引
	 */
	public final void moveTo(PersistentObject object, int index) {
		// Ignored when the index lies outside 0..size-1, the object is absent, or it is already at
		// that index. Remove-then-add keeps size-1 valid: moving A in [A,B,C] to 2 gives [B,C,A].
		if (index <= (objects.size() - 1) && index >= 0) {
			int orgIndex = objects.indexOf(object);
			if (orgIndex != -1 && orgIndex != index) {
				objects.remove(object);
				objects.add(index, object);
			}
		}
	}

	/**
	 * Inner (non-static) mutable counter used only to accumulate depth in getAbsoluteDepth.
	 */
	final class DepthHolder {
		public int depth = 0;
	}

}
