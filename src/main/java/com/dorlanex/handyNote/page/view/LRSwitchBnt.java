/*
 * An image button shown only in portrait that, when clicked, switches the ScreenManager top
 * position between 0 and 1 and then redoes the layout of the bottom menu in the page's RootView.
 * The static finder and setMyVisibility let other code locate the button and place it horizontally
 * around an anchor.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.PageUiHelper;
import unnamed.ScreenManager;
import unnamed.R;

/**
 * 屏幕左右翻动图片按钮
 */
public class LRSwitchBnt  extends ImageView{

    public LRSwitchBnt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setupClickListener();
    }

    public LRSwitchBnt(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupClickListener();
    }

    public LRSwitchBnt(Context context) {
        super(context);
        this.setupClickListener();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 点击按钮时在0和1之间切换位置，并调整底部菜单布局
     */
    private void setupClickListener(){
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored in landscape, when there is no page container, or when the
                // page layout is not a RootView.
                if(!ScreenManager.isPortrait()){
                    return;
                }
                if(PageUiHelper.getCurrentPageContainer() == null){
                    return;
                }
                RelativeLayout pageLayout = ScreenManager.getPageLayout();
                if(pageLayout == null || !(pageLayout instanceof RootView)){
                    return;
                }
                RootView rootView = (RootView)pageLayout;
                // The new position is chosen from getOrientation(): 0 gives top position 1, and
                // any other value gives 0.
                if(ScreenManager.getInstance().getOrientation() == 0) {
                    ScreenManager.getInstance().setTopPosition(1);
                }else {
                    ScreenManager.getInstance().setTopPosition(0);
                }
                PageUiHelper.adjustBottomMenuLayout(rootView);
            }
        });
    }

    /**
     * 取得当前页面需要展示的按钮
     */
    public static LRSwitchBnt findInstance(){
        // Unlike the click handler, this casts the page layout to RootView without checking, so a
        // layout of another type throws instead of returning null.
        RootView rootView = (RootView)ScreenManager.getPageLayout();
        if(rootView != null){
            return (LRSwitchBnt)rootView.findViewById(R.id.lr_switch_bnt);
        }
        return null;
    }

    /**
     * In portrait the button is centred on anchorX and raised by one default button width; for
     * anchorX 500 and a 96 px dimension, leftMargin becomes 452 and bottomMargin 96. The params
     * object is changed in place with no setLayoutParams call, so the change shows at the next
     * layout pass.
     */
    public void setMyVisibility(int anchorX){
        if(ScreenManager.isPortrait()){
            this.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
            if(layoutParams != null){
                float v = this.getResources().getDimension(R.dimen.default_button_width);
                layoutParams.leftMargin = anchorX -((int)v) / 2;
                layoutParams.bottomMargin = (int)v;
            }
        }else{
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
