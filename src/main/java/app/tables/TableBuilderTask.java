/*
 * Runs one of several small jobs, chosen by the kind passed to the constructor, against a single
 * target object whose real type depends on that kind. The jobs include loading stadium and team
 * images into ViewFactory, rebuilding the standings table, refreshing a fixtures adapter,
 * scrolling a score view, setting up ads, and reporting or closing a client connection. Only the
 * table job does heavy layout work: buildTable assembles a whole TableLayout while holding
 * Settings.lockB, then hands it to the UI thread through a MainActivityRunner. Kind and target are
 * fixed at construction, so each instance repeats the same job every time it runs.
 */
package app.tables;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.t4;
import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.R;

import app.adapter.AdapterHolder;
import app.ads.NativeAdLoader;
import app.api.ClientWrapper;
import app.core.ConfigStore;
import app.core.FixtureLoader;
import app.core.GroupTitleClickListener;
import app.core.InterstitialManager;
import app.core.ScoreFetcher;
import app.core.Settings;
import app.core.ViewFactory;
import app.matches.MatchTableTask;
import app.prefs.PrefsWriter;
import app.runner.MainActivityRunner;
import app.ui.ViewHolderRef;

public final class TableBuilderTask implements Runnable
{
    /**
     * Selects the branch in run; values 0 to 7 have their own cases and any other value falls to
     * the PrefsWriter branch.
     */
    public final int kind;
    /**
     * Cast in run to a type that depends on kind, so a target that does not match its kind fails
     * with a ClassCastException when the task runs.
     */
    public final Object target;
    public TableBuilderTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * The default label is written first, but Java matches a switch by value, so it is still taken
     * only when kind is outside 0 to 7.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((PrefsWriter)this.target).write(0);
                return;
            case 7:
                try {
                    // Cleared at the start of each pass so that only a failure in this pass leaves
                    // the flag set.
                    MainActivity.logoLoadFailed = false;
                    // Every loadImage call in both loops reads from this one app-private directory
                    // path.
                    final String filesDir = ((Activity)this.target).getFilesDir().toString();
                    // The last stadium name is never loaded. Each name must parse as an int, or a
                    // NumberFormatException aborts the whole pass and sets logoLoadFailed.
                    for (int i = 0; i < Settings.stadiumNames.length - 1; ++i) {
                        // Handle queued requests before each scheduled one
                        while (!ViewFactory.pendingIds.isEmpty()) {
                            // The queue holds Integer ids, and it is drained before each scheduled
                            // load so that queued requests are not held up behind the whole list.
                            ViewFactory.loadImage(filesDir, (Integer)ViewFactory.pendingIds.take());
                        }
                        ViewFactory.loadImage(filesDir, Integer.parseInt(Settings.stadiumNames[i]));
                    }
                    // Unlike the stadium loop, this one covers every team index.
                    for (int j = 0; j < Settings.teamsNames.length; ++j) {
                        while (!ViewFactory.pendingIds.isEmpty()) {
                            ViewFactory.loadImage(filesDir, (Integer)ViewFactory.pendingIds.take());
                        }
                        // A crest is loaded only when its small version is marked loaded and no
                        // image is stored for it yet, so a second pass skips crests already in
                        // memory.
                        if (Settings.crestSmallLoaded[j] && Settings.crestImages[j] == null) {
                            ViewFactory.loadImage(filesDir, j);
                        }
                    }
                }
                catch (Exception | Error exception) {
                    MainActivity.logoLoadFailed = true;
                    exception.printStackTrace();
                }
                // Runs after both success and failure, because the catch block does not return.
                ViewFactory.loading = false;
                return;
            case 6:
                this.buildTable();
                return;
            case 5:
                // The count copy and the adapter notification happen under the loader's lock, so
                // other code that takes the same lock never sees the new count without the notify
                // having been issued.
                synchronized (((FixtureLoader)((AdapterHolder)this.target).loader).lock) {
                    ((FixtureLoader)((AdapterHolder)this.target).loader).matchCount = ((FixtureLoader)((AdapterHolder)this.target).loader).pendingCount;
                    ((FixtureLoader)((AdapterHolder)this.target).loader).adapter.notifyDataSetChanged();
                    return;
                }
            case 4:
                try {
                    // The ScoreFetcher is reached through two hops: the ViewHolderRef's task, then
                    // that task's target.
                    final ScoreFetcher fetcher = (ScoreFetcher)((MatchTableTask)((ViewHolderRef)this.target).task).target;
                    final View group = fetcher.tableRow;
                    // When a specific row is set, the view scrolls so that row's top edge sits at
                    // the top, and the date check below is skipped.
                    if (group != null) {
                        fetcher.scrollView.scrollTo(0, group.getTop());
                        return;
                    }
                    // Stay at the top unless the shown date comes after the latest one
                    if (ScoreFetcher.currentYear <= ScoreFetcher.gameYear) {
                        // Compares year, then month, then day. With equal years and months,
                        // current day 10 against game day 12 scrolls to the top, while current day
                        // 14 falls through to the bottom scroll.
                        if (ScoreFetcher.currentYear != ScoreFetcher.gameYear) {
                            fetcher.scrollView.scrollTo(0, 0);
                            return;
                        }
                        if (ScoreFetcher.currentMonth <= ScoreFetcher.gameMonth && (ScoreFetcher.currentMonth != ScoreFetcher.gameMonth || ScoreFetcher.currentDay <= ScoreFetcher.gameDay)) {
                            fetcher.scrollView.scrollTo(0, 0);
                            return;
                        }
                    }
                    // 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the content.
                    fetcher.scrollView.fullScroll(130);
                    return;
                }
                catch (Exception ex) {}
                return;
            case 3: {
                // The update menu entry is shown exactly when the activity's updateAvailable flag
                // is true.
                final MenuItem updateItem = MainActivity.navMenu.findItem(R.id.upd_app);
                final MainActivity activity = (MainActivity)((MainActivityRunner)this.target).owner;
                updateItem.setVisible(activity.updateAvailable);
                final InterstitialManager manager = InterstitialManager.instance;
                final Context applicationContext = activity.getApplicationContext();
                try {
                    // The application context is stored on the manager before load runs; a failure
                    // anywhere in this block is only printed, and the native ad setup below still
                    // runs.
                    manager.context = applicationContext;
                    MobileAds.a(applicationContext);
                    MobileAds.b();
                    manager.load();
                }
                catch (Exception | Error exception) {
                    exception.printStackTrace();
                }
                final LinearLayout actionView = (LinearLayout)MainActivity.navMenu.findItem(R.id.native_ad).getActionView();
                (MainActivity.worker = new NativeAdLoader(1)).attachToContainer(MainActivity.instance, actionView);
                return;
            }
            case 2:
                throw null;
            case 1:
                ((ConnectionNotifier)this.target).listener.onConnectionFailed(new ConnectionResult(4, null, null));
                return;
            // The disconnect reason is the client's class name followed by the fixed signed-out
            // sentence.
            case 0:
                ((ClientHolder)((ClientWrapper)this.target).holder).client.disconnect(((ClientHolder)((ClientWrapper)this.target).holder).client.getClass().getName().concat(" disconnecting because it was signed out."));
        }
    }
    
    /**
     * Builds the table on the calling thread while holding Settings.lockB, so two builds never
     * interleave, and posts the finished layout to the UI thread at the end. Rows come from
     * standings.lines, one "@"-separated entry each.
     */
    private final void buildTable() {
        final StandingsTable standings = (StandingsTable) this.target;
        int textSize = standings.activity.getResources().getDimensionPixelSize(R.dimen.textSize);
        synchronized (Settings.lockB) {
            // This instance creates the crest images; text cells use the static helpers.
            final ViewFactory currFactory = new ViewFactory(standings.activity);
            final String[] header = standings.activity.getResources().getStringArray(R.array.header);
            // In landscape text grows by a tenth: 40 px becomes 44.
            if (standings.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textSize = textSize * 11 / 10;
            }
            // In pixels the value is textSize * 7 / 5 unchanged: 44 gives a 61 px crest.
            final float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize * 7 / 5, standings.activity.getResources().getDisplayMetrics());
            // Stretching all columns spreads the eleven columns across the full width.
            final TableLayout tableLayout2 = new TableLayout(standings.activity);
            tableLayout2.setStretchAllColumns(true);
            final int size;
            int nextShowHeader;
            // group 0 shows every entry, and any other value shows a four-row page.
            if (standings.group == 0) {
                size = standings.lines.size();
            }
            else {
                size = 4;
            }
            // showHeader starts at 1, so the first row drawn is always preceded by a column
            // header. The loop also ends early when it runs out of entries.
            for (int showHeader = 1, i = 0; i < size; ++i) {
                // A group title row starts every groupSize rows when groupSize is positive. Its
                // letter is 'A' plus i / groupSize, so with groupSize 4, row 8 opens group C. Each
                // title sets showHeader again, so the column header is drawn again below it.
                if (standings.groupSize > 0 && i % standings.groupSize == 0) {
                    final TableRow groupRow = new TableRow(standings.activity);
                    groupRow.setGravity(16);
                    final TextView groupTitle = ViewFactory.createText(standings.activity.getResources().getString(R.string.group) + " " + (char)('A' + i / standings.groupSize), textSize);
                    groupTitle.setGravity(17);
                    groupTitle.setTextColor(-1);
                    final TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(-1, -2);
                    // Eleven columns matches a team row: position, crest, and nine data cells for
                    // k from 1 to 9.
                    layoutParams2.span = 11;
                    layoutParams2.column = 0;
                    groupRow.addView((View)groupTitle, (ViewGroup.LayoutParams)layoutParams2);
                    groupRow.setBackgroundColor(Settings.highlightColor);
                    tableLayout2.addView((View)groupRow);
                    showHeader = 1;
                }
                if (showHeader != 0) {
                    final TableRow headerRow = new TableRow(standings.activity);
                    headerRow.setGravity(16);
                    final TextView view = new TextView(standings.activity);
                    view.setText(new StringBuilder().toString());
                    headerRow.addView((View)view);
                    final String string = standings.activity.getResources().getString(R.string.club);
                    final TextView clubHeader = ViewFactory.headerCell(textSize, Settings.textColor, 17, string);
                    clubHeader.setGravity(8388611);
                    final TableRow.LayoutParams layoutParams4 = new TableRow.LayoutParams();
                    layoutParams4.span = 2;
                    layoutParams4.column = 0;
                    headerRow.addView((View)clubHeader, (ViewGroup.LayoutParams)layoutParams4);
                    for (int j = 0; j < header.length; ++j) {
                        headerRow.addView((View)ViewFactory.headerCell(textSize * 9 / 10, Settings.textColor, 17, header[j]));
                    }
                    headerRow.setBackgroundColor(Settings.accentColor);
                    tableLayout2.addView((View)headerRow);
                    // After a header has been drawn, later rows get none until the next group
                    // title sets showHeader again.
                    nextShowHeader = 0;
                }
                else {
                    nextShowHeader = showHeader;
                }
                // Group pages show four teams each
                int index;
                if (standings.group != 0) {
                    // On a group page, group counts from 1 and entries are taken from offset
                    // (group - 1) * 4, so group 2 shows entries 4 to 7.
                    index = i + (standings.group - 1) * 4;
                }
                else {
                    index = i;
                }
                String line;
                // An index past the end, or a null entry, ends the loop, so a group page with
                // fewer than four entries stops early without empty rows.
                if (index < standings.lines.size()) {
                    line = (String)standings.lines.get(index);
                }
                else {
                    line = null;
                }
                if (line == null) {
                    break;
                }
                final String[] split = line.split("@");
                // An entry with fewer than ten fields is skipped without drawing a row, and the
                // header state is kept as it was.
                if (split.length < 10) {
                    showHeader = nextShowHeader;
                }
                else {
                    final TableRow teamRow = new TableRow(standings.activity);
                    teamRow.setGravity(16);
                    // Field 0 is the position, shown with a trailing dot at 94 percent of the text
                    // size.
                    final TextView positionView = ViewFactory.createText(split[0] + ".", textSize * 94 / 100);
                    positionView.setGravity(8388613);
                    teamRow.addView((View)positionView);
                    // Field 1 is a key that ConfigStore resolves to the team name, and that name
                    // feeds both the crest and the name cell.
                    final String team = ConfigStore.INSTANCE.getTeam(standings.activity, split[1]);
                    final TableRow.LayoutParams layoutParams6 = new TableRow.LayoutParams(-1, -2);
                    layoutParams6.setMargins(0, 1, 0, 1);
                    teamRow.addView(currFactory.createTeamImage(team, (int)applyDimension), layoutParams6);
                    // For k equal to 1, the cell shows the resolved team name instead of the raw
                    // field. Fields 2 to 6 use the full text size, fields 7 to 9 use nine tenths
                    // of it, and any field past 9 is ignored.
                    for (int k = 1; k < 10; ++k) {
                        View view2;
                        if (k == 1) {
                            view2 = ViewFactory.teamCell(team, textSize, 13);
                            ((TextView)view2).setGravity(8388611);
                        }
                        else {
                            view2 = ViewFactory.createText(split[k], (k < 7) ? textSize : (textSize * 9 / 10));
                        }
                        teamRow.addView(view2);
                    }
                    teamRow.setBackgroundColor(Settings.backgroundColor);
                    tableLayout2.addView((View)teamRow);
                    // Each team row is followed by a one-pixel separator view.
                    final View view3 = new View(standings.activity);
                    view3.setBackgroundColor(-3355444);
                    view3.setMinimumHeight(1);
                    tableLayout2.addView(view3);
                    showHeader = nextShowHeader;
                }
            }
            final TableRow.LayoutParams layoutParams7 = new TableRow.LayoutParams(-1, -2);
            layoutParams7.column = 0;
            // The full table ends with an abbreviations row spanning all eleven columns, while a
            // group page ends with a navigation footer instead.
            if (standings.group == 0) {
                final TableRow tableRow = new TableRow(standings.activity);
                tableRow.setGravity(16);
                final TextView textView = new TextView(standings.activity);
                textView.setTextSize(0, (float)(textSize * 9 / 10));
                textView.setText(R.string.abbreviations);
                textView.setTextColor(Settings.textColor);
                layoutParams7.span = 11;
                tableRow.addView((View)textView, (ViewGroup.LayoutParams)layoutParams7);
                tableRow.setBackgroundColor(Settings.accentColor);
                tableLayout2.addView((View)tableRow);
            }
            else {
                final TableRow footerRow = new TableRow(standings.activity);
                final TextView textView2 = new TextView(standings.activity);
                // The footer sizes come from the base dimension, so unlike the rows above they do
                // not get the landscape increase; this caret is 1.2 times the base size.
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, standings.activity.getResources().getDimensionPixelSize(R.dimen.textSize) * 12 / 10);
                textView2.setText((CharSequence)"  ^");
                textView2.setTextColor(-1);
                textView2.setTypeface(null, 1);
                textView2.setGravity(80);
                textView2.setClickable(true);
                // The listener receives this task, so a click can refer back to the same target
                // and its group.
                textView2.setOnClickListener((View.OnClickListener)new GroupTitleClickListener(this));
                layoutParams7.span = 2;
                footerRow.addView((View)textView2, (ViewGroup.LayoutParams)layoutParams7);
                final TextView textView3 = new TextView(standings.activity);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, standings.activity.getResources().getDimensionPixelSize(R.dimen.textSize));
                textView3.setText(R.string.group_matches);
                textView3.setTextColor(-1);
                textView3.setTypeface(null, 1);
                textView3.setGravity(17);
                final TableRow.LayoutParams layoutParams9 = new TableRow.LayoutParams();
                layoutParams9.span = 8;
                layoutParams9.column = 2;
                // The group matches label takes the eight columns from column 2 and is twice the
                // base text size tall.
                layoutParams9.height = standings.activity.getResources().getDimensionPixelSize(R.dimen.textSize) * 2;
                footerRow.addView((View)textView3, (ViewGroup.LayoutParams)layoutParams9);
                tableLayout2.addView((View)footerRow);
            }
            // Posting with code 4 happens while Settings.lockB is still held, so the build is
            // finished before the lock is released.
            standings.activity.runOnUiThread(new MainActivityRunner(this, 4, tableLayout2));
        }
    }

    /**
     * Ignores the owner argument and fixes kind at 2, so running this instance takes the kind-2
     * branch.
     */
    public TableBuilderTask(final TaskOwner owner, final t4 target) {
        this.kind = 2;
        this.target = target;
    }
}
