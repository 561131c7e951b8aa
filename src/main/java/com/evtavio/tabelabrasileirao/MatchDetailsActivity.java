/*
 * Shows one match's details. onCreate copies the tournament, round, match string and info from the
 * Intent into static fields and installs MatchDetailsFragment. The fragment splits the match
 * string on "@", resolves the home and away team names, and finds their indices in
 * Settings.roundsC. When both are found, it attaches a MatchDetailsPagerAdapter to the view pager
 * and the tab layout. The adapter reads the same static fields, so they must be set before the
 * pager is built. Any exception while parsing finishes the activity.
 */
package com.evtavio.tabelabrasileirao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.core.ConfigStore;
import app.core.Settings;

public class MatchDetailsActivity extends AppCompatActivity {
	public static int tournamentId;
	public static int roundNumber;
	/**
	 * Index into Settings.roundsC and Settings.teamsNames, or -1 when no entry contains the team
	 * name; homeTeamIndex follows the same rule.
	 */
	public static int awayTeamIndex;
	public static int homeTeamIndex;

	public static String matchData;
	public static String matchInfo;
	/**
	 * Pieces of matchData split on "@"; pieces 1 and 3 go to ConfigStore.getTeam as the home and
	 * away team.
	 */
	public static String[] matchParts;
	
	public static class MatchDetailsFragment extends Fragment {
		public View rootView;
		public ViewPager viewPager;
		
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.activity_match_details, container, false);
			return rootView;
		}
		
		@Override
		public final void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			Activity activity = getActivity();
			activity.setTitle(R.string.match_details);
			setHasOptionsMenu(true);

			// finish() does not stop this method. With a null matchData the split below throws,
			// and the catch block calls finish() again.
			if(matchData == null) {
				activity.finish();
			}

			try {
				matchParts = matchData.split("@");
				ConfigStore configStore = ConfigStore.INSTANCE;

				String homeTeam = configStore.getTeam(activity, matchParts[1]).trim();
				int i;
				// The first roundsC entry whose text contains the name wins, so if entry 4
				// contains it the index is 4. If none matches, i stops at roundsC.length and the
				// index becomes -1.
				for(i = 0; i < Settings.roundsC.length; i++)
					if(Settings.roundsC[i].contains(homeTeam))
						break;

				homeTeamIndex = (i != Settings.roundsC.length) ? i : -1;

				String awayTeam = configStore.getTeam(activity, matchParts[3]).trim();
				for(i = 0; i < Settings.roundsC.length; i++)
					if(Settings.roundsC[i].contains(awayTeam))
						break;

				awayTeamIndex = (i != Settings.roundsC.length) ? i : -1;

				// The pager is set up only when both teams resolve, because the adapter indexes
				// teamsNames and roundsD with these values and -1 would throw there.
				if(homeTeamIndex != -1 && awayTeamIndex != -1) {
					String homeChange = Settings.teamsNames[homeTeamIndex].replace(' ', '_');
					String awayChange = Settings.teamsNames[awayTeamIndex].replace(' ', '_');

					viewPager = (ViewPager)activity.findViewById(R.id.viewpager);
					MatchDetailsPagerAdapter tabSelector = new MatchDetailsPagerAdapter(MatchDetailsFragment.this, getActivity().getSupportFragmentManager());
					viewPager.setAdapter(tabSelector);
					((TabLayout)activity.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
				}
			}
			catch(Exception e) {
				activity.finish();
			}
		}
		
		@Override
		public final void onPause() {
			super.onPause();
		}
		
		@Override
		public final void onResume() {
			super.onResume();
		}
		
		@Override
		public final void onStart() {
			super.onStart();
		}

		@Override
		public final void onStop() {
			super.onStop();
		}

		@Override
		public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.generic_menu, menu);
		}
	
		@Override
		public final boolean onOptionsItemSelected(MenuItem item) {
			switch(item.getItemId()) {
				// Refresh is reported as handled, but nothing runs for it.
				case R.id.refresh:
					return true;
				case android.R.id.home:
					getActivity().finish();
					return true;
				default:
					return false;
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		// Only on first creation: after a restore, the Intent is not read again and no second
		// fragment is added.
		if(savedInstanceState == null) {
			Intent n = getIntent();
			tournamentId = n.getIntExtra("Tournament", R.id.serie_A);
			roundNumber = n.getIntExtra("Round", 0);
			matchData = n.getStringExtra("Match");

			if(matchData == null)
				finish();

			matchInfo = n.getStringExtra("Info");
			FragmentManager fragmentTransaction = getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction newFragment = fragmentTransaction.beginTransaction();
			newFragment.replace(android.R.id.content, new MatchDetailsFragment(), null);
			// commitAllowingStateLoss lets the commit go through even if the activity state was
			// already saved.
			newFragment.commitAllowingStateLoss();
		}
	}
}
