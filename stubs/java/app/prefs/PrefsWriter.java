// Stand-in for a Play services internal writer (not in play-services-basement) that TableBuilderTask's
// other kinds write a value through.
package app.prefs;

public interface PrefsWriter {
    void write(int value);
}
