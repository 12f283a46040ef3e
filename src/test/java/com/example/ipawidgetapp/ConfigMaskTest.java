/*
 * Robolectric tests that drive the ConfigMask activity against a local StatusPage server by
 * filling in its URL, username and password fields and clicking connect or save. They share the
 * "Set" preferences file: the activity is expected to read it on opening and write to it on save.
 * Each test gets a fresh server, started before it runs and stopped after it. The page is fetched
 * off the main thread, so the tests poll with until. Wi-Fi must be switched off before any network
 * step, because with it on the activity is expected only to warn.
 */
package com.example.ipawidgetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ConfigMaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences set = context.getSharedPreferences("Set", Context.MODE_PRIVATE);
    private StatusPage page;

    @Before
    public void startPage() throws Exception {
        page = new StatusPage();
    }

    @After
    public void stopPage() {
        page.stop();
    }

    /**
     * Robolectric starts with Wi-Fi enabled, as connectWithWlanOnOnlyWarns relies on, so any test
     * that must reach the page calls this first.
     */
    private void wlanOff() {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
    }

    /**
     * setup() takes the activity through create, start and resume before the fields are
     * overwritten. The username is always admin, so the password alone decides whether the page
     * answers 200 or 401.
     */
    private ConfigMask open(String url, String password) {
        ConfigMask mask = Robolectric.buildActivity(ConfigMask.class).setup().get();
        ((EditText) mask.findViewById(R.id.edtURL)).setText(url);
        ((EditText) mask.findViewById(R.id.edtUsername)).setText("admin");
        ((EditText) mask.findViewById(R.id.edtPassword)).setText(password);
        return mask;
    }

    /** Runs the main looper until the page's reply has reached the screen. */
    private static void until(BooleanSupplier shown) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, and it gives up without failing,
        // leaving the caller's asserts to report. The sleep gives the server and background work
        // time to run, and idle() runs whatever they posted to the main thread.
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void untilErrorShown() throws InterruptedException {
        until(() -> "Error while connecting to the URL.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Saves "Current" in the stored format, a quoted name followed by a comma, before connecting,
     * so the tests can check that only the saved name starts ticked.
     */
    private ConfigMask connectedWithCurrentSaved() throws InterruptedException {
        wlanOff();
        set.edit().putString("checked", "\"Current\",").commit();
        ConfigMask mask = open(page.url(), "secret");
        mask.findViewById(R.id.btnConnect).performClick();
        // Checked straight after the click: a null adapter here proves the list is not filled
        // synchronously.
        assertNull("the page is read off the main thread", headerList(mask));
        until(() -> headerList(mask) != null);
        return mask;
    }

    /**
     * Null until the activity sets an adapter; the tests read null as no list shown.
     */
    private ListAdapter headerList(ConfigMask mask) {
        return ((ListView) mask.findViewById(R.id.lsvHeaderSelection)).getAdapter();
    }

    @Test
    public void opensWithSavedValuesAndWarnsWhenWlanIsOn() {
        set.edit().putString("url", page.url()).putString("username", "admin").putString("password", "secret").commit();

        ConfigMask mask = Robolectric.buildActivity(ConfigMask.class).setup().get();

        assertEquals(page.url(), ((EditText) mask.findViewById(R.id.edtURL)).getText().toString());
        assertEquals("admin", ((EditText) mask.findViewById(R.id.edtUsername)).getText().toString());
        assertEquals("secret", ((EditText) mask.findViewById(R.id.edtPassword)).getText().toString());
        // Wi-Fi is still on by default, so opening the screen raises the warning.
        assertEquals("WARNING: WLAN Interface active!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectWithWlanOnOnlyWarns() {
        ConfigMask mask = open(page.url(), "secret");
        // Clears the warning raised on opening, so the assert below only passes if the click
        // itself raises it again.
        ShadowToast.reset();

        mask.findViewById(R.id.btnConnect).performClick();

        assertEquals("WARNING: WLAN Interface active!", ShadowToast.getTextOfLatestToast());
        assertNull(headerList(mask));
    }

    @Test
    public void connectListsEachLineNameTickedWhereSaved() throws InterruptedException {
        ConfigMask mask = connectedWithCurrentSaved();

        ListView list = mask.findViewById(R.id.lsvHeaderSelection);
        ListAdapter adapter = list.getAdapter();
        // One row for each name=value cell of StatusPage.PAGE, in page order.
        assertEquals(3, adapter.getCount());
        String[] names = {"Voltage", "Current", "Status"};
        for (int i = 0; i < names.length; i++) {
            CheckBox box = (CheckBox) adapter.getView(i, null, list);
            assertEquals(names[i], box.getText().toString());
            assertEquals(names[i].equals("Current"), box.isChecked());
        }
        assertEquals(context.getString(R.string.txtHeaderTitles),
                ((TextView) mask.findViewById(R.id.txtHeaderTitles)).getText().toString());
    }

    @Test
    public void connectWithWrongPasswordShowsError() throws InterruptedException {
        wlanOff();
        ConfigMask mask = open(page.url(), "wrong");

        mask.findViewById(R.id.btnConnect).performClick();
        untilErrorShown();

        assertEquals("Error while connecting to the URL.", ShadowToast.getTextOfLatestToast());
        assertNull(headerList(mask));
    }

    @Test
    public void saveStoresSettingsAndTickedNamesThenCloses() throws InterruptedException {
        ConfigMask mask = connectedWithCurrentSaved();
        ListView list = mask.findViewById(R.id.lsvHeaderSelection);
        // The row 0 click ticks Voltage and the row 1 click unticks the saved Current. A fresh
        // view is built each time, but its tag is the same Headers object the adapter holds, so
        // the adapter's items change.
        list.getAdapter().getView(0, null, list).performClick();
        list.getAdapter().getView(1, null, list).performClick();

        mask.findViewById(R.id.btnSave).performClick();
        // The activity is expected to finish only after its check of the URL, so the test polls
        // for it.
        until(mask::isFinishing);

        assertEquals(page.url(), set.getString("url", null));
        assertEquals("admin", set.getString("username", null));
        assertEquals("secret", set.getString("password", null));
        // Only Voltage remains ticked, stored in the same quoted-name-plus-comma format.
        assertEquals("\"Voltage\",", set.getString("checked", null));
        assertTrue(mask.isFinishing());
    }

    @Test
    public void saveWithoutConnectKeepsSavedNames() throws InterruptedException {
        wlanOff();
        set.edit().putString("checked", "\"Current\",").commit();
        ConfigMask mask = open(page.url(), "secret");

        mask.findViewById(R.id.btnSave).performClick();
        until(mask::isFinishing);

        // With no connect, no list was built, so the saved names must survive the save unchanged.
        assertEquals("\"Current\",", set.getString("checked", null));
    }

    @Test
    public void saveAgainstFailingUrlStoresNothing() throws InterruptedException {
        wlanOff();
        String url = page.url();
        // Stopping the server before save makes the connection fail; the expected outcome is an
        // error toast, no stored URL and the activity left open.
        page.stop();
        ConfigMask mask = open(url, "secret");

        mask.findViewById(R.id.btnSave).performClick();
        untilErrorShown();

        assertEquals("Error while connecting to the URL.", ShadowToast.getTextOfLatestToast());
        assertFalse(set.contains("url"));
        assertFalse(mask.isFinishing());
    }
}
