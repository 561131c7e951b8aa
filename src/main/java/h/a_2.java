package h;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.core.NavDrawerToggle;

/**
 * The toolbar's navigation click: opens the start drawer, or closes it when it is open.
 */
public final class a_2 implements View.OnClickListener {
    public final NavDrawerToggle toggle;

    public a_2(NavDrawerToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View view) {
        DrawerLayout drawer = toggle.drawerLayout;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }
}
