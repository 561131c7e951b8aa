/*
 * Blocking HTTP GET helpers over HttpURLConnection, used for crests, config and data files. Every
 * failure comes back as null instead of an exception. Callers must run off the UI thread, since
 * each call waits on the network.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Download helper.
 */
public final class HttpDownload {

    /**
     * Returns the body of url as UTF-8 text, or null on any failure. ownFile is set for the app's
     * own config and data files, which must never come from the HTTP cache.
     */
    public static String text(String url, boolean ownFile) {
        byte[] body = bytes(url, ownFile);
        // A null body passes straight through, so callers check for null once.
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    /** Returns the body of url, or null on any failure. */
    public static byte[] bytes(String url, boolean ownFile) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 15 s between reads. A timeout throws and ends as null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (ownFile) {
                connection.setUseCaches(false);
                connection.setRequestProperty("Cache-Control", "no-cache");
            }
            // Any status other than 200, a 204 included, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads to the end of the stream in 8 KB chunks, and the whole body is held in memory.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early null returns.
                connection.disconnect();
            }
        }
    }
}
