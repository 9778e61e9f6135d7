/*
 * Base type for every object placed on the input board, giving each one a random UUID id, a parent
 * link, a path, recording metadata and lock, select, replace and load flags. Properties are read
 * and written by name through PropertyGetter and ReflectUtils. The public static FIELD_* constants
 * hold those property names, and clone and originalClone copy values by walking them reflectively.
 * Changes reach listeners through notifyListeners, and the allow* methods supply capability
 * defaults that subclasses override.
 */
package unnamed;

import android.graphics.Rect;

import com.dorlanex.handyNote.object.model.Container;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 所有显示在输入板上的控件的基类
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class PersistentObject implements Serializable, Cloneable, ReferableObject {

	/**
	 * Values stored in lock_state; isLock compares against LOCK_STATE only, so any other value
	 * reads as unlocked.
	 */
	public static final int UNLOCK_STATE = 0;
	public static final int LOCK_STATE = 1;

	/**
	 * The string values of FIELD_* constants are the property names that clone copies; clone skips
	 * FIELD_ID, FIELD_PARENT, every FIELD_RECORDING* and any name containing FIELD_NOCLONE_.
	 */
	public static final String FIELD_LOCK_STATE = "lock_state";
	public static final String FIELD_PATH = "path";
	// 表示对象的ID
	public static final String FIELD_ID = "id";
	// 对象所在容器的ID
	public static final String FIELD_PARENT = "parent";
	/**
	 * Stays null until addChangeListener is first called.
	 */
	public List<ControlEvent> listeners;

	//对象对应的录音,录像的资源的URI值
	public static final String FIELD_RECORDING_URI = "recordingUri";
	//录音或录像开始的时间
	public static final String FIELD_RECORDING_START_TIME = "recording_start_time";
	//录音或录像结束时间
	public static final String FIELD_RECORDING_END_TIME = "recording_end_time";
	//录音或录像类型
	public static final String FIELD_RECORDING_TYPE = "recording_type";
	
	/**
	 * A new random UUID for every instance, including results of clone(), which skips FIELD_ID.
	 */
	public String id = UUID.randomUUID().toString();
	public String parentId;
	public Container parent;
	public String path = ""; // 对象的路径
	
	//录音
	public int recording_type = -1; // 录音、录像类型
	/**
	 * -1 marks no recording, and isHasRecordInfo requires a value of at least 0.
	 */
	public long recording_start_time = -1; // 录音、录像开始时间
	public long recording_end_time = 0; // 录音、录像结束时间
	public long recording_all_time = 0; // 录音、录像总时间
	public String recordingUri; //资源ID
	
	public int mini_w = 0;// 对象最小的宽度
	public int mini_h = 0;// 对象最小的高度

	public int lock_state = UNLOCK_STATE; // 加锁状态

	//用于标识对象在输入板上时是否能够被选择
	public boolean bAllowSelect = true;
	
	//用于表示对象是否处于更新中
	private boolean bReplacing = false;
	//用于标识是否对对象进行持久化处理
	private boolean allowPersistence = true;
	//是否刚加载
	private boolean bLoad;

	/**
	 * 设置是否刚被加载
	 */
	public void setLoad(boolean bLoad) {
		this.bLoad = bLoad;
	}

	public boolean getLoad() {
		return bLoad;
	}

	/**
	 * 判断是否刚被加载，并清除该标志
	 */
	public boolean isLoad() {
		// Read-and-clear: the first call after setLoad(true) returns true and later calls return
		// false, whereas getLoad reads without clearing.
		boolean bLoad = this.bLoad;
		this.bLoad = false;
		return bLoad;
	}

	/**
	 * 判断对象是否处于锁的状态
	 * 
	 * @return boolean 是否处于锁状态 true:锁状态
	 */
	public boolean isLock() {
		return lock_state == LOCK_STATE;
	}

	/**
	 * 对象加锁
	 */
	public void lock() {
		this.lock_state = LOCK_STATE;
	}

	/**
	 * 对象取消加锁
	 */
	public void unLock() {
		this.lock_state = UNLOCK_STATE;
	}

	/**
	 * 判断是否有录音录像文件
	 */
	public boolean isHasRecordInfo() {
		// Needs both a non-blank recordingUri and a start time of at least 0; with the -1 default
		// the result is false until a start time is set.
		return !StringUtils.isBlank(recordingUri) && recording_start_time >= 0;
	}

	public boolean isCData(String propertyName) {
		return false;
	}

	public PersistentObject() {

	}

	public String referredAs() {
		return id;
	}

	/**
	 * 设置对象属性的值
	 * 
	 * @param propertyName
	 *            属性名称
	 * @param value
	 *            属性值
	 */
	public void setProperty(String propertyName, Object value) {
		setProperty(propertyName, value, true);
	}

	public void setProperty(String propertyName, Object value, boolean deepParse) {
		try {
			// Any failure is swallowed, so an unknown or unwritable property is left unchanged
			// with no signal to the caller.
			ReflectUtils.setValue(this, propertyName, value);
		} catch (Exception e1) {
			// 一般是此属性没必要写入或者没写入
			return;
		}
	}

	/**
	 * 获取对象属性的值
	 * 
	 * @param propertyName
	 * 				 属性名称
	 * @return 属性值
	 */
	public Object getProperty(String propertyName) {
		Object valueResult = null;
		try {
			// Returns null both for a null value and for a failed lookup, so callers cannot tell
			// the two apart.
			valueResult = PropertyGetter.getValue(this, propertyName);
		} catch (Exception e) {
			// 一般是此属性没必要写入或者没写入
		}
		return valueResult;
	}

	/**
	 * 通知事件监听者
	 */
	public void notifyListeners(ControlEvent.EventPayload payload) {
		// No-op while listeners is null; once the list exists, even if empty,
		// ScreenManager.setPageViewEnabled(true) is called once after all listeners run.
		if (listeners != null) {
			for (ControlEvent listener : listeners) {
				listener.onChange(payload);
			}
			//刷新页面浏览状态标志
			ScreenManager.setPageViewEnabled(true);
		}
	}

	/**
	 * 返回所有公共字段的名称和值
	 */
	@Override
	public String toString() {
		StringBuffer vResult = new StringBuffer();
		// getFields() returns public fields only, inherited and static constants included, and
		// each one is emitted as "name:value" followed by CRLF.
		Field[] fs = this.getClass().getFields();
		for (int i = 0; i < fs.length; i++) {
			Field f = fs[i];
			try {
				vResult.append(f.getName() + ":" + f.get(this) + "\r\n");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return vResult.toString();
	}

	/**
	 * 将对象序列化为XML
	 */
	public String toXML() {
		// toExportXml writes the whole <object> element, its CDATA children included.
		return ObjectSerializer.toExportXml(this);
	}

	/**
	 * 获取输入板对象类型名称
	 * @return 返回对象类型
	 */
	public String getClassName() {
		String className = this.getClass().getName();
		return className;
	}
	
	/**
	 * 获取输入板对象类型名称
	 * @return 返回对象类型
	 */
	public String getExportClassName() {
		// Defaults to the fully qualified runtime class name; ObjectManager matches it ignoring
		// case.
		return getClassName();
	}

	/**
	 * 加载后需要调用的方法
	 */
	public void afterLoad() {

	}

	/**
	 * 新增对象属性变化监听器
	 * @param listener
	 */
	
	public synchronized void addChangeListener(ControlEvent listener) {
		// Created lazily; duplicates are not checked, so a listener added twice receives onChange
		// twice.
		if (listeners == null)
			listeners = new ArrayList<ControlEvent>();
		listeners.add(listener);
	}

	/**
	 * 移除对象属性变化监听器
	 * @param listener
	 */
	public synchronized void removeChangeListener(ControlEvent listener) {
		if (listeners != null && listener != null)
			listeners.remove(listener);
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 克隆对象
	 */
	@Override
	public PersistentObject clone() {	
		// Builds a fresh instance and copies named properties instead of calling Object.clone, so
		// only properties named by FIELD_* constants carry over.
		return clone(this.getClass());
	}

	public PersistentObject clone(Class className) {
		PersistentObject result = null;
		Class clone = className;
		if (className == null) {
			clone = this.getClass();
		}
		try {
			// Needs an accessible no-arg constructor; on failure the exception is printed and null
			// is returned. Fields come from the target class while values are read from this
			// object, and a property missing on this object fails just that one field.
			result = (PersistentObject) clone.newInstance();
			Field[] fs = result.getClass().getFields();
			for (int i = 0; i < fs.length; i++) {
				Field f = fs[i];
				try {
					String fname = f.getName();
					if (!fname.startsWith("FIELD_"))
						continue;
					// Skipping these keeps the copy's fresh id and leaves its parent and recording
					// data at their defaults.
					if (fname.equals("FIELD_ID") || fname.equals("FIELD_PARENT") || fname.indexOf("FIELD_RECORDING") != -1
							 || fname.indexOf("FIELD_NOCLONE_")!=-1)
						continue;
					// For a static FIELD_* constant the argument to get is ignored, so this yields
					// the constant's string value, which is the property name; a non-String value
					// fails the cast and only that field is skipped.
					String fvalue = (String) f.get(fname);
					result.setProperty(fvalue, PropertyGetter.getValue(this, fvalue));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return result;
	}
	/**
	 * 
	 * 方法功能：将自身的值克隆
	 * 
	 * @return PersistentObject 返回类型
	 */
	public PersistentObject originalClone(){
		return originalClone(this.getClass());
	}
	
	/**
	 * Same copy loop as clone(Class) but without exclusions, so the result also shares the
	 * source's id, parent and recording properties.
	 */
	public PersistentObject originalClone(Class className) {
		PersistentObject result = null;
		Class clone = className;
		if (className == null) {
			clone = this.getClass();
		}
		try {
			result = (PersistentObject) clone.newInstance();
			Field[] fs = result.getClass().getFields();
			for (int i = 0; i < fs.length; i++) {
				Field f = fs[i];
				try {
					String fname = f.getName();
					if (!fname.startsWith("FIELD_"))
						continue;
					String fvalue = (String) f.get(fname);
					result.setProperty(fvalue, PropertyGetter.getValue(this, fvalue));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Round-trips this object through Java serialization, so every non-transient field reachable
	 * from it, id included, is copied. Any exception is swallowed and null is returned.
	 */
	public Object deepClone() {
		// 将对象写到流里
		Object result = null;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(this);
			// 从流里读出来
			ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
			ObjectInputStream oi = new ObjectInputStream(bi);
			result = oi.readObject();
		} catch (Exception e) {
		}
		return result;
	}
	


	/**
	 * 设置对象是否能够在输入板上被选中，默认是true
	 * @param isAllow boolean
	 */
	public void setAllowSelect(boolean isAllow) {
		this.bAllowSelect = isAllow;
	}
	
	/**
	 * 判断对象是否能够在输入板上被选中，默认是true
	 * @return boolean
	 */
	public boolean allowSelect() {
		return this.bAllowSelect;
	}

	/**
	 * 判断对象是否可以容器间拖动
	 * @return 是否可容器间拖动
	 */
	public boolean allowDrag(){
		return true;
	}
	
	/**
	 * 判断对象是否可改变宽高
	 * @return 是否可以改变宽高
	 */
	public boolean allowResize(){
		return true;
	}
	
	/**
	 * 判断对象是否可等比例缩放
	 * @return 是否可以等比例缩放
	 */
	public boolean allowProportionalZoom(){
		return false;
	}
	
	/**
	 * 判断对象是否可接受容器元素的释放
	 * @return 是否能接受容器元素的释放
	 */
	public boolean allowDrop(){
		return false;
	}
	/**
	 * 判断对象是否允许改变父容器
	 * @return 是否允许改变父容器
	 */
	public boolean allowChangeParent(){
		return true;
	}
	/**
	 * 判断对象是否允许改变层次关系
	 * @return 是否允许改变层次关系
	 */
	public boolean allowChangeLevel(){
		return true;
	}
	/**
	 * 判断对象是否可以旋转
	 * @return 是否允许旋转
	 */
	public boolean allowRotate(){
		return false;
	}
	/**
	 * 判断对象是否需要进行录音录像
	 * @return 是否需要录音录像
	 */
	public boolean allowRecord(){
		return false;
	}
	/**
	 * 
	 * 方法功能：判断控件是否可以被替换
	 * 
	 * @return boolean 返回类型
	 */
	public boolean allowReplace(){
		return false;
	}
	/**
	 * 
	 * 方法功能：开始替换
	 */
	public void startReplace(){
		this.bReplacing = true;
	}
	/**
	 * 
	 * 方法功能：结束替换
	 */
	public void endReplace(){
		this.bReplacing = false;
	}
	/**
	 * 
	 * 方法功能：判断对象是否处于替换的状态之中
	 * 
	 * @return boolean 返回类型
	 */
	public boolean isReplacing(){
		return bReplacing;
	}

	/**
	 * 
	 * 方法功能：限制控件是否可以选择控件内部元素
	 * 
	 * @return boolean 返回类型
	 */
	public boolean allowSelectInContainer(){
		return false;
	}
	
	/**
	 * 
	 * 方法功能：获取移动区域
	 * 
	 * @return Rect 返回类型
	 */
	public Rect getMoveArea(boolean isReplacing){
		return null;
	}

	/**
	 * 
	 * 方法功能：获取资源面板的key
	 * 
	 * @return String 返回类型
	 */
	public String getReourcePanelKey(){
		return null;
	}

	public boolean allowPersistence() {
		return allowPersistence;
	}

	public void setAllowPersistence(boolean allowPersistence) {
		this.allowPersistence = allowPersistence;
	}

	/**
	 * 
	 * 方法功能：获取对象的最小宽度
	 * 
	 * @return int 返回类型
	 */
	public int getObjMiniWidth(){
		return 0;
	}
	/**
	 * 
	 * 方法功能：获取对象的最小高度
	 * 
	 * @return int 返回类型
	 */
	public int getObjMiniHeight(){
		return 0;
	}
	/**
	 * 
	 * 方法功能：获取对象的最大宽度
	 * 
	 * @return int 返回类型
	 */
	public int getObjMaxWidth(){
		return 0;
	}
	
	/**
	 * 
	 * 方法功能：获取对象的最大高度
	 * 
	 * @return int 返回类型
	 */
	public int getObjMaxHeight(){
		return 0;
	}
	
	/**
	 * 
	 * 方法功能：修复对象的宽度和高度.
	 * 
	 * @param width
	 * @param height
	 * int[],w = 0,h = 1
	 */
	public int[] fixWH(int width, int height) {
		// A limit of 0 means unbounded, and each maximum is checked after its minimum, so it wins
		// when they conflict. With min 50 and max 200, width 30 becomes 50 and 300 becomes 200. In
		// this class every limit is 0, so input comes back unchanged; the limits come from the
		// getters, not from mini_w or mini_h.
		int[] result = {width,height};
		if(getObjMiniWidth() > 0&&width < getObjMiniWidth()){
			result[0] = getObjMiniWidth();
		}
		if(getObjMaxWidth() > 0&&width > getObjMaxWidth()){
			result[0] = getObjMaxWidth();
		}
		if(getObjMiniHeight() > 0 && height < getObjMiniHeight()){
			result[1] = getObjMiniHeight();
		}
		if(getObjMaxHeight() > 0 && height > getObjMaxHeight()){
			result[1] = getObjMaxHeight();
		}
		return result;
	}
	
	/**
	 * 是否发送点击事件
	 */
	public boolean allowClick(){
		return false;
	}

	public int getResourceType() {
		// -1 is the default for objects without a resource, paired with the empty string from
		// getUri.
		return -1;
	}

	public String getUri() {
		return "";
	}
}
