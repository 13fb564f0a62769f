/*
 * Home-screen widget provider that builds one RemoteViews per widget id and pushes it through
 * AppWidgetManager. updateWidgetListView is static, so other code can rebuild a widget's views
 * without a provider instance. It reads the grid/list mode from PrefManager and binds
 * SimpleWidgetAdapterService as the adapter of whichever collection is visible. It also wires taps
 * to MainActivity, to SettingsActivity and to broadcasts for SimpleWidgetGridItemClickReceiver.
 * The mode is read once for the adapter and again for the click template, so both target the same
 * collection only while the stored mode does not change between the two reads.
 */
package com.ixdanor;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.ixdanor.utility.PrefManager;

public class SimpleWidgetProvider extends AppWidgetProvider {

    /**
     * Runs when the first instance of this widget is placed; it only stores a flag through
     * PrefManager before the default handling.
     */
    @Override
    public void onEnabled(Context context) {
        //set first step of widget dialog for show
        PrefManager prefManager = new PrefManager(context);
        prefManager.setWidgetStepDialogIsShown();
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id in the batch gets freshly built views; an empty array updates nothing.
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            RemoteViews widget = updateWidgetListView(context, appWidgetIds[i]);
            appWidgetManager.updateAppWidget(appWidgetIds[i], widget);
        }
    }

    public static RemoteViews updateWidgetListView(Context context, int appWidgetId) {

        PrefManager prefManager = new PrefManager(context);

        //which layout to show on widget
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.simple_widgets);

        //Create Adapter for this appwidget id for chosen grid or list
        Intent svcIntent = new Intent(context, SimpleWidgetAdapterService.class);

        // Add the app widget ID to the intent extras.
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // Make the intent unique per widget id
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        //modes 0 and 2 show the grid, the others show the list
        if (prefManager.getGridListMode() == 0 || prefManager.getGridListMode() == 2) {
            // Grid branch: the adapter and empty view go to the grid and the list is hidden, so
            // only one collection is bound at a time; the else branch mirrors this for the list.
            rv.setRemoteAdapter(R.id.gridViewWidget, svcIntent);
            rv.setEmptyView(R.id.gridViewWidget, R.id.empty_view);
            rv.setViewVisibility(R.id.listViewWidget, View.GONE);
            rv.setViewVisibility(R.id.gridViewWidget, View.VISIBLE);
        } else {
            rv.setRemoteAdapter(R.id.listViewWidget, svcIntent);
            rv.setEmptyView(R.id.listViewWidget, R.id.empty_view);
            rv.setViewVisibility(R.id.listViewWidget, View.VISIBLE);
            rv.setViewVisibility(R.id.gridViewWidget, View.GONE);
        }

        //main activity in widget intent -> open app
        Intent intentMainActivity = new Intent(context, MainActivity.class);
        intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 is shared by both activity PendingIntents; they stay distinct because
        // their intents name different components.
        PendingIntent pendingIntentMainActivity = PendingIntent.getActivity(context, 0,
                intentMainActivity, 0);
        rv.setOnClickPendingIntent(R.id.layoutOpenMainActivity, pendingIntentMainActivity);


        //setting activity -> open settings activity
        Intent intentSetting = new Intent(context, SettingsActivity.class);
        intentSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntentSetting = PendingIntent.getActivity(context, 0,
                intentSetting, 0);
        rv.setOnClickPendingIntent(R.id.layoutBtnSettingWidget, pendingIntentSetting);


        //Plus Icon Add Item On Widget
        Intent addContactClick = new Intent(context, SimpleWidgetGridItemClickReceiver.class);
        addContactClick.setAction(SimpleWidgetGridItemClickReceiver.ACTION_CLICK_ADD_CONTACT);
        PendingIntent addContactHandler = PendingIntent.getBroadcast(context, 0, addContactClick, 0);
        rv.setOnClickPendingIntent(R.id.layoutBtnAddContactWidget, addContactHandler);
        // The empty view shares the add-contact broadcast, so tapping the placeholder shown for an
        // empty collection also adds a contact.
        rv.setOnClickPendingIntent(R.id.empty_view, addContactHandler);



        //handle for adapter
        Intent clickIntent = new Intent(context, SimpleWidgetGridItemClickReceiver.class);
        clickIntent.setAction(SimpleWidgetGridItemClickReceiver.ACTION_CLICK_GRID_ITEM);

        // Makes the PendingIntent unique
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // Items inside a RemoteViews collection cannot hold their own PendingIntents; this
        // template is combined with each item's fill-in intent, and the data URI set above keeps
        // it from matching another PendingIntent with the same action.
        final PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context,
                0, clickIntent, 0);
        if (prefManager.getGridListMode() == 0 || prefManager.getGridListMode() == 2) {
            rv.setPendingIntentTemplate(R.id.gridViewWidget, clickPendingIntentTemplate);
        } else {
            rv.setPendingIntentTemplate(R.id.listViewWidget, clickPendingIntentTemplate);
        }

        return rv;
    }
}
