package app.core;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.R;

import java.util.Objects;

import s2.ClientWrapper;

public final class NavDrawerToggle implements b1.d_2 {
    public final int closeDescRes;
    public final MainActivity activity;
    public final DrawerLayout drawerLayout;
    public final h.b_2 toggle;
    public final int openDescRes;
    public final j.f arrowDrawable;
    public boolean indicatorFlipped;

    public NavDrawerToggle(MainActivity mainActivity, MainActivity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = mainActivity;
        this.indicatorFlipped = false;
        // With a toolbar, its navigation click is routed through this object. Without one, the
        // toggle wraps the host's delegate, which must not be null.
        if (toolbar != null) {
            this.toggle = new f4.e_2(toolbar);
            toolbar.setNavigationOnClickListener(new h.a_2(this));
        } else {
            h.g0_2 delegate = (h.g0_2) hostActivity.m();
            Objects.requireNonNull(delegate);
            this.toggle = new ClientWrapper(7, delegate);
        }
        this.drawerLayout = drawerLayout;
        this.openDescRes = R.string.navigation_drawer_open;
        this.closeDescRes = R.string.navigation_drawer_close;
        this.arrowDrawable = new j.f(this.toggle.p());
        this.toggle.k();
    }

    @Override
    public final void a(int i) {
        // i of 1 stops swipe gestures from being consumed until d turns them back on.
        if (i == 1) {
            this.activity.touchHandler.consumeTouch = false;
        }
    }

    @Override
    public final void b(float slideOffset) {
        // Clamped to 0..1: 1.3 becomes 1 and -0.2 becomes 0.
        setArrowOffset(Math.min(1.0f, Math.max(0.0f, slideOffset)));
    }

    @Override
    public final void c(View view) {
        setArrowOffset(1.0f);
        this.toggle.l(this.closeDescRes);
    }

    @Override
    public final void d(View view) {
        this.activity.touchHandler.consumeTouch = true;
    }

    public final void setArrowOffset(float position) {
        j.f arrowDrawable = this.arrowDrawable;
        // i is set only at exactly 1 and cleared only at exactly 0. Between them it keeps its last
        // value.
        if (position == 1.0f) {
            if (!arrowDrawable.i) {
                arrowDrawable.i = true;
                arrowDrawable.invalidateSelf();
            }
        } else if (position == 0.0f && arrowDrawable.i) {
            arrowDrawable.i = false;
            arrowDrawable.invalidateSelf();
        }
        // Invalidate only on change to avoid needless redraws.
        if (arrowDrawable.j != position) {
            arrowDrawable.j = position;
            arrowDrawable.invalidateSelf();
        }
    }
}
