package unnamed;

import android.os.Build;
import android.view.Gravity;

/**
 * Static library support version of the framework's {@link android.view.Gravity}.
 * Used to access newer features on older platforms.
 */
public final class GravityCompat {
    /**
     * Selected once at class load by SDK level.
     */
    static GravityImpl IMPL;
    
    static {
        // Gravity.getAbsoluteGravity is available from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            IMPL = new AbsoluteGravityImpl();
        } else {
            IMPL = new BaseGravityImpl();
        }
    }
    
    /**
     * Convert script specific gravity to absolute horizontal value.
     *
     * @param gravity     The gravity to convert to absolute (left or right) values.
     * @param layoutDirection The resolved layout direction of the container in which gravity
     *                        would be applied, either
     *                        {@link android.view.View#LAYOUT_DIRECTION_LTR} or
     *                        {@link android.view.View#LAYOUT_DIRECTION_RTL}
     * @return gravity converted to absolute (horizontal) values.
     */
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return IMPL.resolveGravity(gravity, layoutDirection);
    }
    
    interface GravityImpl {
        int resolveGravity(int gravity, int layoutDirection);
    }
    
    /**
     * Clears the relative flag (0x00800000) below API 17.
     */
    static final class BaseGravityImpl implements GravityImpl {
        
        @Override
        public int resolveGravity(int gravity, int layoutDirection) {
            // Only that bit is cleared and all other bits pass through. layoutDirection is
            // ignored, so RTL layouts get no mirroring here.
            return gravity & ~0x00800000;
        }
    }
    
    static final class AbsoluteGravityImpl implements GravityImpl {
        
        @Override
        public int resolveGravity(int gravity, int layoutDirection) {
            return Gravity.getAbsoluteGravity(gravity, layoutDirection);
        }
    }
}
