/*
 * Renders lines read by FileLinesReader into whichever fragment created the task. Each constructor
 * fixes the mode and the lock handed to the reader: FixturesFragment gives mode 0 and
 * Settings.lockA, CompetitionFragment gives mode 1, and CupFragment gives mode 2, each with its
 * own static lock. onPostExecute switches on mode: mode 0 fills eight group tables in place, mode
 * 1 passes the lines to a MainActivityRunner on a new thread, and mode 2 draws a StandingsTable.
 * Each branch does nothing unless its fragment reports it is loaded.
 */
package app.core;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.runner.MainActivityRunner;
import app.tables.StandingsTable;
import com.evtavio.tabelabrasileirao.R;

/**
 * Fills the fragment's views once the table lines have been read.
 */
public final class TableUpdateTask extends FileLinesReader {

    public final int mode;
    public final androidx.fragment.app.Fragment fragment;

    @Override
    public final void onPostExecute(Object o)
    {

        int i;
        // View ids of the eight group tables and of the four team rows inside each; group i takes
        // lines i*4 to i*4+3.
        int[] pts={R.id.group1, R.id.group2, R.id.group3, R.id.group4,R.id.group5, R.id.group6, R.id.group7, R.id.group8};
        int[] tms={R.id.team1, R.id.team2, R.id.team3, R.id.team4};
        String[] rec;
        int tsze;
        float textScale;

        switch (this.mode){
            case 0:

                // Rendering is skipped when the view is not ready or nothing was read; the loops
                // below still read 32 lines, and any shortfall throws inside the try.
                if (!((FixturesFragment)fragment).loaded || ((FixturesFragment)fragment).container == null || this.lines.size()<1) {
                    return;
                }

                // The logo size is 7/5 of the text dimension in integer pixels, so 30 px gives 42;
                // applyDimension with a pixel unit returns that value unchanged.
                tsze = ((FixturesFragment)fragment).getResources().getDimensionPixelSize(R.dimen.textSize) * 7 / 5;
                textScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, tsze, ((FixturesFragment)fragment).getResources().getDisplayMetrics());
                try {
                    for (i=0; i<8;++i){
                        TableLayout tab = activity.findViewById(pts[i]);

                        // A table missing from the current layout is skipped, leaving its group
                        // unrendered.
                        if (tab != null) {
                            tab.setClickable(true);
                            tab.setOnClickListener(new GroupClickListener(this, i));
                            TextView gr = tab.findViewById(R.id.group_name);
                            // 65 + i yields the letters A to H for groups 0 to 7.
                            gr.setText(activity.getResources().getText(R.string.group).toString() + " " + (char) (65+i));
                            gr.setTextColor(Settings.textColor);
                            TextView pt = tab.findViewById(R.id.pts);
                            pt.setTextColor(Settings.textColor);
                            TableRow tr0 = tab.findViewById(R.id.group);
                            tr0.setBackgroundColor(Settings.backgroundColor);
                            for(int ii=0; ii < 4;++ii){
                                // Each line is an @-separated record; only records with at least
                                // ten fields are shown, using field 1 as the team key and field 2
                                // as the points.
                                rec = ((String) this.lines.get(i*4+ii)).split("@");
                                if (rec.length >= 10) {
                                    TableRow tr = tab.findViewById(tms[ii]);
                                    tr.setBackgroundColor(Settings.backgroundColor);
                                    String s = ConfigStore.INSTANCE.getTeam(activity,rec[1]);
                                    TextView team = tr.findViewById(R.id.team_name);
                                    // Names longer than 16 characters are cut to their first 16.
                                    if(s.length()>16){
                                        s = s.substring(0,16);
                                    }
                                    team.setText(s);
                                    team.setTextColor(Settings.textColor);
                                    TextView points = tr.findViewById(R.id.team_points);
                                    points.setText(rec[2]);
                                    points.setTextColor(Settings.textColor);
                                    View logotouse;
                                    int pos;
                                    ImageView babol;
                                    babol = tr.findViewById(R.id.team_logo);
                                    pos = tr.indexOfChild(babol);
                                    // If the row has no logo child, the name and points stay set
                                    // but no image is added.
                                    if (pos < 0) {
                                        continue;
                                    }

                                    // replace the placeholder logo with one sized to the text
                                    logotouse = (((FixturesFragment)fragment).viewFactory.createTeamImage(s,(int) textScale));
                                    logotouse.setId(R.id.team_logo);
                                    // The new view takes the old one's id and child position, so a
                                    // later run finds and replaces it in the same way.
                                    tr.removeViewAt(pos);
                                    tr.addView(logotouse, pos);
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((FixturesFragment)fragment).container.setVisibility(View.VISIBLE);
                break;
            case 1:

                if (!((CompetitionFragment)fragment).loaded) {
                    return;
                }
                // The lines are handed to a runner on a new thread instead of being drawn here.
                final Thread t2 = new Thread(new MainActivityRunner(((CompetitionFragment)fragment), 3, this.lines));
                t2.start();


                break;
            default:

                if (((CupFragment)fragment).loaded) {
                    int cup = CupFragment.tournamentId;
                    ViewGroup container = ((CupFragment)fragment).container;
                    // For the six listed tournaments, the table is built field by field so the
                    // fragment's groupSize can be set; every other tournament uses the
                    // constructor, which takes no group size.
                    if (cup != R.id.carioca && cup != R.id.nordeste && cup != R.id.mineiro && cup != R.id.gaucho && cup != R.id.wcup && cup != R.id.ycup) {
                        (new StandingsTable(activity, this.lines, 0, container)).draw();
                    } else {
                        StandingsTable table = new StandingsTable();
                        table.activity = activity;
                        table.lines = this.lines;
                        table.group = 0;
                        table.container = container;
                        table.groupSize = ((CupFragment)fragment).groupSize;
                        table.draw();
                    }
                }
               break;

        }

    }



    public TableUpdateTask(final FixturesFragment v, final AppCompatActivity a, final String f) {
        super(a, f, Settings.lockA);
        this.mode = 0;
        this.fragment = v;
    }

    public TableUpdateTask(final CupFragment v, final AppCompatActivity a, final String f) {
        super(a, f, CupFragment.lock);
        this.mode = 2;
        this.fragment = v;
    }

    public TableUpdateTask(final CompetitionFragment v, final AppCompatActivity a, final String f) {
        super(a, f, CompetitionFragment.lock);
        this.mode = 1;
        this.fragment = v;
    }
}
