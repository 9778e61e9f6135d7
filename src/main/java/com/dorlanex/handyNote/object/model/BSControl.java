/*
 * Base model for controls placed on a page. It holds persisted position, size, rotation and file
 * fields, and from them derives bounds, hit tests and a reading order. The geometry helpers share
 * state: getRealWH, getInitLT, getDXY and getCenterPointAndDXY all call getInitWH, which may swap
 * width and height once for quarter-turn angles and so changes the object itself. updateSize
 * scales a control during a resize and passes candidate sizes through testWH, which clamps against
 * the subclass limits and the screen size. setParent keeps the parent Container's object manager
 * in step with the parent link.
 */
package com.dorlanex.handyNote.object.model;

import android.graphics.Rect;

import java.util.Comparator;
import java.util.List;

import unnamed.PersistentObject;
import unnamed.PageView;
import unnamed.ControlEvent;
import unnamed.SelectableView;
import unnamed.RotateAction;
import unnamed.ScreenManager;
import unnamed.StringUtils;

public abstract class BSControl extends PersistentObject {

	/**
	 * The value of each FIELD_ constant equals the name of the matching public field below, and
	 * isCData compares incoming field names against these values.
	 */
	public static final String FIELD_ANGLE = "angle";
	public static final String FIELD_SKEW = "skew";
	public static final String FIELD_HTURN = "hTurn";
	public static final String FIELD_VTURN = "vTurn";
	
	public static final String FIELD_TIME = "tmp_time";
	public static final String FIELD_TMP_TYPE = "tmp_type";
	public static final String FIELD_URI = "tmp_uri";
	public static final String FIELD_CLASSNAME = "tmp_className";
	public static final String FIELD_NAME = "tmp_name";
	public static final String FIELD_PACKAGENAME = "tmp_packageName";
	public static final String FIELD_LEFT = "left";
	public static final String FIELD_TOP = "top";
	public static final String FIELD_WIDTH = "width";
	public static final String FIELD_HEIGHT = "height";
	public static final String FIELD_LAYER = "layer";
	public static final String FIELD_TEMP_TOP = "temp_top";
	public static final String FIELD_TEMP_LEFT = "temp_left";
	public static final String FIELD_TMP_INDEX = "tmp_index";
	public static final String FIELD_TEXTPOSITION = "textStartPosition";
	public static final String FIELD_TEXT_ALIGN = "text_align";
	public static final String FIELD_ISCONTAINER = "isContainer";
	public static final String FIELD_WIDGET_TYPE = "widget_type";
	public static final String FIELD_WIDGET_VALUE = "widget_value";
	public static final String FIELD_FIXED_WH = "fixed_wh";


	/** define some constant value. */
	public final static int DIRECT_LEFT = 0;
    /**
     * Top shares 0 with left, and bottom shares 1 with right, so the dir checks in updateSize
     * treat a top handle like a left handle.
     */
    public final static int DIRECT_TOP = 0;
    public final static int DIRECT_RIGHT = 1;
    public final static int DIRECT_BOTTOM = 1;

	
	public boolean bAllowDelete = true;
	public boolean isContainer = false;

	/** display info */
	public int temp_top;
	public int temp_left;
	public String tmp_index;

	
	/** file info */
	public String tmp_uri;
	public String tmp_packageName;
	public String tmp_className;
	public int tmp_type;
	public long tmp_time;
	public String tmp_name;
	
	/** control's postion data. */
	public int left;
	public int top;
	public int height;
	public int width;
	public float angle;
	public boolean hTurn;
	
	public int layer;
	
	public float centerX;
	public float centerY;
	
	public float skew;
	public boolean vTurn;

	public int textStartPosition = -1;
	public String text_align = "baseline";
	public String widget_type;
	public String widget_value;

    /**
     * Orders controls for reading. Controls on the same line sort by left. Otherwise, if A's
     * vertical midpoint is above B's top, the result is negative and A comes first. For example, A
     * at top 0 with height 20 (midpoint 10) against B at top 30 gives -20. If the two controls
     * overlap vertically past their midpoints, they fall back to left order. A null argument
     * yields 0.
     */
    public static Comparator<BSControl> positionComparator = new Comparator() {
        @Override
        public final int compare(Object bSObjA, Object bSObjB) {
            int result = 0;

            if (bSObjA != null && bSObjB != null) {
                BSControl objA = (BSControl) bSObjA;
                BSControl objB = (BSControl) bSObjB;

                if (objA.isOnSameLine(objB)) {
                    result = objA.left - objB.left;
                } else {
                    result = objA.getBottom() - objA.height / 2 - objB.top;
                    if (result > 0) {
                        result = objA.top - (objB.getBottom() - objB.height / 2);
                        if (result < 0) {
                            result = objA.left - objB.left;
                        }
                    }
                }
            }
            return result;
        }
    };

	/**
	 * Box from the stored left, top, width and height, ignoring any rotation.
	 */
	public Rect getInitBoundRect() {
		Rect bound = null;
		bound = new Rect(left, top, left + width, top + height);
		return bound;
	}
	
	public Rect getRawBoundRect() {
		Rect bound = null;
		
		// For a rotated control the top-left corner stays at left/top, and the size becomes the
		// rotated size from RotateAction, truncated to int.
		if(angle != 0 ) {
			float[] nwh = RotateAction.getRotatedSize(angle, width, height);
			bound = new Rect(
					left , 
					top , 
					left + (int) nwh[0] , 
					top + (int) nwh[1]);
		} else {
			bound = new Rect(
							left , 
							top, 
							left + width, 
							top + height) ; 
		}
		
		return bound;
		
	}
	
	public Rect getBoundRect() {
		return getRawBoundRect();
	}
	
	public boolean isHasUriInfo() {
		// Needs both a non-empty tmp_uri and a positive tmp_type; an empty URI with a type still
		// gives false.
		return !StringUtils.isEmptyOrNullString(tmp_uri) && tmp_type > 0;
	}
	
	@Override
	public boolean isCData(String fieldName) {
		// Only the tmp_uri field name answers true; a blank or null name gives false.
		return !StringUtils.isBlank(fieldName) && (fieldName.equals(FIELD_URI));
	}

	// control method.
	public boolean hittest(int x, int y) {
		// intersect compares its first argument with the vertical range, so the coordinates are
		// swapped here. For example, hittest(5, 7) checks 7 within top..top+height and 5 within
		// left..left+width, with inclusive edges.
		return intersect(y, x);
	}

	public final boolean intersect(int x, int y) {
		return x >= this.top && x <= (this.top + this.height) && y >= this.left && y <= (this.left + this.width);
	}

	public synchronized void removeListener(SelectableView viewListener) {
		if (listeners != null) {
			listeners.remove(viewListener);
		}
	}

	/**
	 * remove the view listener bound to this control.
	 * 
	 * @param customizedObj
	 */
	public synchronized void removeChangeListener(BSControl customizedObj) {
		// Only the first SelectableView whose layoutText() is this control is told, with an event
		// of kind 2, and then removed.
		if (listeners != null) {
			SelectableView tmpView = null;
			for (ControlEvent cevent : listeners) {
				if (cevent instanceof SelectableView) {
					tmpView = ((SelectableView) cevent);
					if (tmpView.layoutText() == this) {
						ControlEvent.EventPayload data = new ControlEvent.EventPayload();
						data.kind = 2;
						cevent.onChange(data);
						break;
					}
				}
				// Clearing tmpView on each non-matching pass means it is non-null after the loop
				// only when the break was taken.
				tmpView = null;
			}
			if(tmpView != null) {
				// The removal waits until after the loop so the list is not changed while the
				// for-each is still walking it.
				listeners.remove(tmpView);
			}
		}
	}


	public boolean isContainer() {
		return this.isContainer;
	}

	public void setIsContainer(boolean iscontainer) {
		this.isContainer = iscontainer;
	}
	
	public Container getParent() {
		return this.parent;
	}
		
    public void setParent(Container parent) {
        // A repeated call with the same parent returns early, so the control is not removed and
        // re-added to the same manager.
        if (parent == this.parent) return;
        // The control leaves the old parent's manager before the link changes and joins the new
        // one after. A null parent therefore only detaches it.
        if(this.parent != null && this.parent.getObjectManager() != null) {
        	this.parent.getObjectManager().removeControl(this);
        	
        }
        this.parent = parent;
        if(this.parent != null && this.parent.getObjectManager() != null) {
        	this.parent.getObjectManager().add(this);
        }
    }

	public String getSingleClickContextMenu() {
		return "PublicContextMenuControl";
	}
	
	/**
	 * Only the first listener is examined; returns null if it is not a SelectableView or the list is
	 * empty.
	 */
	public SelectableView getDefaultView() {
		SelectableView view = null;	
		ControlEvent tmpView = null;
		List<ControlEvent> list = listeners;
		if(list == null || list.size() == 0) return view;
		
		int i = 0;
		if((tmpView = list.get(i)) != null) {
			if(tmpView instanceof SelectableView) {
				view = (SelectableView)tmpView;
			}
		}
		return view;
	}
	
	/**
	 * Converts left/top into coordinates relative to the nearest PageView by adding the offsets of
	 * every Container in between.
	 */
	public int[] getRawLT() {
		int[] p = {left , top};
		p[0] = computRawLeft(this , left);
		p[1] = computRawTop(this , top);
		return p;
	}
	
	/**
	 * Recursion stops at a PageView or a missing parent, so canvas offsets are never added.
	 */
	private int computRawLeft(BSControl c , int left) {
		if ( c instanceof PageView) return left;		
		
		Container parent = c.getParent();
		if (parent != null && !(parent instanceof PageView)) {
			int tmp = parent.left;
			// The parent's own left is passed in, so each level adds its ancestors too. For
			// example, left 10 inside a container at 30, which sits on a page, gives 40.
			left += computRawLeft(parent , tmp);
		}
		
		return left;
	}
	
	private int computRawTop(BSControl c , int top) {
		if (c instanceof PageView) {
			return top;
		}
		
		Container parent = c.getParent();
		if (parent != null && !(parent instanceof PageView)) {
			int tmp = parent.top;
			top += computRawTop(parent, tmp);
		}
		return top;
	}
	
	// set once width and height have been swapped for a 90 or 270 degree rotation
	public boolean fixed_wh = false;
	/**
	 * For 90 or 270 degrees the stored width and height are swapped once. For example, 100x40
	 * becomes 40x100, and later calls return 40x100 unchanged because fixed_wh is then set.
	 */
	public int[] getInitWH() {
		int[] p = {width , height};
		
		if (!fixed_wh && angle != 0 && (angle == 90.0F || angle == 270.0F)) {
			width = p[1];
			height = p[0];
			p[0] = width;
			p[1] = height;
			fixed_wh = true;
		}
		
		return p;
	}
	
	/**
	 * Shifts left/top by half the growth from rotation. For example, a real size of 120x80 against
	 * an initial 100x40 gives left+10 and top+20.
	 */
	public int[] getInitLT() {
		int[] p = {left , top};
		
		int[] p_real_wh = getRealWH();
		int[] p_init_wh = getInitWH();
		
		p[0] = left + (p_real_wh[0] - p_init_wh[0] )/2;
		p[1] = top + (p_real_wh[1] - p_init_wh[1])/2;
		return p;
	}
	
	/**
	 * Rotated size of the possibly swapped initial size, truncated to int.
	 */
	public int[] getRealWH() {
		int p[] = getInitWH();
		
		float[] p_float = RotateAction.getRotatedSize(angle , p[0] , p[1]);
		int p_int[] = {(int)p_float[0] ,  (int)p_float[1]};
		return p_int;
	}
	
	/**
	 * Half the growth in each axis caused by rotation, using integer division; at angle 0 it is
	 * {0, 0}.
	 */
	public int[] getDXY() {
		int[] p = {0,0};
		
		if (angle != 0.0F) {
			int[] p_init = getInitWH();
			int[] p_real = getRealWH();
			p[0] = (p_real[0] - p_init[0]) / 2;
			p[1] = (p_real[1] - p_init[1]) / 2;
		}
		
		return p;
	}
	
	/**
	 * Slots 0 and 1 hold half the initial size and slots 2 and 3 hold the rotation offsets. The
	 * division is done on ints before storing, so a width of 101 gives 50.0, and at angle 0 all
	 * four slots stay 0.
	 */
	public float[] getCenterPointAndDXY() {
		float[] p = new  float[4];
		if (angle != 0.0F) {
			int[] p_init = getInitWH();
			int[] p_real = getRealWH();
	
			p[0] = p_init[0] / 2;
			p[1] = p_init[1] / 2;
			p[2] = (p_real[0] - p_init[0]) / 2;
			p[3] =  (p_real[1] - p_init[1]) / 2;
		}
		return p;
	}

	/**
	 * Subclasses override these defaults; the base returns 0 for both.
	 */
	public int getDefaultWidth() {
		return 0;
	}
	public int getDefaultHeight() { 
		return 0;
	}
	
	public String getSettingPanelKey() {
		return null;
	}

	/**
	 * Returns {left, top, width, height} after scaling by sx and sy, with left and top never
	 * negative.
	 */
	public int[] updateSize(int dir,int nhv,float sx,float sy,float left1,float top1)
	{
        float h = height;
        float l = width;
        
        int[] p = new int[4];
        
        double dx = 0; double dy = 0; double dw = 0; double dh = 0;
        // Unrotated or half-turned controls scale directly. If testWH caps the width, left is
        // rescaled by the capped ratio: width 100 at left 50 with sx 2 asks for 200, and a cap of
        // 150 gives left 150/100*50 = 75.
        if (angle == 0 || angle == 180.0F) {
            p[0] = (int)(left * sx); 
            p[1] = (int)(top * sy); 
            p[2] = (int)(width * sx);
            p[3] = (int)(height * sy); 
            if (p[0] < 0) p[0] = 0;
            if (p[1] < 0) p[1] = 0;
            
            int[] t = testWH(p[2] - width , p[3] - height);
            if (p[2] != t[0])  {//if the new width come out to the contract.
                p[2] = t[0];
                p[0] = (int)(((float)p[2] / width) * left);
            }
            if (p[3] != t[1]) {//if the height value come out to the contract.
                p[3] = t[1];
                p[1] = (int)(((float)p[3] / height) * top);
            }
        }
        else if(angle == 90.0F || angle == 270.0F) {
            // At a quarter turn the screen axes are swapped, so sy scales the stored width and sx
            // scales the stored height, and a capped width rescales top instead of left.
            p[0] = (int)(left * sx); 
            p[1] = (int)(top * sy); 
            p[2] = (int)(width * sy);
            p[3] = (int)(height * sx); 
            int[] t = testWH(p[2] - width , p[3] - height);
            if (p[2] != t[0])  {//if the new width come out to the contract.
                
                p[2] = t[0];
                p[1] = (int)(((float)p[2] / width ) * top);
            }
            if (p[3] != t[1]) {//if the height value come out to the contract.
                p[3] = t[1];
                p[0] = (int)(((float)p[3] / height) * left);
            }
        }
        else {
            // The angle is folded into the first quadrant for the trigonometry. For example, 135
            // becomes 45 and 300 becomes 30.
            float sinA = angle % 360;
            float tmpAngle = angle % 360;
            if (tmpAngle > 90 && tmpAngle < 180) {
                sinA = tmpAngle - 90;
            }
            else if (tmpAngle > 180 && tmpAngle < 270) {
                sinA = tmpAngle - 180;
            } else if(tmpAngle > 270) {
            	sinA = tmpAngle -270;
            }

            double sinAngle = Math.sin(Math.toRadians(sinA));
            double cosSingle = Math.cos(Math.toRadians(sinA));
            sinAngle = Math.abs(sinAngle);
            cosSingle = Math.abs(cosSingle);
            // The quadrant decides whether the horizontal factor sx changes the stored width or
            // the stored height.
            if (sx != 1) {
                p[0] = (int)(left * sx); 
                p[1] = (int)(top * sy); 
                if (dir == DIRECT_LEFT) {
                    if ((angle > 0 && angle < 90) || (angle > 180 && angle < 270)) {
                        int lw = (int)(width * sx);
                        dw = lw - width;
                        int[] t = testWH( (int)dw,0);  
                        if (lw != t[0])  {
                            dw = t[0] - width;
                        }
                        // Only a left handle also moves the origin, by the size change projected
                        // on the rotated axes.
                        dx = dw * cosSingle ;
                        dy = dw * sinAngle;
                    }
                    else {
                        int lh = (int)(height * sx);
                        dh = lh - height;
                        int[] t = testWH( 0,(int)dh);
                        if (lh != t[1])  {//dh come out to the contract.
                            dh = t[1] - height;
                        }
                        dy = dh * sinAngle;         
                        dx = dh * cosSingle ;
                    }
                    
                }
                else if (dir == DIRECT_RIGHT) {
                    if ((angle > 0 && angle < 90) || (angle > 180 && angle < 270)) {
                        int lw = (int)(width * sx);
                        dw = lw - width;
                        int[] t = testWH( (int)dw , 0); 
                        if (lw != t[0])  {//dw come out to the contract.
                            dw = t[0] - width;
                        }
                    }
                    else {
                        int lh = (int)(height * sx); 
                        dh = lh - height;
                        int[] t = testWH( 0, (int)dh );
                        if (lh != t[1])  {//dh come out to the contract.
                            dh = t[1] - height;
                        }
                        
                    }
                    
                }
                
                
            }
            else {
                // With no horizontal scaling the position is kept as it is.
                p[0] = left; 
                p[1] = top; 
            }
            
            if (sy!= 1) {
                if (dir == DIRECT_LEFT) {
                    if ((angle > 0 && angle < 90) || (angle > 180 && angle < 270)) {
                        int lh = (int)(height * sy);
                        dh = lh - height;
                        int[] t = testWH( 0,(int)dh);
                        if (lh != t[1])  {
                            dh = t[1] - height;
                        }
                    }
                    else {
                        int lw = (int)(width * sy);
                        dw = lw - width;
                        int[] t = testWH( (int)dw,0);  
                        if (lw != t[0])  {
                            dw = t[0] - width;
                        }
                        
                    }
                    
                }
                else if (dir == DIRECT_RIGHT) {
                    if ((angle > 0 && angle < 90) || (angle > 180 && angle < 270)) {
                        int lh = (int)(height * sy);
                        dh = lh - height;
                        int[] t = testWH( 0,(int)dh);
                        if (lh != t[1])  {
                            dh = t[1] - height;
                        }
                    }
                    else {
                        int lw = (int)(width * sy);
                        dw = lw - width;
                        int[] t = testWH( (int)dw ,0);  
                        if (lw != t[0])  {
                            dw = t[0] - width;
                        }   
                    }
                }
                
            }

            // A positive scaled position is kept. Only a zero or negative one falls back to the
            // origin shifted by dx/dy.
            p[0] = p[0] > 0? p[0] : (int)(dx + left); 
            p[1] = p[1] > 0? p[1] : (int)(dy + top); 
            p[2] = (int)(width + dw);  
            p[3] = (int)(height + dh); 
            
        }
        // Both the axis-aligned and rotated branches end here, so left and top are never returned
        // negative.
        if (p[0]< 0) p[0] = 0;
        if (p[1]< 0) p[1] = 0;
        return p;
	}

	
	/**
	 * Proposes width+dw by height+dh. Each side is raised to the subclass minimum or cut to a
	 * positive maximum, then cut to the screen size. The screen cut comes last, so it wins over
	 * the minimum. For example, width 100 plus 50 with a minimum of 48, no maximum and a 1080
	 * screen gives 150.
	 */
	public int[] testWH(int dw , int dh) {
		int w = width + dw;
		int h = height + dh;
		int[] tmp_screen = ScreenManager.getScreenSize(ScreenManager.getContext());
		if (w < this.getObjMiniWidth() ) {
			w = this.getObjMiniWidth();
		}
		else {
			
			int tmpMax = this.getObjMaxWidth();
			if (tmpMax > 0 && w > tmpMax) {
				w = tmpMax;
			}
		}
		
		if (w > tmp_screen[0]) {
			w = tmp_screen[0];
		}
		
		//for height limit
		if (h < this.getObjMiniHeight() ) {
			h = this.getObjMiniHeight();
		}
		else {
			int tmpMax = this.getObjMaxHeight();
			if (tmpMax > 0 && h > tmpMax) {
				h = tmpMax;
			}
		}
		if (h > tmp_screen[1]) {
			h = tmp_screen[1];
		}
		
		
		return new int[]{w ,h};
	}

    /**
     * Bottom edge from the unrotated top and height.
     */
    public int getBottom() {
        return top + height;
    }

	/**
	 * Tests against the unrotated box; a null rect gives false.
	 */
	public boolean intersect(Rect rect) {
		boolean isMatch = false;
		if (rect == null) return isMatch;
		return getInitBoundRect().intersect(rect);
	}

    public boolean intersectY(BSControl bsObj) {
        boolean isMatch = false;
        if (bsObj == null) return isMatch;

        // True when this control's vertical midpoint lies below the other's top and its top lies
        // above the other's midpoint, the same overlap test the comparator uses.
        if (this.getBottom() - this.height / 2 - bsObj.top > 0 && this.top - (bsObj.getBottom() - bsObj.height / 2) < 0) {
            isMatch = true;
        }

        return isMatch;
    }

    public boolean isOnSameLine(BSControl bsObj) {
        boolean isMatch = false;
        if (bsObj != null) {
            // A fixed x range of 0..100 makes only the vertical spans count. For example, top 10
            // to 50 contains 20 to 40, so the two controls are on the same line.
            Rect aRect = new Rect(0, this.top, 100, this.getBottom());
            Rect bRect = new Rect(0, bsObj.top, 100, bsObj.getBottom());

            if (aRect.contains(bRect) || bRect.contains(aRect)) {
                isMatch = true;
            }
        }

        return isMatch;
    }
}
