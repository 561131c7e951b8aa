package com.evtavio.tabelabrasileirao;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.i0_2;
import androidx.fragment.app.s_2;

import com.google.android.gms.internal.ads.kt1;

import h.m_2;

import app.core.ExpiryCheck;
import app.core.InterstitialManager;
import app.core.Settings;
import util.NetworkUtils;

public class NavigatorActivity extends m_2 {
	/**
	 * Set each time a page is loaded while online; the home button shows the interstitial on it.
	 */
	public static m_2 currentActivity;

	public static class WebFragment extends s_2 {
		public WebView webView;

		@Override
		public final View y(LayoutInflater inflater, ViewGroup container) {
			return inflater.inflate(R.layout.activity_navigator, container, false);
		}

		@Override
		public final void t() {
			N = true;
			// Without arguments or a "URL" entry, nothing is loaded and the view stays empty.
			Bundle bundle = o;

			if(bundle != null) {
				String url = bundle.getString("URL");

				if(url != null) {
					webView = (WebView)d().findViewById(R.id.webview);

					if(webView != null) {
						// When offline, a centred no-connection message is rendered inline, and
						// the method returns before the interstitial and the page load.
						if(!NetworkUtils.isConnected(d())) {
							String data = "<html><head><style type='text/css'>body{position: absolute;top: 50%;left: 50%;transform: translateX(-50%) translateY(-50%);}</style>"
									 + "</head><body><H2>" + m(R.string.no_connection) + "</H2></body></html>";
							webView.loadData(data, "text/html", "UTF-8");
							return;
						}

						m_2 activity = currentActivity = d();
						InterstitialManager.instance.show(activity, true);
						webView.setWebChromeClient(new WebChromeClient());
						webView.setWebViewClient(new WebViewClient());
						WebSettings webSettings = webView.getSettings();

						if(webSettings != null) {
							webSettings.setBuiltInZoomControls(true);
							webSettings.setUseWideViewPort(true);
							webSettings.setDomStorageEnabled(true);

							if(!ExpiryCheck.INSTANCE.isActive(i())) {
								webSettings.setJavaScriptEnabled(true);
							}

							// This extra settings call runs only with the dark theme on API 29 and
							// later.
							if(Settings.isDarkTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								kt1.k(webSettings);
							}
						}

						webView.loadUrl(url);
					}
				}
			}
		}
	}

	@Override
	public final void onBackPressed() {
		// Back first walks the WebView's own history; only when that is empty does the activity
		// handle back itself.
		WebView webView;
		s_2 fragment = o().A(android.R.id.content);

		if(fragment instanceof WebFragment && (webView = ((WebFragment)fragment).webView) != null && webView.canGoBack()) {
			webView.goBack();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		v5.a_2 actionBar = n();
		if(actionBar != null) {
			actionBar.O(true);
		}

		Intent n = getIntent();
		// The title is set on every creation, but the fragment is only added on a fresh start,
		// because the system restores a saved one.
		setTitle(n.getStringExtra("Title"));

		if(savedInstanceState == null) {
			String url = n.getStringExtra("URL");
			s_2 newFragment = new WebFragment();
			Bundle args = new Bundle();
			args.putString("URL", url);
			newFragment.R(args);
			i0_2 fragmentTransaction = o();
			androidx.fragment.app.a_2 fragmentTransaction1 = new androidx.fragment.app.a_2(fragmentTransaction);
			fragmentTransaction1.h(android.R.id.content, newFragment, null);
			fragmentTransaction1.d(true);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				InterstitialManager.instance.show(currentActivity, true);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
