/*
 * One catalog entry for a note widget, filled attribute by attribute by NoteletRegistry. Beyond
 * plain fields, it answers category membership, a localized display name and a preview URL.
 * createControl turns the definition into a control on the current page. If the class name is not
 * registered, it loads a combination layout from assets, scales it to the screen and places its
 * single model through a command on the default history. Otherwise it instantiates the model
 * directly, sizes and creates it, and then schedules contact or web follow-up UI. The parsed
 * combination layout is cached on the instance, and getSize reads it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.webview.HandyNoteWebModel;
import com.dorlanex.handyNote.widget.CombinationWidget.CombWidgetData;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel;
import com.dorlanex.handyNote.widget.contact.ContactModel;
import com.dorlanex.handyNote.widget.contact.ContactView;
import com.dorlanex.handyNote.widget.link.LinkModel;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

public final class WidgetDefinition extends ZOrderedItem {
    /**
     * 分类
     */
    public String category;

    /**
     * Split from category on ';' by the registry. A null array means the widget matches every
     * category.
     */
    public String[] categories;

    public String widgetId;

    public String name;
    
    public String description;
    
    public String resourceId;
    
    public String resourceType;
    
    public String settingId;
    
  //类的全路径名
    public String singleClassName;
    
    /**
     * Stored from the XML initClass attribute.
     */
    public String initClass;
    
    //组合figure
    private CombWidgetData combWidgetData;
    
    public int width;
    public int height;
    
    public boolean disabled = false;
    
    /**
     * When true and a context exists, getPreviewUrl points at preview.png in the resource folder
     * instead of the bundled asset image.
     */
    public boolean previewEnabled = false;
    
    public void setCategories(String[] categories) {
        this.categories = categories;
    }
    
    /**
     * An exact, case-sensitive match against any entry. For example, {"a","b"} matches "b" but not
     * "B" or a blank name.
     */
    public boolean matchesCategory(String theCategory) {
        if (categories == null || categories.length == 0) {
            return true;
        }
        if (StringUtils.isBlank(theCategory)) {
            return false;
        }
        for (String c : categories) {
            if (c.equals(theCategory)) {
                return true;
            }
        }

        return false;
    }

    public String getWidgetId() {
		return widgetId;
	}

	public void setWidgetId(String widgetId) {
		this.widgetId = widgetId;
	}

	/**
	 * Builds a string-resource key from the name, so "clock" becomes comb_widget_name_clock. It
	 * falls back to the raw name when there is no context or the lookup returns blank.
	 */
	public String getDisplayName() {
        String key = "comb_widget_name_" + name;
        Context context = ScreenManager.getContext();
        String result = null;
        if (context != null) {
            result = WidgetManager.getStringResource(context, key);
        }

        if (StringUtils.isBlank(result)) {
            result = this.name;
        }
        return result;
    }

    public void setName(String n) {
        this.name = n;
    }

    public void setSettingId(String keyId) {
        this.settingId = keyId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * The asset folder for combination layouts and previews, so category "x" gives
     * comb_widget/widget/x. A null category becomes the text "null".
     */
    private String getBasePath() {
    	return "comb_widget/widget/" + this.category;
    }

    
    /**
     * By default, builds the asset URL from the base path and name plus ".png". With
     * previewEnabled and a context, it instead returns preview.png inside the folder Paths gives
     * for the package and resourceId.
     */
    public String getPreviewUrl() {
        String assetsPath = "file:///android_asset";
        assetsPath += getBasePath() + "/" + name + ".png";
        
        if (previewEnabled && ScreenManager.getContext() != null) {
            String packageName = ScreenManager.getContext().getPackageName();
            assetsPath = Paths.getNotletPath_inner(packageName, this.resourceId) + "/preview.png";
        }

        return assetsPath;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSingleClassName(String singleClassName) {
        this.singleClassName = singleClassName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * The comparison ignores case, and a null resourceId gives false.
     */
    public boolean isContact() {
        return this.resourceId!=null && this.resourceId.equalsIgnoreCase("contact");
    }

	/**
	 * Returns the new control or null, and aborts with null when ScreenManager has no context.
	 * pi_x and pi_y are the requested placement on the page.
	 */
	public BSControl createControl(ViewContainer vc, int pi_x, int pi_y) {
        if(ScreenManager.getContext()==null){
            return null;
        }
		
		// Class names that are not registered, including blank ones, are treated as combination
		// widgets described by an asset layout XML.
		if (!WidgetCreatorRegistry.getInstance().isWidgetRegistered(this.singleClassName)) {
            // The layout is parsed and scaled only once per definition, because later calls reuse
            // combWidgetData, and getSize reads the same data.
            if(combWidgetData == null) {
                Context context = ScreenManager.getContext();
                if (combWidgetData == null && context != null) {
                    combWidgetData = new CombWidgetData();
                    new LayoutXmlHandler(combWidgetData).loadFromAssets(context, getBasePath() + "/" + this.name + ".xml");
                    //按当前屏幕尺寸缩放预设的组合组件
                    if (combWidgetData.width > 0 && combWidgetData.height > 0) {
                        int[] designSize = new int[] { combWidgetData.width, combWidgetData.height };
                        if (designSize[0] >= 100 && designSize[1] >= 100) {
                            int[] screen_width_height = ScreenManager.getScreenSize(context);
                            if (screen_width_height[0] != designSize[0] || screen_width_height[1] != designSize[1]) {
                                float scale_w = screen_width_height[0] * 1.0f / designSize[0] * 1.0f;
                                float scale_h = screen_width_height[1] * 1.0f / designSize[1] * 1.0f;
                                ControlUtils2.scaleControls(combWidgetData, scale_w, scale_h);
                            }
                        }
                    }
                }
            }
            
            // Only a layout with exactly one object is placed. An empty or multi-object layout
            // shows a toast and returns null.
            if (combWidgetData != null && combWidgetData.getObjectManager() != null
                    && combWidgetData.getObjectManager().size() == 1) {
                
                PageView container = ScreenManager.getPageView();
                
                // Coordinates are raised to minimums of 12 for x and 87 for y, so a request of (0,
                // 40) becomes (12, 87).
                if (pi_x == 0) {
                    pi_x = 12;
                }
                if (pi_y == 0) {
                    pi_y = 87;
                }
                int left = pi_x < 12 ? 12 : pi_x;
                if (pi_y < 87) {
                    pi_y = 87;
                }
                //组合中各对象的左上角位置
                int[] origin = combWidgetData.getObjectManager().getMinPosition();
                int top = container instanceof PageView && pi_y < 48 ? 48 : pi_y;
                
                PersistentObject baseModel = combWidgetData.getObjectManager().getObjects().get(0);
                
                if (baseModel instanceof CombinationWidgetModel) {
                    CombinationWidgetModel combine = (CombinationWidgetModel) baseModel;
                    // Copies this definition's setting key and resource id and type onto the
                    // model, and sets fixed size and rotation flags.
                    combine.fixed_wh = true;
                    combine.widget_set_key = this.settingId;
                    combine.widget_resource_id = this.resourceId;
                    combine.widget_resource_type = this.resourceType;
                    combine.allow_rotate = true;
                    
                    // The object keeps its offset from the layout's top-left corner. For example,
                    // combine.left 30 with origin x 10 and left 12 gives x 32.
                    int x = combine.left - origin[0] + left;
                    int y = top + (combine.top - origin[1]);
                    // Placement is handed to a ControlPlacer command pushed onto the default
                    // CommandHistory, and the model is returned at once.
                    ControlPlacer command = new ControlPlacer(container,
                    		combine, x, y);
                    CommandHistory.getDefault().push(command);
                    return (BSControl) baseModel;
                }else{
                    // A single object that is not a CombinationWidgetModel cannot be placed, so
                    // the user gets a toast and null comes back.
                    Toast.makeText(ScreenManager.getContext(),
                    		ScreenManager.getContext().getString(R.string.createCombWidget_errorData),
                    		Toast.LENGTH_SHORT).show();
                    return null;
                }
            } else {
                Toast.makeText(ScreenManager.getContext(),
                    ScreenManager.getContext().getString(R.string.createCombWidget_unData),
                    Toast.LENGTH_SHORT).show();

                return null;
            }
        }

        BSControl bsc = null;
        if(ScreenManager.getContext()==null){
            return null;
        }
        // Registered names take the direct path, where ViewObjectFactory builds the model and null
        // aborts.
        bsc = ViewObjectFactory.instanceModel(singleClassName);
		if (bsc == null) {
			return null;
		}
		// Only clock models receive the resource type and setting key, while every model receives
		// the resource id.
		if (bsc instanceof ClockModelInterface) {
			bsc.setProperty("widget_resource_type", this.resourceType);
			bsc.setProperty("widget_set_key", this.settingId);
		}

		bsc.setProperty("widget_resource_id", this.resourceId);
		int[] size = new int[] { bsc.getDefaultWidth(), bsc.getDefaultHeight() };

		// A zero or negative default width or height makes the product zero or less and aborts
		// with null.
		if (size[0] * size[1] <= 0) {
			return null;
		}
        
        // Link models start with a fixed link_path value.
        if(bsc instanceof LinkModel) {
        	LinkModel linkBSControl = (LinkModel)bsc;
        	//小工具链接初始化
        	linkBSControl.link_path = "c94eb7a3-82f2-441b-9d45-7a95159fa37d";
        }

        bsc.setProperty("width", Integer.valueOf(size[0]));
        bsc.setProperty("height", Integer.valueOf(size[1]));

		// The model is parented to the container from vc.layoutText() and positioned at the
		// unclamped pi_x and pi_y, then created through CreateObjectAction.
		bsc.setParent((Container) vc.layoutText());
        
        bsc.setProperty("left", Integer.valueOf(pi_x));
        bsc.setProperty("top", Integer.valueOf(pi_y));
		new CreateObjectAction(vc, bsc).execute();
		
		// For contacts, after 50 ms the view becomes the only selection and is stored as
		// ContactPicker's pending view. The contact editor opens only if the package from
		// PackageResolver is installed.
		if (bsc instanceof ContactModel) {
            final SelectableView defaultView = bsc.getDefaultView();
            if (defaultView != null && defaultView instanceof ContactView) {
                // View.getHandler is null while the view is detached, in which case the follow-up
                // is skipped.
                final Handler handler = ((View)defaultView).getHandler();
                if (handler != null) {
                    handler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            if (SelectionManager.getInstance().hasSelection()) {
                                SelectionManager.getInstance().clearSelectionSilently();
                            }
                            SelectionManager.getInstance().select(defaultView, false);
                            ContactPicker.pendingContactView = (ContactView)defaultView;
                            String packageName = PackageResolver.buildAppPackage("pim");
                            PackageInfo packageInfo = null;
                            try {
                                packageInfo = defaultView.getContext().getPackageManager().getPackageInfo(
                                        packageName, 0);
                            } catch (NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (packageInfo != null) {
                                Activity activity = (Activity)defaultView.getContext();
                                ContactPicker.launchContactEditor(activity);
                            }
                        }}, 50);
                }
            }
		} else if (bsc instanceof HandyNoteWebModel) {
            // For web models, after 500 ms the selection is reset to this view and the URL input
            // is shown.
            final SelectableView defaultView = bsc.getDefaultView();
            if (defaultView != null) {
                final Handler handler = ((View)defaultView).getHandler();
                if (handler != null) {
                    handler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            SelectionManager.getInstance().clearSelection();
                            SelectionManager.getInstance().selectDefault(defaultView);
                            WebViewMenu.showUrlInput();
                        }}, 500);
                }
            }
		}
		
		return bsc;
	}

    /**
     * Returns 160×120 until createControl has loaded combination data whose first object is a
     * CombinationWidgetModel. After that it returns that model's width and height, already scaled
     * if scaling ran.
     */
    public int[] getSize() {
        int[] size = new int[] { 160, 120 };

        if (this.combWidgetData != null && this.combWidgetData.getObjectManager() != null
                && this.combWidgetData.getObjectManager().size() > 0) {
            PersistentObject baseModel = this.combWidgetData.getObjectManager().getObjects()
                    .get(0);
            if (baseModel != null && baseModel instanceof CombinationWidgetModel) {
                CombinationWidgetModel combine = (CombinationWidgetModel) baseModel;

                size[0] = combine.width;
                size[1] = combine.height;
            }
        }
        return size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInitClass(String initClass) {
        this.initClass = initClass;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

}
