/*
 * Static helpers for colors and photo paths: level numbers 0 to 4 map to a red-to-green color
 * scale, and photo paths are built under an app folder on external storage. getLevelColor backs
 * createDotDrawable, while getTrafficLightColors and getPaletteColors read the same color
 * resources through the application context. newPhotoFilePath goes through getPhotoDir, so asking
 * for a path also creates the folder when it is missing.
 */
package ru.fendavex.puncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.fendavex.puncherfree.R;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();
    /**
     * Resolved once when the class loads, so a later change of the external storage location is
     * not picked up.
     */
    private static final String APP_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Puncher";
    private static final String PHOTO_DIR = APP_DIR + "/Images";

    private AppUtils() {
    }

    /**
     * The oval has no fixed size, so the dot takes the bounds of whatever view draws it.
     */
    public static Drawable createDotDrawable(Context context, int level) {
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(getLevelColor(context, level));
        return dot;
    }

    /**
     * Uses the application context rather than a caller's, and returns green, yellow and red in
     * that order.
     */
    public static int[] getTrafficLightColors() {
        Resources res = PuncherApp.getAppContext().getResources();
        return new int[]{res.getColor(R.color.green), res.getColor(R.color.yellow), res.getColor(R.color.red)};
    }

    /**
     * Level 0 is the worst (red) and 4 the best (green); any other value, such as -1 or 5, falls
     * to white.
     */
    public static int getLevelColor(Context context, int level) {
        Resources res = context.getResources();
        int color;
        switch (level) {
            case 0:
                color = res.getColor(R.color.red);
                break;
            case 1:
                color = res.getColor(R.color.red_light);
                break;
            case 2:
                color = res.getColor(R.color.yellow);
                break;
            case 3:
                color = res.getColor(R.color.green_light);
                break;
            case 4:
                color = res.getColor(R.color.green);
                break;
            default:
                color = res.getColor(android.R.color.white);
        }
        return color;
    }

    /**
     * Ordered best to worst, the reverse of the level scale: for levels 0 to 4,
     * getPaletteColors()[4 - level] is the color getLevelColor gives, so level 1 yields red_light
     * at index 3.
     */
    public static int[] getPaletteColors() {
        Resources res = PuncherApp.getAppContext().getResources();
        return new int[]{
                res.getColor(R.color.green),
                res.getColor(R.color.green_light),
                res.getColor(R.color.yellow),
                res.getColor(R.color.red_light),
                res.getColor(R.color.red)
        };
    }

    public static String getPhotoDir() {
        File directory = new File(PHOTO_DIR);
        // exists is checked first because mkdirs returns false for a folder that already exists,
        // so only a real failure is logged; even then the path is still returned.
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e(TAG, "Error on create dirs for photo");
        }
        return directory.getAbsolutePath();
    }

    @SuppressLint("SimpleDateFormat")
    public static String newPhotoFilePath() {
        // The pattern gives 8 date digits, an underscore and 6 time digits, with no extension; two
        // calls within the same second yield the same path.
        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = iso8601Format.format(new Date());
        return AppUtils.getPhotoDir() + File.separator + fileName;
    }

}
