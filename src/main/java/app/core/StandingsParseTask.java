/*
 * Fetches standings JSON for CupFragment's current tournament and flattens it into one line per
 * team for the CacheWriteTask base, stored under the tournament code. countEntries downloads the
 * JSON and selects the team array, and getLine formats one team per index. finish hands a non-null
 * result to StandingsLoader and otherwise lets the base finish. onFinished then makes the fragment
 * reload its table. The tournament is read from CupFragment's static tournamentId both at
 * construction and while parsing.
 */
package app.core;

import com.evtavio.tabelabrasileirao.R;

import org.json.JSONArray;
import org.json.JSONObject;

import tasks.TaskRunner;

import app.net.HttpDownload;

public final class StandingsParseTask extends CacheWriteTask {

    /**
     * The URL is chosen from the static tournament id at construction, before this.fragment is
     * assigned.
     */
    public StandingsParseTask(CupFragment fragment) {
        super(fragment.host,
                CupFragment.getTournamentCode(),
                CupFragment.lock,
                selectStandingsUrl(CupFragment.tournamentId));
        this.fragment = fragment;

    }

    /**
     * Standings URL passed to the base task. wcup gets an empty one; any unlisted id gets Série
     * A's.
     */
    private static String selectStandingsUrl(int switchId) {
        if (switchId == R.id.serie_B)
            return Settings.serieBStandingsUrl;
        if (switchId == R.id.serie_F)
            return Settings.serieFStandingsUrl;
        if (switchId == R.id.paulista)
            return Settings.paulistaStandingsUrl;
        if (switchId == R.id.carioca)
            return Settings.cariocaStandingsUrl;
        if (switchId == R.id.nordeste)
            return Settings.nordesteStandingsUrl;
        if (switchId == R.id.mineiro)
            return Settings.mineiroStandingsUrl;
        if (switchId == R.id.gaucho)
            return Settings.gauchoStandingsUrl;
        if (switchId == R.id.wcup)
            return "";
        if (switchId == R.id.ycup)
            return Settings.ycupStandingsUrl;

        return Settings.serieAStandingsUrl;
    }

    public final CupFragment fragment;
    /**
     * Top-level array kept for getLine: one entry per group under "grupos", or one per team under
     * "classificacao".
     */
    public JSONArray data;

    @Override
    public final int countEntries(String content) {
        int count = 0;

        // The argument is the standings URL given to the base constructor; the downloaded body is
        // what gets parsed.
        String json = HttpDownload.text(content, false);

        try {

            JSONObject jsonObject = new JSONObject(json);
            // Group tournaments keep their teams under "grupos", one entry per group, while the
            // rest use a flat "classificacao" array.
            String key = fragment.tournamentId == R.id.carioca ||
                    fragment.tournamentId == R.id.nordeste ||
                    fragment.tournamentId == R.id.mineiro ||
                    fragment.tournamentId == R.id.gaucho ||
                    fragment.tournamentId == R.id.ycup ? "grupos" : "classificacao";
            data = jsonObject.getJSONArray(key);
            count = data.length();

            // group tournaments count one entry per team in every group
            switch (fragment.tournamentId) {
                // Example: 4 nordeste groups give 8 * 4 = 32 entries. paulista returns the raw
                // count, and other ids fall through to the return after the switch.
                case R.id.carioca:
                    return 6 * count;
                case R.id.nordeste:
                    return 8 * count;
                case R.id.mineiro:
                case R.id.wcup:
                    return 4 * count;
                case R.id.gaucho:
                    return 6 * count;
                case R.id.ycup:
                    return 4 * count;
                case R.id.paulista:
                    return count;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failed download, bad JSON or missing key gives 0 entries.
            count = 0;
        }

        return count;
    }

    @Override
    public final void onFinished() {
        // Starts TableUpdateTask through loadStandings so the fragment reloads its table after the
        // parse.
        fragment.loadStandings();
    }

    @Override
    public final String getLine(int index) {
        String result = null;
        try {
            JSONObject jsonObject;
            // Group tournaments split the flat index with groupSize. With groupSize 6, index 13
            // reads group 13 / 6 = 2, slot 13 % 6 = 1.
            if (fragment.tournamentId == R.id.carioca ||
                    fragment.tournamentId == R.id.mineiro ||
                    fragment.tournamentId == R.id.gaucho ||
                    fragment.tournamentId == R.id.nordeste ||
                    fragment.tournamentId == R.id.wcup ||
                    fragment.tournamentId == R.id.ycup) {
                jsonObject = data.getJSONObject(
                        index / fragment.groupSize).getJSONArray("classificacao").getJSONObject(
                        index % fragment.groupSize);

            } else {
                jsonObject = data.getJSONObject(index);
            }

            // Ten fields separated by '@': position first, goal difference last, with a trailing
            // '@' before the newline.
            result =
                    jsonObject.getString("ordem") + '@' +
                            jsonObject.getString("nome_popular") + '@' +
                            jsonObject.getString("pontos") + '@' +
                            jsonObject.getString("jogos") + '@' +
                            jsonObject.getString("vitorias") + '@' +
                            jsonObject.getString("empates") + '@' +
                            jsonObject.getString("derrotas") + '@' +
                            jsonObject.getString("gols_pro") + '@' +
                            jsonObject.getString("gols_contra") + '@' +
                            jsonObject.getString("saldo_gols") + '@' +
                            '\n';

        } catch (Exception e) {
            // Any missing field returns null for that index.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        // Completion is routed through the finish override below rather than the base's own
        // handling.
        finish((Long) result);
    }

    @Override
    public final void finish(Long result) {
        // A non-null result hands the fragment to StandingsLoader and skips the base finish.
        if (result != null) {
            TaskRunner.execute(new StandingsLoader(fragment), new Void[0]);
            return;
        }

        super.finish(null);
    }
}
