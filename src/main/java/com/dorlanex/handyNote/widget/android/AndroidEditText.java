/*
 * An EditText that also implements TextInput; each of its three constructors only passes the
 * context, attributes and default style on to EditText and adds no behaviour.
 */
package com.dorlanex.handyNote.widget.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.TextInput;

public class AndroidEditText
  extends EditText
  implements TextInput
{
  public AndroidEditText(Context context)
  {
    super(context);
  }
  
  public AndroidEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public AndroidEditText(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
}
