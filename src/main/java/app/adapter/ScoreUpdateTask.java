/*
 * Runs one of two background jobs chosen by kind. Kind 0 builds a ticker address from a
 * TickerHost's query data off the UI thread and loads it into that host's WebView. Any other kind
 * runs a score fetch for a ScoreFetcher. On the UI thread it then refreshes each of the first
 * tabIndex score rows from cached live games, advancing running match minutes, and schedules the
 * next live poll after 30 seconds. onPreExecute and onCancelled set and clear ScoreFetcher.loading
 * only for kind 1, while onPostExecute clears it for every kind except 0.
 */
package app.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.lk;

import java.util.TreeMap;

import app.core.ScoreFetcher;
import app.scores.GameData;
import app.scores.LiveGame;

public final class ScoreUpdateTask extends AsyncTask {

	/**
	 * Selects the branch in every callback. 0 is the WebView ticker path, and any other value is
	 * the score path.
	 */
	public final int kind;
	/**
	 * Cast to TickerHost for kind 0 and to ScoreFetcher otherwise, so a mismatched object throws
	 * ClassCastException in the callbacks.
	 */
	public final Object target;

	public ScoreUpdateTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		switch (kind) {
		//---------------------------------------------------------------------
		case 0:
			Uri.Builder ub = new Uri.Builder();
			ub.scheme("https://").appendEncodedPath((String) lk.d.v());
			TickerHost th = (TickerHost) target;
			GameData gd = th.queryData;
			ub.appendQueryParameter("query", (String) gd.fourth);
			ub.appendQueryParameter("pubId", (String) gd.second);
			ub.appendQueryParameter("mappver", (String) gd.sixth);
			// TreeMap iterates in sorted key order, so the extra parameters are appended
			// alphabetically after the fixed three; every key and value must be a String.
			TreeMap tm = (TreeMap) gd.third;
			for (Object key : tm.keySet())
				ub.appendQueryParameter((String) key, (String) tm.get(key));
			Uri uri = ub.build();

			// Only the encoded query of the builder is kept, and it is attached to the host's base
			// URL after '#'. For example, base "x" with query and pubId gives "x#query=…&pubId=…".
			return th.getBaseUrl() + "#" + uri.getEncodedQuery();
		//---------------------------------------------------------------------
		default:
			Void[] params0 = (Void[]) params;
			// If the fetch throws, null is returned, and onPostExecute ignores the result for this
			// kind, so the UI refresh still runs.
			synchronized (this) {
				try {
					ScoreFetcher.fetchScores((ScoreFetcher) target);
				} catch (Exception | Error ie) {
					// Failures are ignored
				}
			}
			return null;
        }
}

	@Override
	public final void onPostExecute(Object result) {
		switch (kind) {
		//---------------------------------------------------------------------
		case 0:
			WebView webView = ((TickerHost) target).webView;
			String html = (String) result;
			// Either a missing WebView or a null address skips the load silently.
			if (webView == null || html == null) return;
			webView.loadUrl(html);
			break;
		//---------------------------------------------------------------------
		default:
			boolean updated = false;
			// Cleared on the UI thread before the refresh, so a new fetch may start even while the
			// rows are being redrawn.
			ScoreFetcher.loading = false;
			synchronized (ScoreFetcher.CACHE_LOCK) {
				long now = System.currentTimeMillis();
				for (int i = 0; i < ScoreFetcher.tabIndex; i++) {
					LiveGame game = ScoreFetcher.findGame((String) ScoreFetcher.scoreItems[i].first,
							(String) ScoreFetcher.scoreItems[i].second);
					// Rows whose game status starts with "-", "Pst" or "Ssp" are left with their
					// previous text and animation.
					if (game != null &&
						!game.status.startsWith("-") &&
						!game.status.startsWith("Pst") &&
						!game.status.startsWith("Ssp")) {
						String status = game.status;
						// The minute advances only for a status with an apostrophe after its first
						// character, no '+', not starting with "Pen", and at least 60 s since
						// lastFetch. For example, "67'" becomes "68'", and "45'" becomes "45'+",
						// which the '+' then stops from advancing further.
						if (status.indexOf('\'') > 0 &&
							status.indexOf('+') < 0 &&
							!status.startsWith("Pen") &&
							(((now - ScoreFetcher.lastFetch) >= 60000))) {
							String minute = status.replace("'",
									"");
							try {
								int s = Integer.valueOf(minute);
								minute = s == 45 || s == 90 ? minute + "'+"
										: (s + 1) + "'";
								game.status = minute;
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
								updated = true;
						}
						// The label uses the possibly advanced game.status, but the local status
						// used below still holds the value from before the advance.
						String label = ScoreFetcher.translateStatus((ScoreFetcher) target, game.status) + " - " +
								(String) ScoreFetcher.scoreItems[i].fifth;
						((TextView) ScoreFetcher.scoreItems[i].fourth).setText(label);
						((TextView) ScoreFetcher.scoreItems[i].fourth).invalidate();
						// A running minute, half-time or extra time makes the score pulse, except
						// during penalties, which clear the animation like any other status.
						if (status.indexOf('\'') > 0 ||
							status.contains("HT") ||
							status.contains("ET")) {
							if (status.startsWith("Pen")) {
								((TextView) ScoreFetcher.scoreItems[i].third).clearAnimation();
							} else {
								// Fades alpha from 0 to 1 over 2 s and back, forever, after a 100
								// ms offset.
								Animation anim = new AlphaAnimation(0.0f, 1.0f);
								anim.setDuration(2000);
								anim.setStartOffset(100);
								anim.setRepeatMode(Animation.REVERSE);
								anim.setRepeatCount(Animation.INFINITE);
								((TextView) ScoreFetcher.scoreItems[i].third).startAnimation(anim);
							}
						} else {
							((TextView) ScoreFetcher.scoreItems[i].third).clearAnimation();
						}
						((TextView) ScoreFetcher.scoreItems[i].third).setText(ScoreFetcher.formatScoreRange((ScoreFetcher) target, game.score.replaceFirst(
								"-", " - ").replaceAll("\\?", " ")));
						((TextView) ScoreFetcher.scoreItems[i].third).invalidate();
						// An aggregate of more than two characters is shown in brackets, pulsing
						// while game.notOnPenalties is false.
						if (ScoreFetcher.scoreItems[i].sixth != null) {
							String agg = game.aggregate;
							if (agg.length() > 2) {
								((TextView) ScoreFetcher.scoreItems[i].sixth).setText("(" + ScoreFetcher.formatScoreRange((ScoreFetcher) target, 
										agg) + ")");
								if (!game.notOnPenalties) {
									Animation anim = new AlphaAnimation(0.0f, 1.0f);
									anim.setDuration(2000);
									anim.setStartOffset(100);
									anim.setRepeatMode(Animation.REVERSE);
									anim.setRepeatCount(Animation.INFINITE);
									((TextView) ScoreFetcher.scoreItems[i].sixth).startAnimation(anim);
								} else {
									((TextView) ScoreFetcher.scoreItems[i].sixth).clearAnimation();
								}
								((TextView) ScoreFetcher.scoreItems[i].sixth).invalidate();
							}
						}
					}
				}
				// The time of the last minute update is only stored after the whole pass
				if (updated) {
					// Restarts the 60 s window only when some minute was advanced, so idle passes
					// do not delay the next increment.
					ScoreFetcher.lastFetch = now;
				}
			}
			// A poll is rescheduled only while live games exist and a network is connected or
			// connecting; otherwise no further poll is posted here.
			if (ScoreFetcher.hasLiveGames) {
				ConnectivityManager connectivityManager = (ConnectivityManager) 
						((ScoreFetcher) target).activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnectedOrConnecting())
					ScoreFetcher.handler.postDelayed(ScoreFetcher.livePoll, 30 * 1000);
			}
			break;
        }
}

	@Override
	public void onPreExecute() {
		switch (kind) {
		//---------------------------------------------------------------------
		case 1:
			// Marks a fetch as in progress before doInBackground starts.
			ScoreFetcher.loading = true;
			break;
		//---------------------------------------------------------------------
		default:
			super.onPreExecute();
			break;
        }
}

	@Override
	public void onCancelled() {
		switch (kind) {
		//---------------------------------------------------------------------
		case 1:
			// AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the flag has
			// to be cleared here too.
			ScoreFetcher.loading = false;
			break;
		//---------------------------------------------------------------------
		default:
			super.onCancelled();
			break;
        }
}

}
