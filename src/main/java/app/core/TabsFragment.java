/*
 * Builds the competition's tabs in the activity's shared TabLayout. newInstance stores the id
 * under "Arg1", onCreate reads it into an instance field, and onViewCreated adds tabs tagged "1",
 * "2", "4" and "3" as the competition allows, then registers a TabSelectedListener and selects the
 * first tab.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.evtavio.tabelabrasileirao.R;

import java.util.ArrayList;

public class TabsFragment extends androidx.fragment.app.Fragment {
    public int competitionId;

    public static TabsFragment newInstance(int id) {
        TabsFragment fragment = new TabsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Arg1", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabs);
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(this.getResources().getText(R.string.matches));
        firstTab.setTag("1");
        // The matches tab is selected on add only when the layout was empty.
        boolean v = tabLayout.getTabCount() == 0;
        tabLayout.addTab(firstTab, v);
        // Cup ids skip the standings tab: copa_BR ends with tags 1 and 3, copa_LA and copa_SA with
        // 1, 4, 3, and the rest with 1, 2, 3.
        if (competitionId != R.id.copa_BR
                && competitionId != R.id.copa_SA
                && competitionId != R.id.copa_LA) {
            TabLayout.Tab standingsTab = tabLayout.newTab();
            standingsTab.setText(this.getResources().getText(R.string.standings));
            standingsTab.setTag("2");
            tabLayout.addTab(standingsTab, tabLayout.getTabCount() == 0);
        }
        if (competitionId == R.id.copa_LA
                || competitionId == R.id.copa_SA) {
            TabLayout.Tab groupsTab = tabLayout.newTab();
            groupsTab.setText(this.getResources().getText(R.string.groups));
            groupsTab.setTag("4");
            tabLayout.addTab(groupsTab, tabLayout.getTabCount() == 0);
        }
        TabLayout.Tab scorersTab = tabLayout.newTab();
        scorersTab.setText(this.getResources().getText(R.string.scorers));
        scorersTab.setTag("3");
        // Added as selected before the listener exists, so that selection is not reported to it.
        tabLayout.addTab(scorersTab, true);
        TabSelectedListener l = new TabSelectedListener(1, this);
        tabLayout.addOnTabSelectedListener(l);
        TabLayout tabLayoutParent = firstTab.parent;
        if (tabLayoutParent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        // Selecting the first tab after the listener is attached does notify it, since the scorers
        // tab was current.
        tabLayoutParent.selectTab(firstTab, true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.competitionId = bundle2.getInt("Arg1");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            // Old views in the container are removed; the new layout is returned unattached.
            container.removeAllViews();
        }
        return layoutInflater.inflate(R.layout.main_fragment, container, false);
    }
}
