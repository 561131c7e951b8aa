/*
 * Toggles the navigation drawer from the toolbar button, reading the DrawerLayout from the
 * NavDrawerToggle at click time.
 */
package app.core;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The toolbar's navigation click: opens the start drawer, or closes it when it is open.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final NavDrawerToggle toggle;

    public NavigationClickListener(NavDrawerToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View view) {
        DrawerLayout drawer = toggle.drawerLayout;
        // GravityCompat.START is the left drawer in left-to-right layouts and the right one in
        // right-to-left layouts.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }
}
