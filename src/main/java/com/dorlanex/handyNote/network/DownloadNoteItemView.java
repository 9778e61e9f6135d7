/*
 * A list row that shows one downloadable note's title and date and passes taps on its download
 * control to the hosting activity. setInfo looks up the child views each time it runs, fills them
 * in and attaches the shared click listener. The listener reads the item from this view's tag, not
 * from the noteInfo field, so callers must also tag the view with the item for a tap to do
 * anything.
 */
package com.dorlanex.handyNote.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import unnamed.DateTextFormatter;
import unnamed.R;

public class DownloadNoteItemView extends RelativeLayout {

    public DownloadNoteItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public DownloadNoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadNoteItemView(Context context) {
        super(context);
    }

    public void setInfo(HandyNoteNetworkActivity.DownloadItemInfo info) {
        noteInfo = info;
        titleView = (TextView) findViewById(R.id.title);
        dateView = (TextView) findViewById(R.id.date);
        if (null != titleView) {
            titleView.setText(info.title);
        }
        if (null != dateView) {
            // Falls back to the raw date text if it cannot be parsed.
            String date = info.date;
            try{
                // The Date(String) constructor throws on text it cannot recognise, so an
                // unparseable date skips the formatting step.
                long dateTime = new Date(info.date).getTime();
                date = DateTextFormatter.formatRelativeDate(getContext(),
                        dateTime, true);
            }catch(Exception e){
                
            }
            dateView.setText(date);
        }

        downloadView = findViewById(R.id.download);
        if (null != downloadView) {
            downloadView.setOnClickListener(downloadClickListener);
        }
    }

    OnClickListener downloadClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            // Only a view whose context is the network activity itself reacts; any other context,
            // such as a wrapper around it, makes the tap do nothing.
            if (context instanceof HandyNoteNetworkActivity) {
                HandyNoteNetworkActivity activity = (HandyNoteNetworkActivity) context;
                // getTag here is the enclosing row view's tag, since the listener has none of its
                // own.
                HandyNoteNetworkActivity.DownloadItemInfo info = (HandyNoteNetworkActivity.DownloadItemInfo) getTag();
                if (null != info) {
                    activity.downloadNote(info.url);
                }
            }
        }
    };

    TextView titleView;
    TextView dateView;
    View downloadView;
    HandyNoteNetworkActivity.DownloadItemInfo noteInfo;
}
