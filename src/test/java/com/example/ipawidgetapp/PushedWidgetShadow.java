package com.example.ipawidgetapp;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's ShadowAppWidgetManager drops updates sent by ComponentName, as the app sends them:
 * this keeps the last one, and the list notifications, for the tests to read.
 */
@Implements(AppWidgetManager.class)
public class PushedWidgetShadow extends ShadowAppWidgetManager {
    RemoteViews pushed;
    int[] notifiedIds;
    int notifiedViewId;

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        pushed = views;
    }

    @Implementation
    protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
        notifiedIds = appWidgetIds;
        notifiedViewId = viewId;
    }
}
