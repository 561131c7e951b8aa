package app.core;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.evtavio.tabelabrasileirao.R;

/**
 * Builds the label for round row i of the selected competition; any competition or row not covered
 * below gets the empty string.
 */
public final class RoundTitleProvider extends ScoreFetcher {

    public int competitionId;

    public RoundTitleProvider(Activity activity, View view) {
        super(activity, view);
    }


    @Override
    public final String getRowLabel(int i) {
        Resources r = this.activity.getResources();
        int competitionId = this.competitionId;
        // League rows are always numbered, with no upper limit on i.
        if (competitionId == R.id.serie_A || competitionId == R.id.serie_B){
            return r.getString(R.string.round) + " " +i;
        }
        if (competitionId == R.id.copa_BR){
            // Knock-out cups index their name table by i directly; i at or past the table length
            // falls through to the empty string.
            if(i<Settings.roundNamesFull.length){
                return Settings.roundNamesFull[i];
            }
        }

        if (competitionId == R.id.copa_SA){
            if(i<Settings.roundNamesShort.length){
                return Settings.roundNamesShort[i];
            }
        }

        if (competitionId == R.id.copa_LA){
            if(i<Settings.roundNamesLong.length){
                return Settings.roundNamesLong[i];
            }
        }

        if(competitionId == R.id.serie_F ){

            // Mixed formats number the early rows and then take names counted back from
            // Settings.rowHeight, so row i == rowHeight gets the last name and later rows return
            // "". With rowHeight 10 and three names, rows up to 7 are numbered and rows 8 to 10
            // get names[0] to names[2].
            if(i<=Settings.rowHeight -Settings.roundNamesQuarter.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.rowHeight +Settings.roundNamesQuarter.length-1<Settings.roundNamesQuarter.length){
                return Settings.roundNamesQuarter[i-Settings.rowHeight +Settings.roundNamesQuarter.length-1];
            }
        }

        if(competitionId == R.id.paulista ){
            // Same split as above, with Settings.columnCount as the last round row.
            if(i<=Settings.columnCount -Settings.roundNamesCupA.length){
            return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.columnCount +Settings.roundNamesCupA.length-1<Settings.roundNamesCupA.length){
                return Settings.roundNamesCupA[i-Settings.columnCount +Settings.roundNamesCupA.length-1];
            }
        }
        if(competitionId == R.id.carioca ){
            // Same split, with Settings.mineiroSelected as the last round row.
            if(i<=Settings.mineiroSelected -Settings.roundNamesCupB.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.mineiroSelected +Settings.roundNamesCupB.length-1<Settings.roundNamesCupB.length){
                return Settings.roundNamesCupB[i-Settings.mineiroSelected +Settings.roundNamesCupB.length-1];
            }
        }
        if(competitionId == R.id.nordeste ){
            // Same split, with Settings.gauchoSelected as the last round row.
            if(i<=Settings.gauchoSelected -Settings.roundNamesCupC.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.gauchoSelected +Settings.roundNamesCupC.length-1<Settings.roundNamesCupC.length){
                return Settings.roundNamesCupC[i-Settings.gauchoSelected +Settings.roundNamesCupC.length-1];
            }
        }
        if(competitionId == R.id.mineiro ){
            // Same split, with Settings.wcupSelected as the last round row.
            if(i<=Settings.wcupSelected -Settings.roundNamesCupD.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.wcupSelected +Settings.roundNamesCupD.length-1<Settings.roundNamesCupD.length){
                return Settings.roundNamesCupD[i-Settings.wcupSelected +Settings.roundNamesCupD.length-1];
            }
        }
        if(competitionId == R.id.gaucho ){
            // Same split, with Settings.ycupSelected as the last round row.
            if(i<=Settings.ycupSelected -Settings.roundNamesCupE.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.ycupSelected +Settings.roundNamesCupE.length-1<Settings.roundNamesCupE.length){
                return Settings.roundNamesCupE[i-Settings.ycupSelected +Settings.roundNamesCupE.length-1];
            }
        }
        if(competitionId == R.id.wcup ){
            // Numbered rows here carry a group-stage prefix; Settings.maxRetries marks the last
            // round row.
            if(i<=Settings.maxRetries -Settings.roundNamesGroups.length){
                return new StringBuilder().append(r.getString(R.string.group_stage)).append(" - ")
                        .append(r.getString(R.string.round)).append(" ").append(i).toString();
            }

            if(i-Settings.maxRetries +Settings.roundNamesGroups.length-1<Settings.roundNamesGroups.length){
                return Settings.roundNamesGroups[i-Settings.maxRetries +Settings.roundNamesGroups.length-1];}

        }
        if(competitionId == R.id.ycup ){
            // Same as above, with Settings.pageSize as the last round row.
            if(i<=Settings.pageSize -Settings.roundNamesGroupsAlt.length){
            return new StringBuilder().append(r.getString(R.string.group_stage)).append(" - ")
                    .append(r.getString(R.string.round)).append(" ").append(i).toString();
            }

            if(i-Settings.pageSize +Settings.roundNamesGroupsAlt.length-1<Settings.roundNamesGroupsAlt.length){
            return Settings.roundNamesGroupsAlt[i-Settings.pageSize +Settings.roundNamesGroupsAlt.length-1];}
        }

        return "";
    }


}
