/*
 * Runs MainActivity like a normal start with native graphics on a 411×731 dp screen and gives its
 * loaders 8000 ms. It then prints the toolbar title, the visible drawer items joined by " | " and
 * the content's texts as AppRun.texts lists them. Finally it draws the whole decor view into a
 * bitmap and saves it as a PNG.
 */
package com.evtavio.tabelabrasileirao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: what the host does to run the app. Launches MainActivity with the network stand-in,
 * lets its loaders finish, prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle(8000);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        Menu menu = MainActivity.navMenu;
        StringBuilder items = new StringBuilder();
        // Only visible items are printed, so menu items hidden by the config are left out.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.append(menu.getItem(i).getTitle()).append(" | ");
            }
        }
        System.out.println("Drawer: " + items);
        System.out.println("Screen: " + AppRun.texts(activity.findViewById(R.id.content_main)));

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width or
        // height, so setup must have laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
