/*
 * A pager adapter with one page per file. Each page is a new ImageView that Picasso fills
 * asynchronously. It is added to the container on instantiate and removed on destroy. The view
 * itself is the page key, so isViewFromObject compares by identity. The page count is the array
 * length, so files must be non-null.
 */
package ru.fendavex.puncher.dialogs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class PhotoPagerAdapter extends PagerAdapter {

    final PhotoViewerDialog owner;

    public PhotoPagerAdapter(PhotoViewerDialog owner, Context context, File[] files) {
        this.owner = owner;
        this.files = files;
        this.context = context;
    }

    private File[] files;
    private Context context;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // resize with centerInside keeps the aspect ratio inside 500x500, which bounds memory per
        // page. For example, a 4000x3000 photo loads as 500x375.
        Picasso.with(owner.getActivity()).load(files[position]).resize(500, 500).centerInside().into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return files.length;
    }

}
