/*
 * Holds an item's label, key and link with a date parsed from text using the given pattern and a
 * Portuguese locale.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ScheduledItem {
    public final String label;
    public final String key;
    public final String link;
    public final Date date;

    public ScheduledItem(String label, String key, String dateText, String dateFormat, String link) {
        this.label = label;
        this.key = key;
        this.link = link;
        Date parsed;
        try {
            parsed = new SimpleDateFormat(dateFormat, new Locale("pt")).parse(dateText);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from a bad pattern or unparseable text, leaves the epoch as the date.
            parsed = new Date(0);
        }
        this.date = parsed;
    }
}
