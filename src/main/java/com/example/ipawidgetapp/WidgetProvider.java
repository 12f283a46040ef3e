/*
 * Builds the widget's layout whenever the system asks for an update. The page area and website
 * button open ShowWebsite, the refresh button broadcasts the refresh action to
 * WidgetIntentReceiver, the config button opens ConfigMask, and the list is bound to
 * WidgetService. The static helpers create those PendingIntents and push a layout to every
 * instance of the widget; WidgetIntentReceiver reuses them.
 */
package com.example.ipawidgetapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;
import android.widget.RemoteViews;

public class WidgetProvider extends AppWidgetProvider {
    private static SharedPreferences sharedSet;


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        sharedSet = context.getSharedPreferences("Set", Context.MODE_PRIVATE);

        Intent listviewIntent = new Intent(context, WidgetService.class);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgetproviderlayout);

        views.setOnClickPendingIntent(R.id.touchable_layout, ShowWebsite(context));
        views.setOnClickPendingIntent(R.id.btnWebsite, ShowWebsite(context));
        views.setOnClickPendingIntent(R.id.btnRefresh, RefreshWidget(context));
        views.setOnClickPendingIntent(R.id.btnConfig, ConfigMask(context));

        views.setRemoteAdapter(R.id.lsvHeaders, listviewIntent);



        Log.v("OnUpdate", "OnUpdate was just executed");
        // Updates every instance by component name, not only the ids passed in.
        pushWidgetUpdate(context, views);
    }


    public static PendingIntent ShowWebsite(Context context){
        final Intent intent = new Intent(context, ShowWebsite.class);
        // The request code 0 is shared, but the intents differ by component or action, so each
        // helper gets its own PendingIntent.
        return PendingIntent.getActivity(context, 0, intent, 0);
    }



    public static PendingIntent RefreshWidget(Context context) {
        // The intent names only an action, so it reaches whichever receiver is registered for that
        // action.
        Intent refresh = new Intent();
        refresh.setAction("intent_action.REFRESH_WIDGET");

        return PendingIntent.getBroadcast(context, 0, refresh, PendingIntent.FLAG_UPDATE_CURRENT);
    }



    public static PendingIntent ConfigMask(Context context){
        final Intent intent = new Intent(context, ConfigMask.class);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }



    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        ComponentName myWidget = new ComponentName(context, WidgetProvider.class);

        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        manager.updateAppWidget(myWidget, remoteViews);
    }


}
