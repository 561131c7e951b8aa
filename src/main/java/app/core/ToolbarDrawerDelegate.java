/*
 * Lets an ActionBarDrawerToggle set the toolbar's navigation icon and accessibility description.
 * The constructor snapshots the toolbar's current icon and description, so it has to be built
 * after those are set. That snapshot is what the toggle gets back as the theme's up indicator, and
 * the description that 0 restores.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

/**
 * Lets a drawer toggle draw its indicator as the navigation icon of a Toolbar.
 */
public final class ToolbarDrawerDelegate implements ActionBarDrawerToggle.Delegate {
    public final Toolbar toolbar;
    public final Drawable defaultIcon;
    public final CharSequence defaultDescription;

    public ToolbarDrawerDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.defaultIcon = toolbar.getNavigationIcon();
        this.defaultDescription = toolbar.getNavigationContentDescription();
    }

    @Override
    public final void setActionBarUpIndicator(Drawable icon, int descriptionRes) {
        // The icon and the description change together, so the description follows each new
        // indicator.
        toolbar.setNavigationIcon(icon);
        setActionBarDescription(descriptionRes);
    }

    // 0 restores the toolbar's own description
    @Override
    public final void setActionBarDescription(int descriptionRes) {
        if (descriptionRes == 0) {
            toolbar.setNavigationContentDescription(defaultDescription);
        } else {
            toolbar.setNavigationContentDescription(descriptionRes);
        }
    }

    @Override
    public final Drawable getThemeUpIndicator() {
        return defaultIcon;
    }

    @Override
    public final Context getActionBarThemedContext() {
        return toolbar.getContext();
    }

    /**
     * Always true, so the toggle treats the toolbar's navigation button as shown.
     */
    @Override
    public final boolean isNavigationVisible() {
        return true;
    }
}
