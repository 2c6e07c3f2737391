/*
 * Shows a full-screen, swipeable gallery of image files. getInstance stores the file array and the
 * file to open first in the fragment arguments. onCreateView reads them back, hands the array to
 * the inner pager adapter and jumps to the start file's index. Each page is a plain ImageView
 * filled by Picasso, and a page transformer shrinks and fades pages as they slide.
 */
package ru.fendavex.puncher.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import ru.fendavex.puncher.R;

public class DialogPhotoViewer extends FullScreenDialogFragment {

	/**
	 * Both values go into the arguments Bundle, so they are restored when the system recreates the
	 * fragment.
	 */
	public static DialogPhotoViewer getInstance(File[] photoList, File startFile) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_PHOTO_LIST, photoList);
		args.putSerializable(ARG_PHOTO_START, startFile);
		DialogPhotoViewer d = new DialogPhotoViewer();
		d.setArguments(args);
		return d;
	}

	private static final String TAG = DialogPhotoViewer.class.getSimpleName();

	public static final String ARG_PHOTO_LIST = "arg_path";
	public static final String ARG_PHOTO_START = "arg_path_photo_start";

	public DialogPhotoViewer() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_photo_viewer, container,
				false);
		ViewPager photoPager = (ViewPager) v.findViewById(R.id.photo_pager);
		photoPager.setPageTransformer(true, new ZoomOutPageTransformer());
		if (getArguments() != null) {
			File photoStart = (File) getArguments().getSerializable(
					ARG_PHOTO_START);
			File[] photoList = (File[]) getArguments().getSerializable(
					ARG_PHOTO_LIST);
			PhotoPagerAdapter adapter = new PhotoPagerAdapter(getActivity(), photoList);
			photoPager.setAdapter(adapter);
			if (photoStart != null)
				photoPager.setCurrentItem(getIndexOfFile(photoList, photoStart));
		}
		return v;
	}

	/**
	 * Matches by File.compareTo, which compares path names, not contents; with no match the pager
	 * opens on the first photo.
	 */
	private int getIndexOfFile(File[] photoList, File fileToFind) {
		for (int i = 0; i < photoList.length; i++)
			if (photoList[i].compareTo(fileToFind) == 0)
				return i;

		return 0;
	}

	public class PhotoPagerAdapter extends PagerAdapter {

		private File[] mPhotoList;
		private Context mContext;

		public PhotoPagerAdapter(Context context, File[] list) {
			mPhotoList = list;
			mContext = context;
		}

		@Override
		public int getCount() {
			return mPhotoList.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity check
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Each image is scaled to fit within 500 by 500 pixels, keeping its aspect ratio.
			Picasso.with(getActivity()).load(mPhotoList[position])
					.resize(500, 500).centerInside()
					.into(imageView);
			container.addView(imageView);
			return imageView;
		}
	}

	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.85f;
		private static final float MIN_ALPHA = 0.5f;

		/**
		 * position is the page's offset from the centre: 0 for the current page, and -1 or 1 for a
		 * neighbour one full width away.
		 */
		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				// Modify the default slide transition to shrink the page as
				// well
				float scaleFactor = Math.max(MIN_SCALE,
						1 - Math.abs(position));
				// At position 0.1 the scale is 0.9; on a 600 by 1000 page horzMargin is 30,
				// vertMargin is 50, and alpha is 0.5 + (0.05 / 0.15) × 0.5, about 0.67. From an
				// offset of 0.15 on, scale stays 0.85 and alpha stays 0.5.
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				// Pulls the shrunken page toward the centre: a left page at 0.1 moves right by 30
				// - 25 = 5 pixels, and a right page moves left by the same amount.
				if (position < 0) {
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}

				// Scale the page down (between MIN_SCALE and 1)
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

				// Fade the page relative to its size.
				view.setAlpha(MIN_ALPHA
						+ (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)
						* (1 - MIN_ALPHA));

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

}
