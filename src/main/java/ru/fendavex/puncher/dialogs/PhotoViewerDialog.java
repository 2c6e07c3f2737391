/*
 * Full-screen photo pager. Its arguments carry an array of files and an optional start file. It
 * sets a PhotoPagerAdapter over the array, uses ZoomPageTransformer for the swipe effect and opens
 * at the start file's position.
 */
package ru.fendavex.puncher.dialogs;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import ru.fendavex.puncherfree.R;

public class PhotoViewerDialog extends BaseDialogFragment {
    private static final String TAG = PhotoViewerDialog.class.getSimpleName();
    private static final String ARG_PATH = "arg_path";
    private static final String ARG_PATH_PHOTO_START = "arg_path_photo_start";

    /**
     * File and File[] are Serializable, so both survive in the argument bundle when the fragment
     * is recreated.
     */
    public static PhotoViewerDialog newInstance(File[] path, File pathPhotoStart) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PATH, path);
        bundle.putSerializable(ARG_PATH_PHOTO_START, pathPhotoStart);
        PhotoViewerDialog fragment = new PhotoViewerDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Linear search with File.compareTo, which compares path names, not file contents. If nothing
     * matches it returns 0, so a start file missing from the array opens the first photo.
     */
    private int indexOf(File[] path, File pathPhotoStart) {
        for (int i = 0; i < path.length; i++) {
            if (path[i].compareTo(pathPhotoStart) == 0) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_photo_viewer, container, false);
        ViewPager photoPager = (ViewPager) view.findViewById(R.id.photo_pager);
        // Passing true reverses the order in which pages are drawn.
        photoPager.setPageTransformer(true, new ZoomPageTransformer(this));
        // Without arguments no adapter is set and the pager stays empty. With arguments, path must
        // be non-null, because the adapter and indexOf both read its length.
        if (getArguments() != null) {
            File pathPhotoStart = (File) getArguments().getSerializable(ARG_PATH_PHOTO_START);
            File[] path = (File[]) getArguments().getSerializable(ARG_PATH);
            photoPager.setAdapter(new PhotoPagerAdapter(this, getActivity(), path));
            if (pathPhotoStart != null) {
                photoPager.setCurrentItem(indexOf(path, pathPhotoStart));
            }
        }
        return view;
    }

}
