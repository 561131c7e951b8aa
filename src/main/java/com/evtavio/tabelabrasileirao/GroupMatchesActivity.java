/*
 * Shows the matches of one tournament group in a full-screen fragment, and lets the user step
 * between groups 1 to 8 by swipe or by the next and previous buttons. The activity reads the
 * tournament and group from its launch intent into static fields, and the nested fragment reads
 * and writes those same fields. The fragment starts its loading tasks through TaskRunner once its
 * view exists. It shows or hides the standings block under a flag kept in Settings and in the
 * shared preferences. It runs the live score poll of ScoreFetcher only while resumed, and touch
 * events reach onSwipe through a SwipeGestureHandler.
 */
package com.evtavio.tabelabrasileirao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import gesture.GestureSettings;

import tasks.TaskRunner;

import app.core.ConfigStore;
import app.core.LiveScorePoll;
import app.core.RtlHelper;
import app.core.ScoreFetcher;
import app.core.Settings;
import app.core.SwipeCallback;
import app.core.SwipeGestureHandler;
import app.tables.StandingsTable;

public class GroupMatchesActivity extends AppCompatActivity implements SwipeCallback {

    /**
     * Static, so the fragment can read it; it is set only on a fresh start in onCreate and is
     * compared with R.id.copa_LA to pick the data key prefix in loadMatches.
     */
    public static int tournament;
    /**
     * Current group, kept between 1 and 8 by changeRound; onCreate, changeRound and every task
     * started here use it, and toggleStandings turns it into a title letter.
     */
    public static int group;
    public static final Object LOCK = new Object();

    /**
     * Receives every touch event from dispatchTouchEvent before normal dispatch, and reports
     * swipes back through onSwipe.
     */
    public SwipeGestureHandler touchHandler;

    public static class GroupMatchesFragment extends Fragment {

        public GroupTitleProvider adHelper;
        public View view;
        public AppCompatActivity activity;
        /**
         * While null, loadStandings draws nothing and only starts the load task.
         */
        public ArrayList standings = null;

        @Override
        public final void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Without this flag the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
            // onOptionsItemSelected are not called.
            setHasOptionsMenu(true);
            activity = (AppCompatActivity) getActivity();
            // Uses view, which onCreateView has already set by this point; the same helper is
            // later handed to the live poll in onStart.
            adHelper = new GroupTitleProvider(this, activity, view);
            loadMatches();
            // Together with loadMatches, this queues both the group refresh task and the match
            // table task for the current group the first time the fragment is shown.
            TaskRunner.execute(new GroupMatchTable(this, group), new Void[0]);
        }

        @Override
        public final void onPrepareOptionsMenu(Menu menu) {
            // The label names the action the item performs: hide while standings are shown, show
            // otherwise.
            menu.findItem(com.evtavio.tabelabrasileirao.R.id.show_standings).setTitle(
                    (Settings.showGoals) ? com.evtavio.tabelabrasileirao.R.string.hide_standings
                            : com.evtavio.tabelabrasileirao.R.string.show_standings
            );
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            // Kept in a field so that onActivityCreated can pass it to GroupTitleProvider.
            view = layoutInflater.inflate(com.evtavio.tabelabrasileirao.R.layout.matches, viewGroup, false);
            return view;
        }

        @Override
        public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
            menuInflater.inflate(com.evtavio.tabelabrasileirao.R.menu.group_matches, menu);
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case android.R.id.home:
                    // The up arrow closes this activity and returns to whatever started it.
                    getActivity().finish();
                    return true;
                case com.evtavio.tabelabrasileirao.R.id.refresh:
                    // Raised before the table task for the current group is queued again.
                    ConfigStore.INSTANCE.usingLocal = true;
                    TaskRunner.execute(new GroupMatchTable(this, group), new Void[0]);
                    return true;
                case com.evtavio.tabelabrasileirao.R.id.show_standings:
                    // The toggle runs first, so the value saved below is the new state.
                    toggleStandings();
                    // The default preferences file is named after the package plus _preferences.
                    // This therefore writes the same sgs key that MainActivity reads into
                    // Settings.showGoals at startup.
                    SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("sgs", Settings.showGoals);
                    edit.apply();
                    return true;
                default:
                    return false;
            }
        }

        /**
         * This forces a refresh and posts livePoll with no delay; onPause removes it again. Both
         * use the handler and poll that onStart replaces, so onStart has to run before either.
         */
        @Override
        public final void onResume() {
            super.onResume();
            ScoreFetcher.forceRefresh = true;
            ScoreFetcher.handler.postDelayed(ScoreFetcher.livePoll, 0L);
        }

        @Override
        public final void onPause() {
            super.onPause();
            // Drops the pending poll, so no live updates run while the fragment is not in front.
            ScoreFetcher.handler.removeCallbacks(ScoreFetcher.livePoll);
        }

        @Override
        public final void onStart() {
            super.onStart();
            GroupTitleProvider helper = adHelper;
            RtlHelper.detectRtl();
            // A Handler made without a Looper binds to the calling thread's Looper, so
            // livePoll runs on this thread.
            ScoreFetcher.handler = new Handler();
            // Built with the helper from onActivityCreated, which runs before onStart in the
            // fragment lifecycle.
            ScoreFetcher.livePoll = new LiveScorePoll(14, helper);
        }

        public final void loadMatches() {
            // Standings load only when they are enabled; the matches task below runs in either
            // case.
            if (Settings.showGoals) loadStandings();
            // The task key joins a tournament prefix and the group number; for example, group 3
            // outside copa_LA gives a17_3.
            String prefix = (tournament == com.evtavio.tabelabrasileirao.R.id.copa_LA) ? "a18_" : "a17_";
            TaskRunner.execute(new GroupRefreshTask(this, activity, prefix + group, group), new Void[0]);
        }

        public final void loadStandings() {
            if (standings != null) {
                LinearLayout layout = activity.findViewById(com.evtavio.tabelabrasileirao.R.id.group_standings);
                // Cached standings are drawn at once when their layout is on screen, and the load
                // task below runs whether or not they were drawn.
                if (layout != null) new StandingsTable(activity, standings, group, layout).draw();
            }
            TaskRunner.execute(new StandingsLoadTask(this, activity), new Void[0]);
        }

        // 3 moves to the next group, 4 to the previous one; groups run from 1 to 8
        public final void changeRound(int direction) {
            // Going past group 8 or below group 1 returns without running any task. Any other
            // direction keeps the group and, if it is already between 1 and 8, reloads it.
            int newGroup = group;
            if (direction == 3) {
                newGroup++;
                if (newGroup > 8) return;
            } else if (direction == 4) {
                newGroup--;
                if (newGroup < 1) return;
            }
            if (newGroup >= 1 && newGroup <= 8) {
                group = newGroup;
                // A group change reruns only the table task; the group refresh task from
                // loadMatches is not started again.
                TaskRunner.execute(new GroupMatchTable(this, group), new Void[0]);
            }
        }

        public final void toggleStandings() {
            String suffix = "";
            if (!Settings.showGoals) {
                loadStandings();
                Settings.showGoals = true;
            } else {
                LinearLayout layout = activity.findViewById(com.evtavio.tabelabrasileirao.R.id.group_standings);
                // Clearing the views hides the standings, but the cached list stays, so the next
                // toggle can redraw it at once.
                layout.removeAllViews();
                Settings.showGoals = false;
                // The title carries this suffix while standings are hidden; shown standings leave
                // the title without it.
                suffix = " [ ... ]";
            }
            TextView title = activity.findViewById(com.evtavio.tabelabrasileirao.R.id.matches_title);
            // group number 1 becomes letter 'A'
            title.setText(getResources().getString(com.evtavio.tabelabrasileirao.R.string.group) + " " + ((char) ('@' + group)) + suffix);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
        // Created before the fragment exists, so gestures are tracked from the first touch.
        touchHandler = new SwipeGestureHandler(this, this, GestureSettings.of(this));
        // On recreation, neither the intent is read nor a new fragment added; the fragment that is
        // already in place keeps being used.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Falls back to copa_LA and group 1 when the extras are absent.
            tournament = intent.getIntExtra("Tournament", R.id.copa_LA);
            group = intent.getIntExtra("Group", 1);
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            GroupMatchesFragment fragment = new GroupMatchesFragment();
            // Placed in android.R.id.content, which is where onSwipe and onClick look for it.
            transaction.replace(android.R.id.content, fragment, null);
            transaction.commit();
        }
    }

    @Override
    public final void onSwipe(int direction) {
        // Only the two directions that changeRound handles are passed on.
        if (direction == 4 || direction == 3) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment instanceof GroupMatchesFragment) {
                ((GroupMatchesFragment) fragment).changeRound(direction);
            }
        }
    }

    @Override
    public final void onDoubleTap() {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture handler sees the event first, and normal dispatch still runs afterwards, so
        // child views get every touch as well.
        touchHandler.dispatchTouch(event);
        return super.dispatchTouchEvent(event);
    }

    public void onClick(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Clicks are ignored while no GroupMatchesFragment is in the content container.
        if (!(fragment instanceof GroupMatchesFragment)) return;
        GroupMatchesFragment mFragment = (GroupMatchesFragment) fragment;

        int id = view.getId();
        if (id == R.id.next_round) {
            mFragment.changeRound(3);
        } else if (id == R.id.previous_round) {
            mFragment.changeRound(4);
        } else if (id == R.id.matches_title) {
            mFragment.toggleStandings();
        }
    }
}
