/*
 * Downloads a Google News RSS search with Jsoup and serves it to the CacheWriteTask base.
 * countEntries receives the URL, fills page and items and returns the item count, and getLine
 * reads items by index. getLine turns each item into a title@source@date@url line that
 * DetailsFragment.renderTable splits on '@'. onFinished starts NewsDisplayTask with
 * DetailsFragment's static title and lock.
 */
package app.core;

import android.widget.ProgressBar;

import com.evtavio.tabelabrasileirao.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tasks.TaskRunner;
import androidx.appcompat.app.AppCompatActivity;

public final class NewsFeedTask extends CacheWriteTask {
    public NewsFeedTask(AppCompatActivity activity, String title, Object lock, String url) {
        super(activity, title, lock, url);
    }

    /**
     * page and items are shared between countEntries and getLine, so getLine relies on
     * countEntries having filled them.
     */
    public Document page;
    public Elements items;
    public String userAgent;

    @Override
    public final int countEntries(String url) {

        int entries = 0;

        // Content type and HTTP errors are ignored so the response body is still parsed, and the
        // timeout is 10 seconds. Any exception or Error, including a null url that leaves page
        // unset, yields 0 entries.
        try {
            if (url != null)
                page = Jsoup.connect(url)
                        .userAgent(userAgent)
                        .ignoreContentType(true)
                        .ignoreHttpErrors(true)
                        .timeout(10 * 1000)
                        .get();
            items = page.select("item");
            entries = items.size();
        } catch (Exception | Error e) {
        }

        return entries;
    }

    @Override
    public final void onFinished() {
        TaskRunner.execute(new NewsDisplayTask(activity,
                DetailsFragment.title,
                DetailsFragment.lock), new Void[0]);
    }

    @Override
    public final ProgressBar findProgressBar() {
        return DetailsFragment.view.findViewById(R.id.ProgressBar);
    }

    @Override
    public final String getLine(int index) {
        String result = null;
        try {
            Element current = items.get(index);
            Element link = current.selectFirst("link");
            String url = link.text();
            Element titleElement = current.selectFirst("title");
            String ttl = titleElement.text();
            Element srcElement = current.selectFirst("source");
            String src = srcElement.text();
            // the item title ends with " - " followed by the source name
            String title = ttl.substring(0, ttl.length() - src.length() - 3);
            Element dateElement = current.selectFirst("pubDate");
            String d = dateElement.text();

            // pubDate is parsed with English day and month names and reformatted as day/month/year
            // in the default locale.
            DateFormat df1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
            DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            result =
                    title + '@' +
                            src + '@' +
                            df2.format(df1.parse(d)) + '@' +
                            url + '\n';

        } catch (Exception e) {
            // A missing element or an unparseable date leaves result null for that index.
            e.printStackTrace();
        }
        return result;
    }
}
