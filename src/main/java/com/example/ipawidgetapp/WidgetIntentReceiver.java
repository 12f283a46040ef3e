/*
 * Handles the refresh broadcast sent by the widget's refresh button. It rebinds the list to
 * WidgetService, asks every widget instance to reload its list data, and pushes the layout again
 * with all button actions attached.
 */
package com.example.ipawidgetapp;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;
import android.widget.RemoteViews;

public class WidgetIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgetproviderlayout);

        Intent listviewIntent = new Intent(context, WidgetService.class);


        // Any other action is only logged; the views pushed at the end then carry the click
        // actions but no list adapter.
        if (intent.getAction().equals("intent_action.REFRESH_WIDGET")) {
            views.setRemoteAdapter(R.id.lsvHeaders, listviewIntent);

            ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);

            AppWidgetManager manager = AppWidgetManager.getInstance(context);

            manager.updateAppWidget(thisWidget, views);

            // Makes each widget's list call onDataSetChanged on its factory, which fetches the
            // page again.
            updateListView(context);
            Log.v("Refresh", "Refresh active");
        }

        else{
            Log.e("UNKOWN_ACTION", "An unknown action has been executed: " + intent.getAction());
        }

        // updateAppWidget replaces the whole layout, and the update above carried only the
        // adapter, so the click actions are set again before the final push.
        views.setOnClickPendingIntent(R.id.touchable_layout, WidgetProvider.ShowWebsite(context));
        views.setOnClickPendingIntent(R.id.btnWebsite, WidgetProvider.ShowWebsite(context));
        views.setOnClickPendingIntent(R.id.btnRefresh, WidgetProvider.RefreshWidget(context));
        views.setOnClickPendingIntent(R.id.btnConfig, WidgetProvider.ConfigMask(context));

        WidgetProvider.pushWidgetUpdate(context, views);
    }

    private void updateListView(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));

        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lsvHeaders);
    }
}
