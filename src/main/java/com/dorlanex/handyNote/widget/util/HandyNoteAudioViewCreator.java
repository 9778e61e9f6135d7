/*
 * Inflates the audio_view layout without a parent, casts its root to HandyNoteAudioView, then sets
 * the container and registers the control via ControlUtils.addControl; null arguments give null.
 * The container's context is cast to Activity to reach its LayoutInflater, so it must be one.
 */
package com.dorlanex.handyNote.widget.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.HandyNoteAudioView;

import unnamed.SelectableView;
import unnamed.ControlUtils;
import unnamed.ViewContainer;
import unnamed.R;

public class HandyNoteAudioViewCreator
  implements IViewCreator
{
  public SelectableView create(ViewContainer container, BSControl control)
  {
    SelectableView newView = null;

    if ((container == null) || (control == null)) return newView;

    Context context = container.getContext();

    LayoutInflater factory = ((Activity)context).getLayoutInflater();

    newView = (HandyNoteAudioView)factory.inflate(R.layout.audio_view, null);

    newView.setContainer(container);
    ControlUtils.addControl(container, control, newView);
    return newView;
  }
}
