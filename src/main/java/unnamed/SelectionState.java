/*
 * Plain holder for selection data: lists of points and indices, a transform matrix that starts as
 * identity, and a list of paths wrapped for synchronized access.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SelectionState {
	
	public ArrayList<PointF> points;
	
	public ArrayList<Integer> indices;
	
	public Matrix matrix;
	
	public List<Path> paths;
	
	public SelectionState() {
		this.points = new ArrayList<PointF>();
		this.indices = new ArrayList<Integer>();
		this.matrix = new Matrix();
		this.paths = Collections.synchronizedList(new ArrayList<Path>());
	}
}
