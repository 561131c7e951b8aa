package com.evtavio.tabelabrasileirao;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.i0_2;
import androidx.fragment.app.s_2;

import h.m_2;

import core.ClickListener;
import core.MatchesFragment;
import app.core.TabsFragment;

public class Matches2Activity extends m_2 implements ClickListener {
	/**
	 * Assigned only when onCreate runs without saved state.
	 */
	public TabsFragment matchesFragment;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		v5.a_2 actionBar = n();
		
		if(actionBar != null) {
			actionBar.O(true);
		}
		
		if(bundle == null) {
			// The tournament extra defaults to 1.
			matchesFragment = TabsFragment.newInstance(getIntent().getIntExtra("Tournament", 1));
			i0_2 fragmentTransaction = o();
			androidx.fragment.app.a_2 newFragment = new androidx.fragment.app.a_2(fragmentTransaction);
			newFragment.h(android.R.id.content, matchesFragment, null);
			newFragment.d(true);
		}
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
	
	public void onClick(View v) {
		try {
			// Looks up the child fragment tagged "Matches". Any exception here, including a null
			// matchesFragment after recreation, is logged and the click is dropped.
			s_2 currentFragment = matchesFragment.A.B("Matches");
		
			// The click is ignored unless that fragment is a MatchesFragment and the view is one
			// of the two round buttons.
			if(currentFragment instanceof MatchesFragment) {
				switch(v.getId()) {
					case R.id.next_round:
						((MatchesFragment)currentFragment).changeRound(3);
						return;
					case R.id.previous_round:
						((MatchesFragment)currentFragment).changeRound(4);
						return;
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
