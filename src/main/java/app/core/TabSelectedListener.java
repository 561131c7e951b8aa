/*
 * Swaps the page inside a TabsFragment's tab container on each new tab selection. The fragment is
 * built from the tab's tag and the owner's competitionId.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.evtavio.tabelabrasileirao.R;

/**
 * Kind 1: the tab listener of a TabsFragment. The selected tab's tag picks the page shown in the
 * tab container: "1" matches, "2" standings, "3" scorers, "4" groups.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object owner;

    public TabSelectedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        TabsFragment tabs = (TabsFragment) owner;
        int id = tabs.competitionId;
        String tag = (String) tab.getTag();
        Fragment f;
        // The matches page gets the id through newInstance. The other pages get it as the "Arg1"
        // argument.
        if ("1".equals(tag)) {
            f = MatchesFragment.newInstance(id);
        } else {
            // Any tag other than "1", "2" or "3", including a null tag, gives a FixturesFragment.
            if ("2".equals(tag))
                f = new CupFragment();
            else if ("3".equals(tag))
                f = new CompetitionFragment();
            else
                f = new FixturesFragment();
            Bundle args = new Bundle();
            args.putInt("Arg1", id);
            f.setArguments(args);
        }
        // The groups page inflates its tables straight into the container and hides it until they
        // are drawn, so the container is emptied and shown again before each page.
        ViewGroup container = (ViewGroup) tabs.getView().findViewById(R.id.tab_content);
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        // replace drops the previous page fragment. Only the matches page gets the "Matches" tag,
        // so it alone can be looked up by tag later.
        tabs.getChildFragmentManager().beginTransaction()
                .replace(R.id.tab_content, f, "1".equals(tag) ? "Matches" : null).commit();
    }

    /**
     * Leaving or reselecting a tab changes nothing; the page changes only on a new selection.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
