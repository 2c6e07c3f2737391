package ru.fendavex.puncher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import ru.fendavex.puncherfree.R;

public class AppVersion {

    private AppVersion() {
    }

    /**
     * Opens the market page of the full version, whose package name is R.string.paid_package_name.
     */
    public static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getString(R.string.paid_package_name)));
        context.startActivity(intent);
    }

    /**
     * The installed version name, or null when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
