// Stand-in for the ads SDK's web-view host (the SDK is not served) that ScoreUpdateTask's kind 0 loads
// a page into: its WebView, the query data, and the page's base address.
package app.adapter;

import android.webkit.WebView;

import app.scores.GameData;

public final class TickerHost {
    public final WebView webView;
    public final GameData queryData;
    public final String baseUrl;

    public TickerHost(WebView webView, GameData queryData, String baseUrl) {
        this.webView = webView;
        this.queryData = queryData;
        this.baseUrl = baseUrl;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }
}
