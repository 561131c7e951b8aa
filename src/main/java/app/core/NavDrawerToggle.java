/*
 * Drives the drawer's arrow icon and button description from DrawerLayout events, and clears the
 * activity's touchHandler.consumeTouch flag while the drawer is dragged. The constructor picks a
 * delegate: a toolbar-backed one plus a navigation click listener when a toolbar is given,
 * otherwise the host activity's own delegate. Slide offsets feed setArrowOffset as progress,
 * opening and closing snap it to 1 and 0 and swap the description, and closing sets consumeTouch
 * back to true.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.R;

import java.util.Objects;

public final class NavDrawerToggle implements DrawerLayout.DrawerListener {
    public final int closeDescRes;
    public final MainActivity activity;
    public final DrawerLayout drawerLayout;
    public final ActionBarDrawerToggle.Delegate toggle;
    public final int openDescRes;
    public final DrawerArrowDrawable arrowDrawable;
    public boolean indicatorFlipped;

    public NavDrawerToggle(MainActivity mainActivity, MainActivity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = mainActivity;
        this.indicatorFlipped = false;
        if (toolbar != null) {
            this.toggle = new ToolbarDrawerDelegate(toolbar);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        } else {
            ActionBarDrawerToggle.Delegate delegate = hostActivity.getDrawerToggleDelegate();
            // Without a toolbar the host must supply a delegate; a null one throws
            // NullPointerException here.
            Objects.requireNonNull(delegate);
            this.toggle = delegate;
        }
        this.drawerLayout = drawerLayout;
        this.openDescRes = R.string.navigation_drawer_open;
        this.closeDescRes = R.string.navigation_drawer_close;
        // The drawable is themed from the delegate's context, so the delegate must be chosen
        // first.
        this.arrowDrawable = new DrawerArrowDrawable(this.toggle.getActionBarThemedContext());
        this.toggle.getThemeUpIndicator();
    }

    @Override
    public final void onDrawerStateChanged(int i) {
        // 1 is DrawerLayout.STATE_DRAGGING; in this class the flag is set back only in
        // onDrawerClosed, so a drag that ends with the drawer open leaves it off.
        if (i == 1) {
            this.activity.touchHandler.consumeTouch = false;
        }
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Clamped to 0..1, e.g. 1.2 becomes 1 and -0.1 becomes 0, so setArrowOffset gets a valid
        // progress.
        setArrowOffset(Math.min(1.0f, Math.max(0.0f, slideOffset)));
    }

    @Override
    public final void onDrawerOpened(View view) {
        setArrowOffset(1.0f);
        // While open, the button's description names the close action; onDrawerClosed does the
        // reverse.
        this.toggle.setActionBarDescription(this.closeDescRes);
    }

    @Override
    public final void onDrawerClosed(View view) {
        setArrowOffset(0.0f);
        this.toggle.setActionBarDescription(this.openDescRes);
        this.activity.touchHandler.consumeTouch = true;
    }

    public final void setArrowOffset(float position) {
        DrawerArrowDrawable arrowDrawable = this.arrowDrawable;
        // The mirror is set only at exactly 1 and cleared only at exactly 0. Between them it keeps
        // its last value.
        if (position == 1.0f) {
            arrowDrawable.setVerticalMirror(true);
        } else if (position == 0.0f) {
            arrowDrawable.setVerticalMirror(false);
        }
        // Both setters invalidate only on change, which avoids needless redraws.
        arrowDrawable.setProgress(position);
    }
}
