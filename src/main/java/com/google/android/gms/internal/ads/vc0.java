package com.google.android.gms.internal.ads;

import app.tables.TableBuilderTask;

/**
 * A standings table to draw: a is 0 for all rows or the 1-based group of four, b the group size
 * (0 for none), c the activity, d the lines and e the container the table goes into.
 */
public final class vc0 {
    public int a;
    public int b;
    public Object c;
    public Object d;
    public Object e;

    public vc0() {
    }

    public vc0(Object activity, Object lines, int a, Object container) {
        this.c = activity;
        this.d = lines;
        this.a = a;
        this.e = container;
    }

    // The table is built off the UI thread and handed back to it when done.
    public final void a() {
        new Thread(new TableBuilderTask(6, this)).start();
    }
}
