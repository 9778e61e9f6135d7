/*
 * View animation that turns the view about the vertical axis from one angle to another while
 * moving it along the camera's depth axis, giving a 3D flip. Each frame interpolates the angle,
 * applies translation and rotation on a Camera, copies the result into the frame's matrix and
 * shifts it so the turn happens about the pivot.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D翻转动画类
 * 
 */
public final class Flip3DAnimation extends Animation {  
    private final float fromDegrees;  
    private final float toDegrees;  
    private final float pivotX;  
    private final float pivotY;  
    private final float depth;  
    /**
     * Chooses the depth direction: true moves from 0 out to depth as the animation runs, false
     * comes in from depth to 0.
     */
    private final boolean reverse;
    private Camera camera;  
      
    public Flip3DAnimation(float fromDegrees, float toDegrees,  
                  float pivotX, float pivotY, boolean reverse) {  
        this.fromDegrees = fromDegrees;  
        this.toDegrees = toDegrees;  
        this.pivotX = pivotX;  
        this.pivotY = pivotY;  
        this.depth = 400.0f;  
        this.reverse = reverse;  
    }  
  
    public final void initialize(int width, int height,  
            int parentWidth, int parentHeight) {  
        super.initialize(width, height, parentWidth, parentHeight);  
        // applyTransformation uses this camera, so it relies on initialize having run, which
        // Animation does before the first frame.
        camera = new Camera();  
    }  
  
    protected final void applyTransformation(float mixFactor,  
            Transformation transformation) {  
        final float fromDegrees = this.fromDegrees;  
        // Linear in mixFactor: from 90 to 0 at mixFactor 0.5 gives 45 degrees.
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * mixFactor;  
        final float pivotX = this.pivotX;  
        final float pivotY = this.pivotY;  
        final Camera camera = this.camera;  
        final Matrix matrix = transformation.getMatrix();  
          
        camera.save();  
        if (reverse) {  
            camera.translate(0.0f, 0.0f, depth * mixFactor);  
        } else {  
            camera.translate(0.0f, 0.0f, depth * (1.0f - mixFactor));  
        }  
        camera.rotateY(degrees);  
        camera.getMatrix(matrix);  
        camera.restore();  
  
        // Moving the pivot to the origin before the camera transform and back after makes the flip
        // turn about (pivotX, pivotY) instead of the top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);  
        matrix.postTranslate(pivotX, pivotY);  
    }  
}
