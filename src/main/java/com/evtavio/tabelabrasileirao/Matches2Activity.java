/*
 * Hosts a TabsFragment for the tournament in the "Tournament" extra, with 1 as the default. It
 * routes next-round and previous-round clicks to the child fragment tagged "Matches", calling
 * changeRound with 3 for next and 4 for previous.
 */
package com.evtavio.tabelabrasileirao;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.MatchesFragment;
import app.core.TabsFragment;

public class Matches2Activity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Created when onCreate runs without saved state, else the one the fragment manager restored.
	 */
	public TabsFragment matchesFragment;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ActionBar actionBar = getSupportActionBar();
		
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		if(bundle == null) {
			matchesFragment = TabsFragment.newInstance(getIntent().getIntExtra("Tournament", 1));
			FragmentManager fragmentTransaction = getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction newFragment = fragmentTransaction.beginTransaction();
			newFragment.replace(android.R.id.content, matchesFragment, null);
			newFragment.commitAllowingStateLoss();
		} else {
			// After recreation, the fragment restored in android.R.id.content is looked up instead
			// of creating a second one. This way matchesFragment is set on both paths, and onClick
			// depends on it.
			matchesFragment = (TabsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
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
			// Looks up the child fragment tagged "Matches". Any exception here is logged and the
			// click is dropped.
			Fragment currentFragment = matchesFragment.getChildFragmentManager().findFragmentByTag("Matches");
		
			if(currentFragment instanceof MatchesFragment) {
				// Clicks from views with other ids, or when the tagged fragment is missing or is
				// not a MatchesFragment, fall through and do nothing.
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
