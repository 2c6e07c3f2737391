/*
 * Acts on the rating screen's photo popup: id 1 starts the camera writing to a new file, 2 opens
 * an image picker and 3 removes the photo. Camera and picker results return to FragmentRate under
 * request codes 100 and 200.
 */
package ru.fendavex.puncher.fragments;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.io.File;

import ru.fendavex.puncher.AppUtils;

class RatePhotoMenuListener implements PopupMenu.OnMenuItemClickListener {

    final FragmentRate fragment;

    RatePhotoMenuListener(FragmentRate fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app can handle the intent, nothing happens. The new path is kept on the
                // fragment before launching so the result handler knows which file the camera was
                // told to write.
                if (i.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    fragment.photoPath = AppUtils.newPhotoFilePath();
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fragment.photoPath)));
                    fragment.startActivityForResult(i, 100);
                }
                break;
            case 2:
                Intent gi = new Intent(Intent.ACTION_PICK);
                if (gi.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    gi.setType("image/*");
                    fragment.startActivityForResult(gi, 200);
                }
                break;
            case 3:
                // Selects no photo, so that save deletes the stored one, then refreshes the view
                // with no photo.
                fragment.photoSelected = true;
                fragment.photoPath = null;
                fragment.showPhoto(null);
                break;
        }
        return false;
    }
}
