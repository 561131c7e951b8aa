/*
 * A mutable record filled field by field from the feed. getStatus is its only accessor, and the
 * other fields are read directly.
 */
package app.scores;

/**
 * One game of the live-score feed: notOnPenalties is false while it goes to penalties, then its
 * id, status, home team, away team, score and the half-time or aggregate score.
 */
public final class LiveGame {
    public boolean notOnPenalties;
    public String id, status, home, away, score, aggregate;

    public final String getStatus() {
        return status;
    }
}
