/*
 * Main screen. On creation it loads the app's shared state from the default preferences into
 * static fields here and in Settings, starts a MainActivityRunner on a background thread, sets up
 * the navigation drawer and places the first screen in content_main. Drawer choices replace that
 * fragment or open another activity. Swipes, double taps and the round buttons are forwarded to
 * the MatchesFragment tagged Matches inside a TabsFragment, so they take effect only while a
 * competition's tabs are showing. Back first closes the drawer, and onStop refreshes the native ad
 * and interrupts the startup thread.
 */
package com.evtavio.tabelabrasileirao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.navigation.NavigationView;

import app.ads.NativeAdLoader;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.TimeZone;

import javax.net.ssl.SSLContext;

import app.runner.MainActivityRunner;

import gesture.GestureSettings;

import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener;

import com.google.android.gms.security.ProviderInstaller;

import androidx.core.splashscreen.SplashScreen;

import core.DrawerHost;
import app.core.InterstitialManager;
import app.core.MatchesFragment;
import app.core.NavDrawerToggle;
import app.core.NewsFragment;
import app.core.NewsHost;
import app.core.Settings;
import app.core.SwipeCallback;
import app.core.SwipeGestureHandler;
import app.core.TabsFragment;

public class MainActivity extends AppCompatActivity implements OnNavigationItemSelectedListener, SwipeCallback, NewsHost, DrawerHost {

    public SwipeGestureHandler touchHandler;

    public String versionName = "";
    public long versionCode = 0L;
    public boolean updateAvailable = false;
    public static String app;
    public static boolean logoLoadFailed;
    /**
     * Set in onCreate; the static updateNewsTitle reaches the views only through it.
     */
    public static MainActivity instance;
    public static String defaultScreen;
    /**
     * Screen index from preferences. Values 1 to 14 map to drawer items, and 7, which is also the
     * fallback for a value that cannot be parsed, places a plain MatchesFragment at startup.
     */
    public static int initialScreen;
    /**
     * Built in onCreate from the raw time zone offset, for example m3LOC.
     */
    public static String timezoneKey = "";
    /**
     * Holds a club index after mapping through Settings.clubSortOrder; 0 makes the news item show
     * a competition name.
     */
    public static int newsClub;
    public static NativeAdLoader worker;

    public static Menu navMenu;
    /**
     * Kept so that onStop can interrupt the thread; it is cleared there once interrupted.
     */
    public static Thread startupThread;
    public static String scratch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Has to come before super.onCreate so the splash screen can take over from the launch
        // theme.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
        } catch (AbstractMethodError e) {
            e.printStackTrace();
        }
        try {
            // Updates the security provider through Google Play services, then builds a TLSv1.2
            // context with the default key and trust managers. Any of the caught failures is
            // printed and startup continues.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslc = SSLContext.getInstance("TLSv1.2");
            sslc.init(null, null, null);
            sslc.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.evtavio.tabelabrasileirao", 0);
            versionName = info.versionName;
            // On any failure the two fields keep their initial empty string and 0.
            versionCode = info.versionCode;
        } catch (Exception ignored) {
        }
        instance = this;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Settings.applyTheme(this, prefs.getString("theme", "1"));

        // fv is read before it is updated, so the first-run check on the first screen still sees 0
        // on a fresh install.
        int fv = prefs.getInt("fv", 0);
        // Whenever the stored value is not 15, every entry listed directly in the files directory
        // is deleted and 15 is recorded, so this happens once. Subdirectories that still hold
        // files stay, because File.delete fails on them.
        if (fv != 15) {
            File dir = getFilesDir();
            if (dir != null && dir.isDirectory()) {
                for (String filename : dir.list()) {
                    new File(dir, filename).delete();
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("fv", 15);
            editor.apply();
        }

        Settings.lastLoadTime = prefs.getLong("rv", 0L);
        // The first start stores its own time, so from then on rv holds the time of the first
        // launch.
        if (Settings.lastLoadTime == 0) {
            Settings.lastLoadTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("rv", Settings.lastLoadTime);
            editor.apply();
        }

        String tzDisplay = "TZ";
        try {
            TimeZone tz = TimeZone.getDefault();
            String prefix = "";
            // A zero offset is replaced by the Sao Paulo zone and marked with an x prefix.
            if (tz.getRawOffset() == 0) {
                tz = TimeZone.getTimeZone("America/Sao_Paulo");
                prefix = "x";
            }
            // Integer division by 3600000 gives whole hours truncated toward zero: an offset of -3
            // hours gives -3, and one of 5.5 hours gives 5.
            tzDisplay = prefix + (tz.getRawOffset() / 3600000);
        } catch (Exception ignored) {
        }
        // Signs are spelled out as letters, so -3 becomes -3LOC and then m3LOC.
        timezoneKey = (tzDisplay + "LOC").replace('-', 'm').replace('+', 'p');

        // Each competition's last load time comes from its own mu key, or 0 when none is stored.
        Settings.lastLoadSerieA = prefs.getLong("mu0", 0L);
        Settings.lastLoadSerieB = prefs.getLong("mu1", 0L);
        Settings.lastLoadCopaBR = prefs.getLong("mu2", 0L);
        Settings.lastLoadCopaSA = prefs.getLong("mu3", 0L);
        Settings.lastLoadCopaLA = prefs.getLong("mu4", 0L);
        Settings.lastLoadPaulista = prefs.getLong("mu5", 0L);
        Settings.lastLoadCarioca = prefs.getLong("mu6", 0L);
        Settings.lastLoadNordeste = prefs.getLong("mu7", 0L);
        Settings.lastLoadMineiro = prefs.getLong("mu8", 0L);
        Settings.lastLoadGaucho = prefs.getLong("mu9", 0L);
        Settings.lastLoadWcup = prefs.getLong("mu10", 0L);
        Settings.lastLoadYcup = prefs.getLong("mu11", 0L);
        Settings.lastLoadSerieF = prefs.getLong("mu12", 0L);

        try {
            // A missing value gives 0, and a non-numeric one is caught and also gives 0.
            newsClub = Integer.valueOf(prefs.getString("news_club", "0"));
        } catch (Exception e) {
            newsClub = 0;
        }
        // The stored number is used as an index into clubSortOrder, and the entry found there
        // replaces it.
        newsClub = Settings.clubSortOrder[newsClub];

        app = prefs.getString("app", "");
        updateAvailable = prefs.getBoolean("upd", false);
        defaultScreen = prefs.getString("dscr", "0");

        NavigationView navigationView = findViewById(R.id.nav_view);
        navMenu = navigationView.getMenu();

        // The runner gets this activity and the preferences; onStop interrupts this thread.
        startupThread = new Thread(new MainActivityRunner(this, 1, prefs));
        startupThread.start();

        try {
            // Falls back to defaultScreen when initialScreen is unset; a value that does not parse
            // gives 7.
            initialScreen = Integer.valueOf(prefs.getString("initialScreen", defaultScreen));
        } catch (Exception e) {
            initialScreen = 7;
        }
        // Must come after instance, newsClub and initialScreen are set, because it reads all
        // three.
        updateNewsTitle();

        // sgs is the same key GroupMatchesFragment writes when its standings are toggled;
        // standings show by default.
        Settings.showGoals = prefs.getBoolean("sgs", true);
        Settings.showScores = prefs.getBoolean("dst_ignore", true);

        // The update item is visible only when the upd flag was stored as true.
        navMenu.findItem(R.id.upd_app).setVisible(updateAvailable);

        // Clears the crest caches on every creation. crestImagesSmall is indexed with the same
        // counter, so it must be at least as long as crestLoaded.
        for (int j = 0; j < Settings.crestLoaded.length; ++j) {
            Settings.crestLoaded[j] = false;
            Settings.crestImagesSmall[j] = null;
        }

        touchHandler = new SwipeGestureHandler(this, this, GestureSettings.of(this));
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavDrawerToggle toggle = new NavDrawerToggle(this, this, drawer, toolbar);
        drawer.addDrawerListener(toggle);
        // Sync the toggle's indicator with the current drawer state
        DrawerLayout toggleDrawer = toggle.drawerLayout;
        // The toggle follows the start-side drawer.
        if (toggleDrawer.isDrawerOpen(GravityCompat.START)) {
            // The offset follows the drawer: 1.0 while it is open, 0.0 while it is closed.
            toggle.setArrowOffset(1.0F);
        } else {
            toggle.setArrowOffset(0.0F);
        }
        // The description names the action a tap would take: close while the drawer is open, open
        // otherwise.
        int description = toggleDrawer.isDrawerOpen(GravityCompat.START)
                ? toggle.closeDescRes : toggle.openDescRes;
        boolean warned = toggle.indicatorFlipped;
        ActionBarDrawerToggle.Delegate delegate = toggle.toggle;
        // The warning is logged at most once, because indicatorFlipped is set right after it.
        if (!warned && !delegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.indicatorFlipped = true;
        }
        delegate.setActionBarUpIndicator(toggle.arrowDrawable, description);
        navigationView.setNavigationItemSelectedListener(this);

        // The first screen is placed only on a fresh start; after recreation the fragment manager
        // restores content_main.
        if (savedInstanceState == null) {
            int firstItem = 0;
            // Maps the stored screen index to a drawer item; for example, 3 gives copa_BR, and an
            // index outside 1 to 14 leaves 0.
            switch (initialScreen) {
                case 1: firstItem = R.id.serie_A; break;
                case 2: firstItem = R.id.serie_B; break;
                case 3: firstItem = R.id.copa_BR; break;
                case 4: firstItem = R.id.copa_SA; break;
                case 5: firstItem = R.id.copa_LA; break;
                case 6: firstItem = R.id.serie_F; break;
                case 7: firstItem = R.id.matches_today; break;
                case 8: firstItem = R.id.paulista; break;
                case 9: firstItem = R.id.carioca; break;
                case 10: firstItem = R.id.nordeste; break;
                case 11: firstItem = R.id.mineiro; break;
                case 12: firstItem = R.id.gaucho; break;
                case 13: firstItem = R.id.wcup; break;
                case 14: firstItem = R.id.ycup; break;
            }
            // When no item matched, or on a first install where fv was 0, matches_today is used
            // and the drawer is opened.
            if (firstItem == 0 || fv == 0) {
                firstItem = R.id.matches_today;
                drawer.openDrawer(GravityCompat.START);
            }

            // Only index 7 places a MatchesFragment directly, and every other case wraps firstItem
            // in a TabsFragment, including a fallback to matches_today. commitAllowingStateLoss
            // lets the commit go ahead even after state has been saved.
            if (initialScreen == 7) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                MatchesFragment fragment = MatchesFragment.newInstance(firstItem);
                backStackRecord.replace(R.id.content_main, fragment, null);
                backStackRecord.commitAllowingStateLoss();
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                TabsFragment fragment = TabsFragment.newInstance(firstItem);
                backStackRecord.replace(R.id.content_main, fragment, null);
                backStackRecord.commitAllowingStateLoss();
            }
        }
    }

    public static void updateNewsTitle() {
        // Each lookup along the way is checked for null, and the title stays unchanged if any step
        // is missing.
        NavigationView navigationView = instance.findViewById(R.id.nav_view);
        if (navigationView != null) {
            Menu navigationMenu = navigationView.getMenu();
            if (navigationMenu != null) {
                MenuItem navLoadMenuItem = navigationMenu.findItem(R.id.news);
                if (navLoadMenuItem != null) {
                    String value;
                    // Club 0 shows a competition name chosen by initialScreen: 2 gives the serieB
                    // string, 3 gives copaBR, and anything else gives serieA.
                    if (newsClub == 0) {
                        switch (initialScreen) {
                            case 2: value = instance.getString(R.string.serieB); break;
                            case 3: value = instance.getString(R.string.copaBR); break;
                            default: value = instance.getString(R.string.serieA);
                        }
                    } else {
                        // Otherwise the club index mapped in onCreate picks the name from
                        // Settings.clubNames.
                        value = Settings.clubNames[newsClub];
                    }
                    navLoadMenuItem.setTitle(value);
                }
            }
        }
    }

    @Override
    public final void onDoubleTap() {
        // Acts only on the tabs layout; a MatchesFragment placed directly in content_main is not
        // reached.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (fragment instanceof TabsFragment) {
            fragment = fragment.getChildFragmentManager().findFragmentByTag("Matches");
            if (fragment instanceof MatchesFragment) {
                // Forces a reload of the matches; any exception it throws is swallowed.
                try {
                    ((MatchesFragment) fragment).loadMatches(Boolean.TRUE);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void onSwipe(int direction) {
        // Only directions 3 and 4 are forwarded, and only to the Matches child of a TabsFragment.
        if (direction == 4 || direction == 3) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
            if (fragment instanceof TabsFragment) {
                fragment = fragment.getChildFragmentManager().findFragmentByTag("Matches");
                if (fragment instanceof MatchesFragment) {
                    ((MatchesFragment) fragment).changeRound(direction);
                }
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture handler sees every event before normal dispatch.
        touchHandler.dispatchTouch(event);
        try {
            // An exception from normal dispatch is printed and the event is reported as handled
            // instead of propagating.
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // An open drawer takes the back press by itself, and the activity stays.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            try {
                // The interstitial is tried only when selectedIndex is above 6 and there is no
                // back stack entry to pop. Any Exception or Error while showing it is printed, so
                // back navigation still goes ahead.
                if (Settings.selectedIndex > 6) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                        InterstitialManager.instance.show(this, false);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            try {
                // Failures of the default back handling are printed rather than propagated.
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onClick(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);

        // As in onSwipe, the round buttons act only on the Matches child of a TabsFragment.
        if (fragment instanceof TabsFragment) {
            fragment = fragment.getChildFragmentManager().findFragmentByTag("Matches");

            if (fragment instanceof MatchesFragment) {
                int id = view.getId();
                if (id == R.id.next_round) {
                    ((MatchesFragment) fragment).changeRound(3);
                } else if (id == R.id.previous_round) {
                    ((MatchesFragment) fragment).changeRound(4);
                }
            }
        }
    }

    /**
     * A competition opens in its tabs, matches_today and news on their own; settings and the store
     * page open as activities. The drawer closes in every case.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.upd_app) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } else if (id != R.id.native_ad) {
            Fragment fragment;
            if (id == R.id.news) {
                fragment = new NewsFragment();
                Bundle args = new Bundle();
                // The news fragment receives the current initialScreen under the key iCup.
                args.putInt("iCup", initialScreen);
                fragment.setArguments(args);
            } else if (id == R.id.matches_today) {
                fragment = MatchesFragment.newInstance(id);
            } else {
                fragment = TabsFragment.newInstance(id);
            }
            // The replacement is not added to the back stack, so back does not return to the
            // previous screen.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, null).commitAllowingStateLoss();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        NativeAdLoader al = worker;
        // The native ad loader, when one has been set, is asked to refresh on every stop.
        if (al != null) al.refreshAd();
        Thread thread = startupThread;
        if (thread != null) {
            // Interrupting only signals the thread, and the runner has to notice it; clearing the
            // field makes later stops skip this step.
            thread.interrupt();
            startupThread = null;
        }
    }
}
