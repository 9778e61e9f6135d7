/*
 * Builds and runs a free-draw toolbar: a strip of brush slot views plus an eraser, buttons for
 * magnifier and cut modes, and a settings panel with brush, color and width grids and a preview.
 * Listeners share state through selectedBrush and the fields brushIndex, colorIndex and
 * widthIndex, which are decoded from the current slot value and read by each adapter's getView to
 * highlight one cell. Grid clicks write one attribute to FreeDrawSettings for the selected slot,
 * then refresh the slot icon, the preview and the adapters. Mode changes go through
 * FreeDrawSettings.setMode, whose callback updates backgrounds and the magnifier once the switch
 * completes.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorlanex.handyNote.freedraw3.MagnifierFreeDrawView;
import com.dorlanex.handyNote.page.view.MenuItemView;
import com.dorlanex.handyNote.panel.view.freedraw.BrushView;
import com.dorlanex.handyNote.panel.view.freedraw.BrushWidthView;
import com.dorlanex.handyNote.panel.view.freedraw.FreedrawSettingDemoView;

import unnamed.BrushMath;
import unnamed.EditState;
import unnamed.FreeDrawSettings;
import unnamed.FreeDrawSettings.ModeCallback;
import unnamed.FreeDrawSettings.ToolMode;
import unnamed.PenDetector;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.TipManager;
import unnamed.R;

@SuppressWarnings("unused")
public class SubMenuFreeDrawView extends LinearLayout {

    public SubMenuFreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubMenuFreeDrawView(Context context) {
        super(context);
    }

    /**
     * Cell size in pixels, 48dp converted in onFinishInflate; it stays 0 until then. It sizes the
     * toolbar slots and the brush and color grid cells.
     */
    int itemWidth;

    int itemHeight;

    /**
     * Strip view that is highlighted now; a brush index of -1 marks the eraser. It stays null when
     * the current brush slot is beyond the number of slots the strip can fit, and then the grid
     * and reset clicks do nothing.
     */
    BrushView selectedBrush;

    LinearLayout toolbarLeft;

    RelativeLayout settingPanel;

    LinearLayout toolbarRight;

    MenuItemView locateButton;

    MenuItemView selectButton;

    View settingButton;

    MagnifierFreeDrawView magnifierView;

    FreedrawSettingDemoView demoView;

    GridView brushGrid;

    GridView colorGrid;

    GridView widthGrid;

    BrushAdapter brushAdapter;

    ColorAdapter colorAdapter;

    WidthAdapter widthAdapter;

    /**
     * Selection decoded from the current slot value: brushIndex is its top 8 bits (value >>> 24,
     * so 0x03xxxxxx gives 3), and BrushMath extracts color and width. The adapters compare each
     * position against these, so they must be updated before notifyDataSetChanged.
     */
    int brushIndex;

    int colorIndex;

    int widthIndex;

    private CheckBox pressureCheck;

    private CheckBox fingerEraserCheck;

    @Override
    protected void onFinishInflate() {
        // All lookups below need the inflated children, so this setup cannot move to a
        // constructor. The listeners read fields when clicked, not when attached, so building the
        // strip before the grids is fine.
        super.onFinishInflate();
        itemWidth = ScreenInfo.getInstance(getContext()).dpToPx(48);
        itemHeight = ScreenInfo.getInstance(getContext()).dpToPx(48);
        settingPanel = (RelativeLayout) findViewById(R.id.sub_panel_freedraw_setting);
        toolbarLeft = (LinearLayout) findViewById(R.id.sub_panel_freedraw_toolbar_left);
        toolbarRight = (LinearLayout) findViewById(R.id.sub_panel_freedraw_toolbar_right);
        locateButton = (MenuItemView) findViewById(R.id.locaterBnt);
        selectButton = (MenuItemView) findViewById(R.id.selectBnt);
        magnifierView = (MagnifierFreeDrawView) findViewById(R.id.magnifier_freedraw_view);
        // 压力笔设置
        pressureCheck = (CheckBox) findViewById(R.id.pressureCheck);
        // PenDetector is initialised before it is queried. The checkbox shows, and gets the saved
        // state and a listener, only when pressure is supported.
        if (pressureCheck != null) {
            PenDetector.init(getContext());
            if (!PenDetector.isPressureSupported()) {
                pressureCheck.setVisibility(GONE);
            } else {
                pressureCheck.setVisibility(VISIBLE);
                pressureCheck.setChecked(FreeDrawSettings.getInstance().isPressureCheck());
                pressureCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        FreeDrawSettings.getInstance().setPressureCheck(isChecked);
                    }

                });
            }
        }

        // 手指橡皮
        fingerEraserCheck = (CheckBox) findViewById(R.id.fingerEraserCheck);
        // Unlike the pressure box, this one is only hidden when unsupported; its checked state and
        // listener are set either way.
        if (fingerEraserCheck != null) {
            PenDetector.init(getContext());
            if (!PenDetector.isEraserSupported()) {
                fingerEraserCheck.setVisibility(GONE);
            }
            fingerEraserCheck.setChecked(FreeDrawSettings.getInstance().isFingerEraser());
            fingerEraserCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    FreeDrawSettings.getInstance().setFingerEraser(isChecked);
                }

            });
        }

        settingButton = findViewById(R.id.settingBnt);

        if (locateButton != null) {
            // Toggles magnifier mode. The settings panel is closed and highlights reset first, so
            // the toggle starts from a clean toolbar.
            locateButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideSettingsIfShown();
                    resetHighlights();
                    // If magnifier mode is on the request is NORMAL, otherwise MAGNIFIER. The
                    // callback then shows or hides the view based on its own isActive, not on the
                    // mode requested.
                    ToolMode mode = FreeDrawSettings.getInstance().isMagnifierMode() ? ToolMode.NORMAL : ToolMode.MAGNIFIER;
                    FreeDrawSettings.getInstance().setMode(mode, new ModeCallback() {

                        @Override
                        public void onComplete() {
                            if (magnifierView != null) {
                                if (!magnifierView.isActive()) {
                                    magnifierView.show();
                                    locateButton.setBackgroundResource(R.drawable.menu_item_bg_selected_selector);
                                    TipManager.getInstance();
                                    MenuItemView tipAnchor = locateButton;
                                    TipManager.init();
                                } else {
                                    magnifierView.hide();
                                    locateButton.setBackgroundResource(R.drawable.menu_item_bg_selector);
                                }
                            }
                        }
                    });
                }
            });
        }

        if (selectButton != null) {
            // Enters cut mode only while it is not already active; a second tap does nothing here.
            // Cut mode is left through a brush tap or resetTool.
            selectButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideSettingsIfShown();
                    if (!FreeDrawSettings.getInstance().isCutActive()) {
                        ToolMode mode = ToolMode.CUT;
                        FreeDrawSettings.getInstance().setMode(mode, new ModeCallback() {

                            @Override
                            public void onComplete() {
                                // On entering cut mode the magnifier highlight and view are
                                // cleared, the brush slot loses its hover background, and the
                                // select button is highlighted instead.
                                if (locateButton != null && locateButton != null) {
                                    locateButton.setBackgroundResource(R.drawable.menu_item_bg_selector);
                                }
                                if (magnifierView != null) {
                                    magnifierView.hide();
                                }
                                if (selectedBrush != null) {
                                    selectedBrush.setBackgroundResource(R.drawable.brush_bg_selector);
                                }
                                if (selectButton != null) {
                                    if (selectButton != null) {
                                        selectButton.setBackgroundResource(R.drawable.menu_item_bg_selected_selector);
                                    }
                                    TipManager.getInstance();
                                    MenuItemView tipAnchor = selectButton;
                                    TipManager.init();
                                }
                            }
                        });
                    }
                }
            });
        }

        if (settingButton != null) {
            // Toggles the settings panel. Opening is refused with a toast while the eraser is
            // selected, and the magnifier is hidden so the panel is not covered; hideSettings
            // shows it again in magnifier mode.
            settingButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (settingPanel.getVisibility() != VISIBLE) {
                        if (FreeDrawSettings.getInstance().isEraserSelected()) {
                            Toast.makeText(getContext(), "rubber not allow set", Toast.LENGTH_LONG).show();
                        } else {
                            if (magnifierView != null && magnifierView.isShown()) {
                                magnifierView.hide();
                            }
                            settingPanel.setVisibility(VISIBLE);
                        }
                    } else {
                        hideSettings();
                    }
                }
            });
        }

        if (toolbarLeft != null) {
            int[] sizes = ScreenManager.getScreenSize(getContext());
            // 最多放几个brush
            int max = (sizes[0] - 8) / ScreenInfo.getInstance(getContext()).dpToPx(48) - 3;
            if (max > FreeDrawSettings.getInstance().brushSlots.length) {
                max = FreeDrawSettings.getInstance().brushSlots.length;
            }
            int selectedSlot = FreeDrawSettings.getInstance().getCurrentBrush();
            for (int i = 0; i < max; i++) {
                // Each view carries its slot index i; its icon comes from the slot's alpha via
                // getBrushNameId, and only the current slot gets the hover background and becomes
                // selectedBrush.
                BrushView v = new BrushView(getContext(), i);
                v.setClickable(true);
                v.setFocusable(true);
                v.setPadding(1, 1, 1, 1);
                v.setOnClickListener(brushClickListener);
                int alpha = FreeDrawSettings.getInstance().getSlotAlpha(i);
                int resourceId = FreeDrawSettings.getInstance().getBrushNameId(alpha);
                v.setImageResource(resourceId);
                int bg = 0;
                if (selectedSlot == i) {
                    bg = R.drawable.brush_bg_hover;
                } else {
                    bg = R.drawable.brush_bg_selector;
                }
                if (selectedSlot == i) {
                    selectedBrush = v;
                }
                v.setBackgroundResource(bg);
                LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                toolbarLeft.addView(v, lp);
            }
            // eraser
            BrushView v = new BrushView(getContext(), -1);
            v.setPadding(8, 0, 0, 0);
            v.setClickable(true);
            v.setFocusable(true);
            v.setOnClickListener(brushClickListener);
            v.setImageResource(R.drawable.freedraw_rubber);
            v.setBackgroundResource(selectedSlot == -1 ? R.drawable.brush_bg_hover : R.drawable.brush_bg_selector);
            LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            toolbarLeft.addView(v, lp);

            if (selectedSlot == -1) {
                selectedBrush = v;
            }
        }
        if (settingPanel != null) {
            View button = settingPanel.findViewById(R.id.reset);
            if (button != null) {
                // Restores the selected slot to the default style for its index, then decodes the
                // indexes again from the current slot value and refreshes the preview and all
                // three grids. getCurrentSlotValue matches selectedBrush only because
                // brushClickListener calls setCurrentBrush whenever the selection changes.
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (selectedBrush != null) {
                            FreeDrawSettings.getInstance().setSlotValue(selectedBrush.getBrushIndex(), FreeDrawSettings.getBrushStyleId(selectedBrush.getBrushIndex()));
                            selectedBrush.updateBrush();
                            int value = FreeDrawSettings.getInstance().getCurrentSlotValue();
                            brushIndex = value >>> 24;
                            colorIndex = BrushMath.colorIndexOf(value);
                            widthIndex = BrushMath.widthIndexOf(value);
                            if (demoView != null) {
                                demoView.updatePreview();
                            }
                            if (brushAdapter != null) {
                                brushAdapter.notifyDataSetChanged();
                            }
                            if (colorAdapter != null) {
                                colorAdapter.notifyDataSetChanged();
                            }
                            if (widthAdapter != null) {
                                widthAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
            }
            View okButton = settingPanel.findViewById(R.id.ok);
            if (okButton != null) {
                okButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideSettings();
                    }
                });
            }
            // The indexes are decoded before the adapters are created, so the first layout already
            // highlights the current values.
            demoView = (FreedrawSettingDemoView) settingPanel.findViewById(R.id.demo);
            int value = FreeDrawSettings.getInstance().getCurrentSlotValue();
            brushIndex = value >>> 24;
            colorIndex = BrushMath.colorIndexOf(value);
            widthIndex = BrushMath.widthIndexOf(value);

            brushGrid = (GridView) settingPanel.findViewById(R.id.brushList);
            if (brushGrid != null) {
                brushAdapter = new BrushAdapter(getContext());
                brushGrid.setAdapter(brushAdapter);
                brushGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // No slot or the eraser selected means there is nothing to edit, so the
                        // click is ignored.
                        if (selectedBrush == null || selectedBrush.brushIndex == -1) {
                            return;
                        }
                        brushIndex = position;
                        // Only the brush and width grids are refreshed; the width grid re-reads
                        // getCurrentWidths, while the color grid keeps its highlight.
                        FreeDrawSettings.getInstance().setBrushAttribute(selectedBrush.brushIndex, "brush", position);
                        selectedBrush.updateBrush();
                        if (demoView != null) {
                            demoView.updatePreview();
                        }
                        if (brushAdapter != null) {
                            brushAdapter.notifyDataSetChanged();
                        }
                        if (widthAdapter != null) {
                            widthAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            colorGrid = (GridView) settingPanel.findViewById(R.id.colorList);
            if (colorGrid != null) {
                colorAdapter = new ColorAdapter(getContext());
                colorGrid.setAdapter(colorAdapter);
                colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (selectedBrush == null || selectedBrush.brushIndex == -1) {
                            return;
                        }
                        colorIndex = position;
                        // The width grid is refreshed as well, so its cells are rebuilt from
                        // getCurrentWidths after the color change.
                        FreeDrawSettings.getInstance().setBrushAttribute(selectedBrush.brushIndex, "color", position);
                        selectedBrush.updateBrush();
                        if (demoView != null) {
                            demoView.updatePreview();
                        }
                        colorAdapter.notifyDataSetChanged();
                        if (widthAdapter != null) {
                            widthAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            widthGrid = (GridView) settingPanel.findViewById(R.id.widthList);
            if (widthGrid != null) {
                widthAdapter = new WidthAdapter(getContext());
                widthGrid.setAdapter(widthAdapter);
                widthGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (selectedBrush == null || selectedBrush.brushIndex == -1) {
                            return;
                        }
                        widthIndex = position;
                        // Only the width highlight changes here, so just the width grid is
                        // refreshed.
                        FreeDrawSettings.getInstance().setBrushAttribute(selectedBrush.brushIndex, "width", position);
                        selectedBrush.updateBrush();
                        if (demoView != null) {
                            demoView.updatePreview();
                        }
                        widthAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * A tap on another slot selects it; a tap on the slot already selected toggles the settings
     * panel. If cut mode is active the tap also switches back to NORMAL, resetting highlights when
     * that completes.
     */
    private View.OnClickListener brushClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v instanceof BrushView) {
                // Read before setMode, so the tap that leaves cut mode is still treated as a
                // cut-mode tap below and does not open the panel.
                boolean cutActive = FreeDrawSettings.getInstance().isCutActive();
                if (cutActive) {
                    FreeDrawSettings.getInstance().setMode(ToolMode.NORMAL, new ModeCallback() {

                        @Override
                        public void onComplete() {
                            resetHighlights();
                        }
                    });
                }
                BrushView brushView = (BrushView) v;
                // Second tap on the same slot: the eraser and cut mode return early, otherwise the
                // panel opens or closes.
                if (selectedBrush != null && selectedBrush.getBrushIndex() == brushView.getBrushIndex()) {
                    if (brushView.getBrushIndex() == -1 || cutActive) {
                        return; // 橡皮以及剪切选中状态，不能设置
                    }
                    // 点击两次，且不是橡皮，才设置
                    if (settingPanel.getVisibility() != VISIBLE) {
                        // 是橡皮，不允许设置。
                        if (FreeDrawSettings.getInstance().isEraserSelected()) {
                            Toast.makeText(getContext(), "rubber not allow set", Toast.LENGTH_LONG).show();
                        } else {
                            // 关闭放大镜
                            if (magnifierView != null && magnifierView.isShown()) {
                                magnifierView.hide();
                            }
                            settingPanel.setVisibility(VISIBLE);
                        }
                    } else {
                        hideSettings();
                    }
                    return;
                }
                // The old slot loses and the tapped slot gains the hover background before the
                // setting changes, so only one slot stays highlighted.
                if (selectedBrush != null) {
                    selectedBrush.setBackgroundResource(R.drawable.brush_bg_selector);
                }
                brushView.setBackgroundResource(R.drawable.brush_bg_hover);
                FreeDrawSettings.getInstance().setCurrentBrush(brushView.getBrushIndex());
                selectedBrush = brushView;
                // Choosing the eraser closes the panel and skips decoding, leaving the grids
                // showing the last brush.
                if (FreeDrawSettings.getInstance().isEraserSelected()) {
                    hideSettings();
                    return; // 选中橡皮，不显示设置
                }

                // Decodes the new slot's brush, color and width so the preview and grids show it.
                int value = FreeDrawSettings.getInstance().getCurrentSlotValue();
                brushIndex = value >>> 24;
                colorIndex = BrushMath.colorIndexOf(value);
                widthIndex = BrushMath.widthIndexOf(value);
                if (demoView != null) {
                    demoView.updatePreview();
                }
                if (brushAdapter != null) {
                    brushAdapter.notifyDataSetChanged();
                }
                if (colorAdapter != null) {
                    colorAdapter.notifyDataSetChanged();
                }
                if (widthAdapter != null) {
                    widthAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Besides hiding the panel, this shows the magnifier again in magnifier mode, undoing the hide
     * done when the panel opened.
     */
    final void hideSettings() {
        settingPanel.setVisibility(GONE);
        if (FreeDrawSettings.getInstance().isMagnifierMode()) { // 放大镜模式需要恢复放大镜
            magnifierView.show();
        }
    }

    private void hideSettingsIfShown() {
        // Without this check, hideSettings would show the magnifier again even when the panel was
        // never open.
        if (settingPanel.getVisibility() == VISIBLE) {
            hideSettings();
        }
    }

    /** 还原所有选中 */
    private void resetHighlights() {
        // Clears the select button highlight and the page container selector, then gives the
        // current slot the hover background back, undoing the change made when cut mode was
        // entered.
        if (selectButton != null && selectButton != null) {
            selectButton.setBackgroundResource(R.drawable.menu_item_bg_selector);
        }
        if (ScreenManager.getPageView() != null && ScreenManager.getPageView().getPageContainerSkinView() != null) {
            ScreenManager.getPageView().getPageContainerSkinView().resetSelector();
        }
        if (selectedBrush != null) {
            selectedBrush.setBackgroundResource(R.drawable.brush_bg_hover);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visibility is set on each attach, so the locate button is hidden in portrait and shown
        // in landscape.
        if (locateButton != null) {
            if (ScreenManager.isPortrait()) {
                locateButton.setVisibility(GONE);
            } else {
                locateButton.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // resetTool runs before the super call, so the panel is closed and the mode returned to
        // NORMAL while the view still has its children wired.
        resetTool();
        super.onDetachedFromWindow();
    }

    /**
     * One cell per entry of FreeDrawSettings.brushNameIds; item and id are both the position.
     */
    public final class BrushAdapter extends BaseAdapter {

        private Context context;

        public BrushAdapter(Context c) {
            context = c;
        }

        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer) {

            // A null observer is ignored here instead of being passed to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public final int getCount() {
            return FreeDrawSettings.brushNameIds.length;
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ImageView ret;
            // Recycled cells are reused; new ones get a fixed cell size and centre-cropped images.
            if (convertView == null) {
                ret = new ImageView(context);
                ret.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                ret.setAdjustViewBounds(false);
                ret.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                ret = (ImageView) convertView;
            }
            ret.setImageResource(FreeDrawSettings.brushNameIds[position]);
            // The cell matching brushIndex gets the hover background and becomes the grid
            // selection. Other cells have background and padding cleared, since setting a
            // background resource can also set padding on a recycled view.
            if (brushIndex == position) {
                ret.setBackgroundResource(R.drawable.brush_bg_hover);
                brushGrid.setSelection(position);
                brushGrid.setSelected(true);
            } else {
                ret.setBackgroundDrawable(null);
                ret.setPadding(0, 0, 0, 0);
            }
            return ret;
        }
    }

    /**
     * Same scheme as BrushAdapter over FreeDrawSettings.brushColorNames, highlighting colorIndex,
     * but it does not move the grid's selection.
     */
    public final class ColorAdapter extends BaseAdapter {

        private Context context;

        public ColorAdapter(Context c) {
            context = c;
        }

        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer) {

            // A null observer is ignored here instead of being passed to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public final int getCount() {
            return FreeDrawSettings.brushColorNames.length;
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ImageView ret;
            if (convertView == null) {
                ret = new ImageView(context);
                ret.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                ret.setAdjustViewBounds(false);
                ret.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                ret = (ImageView) convertView;
            }
            ret.setImageResource(FreeDrawSettings.brushColorNames[position]);
            if (colorIndex == position) {
                ret.setBackgroundResource(R.drawable.brush_bg_hover);
            } else {
                ret.setBackgroundDrawable(null);
                ret.setPadding(0, 0, 0, 0);
            }
            return ret;
        }
    }

    /**
     * Cells come from getCurrentWidths, which is read again in getCount and getView, so the count
     * and stroke widths follow each notifyDataSetChanged.
     */
    public final class WidthAdapter extends BaseAdapter {

        private Context context;

        public WidthAdapter(Context c) {
            context = c;
        }

        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer) {

            // A null observer is ignored here instead of being passed to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public final int getCount() {
            return FreeDrawSettings.getInstance().getCurrentWidths().length;
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            BrushWidthView ret;
            if (convertView == null) {
                // A new cell takes its layout size from the BrushWidthView's own width and height,
                // not from itemWidth and itemHeight.
                ret = new BrushWidthView(context, FreeDrawSettings.getInstance().getCurrentWidths()[position]);
                ret.setLayoutParams(new AbsListView.LayoutParams(ret.width, ret.height));
            } else {
                ret = (BrushWidthView) convertView;
            }
            // The stroke width is set again on every call, so recycled views show the width for
            // their new position.
            ret.setStrokeWidth(FreeDrawSettings.getInstance().getCurrentWidths()[position]);
            if (widthIndex == position) {
                ret.setBackgroundResource(R.drawable.brush_bg_hover);
                widthGrid.setSelection(position);
                widthGrid.setSelected(true);
            } else {
                ret.setBackgroundDrawable(null);
                ret.setPadding(0, 0, 0, 0);
            }
            return ret;
        }
    }

    /**
     * Closes the panel and, unless already in NORMAL mode, switches back to it. On completion it
     * clears the locate highlight, hides the magnifier and resets highlights; in NORMAL mode
     * nothing is changed.
     */
    public final void resetTool() {
        hideSettingsIfShown();
        if (!FreeDrawSettings.getInstance().isNormalMode()) {
            FreeDrawSettings.getInstance().setMode(ToolMode.NORMAL, new ModeCallback() {

                @Override
                public void onComplete() {
                    if (locateButton != null && locateButton != null) {
                        locateButton.setBackgroundResource(R.drawable.menu_item_bg_selector);
                    }
                    if (magnifierView != null) {
                        magnifierView.hide();
                    }
                    resetHighlights(); // 还原所有选中
                    // When EditState's current mode equals 36L, the slot highlight that
                    // resetHighlights just set is removed again.
                    if (EditState.getMode() != null && EditState.getMode().getCurrentMode() == 36L) {
                        if (selectedBrush != null) {
                            selectedBrush.setBackgroundResource(R.drawable.brush_bg_selector);
                        }
                    }
                }
            });
        }
    }
}
