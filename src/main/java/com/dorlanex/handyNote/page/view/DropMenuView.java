/*
 * A LinearLayout subclass with only code and XML constructors, adding no behaviour of its own.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DropMenuView extends LinearLayout {

     public DropMenuView(Context context)
     {
          super(context);
     }
     public DropMenuView(Context context, AttributeSet attrs)
     {
          super(context, attrs);
     }
}
