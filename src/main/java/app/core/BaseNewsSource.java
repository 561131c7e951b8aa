/*
 * Abstract base for a scraped news source. A subclass builds the page address, picks the article
 * elements out of the parsed jsoup document, and turns each element into a ScheduledItem. The
 * static normalizeDate serves subclasses whose pages show only relative times, turning such a
 * label into a formatted timestamp.
 */
package app.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * News source.
 */
public abstract class BaseNewsSource {

    public Date lastUpdate;
    public boolean enabled = true;
    public Date fetchedAt = null;

    public abstract String buildUrl();

    public abstract Elements selectArticles(Document doc);

    public abstract ScheduledItem parseArticle(final Element item);

    /*
     * Turns a relative time such as "Há 2 horas" or "ontem" into "yyyy-MM-dd HH:mm";
     * anything else yields a fixed fallback date.
     */
    public static String normalizeDate(String date) {
        DateFormat df;
        Calendar c = Calendar.getInstance();
        int index;
        int un;
        int nb;

        try {
            if (date.toLowerCase().compareTo("ontem") == 0) {
                date = "Há 1 dia";
            }

            if (date.startsWith("Há ")) {
                // nb is where the number starts, just past the three-character prefix; index,
                // searched below, is where the number ends.
                nb = 3;
                un = Calendar.HOUR;
                index = date.indexOf(" hora");

                // Each unit is tried only while no earlier one matched; indexOf gives -1 when
                // absent. A singular suffix also matches its plural, so " dia" is found inside "
                // dias".
                if (index <= 0) {
                    index = date.indexOf(" minuto");
                    un = Calendar.MINUTE;
                }

                if (index <= 0) {
                    index = date.indexOf(" segundo");
                    un = Calendar.SECOND;
                }

                if (index <= 0) {
                    index = date.indexOf(" dia");
                    un = Calendar.DAY_OF_MONTH;
                }

                if (index <= 0) {
                    index = date.indexOf(" semana");
                    un = Calendar.WEEK_OF_MONTH;
                }

                if (index <= 0) {
                    index = date.indexOf(" mês");
                    un = Calendar.MONTH;
                }

                if (index <= 0) {
                    // The plural is spelled differently from " mês", so it needs its own search;
                    // un stays MONTH from the step above.
                    index = date.indexOf(" meses");
                }

                if (index <= 0) {
                    index = date.indexOf(" ano");
                    un = Calendar.YEAR;
                }

                // Example: "Há 2 horas" gives index 4, substring(3, 4) is "2", and two hours are
                // taken off now. When no unit matches, index is -1 and substring throws into the
                // catch.
                c.add(un, -Integer.parseInt(date.substring(nb, index)));
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                return df.format(c.getTime());
            } else {
                return "2018-01-01 15:00";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "2018-01-01 15:00";
        }

    }
}
