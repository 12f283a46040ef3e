/*
 * Network and parsing helpers shared by the activities and the widget. Both HTTP helpers send a
 * GET with a Basic Authorization header built from username:password, each on its own client that
 * is shut down when done. getHTTPResponse flattens the HTML body to key=value lines, and to2dim
 * splits those into a table.
 */
package com.example.ipawidgetapp;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Custom_Methods {
    public static String getHTTPResponse(String url, String username, String password) {
        // On failure this is returned as it stands: empty when the request fails, or the raw lines
        // read so far when reading breaks.
        String response = "";
        DefaultHttpClient client = new DefaultHttpClient();
        String credentials = username + ":" + password;
        HttpGet httpGet = new HttpGet(url);


        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpGet.addHeader("Authorization", "Basic " + base64EncodedCredentials);

        try {
            HttpResponse execute = client.execute(httpGet);
            InputStream content = execute.getEntity().getContent();

            BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
            String s;
            while ((s = buffer.readLine()) != null) {
                // Lines are joined with no separator, so line breaks in the page never reach the
                // output.
                response += s;

                Log.v("HTTP Response", response);
            }
            response = response.trim().replaceAll(" +"," ");

            response = response.replaceAll("<(.*?)\\>", " ");
            response = response.replaceAll("<(.*?)\\\n", " ");

            // Drops everything up to and including the first '>' still left after tag removal.
            response = response.replaceFirst("(.*?)\\>", " ");

            response = response.replaceAll("&nbsp;"," ");
            response = response.replaceAll("&amp;"," ");
            // Runs of two or more whitespace characters become CRLF, so "<p>a=1</p><p>b=2</p>"
            // ends as "a=1\r\nb=2"; a single space inside a value is kept.
            response = response.trim().replaceAll("\\s{2,}","\r\n");



            Log.v("Final", response);
            return response;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            client.getConnectionManager().shutdown();
        }
        return response;
    }



    public static Boolean HTTPAccess(String url, String username, String password) {
        Boolean answer;
        DefaultHttpClient client = new DefaultHttpClient();
        String credentials = username + ":" + password;
        HttpGet httpGet = new HttpGet(url);


        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpGet.addHeader("Authorization", "Basic " + base64EncodedCredentials);

        try {
            HttpResponse execute = client.execute(httpGet);

            int statusCode = execute.getStatusLine().getStatusCode();

            // Only status 200 counts as access; any other status, such as 401, or any exception
            // gives false.
            if (statusCode == 200) {
                answer = true;
            }
            else {
                answer = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            answer = false;
        }
        finally {
            client.getConnectionManager().shutdown();
        }
        return answer;
    }



    public static String[][] to2dim(String source, String outerdelim, String innerdelim){
        String[] sOuter = source.split(outerdelim);
        int size = sOuter.length;
        String[][] result = new String[size][];
        int count = 0;
        for (String aSOuter : sOuter) {
            // Limit -1 keeps trailing empties: "b=" gives ["b", ""], a line with no '=' gives a
            // one-element row, and an empty source gives one row [""].
            result[count] = aSOuter.split(innerdelim, -1);
            count++;
        }
        return result;
    }

    public static boolean isWifiOn(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is enabled, not whether it is connected.
        return wifi.isWifiEnabled();
    }


}
