/*
 * A LinearLayout that maps content paths to content views and holds the group that hosts content.
 * Both constructors keep a LayoutInflater from the given context, and setContentContainer only
 * records the host group.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.util.HashMap;

import unnamed.StringUtils;

public class TabContainerView extends LinearLayout 
{
  LayoutInflater inflater;
  
  /**
   * Keyed by content path; a repeated path replaces the earlier view.
   */
  private final HashMap<String, View> contentViews = new HashMap<String, View>();
  public ViewGroup contentContainer;

	public TabContainerView(Context context) 
	{
		super(context);
		
		initInflater(context);
	}
	
	public TabContainerView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		initInflater(context);
		
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
	}
	
	private void initInflater(Context context)
	{
		inflater = LayoutInflater.from(context);
	}
	
	public void setContentView(String contentPath, View content)
	{
	  // Blank paths and the "web" path are never stored.
	  if(!StringUtils.isBlank(contentPath) && !"web".equals(contentPath)){
	    contentViews.put(contentPath, content);
	  }
	}
	
	public void setContentContainer(ViewGroup container)
	{
	  contentContainer = container;
	}
}
