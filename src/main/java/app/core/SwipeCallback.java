/*
 * Receives double taps and numbered swipe directions from a gesture listener.
 */
package app.core;

public interface SwipeCallback {
    void onDoubleTap();

    void onSwipe(int direction);
}
