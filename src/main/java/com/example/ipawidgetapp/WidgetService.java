/*
 * Gives the widget's list its row source: a new AppWidgetViewsFactory on the application context.
 */
package com.example.ipawidgetapp;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService{
@Override
public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new AppWidgetViewsFactory(this.getApplicationContext(), intent);
        }
        }
