/*
 * Supplies the rows of the home-screen widget's list. On each data refresh it reads the saved URL,
 * credentials and header selection, fetches and flattens the page through Custom_Methods, and
 * keeps only the lines whose key the user ticked in ConfigMask. The rows live in one list that
 * getCount and getViewAt read after onDataSetChanged has filled it. While Wi-Fi is enabled no
 * request is made, and the list holds a single notice instead.
 */
package com.example.ipawidgetapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.Arrays;

public class AppWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory{
    private Context context = null;
    private ArrayList<String> arrayList = new ArrayList<String>();
    private SharedPreferences sharedSet;
    private SharedPreferences.Editor sharedSetEditor;
    private String url, username, password, sharedChecked, header;
    private String[] checked;

    public AppWidgetViewsFactory(Context context, Intent intent) {
        this.context = context;

        sharedSet = context.getSharedPreferences("Set", Context.MODE_PRIVATE);
        sharedSetEditor = sharedSet.edit();
    }

    @Override
    public void onCreate() {
        // Placeholder row, shown until the first onDataSetChanged replaces the list.
        arrayList.add("Test");
    }

    @Override
    public void onDataSetChanged() {
        // Preferences are read again on every refresh, so changes saved in ConfigMask take effect
        // without recreating the factory.
        if(!Custom_Methods.isWifiOn(context)) {
            url = sharedSet.getString("url", "");
            username = sharedSet.getString("username", "");
            password = sharedSet.getString("password", "");
            sharedChecked = sharedSet.getString("checked", "");
            // The saved value looks like "A","B", so each token keeps its quotes, which is why the
            // lookup below wraps the key in quotes; split drops the trailing empty token.
            checked = sharedChecked.split(",");

            String[][] responsetable = Custom_Methods.to2dim(Custom_Methods.getHTTPResponse(url,username,password),"\\r?\\n","\\=");


            arrayList.clear();
            // The last row of the table is never visited, and an empty response splits to one
            // empty row, so the list stays empty. Only element 0 of each row is acted on.
            for (int table = 0; table < responsetable.length -1; table++) {
                for (int element = 0; element < responsetable[table].length; element++) {
                    if (element == 0) {
                        if(Arrays.asList(checked).contains('"' + responsetable[table][element] + '"')) {
                            // A line without "=" has no value part
                            if(element + 1 >= responsetable[table].length || responsetable[table][element + 1] == null) {
                                header = responsetable[table][element];

                            }
                            else {
                                // A row split on "=" as ["temp", "21"] becomes "temp=21"; with
                                // more parts, such as ["a","b","c"], only "a=b" is kept.
                                header = responsetable[table][element] + "=" + responsetable[table][element + 1];
                            }
                            arrayList.add(header);
                        }
                    }
                }
            }
        }
        else {
            arrayList.clear();
            arrayList.add("WLAN Interface is active, please disable it first.");
        }
    }

    @Override
    public void onDestroy() { }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        final RemoteViews listview_text1 = new RemoteViews(context.getPackageName(), R.layout.lsv_headers);
        // position indexes arrayList directly, so it must be below getCount().
        listview_text1.setTextViewText(android.R.id.text1, arrayList.get(position));
        return listview_text1;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
