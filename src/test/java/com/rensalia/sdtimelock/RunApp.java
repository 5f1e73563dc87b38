/*
 * Runs a first launch as a launcher tap would: it ticks the agreement checkbox and confirms, then
 * builds whichever activity the splash started and prints its visible texts. With native graphics
 * on a fixed 360x640 dp xhdpi screen, it draws the decor view into a bitmap and writes it as a PNG
 * under target.
 */
package com.rensalia.sdtimelock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rensalia.sdtimelock.Activity.FirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** The README's Run: a first launch from the launcher, agreed to, printed and drawn to target/home.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp extends TestBase {
    @Test
    public void run() throws Exception {
        // Passes the package's launch intent, so the splash gets the intent a launcher tap would
        // give it.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
        // The agreement is the latest dialog shown during setup; the box must be ticked before
        // confirming, or the splash stays put.
        Dialog agreement = ShadowDialog.getLatestDialog();
        ((CheckBox) agreement.findViewById(R.id.id_checkbox)).setChecked(true);
        agreement.findViewById(R.id.tv_sure).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Loads the started class by name, so the screen printed is whichever one the splash
        // chose.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = home.getWindow().getDecorView();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        // Prints only the drawer layout's first child and what it contains.
        print(((ViewGroup) root.findViewById(R.id.id_drawlayout)).getChildAt(0));
        // Sized from the decor view's laid-out width and height; createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist under the working directory, or opening the stream
        // fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/home.png");
    }

    /**
     * Depth-first walk that prints the text of each non-empty TextView, with line breaks turned
     * into spaces. A view that is not visible is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
