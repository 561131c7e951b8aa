package com.google.android.gms.internal.ads;

/**
 * One game of the live-score feed: a is false while it goes to penalties, b its id, c its status,
 * d the home team, e the away team, f the score and g the half-time or aggregate score.
 */
public final class is1 {
    public boolean a;
    public Object b, c, d, e, f, g;

    public final String a() {
        return (String) c;
    }
}
