/*
 * App widget host with host id 256 whose created views are all HandyNoteAppWidgetView instances,
 * whatever the widget id and provider info.
 */
package unnamed;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.dorlanex.handyNote.appWidget.HandyNoteAppWidgetView;

/**
 * 微件管理类
 * 
 */
public final class WidgetHost extends AppWidgetHost {

    public WidgetHost(Context context) {
        super(context, 256);
    }

    protected final AppWidgetHostView onCreateView(Context context, int appWidgetId,
            AppWidgetProviderInfo appWidget) {
        return new HandyNoteAppWidgetView(context);
    }
}
