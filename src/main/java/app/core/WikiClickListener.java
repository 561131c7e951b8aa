/*
 * Click handler that opens a Portuguese Wikipedia page in NavigatorActivity for the team at index.
 * Settings.roundsD[index] supplies the page name and Settings.teamsNames[index] the screen title.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtavio.tabelabrasileirao.NavigatorActivity;

public final class WikiClickListener implements View.OnClickListener {

    public WikiClickListener(int index) {
        this.index = index;
    }

    public final int index;

    @Override
    public void onClick(View v) {
        // An index outside either array, or a failed activity start, is caught and dropped, so the
        // click does nothing.
        try {
            Context context = v.getContext();
            Settings.teamsNames[index].replace(' ', '_');
            Intent intent = new Intent(context, NavigatorActivity.class);
            String url = "https://pt.wikipedia.org/wiki/" + Settings.roundsD[index];
            intent.putExtra("URL", url);
            intent.putExtra("Title", Settings.teamsNames[index]);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
