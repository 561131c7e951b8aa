package com.evtavio.tabelabrasileirao;

import androidx.fragment.app.i0_2;
import androidx.fragment.app.n0_2;

public final class MatchDetailsPagerAdapter extends n0_2 {
	public final MatchDetailsActivity.MatchDetailsFragment owner;

	/**
	 * Created by MatchDetailsFragment for its view pager; the owner is fixed for the adapter's
	 * whole lifetime.
	 */
	public MatchDetailsPagerAdapter(MatchDetailsActivity.MatchDetailsFragment owner1, i0_2 fragmentManager) {
		super(fragmentManager);
		owner = owner1;
	}
}
