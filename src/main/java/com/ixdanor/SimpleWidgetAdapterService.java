/*
 * Supplies the widget's collection with a SimpleWidgetGridProvider built from the application
 * context and the binding intent.
 */
package com.ixdanor;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class SimpleWidgetAdapterService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return(new SimpleWidgetGridProvider(getApplicationContext(), intent));
    }
}
