/*
 * Background task for a MatchesFragment with two modes chosen by mode. Mode 0 launches downloads
 * of the competition's round files, working outward from the starting round. Any other mode
 * reloads the series data, clamps and records the fragment's current round, and then, on the UI
 * thread, reloads the matches and starts a MatchesLoadTask for that round. Each round download is
 * a separate MatchesLoadTask that this task only launches and never waits for.
 */
package app.core;

import android.os.AsyncTask;

import com.evtavio.tabelabrasileirao.R;

import tasks.TaskRunner;

import java.io.File;

public final class DownloadTask extends AsyncTask {
   public final int mode;
   public final MatchesFragment owner;

   public DownloadTask(MatchesFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   private final Object loadPhases(Object[] params) {
      synchronized(this) {
         // The int result is used as the starting round of the walk.
         int next = Settings.isCompetitionSelected(this.owner.competitionId);
         Boolean force = Boolean.FALSE;
         long now = System.currentTimeMillis();
         // Downloads are forced when no refresh time is saved or the saved one is more than eight
         // whole hours old. Because of the integer division, 8 h 59 min gives 8 and does not
         // force, while 9 h gives 9 and does.
         if (MatchesFragment.getRefreshInterval(this.owner) == 0L || (now - MatchesFragment.getRefreshInterval(this.owner)) / 3600000L > 8L) {
            force = Boolean.TRUE;
         }

         int previous = next - 1;

         try {
            ++next;
            int maxRound = this.owner.getMaxRound();

            // walk outwards from the current round in both directions
            while(previous > 0 || next <= maxRound) {
               if (previous > 0) {
                  this.downloadFile(previous, force);
                  --previous;
                  Thread.sleep(100L);
               }

               if (next <= maxRound) {
                  this.downloadFile(next, force);
                  ++next;
                  Thread.sleep(100L);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // The refresh time is saved even if an exception cut the walk short, so the next forced
         // pass waits until the eight-hour test passes again.
         if (force) {
            MatchesFragment.saveRefreshTime(this.owner, now);
         }
      }

      return null;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch(this.mode) {
      case 0:
         return this.loadPhases(params);
      default:
         synchronized(this) {
            // Held while loadSeriesData replaces the Settings name arrays.
            synchronized(Settings.lockC) {
               ConfigStore.INSTANCE.loadSeriesData(this.owner.getActivity());
            }

            int round = this.owner.getCurrentRound();
            int firstRound = Settings.isCompetitionSelected(this.owner.competitionId);
            // A round below the first round is raised to it but not stored in Settings. A round
            // within range is stored in the selected field of the fragment's competition. A round
            // above getMaxRound is kept as it is but not stored.
            if (round < firstRound) {
               round = firstRound;
            } else if (round <= this.owner.getMaxRound()) {
               switch(this.owner.competitionId) {
               case R.id.carioca:
                  Settings.cariocaSelected = round;
                  break;
               case R.id.copa_BR:
                  Settings.copaBRSelected = round;
                  break;
               case R.id.copa_LA:
                  Settings.copaLASelected = round;
                  break;
               case R.id.copa_SA:
                  Settings.copaSASelected = round;
                  break;
               case R.id.gaucho:
                  Settings.gauchoSelectedFlag = round;
                  break;
               case R.id.mineiro:
                  Settings.mineiroSelectedFlag = round;
                  break;
               case R.id.nordeste:
                  Settings.nordesteSelected = round;
                  break;
               case R.id.paulista:
                  Settings.paulistaSelected = round;
                  break;
               case R.id.serie_A:
                  Settings.serieASelected = round;
                  break;
               case R.id.serie_B:
                  Settings.serieBSelected = round;
                  break;
               case R.id.serie_F:
                  Settings.serieFSelected = round;
                  break;
               case R.id.wcup:
                  Settings.wcupSelectedFlag = round;
                  break;
               case R.id.ycup:
                  Settings.ycupSelectedFlag = round;
                  break;
               default:
                  break;
               }
            }

            this.owner.round = round;
         }

         return null;
      }
   }

   @Override
   public final void onPostExecute(Object result) {
      switch(this.mode) {
      case 0:
         break;
      default:
         MatchesFragment fragment = this.owner;
         // Reloads the fragment's matches, then starts a MatchesLoadTask for the round chosen in
         // doInBackground; mode 0 does nothing here.
         fragment.loadMatches(Boolean.FALSE);
         TaskRunner.execute(new MatchesLoadTask(fragment, fragment.round, true), new Void[0]);
      }
   }

   @Override
   public final void onCancelled() {
      switch(this.mode) {
      case 0:
         this.onLoadRoundsCancelled();
         break;
      default:
         this.onRefreshCancelled();
      }

   }

   @Override
   public final void onPreExecute() {
      switch(this.mode) {
      case 0:
         this.onBeforeLoadRounds();
         break;
      default:
         this.onBeforeRefresh();
      }

   }

   private final void onRefreshCancelled() {
   }

   private final void onBeforeRefresh() {
   }

   private final void onBeforeLoadRounds() {
   }

   private final void onLoadRoundsCancelled() {
   }

   public void downloadFile(int round, Boolean force) {
      MatchesFragment fragment = this.owner;
      File file = new File(fragment.filesDir + "/" + Settings.getCompetitionFilePrefix(fragment.competitionId) + round + ".dat");
      // An existing round file is reused unless force is set. The file name is the competition
      // prefix plus the round plus ".dat", so round 3 with prefix abc gives abc3.dat.
      if (!force && file.exists()) {
         return;
      }

      TaskRunner.execute(new MatchesLoadTask(fragment, round, false), new Void[0]);
   }
}
