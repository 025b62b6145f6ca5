/*
 * Builds MainActivity under Robolectric, clicks the four tabs in order and, for each, prints the
 * text of every shown non-empty TextView and writes a PNG of the window's decor view to
 * target/screenshots/tabN.png. NATIVE graphics mode makes drawing produce real pixels, which the
 * screenshots depend on.
 */
package com.zennetro.jrj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the app from its launcher (MyApplication, then MainActivity)
 * against the local server, prints the text each tab shows and saves a screenshot of each under
 * target/screenshots/. Robolectric plays the device; this class only does the host's part.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tab_home, R.id.tab_find, R.id.tab_search, R.id.tab_my};
        new File("target/screenshots").mkdirs();
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Only the first tab, read right after launch, gets 4000 ms; each later tab gets 500
            // ms after its click.
            Waits.idle(i == 0 ? 4000 : 500);
            View screen = activity.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            collect(screen, text);
            System.out.println("=== tab " + (i + 1) + " shows:" + text);
            // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
            // height is 0.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/screenshots/tab" + (i + 1) + ".png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so the subtree of a
        // hidden tab is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Parents come before their children, so the text appears in tree order, each piece in
            // brackets.
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
