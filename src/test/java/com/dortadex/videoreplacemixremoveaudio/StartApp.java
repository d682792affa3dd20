/*
 * Launches the app's first screen, draws its window at 720×1280 in Robolectric's native graphics
 * mode, and saves the picture and the visible texts under target/start. The texts are gathered
 * depth-first from the view tree, so their order follows the layout's child order. The test then
 * expects MainActivity showing exactly the title and the select button's label.
 */
package com.dortadex.videoreplacemixremoveaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testhost.AppStart;

/** The start: `mvn -B test -Dtest=StartApp` starts the app and writes target/start/screen.png and screen.txt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity home = AppStart.launch().get();
        View screen = home.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at an exact size, so the drawing matches
        // the bitmap below pixel for pixel.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Draws the laid-out tree into the bitmap; PNG is lossless, so the quality of 100 passed
        // next changes nothing.
        screen.draw(new Canvas(shot));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder texts = new StringBuilder();
        visibleTexts(screen, texts);
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"))) {
            out.print(texts);
        }
        System.out.println("Started " + home.getClass().getSimpleName() + ", showing:\n" + texts);

        assertTrue(home.getLocalClassName(), home instanceof com.dortadex.videoreplacemixremoveaudio.activity.MainActivity);
        assertEquals("Video Replace Mix Remove Audio\nSelect video\n", texts.toString());
    }

    private static void visibleTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts under
        // hidden or gone parents never appear.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing, not even a line break.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
