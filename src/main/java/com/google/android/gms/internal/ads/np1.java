package com.google.android.gms.internal.ads;

import java.util.concurrent.LinkedBlockingQueue;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import app.core.BaseNewsSource;
import app.core.ScheduledItem;
import util.LoadCounter;

/**
 * One news worker: reads the source's page, queues every article it can parse, then reports
 * itself done to the counter and enables the source again.
 */
public final class np1 implements Runnable {
    public final BaseNewsSource a;
    public final boolean refresh;
    public final BaseNewsSource source;
    public final LinkedBlockingQueue queue;
    public final LoadCounter counter;

    public np1(BaseNewsSource a, boolean refresh, BaseNewsSource source, LinkedBlockingQueue queue, LoadCounter counter) {
        this.a = a;
        this.refresh = refresh;
        this.source = source;
        this.queue = queue;
        this.counter = counter;
    }

    @Override
    public final void run() {
        try {
            Document doc = Jsoup.connect(source.buildUrl())
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:37.0) Gecko/20100101 Firefox/37.0")
                    .timeout(10000)
                    .get();
            for (Element article : source.selectArticles(doc)) {
                ScheduledItem item = source.parseArticle(article);
                if (item != null) {
                    queue.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (counter.lock) {
            counter.count++;
            if (counter.count >= LoadCounter.WORKERS) {
                counter.active = false;
            }
            counter.lock.notifyAll();
        }
        source.enabled = true;
    }
}
