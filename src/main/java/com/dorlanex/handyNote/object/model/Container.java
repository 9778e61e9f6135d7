/*
 * Control that holds child objects through its own ObjectManager, created with the container as
 * owner. Cloning copies the container through the base class, then clones each child and attaches
 * it to the copy through setParent, which also registers it with the copy's manager. The same path
 * is used for originalClone. It also stores scroll position, background colour and a scroll flag,
 * and sets a 48 by 48 minimum size that testWH enforces during resizes.
 */
package com.dorlanex.handyNote.object.model;

import java.util.List;

import unnamed.PersistentObject;
import unnamed.ObjectManager;
import unnamed.StringUtils;

/**
 * control that holds child objects.
 */
public class Container extends BSControl {
	
	public final static int SCROLLFLAG_NO = 0;
	public final static int SCROLLFLAG_YES = 1;
	
	/** control resource. */
	public ObjectManager objectManager;
	
	public static final String FIELD_SCROLLXTO = "scrollXTo";
	public static final String FIELD_SCROLLYTO = "scrollYTo";
	public static final String FIELD_BACKGROUNDCOLOR = "backgroundColor";
	public static final String FIELD_SCROLLFLAG = "scrollFlag";
	
	/** attr for save the info when page status save. */
	public int scrollXTo;
	public int scrollYTo;
	public int backgroundColor = 0;
	public int scrollFlag = SCROLLFLAG_YES;//default will allow scroll...
	// Constructor
	public Container() {
		super();
		// Marks the object as a container and gives it a manager owned by this instance, which
		// setParent in the base class relies on when children join.
		this.isContainer = true;
		this.objectManager = new ObjectManager(this);
	}

	public ObjectManager getObjectManager() {
		return objectManager;
	}

	public void setObjectManager(ObjectManager objectManager) {
		this.objectManager = objectManager;
	}

	public void addObject(PersistentObject baseControl) {
		objectManager.add(baseControl);
	}
	
	

	/**
	 * clone the sub object with the old page' object to new page' oject.
	 * 
	 * @param oldParent
	 * @param newParent
	 */
	public void cloneSub(Container oldParent, Container newParent) {
		if (oldParent == null || newParent == null) {
			return;
		}

		
		ObjectManager oldManager = oldParent.getObjectManager();
		List<PersistentObject> allObject = oldManager.objects;
		
		BSControl newControl ;
		// Each child must be a BSControl, since the cast would fail otherwise. setParent on the
		// clone adds it to newParent's manager, so no separate add is needed.
		for (PersistentObject control : allObject) {
			newControl = (BSControl)control.clone();
			if(newControl != null) {
				newControl.setParent(newParent);
			}
			newControl = null;
		}

	}
	
	@Override
	public PersistentObject clone() {
		return clone(null);
	}

	@Override
	public PersistentObject clone(Class ignoreFields){
		
		// The copy is made by the base class first, then its children are filled in from this
		// container's manager.
		Container newObj = (Container)super.clone(ignoreFields);
		if (newObj != null) {
			cloneSub(this, newObj);
		}
		return newObj;
	}
	
	public void originalCloneSub(Container oldParent, Container newParent) {
		if (oldParent == null || newParent == null) {
			return;
		}

		
		ObjectManager oldManager = oldParent.getObjectManager();
		List<PersistentObject> allObject = oldManager.objects;
		
		BSControl newControl ;
		for (PersistentObject control : allObject) {
			newControl = (BSControl)control.originalClone();
			if(newControl != null) {
				newControl.setParent(newParent);
			}
			newControl = null;
		}

	}
	
	@Override
	public PersistentObject originalClone() {
		return originalClone(null);
	}
	
	@Override
	public PersistentObject originalClone(Class ignoreFields){
		
		// Same flow as clone, but through originalClone at both the container and child level.
		Container newObj = (Container)super.originalClone(ignoreFields);
		if (newObj != null) {
			originalCloneSub(this, newObj);
		}
		return newObj;
	}
	
	public PersistentObject getBSObjectById(String id) {
		PersistentObject object = null;
		// A blank id returns null without scanning. Children with blank ids are skipped, and the
		// first case-insensitive match wins.
		if(StringUtils.isBlank(id)) return object;
		
		List<PersistentObject> objects = this.getObjectManager().objects;
		if (objects != null) {
			for (PersistentObject obj : objects) {
				if (StringUtils.isBlank(obj.id))
					continue;
				
				if (obj.id.equalsIgnoreCase(id)) {
					return obj;
				}
			}
			
		}
		return object;
	}
	
	public int getSelfDepth() {
		return 2;
	}
	
	@Override
	public boolean allowDrop() {
		return true;
	}

	
	
	public int getScrollFlag() {
		
		return scrollFlag;
	}

	public void setScrollFlag(int scrollFlag) {
	
		this.scrollFlag = scrollFlag;
	}
	
	@Override
	public int getObjMiniWidth() {
		return 48;
	}
	
	@Override
	public int getObjMiniHeight() {
		return 48;
	}
}
