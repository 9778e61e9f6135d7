/*
 * Computes how a rotated shape's size and position change when a resize handle is dragged by (dx,
 * dy). Each rotatedOffset method projects the drag onto the shape's axes using the absolute sine
 * and cosine of the angle, adds the result to the current size and derives a left and top shift,
 * returning all four in a ResizeBounds. resizeHandleBounds instead uses the drag length, signed by
 * which side of an edge line the dragged point lands on. Three filled, anti-aliased paints in the
 * default color are also set up at class load.
 */
package unnamed;

import android.graphics.Paint;
import android.util.Log;

import com.dorlanex.handyNote.widget.ResizeView;

public final class ResizeGeometry {
	
	static Paint primaryPaint = new Paint();
	static Paint secondaryPaint = new Paint();
	static Paint currentPaint = new Paint();
	
	static {
		primaryPaint = new Paint();
		primaryPaint.setColor(ColorConfig.getDefaultColor());
		primaryPaint.setAntiAlias(true);
		primaryPaint.setStyle(Paint.Style.FILL);
		secondaryPaint = new Paint();
		secondaryPaint.setColor(ColorConfig.getDefaultColor());
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setStyle(Paint.Style.FILL);
		currentPaint = new Paint();
		currentPaint.setColor(ColorConfig.getDefaultColor());
		currentPaint.setAntiAlias(true);
		currentPaint.setStyle(Paint.Style.FILL);
	}
	
	/**
	 * Result holder: the new size goes in width and height, and the shift of left and top goes in
	 * offsetX and offsetY; every field starts at 0.
	 */
	public static final class ResizeBounds {
		public float width;
		public float height;
		public float offsetX;
		public float offsetY;
	}
	
	/**
	 * Example at mAngle 0 (sin 0, cos 1), with dx 10, dy 4 and a 100 by 50 shape: dw is -10 and dh
	 * is 4, giving 90 by 54 and offsetX 10. offsetY is 0 when insertFlag is set (dw times sin 0)
	 * and -4 otherwise.
	 */
	public static ResizeBounds rotatedOffsetNegZ(float mAngle, float dx, float dy, 
			float curWidth, float curHeight, boolean insertFlag) {
		ResizeBounds bounds = new ResizeBounds();
		double angle = Math.toRadians(mAngle);
		// Taking absolute values makes the angles a, 180 - a, 180 + a and 360 - a give the same
		// factors, so only the rotation within a quadrant affects the result.
		double sinR = Math.abs(Math.sin(angle));
		double cosR = Math.abs(Math.cos(angle));
		
		float dw = (float)(-dx* cosR - dy * sinR);
		float dh = (float)(-dx * sinR + dy * cosR);
		float w = curWidth + dw;
		float h = curHeight + dh;
		float dT, dL;
		dL = dx;
		if (insertFlag) {
			// The (int) cast truncates toward zero before the negation, so 3.7 becomes -3, not -4;
			// the offset is always whole even though it is stored as a float.
			dT = -(int)(dw * sinR);
		} else {
			dT = -(int)(dh * cosR);
		}
		Log.i("resize_LB", "w=" + w + ";h=" + h + ";dL=" + dL + ";dT=" + dT
				 + ";dx=" + dx + ";dy=" + dy + "dw=" + dw + ";dh=" + dh);
		bounds.width = w;
		bounds.height = h;
		bounds.offsetX = dL;
		bounds.offsetY = dT;
		
		return bounds;
	}
	
	/**
	 * At mAngle 90 (sin 1, cos near 0) the roles swap: dx 6 and dy 8 on a 100 by 50 shape give dw
	 * 8 and dh 6, so 108 by 56, with offsetY 8 and offsetX -8.
	 */
	public static ResizeBounds rotatedOffsetPosX(float mAngle, float dx, float dy, 
			float curWidth, float curHeight) {
		ResizeBounds bounds = new ResizeBounds();
		double angle = Math.toRadians(mAngle);
		double sinR = Math.abs(Math.sin(angle));
		double cosR = Math.abs(Math.cos(angle));
		float dw = (float)(-dx * cosR + dy * sinR);
		float dh = (float)(dx * sinR + dy * cosR);
		
		float w = curWidth + dw;
		float h = curHeight + dh;
		float dT, dL;
		dT = dy;
		dL = -(int)(dw * sinR);
		Log.i("resize_LB", "w=" + w + ";h=" + h + ";dL=" + dL + ";dT=" + dT
				 + ";dx=" + dx + ";dy=" + dy + "dw=" + dw + ";dh=" + dh);
		bounds.width = w;
		bounds.height = h;
		bounds.offsetX = dL;
		bounds.offsetY = dT;
		
		return bounds;
	}
	
	/**
	 * At mAngle 0 this reduces to dw = -dy and dh = dx, with offsetX dx and offsetY the truncated
	 * dy, so the drag's x grows the height and its y shrinks the width.
	 */
	public static ResizeBounds rotatedOffsetPosY(float mAngle, float dx, float dy, 
			float curWidth, float curHeight) {
		ResizeBounds bounds = new ResizeBounds();
		
		double angle = Math.toRadians(mAngle);
		double sinR = Math.abs(Math.sin(angle));
		double cosR = Math.abs(Math.cos(angle));
		float dw = (float)(dx * sinR - dy * cosR);
		float dh = (float)(dx * cosR + dy * sinR);
		
		float w = curWidth + dw;
		float h = curHeight + dh;
		float dT, dL;
		dT = -(int)(dw * cosR);
		dL = dx;
		
		Log.i("resize_LB", "w=" + w + ";h=" + h + ";dL=" + dL + ";dT=" + dT
				 + ";dx=" + dx + ";dy=" + dy + "dw=" + dw + ";dh=" + dh);
		bounds.width = w;
		bounds.height = h;
		bounds.offsetX = dL;
		bounds.offsetY = dT;
		
		return bounds;
	}
	
	/**
	 * At mAngle 0 a drag of (5, 5) shrinks a 100 by 50 shape to 95 by 45, with offsetX 5 and
	 * offsetY 5.
	 */
	public static ResizeBounds rotatedOffsetNegY(float mAngle, float dx, float dy, 
			float curWidth, float curHeight) {
		ResizeBounds bounds = new ResizeBounds();
		double angle = Math.toRadians(mAngle);
		double sinR = Math.abs(Math.sin(angle));
		double cosR = Math.abs(Math.cos(angle));
		float dw = (float)(-dx * cosR - dy * sinR);
		float dh = (float)(dx * sinR - dy * cosR);
		
		float w = curWidth + dw; 
		float h = curHeight + dh;
		float dT, dL;
		dT = dy;
		dL = -(int)(dw * cosR);
		
		Log.i("resize_LB", "w=" + w + ";h=" + h + ";dL=" + dL + ";dT=" + dT
				 + ";dx=" + dx + ";dy=" + dy + "dw=" + dw + ";dh=" + dh);
		bounds.width = w;
		bounds.height = h;
		bounds.offsetX = dL;
		bounds.offsetY = dT;
		
		return bounds;
	}
	
	/**
	 * At mAngle 0 the drag adds dx to the width and dy to the height, offsetY is dy and offsetX is
	 * 0.
	 */
	public static ResizeBounds rotatedOffsetFlipZ(float mAngle, float dx, float dy, 
			float curWidth, float curHeight) {
		ResizeBounds bounds = new ResizeBounds();
		
		double angle = Math.toRadians(mAngle);
		double sinR = Math.abs(Math.sin(angle));
		double cosR = Math.abs(Math.cos(angle));
		float dw = (float)(dx * cosR + dy * sinR);
		float dh = (float)(-dx * sinR + dy * cosR);
		
		float w = curWidth + dw; 
		float h = curHeight + dh;
		float dT, dL;
		dT = dy;
		dL = -(int)(dh * sinR);
		
		bounds.width = w;
		bounds.height = h;
		bounds.offsetX = dL;
		bounds.offsetY = dT;
		
		return bounds;
	}
	
	/**
	 * At mAngle 0 the axes are crossed: dw is dy, dh is -dx, offsetX is dx and offsetY is 0.
	 */
	public static ResizeBounds rotatedOffsetFlipY(float mAngle, float dx, float dy, 
			float curWidth, float curHeight) {
		ResizeBounds bounds = new ResizeBounds();
		
		double angle = Math.toRadians(mAngle);
		double sinR = Math.abs(Math.sin(angle));
		double cosR = Math.abs(Math.cos(angle));
		float dw = (float)(-dx * sinR +  dy * cosR);
		float dh = (float)(-dx * cosR - dy * sinR);
		
		float w = curWidth + dw; 
		float h = curHeight + dh;
		float dT, dL;
		dL = dx;
		dT = -(int)(dh * sinR);
		
		Log.i("resize_LB", "w=" + w + ";h=" + h + ";dL=" + dL + ";dT=" + dT
				 + ";dx=" + dx + ";dy=" + dy + "dw=" + dw + ";dh=" + dh);
		bounds.width = w;
		bounds.height = h;
		bounds.offsetX = dL;
		bounds.offsetY = dT;
		
		return bounds;
	}
	
	/**
	 * Same projection as rotatedOffsetFlipZ, but dw and dh are truncated to int first, so at
	 * mAngle 0 a drag of (2.9, 1.5) adds 2 to the width and 1 to the height.
	 */
	public static ResizeBounds rotatedOffsetIntX(float mAngle, float dx, float dy, 
			float curWidth, float curHeight) {
		ResizeBounds bounds = new ResizeBounds();
		
		double angle = Math.toRadians(mAngle);
		double sinR = Math.abs(Math.sin(angle));
		double cosR = Math.abs(Math.cos(angle));
		
		int dw = (int)(dx * cosR + dy * sinR);
		int dh = (int)(-dx * sinR + dy * cosR);
		
		float w = dw + curWidth; 
		float h = dh + curHeight;
		
		int dL;
		float dT;
		dT = dy;
		dL = -(int)(dh * sinR);
		
		Log.i("resize_LB", "w=" + w + ";h=" + h + ";dL=" + dL + ";dT=" + dT
				 + ";dx=" + dx + ";dy=" + dy + "dw=" + dw + ";dh=" + dh);
		bounds.width = w;
		bounds.height = h;
		bounds.offsetX = dL;
		bounds.offsetY = dT;
		
		return bounds;
	}
	
	/**
	 * Deltas are also truncated to int here; at mAngle 0 the width grows by (int)dy and the height
	 * by (int)dx, with offsetY dy and offsetX 0.
	 */
	public static ResizeBounds rotatedOffsetIntY(float mAngle, float dx, float dy, 
			float curWidth, float curHeight) {
		ResizeBounds bounds = new ResizeBounds();
		double angle = Math.toRadians(mAngle);
		double sinR = Math.abs(Math.sin(angle));
		double cosR = Math.abs(Math.cos(angle));
		int dw = (int)(-dx * sinR + dy * cosR);
		int dh = (int)(dx * cosR + dy * sinR);
		float w = dw + curWidth ; 
		float h = dh+ curHeight;
		
		int dL;
		float dT;
		dT = dy;
		dL = -(int)(dw * sinR);
		
		Log.i("resize_LB", "w=" + w + ";h=" + h + ";dL=" + dL + ";dT=" + dT
				 + ";dx=" + dx + ";dy=" + dy + "dw=" + dw + ";dh=" + dh);
		bounds.width = w;
		bounds.height = h;
		bounds.offsetX = dL;
		bounds.offsetY = dT;
		
		return bounds;
	}
	
	/**
	 * Computes new size and offset when a middle handle (6, 7, 9, 8 or 21)
	 * is dragged by (dX, dY) on a rotated shape.
	 */
	public final static ResizeBounds resizeHandleBounds(int handleType,
			final ResizeView.HandleAnchors anchors, float mAngle, float dX, float dY,
			float originW, float originH) {
		// Zeroed bounds come back for null anchors, a zero drag, or a handle type other than 6, 7,
		// 8, 9 and 21, so the caller then gets width and height 0 rather than the original size.
		ResizeBounds result = new ResizeBounds();
		
		if (anchors == null) {
			return result;
		}
		
		if (dX == 0 && dY == 0) {
			// with no change in dimension
			return result;
		}
		
		GeometryUtil.Point2 anchorPointA = null;
		GeometryUtil.Point2 anchorPointB = null;
		// Each handle pairs its middle anchor (A) with a neighbouring corner (B); the line through
		// them is the edge that the dragged point is tested against.
		if (handleType == 6) {
			anchorPointA = new GeometryUtil.Point2(anchors.leftMiddleCenter[0], anchors.leftMiddleCenter[1]);
			anchorPointB = new GeometryUtil.Point2(anchors.topLeftCenter[0], anchors.topLeftCenter[1]);
		} else if (handleType == 9) {
			anchorPointA = new GeometryUtil.Point2(anchors.topMiddleCenter[0], anchors.topMiddleCenter[1]);
			anchorPointB = new GeometryUtil.Point2(anchors.topRightCenter[0], anchors.topRightCenter[1]);
		} else if (handleType == 7) {
			anchorPointA = new GeometryUtil.Point2(anchors.rightMiddleCenter[0], anchors.rightMiddleCenter[1]);
			anchorPointB = new GeometryUtil.Point2(anchors.bottomRightCenter[0], anchors.bottomRightCenter[1]);
		} else if (handleType == 8
				|| handleType == 21) {
			anchorPointA = new GeometryUtil.Point2(anchors.bottomMiddleCenter[0], anchors.bottomMiddleCenter[1]);
			anchorPointB = new GeometryUtil.Point2(anchors.bottomLeftCenter[0], anchors.bottomLeftCenter[1]);
		} 
		
		if (anchorPointA != null) {
			// Folds the angle into the first quadrant: 120 becomes 30, 200 becomes 20 and 300
			// becomes 30, while 90, 180, 270 and negative angles pass through unchanged.
			float angle = mAngle % 360;
			if (angle > 90 && angle < 180) {
				angle -= 90;
			} else if (angle > 180 && angle < 270) {
				angle -= 180;
			}
			
			if (angle > 270) {
				angle = angle - 270;
			} 
			double radians = Math.toRadians(angle);
			double sinA = Math.abs(Math.sin(radians));
			double cosA = Math.abs(Math.cos(radians));
			
			float hypotenuse = (float) Math.sqrt(dX * dX + dY * dY);
			
			GeometryUtil.Point2 currentPoint = new GeometryUtil.Point2(anchorPointA.x + dX, anchorPointA.y + dY);
			GeometryUtil.Point2 pfA = new GeometryUtil.Point2(currentPoint.x, currentPoint.y + 10);
			// Intersection of the anchor line with the vertical through the dragged point.
			GeometryUtil.Point2 cP = GeometryUtil.intersect(anchorPointA, anchorPointB, currentPoint, pfA);
			// bFlip is true when the dragged point lies above the edge line at its own x (smaller
			// screen y); if intersect returns null it stays false.
			boolean bFlip = false;
			if (cP != null) {
				bFlip = currentPoint.y < cP.y;
			}
			
			float dw, dh, dL, dT;
			dL = dT = dw = dh = 0f;
			// The quadrant tests use the raw mAngle, so at exactly 0, 90, 180 or 270, or at a
			// negative angle, no branch runs: the length stays positive and both offsets stay 0.
			if (handleType == 6) {
				dh = originH;
				if (mAngle > 0 && mAngle < 90) {
					hypotenuse = bFlip? hypotenuse : -hypotenuse;
					dL = (float) -(hypotenuse * cosA);
					dT = (float) -(hypotenuse * sinA);
				} else if (mAngle > 90 && mAngle < 180) {
					hypotenuse = bFlip? hypotenuse : -hypotenuse;
					dT = (float)-(hypotenuse * cosA);
				} else if (mAngle > 180 && mAngle < 270) {
					hypotenuse = bFlip? -hypotenuse : hypotenuse;
				} else if (mAngle > 270) {
					hypotenuse = bFlip? -hypotenuse : hypotenuse;
					dL = (float)-(hypotenuse * sinA);
				} 
			} else if (handleType == 7) {
				dh = originH;
				if (mAngle > 0 && mAngle < 90) {
					hypotenuse = bFlip? -hypotenuse : hypotenuse;
				} else if (mAngle > 90 && mAngle < 180) {
					hypotenuse = bFlip? -hypotenuse : hypotenuse;
					dL = (float)-(hypotenuse * sinA);
				} else if (mAngle > 180 && mAngle < 270) {
					hypotenuse = bFlip? hypotenuse : -hypotenuse;
					dL = (float)-(hypotenuse * cosA);
					dT = (float)-(hypotenuse * sinA);
				} else if (mAngle > 270) {
					hypotenuse = bFlip? hypotenuse : -hypotenuse;
					dT = (float)-(hypotenuse * cosA);
				} 
			} else if (handleType == 9) {
				dw = originW;
				if (mAngle > 0 && mAngle < 90) {
					hypotenuse = bFlip? hypotenuse: -hypotenuse;
					dT = (float)-(hypotenuse * cosA);
				} else if (mAngle > 90 && mAngle < 180) {
					hypotenuse = bFlip? -hypotenuse : hypotenuse;
				} else if (mAngle > 180 && mAngle < 270) {
					hypotenuse = bFlip? -hypotenuse : hypotenuse;
					dL = (float)-(hypotenuse * sinA);
				} else if (mAngle > 270) {
					hypotenuse = bFlip? hypotenuse : -hypotenuse;
					dL = (float)-(hypotenuse * cosA);
					dT = (float)-(hypotenuse * sinA);
				}
			} else if (handleType == 8
					|| handleType == 21) {
				dw = originW;
				if (mAngle > 0 && mAngle < 90) {
					hypotenuse = bFlip? -hypotenuse : hypotenuse;
					dL = (float)-(hypotenuse * sinA);
				} else if (mAngle > 90 && mAngle < 180) {
					hypotenuse = bFlip? hypotenuse : -hypotenuse;
					dL = (float)-(hypotenuse * cosA);
					dT = (float)-(hypotenuse * sinA);
				} else if (mAngle > 180 && mAngle < 270) {
					hypotenuse = bFlip? hypotenuse : -hypotenuse;
					dT = (float)-(hypotenuse * cosA);
				} else if (mAngle > 270) {
					hypotenuse = bFlip? -hypotenuse : hypotenuse;
				}
			}
			
			// A dimension not fixed above follows the drag distance.
			if (!(dh > 0)) {
				// Example: handle 7 at mAngle 30, dragged by (3, 4) with bFlip false, keeps the
				// height, sets the width to originW + 5 and leaves both offsets 0; with bFlip true
				// the width becomes originW - 5. A fixed origin of zero or less also fails the
				// test and is replaced the same way.
				dh = originH + hypotenuse;
			}
			if (!(dw > 0)) {
				dw = originW + hypotenuse;
			}
			
			result.width = dw;
			result.height = dh;
			result.offsetX = dL;
			result.offsetY = dT;
		}
		
		return result;
	}
	
}
