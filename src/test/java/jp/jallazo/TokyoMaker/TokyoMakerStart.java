/*
 * One Robolectric test takes TokyoMaker through a full launch, then calls the static setWindowSize
 * and onSceneEnter itself. It then runs the main looper's queue for three simulated seconds so
 * that posted work, such as ad callbacks, takes effect. Before and after that it reports whether a
 * splash covers the game. It prints the view tree and renders the decor view into a PNG.
 */
package jp.jallazo.TokyoMaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start: launches TokyoMaker as Android does, plays the native game's first calls, prints the
 * title screen's views and writes target/title-screen.png. Run with mvn -q test -Dtest=TokyoMakerStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class TokyoMakerStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached and laid out before the checks below.
        TokyoMaker activity = Robolectric.buildActivity(TokyoMaker.class).setup().get();
        System.out.println("after launch: splash " + (hasSplash(activity) ? "covers the game" : "gone"));

        // These numbers are passed as given, whatever the screen is; the @Config qualifiers make
        // the screen 360x640 dp at xhdpi, which is 720x1280 px.
        TokyoMaker.setWindowSize(640, 960);
        TokyoMaker.onSceneEnter(1);
        // Runs tasks posted to the main looper, including ones delayed by up to 3 s, and moves the
        // clock on; callbacks posted during launch or the scene change run only here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View decor = activity.getWindow().getDecorView();
        System.out.println("title screen: splash " + (hasSplash(activity) ? "covers the game" : "gone"));
        print(decor, "");

        // createBitmap throws IllegalArgumentException if either size is 0, so the decor view must
        // already have been laid out. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/title-screen.png")) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/title-screen.png (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /**
     * Treats the content frame's first child as the game's container. A splash counts as present
     * when that container has a child and the first one is not a RelativeLayout. If the frame has
     * no child, this throws NullPointerException; if that child is not a ViewGroup, it throws
     * ClassCastException.
     */
    private static boolean hasSplash(TokyoMaker activity) {
        ViewGroup frame = activity.findViewById(android.R.id.content);
        ViewGroup game = (ViewGroup) frame.getChildAt(0);
        return game.getChildCount() > 0 && !(game.getChildAt(0) instanceof android.widget.RelativeLayout);
    }

    /**
     * Depth-first walk that adds two spaces of indent per level. Every leaf view is printed. A
     * ViewGroup is printed only when it has a content description, but its children are always
     * walked. For example, an undescribed LinearLayout is skipped while its children still print
     * one level deeper.
     */
    private static void print(View view, String indent) {
        if (view.getContentDescription() != null || !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (view.getContentDescription() != null ? " \"" + view.getContentDescription() + "\"" : "")
                    + " " + (view.isShown() ? "shown" : "hidden") + " " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
