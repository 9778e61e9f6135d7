/*
 * Drives the text-formatting toolbar of the editor. Once its layout is inflated, it finds each
 * button by id and wires it to a listener, and the listeners turn taps into editing actions,
 * either fetched from MenuActionRegistry by key or created from TextMenu. Most formatting taps
 * first go through LicenseChecker.checkOpenAll and act only when its callback reports true. In the
 * other direction, the TextToolbarListener methods let the editor push the selection's state back,
 * swapping each button between its plain and pressed drawable, and resetButtons returns them all
 * to plain. Two drop-down panels of size and colour choices share one rule: opening one closes the
 * other.
 */
package com.dorlanex.handyNote.panel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.defaultSetting.SettingTotalActivty;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.page.view.MenuItemView;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.page.view.TopMenuScrollView;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action;
import unnamed.AlignmentKinds;
import unnamed.EditState;
import unnamed.FontConfig;
import unnamed.FontListProvider;
import unnamed.HandwritingSettings;
import unnamed.KeyboardUtil;
import unnamed.LicenseChecker;
import unnamed.MenuActionRegistry;
import unnamed.MenuItemRegistry;
import unnamed.MenuPopupManager;
import unnamed.ScreenManager;
import unnamed.TextMenu;
import unnamed.TextToolbarListener;
import unnamed.TipManager;
import unnamed.TopMenu;
import unnamed.WordProcessAction;
import unnamed.R;

/**
 * Any button field stays null when the inflated layout lacks its id. The wiring code checks each
 * one, but several state setters below call their button directly, so those need the matching view
 * to be present in the layout.
 */
public class TextPanelView extends LinearLayout implements TextToolbarListener {
    /**
     * Font sizes as strings, one per integer from 10 to 256 inclusive, which gives 247 entries.
     */
    public static final String[] fontSizes = new String[247];

    static {
        // Generate fontsize array from 10 to 256.
        for (int i = 10; i < 257; i++) {
            // The index is the size minus 10: i = 10 fills fontSizes[0] with "10", and i = 256
            // fills fontSizes[246] with "256".
            fontSizes[i - 10] = new StringBuilder(String.valueOf(i)).toString();
        }
    }

    /**
     * Horizontal strip that holds the toolbar buttons; the left and right arrow areas scroll it by
     * a fixed step.
     */
    private TopMenuScrollView menuScrollView;

    private RelativeLayout menuLeftLayout;
    private RelativeLayout menuRightLayout;

    /**
     * Mirrors the template's spell-check flag; toggling it writes the flag back and refreshes the
     * open document.
     */
    private CheckBox spellCheckBox;

    /**
     * Font colour last loaded from FontConfig by setFontColor.
     */
    private int foregroundColor = 0;

    /**
     * Shows the current typeface name; tapping it opens a popup list of faces.
     */
    MenuItemView typeFaceListButton;
    /**
     * Shows the current font size; tapping it toggles subFontSizePanel.
     */
    FontSizeSetButton fontSizeButton;

    /**
     * Drop-down panels of colour and size choices; each toggle closes the other panel, and
     * hideSubPanels hides both.
     */
    View subFontColorPanel;
    View subFontSizePanel;

    /**
     * Rows that receive one inflated choice button per entry of HandwritingSettings.fontColors or
     * HandwritingSettings.fontSizes.
     */
    LinearLayout subFontColorContainer;
    LinearLayout subFontSizeContainer;

    private int lastFontSize = 0;
    private int lastStyle = 0;

    private ImageView boldButton;
    private ImageView underlineButton;
    private ImageView italicButton;
    private ColorSetButton fontColorButton;
    private ImageView bgColorButton;
    private ImageView tabStopButton;
    private View outdentButton;
    private View indentButton;
    private ImageView olButton;
    private ImageView ulButton;
    private ImageView checkBoxButton;
    private ImageView leftAlignButton;
    private ImageView centerAlignButton;
    private ImageView rightAlignButton;
    private ImageView changeInputButton;
    private ImageView symbolButton;

    private View setButton;
    private View helpOnlineView;

    /**
     * Handwriting-mode keys that all share handwriteClickListener, which tells them apart by
     * object identity.
     */
    View handwriteBlankButton;
    View handwriteReturnButton;
    View handwriteDeleteButton;

    public TextPanelView(Context context) {
        super(context);
    }

    public TextPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides both drop-down panels, null-checking each because the layout may not contain it.
     * Called after a size or colour choice and at the end of resetButtons.
     */
    private void hideSubPanels() {
        if (subFontSizePanel != null) {
            subFontSizePanel.setVisibility(View.GONE);
        }
        if (subFontColorPanel != null) {
            subFontColorPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the XML children exist, so findViewById can resolve them here; a missing id
        // just leaves its field null and skips that button's wiring.
        super.onFinishInflate();

        menuScrollView = (TopMenuScrollView) findViewById(R.id.menu_scroll);

        handwriteBlankButton = findViewById(R.id.handwrite_blank);
        handwriteReturnButton = findViewById(R.id.handwrite_return);
        handwriteDeleteButton = findViewById(R.id.handwrite_delete);

        if (handwriteBlankButton != null) {
            handwriteBlankButton.setOnClickListener(handwriteClickListener);
        }
        if (handwriteReturnButton != null) {
            handwriteReturnButton.setOnClickListener(handwriteClickListener);
        }
        if (handwriteDeleteButton != null) {
            handwriteDeleteButton.setOnClickListener(handwriteClickListener);
        }

        spellCheckBox = (CheckBox) findViewById(R.id.spellCheck);
        if (spellCheckBox != null) {
            // The initial state is set before the listener is attached, so this setChecked call
            // does not write the flag back.
            spellCheckBox.setChecked(TextTemplateManager.getInstance().isSpellCheckEnabled());
            spellCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TextTemplateManager.getInstance().setSpellCheckEnabled(isChecked);
                    // If no word-process view is returned, only the stored flag changes.
                    WordProccessView view = WordProcessAction.getWordProcessView();
                    if (view != null) {
                        view.refreshSpellCheck();
                    }
                }
            });
        }

        // The title starts as the default-face label until setTypeface replaces it.
        typeFaceListButton = (MenuItemView) findViewById(R.id.typeFaceListBtn);
        if (typeFaceListButton != null) {
            typeFaceListButton.setTitleResource(R.string.typeFace_default);
            typeFaceListButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The list is rebuilt on every tap, so it reflects FontListProvider at tap
                    // time: first a default entry, then one entry per font name.
                    List<MenuItemRegistry.MenuEntry> list = new ArrayList<MenuItemRegistry.MenuEntry>();
                    MenuItemRegistry.MenuEntry entry = new MenuItemRegistry.MenuEntry();
                    entry.title = getContext().getString(R.string.typeFace_default);
                    // Type 0 makes TypeFaceAction apply the template's current font family instead
                    // of a fixed face name.
                    entry.action = new TypeFaceAction(0, null);
                    list.add(entry);
                    for (String faceName : FontListProvider.listFontNames()) {
                        entry = new MenuItemRegistry.MenuEntry();
                        entry.title = faceName;
                        entry.action = new TypeFaceAction(1, faceName);
                        list.add(entry);
                    }

                    // The popup is anchored to the typeface button; choosing an entry runs that
                    // entry's TypeFaceAction.
                    MenuPopupManager.showMenu(getContext(), list, typeFaceListButton);
                }
            });
        }
        setButton = findViewById(R.id.set_bnt);
        if (setButton != null) {
            setButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    SettingTotalActivty.openFontSettings(v.getContext());
                }
            });
        }
        fontSizeButton = (FontSizeSetButton) findViewById(R.id.text_font_size);
        if (fontSizeButton != null) {
            // Stored font settings are loaded before the size is read, so the button starts with
            // the saved value.
            FontConfig.load();
            fontSizeButton.setSize(FontConfig.getFontSize());
            fontSizeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // subFontSizePanel is read at tap time, so this works even though the field is
                    // assigned further down in this method. The colour panel is closed first so
                    // that only the size panel can be open.
                    if (subFontColorPanel != null) {
                        subFontColorPanel.setVisibility(View.GONE);
                    }
                    if (subFontSizePanel != null) {
                        if (subFontSizePanel.getVisibility() == View.VISIBLE) {
                            subFontSizePanel.setVisibility(View.GONE);
                        } else {
                            subFontSizePanel.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }
        // Each entry in HandwritingSettings.fontSizes becomes its own FontSizeSetButton, whose
        // size is read back in fontSizeClickListener. The panel starts hidden.
        subFontSizePanel = findViewById(R.id.sub_font_size_setting);
        subFontSizeContainer = (LinearLayout) findViewById(R.id.sub_font_size_setting_container);
        if (subFontSizePanel != null && subFontSizeContainer != null) {
            subFontSizePanel.setVisibility(View.GONE);
            if (HandwritingSettings.fontSizes != null && HandwritingSettings.fontSizes.length > 0) {
                for (Integer size : HandwritingSettings.fontSizes) {
                    // Inflated without a parent, so the XML root's layout attributes are not
                    // applied; addView then gives the button the container's default layout
                    // params.
                    FontSizeSetButton button = (FontSizeSetButton) LayoutInflater.from(getContext())
                            .inflate(R.layout.font_size_set_button, null);
                    subFontSizeContainer.addView(button);
                    button.setSize(size);
                    button.setOnClickListener(fontSizeClickListener);
                }
            }
        }
        // Same pattern as the size row: one ColorSetButton per entry of
        // HandwritingSettings.fontColors, all sharing colorClickListener, with the panel hidden at
        // first.
        subFontColorPanel = findViewById(R.id.sub_font_color_setting);
        subFontColorContainer = (LinearLayout) findViewById(R.id.sub_font_color_setting_container);
        if (subFontColorPanel != null && subFontColorContainer != null) {
            subFontColorPanel.setVisibility(View.GONE);
            if (HandwritingSettings.fontColors != null && HandwritingSettings.fontColors.length > 0) {
                for (Integer color : HandwritingSettings.fontColors) {
                    ColorSetButton button = (ColorSetButton) LayoutInflater.from(getContext()).inflate(
                            R.layout.font_color_set_button, null);
                    subFontColorContainer.addView(button);
                    button.setColor(color);
                    button.setOnClickListener(colorClickListener);
                }
            }
        }
        helpOnlineView = findViewById(R.id.help_online);
        if (helpOnlineView != null) {
            // The help entry is visible only while TipManager reports tips enabled.
            if (!TipManager.getInstance().isEnabled()) {
                helpOnlineView.setVisibility(View.GONE);
            } else {
                helpOnlineView.setVisibility(View.VISIBLE);
            }
            helpOnlineView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tip is anchored to bottom_toolbar, so the tap does nothing if that view
                    // is missing. Otherwise the keyboard is hidden first, then the "tip_text" tip
                    // is re-enabled and shown with a delay argument of 100.
                    View view = findViewById(R.id.bottom_toolbar);
                    if (view != null) {
                        // The cast requires this view to live in an Activity context.
                        KeyboardUtil.hideKeyboard((Activity) v.getContext());
                        TipManager.getInstance().enableTip("tip_text");
                        TipManager.getInstance().showTipDelayed("tip_text", view, 100L);
                    }
                }
            });
        }

        // Bold, underline, italic and most other format buttons share styleClickListener, which
        // picks the action by comparing the tapped view with these fields.
        boldButton = (ImageView) findViewById(R.id.text_bold);
        if (boldButton != null) {
            boldButton.setOnClickListener(styleClickListener);
        }
        underlineButton = (ImageView) findViewById(R.id.text_underline);
        if (underlineButton != null) {
            underlineButton.setOnClickListener(styleClickListener);
        }
        italicButton = (ImageView) findViewById(R.id.text_italic);
        if (italicButton != null) {
            italicButton.setOnClickListener(styleClickListener);
        }
        fontColorButton = (ColorSetButton) findViewById(R.id.text_font_color);
        if (fontColorButton != null) {
            FontConfig.load();
            // The colour swatch is seeded from the saved FontConfig colour through
            // setForegroundColor.
            setForegroundColor(FontConfig.getFontColor());
            fontColorButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Mirror of the size toggle: it closes the size panel, then flips the colour
                    // panel.
                    if (subFontSizePanel != null) {
                        subFontSizePanel.setVisibility(View.GONE);
                    }
                    if (subFontColorPanel != null) {
                        if (subFontColorPanel.getVisibility() == View.VISIBLE) {
                            subFontColorPanel.setVisibility(View.GONE);
                        } else {
                            subFontColorPanel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        bgColorButton = (ImageView) findViewById(R.id.text_bg_color);
        if (bgColorButton != null) {
            setBackgroundColor(TextTemplateManager.getInstance().bgColor.getValue());
            bgColorButton.setOnClickListener(styleClickListener);
        }
        tabStopButton = (ImageView) findViewById(R.id.text_tabstop);
        if (tabStopButton != null) {
            tabStopButton.setOnClickListener(styleClickListener);
        }
        // Indent and outdent are plain Views; resetButtons re-finds them but never changes their
        // image.
        indentButton = findViewById(R.id.text_indent);
        if (indentButton != null) {
            indentButton.setOnClickListener(styleClickListener);
        }
        outdentButton = findViewById(R.id.text_outdent);
        if (outdentButton != null) {
            outdentButton.setOnClickListener(styleClickListener);
        }
        olButton = (ImageView) findViewById(R.id.text_ol);
        if (olButton != null) {
            olButton.setOnClickListener(styleClickListener);
        }
        ulButton = (ImageView) findViewById(R.id.text_ul);
        if (ulButton != null) {
            ulButton.setOnClickListener(styleClickListener);
        }
        checkBoxButton = (ImageView) findViewById(R.id.text_checkbox);
        if (checkBoxButton != null) {
            checkBoxButton.setOnClickListener(styleClickListener);
        }
        leftAlignButton = (ImageView) findViewById(R.id.text_left);
        if (leftAlignButton != null) {
            leftAlignButton.setOnClickListener(styleClickListener);
        }
        centerAlignButton = (ImageView) findViewById(R.id.text_center);
        if (centerAlignButton != null) {
            centerAlignButton.setOnClickListener(styleClickListener);
        }
        rightAlignButton = (ImageView) findViewById(R.id.text_right);
        if (rightAlignButton != null) {
            rightAlignButton.setOnClickListener(styleClickListener);
        }
        changeInputButton = (ImageView) findViewById(R.id.text_change_input);
        if (changeInputButton != null) {
            changeInputButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Runs TopMenu.TextRestoreAction directly, outside the license check used by
                    // the style buttons.
                    Action action = new TopMenu.TextRestoreAction();
                    action.execute();
                }
            });
        }
        symbolButton = (ImageView) findViewById(R.id.text_symbol);
        if (symbolButton != null) {
            symbolButton.setOnClickListener(styleClickListener);
        }

        menuLeftLayout = (RelativeLayout) findViewById(R.id.menu_left);
        if (menuLeftLayout != null) {
            menuLeftLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (menuScrollView != null) {
                        // Shifts the strip's scroll position 46 pixels toward the start on each
                        // tap; the right arrow uses +46 to move the other way.
                        menuScrollView.scrollBy(-46, 0);
                    }

                }
            });
        }
        menuRightLayout = (RelativeLayout) findViewById(R.id.menu_right);
        if (menuRightLayout != null) {
            menuRightLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (menuScrollView != null) {
                        menuScrollView.scrollBy(46, 0);
                    }
                }
            });
        }

    }

    /**
     * Menu action for one typeface entry. actionType 0 passes the template's font family (the
     * default entry) to the "text_setType" callback, 1 passes the stored face name, and any other
     * value does nothing. The callback runs only when the registry returns an
     * Action.StringCallback.
     */
    final class TypeFaceAction extends Action {
        int actionType;
        String value;

        TypeFaceAction(int type, String value) {
            this.actionType = type;
            this.value = value;
        }

        @Override
        public void execute() {
            switch (actionType) {
                case 0: {
                    Action action = MenuActionRegistry.getAction("text_setType");
                    if (action != null && action instanceof Action.StringCallback) {
                        ((Action.StringCallback) action).onResult(TextTemplateManager.getInstance().fontFamily
                                .getValue());
                    }
                    break;
                }
                case 1: {
                    Action action = MenuActionRegistry.getAction("text_setType");
                    if (action != null && action instanceof Action.StringCallback) {
                        ((Action.StringCallback) action).onResult(value);
                    }
                    break;
                }
            }
        }

    }

    /**
     * Handles taps on the size choices in subFontSizePanel. The work happens only inside the
     * license callback, when checked is true, and the callback returns the check result. The size
     * is sent as a decimal string: a button of size 24 yields "24" for the "text_font_size"
     * callback.
     */
    private OnClickListener fontSizeClickListener = new OnClickListener() {

        @Override
        public void onClick(final View view) {
            LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance()
                    .getConfigPackageName(), "p_use_time", new LicenseChecker.Callback() {

                @Override
                public boolean onResult(boolean checked) {
                    if (!checked) {
                        return false;
                    }
                    if (view instanceof FontSizeSetButton) {

                        // This local shadows the field of the same name, so the field is left
                        // unchanged.
                        int lastFontSize = ((FontSizeSetButton) view).getSize();

                        String lastFontSizeString = new StringBuilder(String.valueOf(lastFontSize)).toString();
                        Action action = MenuActionRegistry.getAction("text_font_size");
                        if (action != null && action instanceof Action.StringCallback) {
                            ((Action.StringCallback) action).onResult(lastFontSizeString);
                        }
                    }
                    return checked;

                }

            });
            // Runs as soon as checkOpenAll returns, whatever the check decides, so the panel
            // closes even when no size is applied.
            hideSubPanels();
        }
    };
    /**
     * Same flow as fontSizeClickListener, but for colour choices. The colour int goes straight to
     * a new TextMenu.ForegroundColorInputAction as a decimal string, not through the registry; for
     * example, opaque black 0xFF000000 becomes "-16777216".
     */
    private OnClickListener colorClickListener = new OnClickListener() {

        @Override
        public void onClick(final View view) {
            LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance()
                    .getConfigPackageName(), "p_use_time", new LicenseChecker.Callback() {

                @Override
                public boolean onResult(boolean checked) {
                    if (!checked) {
                        return false;
                    }
                    if (view instanceof ColorSetButton) {
                        int color = ((ColorSetButton) view).getColor();

                        String colorString = new StringBuilder(String.valueOf(color)).toString();
                        TextMenu.ForegroundColorInputAction action = new TextMenu.ForegroundColorInputAction();
                        action.onResult(colorString);
                    }
                    return checked;
                }

            });
            hideSubPanels();
        }
    };

    /**
     * Not gated by the license check. Blank inserts a space, return inserts a newline, and the
     * delete key runs TextMenu.ClearFormatAction.
     */
    private OnClickListener handwriteClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == handwriteBlankButton) {
                Action action = new TextMenu.InsertSpaceAction();
                action.execute();
            } else if (v == handwriteReturnButton) {
                Action action = new TextMenu.InsertNewlineAction();
                action.execute();
            } else if (v == handwriteDeleteButton) {
                Action action = new TextMenu.ClearFormatAction();
                action.execute();
            }
        }
    };

    /**
     * Dispatches on view identity inside the license callback. Most branches look up an action in
     * MenuActionRegistry by key and skip it if none is registered. Tab stop, indent and outdent
     * build TextMenu actions directly, and the symbol key opens the "sub_menu_resource_symbol"
     * sub-menu on RootView.instance. Unlike the size and colour listeners, this one leaves the
     * sub-panels as they are.
     */
    private OnClickListener styleClickListener = new OnClickListener() {

        @Override
        public void onClick(final View view) {
            LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance()
                    .getConfigPackageName(), "p_use_time", new LicenseChecker.Callback() {

                @Override
                public boolean onResult(boolean checked) {
                    if (!checked) {
                        return false;
                    }
                    if (view == boldButton) {
                        Action action = MenuActionRegistry.getAction("text_bold");
                        if (action != null) {
                            action.execute();
                        }
                    } else if (view == underlineButton) {
                        Action action = MenuActionRegistry.getAction("text_underline");
                        if (action != null) {
                            action.execute();
                        }
                    } else if (view == italicButton) {
                        Action action = MenuActionRegistry.getAction("text_italic");
                        if (action != null) {
                            action.execute();
                        }
                    } else if (view == bgColorButton) {
                        Action action = MenuActionRegistry.getAction("text_bg_color");
                        // The soft keyboard is hidden before the background-colour action runs,
                        // but only when that action exists and the keyboard is currently shown.
                        if (action != null
                                && KeyboardUtil.isKeyboardShown(TextPanelView.this.getContext())) {
                            KeyboardUtil.hideKeyboard((Activity) TextPanelView.this.getContext());
                        }
                        action.execute();
                    } else if (view == tabStopButton) {
                        Action action = new TextMenu.TabStopAction();
                        action.execute();
                    } else if (view == indentButton) {
                        Action action = new TextMenu.AddLeadingMarginAction();
                        action.execute();
                    } else if (view == outdentButton) {
                        Action action = new TextMenu.RemoveLeadingMarginAction();
                        action.execute();
                    } else if (view == olButton) {
                        Action action = MenuActionRegistry.getAction("text_ol");
                        if (action != null) {
                            action.execute();
                        }
                    } else if (view == ulButton) {
                        Action action = MenuActionRegistry.getAction("text_ul");
                        if (action != null) {
                            action.execute();
                        }
                    } else if (view == checkBoxButton) {
                        Action action = MenuActionRegistry.getAction("text_ckbox");
                        if (action != null) {
                            action.execute();
                        }
                    } else if (view == leftAlignButton) {
                        Action action = MenuActionRegistry.getAction("text_left");
                        if (action != null) {
                            action.execute();
                        }
                    } else if (view == centerAlignButton) {
                        Action action = MenuActionRegistry.getAction("text_center");
                        if (action != null) {
                            action.execute();
                        }
                    } else if (view == rightAlignButton) {
                        Action action = MenuActionRegistry.getAction("text_right");
                        if (action != null) {
                            action.execute();
                        }
                    } else if (view == symbolButton) {
                        RootView.instance.showSubMenu("sub_menu_resource_symbol");
                    }
                    return checked;

                }

            });
        }
    };

    /**
     * Only updates the colour swatch on the button; the document itself is not changed.
     */
    @Override
    public void setForegroundColor(int color) {
        if (fontColorButton != null) {
            fontColorButton.setColor(color);
        }
    }

    /**
     * Reloads FontConfig and shows its saved colour. Unlike setForegroundColor, it calls
     * fontColorButton without a null check, so the layout must contain text_font_color.
     */
    public void setFontColor() {
        FontConfig.load();
        foregroundColor = FontConfig.getFontColor();
        fontColorButton.setColor(foregroundColor);
    }

    public void setFontsize(String size) {

    }

    /**
     * Shows the size on the button; does nothing if the layout has no size button.
     */
    @Override
    public void setFontsize(int size) {
        if (fontSizeButton != null) {
            fontSizeButton.setSize(size);
        }
    }

    /**
     * Re-finds each button and sets its plain drawable, clearing any pressed state set by the mark
     * and set methods, then shows the template's typeface. With updatePIM true it also reloads the
     * font colour from FontConfig and refreshes the font size; with false, those two displays keep
     * their values. It ends by hiding both sub-panels.
     */
    @Override
    public void resetButtons(boolean updatePIM) {
        boldButton = (ImageView) findViewById(R.id.text_bold);
        if (boldButton != null) {
            boldButton.setImageResource(R.drawable.text_bold_selector);
        }
        underlineButton = (ImageView) findViewById(R.id.text_underline);
        if (underlineButton != null) {
            underlineButton.setImageResource(R.drawable.text_underline_selector);
        }
        italicButton = (ImageView) findViewById(R.id.text_italic);
        if (italicButton != null) {
            italicButton.setImageResource(R.drawable.text_italic_selector);
        }
        fontColorButton = (ColorSetButton) findViewById(R.id.text_font_color);
        if (updatePIM && fontColorButton != null) {
            FontConfig.load();
            setForegroundColor(FontConfig.getFontColor());
        }
        bgColorButton = (ImageView) findViewById(R.id.text_bg_color);
        if (bgColorButton != null) {
            setBackgroundColor(TextTemplateManager.getInstance().bgColor.getValue());
        }
        tabStopButton = (ImageView) findViewById(R.id.text_tabstop);
        if (tabStopButton != null) {
            tabStopButton.setImageResource(R.drawable.text_tabstop_selector);
        }
        indentButton = findViewById(R.id.text_indent);
        outdentButton = findViewById(R.id.text_outdent);
        olButton = (ImageView) findViewById(R.id.text_ol);
        if (olButton != null) {
            olButton.setImageResource(R.drawable.text_ol_selector);
        }
        ulButton = (ImageView) findViewById(R.id.text_ul);
        if (ulButton != null) {
            ulButton.setImageResource(R.drawable.text_ul_selector);
        }
        checkBoxButton = (ImageView) findViewById(R.id.text_checkbox);
        if (checkBoxButton != null) {
            checkBoxButton.setImageResource(R.drawable.text_checkbox_selector);
        }
        leftAlignButton = (ImageView) findViewById(R.id.text_left);
        if (leftAlignButton != null) {
            leftAlignButton.setImageResource(R.drawable.text_left_selector);
        }
        centerAlignButton = (ImageView) findViewById(R.id.text_center);
        if (centerAlignButton != null) {
            centerAlignButton.setImageResource(R.drawable.text_center_selector);
        }
        rightAlignButton = (ImageView) findViewById(R.id.text_right);
        if (rightAlignButton != null) {
            rightAlignButton.setImageResource(R.drawable.text_right_selector);
        }
        setTypeface(TextTemplateManager.getInstance().fontFamily.getValue());
        if (updatePIM) {
            WordProccessView view = WordProcessAction.getWordProcessView();
            // The size comes from the open word-process view when there is one, truncated to int
            // (14.7 shows as 14); otherwise it comes from the template, where the edit mode
            // chooses between the normal and handwriting size.
            float fontsize = 0;
            if (view != null) {
                fontsize = (int) view.getCurrentFontSize();
            } else {
                // Mode 42 uses the handwriting font size
                if (EditState.getMode().getCurrentMode() != 42L) {
                    fontsize = TextTemplateManager.getInstance().fontSize.getValue();
                } else {
                    fontsize = TextTemplateManager.getInstance().handWritingFontSize.getValue();
                }
            }

            setFontsize((int) fontsize);
        }
        hideSubPanels();
    }

    /**
     * Returns false only when the layout has no bold button; markUnderline and markItalic always
     * return true and need their buttons to be present.
     */
    @Override
    public boolean markBold() {
        if (boldButton != null) {
            boldButton.setImageResource(R.drawable.text_bold_pressed_selector);
            return true;
        }
        return false;
    }

    @Override
    public boolean markUnderline() {
        underlineButton.setImageResource(R.drawable.text_underline_pressed_selector);
        return true;
    }

    @Override
    public boolean markItalic() {
        italicButton.setImageResource(R.drawable.text_italic_pressed_selector);
        return true;
    }

    /**
     * A null alignment leaves all three icons unchanged. Otherwise exactly one icon is shown
     * pressed: ALIGN_CENTER presses centre, ALIGN_OPPOSITE presses right, and any other value
     * presses left.
     */
    @Override
    public void setAlignment(AlignmentKinds.Alignment al) {
        if (al != null) {
            if (al == AlignmentKinds.Alignment.ALIGN_CENTER) {
                centerAlignButton.setImageResource(R.drawable.text_center_pressed_selector);
                leftAlignButton.setImageResource(R.drawable.text_left_selector);
                rightAlignButton.setImageResource(R.drawable.text_right_selector);
            } else if (al == AlignmentKinds.Alignment.ALIGN_OPPOSITE) {
                centerAlignButton.setImageResource(R.drawable.text_center_selector);
                leftAlignButton.setImageResource(R.drawable.text_left_selector);
                rightAlignButton.setImageResource(R.drawable.text_right_pressed_selector);
            } else {
                centerAlignButton.setImageResource(R.drawable.text_center_selector);
                leftAlignButton.setImageResource(R.drawable.text_left_pressed_selector);
                rightAlignButton.setImageResource(R.drawable.text_right_selector);
            }
        }
    }

    /**
     * The Boolean is unboxed, so callers must pass a non-null value here, as they must for setUl,
     * setOl and setCheckBox.
     */
    @Override
    public void setTabStop(Boolean on) {
        if (on) {
            tabStopButton.setImageResource(R.drawable.text_tabstop_selector_pressed);
        } else {
            tabStopButton.setImageResource(R.drawable.text_tabstop_selector);
        }
    }

    @Override
    public void setUl(Boolean ul) {
        if (ul) {
            ulButton.setImageResource(R.drawable.text_ul_pressed_selector);
        } else {
            ulButton.setImageResource(R.drawable.text_ul_selector);
        };
    }

    @Override
    public void setOl(Boolean ol) {
        if (ol) {
            olButton.setImageResource(R.drawable.text_ol_pressed_selector);
        } else {
            olButton.setImageResource(R.drawable.text_ol_selector);
        };
    }

    @Override
    public void setCheckBox(Boolean ck) {
        if (ck) {
            checkBoxButton.setImageResource(R.drawable.text_checkbox_selector_pressed);
        } else {
            checkBoxButton.setImageResource(R.drawable.text_checkbox_selector);
        }
    }

    /**
     * A default-font name shows the localized default title, and any other name is shown as is.
     * resetButtons calls this with the template's font family.
     */
    @Override
    public void setTypeface(String typeface) {
        if (typeFaceListButton != null) {
            if (TextTemplateManager.isDefaultFont(typeface)) {
                typeFaceListButton.setTitleResource(R.string.typeFace_default);
            } else {
                typeFaceListButton.setTitle(typeface);
            }
        }
    }
}
