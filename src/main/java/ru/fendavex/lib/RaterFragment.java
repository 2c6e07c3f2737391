/*
 * Counts app launches in the "apprater" preferences and, from the third launch on while the device
 * is online and the set delay since the first launch has passed, shows a full-screen dialog asking
 * the user to rate the app. app_launched records the counts, keeps the preferences editor in a
 * static field and shows the dialog; the dialog's buttons later use that editor to set the flag
 * that stops further prompts. Rating or declining sets the flag, "later" does not, so the prompt
 * returns on the next qualifying launch. Every way of leaving the dialog, cancelling included,
 * also finishes the hosting activity.
 */
package ru.fendavex.lib;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import ru.fendavex.lib.utils.AndroidUtils;

/**
 * Диалог для вывода просьбы пользователю оценить приложение или оставить отзыв.
 *
 */
public class RaterFragment extends DialogFragment {
    // Константы настроек показа диалога
    private final static int DAYS_UNTIL_PROMPT = 0;
    /**
     * A prompt needs at least this many recorded launches, the current one included: with 3, the
     * first two calls only count.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    /**
     * Only set by app_launched; while it is null the buttons store nothing.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Returns true only when it has shown the dialog; once dontshowagain is set it returns at once
     * without counting the launch.
     */
    public static boolean app_launched(Context mContext, FragmentManager fragmentManager) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        if (prefs.getBoolean("dontshowagain", false)) {
            return false;
        }

        editor = prefs.edit();

        // Увеличиваем счетчик запуска приложения
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Ставим время первого запуска приложения
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);

        // 0 is the default for a missing key, so the time is stored on the first call only.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Committed before the online check, so a launch counts even when no dialog can be shown.
        editor.commit();

        // Выводим диалог, если отвечает условиям
        if (AndroidUtils.isOnline(mContext) && launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The delay is computed in int milliseconds, which holds for up to 24 days; with
            // DAYS_UNTIL_PROMPT at 0 this test always passes.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // Shown under the tag rateDialog through the caller's FragmentManager.
                new RaterFragment().show(fragmentManager, "rateDialog");
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling, for instance with the back key, closes the host activity like the buttons do
        // but leaves the flag unset, so the prompt can come back.
        getDialog().dismiss();
        getActivity().finish();
        super.onCancel(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are dropped; onStart sizes the
        // window instead.
        final View v = inflater.inflate(R.layout.fragment_rate, null);

        final Button rateButton = (Button) v.findViewById(R.id.rate_dialog_rate);
        final Button laterButton = (Button) v.findViewById(R.id.rate_dialog_later);
        final Button noButton = (Button) v.findViewById(R.id.rate_dialog_no);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                // Переключаемся на Google Play для вывода стр. приложения
                try {
                    // Opens the app's store page through the market: scheme, using the host
                    // activity's package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No app store on the device: the dialog closes as after any other button.
                }

                dismiss();
                getActivity().finish();
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                getActivity().finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                dismiss();
                getActivity().finish();
            }
        });

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With the title and the window background removed, only the fragment_rate layout's own
        // drawing is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Changes go through a copy that is passed to setAttributes, which makes the window apply
        // them; width and height then fill the screen.
        WindowManager.LayoutParams attrsCopy = new WindowManager.LayoutParams();

        attrsCopy.copyFrom(attrs);
        attrsCopy.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrsCopy.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(attrsCopy);
    }

}
