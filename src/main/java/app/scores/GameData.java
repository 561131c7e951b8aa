/*
 * A six-slot record with untyped fields. Users cast each slot back to its view or string, and
 * sixth may be null.
 */
package app.scores;

/**
 * One of today's games kept for live updates: both teams, the score and info views, the place and
 * the penalties view (null when there is none).
 */
public final class GameData {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public GameData(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
