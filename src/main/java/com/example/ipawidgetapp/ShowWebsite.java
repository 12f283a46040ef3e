/*
 * Opens the saved URL in a full-screen WebView and sends the saved username and password as a
 * Basic Authorization header. With Wi-Fi enabled it only shows a warning and still loads the page.
 */
package com.example.ipawidgetapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ShowWebsite extends Activity {
    private SharedPreferences sharedSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webview = new WebView(this);
        setContentView(webview);

        if(Custom_Methods.isWifiOn(this)) {
            Toast.makeText(getApplicationContext(), "WARNING: WLAN Interface active!", Toast.LENGTH_LONG).show();
        }


        sharedSet = getSharedPreferences("Set", MODE_PRIVATE);

        String credentials = sharedSet.getString("username","") + ":" + sharedSet.getString("password","");
        // NO_WRAP keeps the encoded value on one line, as a header value must be.
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Basic " + base64EncodedCredentials);
        webview.loadUrl(sharedSet.getString("url",""), headers);
    }



}
