package com.evtavio.tabelabrasileirao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.fragment.app.i0_2;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import h.m_2;

import java.util.HashSet;

import k1.p_2;
import k1.q_2;

import app.core.Settings;

public class SettingsActivity extends m_2 {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.settings));
		v5.a_2 actionBar = n();
		if(actionBar != null) {
			actionBar.O(true);
		}
		i0_2 fragmentTransaction = o();
		androidx.fragment.app.a_2 settingsFragment = new androidx.fragment.app.a_2(fragmentTransaction);
		settingsFragment.h(android.R.id.content, new SettingsFragment(), null);
		settingsFragment.d(true);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Inflates R.xml.preferences and mirrors changed values into summaries and the static app
	 * settings.
	 */
	public static class SettingsFragment extends k1.m_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
		@Override
		public final void D() {
			N = true;
			q_2 manager = g0.g.j;
			SharedPreferences prefs = manager != null ? manager.c() : null;
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public final void F() {
			N = true;
			q_2 manager = g0.g.j;
			SharedPreferences prefs = manager != null ? manager.c() : null;
			prefs.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public final void Y() {
			q_2 preferenceManager = g0;
			if(preferenceManager == null) {
				throw new RuntimeException("This should be called after super.onCreate.");
			}
			Context context = N();
			PreferenceScreen root = preferenceManager.g;
			// This flag is true only while the XML is inflated and its pending editor is applied.
			preferenceManager.e = true;
			p_2 inflater = new p_2(context, preferenceManager);
			// The parser is closed in finally, so an inflation error still releases it.
			@SuppressWarnings("ResourceType") XmlResourceParser parser = context.getResources().getXml(R.xml.preferences);
			PreferenceGroup result;
			try {
				result = inflater.c(parser, root);
			}
			finally {
				parser.close();
			}
			PreferenceScreen screen = (PreferenceScreen)result;
			screen.j(preferenceManager);
			SharedPreferences.Editor editor = preferenceManager.d;
			if(editor != null) {
				editor.apply();
			}
			preferenceManager.e = false;
			q_2 prefManager = g0;
			PreferenceGroup currentScreen = prefManager.g;
			// The screen is swapped only when it differs from the current one. The handler message
			// is posted only if none is already queued, so repeated calls do not stack.
			if(screen != currentScreen) {
				if(currentScreen != null) {
					currentScreen.m();
				}
				prefManager.g = screen;
				i0 = true;
				if(j0) {
					Handler handler = l0;
					if(!handler.hasMessages(1)) {
						handler.obtainMessage(1).sendToTarget();
					}
				}
			}
			Context activity = d();
			// Replays each key once at startup so that summaries and static settings match the
			// stored values. Mode 0 is private.
			SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0);
			onSharedPreferenceChanged(sharedPreferences, "initialScreen");
			onSharedPreferenceChanged(sharedPreferences, "matches_today");
			onSharedPreferenceChanged(sharedPreferences, "news_club");
			onSharedPreferenceChanged(sharedPreferences, "dst_ignore");
			onSharedPreferenceChanged(sharedPreferences, "theme");

			// Below API 29 the theme list is cut to light and dark, with values "1" and "2".
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				q_2 manager = g0;
				ListPreference themePref = (ListPreference)(manager != null && manager.g != null ? manager.g.x("theme") : null);

				if(themePref != null) {
					String[] newNames = { m(R.string.light), m(R.string.dark) };
					String[] newValues = { "1", "2" };
					themePref.z(newNames);
					themePref.b0 = newValues;
				}
			}
		}

		@Override
		public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			q_2 manager = g0;
			Preference connectionPref = manager != null && manager.g != null ? manager.g.x(key) : null;

			if(connectionPref instanceof ListPreference) {
				ListPreference listPref = (ListPreference)connectionPref;
				connectionPref.u(listPref.y());
			}

			if(connectionPref instanceof MultiSelectListPreference) {
				MultiSelectListPreference multiPref = (MultiSelectListPreference)connectionPref;

				HashSet<String> values = multiPref.c0;
				CharSequence texts[] = multiPref.a0;
				CharSequence values2[] = multiPref.b0;
				String summary = "";

				// The summary lists each selected entry as "[text] " in entry order; with nothing
				// selected it is empty.
				for(int selected = 0; selected < texts.length; selected++) {
					if(values.contains(values2[selected])) {
						summary = summary + "[" + texts[selected] + "] ";
					}
				}

				connectionPref.u(summary);
			}

			try {
				// A null key makes compareTo throw. That, a non-numeric value, an out-of-range
				// club index or a missing preference is logged, and updateNewsTitle is then
				// skipped.
				if("initialScreen".compareTo(key) == 0) {
					MainActivity.initialScreen = Integer.valueOf(sharedPreferences.getString("initialScreen", "0"));
				}
				else if("news_club".compareTo(key) == 0) {
					String result = sharedPreferences.getString("news_club", "0");
					// The stored value is an index into Settings.teamOrder.
					MainActivity.newsClub = Settings.teamOrder[Integer.valueOf(result)];
				}
				else if("dst_ignore".compareTo(key) == 0) {
					Settings.showScores = sharedPreferences.getBoolean("dst_ignore", true);
				}
				else if("theme".compareTo(key) == 0) {
					Settings.applyTheme((Activity)connectionPref.i, sharedPreferences.getString("theme", "1"));
				}

				// Runs after every key that did not throw, not only news_club.
				MainActivity.updateNewsTitle();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
