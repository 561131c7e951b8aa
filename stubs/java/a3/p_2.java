// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the SDK's process-wide parts C: its
// utilities c and its settings store h, whose i().F(false) marks the settings as changed.
package a3;

import app.ads.TimerSource;

public final class p_2 {
    public static final p_2 C = new p_2();

    public final TimerSource c = new TimerSource();
    public final Store h = new Store();

    public static final class Store {
        public final Entry entry = new Entry();

        public final Entry i() {
            return entry;
        }
    }

    public static final class Entry {
        public boolean current = true;

        public final void F(boolean current) {
            this.current = current;
        }
    }
}
