/*
 * Row click handler that opens the stored news URL in NavigatorActivity, titled with the localized
 * "news" string.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtavio.tabelabrasileirao.NavigatorActivity;
import com.evtavio.tabelabrasileirao.R;

public final class NewsClickListener implements View.OnClickListener {

    public NewsClickListener(String url) {
        this.url = url;
    }

    public final String url;

    @Override
    public void onClick(View v) {
        // Any exception, such as a failed activity start, is caught and dropped, so the tap simply
        // does nothing.
        try {
            Context context = v.getContext();
            Intent intent = new Intent(context, NavigatorActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("Title", context.getResources().getString(R.string.news));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
