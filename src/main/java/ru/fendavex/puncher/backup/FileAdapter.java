/*
 * List adapter over backup files that shows each file's name in a row inflated from the
 * backup_google_drive_item layout. reset swaps in a whole new list, which is how showFiles
 * refreshes the list after each change.
 */
package ru.fendavex.puncher.backup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import ru.fendavex.puncherfree.R;

public class FileAdapter extends ArrayAdapter<File> {
	final ActivityBackupSDCard activity;

	public FileAdapter(ActivityBackupSDCard activity, Context context) {
		super(context, 0);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has none to recycle; a recycled row only gets its
		// title replaced.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.backup_google_drive_item, null);
		}

		File item = getItem(position);
		TextView title = (TextView)convertView.findViewById(R.id.title);
		title.setText(item.getName());

		return convertView;
    }

	public void reset(List<File> results) {
		clear();
		addAll(results);
		notifyDataSetChanged();
	}
}
