/*
 * Cross-fades two views: one starts transparent and fades in while the other fades out and is then
 * taken out of layout.
 */
package ru.fendavex.puncher.util;

import android.view.View;

public class AnimationUtils {

    private AnimationUtils() {
    }

    public static void fadeAnimation(View appear, final View disappear) {
        // Alpha is zeroed before the view is made visible so it never shows at full opacity first.
        appear.setAlpha(0f);
        appear.setVisibility(View.VISIBLE);
        appear.animate().alpha(1f);
        // The disappearing view is hidden once its fade-out has run.
        disappear.animate().alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                disappear.setVisibility(View.GONE);
            }
        });
    }
}
