/*
 * Hosts the shape sub-menu. After inflation it looks up its child views and wires the close
 * button, the effect checkbox, one width button per entry in PenWidths.widths, and the fill and
 * stroke color areas. Checkbox and width changes reach the shape from
 * ShapeMenuProvider.getShapeView() as PropertyUndoCommands pushed onto the default CommandHistory;
 * the color areas run ShapeMenuProvider actions. refresh and refreshLayout close the settings
 * layout, show and refresh the data panel, and size it for the orientation 100 ms later.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.panel.view.freedraw.Public_BrushWidthView;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeView;

import unnamed.CommandHistory;
import unnamed.EditorPanel;
import unnamed.PenWidths;
import unnamed.PropertyUndoCommand;
import unnamed.Refreshable;
import unnamed.ScreenManager;
import unnamed.ShapeMenuProvider;
import unnamed.R;

public class SubMenuResourceShapeView extends LinearLayout implements Refreshable{
	 /**
	  * Set by each constructor and on attach. It is cleared on detach only while it still refers
	  * to the detaching view, so an older view never clears a newer one.
	  */
	 public static SubMenuResourceShapeView instance;
	    View tabsContainer;
	    LinearLayout toolbarLeft;
	    LinearLayout toolbarRight;
	    View background;
	    View frame;
	    CheckBox effectCheckBox;
	    ResourcePanelView dataPanel;
	    RelativeLayout settingLayout;
	    /**
	     * The Handler binds to the looper of the thread that builds the view; refreshLayout posts
	     * its delayed height update through it.
	     */
	    Handler handler = new Handler();

	    public SubMenuResourceShapeView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        instance = this;
	    }

	    public SubMenuResourceShapeView(Context context) {
	        super(context);
	        instance = this;
	    }

	    @Override
	    protected void onAttachedToWindow() {
	        instance = this;
	        super.onAttachedToWindow();
	        // effectCheckBox is only assigned in onFinishInflate. The checkbox copies paint_effect
	        // from the current shape's mode only when both a shape and its mode exist.
	        if(this.effectCheckBox!=null){
	        	 IdentifiableShapeView view = ShapeMenuProvider.getShapeView();
	        	 if(view!=null&&view.getMode()!=null){
	        		 effectCheckBox.setChecked(view.getMode().paint_effect);
	        	 }
	        }
	        // Attaching runs refresh only in portrait.
	        if(ScreenManager.isPortrait()){
	        	this.refresh();
	        }
	    }

	    @Override
	    protected void onDetachedFromWindow() {
	        // Both panels are hidden on detach, so refreshLayout has to make the data panel
	        // visible again on the next show.
	        if (this.dataPanel != null){
	        	this.dataPanel.setVisibility(GONE);
	        }
	        if(this.settingLayout!=null){
	        	this.settingLayout.setVisibility(View.GONE);
	        }
	        super.onDetachedFromWindow();
	        if (SubMenuResourceShapeView.instance != null && this == SubMenuResourceShapeView.instance)
	            SubMenuResourceShapeView.instance = null;
	    }

	    @Override
	    protected void onFinishInflate() {
	        super.onFinishInflate();
	        // refreshLayout dereferences dataPanel and settingLayout without null checks, so the
	        // layout must contain R.id.data and R.id.sub_setting.
	        this.dataPanel = (ResourcePanelView)findViewById(R.id.data);
	        this.tabsContainer= findViewById(R.id.tabs_container);
	        this.settingLayout= (RelativeLayout)findViewById(R.id.sub_setting);
	        this.toolbarLeft=(LinearLayout)findViewById(R.id.sub_toolbar_left);
	        this.toolbarRight=(LinearLayout)findViewById(R.id.sub_toolbar_right);
	        this.background=findViewById(R.id.background);
	        this.frame=findViewById(R.id.frame);
	        View btn = findViewById(R.id.close);
	        if (btn != null)
	            btn.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View view) {
	                    EditorPanel pageContainer = ScreenManager.getPageContainer();
	                    if (pageContainer != null) {
	                        pageContainer.getPanelController().hidePanel();
	                    }
	                }
	            });
	        this.effectCheckBox=(CheckBox)findViewById(R.id.effect);
	        if(this.effectCheckBox!=null){
	        	effectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						 IdentifiableShapeView view = ShapeMenuProvider.getShapeView();
						if(view!=null){
				        	  // The new value goes into an undoable command on the shape's mode,
				        	  // keyed by the property name paint_effect, so it joins the default
				        	  // undo history; with no current shape the tap changes nothing.
				        	  PropertyUndoCommand puc = new PropertyUndoCommand(view, view.getMode(), "paint_effect", isChecked);
				        	  CommandHistory.getDefault().push(puc);
				          }
					}
				});
	        }
	        if(this.toolbarLeft!=null){
	        	// Adds one width button per array entry, in array order; a null array adds none.
	        	// Each button is sized from its own width and height fields and shares
	        	// brushClickListener.
	        	int[] ws	= PenWidths.widths;
	        	 if (ws != null)
	                 for (int i = 0; i < ws.length; ++ i)
	                 {
	                	 Public_BrushWidthView  selectBrushView	=new Public_BrushWidthView(this.getContext(),ws[i]);
	                     selectBrushView.setLayoutParams(new LinearLayout.LayoutParams(selectBrushView.width, selectBrushView.height));
	                     this.toolbarLeft.addView(selectBrushView);
	                     selectBrushView.setOnClickListener(this.brushClickListener);
	                     selectBrushView.setBackgroundResource(R.drawable.brush_bg_selector);
	                 }
	        }
	        if(this.background!=null){
	        	background.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new ShapeMenuProvider.FillColorAction().execute();
					}
				});
	        }
	        if(this.frame!=null){
	        	frame.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new ShapeMenuProvider.StrokeColorAction().execute();
					}
				});
	        }
	    }

	    /**
	     * Applies the tapped button's stroke width, cast to int, to paint_strokeWidth of the
	     * current shape's mode as an undoable command. Clicks from other view types, or with no
	     * current shape, do nothing.
	     */
	    OnClickListener brushClickListener = new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            if (v instanceof Public_BrushWidthView) {
	                Public_BrushWidthView brushView = (Public_BrushWidthView) v;
	                IdentifiableShapeView curShapeView = ShapeMenuProvider.getShapeView();
	                if(curShapeView!=null){
	                	PropertyUndoCommand  puc =new PropertyUndoCommand(curShapeView, curShapeView.getMode(), "paint_strokeWidth", (int)brushView.getStrokeWidth());
	                	CommandHistory.getDefault().push(puc);
	                }
	            }
	        }
	    };

		@Override
		public final void refresh() {
			// Relayout comes first. Then, only when a page layout exists and the screen is
			// landscape, the panel content is asked to scroll to 0. The cast requires the panel
			// controller to be a PanelView.
			this.refreshLayout();
			if(ScreenManager.getPageLayout()!=null){
	        	boolean isPortrait=ScreenManager.isPortrait();
		        	if(!isPortrait){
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
		public final void refreshLayout() {
			// Closing the settings layout on every refresh returns the menu to its data panel.
			if(settingLayout.getVisibility()==View.VISIBLE){
	        	settingLayout.setVisibility(View.GONE);
	        }
			boolean isPortrait=ScreenManager.isPortrait();
	        /**
	         *竖屏下，不显示分组标签
	         */
	        if(isPortrait){
	        	if (tabsContainer != null) {  
		        	tabsContainer.setVisibility(GONE); 
	        	}  
	        }else{
	        	if (tabsContainer != null) {  
		        	tabsContainer.setVisibility(VISIBLE); 
	        	}
	        }
	        if(dataPanel.getVisibility()!=View.VISIBLE){
	        	dataPanel.setVisibility(View.VISIBLE);
	        }
	        dataPanel.refreshPanel();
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
				        	// In portrait, for example, a 600 px measured toolbar and a 96 px
				        	// toolbar_height give a 504 px panel. Landscape uses data_height.
				        	// Nothing changes without a page container or layout params, nor in
				        	// portrait without a toolbar view.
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
				        	// The params object is changed in place, so requestLayout is what
				        	// makes the new height take effect.
				        	requestLayout();
						}
					}
				}
			}, 100);
	        
		}

}
