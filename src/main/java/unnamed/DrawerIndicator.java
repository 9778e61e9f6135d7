/*
 * Keeps an action bar home indicator in step with the start drawer of a DrawerLayout. The
 * constructor loads a drawable and wraps it in ArrowDrawable, which slides it left by up to a
 * third of its width as progress runs from 0 to 1. The drawer callbacks and updateIndicator set
 * that progress and pass a description resource to an IndicatorDelegate picked once by API level.
 * Each delegate call gets the opaque transitionState returned by the previous call. The drawer
 * callbacks run only if the caller registers this object with the DrawerLayout, because the
 * constructor does not.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.MenuItem;

/**
 * Ties the action bar home indicator to the state of a {@link DrawerLayout}.
 */
public class DrawerIndicator implements DrawerLayout.DrawerListener {
    
    /**
     * Wraps the action bar calls so the rest of the class is the same on every API level; both
     * setters take an opaque state object and return the one to pass in next time.
     */
    interface IndicatorDelegate {
        Drawable getThemeUpIndicator(Activity activity);
        
        Object setActionBarUpIndicator(Object info,
                                       Activity activity, Drawable upDrawable, int contentDescRes);
        
        Object setActionBarDescription(Object transitionState, Activity activity, int contentDescRes);
    }
    
    /**
     * Used below API 11, where the action bar indicator is left untouched.
     */
    static final class LegacyIndicatorDelegate implements IndicatorDelegate {
        
        @Override
        public Drawable getThemeUpIndicator(Activity activity) {
            // Returns null, so upIndicator is null on these platforms.
            return null;
        }
        
        @Override
        public Object setActionBarUpIndicator(Object info,
                                              Activity activity, Drawable upDrawable, int contentDescRes) {
            // Hands back the incoming state unchanged, so transitionState stays null and the
            // action bar is not modified.
            return info;
        }
        
        @Override
        public Object setActionBarDescription(Object info, Activity activity, int contentDescRes) {
            return info;
        }
    }
    
    /**
     * Used from API 11 on.
     */
    static final class ModernIndicatorDelegate implements IndicatorDelegate {
        
        @Override
        public Drawable getThemeUpIndicator(Activity activity) {
            return DrawerHelperImpl.getThemeUpIndicator(activity);
        }
        
        @Override
        public Object setActionBarUpIndicator(Object info, Activity activity, Drawable upDrawable,
                                              int contentDescRes
        ) {
            return DrawerHelperImpl.setActionBarUpIndicator(info, activity, upDrawable, contentDescRes);
        }
        
        @Override
        public Object setActionBarDescription(Object info, Activity activity, int contentDescRes) {
            return DrawerHelperImpl.setActionBarDescription(info, activity, contentDescRes);
        }
    }
    
    /**
     * A Drawable that wraps another one and shifts it horizontally according to the progress.
     */
    static final class ArrowDrawable extends Drawable implements Drawable.Callback {
        
        /**
         * Scratch rectangle reused by draw to read the delegate's bounds without allocating on
         * every frame.
         */
        private final Rect bounds = new Rect();
        private Drawable delegate;
        /**
         * Callers in this class keep it between 0 and 1: at 0 the drawable is drawn in place, and
         * at 1 it is shifted fully left.
         */
        private float progress;
        /**
         * Zero until resetTrim runs, and at zero draw applies no shift whatever the progress; the
         * constructor and refreshDrawables call resetTrim right after creating each instance.
         */
        private float trimFactor;
        
        /**
         * Create a new ArrowDrawable which wraps the given Drawable.
         *
         * @param delegate Drawable to wrap
         */
        public ArrowDrawable(Drawable delegate) {
            this.delegate = delegate;
        }
        
        /**
         * Not clamped, so values above 1 shift further than a third of the width and negative
         * values shift right; invalidateSelf makes the host redraw with the new offset.
         */
        public final void setProgress(float progress) {
            this.progress = progress;
            invalidateSelf();
        }
        
        /**
         * @return the current progress
         */
        public final float getProgress() {
            return progress;
        }
        
        /**
         * Reset the fraction of the width by which the drawable is shifted at full progress.
         */
        public final void resetTrim() {
            // 2/6 is one third: a 60-pixel-wide drawable at progress 1 is drawn 20 pixels to the
            // left.
            trimFactor = 2f / 6;
            invalidateSelf();
        }
        
        @Override
        public final void draw(Canvas bitsCanvas) {
            // The delegate's bounds match this drawable's own because onBoundsChange forwards
            // them, so bounds.width() is the width being drawn.
            delegate.copyBounds(bounds);
            
            // save and restore keep the translation from affecting anything the canvas draws
            // afterwards.
            bitsCanvas.save();
            // Horizontal shift only: for a width of 48 and progress 0.5 the offset is one third of
            // 48, which is 16, times -0.5, giving 8 pixels to the left.
            bitsCanvas.translate(trimFactor * bounds.width() * -progress, 0);
            delegate.draw(bitsCanvas);
            bitsCanvas.restore();
        }
        
        @Override
        public final void setChangingConfigurations(int configs) {
            delegate.setChangingConfigurations(configs);
        }
        
        @Override
        public final int getChangingConfigurations() {
            return delegate.getChangingConfigurations();
        }
        
        @Override
        public final void setDither(boolean dither) {
            delegate.setDither(dither);
        }
        
        @Override
        public final void setFilterBitmap(boolean filter) {
            delegate.setFilterBitmap(filter);
        }
        
        @Override
        public final void setAlpha(int alpha) {
            delegate.setAlpha(alpha);
        }
        
        @Override
        public final void setColorFilter(ColorFilter cf) {
            delegate.setColorFilter(cf);
        }
        
        @Override
        public final void setColorFilter(int color, PorterDuff.Mode mode) {
            delegate.setColorFilter(color, mode);
        }
        
        @Override
        public final void clearColorFilter() {
            delegate.clearColorFilter();
        }
        
        @Override
        public final boolean isStateful() {
            return delegate.isStateful();
        }
        
        @Override
        public final boolean setState(int[] stateSet) {
            return delegate.setState(stateSet);
        }
        
        @Override
        public final int[] getState() {
            return delegate.getState();
        }
        
        @Override
        public final Drawable getCurrent() {
            return delegate.getCurrent();
        }
        
        @Override
        public final boolean setVisible(boolean visible, boolean restart) {
            return super.setVisible(visible, restart);
        }
        
        @Override
        public final int getOpacity() {
            return delegate.getOpacity();
        }
        
        @Override
        public final Region getTransparentRegion() {
            return delegate.getTransparentRegion();
        }
        
        @Override
        protected final boolean onStateChange(int[] state) {
            // Forwards the new state so the wrapped drawable shows the same state as the wrapper.
            delegate.setState(state);
            return super.onStateChange(state);
        }
        
        @Override
        protected final void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Keeps the wrapped drawable at the wrapper's size and position, which draw relies on
            // for its width.
            delegate.setBounds(bounds);
        }
        
        @Override
        public final int getIntrinsicWidth() {
            return delegate.getIntrinsicWidth();
        }
        
        @Override
        public final int getIntrinsicHeight() {
            return delegate.getIntrinsicHeight();
        }
        
        @Override
        public final int getMinimumWidth() {
            return delegate.getMinimumWidth();
        }
        
        @Override
        public final int getMinimumHeight() {
            return delegate.getMinimumHeight();
        }
        
        @Override
        public final boolean getPadding(Rect padding) {
            return delegate.getPadding(padding);
        }
        
        @Override
        public final ConstantState getConstantState() {
            return super.getConstantState();
        }
        
        @Override
        public final void invalidateDrawable(Drawable who) {
            // Relays invalidations only when they come from the wrapped drawable; requests about
            // any other drawable are ignored.
            if (who == delegate) {
                invalidateSelf();
            }
        }
        
        @Override
        public final void scheduleDrawable(Drawable who, Runnable what, long when) {
            // Like invalidateDrawable, only animation scheduling for the wrapped drawable is
            // passed up to this drawable's callback.
            if (who == delegate) {
                scheduleSelf(what, when);
            }
        }
        
        @Override
        public final void unscheduleDrawable(Drawable who, Runnable what) {
            if (who == delegate) {
                unscheduleSelf(what);
            }
        }
    }
    
    /**
     * Chosen once, when the class loads, and shared by every instance.
     */
    private static IndicatorDelegate indicator;
    
    static {
        // API 11 is the split: from there on, action bar work goes through DrawerHelperImpl, and
        // below it nothing is changed.
        if (Build.VERSION.SDK_INT >= 11) {
            indicator = new ModernIndicatorDelegate();
        } else {
            indicator = new LegacyIndicatorDelegate();
        }
    }
    
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    /**
     * Description resource sent to the action bar while the drawer is open.
     */
    private final int closeDescRes;
    /**
     * A drawable resource id, loaded into homeAsUpDrawable, not a description.
     */
    private final int openDescRes;
    /**
     * Description resource sent to the action bar while the drawer is closed.
     */
    private final int closeDescRes2;
    private ArrowDrawable arrowDrawable;
    private Drawable upIndicator;
    /**
     * Starts null and is replaced by each delegate call's return value.
     */
    private Object transitionState;
    /**
     * When false, the action bar is left alone and the home item does not toggle the drawer;
     * progress still changes.
     */
    private boolean indicatorEnabled = true;
    private Drawable homeAsUpDrawable;
    
    /**
     * Construct a new indicator.
     *
     * @param activity      An activity containing an action bar.
     * @param drawerLayout  A {@link DrawerLayout} containing this as a listener.
     * @param openDescres   Drawable resource wrapped by the indicator.
     * @param closeDescres  Resource passed to the action bar when the drawer layout reports open.
     * @param closeDescres2 Resource passed to the action bar otherwise.
     */
    public DrawerIndicator(Activity activity, DrawerLayout drawerLayout, int openDescres,
                           int closeDescres, int closeDescres2) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDescRes = openDescres;
        this.closeDescRes = closeDescres;
        this.closeDescRes2 = closeDescres2;
        // Null below API 11, where the legacy delegate returns nothing.
        this.upIndicator = indicator.getThemeUpIndicator(activity);
        this.homeAsUpDrawable = activity.getResources().getDrawable(openDescres);
        this.arrowDrawable = new ArrowDrawable(this.homeAsUpDrawable);
        // Needed after creation, or trimFactor stays 0 and the arrow never moves.
        this.arrowDrawable.resetTrim();
    }
    
    /**
     * Sets the indicator progress and description from the current drawer state.
     */
    public final void updateIndicator() {
        // Progress snaps to exactly 1 or 0 here; intermediate values come only from onDrawerSlide.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // Open means fully shifted (1) and closed means in place (0).
            arrowDrawable.setProgress(1);
        } else {
            arrowDrawable.setProgress(0);
        }
        
        if (indicatorEnabled) {
            // The resource is chosen by checking isDrawerOpen again: closeDescRes when the drawer
            // is open, closeDescRes2 otherwise.
            transitionState = indicator.setActionBarUpIndicator(transitionState, activity, arrowDrawable,
                                                                drawerLayout.isDrawerOpen(GravityCompat.START) ? closeDescRes : closeDescRes2);
        }
    }
    
    /**
     * Reloads the drawables and updates the indicator.
     */
    public final void refreshDrawables() {
        // Builds a fresh ArrowDrawable whose progress starts at 0; updateIndicator then sets its
        // progress and hands it to the action bar, and the old instance stops getting progress
        // updates.
        upIndicator = indicator.getThemeUpIndicator(activity);
        this.homeAsUpDrawable = activity.getResources().getDrawable(openDescRes);
        this.arrowDrawable = new ArrowDrawable(this.homeAsUpDrawable);
        this.arrowDrawable.resetTrim();
        updateIndicator();
    }
    
    /**
     * Toggles the drawer when the home item is selected; never consumes the event.
     */
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A null item, or any item other than home, returns false without touching the drawer.
        if (item != null && item.getItemId() == android.R.id.home) {
            if (!indicatorEnabled) {
                return false;
            }
            // Checks isDrawerVisible rather than isDrawerOpen, so a drawer that is only partly
            // slid out gets closed instead of opened.
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return false;
        }
        return false;
    }
    
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Starts from the current progress, so a slide only moves the arrow in one direction for
        // each half of the range.
        float glyphOffset = arrowDrawable.getProgress();
        
        if (slideOffset > 0.5f) {
            // Past the halfway point progress can only rise: with progress 0.3 and offset 0.75,
            // (0.75 - 0.5) * 2 is 0.5, and max gives 0.5.
            glyphOffset = Math.max(glyphOffset, Math.max(0.f, slideOffset - 0.5f) * 2);
        } else {
            // Up to the halfway point progress can only fall: with progress 1 and offset 0.3, 0.3
            // * 2 is 0.6, and min gives 0.6.
            glyphOffset = Math.min(glyphOffset, slideOffset * 2);
        }
        arrowDrawable.setProgress(glyphOffset);
    }
    
    @Override
    public void onDrawerOpened(View drawerView) {
        // Snaps to full progress in case the last slide offset left it short of 1.
        arrowDrawable.setProgress(1);
        if (indicatorEnabled) {
            // Uses the same resource that updateIndicator picks when the drawer is open.
            transitionState = indicator.setActionBarDescription(transitionState, activity, closeDescRes);
        }
    }
    
    @Override
    public void onDrawerClosed(View drawerView) {
        // Snaps back to 0 whatever value the last slide left.
        arrowDrawable.setProgress(0);
        if (indicatorEnabled) {
            // Uses the same resource that updateIndicator picks when the drawer is closed.
            transitionState = indicator.setActionBarDescription(transitionState, activity, closeDescRes2);
        }
    }

    /**
     * State changes are ignored; only slide, open and close events move the indicator.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
