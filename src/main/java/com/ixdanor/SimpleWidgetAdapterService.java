package com.ixdanor;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Supplies the factory for the widget collection. The factory reads the widget id from the same
 * intent itself.
 */
public class SimpleWidgetAdapterService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
         int appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        return(new SimpleWidgetGridProvider(getApplicationContext(), intent));
    }
}
