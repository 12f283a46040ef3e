/*
 * Robolectric tests for the widget side of the app: the website screen, the placed widget's
 * buttons, the refresh broadcast, the receiver's handling of an unknown action, and the rows built
 * by the widget service's factory. PushedWidgetShadow replaces the AppWidgetManager shadow, so the
 * last pushed RemoteViews and the last list notification can be read from widgets. Before each
 * test a StatusPage starts, and its URL, the credentials and the checked names Voltage and Status
 * are stored in the "Set" preferences.
 */
package com.example.ipawidgetapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushedWidgetShadow.class)
public class WidgetTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final PushedWidgetShadow widgets = Shadow.extract(AppWidgetManager.getInstance(context));
    private StatusPage page;

    @Before
    public void startPage() throws Exception {
        page = new StatusPage();
        // Two names are stored in the quoted-comma format; widgetListShowsPickedNamesWithValues
        // expects exactly these two rows.
        context.getSharedPreferences("Set", Context.MODE_PRIVATE).edit()
                .putString("url", page.url()).putString("username", "admin").putString("password", "secret")
                .putString("checked", "\"Voltage\",\"Status\",").commit();
    }

    @After
    public void stopPage() {
        page.stop();
    }

    private View shownWidget() {
        // Inflates the last pushed RemoteViews into real views so tests can find and click them;
        // it needs a prior push.
        return widgets.pushed.apply(context, new FrameLayout(context));
    }

    @Test
    public void websiteScreenLoadsSavedUrlWithBasicAuth() {
        ShowWebsite website = Robolectric.buildActivity(ShowWebsite.class).setup().get();

        // The WebView is expected to be the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) website.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(page.url(), shadow.getLastLoadedUrl());
        // Among the extra headers sent with the load, only Authorization is checked.
        assertEquals("Basic YWRtaW46c2VjcmV0", shadow.getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void placedWidgetShowsLayoutAndItsButtonsStartTheScreensAndTheRefresh() {
        // Placing the widget runs the provider's update, which pushes the views that shownWidget
        // reads.
        widgets.createWidget(WidgetProvider.class, R.layout.widgetproviderlayout);
        View widget = shownWidget();
        assertNotNull(widget.findViewById(R.id.lsvHeaders));

        // Clicking an applied view fires its pending intent; getNextStartedActivity removes the
        // activity it returns from the queue, so each assert sees the activity started by the
        // click just before it.
        widget.findViewById(R.id.btnWebsite).performClick();
        assertEquals(ShowWebsite.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        widget.findViewById(R.id.btnConfig).performClick();
        assertEquals(ConfigMask.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        widget.findViewById(R.id.btnRefresh).performClick();
        List<Intent> broadcasts = shadowOf(context).getBroadcastIntents();
        // Reads the latest broadcast, since earlier ones may already be recorded.
        assertEquals("intent_action.REFRESH_WIDGET", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void refreshBroadcastReachesReceiverWhichUpdatesWidgetAndList() throws Exception {
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widgetproviderlayout);
        // Cleared so the assert below proves that the refresh itself pushed new views.
        widgets.pushed = null;

        // send() queues the broadcast, and idling the main looper delivers it to the receiver.
        WidgetProvider.RefreshWidget(context).send();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(widgets.pushed);
        assertNotNull(shownWidget().findViewById(R.id.btnRefresh));
        // The list must be notified with the placed widget's id and the list view id so its rows
        // reload.
        assertArrayEquals(new int[] {id}, widgets.notifiedIds);
        assertEquals(R.id.lsvHeaders, widgets.notifiedViewId);
    }

    @Test
    public void receiverOnlyLogsAnotherAction() {
        // Calls the receiver directly, with no broadcast, using an action it is expected not to
        // handle.
        new WidgetIntentReceiver().onReceive(context, new Intent("intent_action.OTHER"));

        assertNull(widgets.notifiedIds);
        boolean logged = false;
        // The tag is matched exactly as spelled; any log under it ending with the action name
        // counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UNKOWN_ACTION")) {
            logged |= item.msg.endsWith("intent_action.OTHER");
        }
        assertTrue(logged);
    }

    /**
     * Drives the factory in order: onCreate, then onDataSetChanged to load the data, then one view
     * for each row, reading each row's text from android.R.id.text1.
     */
    private List<String> widgetRows() {
        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent(context, WidgetService.class));
        factory.onCreate();
        factory.onDataSetChanged();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < factory.getCount(); i++) {
            View row = factory.getViewAt(i).apply(context, new FrameLayout(context));
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        }
        return rows;
    }

    @Test
    public void widgetListShowsPickedNamesWithValues() {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);

        // Only the picked names, in page order, each with its value taken from PAGE.
        assertEquals(List.of("Voltage=230", "Status=OK"), widgetRows());
    }

    @Test
    public void widgetListAsksToDisableWlan() {
        // Wi-Fi is left on, so a single row asking to disable it is expected instead of data.
        assertEquals(List.of("WLAN Interface is active, please disable it first."), widgetRows());
    }
}
