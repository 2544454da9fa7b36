/*
 * Posts one form to the master server off the main thread and gives the answer's body to the
 * callback on the main thread; a failed request gives an empty body. cancel stops the request and
 * the callback hears onCancel instead.
 */
package com.master.http;

import android.os.AsyncTask;

import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

/**
 * Each instance serves one request: AsyncTask allows execute only once, so a second request on the
 * same object throws. Callers therefore use newInstance every time.
 */
public class HttpTask extends AsyncTask<Void, Void, String> {
    private String url;
    private List<NameValuePair> params;
    private MasterHttpCallBack callBack;

    public static HttpTask newInstance() {
        return new HttpTask();
    }

    /**
     * The fields are set before execute, so doInBackground and the callbacks see them.
     */
    public void request(String url, List<NameValuePair> params, MasterHttpCallBack callBack) {
        this.url = url;
        this.params = params;
        this.callBack = callBack;
        execute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        StringBuilder form = new StringBuilder();
        for (NameValuePair param : params) {
            // Pairs are joined with & after the first. Names and values are URL-encoded as UTF-8
            // and a null value becomes empty, so user_id=7 followed by a null role_id gives
            // user_id=7&role_id=.
            form.append(form.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(param.getName(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(Objects.toString(param.getValue(), ""), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // An error status makes getInputStream throw IOException, so it also gives the empty
            // body.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int count; (count = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, count);
                }
            }
            return body.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // Bad addresses, refused connections and error statuses all end here with an empty
            // body rather than a thrown exception.
            LogUtil.e("request " + url + " failed: " + e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String res) {
        callBack.onResponse(res);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after a cancel, so a cancelled task never
        // calls onResponse.
        callBack.onCancel();
    }
}
