/*
 * Checks how ScheduledItem turns its date text and pattern into item.date: a Portuguese month name
 * parses to its year, month and day, while text the pattern can't read, or null, leaves the date
 * at the epoch, new Date(0).
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class ScheduledItemTest {

    @Test
    public void parsesPortugueseDatesAndFallsBackToTheEpoch() {
        ScheduledItem item = new ScheduledItem("Título", "UOL", "12 março 2024", "d MMMM yyyy", "https://x");
        Calendar c = Calendar.getInstance();
        c.setTime(item.date);
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(12, c.get(Calendar.DAY_OF_MONTH));

        assertEquals(new Date(0), new ScheduledItem("a", "b", "ontem", "d MMMM yyyy", "l").date);
        assertEquals(new Date(0), new ScheduledItem("a", "b", null, "d MMMM yyyy", "l").date);
    }
}
