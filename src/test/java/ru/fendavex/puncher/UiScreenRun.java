/*
 * Renders the main screen in a fixed 360×640 dp xhdpi configuration with native graphics and saves
 * the results as PNG files. It first prints every shown text on the screen and saves the main
 * window. It then adds ten days of ratings and saves each statistics page. Finally it saves the
 * all-categories page. Output goes to the directory named by the ui.out system property, or
 * target/ui by default.
 */
package ru.fendavex.puncher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import hirondelle.date4j.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

/**
 * Not a *Test (surefire skips it): UiMain runs it. Opens the app's main screen as a user does, then
 * saves a picture of each statistics page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UiScreenRun {

    @Test
    public void openMainScreen() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Idling runs the work the activity posted during setup, so the printed texts and the
        // picture show the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== texts on the screen ==");
        print(root);
        save(root, "activity_main");

        // The user rates the last ten days (as the rate dialog's Set does), then looks at each
        // statistics page, scrolled out in full: month, year, all time, and all categories.
        long category = Preferences.getCurrentCategory(activity);
        DateTime today = DateTime.today(TimeZone.getDefault());
        // Ratings cycle i % 5 = 0,1,2,3,4,0,... over today and the nine days before it.
        for (int i = 0; i < 10; i++) {
            Punch punch = new Punch(today.minusDays(i));
            punch.setRating(i % 5);
            punch.setCategoryId(category);
            PunchDao.getInstance().save(punch);
        }
        // The all-time page fills its texts from a background thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pager = activity.getSupportFragmentManager().findFragmentByTag("fragment_main");
        // The fragments are copied into a new list so the loop does not iterate the fragment
        // manager's own list.
        List<Fragment> pages = new ArrayList<>(pager.getChildFragmentManager().getFragments());
        for (Fragment page : pages) {
            // Each page's first child is saved under the page's fragment class name.
            save(((ViewGroup) page.getView()).getChildAt(0), page.getClass().getSimpleName());
        }
        // All categories takes the pager's place.
        activity.findViewById(8).performClick();
        // Idling commits the fragment replacement, so findFragmentById returns the new page.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment all = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        save(((ViewGroup) all.getView()).getChildAt(0), all.getClass().getSimpleName());
    }

    private static void save(View view, String name) throws Exception {
        File dir = new File(System.getProperty("ui.out", "target/ui"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        // The bitmap takes the view's laid-out size; a view with zero width or height makes
        // createBitmap throw an IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value 100 here.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved: " + png + " (" + view.getWidth() + "x" + view.getHeight() + ")");
    }

    private static void print(View v) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty and null texts print nothing, which keeps the listing to the words actually on
            // screen.
            if (t != null && t.length() > 0) {
                System.out.println(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i));
            }
        }
    }
}
