/*
 * Checks that normalizeDate turns Portuguese relative times into a "yyyy-MM-dd HH:mm" time counted
 * back from now, and that unrecognised text gives one fixed fallback string.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class BaseNewsSourceTest {

    private static String ago(int unit, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(unit, -amount);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(c.getTime());
    }

    private static void assertAgo(int unit, int amount, String text) {
        // before is taken just ahead of the call. If the minute rolls over in between, the
        // expected value is computed again afterwards, so a boundary crossing doesn't fail the
        // test.
        String before = ago(unit, amount);
        String result = BaseNewsSource.normalizeDate(text);
        if (!result.equals(before)) assertEquals(ago(unit, amount), result);
    }

    @Test
    public void normalizeDateTurnsEachRelativeUnitIntoADate() {
        assertAgo(Calendar.HOUR, 2, "Há 2 horas");
        assertAgo(Calendar.MINUTE, 5, "Há 5 minutos");
        assertAgo(Calendar.SECOND, 30, "Há 30 segundos");
        assertAgo(Calendar.DAY_OF_MONTH, 3, "Há 3 dias");
        // Each unit is checked against the Calendar field it should subtract, and "Ontem" against
        // one day.
        assertAgo(Calendar.WEEK_OF_MONTH, 1, "Há 1 semana");
        assertAgo(Calendar.MONTH, 1, "Há 1 mês");
        assertAgo(Calendar.MONTH, 4, "Há 4 meses");
        assertAgo(Calendar.YEAR, 2, "Há 2 anos");
        assertAgo(Calendar.DAY_OF_MONTH, 1, "Ontem");
    }

    @Test
    public void normalizeDateFallsBackOnAnythingElse() {
        // A plain date, the unquantified "pouco" and a number written in words all fail to read as
        // a relative time.
        assertEquals("2018-01-01 15:00", BaseNewsSource.normalizeDate("12/05/2024"));
        assertEquals("2018-01-01 15:00", BaseNewsSource.normalizeDate("Há pouco"));
        assertEquals("2018-01-01 15:00", BaseNewsSource.normalizeDate("Há dois dias"));
    }
}
