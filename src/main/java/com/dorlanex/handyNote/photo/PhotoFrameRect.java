package com.dorlanex.handyNote.photo;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Pattern;

import unnamed.RotateAction;

/**
 * Rectangle with a rotation in degrees; rotated size and position come from RotateAction so they
 * match what is drawn.
 */
public class PhotoFrameRect implements Parcelable {
	/**
	 * Creates a new place holder rectangle with the given size.
	 *
	 * @param left The X coordinate of the left side of the rectangle
	 * @param top The Y coordinate of the top of the rectangle
	 * @param right The X coordinate of the right side of the rectangle
	 * @param bottom The Y coordinate of the bottom of the rectangle
	 * @param rotation The rotation of the rectangle
	 */
	public PhotoFrameRect(int left, int top, int right, int bottom, int rotation) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.rotation = rotation;
	}
	
	/**
	 * Convert PhotoFrameRect to Rect.
	 */
	public final Rect toRect(){
		return new Rect(left, top, right, bottom);
	}

	/**
	 * Create an empty rectangle
	 */
	public PhotoFrameRect() {

	}

	/**
	 * The X coordinate of the left side of the rectangle
	 */
	public int left;

	/**
	 * The X coordinate of the right side of the rectangle
	 */
	public int right;

	/**
	 * The Y coordinate of the top of the rectangle
	 */
	public int top;

	/**
	 * The Y coordinate of the bottom side of the rectangle
	 */
	public int bottom;

	/**
	 * The rotation of the PhotoFrameRect
	 */
	public int rotation;

	/**
	 * Compares the specified object with this rectangle for equality. Two
	 * rectangles are equal if and only if their top, bottom, left, right
	 * coordinates and rotation are equal. 
	 * @param o The object to be compared with this rectangle
	 * @return true if the specified object is equal to this rectangle
	 */
	@Override
	public boolean equals(Object o) {
	    if (this == o) return true;
	    if (o == null || getClass() != o.getClass()) return false;

	    PhotoFrameRect rect = (PhotoFrameRect) o;

	    return left == rect.left
	            && top == rect.top
	            && right == rect.right
	            && bottom == rect.bottom
                && rotation == rect.rotation;
	}

	/**
	 * Returns an integer hash code for this rectangle
	 * @return A hash code value for this rectangle
	 */
	@Override
	public int hashCode() {
	    // Standard 31-multiplier hash over the same five fields that equals compares, so equal
	    // rects hash alike.
	    int result = left;
	    result = 31 * result + top;
	    result = 31 * result + right;
	    result = 31 * result + bottom;
	    result = 31 * result + rotation;
	    return result;
	}

    /**
     * Formats the rectangle into a readable string
     * @return A String representation of this Rect object
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(32);
        sb.append("Rect(");
        sb.append(left);
        sb.append(", ");
        sb.append(top);
        sb.append(" - ");
        sb.append(right);
        sb.append(", ");
        sb.append(bottom);
        sb.append(" - ");
        sb.append(rotation);
        sb.append(")");
        return sb.toString();
    }
    /**
     * Return the width of the rectangle
     */
    public final int getWidth() {
    	// Not clamped: when right < left this is negative.
    	return right - left;
    }

    /**
     * Return the height of the rectangle
     */
    public final int getHeight() {
    	return bottom - top;
    }

    /**
     * Moves this rectangle so that its top-left corner is at the origin,
     * keeping its width and height
     */
    public final void moveToOrigin() {
        // Example: (10,20,110,70) becomes (0,0,100,50).
        right += 0 - (left);
        bottom += 0 - (top);      
        
        left = 0;
        top = 0;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
		return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
		// The four edges are written, then the rotation; CREATOR reads them back in this order.
		out.writeInt(left);
		out.writeInt(top);
		out.writeInt(right);
		out.writeInt(bottom);
		out.writeInt(rotation);
    }
    
    /**
     * Parcelable interface
     */
    public static final Parcelable.Creator<PhotoFrameRect> CREATOR
		= new Parcelable.Creator() {
			@Override
			public PhotoFrameRect createFromParcel(Parcel in) {
		        return new PhotoFrameRect(in.readInt(), in.readInt(), in.readInt(), in.readInt(),
		                in.readInt());
		    }

			@Override
			public PhotoFrameRect[] newArray(int size) {
			    return new PhotoFrameRect[size];
			}
    };

    /**
     * @return (width, height)
     */
    public final int[] getSize() {
    	return new int[] {getWidth(),getHeight()};
    }
    
    /**
     * @return The top-left point [x,y] of the rotated bounds
     */
    public final int[] getCenteredPosition() {
    	// Top-left of the rotated bounds, centred on the unrotated rect.
    	return getPosition(getScaledSize());
    }
    /**
     * 
     * @param scaledSize rotated size, computed when null
     * @return The top-left point [x,y] of the rotated bounds
     */
    public final int[] getPosition(int[] scaledSize) {
    	// With no rotation this is just (left, top) and scaledSize is ignored.
    	int[] std = new int[] {left,top}; //standard position
    	if(rotation != 0) {
            if(scaledSize == null) {
                scaledSize = getScaledSize();
            }

            int[] sized = getSize();

            // Shifts back by half the growth. Example: a 100x50 rect rotated to 112x112 bounds
            // moves by (-6,-31).
            std = new int[] { left-(scaledSize[0]-sized[0])/2, top-(scaledSize[1]-sized[1])/2};
        }
    	return std;
    }

    /**
     * @return rotation center x, y relative to the rectangle and the offsets x, y of the rotated bounds
     */
    public final float[] getRotationCenter() {
    	float[] center = new float[4];
    	if(rotation != 0){
        	int[] size = getSize();
        	int[] ss = getScaledSize();
        	// Integer division happens before the float store, so odd sizes lose the half pixel.
        	// With zero rotation all four values stay 0.
        	center[0] = size[0]/2; //rotation x
        	center[1] = size[1]/2; //rotation y
        	center[2] = (ss[0]-size[0])/2; //offset x
        	center[3] = (ss[1]-size[1])/2; //offset y
    	}
    	return center;
    }
    
    /**
     * 
     * @return rotated size
     */
    public final int[] getScaledSize() {
    	//use RotateAction utils to align with the drawing state
    	int[] size = getSize();
    	float[] rotatedSize = RotateAction.getRotatedSize(rotation, size[0], size[1]);
    	// Truncated toward zero, not rounded.
    	return new int[] {(int)rotatedSize[0], (int)rotatedSize[1]};
    }
    
	private static final Pattern PATTERN = Pattern.compile(
			"(-?\\d+) (-?\\d+) (-?\\d+) (-?\\d+)");	
}
