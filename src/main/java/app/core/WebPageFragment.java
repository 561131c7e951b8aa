/*
 * Fragment that loads the URL from its "param1" argument into a WebView in onStart. When there is
 * no connection, or the URL is unusable, it shows a centered message page instead. Before loading,
 * it installs a chrome client that blocks JavaScript dialogs and a plain WebViewClient. It then
 * sets zoom, wide viewport, DOM storage, conditional JavaScript and dark mode options.
 */
package app.core;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.evtavio.tabelabrasileirao.R;

import app.net.NetworkUtils;

public class WebPageFragment extends Fragment {

    public String url;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle o = getArguments();
        if (o != null) {
            url = o.getString("param1");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_navigator, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The WebView comes from this fragment's layout; without it nothing is loaded.
        WebView view = getView().findViewById(R.id.webview);
        if (view == null)
            return;

        // The offline check comes first, so the no-connection page wins even when the URL is also
        // unusable.
        if (!NetworkUtils.isConnected(getActivity())) {
            view.loadData("<html><head><style type='text/css'>body{position: absolute;top: 50%;left: 50%;transform: translateX(-50%) translateY(-50%);}</style></head><body><H2>"
                    + getString(R.string.no_connection) + "</H2></body></html>", "text/html", "UTF-8");
            return;
        }


        // URLs that are null, shorter than two characters or start with '&' get the no-info page.
        if (url == null || url.length() < 2 || url.startsWith("&")) {
            view.loadData("<html><head><style type='text/css'>body{position: absolute;top: 50%;left: 50%;transform: translateX(-50%) translateY(-50%);}</style></head><body><H2>"
                    + getString(R.string.no_info) + "</H2></body></html>", "text/html", "UTF-8");
            return;
        }

        view.setWebChromeClient(new BlockJsDialogsClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        view.setWebViewClient(new WebViewClient());

        WebSettings ws = view.getSettings();
        if (ws != null) {
            ws.setBuiltInZoomControls(true);
            ws.setUseWideViewPort(true);
            ws.setDomStorageEnabled(true);

            // JavaScript is enabled only while ExpiryCheck reports inactive for this context.
            if (!ExpiryCheck.INSTANCE.isActive(getContext()))
                ws.setJavaScriptEnabled(true);
            // Force dark needs API 29 (Q) and is applied only when the app uses its dark theme.
            if (Settings.isDarkTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ws.setForceDark(WebSettings.FORCE_DARK_ON);
            }
        }

        view.loadUrl(url);
    }
}
