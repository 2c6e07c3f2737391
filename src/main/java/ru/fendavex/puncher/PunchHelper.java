/*
 * Static helpers for punch colors and photo storage. Color codes 0 to 4 become color resources for
 * circle drawables, and fixed color lists are read through the application context from
 * PuncherApp. Photos live in a Puncher/Images folder under external storage. getPhotosPath creates
 * that folder on demand, and createNewPhotoPath builds a new file path inside it from the current
 * time.
 */
package ru.fendavex.puncher;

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

import ru.fendavex.puncher.util.ResUtils;

public class PunchHelper {

    private PunchHelper(){}
    private static final String TAG = PunchHelper.class.getSimpleName();

    public static Drawable getDrawable(Context context, int code) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(getColor(context, code));
        return circle;
    }

    /**
     * Maps a stored punch code to its color following the Punch rating constants, so code 3
     * (RATING_2) gives red_light and code 4 (RATING_4) gives green_light; any other code gives
     * white.
     */
    public static int getColor(Context context, int code) {
        int color;
        Resources res = context.getResources();
        switch (code) {
            case 0:
                color = res.getColor(R.color.red);
                break;
            case 1:
                color = res.getColor(R.color.yellow);
                break;
            case 2:
                color = res.getColor(R.color.green);
                break;
            case 3:
                color = res.getColor(R.color.red_light);
                break;
            case 4:
                color = res.getColor(R.color.green_light);
                break;
            default: color = res.getColor(android.R.color.white);
        }

        return color;
    }

    /**
     * Three colors ordered green, yellow, red, read through the application context rather than
     * the caller's.
     */
    public static int[] getColorRes() {
        int[] colors = {PuncherApp.getAppContext().getResources().getColor(R.color.green),
                PuncherApp.getAppContext().getResources().getColor(R.color.yellow),
                PuncherApp.getAppContext().getResources().getColor(R.color.red)};
        return colors;
    }

    /**
     * Five colors from green to red with the light shades between, fetched through ResUtils
     * instead of Resources directly.
     */
    public static int[] getColorRes5() {
        int[] colors = {ResUtils.getColor(PuncherApp.getAppContext(), R.color.green),
                ResUtils.getColor(PuncherApp.getAppContext(), R.color.green_light),
                ResUtils.getColor(PuncherApp.getAppContext(), R.color.yellow),
                ResUtils.getColor(PuncherApp.getAppContext(), R.color.red_light),
                ResUtils.getColor(PuncherApp.getAppContext(), R.color.red)};
        return colors;
    }

    public static Drawable getEmptyDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.empty_circle);
    }

    /**
     * Computed once when the class loads, from the external storage directory at that moment.
     */
    private static final String EXTERNAL_APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
        + "/Puncher";
    private static final String EXTERNAL_PHOTO_PATH = EXTERNAL_APP_PATH + "/Images";

    public static String getPhotosPath() {
        File photoFolder = new File(EXTERNAL_PHOTO_PATH);
        // A failed mkdirs is only logged; the path is returned either way, so callers may get a
        // folder that does not exist.
        if (!photoFolder.exists()) {
            boolean result = photoFolder.mkdirs();
            if (!result) {
                Log.e(TAG, "Error on create dirs for photo");
            }
        }
        return photoFolder.getAbsolutePath();
    }

    public static String createNewPhotoPath() {
        // The name has second resolution and no extension, so two calls within the same second
        // return the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return getPhotosPath() + File.separator + timeStamp;
    }



}
