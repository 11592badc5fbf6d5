package com.quatetix.pemesananbus.Utility;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class JSONParser {

    /**
     * Sends the params to url, in the query string for GET or as a form body for POST, and returns
     * the answer as a JSONObject. A failed connection is reported as a JSONException, like a broken
     * answer, since that is what the callers catch.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws JSONException {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }

            boolean post = method.equals("POST");
            HttpURLConnection connection = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
            if (post) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(query.toString().getBytes("UTF-8"));
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(json.toString());
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
    }
}
