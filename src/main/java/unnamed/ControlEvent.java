/*
 * Change-listener contract: onChange receives an EventPayload that carries an int kind tag along
 * with the old and new values.
 */
package unnamed;

/**
 * 侦听对象属性变化
 */
public interface ControlEvent extends Cloneable {
	public void onChange(EventPayload payload);
	
	public final class EventPayload {
		/**
		 * 此变量可以标记payload的意义(如果控件知道自己的kind的意义)
		 */
		public int kind;
		public Object oldValue;
		public Object newValue;
	}
}
