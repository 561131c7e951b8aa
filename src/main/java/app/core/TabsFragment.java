package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.evtavio.tabelabrasileirao.R;

import java.util.ArrayList;

public class TabsFragment extends androidx.fragment.app.s_2 {
    public int competitionId;

    public static TabsFragment newInstance(int id) {
        TabsFragment fragment = new TabsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Arg1", id);
        com.evtavio.tabelabrasileirao.R(bundle);
        return fragment;
    }

    /**
     * Tabs appear in this order: matches, standings, groups, scorers. The string tags do not
     * follow it, as groups is "4" and scorers "3".
     */
    @Override
    public final void J(Bundle bundle) {
        TabLayout tabLayout = (TabLayout) d().findViewById(R.id.tabs);
        m5.h_2 firstTab = tabLayout.f();
        firstTab.a(this.l().getText(R.string.matches));
        firstTab.a = "1";
        boolean v = tabLayout.j.isEmpty();
        tabLayout.a(firstTab, v);
        // copa_BR gets neither standings nor groups. copa_SA and copa_LA get groups instead of
        // standings.
        if (competitionId != R.id.copa_BR
                && competitionId != R.id.copa_SA
                && competitionId != R.id.copa_LA) {
            m5.h_2 standingsTab = tabLayout.f();
            standingsTab.a(this.l().getText(R.string.standings));
            standingsTab.a = "2";
            tabLayout.a(standingsTab, tabLayout.j.isEmpty());
        }
        if (competitionId == R.id.copa_LA
                || competitionId == R.id.copa_SA) {
            m5.h_2 groupsTab = tabLayout.f();
            groupsTab.a(this.l().getText(R.string.groups));
            groupsTab.a = "4";
            tabLayout.a(groupsTab, tabLayout.j.isEmpty());
        }
        m5.h_2 scorersTab = tabLayout.f();
        scorersTab.a(this.l().getText(R.string.scorers));
        scorersTab.a = "3";
        tabLayout.a(scorersTab, true);
        m5.l_2 l = new m5.l_2(1, this);
        ArrayList arrayList = tabLayout.T;
        // Registered only if the list does not already hold an equal listener.
        if (!arrayList.contains(l)) {
            arrayList.add(l);
        }
        // Selects the first tab. Throws if that tab has no TabLayout.
        TabLayout tabLayoutParent = firstTab.e;
        if (tabLayoutParent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        tabLayoutParent.h(firstTab, true);
    }

    @Override
    public final void w(Bundle bundle) {
        super.w(bundle);
        Bundle bundle2 = this.o;
        if (bundle2 != null) {
            this.competitionId = bundle2.getInt("Arg1");
        }
    }

    @Override
    public final View y(LayoutInflater layoutInflater, ViewGroup container) {
        // Old views are cleared before the new layout is inflated unattached.
        if (container != null) {
            container.removeAllViews();
        }
        return layoutInflater.inflate(R.layout.main_fragment, container, false);
    }
}
