/*
 * Shows help tips as popups, either beside a view or at the bottom of its window, with a persisted
 * on/off switch per tip key plus a master switch. All switches are "Note_Tip" boolean settings
 * that default to on. The single static tipPopup holds whichever tip is showing: each new tip
 * dismisses the previous one first and is then handed to TopMenu. showTip builds a generic frame
 * whose text is looked up by the key, while showTipWithAnchor inflates a layout looked up by the
 * key, which must implement TipView; showTipDelayed defers the latter through a Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;

public class TipManager {
	
	/**
	 * Only one tip popup is tracked at a time; both show methods replace it, and every listener
	 * dismisses through this field.
	 */
	public static PopupWindow tipPopup;

    /**
     * 书架
     */
    public static final String TIP_KEY_SHELF = "tip_shelf";

    /**
     * 选中笔记
     */
    public static final String TIP_KEY_SHELF_NOTE_SELECTED = "tip_shelf_note_selected";

    /**
     * Each key is also the name passed to TopMenu.getStringByName for showTip's text and to
     * ScreenManager.getIdByName for showTipWithAnchor's layout, so a key must match those names.
     */
    public static final String TIP_KEY_EDIT = "tip_edit";

    /**
     * 自由画笔
     */
    public static final String TIP_KEY_FREEDRAW = "tip_freedraw";

    public static final String TIP_KEY_HANDWRITING = "tip_handwriting";

    public static final String TIP_KEY_TEXT = "tip_text";

    /**
     * 在线文本框
     */
    public static final String TIP_KEY_TEXT_ONLINE = "tip_text_online";

    /**
     * 在线手绘
     */
    public static final String TIP_KEY_HANDWRITING_ONLINE = "tip_handwriting_online";

    public static final String TIP_KEY_HANDWRITING_ONLINE_FONT = "tip_handwriting_online_font";

    /**
     * 选区
     */
    public static final String TIP_KEY_SELECTOR = "tip_selector";

    public static final String TIP_KEY_MULT_SELECT = "tip_mult_select";

    public static final String TIP_KEY_PAGE_LIST = "tip_pagelist";    
    
    public static final String TIP_KEY_SAMSUNG_SKETCH = "tip_samsung_sketch";

    /**
     * 隐私设置
     */
    public static final String TIP_KEY_PRIVATE_NOTES = "tip_private_notes";

    /**
     * 添加图片
     */
    public static final String TIP_KEY_OBJECT_IMAGE = "tip_object_image";

    /**
     * 添加Notelet
     */
    public static final String TIP_KEY_OBJECT_NOTELET = "tip_object_notelet";

    /**
     * 分享
     */
    public static final String TIP_KEY_SHARE = "tip_share";

    public static final String TIP_KEY_MENU_NAVIGATION = "tip_menu_nav";

    public static final String TIP_KEY_MENU_SELECTOR = "tip_menu_selector";

    /**
     * 所有Tip提示key
     */

    public static String[] TIP_KEYS = {
    	TIP_KEY_SHELF,
    	TIP_KEY_SHELF_NOTE_SELECTED,
        TIP_KEY_EDIT,
        TIP_KEY_FREEDRAW,
        TIP_KEY_HANDWRITING,
        TIP_KEY_TEXT,
        TIP_KEY_TEXT_ONLINE,
        TIP_KEY_HANDWRITING_ONLINE,
        TIP_KEY_HANDWRITING_ONLINE_FONT,
        TIP_KEY_SELECTOR,
        TIP_KEY_MULT_SELECT,
        TIP_KEY_PAGE_LIST,
        TIP_KEY_SAMSUNG_SKETCH,
        TIP_KEY_PRIVATE_NOTES,
        TIP_KEY_OBJECT_IMAGE,
        TIP_KEY_OBJECT_NOTELET,
        TIP_KEY_SHARE,
        TIP_KEY_MENU_NAVIGATION,
        TIP_KEY_MENU_SELECTOR};

    /**
     * 保存所有提示开关。
     */
    public HashMap<String, BoolSetting> tipMap;

    /**
     * Lazily created by getInstance.
     */
    private static TipManager instance;

    /**
     * Master switch, read by isEnabled and written by setEnabled. The per-tip checks in the show
     * methods read only tipMap, not this value.
     */
    private BoolSetting allTipSwitch;

    /**
     * Creates one switch per entry in TIP_KEYS, each defaulting to on. A key not listed there gets
     * no switch, so enableTip and disableTip ignore it and isTipEnabled reports it as off.
     */
    public TipManager() {
        this.tipMap = new HashMap<String, BoolSetting>();
        this.allTipSwitch = new BoolSetting("Note_Tip", "allTip", true);
        if (TIP_KEYS != null && TIP_KEYS.length > 0) {
            for (String tipKey : TIP_KEYS) {
                this.tipMap.put(tipKey, new BoolSetting("Note_Tip", tipKey, true));
            }
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static TipManager getInstance() {
        if (instance == null) {
            synchronized (TipManager.class) {
                if (instance == null) {
                    instance = new TipManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the master switch and every listed tip switch to the same value, so enabling again also
     * restores tips turned off one by one.
     */
    public final void setEnabled(final boolean enabled) {
        this.allTipSwitch.set(enabled);
        if (TIP_KEYS != null && TIP_KEYS.length > 0) {
            for (String tip : TIP_KEYS) {
                BoolSetting tipSwitch = this.tipMap.get(tip);
                if (tipSwitch != null) {
                    tipSwitch.set(enabled);
                }
            }
        }
    }

    
    /**
     * 查询所有提示总开关
     * @return true：打开，false：关闭
     */
    public final boolean isEnabled() {
    	return this.allTipSwitch.get();
    }
        
    /**
     * 打开提示
     * @param key 提示的key，对应各个提示的id
     */
    public final void enableTip(String key) {
        // Blank or unknown keys are ignored.
        if (!StringUtils.isBlank(key)) {
            BoolSetting tipSwitch = this.tipMap.get(key);
            if (tipSwitch != null) {
                tipSwitch.set(true);
            }
        }
    }
    
    /**
     * 关闭提示
     * @param key 提示的key，对应各个提示的id
     */
    public final void disableTip(String key) {
        if (!StringUtils.isBlank(key)) {
        	BoolSetting tipSwitch = this.tipMap.get(key);
        	if (tipSwitch != null) {
                tipSwitch.set(false);
            }
            // Also closes TopMenu's current popup, which is where the show methods register the
            // tip popup.
            TopMenu.dismissPopup();
        }
    }
    
    /**
     * 查询tip是否打开或关闭
     * @param key tip的key
     * @return true：打开，false：关闭
     */
    private boolean isTipEnabled(String key) {
        // A blank or unknown key reads as off, which suppresses its tip.
        boolean flag = false;
        if (!StringUtils.isBlank(key)) {
            BoolSetting tipSwitch = this.tipMap.get(key);
            if (tipSwitch != null) {
                flag = tipSwitch.get();
            }
        }
        return flag;
    }
    
    /**
     * Does nothing; the instance is created on the first getInstance call.
     */
    public static void init() {
    }
    

    /**
     * 在指定的view旁边显示一个提示框，提示框采用默认形式.
     *
     * @param tipKey 该提示的key值，isTipEnabled方法可以查询该key值的提示是否需要显示,同时该key值对应的提示文本将被加载
     * @param view   要挂载的View，若为null，方法将什么也不做
     */
    public static void showTip(final String tipKey, final View view) {
        // Returns without showing anything for a null anchor or a blank or switched-off key; a key
        // whose text lookup is blank also returns below.
        if (view == null || StringUtils.isBlank(tipKey) || !TipManager.getInstance().isTipEnabled(tipKey)) {
            return;
        }
        String tipText = TopMenu.getStringByName(tipKey);
        if (StringUtils.isBlank(tipText)) return;

        LayoutInflater inflater = LayoutInflater.from(ScreenManager.getContext());
        ViewGroup tipView = (ViewGroup) inflater.inflate(R.layout.tip_frame, null, false);
        // The background is set in code on top of whatever the layout declares.
        tipView.setBackgroundResource(R.drawable.tip_frame);

        TextView tipText2 = (TextView) tipView.findViewById(R.id.tip_text);

        // If the layout lacks tip_text, nothing below runs and no popup appears.
        if (tipText2 != null) {
            tipText2.setText(tipText);
            // The "don't show again" button turns this key's switch off and closes the popup, so
            // the tip will not show again until enabled.
            View closeByKey = tipView.findViewById(R.id.dontTipBnt);
            if (closeByKey != null) {
                closeByKey.setOnClickListener(new View.OnClickListener() {

                    public final void onClick(final View v) {
                        TipManager.getInstance().disableTip(tipKey);
                        if (tipPopup != null && tipPopup.isShowing()) {
                            tipPopup.dismiss();
                        }
                    }
                });
            }

            // The height is 120 dp plus the frame's vertical padding. At 2x density with 10 px of
            // padding top and bottom that gives 240 + 20 = 260 px, used both as the view's minimum
            // height and as the popup height.
            int height = ScreenInfo.getInstance(ScreenManager.getContext()).dpToPx(120);
            height = height + tipView.getPaddingTop() + tipView.getPaddingBottom();
            tipView.setMinimumHeight(height);
            try {
                // The previous tip is dismissed before tipPopup is replaced; a failure there is
                // printed and does not block the new tip.
                if ((tipPopup != null) && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tipPopup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, height);

            // Making the content focusable in touch mode lets it receive the key events handled
            // below.
            tipView.setClickable(true);
            tipView.setFocusable(true);
            tipView.setFocusableInTouchMode(true);
            tipView.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(final View v) {
                    tipPopup.dismiss();

                }

            });
            // Any touch on the tip closes it and consumes the event.
            tipView.setOnTouchListener(new View.OnTouchListener() {

                public final boolean onTouch(final View view, final MotionEvent motionevent) {
                    tipPopup.dismiss();
                    return true;
                }

            });
            tipView.setOnKeyListener(new View.OnKeyListener() {

                public final boolean onKey(final View view, final int keyCode, final KeyEvent keyevent) {
                    // Key codes 4 and 82 are KeyEvent.KEYCODE_BACK and KEYCODE_MENU. On key down
                    // either one closes the tip and consumes the key; all other keys pass through.
                    if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            default:
                                break;

                            case 4:
                            case 82:
                                tipPopup.dismiss();
                                return true;
                        }
                    }
                    return false;
                }

            });

            tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                public final void onDismiss() {
                    tipPopup.dismiss();
                }

            });
            // Outside touches may close the popup, and the focusable window lets the content view
            // take the key events.
            tipPopup.setOutsideTouchable(true);
            tipPopup.setFocusable(true);
            tipPopup.setTouchable(true);
            tipPopup.setBackgroundDrawable(null);
            // Placed below the anchor, shifted 2 px right and 2 px down from its bottom-left
            // corner.
            tipPopup.showAsDropDown(view, 2, 2);
            tipPopup.update();
            // Registered with TopMenu so that disableTip can close it through
            // TopMenu.dismissPopup.
            TopMenu.setPopupWindow(tipPopup);

        }

    }

    /**
     * 在指定view旁边延迟几毫秒显示一个指定的view。使用该方法之前，tipView必须是可以用{@link TipView}代替
     *
     * @param tipKey   tip key
     * @param view     要挂载的View，若为null，方法将什么也不做
     * @param duration 延迟若干毫秒
     */
    public final void showTipDelayed(final String tipKey, final View view, final long duration) {
        // Applies the same guards as showTip when called. The delayed path runs them again inside
        // showTipWithAnchor, so a tip switched off during the delay is not shown.
        if (view == null || StringUtils.isBlank(tipKey) || !TipManager.getInstance().isTipEnabled(tipKey)) {
            return;
        }

        // A zero or negative delay shows the tip at once, on the calling thread.
        if (duration <= 0) {
            TipManager.showTipWithAnchor(tipKey, view);
        } else {
            TipMessage message = new TipMessage();
            message.tipKey = tipKey;
            message.anchor = view;

            // The handlers are created when the instance is built, so getInstance must first run
            // on a thread with a Looper; delayed tips then run on that thread.
            Message msg = this.delayHandler.obtainMessage();
            msg.obj = message;

            this.delayHandler.sendMessageDelayed(msg, duration);
        }
    }

    /**
     * Sends a TipMessage to showTip, the frame-style tip; messages carrying other objects are
     * ignored.
     */
    private Handler showTipHandler = new Handler() {

        public final void handleMessage(final Message msg) {
            Object obj = msg.obj;
            if (obj != null && obj instanceof TipMessage) {
                TipMessage tipMessage = (TipMessage) obj;
                TipManager.showTip(tipMessage.tipKey, tipMessage.anchor);
            }
        }
    };

    /**
     * When the delay ends, sends a TipMessage to showTipWithAnchor; messages carrying other
     * objects are ignored.
     */
    private Handler delayHandler = new Handler() {

        public final void handleMessage(final Message msg) {
            Object obj = msg.obj;
            if (obj != null && obj instanceof TipMessage) {
                TipMessage tipMessage = (TipMessage) obj;
                TipManager.showTipWithAnchor(tipMessage.tipKey, tipMessage.anchor);
            }
            return;
        }
    };

    /**
     * Carries the key and anchor view from showTipDelayed to the handler.
     */
    public static final class TipMessage {

        String tipKey;
        View anchor;
        boolean flag;
    }

    /**
     * 在屏幕底部显示该提示对应的{@link View}。该视图必须是{@link TipView}。<br/>
     *
     * @param tipKey tip id
     * @param view   要挂载的View，若为null，方法将什么也不做
     */
    public static void showTipWithAnchor(String tipKey, View view) {
        // Applies the same guards as showTip. It also returns when the key names no layout (a
        // negative id) or when the inflated root does not implement TipView.
        if (view == null || StringUtils.isBlank(tipKey) || !TipManager.getInstance().isTipEnabled(tipKey)) {
            return;
        }
        int tipId = ScreenManager.getIdByName(tipKey);
        if (tipId < 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View tipLayout = inflater.inflate(tipId, null, false);
        TipView tip = null;
        if (tipLayout instanceof TipView) {
            if (tipLayout.getParent() != null && tipLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) tipLayout.getParent()).removeView(tipLayout);
            }

            tip = (TipView) tipLayout;
        } else {
            return;
        }

        // Any open tip is dismissed first; a failure there is printed and does not stop the new
        // popup.
        try {
            if (tipPopup != null) {
                tipPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int[] screenSize = ScreenManager.getScreenSize(view.getContext());
            // The width is the screen width minus 18 dp, so a 1080 px screen at 3x density gives
            // 1080 - 54 = 1026 px; the height wraps the content.
            tipPopup = new PopupWindow(tipLayout, screenSize[0] - ScreenInfo.getInstance(view.getContext()).dpToPx(18), ViewGroup.LayoutParams.WRAP_CONTENT);
            tipLayout.setClickable(true);
            tipLayout.setFocusable(true);
            tipLayout.setFocusableInTouchMode(true);
            tipLayout.setOnClickListener(new View.OnClickListener() {

                public final void onClick(final View v) {
                    tipPopup.dismiss();
                }

            });
            tipLayout.setOnTouchListener(new View.OnTouchListener() {

                public final boolean onTouch(final View view, final MotionEvent motionevent) {
                    tipPopup.dismiss();
                    return true;
                }

            });
            tipLayout.setOnKeyListener(new View.OnKeyListener() {

                public final boolean onKey(final View view, final int keyCode, final KeyEvent keyevent) {
                    if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            default:
                                break;

                            case 4:
                            case 82:
                                tipPopup.dismiss();
                                return true;
                        }
                    }
                    return false;
                }

            });

            tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                public final void onDismiss() {
                    tipPopup.dismiss();
                }

            });
            tipPopup.setOutsideTouchable(true);
            tipPopup.setFocusable(true);
            tipPopup.setTouchable(true);
            tipPopup.setBackgroundDrawable(null);
            // Shown at the bottom center of the anchor's window, 2 px to the right, and lifted
            // from the bottom edge by the TipView's own getYOffset value in pixels.
            tipPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 2, tip.getYOffset());
            tipPopup.update();
            TopMenu.setPopupWindow(tipPopup);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
