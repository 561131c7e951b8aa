/*
 * Sends a fixed byte body and header map, and decodes the response bytes into a String using the
 * charset named in Content-Type. The decoded String goes to its ResponseListener, after the body
 * is logged when logging is on.
 */
package app.ads;

import com.google.android.gms.internal.ads.aa;
import com.google.android.gms.internal.ads.ba;
import com.google.android.gms.internal.ads.dr;
import com.google.android.gms.internal.ads.r6_2;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class BodyRequest extends ba
{
    public final f3.f logger;
    public final ResponseListener listener;
    public final byte[] body;
    public final Map headers;

    public final Object lock = new Object();

    public BodyRequest(AdRequestQueue requestQueue, int method, String url, ResponseListener listener, f4.i errorListener, byte[] body, Map headers, f3.f logger)
    {
        super(method, url, errorListener);
        this.body = body;
        this.headers = headers;
        this.logger = logger;
        this.listener = listener;
    }

    @Override
    public final Map f() {
        // Never returns null: a missing header map becomes an empty immutable map.
        return (headers == null) ? Collections.emptyMap() : headers;
    }


    @Override
    public final byte[] g() {
        return (body == null) ? null : body;
    }


    @Override
    public final r6_2 i(aa response) {
        String parsed;

        try {
            // Charset from the Content-Type header, ISO-8859-1 by default
            String charset = "ISO-8859-1";
            Map responseHeaders = response.c;
            if (responseHeaders != null) {
                String contentType = (String) responseHeaders.get("Content-Type");
                if (contentType != null) {
                    // Example: "text/html; charset=UTF-8" splits into "text/html" and "
                    // charset=UTF-8". The loop skips index 0 and trims the rest to the pair
                    // charset and UTF-8, so UTF-8 is used. The first charset parameter wins, and
                    // the key match is case-sensitive.
                    String[] params = contentType.split(";", 0);
                    for (int i = 1; i < params.length; i++) {
                        String[] pair = params[i].trim().split("=", 0);
                        if (pair.length == 2 && pair[0].equals("charset")) {
                            charset = pair[1];
                            break;
                        }
                    }
                }
            }
            parsed = new String(response.b, charset);
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.b);
        }

        return new r6_2(parsed, dr.c(response));
    }

    @Override
    public final void j(Object target) {
        String response = (String) target;
        if (f3.f.c() && response != null)
        {
            byte[] body = response.getBytes();
            logger.e("onNetworkResponseBody", new s2.f(5, body));
        }

        ResponseListener listener;
        synchronized (lock) {
            listener = this.listener;
        }
        listener.b(response);
    }
}
