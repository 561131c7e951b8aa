/*
 * Supplies the match details pager with three pages built from MatchDetailsActivity's static
 * fields. Page 0 is a DetailsFragment that gets the round, home index, away index and tournament
 * as "Arg1" to "Arg4". The other two are WebPageFragments that open the Portuguese Wikipedia page
 * named by Settings.roundsD for each team. Tab titles come from the news string and
 * Settings.teamsNames.
 */
package com.evtavio.tabelabrasileirao;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.core.DetailsFragment;
import app.core.Settings;
import app.core.WebPageFragment;

public final class MatchDetailsPagerAdapter extends FragmentPagerAdapter {
	public final MatchDetailsActivity.MatchDetailsFragment owner;

	public MatchDetailsPagerAdapter(MatchDetailsActivity.MatchDetailsFragment owner1, FragmentManager fragmentManager) {
		super(fragmentManager);
		owner = owner1;
	}

	/**
	 * Page 0 is the match news; pages 1 and 2 are the Wikipedia pages of the home and away team.
	 */
	@Override
	public final Fragment getItem(int position) {
		Bundle args = new Bundle();
		Fragment fragment;
		if(position == 0) {
			fragment = new DetailsFragment();
			args.putInt("Arg1", MatchDetailsActivity.roundNumber);
			args.putInt("Arg2", MatchDetailsActivity.homeTeamIndex);
			args.putInt("Arg3", MatchDetailsActivity.awayTeamIndex);
			args.putInt("Arg4", MatchDetailsActivity.tournamentId);
		}
		else {
			// Position 1 is the home team, and any other non-zero position is the away team; with
			// a count of 3, that is position 2.
			int team = (position == 1) ? MatchDetailsActivity.homeTeamIndex : MatchDetailsActivity.awayTeamIndex;
			fragment = new WebPageFragment();
			args.putString("param1", "https://pt.wikipedia.org/wiki/" + Settings.roundsD[team]);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final int getCount() {
		return 3;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		switch(position) {
			case 0:
				return owner.getString(R.string.news);
			case 1:
				// Both indices must be 0 or more; the activity installs this adapter only when
				// both teams were found.
				return Settings.teamsNames[MatchDetailsActivity.homeTeamIndex];
			default:
				return Settings.teamsNames[MatchDetailsActivity.awayTeamIndex];
		}
	}
}
