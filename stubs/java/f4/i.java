// Stand-in for an obfuscated class of the mobile-ads SDK (not served): a request's error listener (queue, url,
// listener).
package f4;

import app.ads.AdRequestQueue;
import app.ads.ResponseListener;

public final class i {
    public final AdRequestQueue queue;
    public final String url;
    public final ResponseListener listener;

    public i(AdRequestQueue queue, String url, ResponseListener listener) {
        this.queue = queue;
        this.url = url;
        this.listener = listener;
    }
}
