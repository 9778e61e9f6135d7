/*
 * Hosts one web-app control on a note canvas. The RelativeLayout reacts to control events, builds
 * a HandyNoteWebAppView inside itself when the control is created, and overlays a slide-out
 * toolbar for selecting, navigating, reloading and full-screen display. setControl supplies the
 * BSControl for position and size, and the create event casts it to HandyNoteWebAppModel, so
 * setControl must run before that event and before the first measure. The web view is registered
 * with NotletManager when built and unregistered on removal. The container is also its own
 * selection listener and hides the toolbar when a drag starts.
 */
package com.dorlanex.handyNote.webapp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.ControlEvent;
import unnamed.ControlUtils;
import unnamed.NotletManager;
import unnamed.Releasable;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.R;

public class HandyNoteWebAppContainer extends RelativeLayout implements SelectableView,SelectableView.ViewEventListener,Releasable{
    public BSControl control=null;
    private HandyNoteWebAppModel model;
    private WidgetSelectedTipView selectedTipView;
    public SelectableView.ViewEventListener selectedListener;
    private BaseViewListener touchListener;
    public ViewContainer parentContainer;
    /**上下文**/
    private Context context;
    private ImageButton controlButton;
    public HandyNoteWebAppView webView;	
   
    LayoutInflater inflater;
	RelativeLayout toolbarLayout;
	
    View toolbar;
    View selectButton;
    View backButton;
    View nextButton;
    View refreshButton;
    View fullButton;
    /**
     * Dispatches toolbar clicks by view id, so each button's id must match one of the branches or
     * the click does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int btnId = v.getId();            
            if(btnId==R.id.button_select){
                SelectionManager.getInstance().clearSelection();
                SelectionManager.getInstance().selectDefault(HandyNoteWebAppContainer.this);
            }else if(btnId==R.id.button_webview_back){
            	goBack();
            }else if(btnId==R.id.button_webview_next){
            	goForward();
            }else if(btnId==R.id.button_webview_refresh){
            	reload();            	
            }else if(btnId==R.id.button_webview_control){        	
            	// Toggles the toolbar. When it is VISIBLE it slides out with right_out and the
            	// icon becomes menu_show; when it is INVISIBLE or still in its initial GONE state
            	// it slides in with right_in and the icon becomes menu_hide.
            	if(toolbar.getVisibility()==View.VISIBLE){
            		 	Animation anim = AnimationUtils.loadAnimation(context, R.anim.right_out);            		 	
            			toolbar.setAnimation(anim);
            		 	toolbar.setVisibility(View.INVISIBLE);
            		 	controlButton.setImageResource(R.drawable.menu_show);
            	 }else{
            		 Animation anim = AnimationUtils.loadAnimation(context, R.anim.right_in);            		 	
 					toolbar.setAnimation(anim);
 					toolbar.setVisibility(View.VISIBLE);
 					controlButton.setImageResource(R.drawable.menu_hide);
            	 }
			}else if(btnId==R.id.button_webview_full){
				// reload builds the web view if none exists yet; full screen is only entered once
				// a web view is present.
				if(webView==null){
					reload();
				}
				if(webView!=null){
    				NotletManager.setActiveView(webView);
    				showFullScreen();			
				}
            }
        }
    };	
    public HandyNoteWebAppContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public HandyNoteWebAppContainer(Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
        this.context=context;
        init();
    }

    public HandyNoteWebAppContainer(Context c) {
            super(c); 
            this.context=c;
            init();
    }
    
    /**
     * Shared by every constructor. It prepares the inflater that createWebView and the toolbar
     * need later, installs the touch listener, and makes this container its own event listener, so
     * getViewEventListener returns this until it is replaced.
     */
    private void init(){ 
    	inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
    	touchListener = new BaseViewListener();
        this.setOnTouchListener(touchListener);
        this.setSelectedListener(this);
    		
    }
    
	/**
	 * Applies a control event by kind: 1 moves, 5 resizes, 0 builds the layout, web view and
	 * toolbar, and 2 removes the view. A null payload and any other kind are ignored.
	 */
	@Override
	public final void onChange(ControlEvent.EventPayload e) {
    	if(e==null){
    		return;
    	}
    	switch (e.kind) {
    	case 1: // 位置变化
            applyMove(e);
            break;
    	case 5: // 大小变化
    		int oriLeft=control.left;
    		int oriTop=control.top;
    		int oriWidth=control.width;
    		int oriHeight=control.height;
			ResizeHandler.resizeView(this);
			break;
    	case 0: // 创建
    		try {
    			// Nothing is built until setContainer has supplied a parent; without one the
    			// create event has no effect.
    			if(parentContainer!=null){
    				// Existing layout params are reused if present, otherwise new ones are sized
    				// from the control. In both cases the margins place the view at the control's
    				// left and top.
    				RelativeLayout.LayoutParams params=(LayoutParams) this.getLayoutParams();
    				if(params==null){
    					params=new RelativeLayout.LayoutParams(control.width,control.height);
    				}
    				params.leftMargin=control.left;
    				params.topMargin=control.top;
    				
    				this.parentContainer.addItemWithLayout(this, params);    				
    	    		// From here on the control is treated as a HandyNoteWebAppModel; any other
    	    		// BSControl type throws ClassCastException, which the catch below logs.
    	    		model=(HandyNoteWebAppModel)control;
    	    		    	    		
    	    		createWebView();
    	    		String url = getStartUrl();
    	    		if(url != null){
    	    			// The bundled phonegap_plugin resource text is loaded ahead of the start
    	    			// URL. Both loads happen only when getStartUrl returns a URL, which needs
    	    			// a control with a widget_resource_id.
    	    			webView.loadUrl(NotletManager.readResourceText(this.getContext(), R.raw.phonegap_plugin));   
    	    			webView.loadUrl(url);
    	    		}
    	    		// The toolbar layout is added after the web view, so it draws above it, and it
    	    		// is centred vertically.
    	    		toolbarLayout = (RelativeLayout) inflater.inflate(R.layout.webview_button_layout, null);
    	    		LayoutParams lp =new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	    		lp.addRule(RelativeLayout.CENTER_VERTICAL);	    		
    	    		this.addView(toolbarLayout, lp);
    	    		controlButton =  (ImageButton) toolbarLayout.findViewById(R.id.button_webview_control);
    	    		toolbar = toolbarLayout.findViewById(R.id.webview_toolbar);
    	    		// The toolbar starts GONE; only the control button can reveal it.
    	    		toolbar.setVisibility(View.GONE);
    	    		controlButton.setOnClickListener(clickListener);
    	    		
    	    		selectButton = toolbar.findViewById(R.id.button_select);	     			
	     			selectButton.setOnClickListener(clickListener);   
	     			backButton = toolbar.findViewById(R.id.button_webview_back);
	     			// Back and next start out disabled and hidden, and refresh starts out hidden,
	     			// leaving select and full screen as the visible toolbar actions.
	     			backButton.setEnabled(false);
	     			backButton.setOnClickListener(clickListener);	
	     			backButton.setVisibility(View.GONE);
	     			
	     			nextButton = toolbar.findViewById(R.id.button_webview_next);
	     			nextButton.setEnabled(false);
	     			nextButton.setOnClickListener(clickListener);
	     			nextButton.setVisibility(View.GONE);
	     			
	     			fullButton = toolbar.findViewById(R.id.button_webview_full);
	     			fullButton.setOnClickListener(clickListener);		     			
	     			
	     			refreshButton = toolbar.findViewById(R.id.button_webview_refresh);	     			
	     			refreshButton.setOnClickListener(clickListener);			     			
	     			refreshButton.setVisibility(View.GONE);
    			}
    		}catch (Exception ex) {
    			// A failure anywhere in creation is printed and logged, and the container keeps
    			// whatever was already added.
    			ex.printStackTrace();
    			Log.i("Exception ", ex.toString());
    		}
			break;   	
    	case 2: // 移除
    		// Unregisters the web view from NotletManager before the container itself is detached.
    		NotletManager.getInstance().removeView(webView);
    		ControlUtils.detachView(this);
    		break; 		
    	default:
    		break;
    	}    
    }
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    }
    
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
    
	/**
	 * Returns the model's index URL for this app's package name, or null when no control is set.
	 * As a side effect it seeds web_curr_url from web_url whenever the current URL is blank.
	 */
	private String getStartUrl(){
		HandyNoteWebAppModel model = (HandyNoteWebAppModel) control;
		if(model == null){
			return null;
		}
		String pkgname = this.getContext().getPackageName();
		String url = null;
		
		if(StringUtils.isBlank(model.web_curr_url)){
			model.web_curr_url = model.web_url;
		}
		url = model.getIndexUrl(pkgname);
		return url;
		
	}
	
    /**
     * Loads the start URL again, creating the web view first if needed, and ignores load failures
     * after printing them. It then raises the web view and afterwards the toolbar, so the toolbar
     * stays on top.
     */
    public final void reload(){
    	if(webView==null) {
    		createWebView();
    	}
    	String url = getStartUrl();
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	webView.bringToFront(); //要将webView放在最上面
		if(toolbarLayout!=null){
			toolbarLayout.bringToFront();
			}
    }
    
    private void createWebView(){
    	// Each call inflates and adds a new web view. It is linked back to this container so its
    	// getModel can read the control, fills this layout, and is registered with NotletManager.
    	webView = (HandyNoteWebAppView) inflater.inflate(R.layout.browser_webapp, null);
		webView.setContainer(this);		
		try {
			LayoutParams lp2= new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 
				    LayoutParams.FILL_PARENT);
			this.addView(webView, lp2);
		} catch (Exception e) {
			Log.i("Exception ", e.toString());
		}
		NotletManager.getInstance().addView(webView);
    }
    
    public final void goForward(){
    	// Navigation is skipped unless the web view exists, is VISIBLE and has history in that
    	// direction.
    	if(webView!=null && isViewVisible(webView) && webView.canGoForward()){
            webView.goForward();            
	    }
    }
    
    private static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
    public final void goBack(){
    	if(webView!=null && isViewVisible(webView) && webView.canGoBack()){
            webView.goBack();            
	    }
    }    
    /**
     * Needs a web view that currently has a parent. The view is moved into an untitled full-screen
     * dialog owned by the current activity. On dismiss it is taken out of the dialog and
     * reinserted at its recorded child index, which keeps its position relative to the toolbar.
     */
    public final void showFullScreen(){
         ViewGroup parent = ((ViewGroup) webView.getParent());
         final int index= parent.indexOfChild(webView);
         parent.removeView(webView);

         final Dialog dialog = new Dialog(ScreenManager.getActivity(),
               android.R.style.Theme);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setOwnerActivity(ScreenManager.getActivity());
         dialog.setContentView(webView, new RelativeLayout.LayoutParams(
               LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		 dialog.show();
		 dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				((ViewGroup) webView .getParent()).removeView(webView);
				parent.addView(webView, index);				
				
			}
		});
    }
    /**
     * Turns a move event into a delta. newValue is read as a map whose Integer "left" and "top"
     * entries are absolute positions, compared against the current getLeft and getTop. For
     * example, at left 100 a new left of 140 gives dx 40. A missing key leaves that axis at 0, a
     * non-map value gives no move, and MoveHandler runs only for a non-zero delta.
     */
    @SuppressWarnings("unchecked")
	private void applyMove(ControlEvent.EventPayload e) {
    	Object oldValue = e.oldValue;
    	Object newValue = e.newValue;
    	
    	int dx = 0;
    	int dy = 0;
    	
    	int left = getLeft();
    	int top = getTop();
    	
    	if (newValue instanceof Map) {
    		Map<String, Object> m = (Map<String, Object>) newValue;

    		for (Object k : m.keySet().toArray()) {
    			String propName = (String) k;
    			Object v = m.get(propName);

    			if (propName.equals("left")) {
					dx = ((Integer) v).intValue() - left;
    			}
    			if (propName.equals("top")) {
					dy = ((Integer) v).intValue() - top;
    			}
    		}
    	}
    	if(dx!=0 || dy!=0){
    		MoveHandler.moveView(this, dx, dy);
    	}

    }
	@Override
	public void setControl(BSControl control) {
		this.control=control;
		
	}
	public void setContext(Context context) {		
		
	}
	@Override
	public final ViewContainer initPaint() {
		
		return parentContainer;
	}
	@Override
	public void setContainer(ViewContainer viewContainer) {
		this.parentContainer=viewContainer;
		
	}
	@Override
	public final BSControl layoutText() {
		
		return this.control;
	}
	/**
	 * Hit test in screen coordinates against the visible global rectangle, edges included; control
	 * must be set because its id is logged.
	 */
	@Override
	public final boolean containsPoint(int x, int y) {

            Rect r=new Rect();
            this.getGlobalVisibleRect(r);
            boolean hit = ( x>=r.left && x<=r.right && y>=r.top && y<=r.bottom );
            Log.i(getClass().getName()+" hitTest", control.id+";"+this.getParent()+"="+hit);
            return hit;
        
	}
	public final HandyNoteWebAppModel getControlModel() {
        return (HandyNoteWebAppModel)control;
    }
 

	@Override
	public final int computeOffset(int w, int h) {
		
		return 0;
	}
	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		
		return this.selectedTipView;
	}
	@Override
	public void setSelectedTipView(WidgetSelectedTipView selectedTipView) {
		this.selectedTipView=selectedTipView;
		
	}
	/**
	 * Uses the background drawable's bounds, so a background must be set.
	 */
	@Override
	public final Rect getBounds() {
		
		return getBackground().getBounds();
	}
	
	/**
	 * If super.clone throws CloneNotSupportedException, the message is printed and null is
	 * returned.
	 */
	@Override
	public Object clone(){
		Object bro=null;
	    try{
	        bro=super.clone();
	    }
	    catch(CloneNotSupportedException e){
	        System.out.println(e.toString());
	    }
	    return bro;
	}
	/**
	 * Children are measured with the incoming specs, but this view's own size always comes from
	 * the control's stored width and height, so control must be set before the first layout pass.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(control.width, control.height);//使用控件保存的宽高
	}
	public void setSelectedListener(SelectableView.ViewEventListener l) {
		this.selectedListener=l;
		
	}
	@Override
	public final SelectableView.ViewEventListener getViewEventListener() {
		
		return this.selectedListener;
	}
	@Override
	public final void release() {
		
		
	}
	/**
	 * A drag start hides the toolbar and returns true; the other drag and selection callbacks here
	 * return false.
	 */
	@Override
	public final boolean onDragStart(SelectableView view) {
		if(toolbar!=null){
			toolbar.setVisibility(View.GONE);
		}

		return true;
	}
	@Override
	public final boolean onDragEnd(SelectableView view) {
		
		return false;
	}
	@Override
	public final boolean onSelected() {
		
		return false;
	}
	@Override
	public final boolean onDragMove(SelectableView view) {
		
		return false;
	}

}
