/*
 * Runs a handwriting input panel with two pairs of handwriting renderers: one pair in glContainer,
 * used when HandwritingConfig write mode is 1, and one in normalContainer otherwise. Above them
 * sit a mask overlay pair and toolbars for brush slots, font size and colour, text styling and
 * figure drawing. onFinishInflate must run before anything else, because it looks up every child
 * view, builds the slot and palette buttons, reads the height limits and lays out the renderers
 * through applyOrientation. The editor height is kept in editorHeight and currentEditorHeight;
 * updateEditorHeight clamps it, and dragListener changes it while the page canvas view, adopted as
 * a drag handle, is dragged. Write layout 1 stacks the two renderers of a pair, and any other
 * value puts them side by side. Brush-slot, palette and text-style clicks first go through
 * LicenseChecker.checkOpenAll.
 */
package com.dorlanex.handyNote.panel.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.page.view.HandWritingMask;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.page.view.TopMenuScrollView;
import com.dorlanex.handyNote.widget.handwriting.tools.PaintSliderView;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.AlignmentKinds;
import unnamed.ActionRegistry;
import unnamed.Action;
import unnamed.EditState;
import unnamed.EditorPanel;
import unnamed.FontConfig;
import unnamed.HandwritingConfig;
import unnamed.HandwritingRenderScheduler;
import unnamed.HandwritingRenderer;
import unnamed.HandwritingSettings;
import unnamed.IntSetting;
import unnamed.KeyboardUtil;
import unnamed.LicenseChecker;
import unnamed.ColorUtils;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SliderPanel;
import unnamed.StatusBarUtil;
import unnamed.TextCursorManager;
import unnamed.TextMenu;
import unnamed.TextToolbarListener;
import unnamed.TipManager;
import unnamed.TopMenu;
import unnamed.WordProcessAction;
import unnamed.R;

public class SubMenuHandWritingView extends LinearLayout implements TextToolbarListener, SliderPanel {
    public SubMenuHandWritingView(Context context)
    {
        super(context);
    }

    public SubMenuHandWritingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Runs on every visibility change, not only on show. The mask overlay is shown only while
        // HandwritingConfig reports writing, and hideAllToolbars always runs, which also resets
        // the current brush slot to 0.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE)
        {
            if (maskContainer != null)
            {
                if (HandwritingConfig.getInstance().isWriting())
                {
                    maskContainer.setVisibility(View.VISIBLE);
                    setHintTextVisible(true);
                }
                else maskContainer.setVisibility(View.GONE);
            }
        }

        hideAllToolbars();
        // sliderView is looked up lazily from the page container, which may not exist yet at
        // inflation. Once found it is made clickable and focusable so dragListener receives the
        // full down, move and up sequence, and the listener is attached only this one time.
        if (sliderView == null) {
            EditorPanel page = ScreenManager.getPageContainer();
            if (page != null) sliderView = page.getCanvasView();
            if (sliderView != null) {
                sliderView.setClickable(true);
                sliderView.setFocusable(true);
                sliderView.setFocusableInTouchMode(true);
                sliderView.setOnTouchListener(dragListener);
            }
        }
        if (sliderView != null) {
            if (visibility == View.VISIBLE)
            {
                sethandwriting_editor_sliderPosition();
            }
            // The handle follows the panel's visibility, except that a shown panel keeps the
            // handle GONE while erasing, so the height cannot be dragged in that state; hiding the
            // panel always hides the handle.
            int sliderVisibility = visibility;
            if (HandwritingConfig.getInstance().isErasing())
            {
                if (visibility == View.VISIBLE)
                {
                    sliderVisibility = View.GONE;
                }
            }
            sliderView.setVisibility(sliderVisibility);
        }
        scheduleFocusRefresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real change of width or height schedules the cursor refresh; a relayout with the
        // same size is ignored.
        if ((w == oldw) && (h == oldh)) { } else {
            scheduleFocusRefresh();
        }
    }

    /**
     * Schedules a cursor refresh of the focused word view 100 ms later, only in select mode.
     * removeMessages(0) drops any pending refresh first, so a burst of calls collapses into one
     * message sent 100 ms after the last call. focusHandler checks the same conditions again when
     * it fires, because focus or mode can change in between.
     */
    private void scheduleFocusRefresh()
    {
        if (EditState.isInSelectMode()) {
            if (TextCursorManager.getActiveWordView() != null) {
                if (TextCursorManager.getActiveWordView().isFocused()) {
                    focusHandler.removeMessages(0);
                    focusHandler.sendEmptyMessageDelayed(0, 100);
                }
            }
        }
    }

    /**
     * Clamps currentEditorHeight, copies it into editorHeight in each branch that changes it, and
     * then repositions the handle. In portrait the height is first capped so the editor plus
     * minSpaceHeight fits below the visible frame offset: a display height of 1920, an offset of
     * 50 and a minSpaceHeight of 200 give a cap of 1670.
     */
    public final void updateEditorHeight()
    {
        if (ScreenManager.isPortrait())
        {
            int[] res = ScreenManager.getDisplaySize(getContext());
            int top = ScreenManager.getVisibleFrameOffset();
            int maxHeight = (res[1] - top) - minSpaceHeight;
            currentEditorHeight = Math.min(currentEditorHeight, maxHeight);

            editorHeight = currentEditorHeight;
        }

        // heightLimited is recomputed on every call. It becomes true only in write layout 1 when
        // the height falls below minHeightGl, and updateDividerVisibility reads it to hide the
        // second renderer and the dividers.
        heightLimited = false;
        if (HandwritingConfig.getInstance().getWriteLayout() != 1)
        {
            // Any layout other than 1 is held within minHeightNormal and maxHeightNormal; with
            // limits of 300 and 800, a height of 100 becomes 300 and 900 becomes 800.
            int minHeightPixel = minHeightNormal;
            int maxHeightPixel = maxHeightNormal;
            if (currentEditorHeight >= minHeightPixel) { } else currentEditorHeight = minHeightPixel;
            if (currentEditorHeight <= maxHeightPixel) { } else currentEditorHeight = maxHeightPixel;

            editorHeight = currentEditorHeight;
        }
        else
        {
            // Layout 1 gets no upper clamp here. Below minHeightGl the height is allowed but
            // floored at half of that limit: with minHeightGl 300, a height of 100 becomes 150 and
            // heightLimited is set.
            if (currentEditorHeight < minHeightGl)
            {
                heightLimited = true;
                editorHeight = currentEditorHeight;
                if (currentEditorHeight < minHeightGl) {
                    currentEditorHeight = Math.max(currentEditorHeight, minHeightGl / 2);
                    editorHeight = currentEditorHeight;
                }
            }
        }

        sethandwriting_editor_sliderPosition();
    }

    /**
     * Shows or hides, according to heightLimited, the second renderer of the active pair and its
     * divider, plus the second mask view and the mask divider, so a squeezed editor falls back to
     * one writing area. Write mode 1 selects the gl pair and any other mode the normal pair; the
     * inactive pair is not touched.
     */
    private void updateDividerVisibility()
    {
        if (heightLimited)
        {
            if (HandwritingConfig.getInstance().getWriteMode() == 1)
            {
                if (glView2 != null)
                {
                    ((View) glView2).setVisibility(View.GONE);
                }
                if (glDivider != null)
                {
                    glDivider.setVisibility(View.GONE);
                }
            }
            else
            {
                if (normalView2 != null)
                {
                    ((View) normalView2).setVisibility(View.GONE);
                }
                if (normalDivider != null)
                {
                    normalDivider.setVisibility(View.GONE);
                }
            }
            if (maskView2 != null)
            {
                maskView2.setVisibility(View.GONE);
            }
            if (maskDivider != null)
            {
                maskDivider.setVisibility(View.GONE);
            }
        }
        else
        {
            if (HandwritingConfig.getInstance().getWriteMode() == 1)
            {
                if (glView2 != null)
                {
                    ((View) glView2).setVisibility(View.VISIBLE);
                }
                if (glDivider != null)
                {
                    glDivider.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                if (normalView2 != null)
                {
                    ((View) normalView2).setVisibility(View.VISIBLE);
                }
                if (normalDivider != null)
                {
                    normalDivider.setVisibility(View.VISIBLE);
                }
            }
            if (maskView2 != null)
            {
                maskView2.setVisibility(View.VISIBLE);
            }
            if (maskDivider != null)
            {
                maskDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the drag handle's top margin so the handle sits above the editor area. Example: page
     * height 1800, currentEditorHeight 600 and a status bar of 50 give sliderBottom 650; with
     * sliderHandleSize and toolbarHeight both 144, the margin is 1800 - 650 + 72 - 288 = 934. The
     * handle's params must be RelativeLayout params and getContext() must be an Activity, because
     * both are cast.
     */
    @Override
    public void sethandwriting_editor_sliderPosition()
    {
        StatusBarUtil.init();
        int swHeight = StatusBarUtil.getHeight((Activity) getContext());
        int sliderBottom = currentEditorHeight + swHeight;
        if (sliderView != null)
        {
            EditorPanel page = ScreenManager.getPageContainer();
            if (page != null)
            {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sliderView.getLayoutParams();
                if (lp != null)
                {
                    lp.topMargin = ((View) page).getHeight() - sliderBottom + (sliderHandleSize / 2) - (toolbarHeight * 2);
                    sliderView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Grows the stored height by half for the stacked layout, then holds it within minHeightGl and
     * maxHeightGl. editorHeight 400 gives 600, and 401 gives 602 because 601.5 is rounded.
     */
    private int computeExpandedHeight() { int h = Math.round(editorHeight * 3.0F / 2.0F); if (h < minHeightGl) h = minHeightGl; if (h > maxHeightGl) h = maxHeightGl; return h; }
    /**
     * Shrinks the stored height to two thirds for the side-by-side layout, then holds it within
     * minHeightNormal and maxHeightNormal. editorHeight 600 gives 400, and 500 gives 333 (333.33
     * rounded).
     */
    private int computeCompactHeight() { int h = Math.round(editorHeight * 2.0F / 3.0F); if (h < minHeightNormal) h = minHeightNormal; if (h > maxHeightNormal) h = maxHeightNormal; return h; }

    /**
     * Switches between input mode 1 and the split writing mode, and stores progress with
     * setInputMode at the end. All four renderers get reset() first on every call, whichever
     * branch follows.
     */
    @Override
    public final void setSliderProgress(int progress)
    {
        if (glView1 != null) {
            glView1.reset();
        }
        if (glView2 != null) {
            glView2.reset();
        }
        if (normalView1 != null) {
            normalView1.reset();
        }
        if (normalView2 != null) {
            normalView2.reset();
        }
        // Mode 1 gives the editor panel all the remaining content height and lets the first
        // renderer of the active pair fill it alone. The text toolbar, handle and mask are hidden,
        // and the figure toolbar is shown. Example: screen height 1920 and toolbarHeight 144 give
        // a content height of 1776. Subtracting a frame offset of 50 leaves 1726; when
        // isBlazeDevice() is true, 216 more is subtracted, leaving 1510.
        if (progress == 1)
        {
            int[] screenSize = ScreenManager.getScreenSize(getContext());
            int contentHeight = screenSize[1] - toolbarHeight;

            int panelHeight = ScreenManager.getVisibleFrameOffset();
            if (HandyNoteAndroidApplication.getInstance().isBlazeDevice())
            {
                panelHeight = (int) (panelHeight + toolbarHeight * 1.5D);
            }
            panelHeight = contentHeight - panelHeight;
            if (editorPanel != null)
            {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editorPanel.getLayoutParams();
                if (lp != null)
                {
                    lp.height = panelHeight;
                    editorPanel.setLayoutParams(lp);
                }
            }
            if (HandwritingConfig.getInstance().getWriteMode() == 1)
            {
                ((View) glView2).setVisibility(View.GONE);
                glDivider.setVisibility(View.GONE);
                LinearLayout.LayoutParams lpGl = (LinearLayout.LayoutParams) ((View) glView1).getLayoutParams();
                if (lpGl != null)
                {
                    lpGl.height = LinearLayout.LayoutParams.MATCH_PARENT;
                }
            }
            else
            {
                ((View) normalView2).setVisibility(View.GONE);
                normalDivider.setVisibility(View.GONE);
                LinearLayout.LayoutParams lpNormal = (LinearLayout.LayoutParams) ((View) normalView1).getLayoutParams();
                if (lpNormal != null)
                {
                    lpNormal.height = LinearLayout.LayoutParams.MATCH_PARENT;
                }
            }
            if (txtToolbar != null)
            {
                txtToolbar.setVisibility(View.GONE);
            }
            if (figureToolbar != null)
            {
                figureToolbar.setVisibility(View.VISIBLE);
            }
            if (sliderView != null)
            {
                sliderView.setVisibility(View.GONE);
            }
            if (maskContainer != null)
            {
                maskContainer.setVisibility(View.GONE);
            }
        }
        else
        {
            // Any other progress restores the saved currentEditorHeight and rebuilds the split
            // layout with flushContent true, so it is rebuilt even when the orientation did not
            // change. applyOrientation also shows the text toolbar again and hides the figure
            // toolbar.
            if (editorPanel != null)
            {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editorPanel.getLayoutParams();
                if (lp != null)
                {
                    lp.height = currentEditorHeight;
                    editorPanel.setLayoutParams(lp);
                }
            }

            if (HandwritingConfig.getInstance().getWriteLayout() == 1) {
                applyOrientation(1, true);
            } else {
                applyOrientation(0, true);
            }

            if (sliderView != null)
            {
                sliderView.setVisibility(View.VISIBLE);
            }
            if (maskContainer != null)
            {
                maskContainer.setVisibility(View.VISIBLE);
            }
        }
        HandwritingConfig.getInstance().setInputMode(progress);
    }

    /**
     * Lays out the active renderer pair, its divider and the mask pair for orientation 1
     * (LinearLayout.VERTICAL, stacked) or 0 (HORIZONTAL, side by side), adjusting the editor
     * height along the way. Each of the two children gets weight 1 and a zero size along the split
     * axis, so they share the space equally; the divider takes dividerThickness along that axis.
     */
    private void applyOrientation(int orientation, boolean flushContent)
    {
        if (txtToolbar != null)
        {
            txtToolbar.setVisibility(View.VISIBLE);
        }
        if (figureToolbar != null)
        {
            figureToolbar.setVisibility(View.GONE);
        }
        // orientationCase2 is true when the write layout is 0. The height is rescaled only when
        // the layout and the requested orientation disagree: vertical under layout 0 grows it by
        // half, and horizontal under any other layout shrinks it to two thirds. A matching pair
        // keeps the current height.
        boolean orientationCase2 = HandwritingConfig.getInstance().getWriteLayout() == 0;
        if (HandwritingConfig.getInstance().getWriteMode() == 1)
        {
            // With flushContent false and the container already at this orientation, the method
            // returns here. The toolbars were already toggled above, but the mask, handle and
            // divider updates below are skipped.
            if ((glContainer.getOrientation() == orientation) &&
                    (!flushContent))
            {
                return;
            }
            ((View) glView1).setVisibility(View.VISIBLE);
            ((View) glView2).setVisibility(View.VISIBLE);
            glDivider.setVisibility(View.VISIBLE);
            glContainer.setOrientation(orientation);
            if (orientation == 1)
            {
                if (orientationCase2) {
                    currentEditorHeight = computeExpandedHeight();
                }
                // updateEditorHeight clamps the rescaled height before it is written into
                // editorPanel's params, so the panel never receives an unclamped value.
                updateEditorHeight();
                if (editorPanel != null)
                {
                    LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) editorPanel.getLayoutParams();
                    if (lpView != null) {
                        lpView.height = currentEditorHeight;
                    }
                }
                LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) ((View) glView1).getLayoutParams();
                if (lpView != null)
                {
                    lpView.weight = 1.0F;
                    lpView.height = 0;
                    lpView.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                lpView = (LinearLayout.LayoutParams) ((View) glView2).getLayoutParams();
                if (lpView != null)
                {
                    lpView.weight = 1.0F;
                    lpView.height = 0;
                    lpView.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                if (glDivider != null)
                {
                    lpView = (LinearLayout.LayoutParams) glDivider.getLayoutParams();
                    if (lpView != null)
                    {
                        lpView.height = dividerThickness;
                        lpView.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    }
                }
            }
            else
            {
                if (!orientationCase2) {
                    currentEditorHeight = computeCompactHeight();
                }
                updateEditorHeight();
                if (editorPanel != null)
                {
                    LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) editorPanel.getLayoutParams();
                    if (lpView != null) {
                        lpView.height = currentEditorHeight;
                    }
                }
                LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) ((View) glView1).getLayoutParams();
                if (lpView != null)
                {
                    lpView.weight = 1.0F;
                    lpView.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    lpView.width = 0;
                }
                lpView = (LinearLayout.LayoutParams) ((View) glView2).getLayoutParams();
                if (lpView != null)
                {
                    lpView.weight = 1.0F;
                    lpView.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    lpView.width = 0;
                }
                if (glDivider != null)
                {
                    lpView = (LinearLayout.LayoutParams) glDivider.getLayoutParams();
                    if (lpView != null)
                    {
                        lpView.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        lpView.width = dividerThickness;
                    }
                }
            }

            // Both renderers are asked to redraw after their weights and sizes were rewritten
            // above.
            glView1.requestRender();
            glView2.requestRender();
        }
        else
        {
            // Mirrors the gl branch for the normal pair, except that the first renderer's
            // visibility is left as it is.
            if ((normalContainer.getOrientation() == orientation) &&
                    (!flushContent))
            {
                return;
            }
            ((View) normalView2).setVisibility(View.VISIBLE);
            normalDivider.setVisibility(View.VISIBLE);
            normalContainer.setOrientation(orientation);
            if (orientation == 1)
            {
                if (orientationCase2) {
                    currentEditorHeight = computeExpandedHeight();
                }
                updateEditorHeight();
                if (editorPanel != null)
                {
                    LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) editorPanel.getLayoutParams();
                    if (lpView != null) {
                        lpView.height = currentEditorHeight;
                    }
                }
                LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) ((View) normalView1).getLayoutParams();
                if (lpView != null)
                {
                    lpView.weight = 1.0F;
                    lpView.height = 0;
                    lpView.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                lpView = (LinearLayout.LayoutParams) ((View) normalView2).getLayoutParams();
                if (lpView != null)
                {
                    lpView.weight = 1.0F;
                    lpView.height = 0;
                    lpView.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                if (normalDivider != null)
                {
                    lpView = (LinearLayout.LayoutParams) normalDivider.getLayoutParams();
                    if (lpView != null)
                    {
                        lpView.height = dividerThickness;
                        lpView.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    }
                }
            }
            else
            {
                if (!orientationCase2) {
                    currentEditorHeight = computeCompactHeight();
                }
                updateEditorHeight();
                if (editorPanel != null)
                {
                    LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) editorPanel.getLayoutParams();
                    if (lpView != null) {
                        lpView.height = currentEditorHeight;
                    }
                }
                LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) ((View) normalView1).getLayoutParams();
                if (lpView != null)
                {
                    lpView.weight = 1.0F;
                    lpView.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    lpView.width = 0;
                }
                lpView = (LinearLayout.LayoutParams) ((View) normalView2).getLayoutParams();
                if (lpView != null)
                {
                    lpView.weight = 1.0F;
                    lpView.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    lpView.width = 0;
                }
                if (normalDivider != null)
                {
                    lpView = (LinearLayout.LayoutParams) normalDivider.getLayoutParams();
                    if (lpView != null)
                    {
                        lpView.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        lpView.width = dividerThickness;
                    }
                }
            }

            normalView1.requestRender();
            normalView2.requestRender();
        }
        // The mask overlay takes the same orientation and split as the renderers, so each mask
        // view lies over its renderer.
        maskContainer.setOrientation(orientation);
        LinearLayout.LayoutParams maskLp1 = (LinearLayout.LayoutParams) maskView1.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) maskView2.getLayoutParams();
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) maskDivider.getLayoutParams();
        if (orientation == 1)
        {
            if (maskLp1 != null)
            {
                maskLp1.weight = 1.0F;
                maskLp1.height = 0;
                maskLp1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            if (lp2 != null)
            {
                lp2.weight = 1.0F;
                lp2.height = 0;
                lp2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            if (lp3 != null)
            {
                lp3.height = dividerThickness;
                lp3.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        }
        else
        {
            if (maskLp1 != null)
            {
                maskLp1.weight = 1.0F;
                maskLp1.height = LinearLayout.LayoutParams.MATCH_PARENT;
                maskLp1.width = 0;
            }
            if (lp2 != null)
            {
                lp2.weight = 1.0F;
                lp2.height = LinearLayout.LayoutParams.MATCH_PARENT;
                lp2.width = 0;
            }
            if (lp3 != null)
            {
                lp3.height = LinearLayout.LayoutParams.MATCH_PARENT;
                lp3.width = dividerThickness;
            }
        }

        // Hint text is switched back on after every relayout; touchCallback switches it off when a
        // stroke starts.
        setHintTextVisible(true);
        maskView1.invalidate();
        maskView2.invalidate();

        // The handle position and divider visibility are refreshed last, because both depend on
        // the height settled above. When heightLimited is set, updateDividerVisibility hides the
        // second views that were just made visible.
        sethandwriting_editor_sliderPosition();
        updateDividerVisibility();
    }

    /**
     * Reapplies the current write layout with flushContent true, so a configuration change
     * rebuilds the sizes even when the container orientation is unchanged. Through
     * updateEditorHeight, the portrait height cap is also reapplied.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (HandwritingConfig.getInstance().getWriteLayout() == 1)
        {
            applyOrientation(1, true);
        }
        else
        {
            applyOrientation(0, true);
        }
    }

    /**
     * Collapses every pop-up settings view, restores the brush-set icon and resets the current
     * brush slot to 0, then refreshes focus so slot 0's button shows it. Callers that toggle one
     * of these views read its visibility before calling this, because this always leaves the view
     * hidden.
     */
    final void hideAllToolbars()
    {
        if (paintSlider != null)
        {
            paintSlider.setVisibility(View.GONE);
        }
        if (figurePaintSlider != null)
        {
            figurePaintSlider.setVisibility(View.GONE);
        }
        if (brushSettingView != null)
        {
            brushSettingView.setVisibility(View.GONE);
        }
        if (brushToolbarAll != null)
        {
            brushToolbarAll.setVisibility(View.GONE);
        }
        if (otherSettingView != null)
        {
            otherSettingView.setVisibility(View.GONE);
        }
        if (brushSetButton != null)
        {
            brushSetButton.setImageResource(R.drawable.handwrite_seting);
        }
        if (figureColorSettingView != null)
        {
            figureColorSettingView.setVisibility(View.GONE);
        }
        HandwritingSettings.getInstance().setCurrentBrushValue(0);
        updateFontButtonFocus();
    }

    /**
     * Marks focus on the one slot button whose index equals the current brush value. A value above
     * the last index leaves focus as it was. A negative value passes the check but matches no
     * index, so every button loses focus.
     */
    private void updateFontButtonFocus()
    {
        if ((fontButtons != null) && (fontButtons.length != 0))
        {
            int currentBrush = HandwritingSettings.getInstance().getCurrentBrushValue();
            if (currentBrush <= fontButtons.length - 1)
            {
                for (FontSizeAndColorSetButton btn : fontButtons)
                {
                    if (btn.getIndex() == currentBrush)
                    {
                        btn.setFocus(true);
                    }
                    else
                    {
                        btn.setFocus(false);
                    }
                }
            }
        }
    }

    /**
     * Sends size and colour to TextMenu.FontSizeAndColorAction as one string joined by an
     * underscore. Size 24 with colour 0xFF000000 gives "24_-16777216", because the colour int
     * prints as a signed number. A negative index does nothing.
     */
    public void setFontSizeAndColorAction(int index, int sizeValue, int colorValue)
    {
        if (index >= 0)
        {
            new TextMenu.FontSizeAndColorAction().onResult(sizeValue + "_" + colorValue);
        }
    }

    /**
     * Wires the whole panel once the XML children exist. Order matters here: the height limits and
     * editor height are read before the renderers are sized, and applyOrientation runs only after
     * the containers, dividers, mask views and all four renderers have been found.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // set the min space height
        Resources appResources = getContext().getResources();
        // minSpaceHeight is the space updateEditorHeight keeps free above the editor in portrait.
        this.minSpaceHeight = (int) appResources.getDimension(R.dimen.handwriting_min_space_height);

        this.helpOnline1 = this.findViewById(R.id.help_online1);
        this.helpOnline2 = this.findViewById(R.id.help_online2);
        // Each help button is shown only when tips are enabled. A click force-enables its tip and
        // shows it at once, anchored on the text toolbar; nothing happens while the text toolbar
        // is missing.
        if (helpOnline1 != null) {
            if (!TipManager.getInstance().isEnabled()) {
                helpOnline1.setVisibility(View.GONE);
            } else {
                helpOnline1.setVisibility(View.VISIBLE);
            }
            this.helpOnline1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    if (txtToolbar != null) {
                        TipManager.getInstance().enableTip("tip_handwriting_online");
                        TipManager.getInstance().showTipDelayed("tip_handwriting_online", txtToolbar, 0L);
                    }
                }
            });
        }
        if (helpOnline2 != null) {
            if (!TipManager.getInstance().isEnabled()) {
                helpOnline2.setVisibility(View.GONE);
            } else {
                helpOnline2.setVisibility(View.VISIBLE);
            }
            this.helpOnline2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    if (txtToolbar != null) {
                        TipManager.getInstance().enableTip("tip_handwriting_online_font");
                        TipManager.getInstance().showTipDelayed("tip_handwriting_online_font", txtToolbar, 0L);
                    }
                }
            });
        }


        symbolButton = ((ImageView) this.findViewById(R.id.text_symbol));
        if (symbolButton != null)
        {
            // The symbol button opens the symbol float panel directly, without the license check
            // that textStyleClickListener uses.
            symbolButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    RootView.showFloatPanel("sub_menu_resource_symbol");
                }
            });
        }
        // Brush slot 0 is selected before the slot buttons are built, which matches the state
        // hideAllToolbars restores later.
        HandwritingSettings.getInstance().setCurrentBrushValue(0);
        paintSlider = (PaintSliderView) findViewById(R.id.handwrite_paint_slider);
        figurePaintSlider = (PaintSliderView) findViewById(R.id.handwrite_figure_paint_slider);
        brushToolbarAll = findViewById(R.id.brush_toolbar_all);
        brushSettingView = findViewById(R.id.brush_toolbar_setting);
        brushSetButton = ((ImageView) findViewById(R.id.handwrite_brush_set_bnt));
        brushToolbar = findViewById(R.id.brush_toolbar);
        brushToolbarLeft = ((LinearLayout) findViewById(R.id.brush_toolbar_left));
        brushToolbarRight = ((LinearLayout) findViewById(R.id.brush_toolbar_right));
        fontSizeSettingView = findViewById(R.id.sub_font_size_setting);
        fontSizeContainer = ((LinearLayout) findViewById(R.id.sub_font_size_setting_container));
        fontColorSettingView = findViewById(R.id.sub_font_color_setting);
        fontColorContainer = ((LinearLayout) findViewById(R.id.sub_font_color_setting_container));
        figureColorSettingView = findViewById(R.id.figure_color_setting);
        figureColorContainer = ((LinearLayout) findViewById(R.id.figure_color_setting_container));
        otherSettingView = findViewById(R.id.txt_other_setting);
        fontColorSizeButton = ((FontSizeAndColorSetButton) findViewById(R.id.text_font_color_size));
        if (fontColorSizeButton != null)
        {
            fontColorSizeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    // Visibility is read before hideAllToolbars, which always hides
                    // brushToolbarAll, so the button works as a toggle: a hidden toolbar opens and
                    // a shown one closes. With brushToolbarAll null, isBrush is false and the
                    // click only collapses the toolbars.
                    boolean isBrush = (brushToolbarAll != null) &&
                            (brushToolbarAll.getVisibility() != View.VISIBLE);
                    hideAllToolbars();
                    if (isBrush) {
                        brushToolbarAll.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        int i;
        if (brushToolbarLeft != null)
        {
            // One button is made per entry in brushSlots. Button i gets index i, so fontButtons[i]
            // and getIndex() stay in step; the listeners rely on this when they index fontButtons
            // by the current brush value.
            fontButtons = new FontSizeAndColorSetButton[HandwritingSettings.getInstance().brushSlots.length];
            int buttonSize = ScreenInfo.getInstance(getContext()).dpToPx(44);
            int buttonPadding = ScreenInfo.getInstance(getContext()).dpToPx(2);
            for (i = 0; i < HandwritingSettings.getInstance().brushSlots.length; i++)
            {
                // inflate with a null parent returns a view with no layout params, so the 44 dp
                // square fallback normally applies.
                FontSizeAndColorSetButton btn = (FontSizeAndColorSetButton) LayoutInflater.from(getContext()).inflate(R.layout.font_size_color_set_button, null);
                LinearLayout.LayoutParams lp;
                if (btn.getLayoutParams() != null)
                {
                    lp = (LinearLayout.LayoutParams) btn.getLayoutParams();
                }
                else
                    lp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                btn.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                brushToolbarLeft.addView(btn, lp);
                btn.setIndex(i);
                IntSetting setting = HandwritingSettings.getInstance().brushSlots[i];
                // The slot's packed int is read twice for the button preview: its top eight bits
                // (value >>> 24) go to getFontSize, and ColorUtils.getGreen of the value goes to
                // getFontColor.
                btn.setSizeAndColor(HandwritingSettings.getFontSize(setting.getValue() >>> 24), HandwritingSettings.getFontColor(ColorUtils.getGreen(setting.getValue())));
                btn.setOnClickListener(fontSizeColorClickListener);
                fontButtons[i] = btn;
            }
        }
        // The size and colour palettes are built only when both the settings view and its
        // container exist and the static list is non-empty.
        if ((fontSizeSettingView != null) && (fontSizeContainer != null))
        {
            if ((HandwritingSettings.fontSizes != null) && (HandwritingSettings.fontSizes.length > 0))
            {
                for (Integer fontSize : HandwritingSettings.fontSizes)
                {
                    FontSizeSetButton btn = (FontSizeSetButton) LayoutInflater.from(getContext()).inflate(R.layout.font_size_set_button, null);
                    fontSizeContainer.addView(btn);
                    btn.setSize(fontSize);
                    btn.setOnClickListener(fontSizeClickListener);
                }
            }
        }
        if ((fontColorSettingView != null) && (fontColorContainer != null))
        {
            if ((HandwritingSettings.fontColors != null) && (HandwritingSettings.fontColors.length > 0))
            {
                for (Integer fontColor : HandwritingSettings.fontColors)
                {
                    ColorSetButton btn = (ColorSetButton) LayoutInflater.from(getContext()).inflate(R.layout.font_color_set_button, null);
                    fontColorContainer.addView(btn);
                    btn.setColor(fontColor);
                    btn.setOnClickListener(colorClickListener);
                }
            }
        }

        // The figure colour palette reuses fontColors and the same colorClickListener. That
        // listener chooses between figure colour and slot colour by the erasing state at click
        // time.
        if ((figureColorSettingView != null) && (figureColorContainer != null))
        {
            if ((HandwritingSettings.fontColors != null) && (HandwritingSettings.fontColors.length > 0))
            {
                for (Integer fontColor : HandwritingSettings.fontColors)
                {
                    ColorSetButton btn = (ColorSetButton) LayoutInflater.from(getContext()).inflate(R.layout.font_color_set_button, null);
                    figureColorContainer.addView(btn);
                    btn.setColor(fontColor);
                    btn.setOnClickListener(colorClickListener);
                }
            }
        }

        if (brushSetButton != null)
        {
            // A two-step toggle that works only while a slot is selected (value not -1). The first
            // click opens the brush settings and shows the confirm icon. The second click applies
            // the current slot's size and colour to the text, restores the icon and collapses
            // everything, which resets the slot to 0.
            brushSetButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    if ((brushSettingView != null) && (brushSetButton != null) &&
                            (HandwritingSettings.getInstance().getCurrentBrushValue() != -1))
                    {
                        if (brushSettingView.getVisibility() == View.GONE)
                        {
                            brushSettingView.setVisibility(View.VISIBLE);
                            brushSetButton.setImageResource(R.drawable.menu_confirm);
                        }
                        else
                        {
                            brushSetButton.setImageResource(R.drawable.handwrite_seting);
                            int currentBrush = HandwritingSettings.getInstance().getCurrentBrushValue();
                            if ((currentBrush >= 0) && (currentBrush < fontButtons.length))
                            {
                                FontSizeAndColorSetButton btn = fontButtons[currentBrush];
                                setFontSizeAndColorAction(currentBrush, btn.getSize(), btn.getColor());
                            }
                            hideAllToolbars();
                        }
                    }
                }
            });
        }
        // The write mode is set from the application default before the heights are read, so the
        // container choice below starts from it.
        HandwritingConfig.getInstance().setWriteMode(HandyNoteAndroidApplication.getInstance().getDefaultWriteMode());
        int[] screenSize = ScreenManager.getScreenSize(getContext());
        // The Gl limits govern write layout 1 and the Normal limits govern any other layout, both
        // in updateEditorHeight and in dragListener.
        minHeightGl = HandwritingConfig.getInstance().getMinAreaHeight();
        maxHeightGl = HandwritingConfig.getInstance().getMaxAreaHeight();
        minHeightNormal = HandwritingConfig.getInstance().getSoftMinHeight();
        maxHeightNormal = HandwritingConfig.getInstance().getSoftMaxHeight();

        ScreenManager.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        editorHeight = HandwritingConfig.getInstance().getEditorHeight();
        currentEditorHeight = editorHeight;
        // When the screen height is known, the gl maximum and the starting height are capped at
        // that height minus 64; a 1920-pixel screen gives a cap of 1856.
        if (screenSize[1] > 0)
        {
            int heightLimit = screenSize[1] - 64;
            maxHeightGl = Math.min(maxHeightGl, heightLimit);
            editorHeight = Math.min(editorHeight, heightLimit);
            currentEditorHeight = editorHeight;
        }
        updateEditorHeight();

        // dividerThickness, sliderHandleSize and toolbarHeight change here from their raw defaults
        // to dp-based pixels; toolbarHeight is set equal to the handle size.
        dividerThickness = ScreenInfo.getInstance(getContext()).dpToPx(2);
        sliderHandleSize = ScreenInfo.getInstance(getContext()).dpToPx(48);
        toolbarHeight = sliderHandleSize;
        editorPanel = this.findViewById(R.id.sub_panel_handwriting_editor);
        blankButton = this.findViewById(R.id.handwrite_blank);
        returnButton = this.findViewById(R.id.handwrite_return);
        deleteButton = this.findViewById(R.id.handwrite_delete);
        // Blank, return and delete share one listener, which picks the action by the clicked view.
        blankButton.setOnClickListener(blankReturnDeleteListener);
        returnButton.setOnClickListener(blankReturnDeleteListener);
        deleteButton.setOnClickListener(blankReturnDeleteListener);

        txtToolbar = findViewById(R.id.handwrite_txt_toolbar);
        figureToolbar = findViewById(R.id.handwrite_figure_toolbar);
        figurePaintButton = findViewById(R.id.handwrite_figure_paint);
        figureRubber = findViewById(R.id.handwrite_figure_rubber);
        figureColorButton = ((ColorSetButton) findViewById(R.id.handwrite_figure_color));
        figureOkButton = findViewById(R.id.handwrite_figure_ok);
        glContainer = ((LinearLayout) this.findViewById(R.id.write_view_gl_container));
        normalContainer = ((LinearLayout) findViewById(R.id.write_view_normal_container));
        maskContainer = ((LinearLayout) findViewById(R.id.write_view_mask));
        glDivider = ((ImageView) findViewById(R.id.gl_divider));
        normalDivider = ((ImageView) findViewById(R.id.normal_divider));
        maskDivider = ((ImageView) findViewById(R.id.mask_divider));
        maskView1 = ((HandWritingMask) findViewById(R.id.write_view_mask1));
        maskView2 = ((HandWritingMask) findViewById(R.id.write_view_mask2));
        glView1 = ((HandwritingRenderer) findViewById(R.id.write_view_gl1));
        // Every renderer is sized with the screen density, the full screen width and the
        // half-height dimension. Each then gets its own HandwritingRenderScheduler, whose start
        // and save listeners are the shared touchCallback and touchEndCallback.
        glView1.resize(displayMetrics.density, displayMetrics.widthPixels, editorHeightHalf);
        HandwritingRenderScheduler glScheduler = new HandwritingRenderScheduler(glView1);
        glScheduler.startListener = touchCallback;
        glScheduler.saveListener = touchEndCallback;
        glView1.setTouchMonotor(glScheduler);

        glView2 = ((HandwritingRenderer) findViewById(R.id.write_view_gl2));
        if (glView2 != null)
        {
            glView2.resize(displayMetrics.density, displayMetrics.widthPixels, editorHeightHalf);
            HandwritingRenderScheduler glScheduler2 = new HandwritingRenderScheduler(glView2);
            glView2.setTouchMonotor(glScheduler2);
            glScheduler2.startListener = touchCallback;
            glScheduler2.saveListener = touchEndCallback;
        }
        normalView1 = ((HandwritingRenderer) findViewById(R.id.write_view_normal1));
        normalView1.resize(displayMetrics.density, displayMetrics.widthPixels, editorHeightHalf);
        HandwritingRenderScheduler normalScheduler1 = new HandwritingRenderScheduler(normalView1);
        normalView1.setTouchMonotor(normalScheduler1);
        normalScheduler1.startListener = touchCallback;
        normalScheduler1.saveListener = touchEndCallback;
        normalView2 = ((HandwritingRenderer) findViewById(R.id.write_view_normal2));
        normalView2.resize(displayMetrics.density, displayMetrics.widthPixels, editorHeightHalf);
        HandwritingRenderScheduler normalScheduler2 = new HandwritingRenderScheduler(normalView2);
        normalView2.setTouchMonotor(normalScheduler2);
        normalScheduler2.startListener = touchCallback;
        normalScheduler2.saveListener = touchEndCallback;
        // Only the gl pair is passed to HandwritingConfig.setRenderers; the refresh button calls
        // resumeRenderers only in write mode 1.
        glViews[0] = glView1;
        glViews[1] = glView2;
        HandwritingConfig.getInstance().setRenderers(glViews);
        // The editor panel's first height comes from editorHeight after the screen cap and
        // updateEditorHeight above.
        if (editorPanel != null)
        {
            LinearLayout.LayoutParams viewLp = (LinearLayout.LayoutParams) editorPanel.getLayoutParams();
            if (viewLp != null)
            {
                viewLp.height = editorHeight;
            }
        }
        if (HandwritingConfig.getInstance().getWriteMode() == 1)
        {
            glContainer.setVisibility(View.VISIBLE);
            normalContainer.setVisibility(View.GONE);
        }
        else
        {
            normalContainer.setVisibility(View.VISIBLE);
            glContainer.setVisibility(View.GONE);
        }
        // flushContent is false, so if the active container already has the requested orientation
        // from XML, applyOrientation returns early and keeps the XML sizes.
        if (HandwritingConfig.getInstance().getWriteLayout() == 1) {
            applyOrientation(1, false);
        } else {
            applyOrientation(0, false);
        }
        menuScroll = ((TopMenuScrollView) findViewById(R.id.menu_scroll));
        refreshButton = findViewById(R.id.refresh_bnt);
        if (refreshButton != null)
        {
            refreshButton.setOnClickListener((new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    if (HandwritingConfig.getInstance().getWriteMode() == 1)
                    {
                        HandwritingConfig.getInstance().resumeRenderers();
                    }
                }
            }));
        }
        // These views are looked up again by the same ids, so the listeners set on them above
        // remain in place.
        blankButton = findViewById(R.id.handwrite_blank);
        returnButton = findViewById(R.id.handwrite_return);
        deleteButton = findViewById(R.id.handwrite_delete);
        paintButton = findViewById(R.id.handwrite_paint);
        settingButton = findViewById(R.id.handwrite_seting);
        switchButton = findViewById(R.id.handwrite_switch);
        if (figureOkButton != null)
        {
            figureOkButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // While erasing, OK flushes the bitmap of the active pair's first scheduler,
                    // and only if that scheduler is rendering. The schedulers are the local
                    // instances created above, captured by this listener.
                    if (HandwritingConfig.getInstance().isErasing())
                    {
                        if (HandwritingConfig.getInstance().getWriteMode() == 1)
                        {
                            if (glScheduler != null)
                            {
                                if (glScheduler.rendering)
                                {
                                    glScheduler.flushBitmap();
                                }
                            }
                        }
                        else
                        {
                            if (normalScheduler1 != null)
                            {
                                if (normalScheduler1.rendering)
                                {
                                    normalScheduler1.flushBitmap();
                                }
                            }
                        }
                    }
                }
            });
        }
        if (paintButton != null)
        {
            paintButton.setOnClickListener(paintClickListener);
        }
        if (figurePaintButton != null)
        {
            figurePaintButton.setOnClickListener(figurePaintClickListener);
        }
        if (figureRubber != null)
        {
            figureRubber.setOnClickListener(eraseClickListener);
        }
        if (figureColorButton != null)
        {
            // setForegroundColor routes the colour by the writing state, so this seeds the figure
            // button only when the panel is not in writing mode.
            setForegroundColor(HandwritingConfig.getInstance().getCurrentColor());
            figureColorButton.setOnClickListener(figureColorClickListener);
        }
        if (settingButton != null)
        {
            settingButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    boolean visibility = (otherSettingView != null) &&
                            (otherSettingView.getVisibility() != View.VISIBLE);
                    hideAllToolbars();
                    if (visibility)
                    {
                        otherSettingView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (switchButton != null)
        {
            switchButton.setOnClickListener(switchModeListener);
        }
        // The bold, underline, italic and background-colour buttons are hidden but keep their
        // listeners. Underline is wired to underlineClickListener, which toggles the write mode
        // instead of running a text action.
        boldButton = ((ImageView) findViewById(R.id.text_bold));
        if (boldButton != null)
        {
            boldButton.setVisibility(View.GONE);
            boldButton.setOnClickListener(textStyleClickListener);
        }
        underlineButton = ((ImageView) findViewById(R.id.text_underline));
        if (underlineButton != null)
        {
            underlineButton.setVisibility(View.GONE);
            underlineButton.setOnClickListener(underlineClickListener);
        }
        italicButton = ((ImageView) findViewById(R.id.text_italic));
        if (italicButton != null)
        {
            italicButton.setVisibility(View.GONE);
            italicButton.setOnClickListener(textStyleClickListener);
        }
        bgColorButton = ((ImageView) findViewById(R.id.text_bg_color));
        if (bgColorButton != null)
        {
            bgColorButton.setVisibility(View.GONE);
            setBackgroundColor(TextTemplateManager.getInstance().bgColor.getValue());
            bgColorButton.setOnClickListener(textStyleClickListener);
        }
        tabStopButton = ((ImageView) findViewById(R.id.text_tabstop));
        if (tabStopButton != null)
        {
            tabStopButton.setOnClickListener(textStyleClickListener);
        }
        olButton = ((ImageView) findViewById(R.id.text_ol));
        if (olButton != null)
        {
            olButton.setOnClickListener(textStyleClickListener);
        }
        ulButton = ((ImageView) findViewById(R.id.text_ul));
        if (ulButton != null)
        {
            ulButton.setOnClickListener(textStyleClickListener);
        }
        checkBoxButton = ((ImageView) findViewById(R.id.text_checkbox));
        if (checkBoxButton != null)
        {
            checkBoxButton.setOnClickListener(textStyleClickListener);
        }
        alignLeftButton = ((ImageView) findViewById(R.id.text_left));
        if (alignLeftButton != null)
        {
            alignLeftButton.setOnClickListener(textStyleClickListener);
        }
        alignCenterButton = ((ImageView) findViewById(R.id.text_center));
        if (alignCenterButton != null)
        {
            alignCenterButton.setOnClickListener(textStyleClickListener);
        }
        alignRightButton = ((ImageView) findViewById(R.id.text_right));
        if (alignRightButton != null)
        {
            alignRightButton.setOnClickListener(textStyleClickListener);
        }
        changeInputButton = ((ImageView) findViewById(R.id.text_change_input));
        if (changeInputButton != null)
        {
            changeInputButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    // Change-input runs TopMenu.TextRestoreAction directly, without a license
                    // check.
                    new TopMenu.TextRestoreAction().execute();
                }
            });
        }
        menuLeft = ((RelativeLayout) this.findViewById(R.id.menu_left));
        if (menuLeft != null)
        {
            menuLeft.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    if (menuScroll != null)
                    {
                        // The two arrow areas scroll the menu strip by 46 pixels per click, to the
                        // left and to the right.
                        menuScroll.scrollBy(-46, 0);
                    }
                }
            });
        }
        menuRight = ((RelativeLayout) this.findViewById(R.id.menu_right));
        if (menuRight != null)
        {
            menuRight.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    if (menuScroll != null)
                    {
                        menuScroll.scrollBy(46, 0);
                    }
                }
            });
        }
        smoothCheckBox = ((CheckBox) findViewById(R.id.smooth));
        if (smoothCheckBox != null)
        {
            // The checkbox starts from the stored smooth flag and writes every change straight
            // back to HandwritingConfig.
            smoothCheckBox.setChecked(HandwritingConfig.getInstance().isSmooth());
            smoothCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public final void onCheckedChanged(CompoundButton btnView, boolean checked)
                {
                    if (checked) {
                        HandwritingConfig.getInstance().setSmooth(true);
                    } else
                        HandwritingConfig.getInstance().setSmooth(false);
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    /**
     * Puts every style button back to its unpressed drawable; active styles are then marked
     * through markBold, setAlignment and the like. The buttons are looked up by id again on each
     * call, which refreshes the fields.
     */
    @Override
    public final void resetButtons(boolean changeFontSize)
    {
        boldButton = ((ImageView) findViewById(R.id.text_bold));
        if (boldButton != null)
        {
            boldButton.setImageResource(R.drawable.text_bold_selector);
        }
        underlineButton = ((ImageView) findViewById(R.id.text_underline));
        if (underlineButton != null)
        {
            underlineButton.setImageResource(R.drawable.text_underline_selector);
        }
        italicButton = ((ImageView) findViewById(R.id.text_italic));
        if (italicButton != null)
        {
            italicButton.setImageResource(R.drawable.text_italic_selector);
        }
        bgColorButton = ((ImageView) findViewById(R.id.text_bg_color));
        if (bgColorButton != null)
        {
            setBackgroundColor(TextTemplateManager.getInstance().bgColor.getValue());
        }
        tabStopButton = ((ImageView) findViewById(R.id.text_tabstop));
        if (tabStopButton != null)
        {
            tabStopButton.setImageResource(R.drawable.text_tabstop_selector);
        }
        olButton = ((ImageView) findViewById(R.id.text_ol));
        if (olButton != null)
        {
            olButton.setImageResource(R.drawable.text_ol_selector);
        }
        ulButton = ((ImageView) findViewById(R.id.text_ul));
        if (ulButton != null)
        {
            ulButton.setImageResource(R.drawable.text_ul_selector);
        }
        checkBoxButton = ((ImageView) findViewById(R.id.text_checkbox));
        if (checkBoxButton != null)
        {
            checkBoxButton.setImageResource(R.drawable.text_checkbox_selector);
        }
        alignLeftButton = ((ImageView) findViewById(R.id.text_left));
        if (alignLeftButton != null)
        {
            alignLeftButton.setImageResource(R.drawable.text_left_selector);
        }
        alignCenterButton = ((ImageView) findViewById(R.id.text_center));
        if (alignCenterButton != null)
        {
            alignCenterButton.setImageResource(R.drawable.text_center_selector);
        }
        alignRightButton = ((ImageView) findViewById(R.id.text_right));
        if (alignRightButton != null)
        {
            alignRightButton.setImageResource(R.drawable.text_right_selector);
        }
        // The size comes from the active word-process view when there is one, truncated from float
        // to int. Otherwise, edit mode 42 uses the handwriting template size and any other mode
        // uses the default template size.
        if (changeFontSize)
        {
            int fontSize;
            WordProccessView view = WordProcessAction.getWordProcessView();
            if (view != null)
            {
                fontSize = (int) view.getCurrentFontSize();
            }
            else if (EditState.getMode().getCurrentMode() == 42L)
            {
                fontSize = TextTemplateManager.getInstance().handWritingFontSize.getValue();
            }
            else
            {
                fontSize = TextTemplateManager.getInstance().fontSize.getValue();
            }

            setFontsize(fontSize);
        }
    }

    public void setFontColor()
    {
        if (fontColorSizeButton != null)
        {
            // FontConfig is refreshed before its current colour is read, and that colour is
            // mirrored into currentColor and the brush preview button.
            FontConfig.refresh();
            currentColor = FontConfig.getCurrentColor();
            fontColorSizeButton.setColor(currentColor);
        }
    }

    /**
     * Returns whether the pressed drawable was applied, which is false only when the bold button
     * is absent. markUnderline and markItalic follow the same rule.
     */
    @Override
    public final boolean markBold()
    {
        boolean applied = false;
        if (boldButton != null)
        {
            boldButton.setImageResource(R.drawable.text_bold_pressed_selector);
            applied = true;
        }
        return applied;
    }

    @Override
    public final boolean markUnderline()
    {
        boolean applied = false;
        if (underlineButton != null)
        {
            underlineButton.setImageResource(R.drawable.text_underline_pressed_selector);
            applied = true;
        }
        return applied;
    }

    @Override
    public final boolean markItalic()
    {
        boolean applied = false;
        if (italicButton != null)
        {
            italicButton.setImageResource(R.drawable.text_italic_pressed_selector);
            applied = true;
        }
        return applied;
    }

    /**
     * Exactly one alignment button shows as pressed: ALIGN_CENTER presses centre, ALIGN_OPPOSITE
     * presses right, and any other non-null value presses left. A null alignment leaves all three
     * unchanged.
     */
    @Override
    public void setAlignment(AlignmentKinds.Alignment alignment)
    {
        if (alignment != null)
        {
            if (alignment == AlignmentKinds.Alignment.ALIGN_CENTER)
            {
                alignCenterButton.setImageResource(R.drawable.text_center_pressed_selector);
                alignLeftButton.setImageResource(R.drawable.text_left_selector);
                alignRightButton.setImageResource(R.drawable.text_right_selector);
            }
            else if (alignment == AlignmentKinds.Alignment.ALIGN_OPPOSITE)
            {
                alignCenterButton.setImageResource(R.drawable.text_center_selector);
                alignLeftButton.setImageResource(R.drawable.text_left_selector);
                alignRightButton.setImageResource(R.drawable.text_right_pressed_selector);
            }
            else
            {
                alignCenterButton.setImageResource(R.drawable.text_center_selector);
                alignLeftButton.setImageResource(R.drawable.text_left_pressed_selector);
                alignRightButton.setImageResource(R.drawable.text_right_selector);
            }
        }
    }

    /**
     * The Boolean argument here and in setUl, setOl and setCheckBox is unboxed by the if test, so
     * it must not be null.
     */
    @Override
    public void setTabStop(Boolean isTabStop)
    {
        if (tabStopButton != null)
        {
            if (isTabStop)
            {
                tabStopButton.setImageResource(R.drawable.text_tabstop_selector_pressed);
            }
            else
            {
                tabStopButton.setImageResource(R.drawable.text_tabstop_selector);
            }
        }
    }

    @Override
    public void setUl(Boolean isUl)
    {
        if (isUl)
        {
            ulButton.setImageResource(R.drawable.text_ul_pressed_selector);
        }
        else
        {
            ulButton.setImageResource(R.drawable.text_ul_selector);
        }
    }

    @Override
    public void setOl(Boolean isOl)
    {
        if (isOl)
        {
            olButton.setImageResource(R.drawable.text_ol_pressed_selector);
        }
        else
        {
            olButton.setImageResource(R.drawable.text_ol_selector);
        }
    }

    @Override
    public void setCheckBox(Boolean isCheckBox)
    {
        if (isCheckBox)
        {
            checkBoxButton.setImageResource(R.drawable.text_checkbox_selector_pressed);
        }
        else
        {
            checkBoxButton.setImageResource(R.drawable.text_checkbox_selector);
        }
    }

    /**
     * While writing, the colour goes to the text brush (the preview button and
     * HandwritingConfig.setColor); otherwise it goes to the figure tools (the figure button and
     * setFigureColor).
     */
    @Override
    public void setForegroundColor(int color)
    {
        if (HandwritingConfig.getInstance().isWriting())
        {
            if (fontColorSizeButton != null) {
                fontColorSizeButton.setColor(color);
            }
            HandwritingConfig.getInstance().setColor(color);
        }
        else
        {
            if (figureColorButton != null) {
                figureColorButton.setColor(color);
            }
            HandwritingConfig.getInstance().setFigureColor(color);

        }
    }

    @Override
    public void setTypeface(String typeFace)
    {
        if (typefaceText != null) {
            typefaceText.setText(typeFace);
        }
    }

    public void setFontsize(String fontSize) { }

    /**
     * Updates only the brush preview button's size; the String overload above does nothing.
     */
    @Override
    public void setFontsize(int fontSize)
    {
        if (fontColorSizeButton != null) {
            fontColorSizeButton.setSize(fontSize);
        }
    }

    /**
     * Sets the hint state on both mask views and queues a redraw with postInvalidate, which
     * Android allows from any thread.
     */
    public final void setHintTextVisible(boolean visible)
    {
        if (maskView1 != null)
        {
            maskView1.setDrawHintTextState(visible);
            maskView1.postInvalidate();
        }
        if (maskView2 != null)
        {
            maskView2.setDrawHintTextState(visible);
            maskView2.postInvalidate();
        }
    }

    LinearLayout brushToolbarLeft;
    /**
     * Indexed by brush slot, with element i having getIndex() == i. It is built only when
     * brushToolbarLeft exists.
     */
    FontSizeAndColorSetButton[] fontButtons;
    LinearLayout figureColorContainer;
    LinearLayout brushToolbarRight;
    private ColorSetButton figureColorButton;
    private View otherSettingView;
    View figureColorSettingView;
    View fontSizeSettingView;
    View fontColorSettingView;
    private ImageView symbolButton;
    private View paintButton;
    private View settingButton;
    private View blankButton;
    private View returnButton;
    private View deleteButton;
    private View helpOnline1;
    private View helpOnline2;
    View brushToolbarAll;
    View brushToolbar;
    View brushSettingView;
    LinearLayout fontSizeContainer;
    LinearLayout fontColorContainer;
    private View switchButton;
    private View refreshButton;
    PaintSliderView paintSlider;
    PaintSliderView figurePaintSlider;
    private View figurePaintButton;
    private View figureRubber;
    private View figureOkButton;
    private View txtToolbar;
    private View figureToolbar;
    private ImageView boldButton;
    private ImageView underlineButton;
    private ImageView italicButton;
    private ImageView bgColorButton;
    private TextView typefaceText;
    private ImageView tabStopButton;
    private ImageView olButton;
    private ImageView ulButton;
    private ImageView checkBoxButton;
    private ImageView alignLeftButton;
    private ImageView alignCenterButton;
    private ImageView alignRightButton;
    private ImageView changeInputButton;
    private RelativeLayout menuLeft;
    private RelativeLayout menuRight;
    private TopMenuScrollView menuScroll;
    private ImageView glDivider;
    private ImageView normalDivider;
    private ImageView maskDivider;
    ImageView brushSetButton;
    private CheckBox smoothCheckBox;
    private HandwritingRenderer glView1;
    private HandwritingRenderer glView2;
    private HandwritingRenderer normalView1;
    private HandwritingRenderer normalView2;
    private HandWritingMask maskView1;
    private HandWritingMask maskView2;
    private LinearLayout glContainer;
    private LinearLayout normalContainer;
    private LinearLayout maskContainer;
    FontSizeAndColorSetButton fontColorSizeButton;
    /**
     * The page canvas view adopted in setVisibility as the drag handle; it stays null until then.
     */
    View sliderView;
    /**
     * Holds glView1 and glView2 for HandwritingConfig.setRenderers.
     */
    private HandwritingRenderer[] glViews = new HandwritingRenderer[2];
    private int currentColor = 0;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    private View editorPanel;
    /**
     * editorHeight is the committed height and currentEditorHeight the working one; dragging and
     * updateEditorHeight write both. The initializer of currentEditorHeight depends on
     * editorHeight being declared above it, because Java runs field initializers in textual order.
     */
    int editorHeight = ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_height);
    /**
     * The height passed to every renderer's resize at inflation.
     */
    int editorHeightHalf = ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_height_half);
    int currentEditorHeight = editorHeight;

    private int minSpaceHeight = 0;
    /**
     * Both values are replaced by 48 dp in pixels in onFinishInflate.
     */
    public int sliderHandleSize = 48;
    public int toolbarHeight = 48;

    /**
     * The default Handler constructor binds to the Looper of the thread that constructs the view.
     * Only message 0 is handled.
     */
    Handler focusHandler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            if ((msg.what == 0) &&
                    (EditState.isInSelectMode()) &&
                    (TextCursorManager.getActiveWordView() != null) &&
                    (TextCursorManager.getActiveWordView().isFocused()))
            {
                // An offset of -1 only refreshes the word view's cursor, without moving it.
                TextCursorManager.getActiveWordView().updateCursor(-1);
            }
        }
    };
    /**
     * Resizes the editor while the handle is dragged. Its fields belong to this one listener
     * instance and persist between gestures. It always returns true, so the handle consumes every
     * event.
     */
    View.OnTouchListener dragListener = new View.OnTouchListener()
    {
        int downX = 0, downY = 0;
        float lastRawX;
        float lastRawY;
        int touchCount = 0;

        @Override
        public final boolean onTouch(View view, MotionEvent event)
        {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            // Masking with 255 (ACTION_MASK) keeps only the action code: 0 is down, 1 is up and 2
            // is move.
            switch (event.getAction() & 255)
            {
                // Down records the raw screen position, so moves are measured against the screen
                // and not against the handle, which moves during the drag.
                case 0:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    this.downX = x;
                    this.downY = y;
                    this.lastRawX = rawX;
                    this.lastRawY = rawY;
                    break;
                case 2:
                    // Resize the editor by the vertical drag distance
                    float deltaY = rawY - this.lastRawY;
                    // lastRawY moves forward only when the height was recomputed, so moves with
                    // zero delta keep the old reference point.
                    if (deltaY != 0.0F)
                    {
                        int maxHeight;
                        if (HandwritingConfig.getInstance().getWriteLayout() == 1) maxHeight = maxHeightGl;
                        else maxHeight = maxHeightNormal;
                        int minHeight;
                        if (HandwritingConfig.getInstance().getWriteLayout() == 1) minHeight = minHeightGl;
                        else minHeight = minHeightNormal;
                        // Dragging up makes the editor taller: going from raw y 1000 to 980 gives
                        // a deltaY of -20, so a height of 600 becomes 620.
                        int newHeight = currentEditorHeight - (int) deltaY;
                        // In layout 1 the height may drop below minHeightGl, down to half of it,
                        // and heightLimited is set so the second views hide on release; other
                        // layouts stop at minHeightNormal. With a minimum of 300, a new height of
                        // 120 becomes 150 in layout 1 and 300 otherwise.
                        if (HandwritingConfig.getInstance().getWriteLayout() == 1)
                        {
                            if (newHeight < minHeight)
                            {
                                heightLimited = true;
                                newHeight = Math.max(newHeight, minHeight / 2);
                            }
                            else
                            {
                                heightLimited = false;
                            }
                        }
                        else
                        {
                            if (newHeight >= minHeight) { } else newHeight = minHeight;
                        }

                        if (newHeight <= maxHeight) { } else newHeight = maxHeight;
                        editorHeight = newHeight;
                        currentEditorHeight = editorHeight;
                        // Only the handle moves during the drag; the editor panel's params are
                        // applied on release.
                        sethandwriting_editor_sliderPosition();

                        this.lastRawX = rawX;
                        this.lastRawY = rawY;
                    }
                    break;
                // On release, updateEditorHeight clamps the height again before it is stored in
                // HandwritingConfig, so the stored value is the clamped one. Then the panel height
                // and both renderer pairs are laid out again, so the inactive pair matches too.
                case 1:
                    updateEditorHeight();
                    HandwritingConfig.getInstance().setEditorHeight(currentEditorHeight);
                    if (editorPanel != null)
                    {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editorPanel.getLayoutParams();
                        if (lp != null)
                        {
                            lp.height = currentEditorHeight;
                        }
                        editorPanel.setLayoutParams(lp);
                    }
                    // Layout 0 puts the two renderers of each pair side by side (zero width, full
                    // height, vertical divider); any other layout stacks them (zero height, full
                    // width, horizontal divider).
                    if (HandwritingConfig.getInstance().getWriteLayout() == 0)
                    {
                        LinearLayout.LayoutParams viewLp = (LinearLayout.LayoutParams) ((View) glView1).getLayoutParams();
                        if (viewLp != null)
                        {
                            viewLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            viewLp.width = 0;
                        }
                        glView1.requestRender();
                        viewLp = (LinearLayout.LayoutParams) ((View) glView2).getLayoutParams();
                        if (viewLp != null)
                        {
                            viewLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            viewLp.width = 0;
                        }
                        glView2.requestRender();
                        if (glDivider != null)
                        {
                            viewLp = (LinearLayout.LayoutParams) glDivider.getLayoutParams();
                            if (viewLp != null)
                            {
                                viewLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                viewLp.width = dividerThickness;
                            }
                        }
                        viewLp = (LinearLayout.LayoutParams) ((View) normalView1).getLayoutParams();
                        if (viewLp != null)
                        {
                            viewLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            viewLp.width = 0;
                        }
                        normalView1.requestRender();
                        viewLp = (LinearLayout.LayoutParams) ((View) normalView2).getLayoutParams();
                        if (viewLp != null)
                        {
                            viewLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            viewLp.width = 0;
                        }
                        normalView2.requestRender();
                        if (normalDivider != null)
                        {
                            viewLp = (LinearLayout.LayoutParams) normalDivider.getLayoutParams();
                            if (viewLp != null)
                            {
                                viewLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                viewLp.width = dividerThickness;
                            }
                        }
                    }
                    else
                    {
                        LinearLayout.LayoutParams viewLp = (LinearLayout.LayoutParams) ((View) glView1).getLayoutParams();
                        if (viewLp != null)
                        {
                            viewLp.height = 0;
                            viewLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        }
                        glView1.requestRender();
                        viewLp = (LinearLayout.LayoutParams) ((View) glView2).getLayoutParams();
                        if (viewLp != null)
                        {
                            viewLp.height = 0;
                            viewLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        }
                        glView2.requestRender();
                        if (glDivider != null)
                        {
                            viewLp = (LinearLayout.LayoutParams) glDivider.getLayoutParams();
                            if (viewLp != null)
                            {
                                viewLp.height = dividerThickness;
                                viewLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            }
                        }
                        viewLp = (LinearLayout.LayoutParams) ((View) normalView1).getLayoutParams();
                        if (viewLp != null)
                        {
                            viewLp.height = 0;
                            viewLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        }
                        normalView1.requestRender();
                        viewLp = (LinearLayout.LayoutParams) ((View) normalView2).getLayoutParams();
                        if (viewLp != null)
                        {
                            viewLp.height = 0;
                            viewLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        }
                        normalView2.requestRender();
                        if (normalDivider != null)
                        {
                            viewLp = (LinearLayout.LayoutParams) normalDivider.getLayoutParams();
                            if (viewLp != null)
                            {
                                viewLp.height = dividerThickness;
                                viewLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            }
                        }
                    }
                    // Runs after the re-layout, so a heightLimited drag hides the second views and
                    // dividers that were just sized.
                    updateDividerVisibility();
                    break;
                default:
                    break;
            }

            return true;
        }
    };
    /**
     * Set by updateEditorHeight and by dragging in write layout 1; read by
     * updateDividerVisibility.
     */
    private boolean heightLimited = false;


    public int dividerThickness = 2;
    /**
     * Height bounds in pixels, filled from HandwritingConfig in onFinishInflate. The Gl pair
     * applies to write layout 1 and the Normal pair to any other layout, whichever renderer pair
     * is shown.
     */
    int minHeightGl = 0;
    int maxHeightGl = 0;
    int minHeightNormal = 0;
    int maxHeightNormal = 0;



    /**
     * Once the license check passes, the clicked size goes into the current slot's "size"
     * attribute and its preview button. A slot value outside the button range, such as -1, changes
     * nothing and turns the result false.
     */
    private OnClickListener fontSizeClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(final View view)
        {
            LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time", new LicenseChecker.Callback()
            {
                @Override
                public final boolean onResult(boolean granted)
                {
                    if ((granted) && ((view instanceof FontSizeSetButton)))
                    {
                        int fontSize = ((FontSizeSetButton)view).getSize();
                        int brushValue = HandwritingSettings.getInstance().getCurrentBrushValue();
                        if ((brushValue >= 0) && (brushValue <= fontButtons.length - 1))
                        {
                            HandwritingSettings.getInstance().setBrushAttribute(brushValue, "size", fontSize);
                            fontButtons[brushValue].setSize(fontSize);
                        }
                        else
                        {
                            granted = false;
                        }
                        return granted;
                    }
                    return granted;
                }
            });
        }
    };

    /**
     * While erasing, the colour becomes the figure colour and the result is false even though the
     * colour was applied. Otherwise it sets the current slot's "color" attribute and preview, or
     * returns false when the slot value is out of range.
     */
    private OnClickListener colorClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(final View view)
        {
            LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time", new LicenseChecker.Callback()
            {
                @Override
                public final boolean onResult(boolean granted)
                {
                    if ((granted) && ((view instanceof ColorSetButton)))
                    {
                        int color = ((ColorSetButton)view).getColor();
                        if (HandwritingConfig.getInstance().isErasing())
                        {
                            HandwritingConfig.getInstance().setFigureColor(color);
                            if (figureColorButton != null) {
                                figureColorButton.setColor(color);
                            }
                            granted = false;
                        }
                        else
                        {
                            int brushValue = HandwritingSettings.getInstance().getCurrentBrushValue();
                            if ((brushValue >= 0) && (brushValue <= fontButtons.length - 1))
                            {
                                HandwritingSettings.getInstance().setBrushAttribute(brushValue, "color", color);
                                fontButtons[brushValue].setColor(color);
                            }
                            else
                            {
                                granted = false;
                            }
                        }

                        return granted;
                    }
                    return granted;
                }
            });
        }
    };

    /**
     * Clicking the slot that is already current toggles the brush settings view the same way
     * brushSetButton does. Closing it applies that slot's values and collapses the toolbars, which
     * resets the slot to 0.
     */
    private OnClickListener fontSizeColorClickListener =
            new OnClickListener()
            {
                @Override
                public final void onClick(final View view)
                {
                    LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time", new LicenseChecker.Callback()
                    {
                        @Override
                        public final boolean onResult(boolean granted)
                        {
                            if ((granted) &&
                                    ((view instanceof FontSizeAndColorSetButton)))
                            {
                                int fontSize = ((FontSizeAndColorSetButton)view).getSize();
                                int fontColor = ((FontSizeAndColorSetButton)view).getColor();
                                int brushValue = ((FontSizeAndColorSetButton)view).getIndex();
                                if (brushValue == HandwritingSettings.getInstance().getCurrentBrushValue()) {
                                    if ((brushSettingView != null) && (brushSetButton != null) &&
                                            (HandwritingSettings.getInstance().getCurrentBrushValue() != -1))
                                    {
                                        if (brushSettingView.getVisibility() == View.GONE)
                                        {
                                            brushSettingView.setVisibility(View.VISIBLE);
                                            brushSetButton.setImageResource(R.drawable.menu_confirm);
                                        }
                                        else
                                        {
                                            brushSetButton.setImageResource(R.drawable.handwrite_seting);
                                            int currentBrush = HandwritingSettings.getInstance().getCurrentBrushValue();
                                            if ((currentBrush >= 0) && (currentBrush < fontButtons.length))
                                            {
                                                FontSizeAndColorSetButton btn = fontButtons[currentBrush];
                                                setFontSizeAndColorAction(currentBrush, btn.getSize(), btn.getColor());
                                            }
                                            hideAllToolbars();
                                        }
                                    }
                                }
                                // The clicked slot then becomes current in every case. Its size
                                // and colour go to the text at once unless the brush settings are
                                // open; in that case they are applied by the confirm click.
                                HandwritingSettings.getInstance().setCurrentBrushValue(brushValue);
                                updateFontButtonFocus();
                                if ((brushSettingView == null) ||
                                        (brushSettingView.getVisibility() == View.GONE))
                                {
                                    setFontSizeAndColorAction(brushValue, fontSize, fontColor);
                                }
                            }
                            return granted;
                        }
                    });
                }
            };

    /**
     * Each style button maps to a named action from ActionRegistry, run only after the license
     * check succeeds. Tab stop runs a TextMenu action directly.
     */
    private OnClickListener textStyleClickListener =
            new OnClickListener()
            {
                @Override
                public final void onClick(final View view)
                {
                    LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time", new LicenseChecker.Callback() {
                        @Override
                        public final boolean onResult(boolean openSuccess)
                        {
                            if (openSuccess) {
                                Action action;
                                if (view == boldButton)
                                {
                                    action = ActionRegistry.getAction("text_bold");
                                    if (action != null)
                                    {
                                        action.execute();
                                    }
                                }
                                else if (view == underlineButton)
                                {
                                    action = ActionRegistry.getAction("text_underline");
                                    if (action != null)
                                    {
                                        action.execute();
                                    }
                                }
                                else if (view == italicButton)
                                {
                                    action = ActionRegistry.getAction("text_italic");
                                    if (action != null)
                                    {
                                        action.execute();
                                    }
                                }
                                else if (view == bgColorButton)
                                {
                                    action = ActionRegistry.getAction("text_bg_color");
                                    if (action != null)
                                    {
                                        // The soft keyboard is hidden before the background colour
                                        // action, only when the action exists and the keyboard is
                                        // showing.
                                        if (KeyboardUtil.isKeyboardShowing(getContext()))
                                        {
                                            KeyboardUtil.hideKeyboard((Activity) getContext());
                                        }
                                    }
                                    action.execute();
                                }
                                else if (view == tabStopButton)
                                {
                                    new TextMenu.InsertTabAction().execute();
                                }
                                else if (view == olButton)
                                {
                                    action = ActionRegistry.getAction("text_ol");
                                    if (action != null)
                                    {
                                        action.execute();
                                    }
                                }
                                else if (view == ulButton)
                                {
                                    action = ActionRegistry.getAction("text_ul");
                                    if (action != null)
                                    {
                                        action.execute();
                                    }
                                }
                                else if (view == checkBoxButton)
                                {
                                    action = ActionRegistry.getAction("text_ckbox");
                                    if (action != null)
                                    {
                                        action.execute();
                                    }
                                }
                                else if (view == alignLeftButton)
                                {
                                    action = ActionRegistry.getAction("text_left");
                                    if (action != null)
                                    {
                                        action.execute();
                                    }
                                }
                                else if (view == alignCenterButton)
                                {
                                    action = ActionRegistry.getAction("text_center");
                                    if (action != null)
                                    {
                                        action.execute();
                                    }
                                }
                                else if (view == alignRightButton)
                                {
                                    action = ActionRegistry.getAction("text_right");
                                    if (action != null)
                                    {
                                        action.execute();
                                    }
                                }
                                else if (view == symbolButton)
                                {
                                    RootView.showFloatPanel("sub_menu_resource_symbol");
                                }
                            }
                            return openSuccess;
                        }
                    });
                }
            };


    /**
     * When a scheduler reports a save while erasing, the page selection is cleared and the top
     * menu tool is reset. Nothing happens when not erasing or when there is no page container.
     */
    private HandwritingRenderScheduler.OnSaveListener touchEndCallback = new HandwritingRenderScheduler.OnSaveListener() {
        @Override
        public final void onSaved()
        {
            if (HandwritingConfig.getInstance().isErasing())
            {
                EditorPanel page = ScreenManager.getPageContainer();
                if (page != null)
                {
                    page.clearSelection();
                    TopMenu.resetTool();
                }
            }
        }
    };

    /**
     * Resets only the first renderer of each pair.
     */
    private OnClickListener eraseClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
            if (glView1 != null) {
                glView1.reset();
            }
            if (normalView1 != null) {
                normalView1.reset();
            }
        }
    };

    /**
     * Shows the paint slider only when it is hidden. Unlike the figure paint button, it does not
     * collapse the other toolbars first.
     */
    private OnClickListener paintClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(View view)
        {
            if (paintSlider != null)
            {
                boolean visibility = (paintSlider != null) &&
                        (paintSlider.getVisibility() != View.VISIBLE);
                if (visibility)
                {
                    paintSlider.show();
                }
            }
        }
    };

    private OnClickListener figurePaintClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
            // Visibility is read before hideAllToolbars hides the slider, which makes this button
            // a toggle.
            if (figurePaintSlider != null)
            {
                boolean visibility = (figurePaintSlider != null) &&
                        (figurePaintSlider.getVisibility() != View.VISIBLE);
                hideAllToolbars();
                if (visibility)
                {
                    figurePaintSlider.show();
                }
            }
        }
    };

    private OnClickListener figureColorClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
            hideAllToolbars();
            if (figureColorSettingView != null)
            {
                if (figureColorSettingView.getVisibility() == View.VISIBLE)
                {
                    figureColorSettingView.setVisibility(View.GONE);
                }
                else
                {
                    figureColorSettingView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * The toolbars collapse first, which also resets the brush slot to 0, and then the matching
     * insert or clear action runs.
     */
    private OnClickListener blankReturnDeleteListener = new OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
            hideAllToolbars();
            if (v == blankButton)
            {
                new TextMenu.InsertSpaceAction().execute();
            }
            else if (v == returnButton)
            {
                new TextMenu.InsertNewlineAction().execute();
            }
            else if (v == deleteButton)
            {
                new TextMenu.ClearFormatAction().execute();
            }
        }
    };

    /**
     * Ignored while erasing. It brings the container visibility back in line with the current
     * write mode, then toggles the write layout between 1 and 0 and rescales the height for the
     * new layout. For example, 600 becomes 400 when switching to layout 0, and is then clamped to
     * the normal range.
     */
    private OnClickListener switchModeListener =
            new OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    if (!HandwritingConfig.getInstance().isErasing())
                    {
                        if (HandwritingConfig.getInstance().getWriteMode() == 1)
                        {
                            glContainer.setVisibility(View.VISIBLE);
                            normalContainer.setVisibility(View.GONE);
                        }
                        else
                        {
                            glContainer.setVisibility(View.GONE);
                            normalContainer.setVisibility(View.VISIBLE);
                        }
                        if (HandwritingConfig.getInstance().getWriteLayout() == 1)
                        {
                            HandwritingConfig.getInstance().setWriteLayout(0);
                            currentEditorHeight = editorHeight = computeCompactHeight();
                            updateEditorHeight();
                            // Layout and orientation now agree, so applyOrientation does not
                            // rescale again. If the container already had that orientation,
                            // applyOrientation returns early.
                            applyOrientation(0, false);
                        }
                        else
                        {
                            HandwritingConfig.getInstance().setWriteLayout(1);
                            currentEditorHeight = editorHeight = computeExpandedHeight();
                            updateEditorHeight();
                            applyOrientation(1, false);
                        }
                    }
                }
            };

    /**
     * Toggles the write mode between 0 and 1 and swaps which container is visible.
     */
    private OnClickListener underlineClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(View view)
        {
            if (HandwritingConfig.getInstance().getWriteMode() == 1)
            {
                HandwritingConfig.getInstance().setWriteMode(0);
                normalContainer.setVisibility(View.VISIBLE);
                glContainer.setVisibility(View.GONE);
            }
            else
            {
                HandwritingConfig.getInstance().setWriteMode(1);
                glContainer.setVisibility(View.VISIBLE);
                normalContainer.setVisibility(View.GONE);
            }

            // While writing, the layout is reapplied without flush, so the newly shown container
            // keeps its sizes if it already has the right orientation. While erasing, only the
            // second view and the divider of the new active pair are hidden, leaving a single
            // area.
            if (HandwritingConfig.getInstance().isWriting())
            {
                if (HandwritingConfig.getInstance().getWriteLayout() == 1)
                {
                    applyOrientation(1, false);
                }
                else
                {
                    applyOrientation(0, false);
                }
            }
            else if (HandwritingConfig.getInstance().isErasing()) {
                if (HandwritingConfig.getInstance().getWriteMode() == 1)
                {
                    ((View) glView2).setVisibility(View.GONE);
                    glDivider.setVisibility(View.GONE);
                }
                else
                {
                    ((View) normalView2).setVisibility(View.GONE);
                    normalDivider.setVisibility(View.GONE);
                }
            }
        }
    };



    /**
     * At the start of a stroke the hint text disappears and every pop-up toolbar collapses, which
     * also resets the brush slot to 0.
     */
    HandwritingRenderScheduler.OnStartListener touchCallback = new HandwritingRenderScheduler.OnStartListener()
    {
        @Override
        public final void onStart()
        {
            setHintTextVisible(false);
            hideAllToolbars();
        }
    };
}
