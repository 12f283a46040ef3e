/*
 * Lets the user enter a URL and login, test them, pick which keys of the fetched page the widget
 * should show, and save it all to the "Set" preferences that the widget and ShowWebsite read.
 * Connect checks the login and fetches the page on a worker thread, then on the UI thread turns
 * each line's key into a Headers row, pre-ticked when it is in the saved selection. Save checks
 * the login again and, only on success, writes the URL, credentials and selected keys, then closes
 * the activity. While Wi-Fi is enabled both buttons only show a warning.
 */
package com.example.ipawidgetapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class ConfigMask extends Activity implements View.OnClickListener {
    private Button btnSave, btnConnect;
    private TextView txtHeaderTitles;
    private EditText edtUsername, edtPassword, edtURL;
    private SharedPreferences sharedSet;
    private SharedPreferences.Editor sharedSetEditor;
    private HeaderAdapter headerAdapter;
    private String url, username, password, sharedChecked;
    private String[] checked;
    /**
     * Rows for the selection list, filled by Connect and read by Save, both on the UI thread, so
     * Save sees only the headers from the most recent successful Connect.
     */
    private ArrayList<Headers> headerList = new ArrayList<Headers>();
    private Headers header;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_mask);

        // Lifts the StrictMode limits for the main thread, so disk or network work there is not
        // reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if(Custom_Methods.isWifiOn(this)) {
            Toast.makeText(getApplicationContext(), "WARNING: WLAN Interface active!", Toast.LENGTH_LONG).show();
        }

        sharedSet = getSharedPreferences("Set", MODE_PRIVATE);
        sharedSetEditor = sharedSet.edit();

        btnConnect = (Button) findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(this);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);


        txtHeaderTitles = (TextView) findViewById(R.id.txtHeaderTitles);

        edtURL = (EditText) findViewById(R.id.edtURL);

        edtUsername = (EditText) findViewById(R.id.edtUsername);

        edtPassword = (EditText) findViewById(R.id.edtPassword);

        url = sharedSet.getString("url","");
        edtURL.setText(url);
        username = sharedSet.getString("username","");
        edtUsername.setText(username);
        password = sharedSet.getString("password","");
        edtPassword.setText(password);

        sharedChecked = sharedSet.getString("checked", "");
        // The saved selection has the form "A","B", and split keeps the quotes, so Connect can
        // match quoted keys against it.
        checked = sharedChecked.split(",");




    }




    @Override
    public void onClick(View v) {
        // Each view is matched by equals against a fresh lookup of its button id.
        if (v.equals(findViewById(R.id.btnConnect))) {
            if(Custom_Methods.isWifiOn(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "WARNING: WLAN Interface active!", Toast.LENGTH_LONG).show();
            }
            else {
                // The field text is read here on the UI thread and captured as finals, because the
                // worker thread must not touch the views.
                final String pageUrl = edtURL.getText().toString(), pageUser = edtUsername.getText().toString(), pagePassword = edtPassword.getText().toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean access = Custom_Methods.HTTPAccess(pageUrl, pageUser, pagePassword);
                        // Two requests are made: one for the status check and, only when that
                        // returned 200, one for the body.
                        final String response = access ? Custom_Methods.getHTTPResponse(pageUrl, pageUser, pagePassword) : "";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (access) {
                                    headerList.clear();
                                    txtHeaderTitles.setText(R.string.txtHeaderTitles);



                                    String[][] responsetable = Custom_Methods.to2dim(response, "\\r?\\n", "\\=");
                                    Log.v("ResponseTable: ", Arrays.deepToString(responsetable));


                                    // The last line is skipped, and only the key in element 0
                                    // becomes a row, so a page "a=1\r\nb=2\r\nc=3" yields rows for
                                    // a and b only.
                                    for (int table = 0; table < responsetable.length -1; table++) {
                                        for (int element = 0; element < responsetable[table].length; element++) {
                                            if (element == 0) {
                                                if(Arrays.asList(checked).contains('"' + responsetable[table][element] + '"')) {
                                                    header = new Headers(responsetable[table][element], true);
                                                }
                                                else {
                                                    header = new Headers(responsetable[table][element], false);
                                                }
                                                headerList.add(header);
                                            }
                                        }
                                    }
                                    // The adapter is rebuilt on each successful Connect and
                                    // replaces the previous binding of the list.
                                    headerAdapter = new HeaderAdapter(ConfigMask.this, R.layout.lsv_headerselection, headerList);

                                    ListView lsv_headerselection = (ListView) findViewById(R.id.lsvHeaderSelection);
                                    lsv_headerselection.setAdapter(headerAdapter);
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), "Error while connecting to the URL.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        }

        if (v.equals(findViewById(R.id.btnSave))) {

            if(Custom_Methods.isWifiOn(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "WARNING: WLAN Interface active!", Toast.LENGTH_LONG).show();
            }
            else {
                // The login is checked again with the current field text, so edits made after
                // Connect are validated before saving.
                final String pageUrl = edtURL.getText().toString(), pageUser = edtUsername.getText().toString(), pagePassword = edtPassword.getText().toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean access = Custom_Methods.HTTPAccess(pageUrl, pageUser, pagePassword);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (access) {
                                    sharedSetEditor.putString("url", pageUrl);
                                    sharedSetEditor.putString("username", pageUser);
                                    sharedSetEditor.putString("password", pagePassword);
                                    sharedSetEditor.putString("checked", "");
                                    // With no rows (Connect not pressed, or failed), sharedChecked
                                    // keeps the value loaded in onCreate, so the earlier selection
                                    // is stored again. With rows, the selection is rebuilt from
                                    // scratch.
                                    if (!headerList.isEmpty()) {
                                        sharedChecked = "";
                                    }


                                    for (Headers header : headerList) {
                                        if (header.isSelected()) {
                                            // Ticking "temp" and "hum" yields "temp","hum", with a
                                            // trailing comma.
                                            sharedChecked = sharedChecked + '"' + header.getName() + '"' + ",";
                                        }
                                    }
                                    Log.v("CHECKED", sharedChecked);
                                    sharedSetEditor.putString("checked", sharedChecked);


                                    // commit writes synchronously, so the values are stored before
                                    // finish() closes the activity.
                                    sharedSetEditor.commit();

                                    finish();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), "Error while connecting to the URL.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }
}
