/*
 * Supplies list rows for the fixtures held in FixtureLoader's static matches array, building each
 * row view in code. The count and each item come from the host's loader and are read under its
 * lock, so they stay in step with the threads that fill the array. Position 4 always returns one
 * layout stored statically in NewsFragment, which is created once and filled by
 * NewsFragment.adLoader. Every other position gets a new two-line view showing the fixture's key,
 * label and formatted date.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavio.tabelabrasileirao.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FixtureAdapter extends BaseAdapter {
    public final NewsFragment host;

    public FixtureAdapter(NewsFragment host) {
        this.host = host;
    }

    @Override
    public final int getCount() {
        FixtureLoader loader = this.host.loader;
        synchronized (loader.lock) {
            return loader.matchCount;
        }
    }

    @Override
    public final Object getItem(int position) {
        synchronized (this.host.loader.lock) {
            // Positions must stay below 50, the array's length.
            return FixtureLoader.matches[position];
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NewsFragment host = this.host;
        // position 4 always shows the shared layout
        if (position == 4) {
            // Created and attached on the first request only; as a static field it is reused by
            // every later call.
            if (NewsFragment.adLayout == null) {
                NewsFragment.adLayout = new LinearLayout(host.getActivity());
                NewsFragment.adLoader.attachToContainer(host.getActivity(), NewsFragment.adLayout);
            }

            return NewsFragment.adLayout;
        }

        ScheduledItem item;
        synchronized (host.loader.lock) {
            item = FixtureLoader.matches[position];
        }

        // An empty slot yields null instead of a view.
        if (item == null) {
            return null;
        }

        Context context = host.getActivity();
        LinearLayout layout = new LinearLayout(context);
        // 1 is vertical orientation and 17 is centred gravity.
        layout.setOrientation(1);
        layout.setGravity(17);
        layout.setBackgroundColor(Settings.backgroundColor);
        TextView title = new TextView(context);
        title.setMaxLines(3);
        title.setTypeface(null, 1);
        title.setText(item.key);
        // Unit 0 is pixels, so the dimension's pixel size is used unchanged. The subtitle uses
        // 0.85 of it, for example 40 px gives 34 px.
        title.setTextSize(0, (float) context.getResources().getDimensionPixelSize(R.dimen.textSize) * 1.0f);
        title.setTextColor(Settings.textColor);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.setMargins(5, 10, 5, 0);
        layout.addView(title, titleParams);
        TextView subtitle = new TextView(context);
        // A new formatter is built for each row. The pattern shows the weekday, day, short month
        // and 24-hour time in the device's locale.
        subtitle.setText(item.label + " | " + (new SimpleDateFormat("EEEE, dd MMM - HH:mm", Locale.getDefault())).format(item.date));
        subtitle.setTypeface(null, 2);
        subtitle.setTextSize(0, (float) context.getResources().getDimensionPixelSize(R.dimen.textSize) * 0.85f);
        subtitle.setTextColor(Settings.textColor);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-1, -2);
        subtitleParams.setMargins(5, 2, 5, 10);
        layout.addView(subtitle, subtitleParams);
        return layout;
    }
}
