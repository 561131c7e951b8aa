/*
 * Shows the preference screen from R.xml.preferences and pushes changed values into app-wide
 * static state. The fragment listens for SharedPreferences changes only between onResume and
 * onPause. onCreatePreferences replays the change handler for five keys, so summaries and static
 * fields match the stored values when the screen opens. The handler sets the summary of list and
 * multi-select preferences to their chosen entries, then updates MainActivity or Settings fields
 * for four keys and refreshes the news title.
 */
package com.evtavio.tabelabrasileirao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import java.util.HashSet;
import java.util.Set;

import app.core.Settings;

public class SettingsActivity extends AppCompatActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.settings));
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		FragmentManager fragmentTransaction = getSupportFragmentManager();
		androidx.fragment.app.FragmentTransaction settingsFragment = fragmentTransaction.beginTransaction();
		settingsFragment.replace(android.R.id.content, new SettingsFragment(), null);
		settingsFragment.commitAllowingStateLoss();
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
	
	public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
		@Override
		public final void onPause() {
			super.onPause();
			// Paired with the registration in onResume; changes made while the fragment is paused
			// are not handled here.
			SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public final void onResume() {
			super.onResume();
			SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
			prefs.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
			setPreferencesFromResource(R.xml.preferences, rootKey);
			Context activity = getActivity();
			// Opens the package's default preference file, "<package>_preferences", in private
			// mode (0). For "matches_today" there is no branch below, so replaying it only
			// refreshes its summary and calls updateNewsTitle.
			SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0);
			onSharedPreferenceChanged(sharedPreferences, "initialScreen");
			onSharedPreferenceChanged(sharedPreferences, "matches_today");
			onSharedPreferenceChanged(sharedPreferences, "news_club");
			onSharedPreferenceChanged(sharedPreferences, "dst_ignore");
			onSharedPreferenceChanged(sharedPreferences, "theme");

			// Below Android Q, the theme list is replaced with two entries: light with value "1"
			// and dark with value "2". The theme summary was already set above, before this
			// replacement.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				ListPreference themePref = findPreference("theme");

				if(themePref != null) {
					String[] newNames = { getString(R.string.light), getString(R.string.dark) };
					String[] newValues = { "1", "2" };
					themePref.setEntries(newNames);
					themePref.setEntryValues(newValues);
				}
			}
		}

		@Override
		public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// findPreference returns null for keys not on this screen. Then neither summary branch
			// runs, but the static updates below still do.
			Preference connectionPref = findPreference(key);

			if(connectionPref instanceof ListPreference) {
				ListPreference listPref = (ListPreference)connectionPref;
				connectionPref.setSummary(listPref.getEntry());
			}

			if(connectionPref instanceof MultiSelectListPreference) {
				MultiSelectListPreference multiPref = (MultiSelectListPreference)connectionPref;

				Set<String> values = multiPref.getValues();
				CharSequence texts[] = multiPref.getEntries();
				CharSequence values2[] = multiPref.getEntryValues();
				String summary = "";

				// Entries are walked in their declared order, and each one whose value is selected
				// adds "[text] ". With entries A, B and C and the values of A and C selected, the
				// summary is "[A] [C] ", including the trailing space.
				for(int selected = 0; selected < texts.length; selected++) {
					if(values.contains(values2[selected])) {
						summary = summary + "[" + texts[selected] + "] ";
					}
				}

				connectionPref.setSummary(summary);
			}

			try {
				if("initialScreen".compareTo(key) == 0) {
					MainActivity.initialScreen = Integer.valueOf(sharedPreferences.getString("initialScreen", "0"));
				}
				else if("news_club".compareTo(key) == 0) {
					String result = sharedPreferences.getString("news_club", "0");
					// The stored value is an index into Settings.clubSortOrder, so "3" selects
					// clubSortOrder[3]. A non-numeric or out-of-range value throws into the catch,
					// which leaves newsClub unchanged and skips updateNewsTitle.
					MainActivity.newsClub = Settings.clubSortOrder[Integer.valueOf(result)];
				}
				else if("dst_ignore".compareTo(key) == 0) {
					// Defaults to true when the preference has never been stored.
					Settings.showScores = sharedPreferences.getBoolean("dst_ignore", true);
				}
				else if("theme".compareTo(key) == 0) {
					// Casts the preference's context to Activity so the theme can be applied to
					// it.
					Settings.applyTheme((Activity)connectionPref.getContext(), sharedPreferences.getString("theme", "1"));
				}

				// Runs after every change that reaches this point, including keys with no branch
				// above.
				MainActivity.updateNewsTitle();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
