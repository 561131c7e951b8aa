/*
 * Runs on a worker thread for one news source. It fetches the page with jsoup, turns each selected
 * element into a ScheduledItem through the source, and adds it to the shared queue that
 * AdapterHolder drains. A failed fetch is caught and printed, and the worker still reports itself
 * done, so the merge isn't left waiting on it.
 */
package app.core;

import java.util.concurrent.LinkedBlockingQueue;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.LoadCounter;

/**
 * One news worker: reads the source's page, queues every article it can parse, then reports
 * itself done to the counter and enables the source again.
 */
public final class NewsSourceTask implements Runnable {
    public final BaseNewsSource worker;
    public final boolean refresh;
    public final BaseNewsSource source;
    public final LinkedBlockingQueue queue;
    public final LoadCounter counter;

    public NewsSourceTask(BaseNewsSource worker, boolean refresh, BaseNewsSource source, LinkedBlockingQueue queue, LoadCounter counter) {
        this.worker = worker;
        this.refresh = refresh;
        this.source = source;
        this.queue = queue;
        this.counter = counter;
    }

    @Override
    public final void run() {
        try {
            // A 10 s timeout applies, and a timeout or HTTP error throws into the catch below.
            Document doc = Jsoup.connect(source.buildUrl())
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:37.0) Gecko/20100101 Firefox/37.0")
                    .timeout(10000)
                    .get();
            for (Element article : source.selectArticles(doc)) {
                ScheduledItem item = source.parseArticle(article);
                // Elements that parseArticle returns null for are left out of the queue.
                if (item != null) {
                    queue.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (counter.lock) {
            // count and active change under the same lock that remaining() reads. With WORKERS 3,
            // the third worker to finish makes count 3 and clears active, and notifyAll wakes the
            // AdapterHolder waiting on that lock.
            counter.count++;
            if (counter.count >= LoadCounter.WORKERS) {
                counter.active = false;
            }
            counter.lock.notifyAll();
        }
        source.enabled = true;
    }
}
