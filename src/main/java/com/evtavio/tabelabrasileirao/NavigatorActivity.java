/*
 * Shows a web page in a WebView. onCreate sets the title from the Intent "Title" extra and, on
 * first creation only, adds a WebFragment whose "URL" argument comes from the Intent. The fragment
 * loads that URL, or an offline notice when there is no connection, and shows an interstitial
 * before loading. It also records its activity in the static currentActivity, which the up button
 * uses to show a second interstitial before finishing. Back presses step through the WebView
 * history first.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.ExpiryCheck;
import app.core.InterstitialManager;
import app.core.Settings;
import app.net.NetworkUtils;

public class NavigatorActivity extends AppCompatActivity {
	/**
	 * Set only when a page is actually loaded. If the fragment took the offline path or had no
	 * URL, this keeps whatever earlier value it had, possibly null.
	 */
	public static AppCompatActivity currentActivity;

	public static class WebFragment extends Fragment {
		public WebView webView;

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.activity_navigator, container, false);
		}

		@Override
		public final void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			Bundle bundle = getArguments();

			if(bundle != null) {
				String url = bundle.getString("URL");

				if(url != null) {
					webView = (WebView)getActivity().findViewById(R.id.webview);

					if(webView != null) {
						if(!NetworkUtils.isConnected(getActivity())) {
							// An inline page that centers the no-connection text using absolute
							// positioning and a -50% translate. In this case the WebView gets no
							// clients or settings changes and no interstitial is shown.
							String data = "<html><head><style type='text/css'>body{position: absolute;top: 50%;left: 50%;transform: translateX(-50%) translateY(-50%);}</style>"
									 + "</head><body><H2>" + getString(R.string.no_connection) + "</H2></body></html>";
							webView.loadData(data, "text/html", "UTF-8");
							return;
						}

						AppCompatActivity activity = currentActivity = (AppCompatActivity) getActivity();
						InterstitialManager.instance.show(activity, true);
						webView.setWebChromeClient(new WebChromeClient());
						webView.setWebViewClient(new WebViewClient());
						WebSettings webSettings = webView.getSettings();

						if(webSettings != null) {
							webSettings.setBuiltInZoomControls(true);
							webSettings.setUseWideViewPort(true);
							webSettings.setDomStorageEnabled(true);

							// JavaScript is turned on only when ExpiryCheck reports not active;
							// otherwise it stays off, which is the WebView default.
							if(!ExpiryCheck.INSTANCE.isActive(getContext())) {
								webSettings.setJavaScriptEnabled(true);
							}

							// Force dark needs API 29 (Q) or later, so on older devices the page
							// keeps its own colors even with the dark theme.
							if(Settings.isDarkTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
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
		WebView webView;
		Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);

		// Back goes to the previous page while the WebView has history. Otherwise, including when
		// the fragment or its WebView is absent, the normal back handling runs.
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

		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		Intent n = getIntent();
		setTitle(n.getStringExtra("Title"));

		if(savedInstanceState == null) {
			String url = n.getStringExtra("URL");
			Fragment newFragment = new WebFragment();
			Bundle args = new Bundle();
			args.putString("URL", url);
			newFragment.setArguments(args);
			FragmentManager fragmentTransaction = getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction fragmentTransaction1 = fragmentTransaction.beginTransaction();
			fragmentTransaction1.replace(android.R.id.content, newFragment, null);
			fragmentTransaction1.commitAllowingStateLoss();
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
