/*
 * Popup-menu handler for one list row: the delete item looks up that row's backup in the
 * activity's adapter by the stored position and passes it to onDeleteBackup.
 */
package ru.fendavex.puncher.backup;

import android.view.MenuItem;
import android.widget.PopupMenu;

import ru.fendavex.puncherfree.R;

class DeleteBackupMenuListener implements PopupMenu.OnMenuItemClickListener {
	final ActivityBackupBase activity;
	final int position;

	DeleteBackupMenuListener(ActivityBackupBase activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.delete:
				activity.onDeleteBackup(activity.getAdapter().getItem(position));
				break;
		}

		// Reports every menu item as handled, including items other than delete.
		return true;
	}
}
