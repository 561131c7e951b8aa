// Stand-in for an obfuscated class of the mobile-ads SDK (not served): a logged network request (url, method,
// headers, body).
package p2;

import java.util.Map;

public final class g_2 {
    public final String url;
    public final String method;
    public final Map headers;
    public final byte[] body;

    public g_2(String url, String method, Map headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
