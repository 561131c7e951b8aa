/*
 * Receives the decoded response String from BodyRequest through b(); all behaviour comes from jv.
 */
package app.ads;

import com.google.android.gms.internal.ads.jv;

public final class ResponseListener extends jv {
    public ResponseListener() {
    }
}
