/*
 * Turns raw touch events into swipe and double-tap calls on a SwipeCallback and rewrites each
 * event's action according to what the detector made of it. The owner feeds events to
 * dispatchTouch, which does nothing while consumeTouch is false and otherwise passes them to a
 * GestureDetector that calls back into this listener. Flings become onSwipe codes, double taps are
 * forwarded, and a confirmed single tap is marked and re-sent through the activity. The callback
 * is stored as an AppCompatActivity, so it must be one or the constructor throws
 * ClassCastException.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final GestureDetector detector;
    public final int minVelocity;
    public final int touchMode;
    public final androidx.appcompat.app.AppCompatActivity listener;
    public int swipeThreshold;
    public int flingLimit;
    public boolean consumeTouch;
    public boolean tapSeen;

    public SwipeGestureHandler(androidx.appcompat.app.AppCompatActivity host, SwipeCallback callback, int limit) {
        this.swipeThreshold = 100;
        this.flingLimit = 350;
        this.minVelocity = 100;
        this.touchMode = 2;
        this.consumeTouch = true;
        this.tapSeen = false;
        this.activity = host;
        this.detector = new GestureDetector(host, this);
        this.listener = (androidx.appcompat.app.AppCompatActivity) callback;
        this.flingLimit = limit;
        // The defaults above are replaced: limit 400 gives flingLimit 400 and swipeThreshold 100,
        // by integer division.
        this.swipeThreshold = limit / 4;
    }

    public final void dispatchTouch(MotionEvent event) {
        if (!this.consumeTouch) {
            return;
        }
        boolean handled = this.detector.onTouchEvent(event);
        int mode = this.touchMode;
        if (mode == 1) {
            event.setAction(3);
        } else if (mode == 2) {
            // -13 is the marker onSingleTapConfirmed puts on the event it re-sends; when it
            // arrives here it becomes ACTION_UP (1).
            if (event.getAction() == -13) {
                event.setAction(1);
            } else if (handled) {
                // An event the detector consumed becomes ACTION_CANCEL (3); after a single tap up,
                // the next unhandled event becomes ACTION_DOWN (0) and the flag is reset.
                event.setAction(3);
            } else if (this.tapSeen) {
                event.setAction(0);
                this.tapSeen = false;
            }
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        ((SwipeCallback) this.listener).onDoubleTap();
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        // Consumes every event inside a double-tap gesture.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        try {
            float absDeltaX = Math.abs(motionEvent.getX() - motionEvent2.getX());
            float absDeltaY = Math.abs(motionEvent.getY() - motionEvent2.getY());
            // Moves longer than flingLimit on either axis are not swipes, e.g. with limit 400 a
            // 450-pixel drag is rejected.
            if (absDeltaX > this.flingLimit || absDeltaY > this.flingLimit) {
                return false;
            }
            float absVelocityX = Math.abs(velocityX);
            float absVelocityY = Math.abs(velocityY);
            int minVelocity = this.minVelocity;
            int threshold = this.swipeThreshold;
            androidx.appcompat.app.AppCompatActivity callback = this.listener;
            // Horizontal wins: with threshold 100 and minVelocity 100, dx 150, dy 120 and both
            // velocities 300 report a horizontal swipe though the vertical test would also pass.
            if (absVelocityX > minVelocity && absDeltaX > threshold) {
                // A move to smaller x gives 3 and to larger x gives 4; vertically, smaller y gives
                // 1 and larger y gives 2.
                if (motionEvent.getX() > motionEvent2.getX()) {
                    ((SwipeCallback) callback).onSwipe(3);
                } else {
                    ((SwipeCallback) callback).onSwipe(4);
                }
            } else if (absVelocityY > minVelocity && absDeltaY > threshold) {
                if (motionEvent.getY() > motionEvent2.getY()) {
                    ((SwipeCallback) callback).onSwipe(1);
                } else {
                    ((SwipeCallback) callback).onSwipe(2);
                }
            } else {
                return false;
            }
            return true;
        } catch (Exception ignored) {
            // Any exception while reading the events counts as no fling.
            return false;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.touchMode == 2) {
            event.setAction(-13);
            // Re-dispatching through the activity sends the tap down the normal touch path
            // carrying the -13 marker.
            this.activity.dispatchTouchEvent(event);
            return false;
        }
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        this.tapSeen = true;
        return false;
    }
}
