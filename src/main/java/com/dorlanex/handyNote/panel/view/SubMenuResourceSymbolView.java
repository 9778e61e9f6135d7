/*
 * Hosts the symbol sub-menu, which switches between a resource toolbar and a text toolbar above a
 * data panel of symbol categories. onFinishInflate looks up the children, wires the buttons and
 * builds one category tab per group from ThemeManager; checking a tab sets the data panel's
 * source. setMode picks the toolbar, stores the panel callback, and shows and refreshes the data
 * panel. 100 ms later it either updates the active text cursor (callback set) or sizes the data
 * panel for the orientation (no callback). The static instance is set on construction and attach,
 * and cleared on detach only while it still refers to this view.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.help.SymbolResourcesActivity;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.ControlEditAction;
import unnamed.EditState;
import unnamed.EditorPanel;
import unnamed.PageScaleUtil;
import unnamed.Refreshable;
import unnamed.ScreenManager;
import unnamed.SelectedControlAction;
import unnamed.SortableItem2;
import unnamed.SymbolCategory;
import unnamed.TextCursorManager;
import unnamed.TextMenu;
import unnamed.TopMenu;
import unnamed.R;

public class SubMenuResourceSymbolView extends LinearLayout implements Refreshable{
	 public static SubMenuResourceSymbolView instance;

	    RadioGroup tabsGroup;
	    ResourcePanelSymbolView dataPanel;
	    RelativeLayout settingLayout;
	    LayoutInflater inflater;
	    LinearLayout toolbarLeft;
	    LinearLayout toolbarRight;
	    View settingButton;
	    View moreButton;
	    View refreshButton;
	    View closeButton;
	    View turnButton;
	    View hturnButton;

	    View resourceToolbar;
	    View txtToolbar;
	    View refreshButton2;
	    View blankButton2;
	    View blankButton;

	    View handwriteBlank;
	    View handwriteReturn;
	    View handwriteDelete;
	    /**
	     * Holds the callback from the latest setMode call. When it is non-null, the close button
	     * stays visible in portrait and the delayed work updates the cursor instead of resizing
	     * the panel.
	     */
	    PanelView.PanelCallback callback;

	    Handler handler = new Handler();

	    public SubMenuResourceSymbolView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        instance = this;
	    }

	    public SubMenuResourceSymbolView(Context context) {
	        super(context);
	        instance = this;
	    }

	    /**
	     * True only when the direct parent is the ViewGroup with id float_panelContent_inner. In
	     * that case the close button refreshes the floating panel instead of hiding the editor
	     * panel.
	     */
	    public final boolean isInPanelContent() {
	        ViewParent parent = this.getParent();
	        if (parent != null && parent instanceof ViewGroup) {
	            ViewGroup outerGroup = (ViewGroup) parent;
	            if (outerGroup.getId() == R.id.float_panelContent_inner)
	                return true;
	        }
	        return false;
	    }

	    @Override
	    protected void onAttachedToWindow() {
	        instance = this;
	        super.onAttachedToWindow();
	        // Attaching runs refresh only when PanelView.enabled is set and the screen is
	        // portrait.
	        if(PanelView.enabled&&ScreenManager.isPortrait()){
	        	this.refresh();
	        }
	    }

	    @Override
	    protected void onDetachedFromWindow() {
	        if (this.dataPanel != null)
	            this.dataPanel.setVisibility(GONE);
	        if(this.settingLayout!=null)
	        {
	        	this.settingLayout.setVisibility(View.GONE);
	        }
	        super.onDetachedFromWindow();
	        if (SubMenuResourceSymbolView.instance != null && this == SubMenuResourceSymbolView.instance)
	            SubMenuResourceSymbolView.instance = null;
	    }

	    @Override
	    protected void onFinishInflate() {
	        super.onFinishInflate();
	        inflater = LayoutInflater.from(getContext());
	        resourceToolbar = findViewById(R.id.resource_toolbar);
	        txtToolbar = findViewById(R.id.txt_toolbar);
	        refreshButton2 = findViewById(R.id.refresh_bnt2);

	        handwriteBlank = findViewById(R.id.handwrite_blank);
	        handwriteReturn = findViewById(R.id.handwrite_return);
	        handwriteDelete = findViewById(R.id.handwrite_delete);

	        // These four views are used without null checks, so the layout must contain
	        // refresh_bnt2, handwrite_blank, handwrite_return and handwrite_delete. All share
	        // clickListener, which tells them apart by identity.
	        refreshButton2.setOnClickListener(this.clickListener);

	        handwriteBlank.setOnClickListener(this.clickListener);
	        handwriteReturn.setOnClickListener(this.clickListener);
	        handwriteDelete.setOnClickListener(this.clickListener);

	        closeButton = findViewById(R.id.close);
	        if (closeButton != null) {
	            // Inside the floating panel content the close button starts hidden.
	            if (isInPanelContent())
	                closeButton.setVisibility(GONE);
	            closeButton.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View view) {
	                    if (isInPanelContent()) {
	                        RootView.refreshFloatPanel();
	                    } else {
	                        EditorPanel pageContainer = ScreenManager.getPageContainer();
	                        if (pageContainer != null) {
	                            pageContainer.getPanelController().hidePanel();
	                            if (SubMenuResourceSymbolView.this.callback != null){
	                            	
	                            }
	                        }
	                    }
	                }
	            });
	        }
	        moreButton = findViewById(R.id.more);
	        if(moreButton!=null){
	        	moreButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					    Intent intent =new Intent(SubMenuResourceSymbolView.this.getContext(), SymbolResourcesActivity.class);
						SubMenuResourceSymbolView.this.getContext().startActivity(intent);
					}
				});
	        }
	        dataPanel = (ResourcePanelSymbolView)findViewById(R.id.data);
	        this.settingLayout= (RelativeLayout)findViewById(R.id.sub_setting);
	        toolbarLeft=(LinearLayout)findViewById(R.id.sub_toolbar_left);
	        toolbarRight=(LinearLayout)findViewById(R.id.sub_toolbar_right);
	        this.refreshButton= findViewById(R.id.refresh_bnt);
	        this.settingButton=findViewById(R.id.settingBnt);
	        this.turnButton=findViewById(R.id.turn);
	        this.hturnButton=findViewById(R.id.hturn);
	        if (this.refreshButton != null)
	            this.refreshButton.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View view) {
	                    // Leaves text mode and keeps the stored callback.
	                    resetToResourceMode();
	                }
	            });
	        if(turnButton!=null){
	        	turnButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SelectedControlAction.runSelectedControl();
					}
				});
	        }
	        if(hturnButton!=null){
	        	hturnButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ControlEditAction.run();
					}
				});
	        }
	        if(this.settingButton!=null){
	        	settingButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Hides the data panel and toggles the settings layout. Nothing here shows
						// the data panel again; setMode does that on its next call.
						if(dataPanel.getVisibility()==VISIBLE){
							dataPanel.setVisibility(GONE);
						}
						if(settingLayout.getVisibility()!=View.VISIBLE){
							settingLayout.setVisibility(View.VISIBLE);
						}else{
							settingLayout.setVisibility(View.GONE);
						}
					}
				});
	        }
	        // Runs last because it needs inflater and dataPanel, both assigned above.
	        this.setupCat();
	    }
	    

		@Override
		public final void refresh() {
	    	// In floating panel content the close button and sub toolbar are hidden before the
	    	// mode reset. The reset can make the close button visible again when a callback is
	    	// stored or the screen is landscape.
	    	if(isInPanelContent()){
	            View btn = findViewById(R.id.close);
	            if (btn != null)
	                btn.setVisibility(View.GONE);
	            View subToolbar = findViewById(R.id.sub_toolbar);
	            if (subToolbar != null){
	            	subToolbar.setVisibility(GONE);
	            }
	    	}
	       this.resetToResourceMode();
	       if(ScreenManager.getPageLayout()!=null){
	        	boolean isPortrait=ScreenManager.isPortrait();
	        	// Unlike the shape menu, the scroll to 0 also happens in portrait when
	        	// PanelView.enabled is false.
	        	if(!isPortrait||!PanelView.enabled){
	        	EditorPanel pageContainer = ScreenManager.getPageContainer();
	    		if(pageContainer!=null){
	    			PanelContentView contentView=((PanelView) pageContainer.getPanelController()).getContentView();
	    			if(contentView!=null){
	    				contentView.scheduleScroll(0);
	    			}
	    		}
	        	}
	        }
		}
		public final void resetToResourceMode(){
			setMode(false, this.callback);
		}

		/**
		 * 
		 * @param mode 是否为文字模式
		 */
		public final void setMode(boolean mode,final PanelView.PanelCallback callback) {
			// The callback is stored first, so resetToResourceMode and the text-mode button reuse
			// it later. A missing toolbar is skipped, but settingLayout and dataPanel must exist.
			this.callback=callback;
			if(mode){
				if(resourceToolbar!=null){
		        	resourceToolbar.setVisibility(View.GONE);
		        }
		        if(txtToolbar!=null){
		        	txtToolbar.setVisibility(View.VISIBLE);
		        }
			}else{
				if(resourceToolbar!=null){
		        	resourceToolbar.setVisibility(View.VISIBLE);
		        }
		        if(txtToolbar!=null){
		        	txtToolbar.setVisibility(View.GONE);
		        }
			}
	        if(settingLayout.getVisibility()==View.VISIBLE){
	        	settingLayout.setVisibility(View.GONE);
	        }
	        boolean isPortrait=ScreenManager.isPortrait();
	        // The close button is visible when a callback is set or in landscape. In portrait with
	        // no callback it is hidden.
	        if ((callback!=null||!isPortrait)&&closeButton!=null){
	        	this.closeButton.setVisibility(View.VISIBLE);
	        }else if(closeButton!=null){
	        	this.closeButton.setVisibility(View.GONE);
	        }
	        if(dataPanel.getVisibility()!=View.VISIBLE){
	        	dataPanel.setVisibility(View.VISIBLE);
	        }
	        dataPanel.refreshPanel();
	        if(callback!=null){
		        // With a callback, the panel height is left alone. If select mode is on and the
		        // active word view is focused, its cursor is updated 100 ms later. The same
		        // conditions are checked again when the task runs, since focus or the active view
		        // may change in between.
		        if(EditState.isInSelectMode()&&TextCursorManager.getActiveWordView()!=null&&TextCursorManager.getActiveWordView().isFocused()){
		        	handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if(EditState.isInSelectMode()&&TextCursorManager.getActiveWordView()!=null&&TextCursorManager.getActiveWordView().isFocused()){
			        			TextCursorManager.getActiveWordView().updateCursor(-1);

							}
						}
						
					}, 100);
		        }
	        }else{
	        	/**
		         * 延迟设置数据面板高度
		         */
		        handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						boolean isPortrait = ScreenManager.isPortrait();
						EditorPanel pageContainer = ScreenManager.getPageContainer();
						if(pageContainer!=null){
							ViewGroup.LayoutParams layoutParams=dataPanel.getLayoutParams();
							if(layoutParams!=null){
					        	if(isPortrait){
					        		View toolbarView = pageContainer.getToolbarView();
					        		if(toolbarView!=null){
					        			int toolbarHeight= toolbarView.getMeasuredHeight();
					        			float resourceHeight =getContext().getResources().getDimension(R.dimen.toolbar_height);
					        			/**
					        			 * 竖屏下资源面板高度 = toolbar测量高度 - toolbar_height
					        			 */
					        			layoutParams.height=(int) (toolbarHeight-resourceHeight);
					        		}
					        	}else{
					        		layoutParams.height=(int)getContext().getResources().getDimension(R.dimen.data_height);
					        	}
					        	requestLayout();
							}
						}
					}
				}, 100);
	        }
		}

		/**
		 * Dispatches by comparing the clicked view with the fields. refreshButton2 switches to
		 * text mode with the current callback. The three handwrite buttons run the insert-space,
		 * insert-newline and clear-format text actions.
		 */
		private View.OnClickListener clickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            if (v == blankButton) {
	        		new TopMenu.TextRestoreAction().execute();
	            } else if (v == blankButton2) {
	        		new TopMenu.TextRestoreAction().execute();
	            } else if (v == refreshButton2) {
	                setMode(true, callback);
	            } else if (v == handwriteBlank) {
	            	new TextMenu.InsertSpaceAction().execute();
	            } else if (v == handwriteReturn) {
	            	new TextMenu.InsertNewlineAction().execute();
	            } else if (v == handwriteDelete) {
	            	new TextMenu.ClearFormatAction().execute();
	            }
	        }
	    };
	    
	    public  void setupCat(){

	        // A null or empty map leaves the tab group empty and the data panel's source
	        // untouched.
	        HashMap<String, SymbolCategory> subCatsByGroup = ThemeManager.getInstance().getStyleThemesByGroup();

	        // The count is one more than the group count; for example, 4 groups give 5. The result
	        // is applied as each radio's width only when it is positive.
	        int catCount = (subCatsByGroup == null ? 0 : subCatsByGroup.size()) + 1;
	        int columnWidth = PageScaleUtil.computeColumnCount(this.getContext(), catCount);

	        tabsGroup = (RadioGroup)findViewById(R.id.tabs);
	        // Clearing the group first makes repeated calls rebuild the tabs instead of appending
	        // to them.
	        tabsGroup.removeAllViews();

	        // Tab ids are resolved by name, starting at radio2 and following sorted order; for
	        // example, the third sorted category gets the id named radio4.
	        int catId = 2;
	        SymbolCategory firstCat = null;
	        if (subCatsByGroup != null && subCatsByGroup.size() > 0) {
	            ArrayList<SymbolCategory> subCatList = new ArrayList<SymbolCategory>();
	            for (String group : subCatsByGroup.keySet()) {
	                SymbolCategory subCat = subCatsByGroup.get(group);
	                subCatList.add(subCat);
	            }

	            // HashMap key order is undefined, so sorting by SortableItem2.comparator gives a
	            // stable tab order.
	            Collections.sort(subCatList, SortableItem2.comparator);

	            for (SymbolCategory subCat : subCatList) {
	                RadioButton radio = (RadioButton)inflater.inflate(R.layout.cat_radio_button2, null);
	                radio.setTag(subCat);
	                if (columnWidth > 0) {
	                    radio.setWidth(columnWidth);
	                }
	                radio.setText(subCat.getLocalizedName());
	                int radioViewId = TopMenu.getViewIdByName("radio" + catId);
	                radio.setId(radioViewId);

	                tabsGroup.addView(radio);
	                // The first sorted category is checked and becomes the initial source. On the
	                // first call no listener is installed yet, so the source is assigned directly
	                // to the field instead of through setSource.
	                if (firstCat == null) {
	                    firstCat = subCat;
	                    tabsGroup.check(radioViewId);
	                }

	                catId++;
	            }
	            dataPanel.source = firstCat;
	        }
	        tabsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(RadioGroup radioGroup, int i) {
	                // Passes the checked radio's tagged category to setSource. When the group is
	                // cleared the id is -1, no view is found, and nothing happens.
	                View v = tabsGroup.findViewById(i);
	                if (v != null && v instanceof RadioButton) {
	                    RadioButton radio = (RadioButton)v;
	                    SymbolCategory subCat = (SymbolCategory)radio.getTag();
	                    dataPanel.setSource(subCat);
	                }
	            }
	        });
	    }


}
