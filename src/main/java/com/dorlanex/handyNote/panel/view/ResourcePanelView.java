/*
 * Base for the resource panels: it holds a TaskQueue per instance and a handler that turns load
 * results into calls to the overridable hooks, which do nothing here.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ScreenManager;
import unnamed.TaskQueue;

public class ResourcePanelView extends RelativeLayout
{
    public TaskQueue taskQueue;
    /**
     * Message 0 calls setResource and 1 calls rebuildAdapter, after the progress indicator is set
     * to 8, which is View.GONE; other codes only hide it, and nothing runs without a page layout.
     */
    public final Handler handler = new Handler()
    {

        public final void handleMessage(Message message)
        {
            if(ScreenManager.getPageLayout() == null)
            {
                return;
            } else
            {
                int i = message.what;
                ScreenManager.getPageContainer().setProgressVisibility(8);
                if(i == 0)
                {
                    setResource();
                    return;
                }
                if(i == 1)
                {
                    rebuildAdapter();
                    return;
                }
            }
        }
    };

    public ResourcePanelView(Context context)
    {
        super(context);
        taskQueue = new TaskQueue();
    }

    public ResourcePanelView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        taskQueue = new TaskQueue();
    }

    public ResourcePanelView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        taskQueue = new TaskQueue();
    }

    /**
     * Divides the first value of the screen size array by the argument plus 8: for 800 and 2, 800
     * / 10 = 80. An argument of -8 divides by zero.
     */
    public final int computeColumnWidth(int i)
    {
        int ai[] = ScreenManager.getScreenSize(getContext());
        return ai[0] / (i + 8);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    public void onGridConfigChanged()
    {
    }

    public void rebuildAdapter()
    {
    }

    public void reloadAll()
    {
    }

    public void reloadPanel()
    {
    }

    public void refreshPanel()
    {
        reloadPanel();
    }

    public void setResource()
    {
    }
}
