/*
 * One-shot AsyncTask: doInBackground opens an HttpURLConnection to its first argument, reads the
 * whole body into memory and returns it decoded as UTF-8. onPostExecute then passes that string to
 * the OnLoadDataApi given to the constructor. Failures are logged and become null, so every
 * listener must accept null.
 */
package com.jalvonix.libhopebasepro.asyntask;

import android.os.AsyncTask;

import com.jalvonix.libhopebasepro.manager.UtilLogAds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the text at the URL it is executed with and hands it, or null when the read fails, to
 * the listener on the main thread.
 */
public class LoadApiData extends AsyncTask<String, Void, String> {
    private static final String TAG = LoadApiData.class.getSimpleName();
    private OnLoadDataApi onLoadDataApi;

    public LoadApiData(OnLoadDataApi onLoadDataApi) {
        this.onLoadDataApi = onLoadDataApi;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only urls[0] is used, and extra arguments are ignored.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // try-with-resources closes the stream, and the finally disconnects even when reading
            // throws.
            try (InputStream inputStream = connection.getInputStream()) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                // Bytes are collected first and decoded at the end, so a multi-byte UTF-8
                // character split across two 4096-byte reads stays intact.
                return outputStream.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // An HTTP error status also lands here, because HttpURLConnection.getInputStream
            // throws an IOException for it.
            UtilLogAds.log_e(TAG, "load " + urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String json) {
        onLoadDataApi.onLoadApi(json);
    }

    public interface OnLoadDataApi {
        void onLoadApi(String json);
    }
}
