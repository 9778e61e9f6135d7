/*
 * Helpers that run a Flip3DAnimation on a view, pivoting about the centre of the default display
 * rather than the view, for 300 ms with an accelerating interpolator. flipIn turns a view in from
 * 90 to 0 degrees; runFlip takes any pair of angles, the depth direction and an optional callback
 * for the end.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

/**
 * 翻转动画实现类
 * 
 */
public final class FlipAnimations {

    /**
     * Called once when the flip animation ends.
     */
    public interface AnimationListener {

        void onFinished();
    }

    public FlipAnimations() {
    }
    
    public static void flipIn(View view, WindowManager windowManager) {  
        if (view != null) {  
            // 90 to 0 with reverse false: the view starts edge-on and pushed back by the full
            // depth, and ends flat at depth 0.
            runFlip(90.0f, 0.0f, false, view, windowManager, null);  
        }  
    }  
    
    public static void runFlip(float fromDegree, float toDegree, boolean flip, final View view, WindowManager windowManager, final AnimationListener listener) {  
        if (view != null) {  
      
            final Display display = windowManager.getDefaultDisplay();  
            // The pivot is half the display size, which matches the view's centre only when the
            // view fills the screen.
            final float centerX = display.getWidth() / 2.0f;  
            final float centerY = display.getHeight() / 2.0f;  
            final Flip3DAnimation rotation =  
                        new Flip3DAnimation(fromDegree, toDegree, centerX, centerY, flip);  
            rotation.reset();  
            rotation.setDuration(300);  
            // fillAfter keeps the final transform applied after the animation finishes.
            rotation.setFillAfter(true);  
            rotation.setInterpolator(new AccelerateInterpolator());  
            if (listener != null) {  
                rotation.setAnimationListener(new  
                        android.view.animation.Animation.AnimationListener() {  
                    public final void onAnimationStart(Animation animation) {  
                    }  
  
                    public final void onAnimationRepeat(Animation animation) {  
                    }  
  
                    public final void onAnimationEnd(Animation animation) {  
                        listener.onFinished();  
                    } 
                      
                });  
            }  
            // Clearing first stops any running animation so the new flip starts from its own first
            // frame.
            view.clearAnimation();  
            view.startAnimation(rotation);  
        }  
    }  
}
