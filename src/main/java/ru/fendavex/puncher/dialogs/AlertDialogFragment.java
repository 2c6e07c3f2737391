/*
 * Shows a confirm dialog whose icon, title and message come from fragment arguments. Confirming
 * posts an AlertDialogResultEvent with the two caller-chosen keys to the default EventBus. Build
 * it through newInstance, because onCreateView and onClick read getArguments() without a null
 * check. Subscribers use dialogKey to tell which dialog answered and objectKey to find the item it
 * concerns.
 */
package ru.fendavex.puncher.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import lombok.Data;
import ru.fendavex.puncherfree.R;

public class AlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = AlertDialogFragment.class.getSimpleName();

    /**
     * Everything goes into the argument bundle, so the values survive recreation of the fragment.
     * The string keys here must match the ones read in onCreateView and onClick.
     */
    public static AlertDialogFragment newInstance(String icon, String title, String content, int dialogKey, long objectKey) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("title", title);
        args.putString("icon", icon);
        args.putInt("dialogKey", dialogKey);
        args.putLong("objectKey", objectKey);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog, container, false);
        String content = getArguments().getString("content");
        String title = getArguments().getString("title");
        String icon = getArguments().getString("icon");
        // Each text is optional, and a null argument leaves that view's layout text in place. The
        // icon is set as text on a TextView, not as an image.
        if (content != null) {
            TextView contentText = (TextView) view.findViewById(android.R.id.content);
            contentText.setText(content);
        }

        if (title != null) {
            TextView titleText = (TextView) view.findViewById(android.R.id.title);
            titleText.setText(title);
        }

        if (icon != null) {
            TextView iconText = (TextView) view.findViewById(android.R.id.icon);
            iconText.setText(icon);
        }

        View buttonSet = view.findViewById(R.id.button_set);
        buttonSet.setOnClickListener(this);
        View buttonCancel = view.findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the set button posts a result. Cancel skips the switch and just dismisses, so
        // subscribers never see a cancel. For example, newInstance(..., 3, 42L) followed by set
        // posts an event with dialogKey 3 and objectKey 42.
        switch (view.getId()) {
            case R.id.button_set:
                int dialogKey = getArguments().getInt("dialogKey");
                long objectKey = getArguments().getLong("objectKey");
                EventBus.getDefault().post(new AlertDialogResultEvent(dialogKey, objectKey));
                break;
        }
        dismiss();
    }

    @Data
    public static class AlertDialogResultEvent {
        int dialogKey;
        long objectKey;

        public AlertDialogResultEvent(int dialogKey, long objectKey) {
            this.dialogKey = dialogKey;
            this.objectKey = objectKey;
        }
    }
}
