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
            // Settings.serieFLastRound, so row i == serieFLastRound gets the last name and later
            // rows return "". With serieFLastRound 10 and three names, rows up to 7 are numbered
            // and rows 8 to 10 get names[0] to names[2].
            if(i<=Settings.serieFLastRound -Settings.roundNamesQuarter.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.serieFLastRound +Settings.roundNamesQuarter.length-1<Settings.roundNamesQuarter.length){
                return Settings.roundNamesQuarter[i-Settings.serieFLastRound +Settings.roundNamesQuarter.length-1];
            }
        }

        if(competitionId == R.id.paulista ){
            // Same split as above, with Settings.paulistaLastRound as the last round row.
            if(i<=Settings.paulistaLastRound -Settings.roundNamesCupA.length){
            return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.paulistaLastRound +Settings.roundNamesCupA.length-1<Settings.roundNamesCupA.length){
                return Settings.roundNamesCupA[i-Settings.paulistaLastRound +Settings.roundNamesCupA.length-1];
            }
        }
        if(competitionId == R.id.carioca ){
            // Same split, with Settings.cariocaLastRound as the last round row.
            if(i<=Settings.cariocaLastRound -Settings.roundNamesCupB.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.cariocaLastRound +Settings.roundNamesCupB.length-1<Settings.roundNamesCupB.length){
                return Settings.roundNamesCupB[i-Settings.cariocaLastRound +Settings.roundNamesCupB.length-1];
            }
        }
        if(competitionId == R.id.nordeste ){
            // Same split, with Settings.nordesteLastRound as the last round row.
            if(i<=Settings.nordesteLastRound -Settings.roundNamesCupC.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.nordesteLastRound +Settings.roundNamesCupC.length-1<Settings.roundNamesCupC.length){
                return Settings.roundNamesCupC[i-Settings.nordesteLastRound +Settings.roundNamesCupC.length-1];
            }
        }
        if(competitionId == R.id.mineiro ){
            // Same split, with Settings.mineiroLastRound as the last round row.
            if(i<=Settings.mineiroLastRound -Settings.roundNamesCupD.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.mineiroLastRound +Settings.roundNamesCupD.length-1<Settings.roundNamesCupD.length){
                return Settings.roundNamesCupD[i-Settings.mineiroLastRound +Settings.roundNamesCupD.length-1];
            }
        }
        if(competitionId == R.id.gaucho ){
            // Same split, with Settings.gauchoLastRound as the last round row.
            if(i<=Settings.gauchoLastRound -Settings.roundNamesCupE.length){
                return r.getString(R.string.round) + " " +i;
            }

            if(i-Settings.gauchoLastRound +Settings.roundNamesCupE.length-1<Settings.roundNamesCupE.length){
                return Settings.roundNamesCupE[i-Settings.gauchoLastRound +Settings.roundNamesCupE.length-1];
            }
        }
        if(competitionId == R.id.wcup ){
            // Numbered rows here carry a group-stage prefix; Settings.wcupLastRound marks the last
            // round row.
            if(i<=Settings.wcupLastRound -Settings.roundNamesGroups.length){
                return new StringBuilder().append(r.getString(R.string.group_stage)).append(" - ")
                        .append(r.getString(R.string.round)).append(" ").append(i).toString();
            }

            if(i-Settings.wcupLastRound +Settings.roundNamesGroups.length-1<Settings.roundNamesGroups.length){
                return Settings.roundNamesGroups[i-Settings.wcupLastRound +Settings.roundNamesGroups.length-1];}

        }
        if(competitionId == R.id.ycup ){
            // Same as above, with Settings.ycupLastRound as the last round row.
            if(i<=Settings.ycupLastRound -Settings.roundNamesGroupsAlt.length){
            return new StringBuilder().append(r.getString(R.string.group_stage)).append(" - ")
                    .append(r.getString(R.string.round)).append(" ").append(i).toString();
            }

            if(i-Settings.ycupLastRound +Settings.roundNamesGroupsAlt.length-1<Settings.roundNamesGroupsAlt.length){
            return Settings.roundNamesGroupsAlt[i-Settings.ycupLastRound +Settings.roundNamesGroupsAlt.length-1];}
        }

        return "";
    }


}
