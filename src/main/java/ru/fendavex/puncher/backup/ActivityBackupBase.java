/*
 * Provides the shared screen for listing, creating, applying and deleting backups, and leaves
 * storage to subclasses through getAdapter, showFiles, createBackup, deleteBackup and loadBackup.
 * onCreate inflates the layout and injects the views, then onResume attaches the adapter and both
 * item listeners before calling showFiles. The create button starts a CreateBackupTask. A row
 * click asks for confirmation before handing the item to ApplyBackupClickListener, and a long
 * press opens a menu whose DeleteBackupMenuListener gets the row position. Progress dialogs are
 * fragments found again by their tag, and onDeleteBackup runs deleteBackup and then showFiles to
 * refresh the list.
 */
package ru.fendavex.puncher.backup;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import ru.fendavex.puncher.activities.BaseActivity;
import ru.fendavex.puncher.dialogs.AlertWideDialog;
import ru.fendavex.puncher.dialogs.ProgressDialog;
import ru.fendavex.puncherfree.R;

public abstract class ActivityBackupBase extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = ActivityBackupBase.class.getSimpleName();
    /**
     * Show and hide look the dialog up by this tag, so both sides must use the same constant; the
     * load tag below works the same way.
     */
    private static final String CREATE_BACKUP_PROCESS_TAG = "create_backup_process";
    private static final String LOAD_BACKUP_PROCESS_TAG = "load_backup_process";

    @InjectView(R.id.list)
    protected ListView mListView;

    @InjectView(R.id.createFile)
    protected View mCreateBackupFileView;

    @InjectView(R.id.progress)
    protected View mProgressView;

    @InjectView(android.R.id.title)
    protected TextView mTitleView;

    @InjectView(R.id.relogin)
    protected View mReloginView;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_drive);
        // Injection must follow setContentView because the views are found in the inflated layout;
        // subclasses can use the fields only after super.onCreate returns.
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is rebound and refreshed each time the screen returns.
        // The position in onItemClick indexes whatever getAdapter returns, which must be this same
        // adapter.
        mListView.setAdapter(getAdapter());
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        showFiles();
    }

    protected abstract ListAdapter getAdapter();

    protected abstract void showFiles();

    protected abstract void createBackup();

    protected abstract void deleteBackup(Object backup);

    protected abstract boolean loadBackup(Object backup);

    @OnClick(R.id.back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.createFile)
    void onCreateBackup() {
        new CreateBackupTask(this).execute();
        FlurryAgent.logEvent("Create_Backup_Btn");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        showPopup(view, position);
        // Returning true consumes the long press.
        return true;
    }

    public void showPopup(final View v, final int position) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new DeleteBackupMenuListener(this, position));
        popup.inflate(R.menu.backup_menu);
        popup.show();
    }

    final void showCreateBackupProcessDialog() {
        ProgressDialog.newInstance(getString(R.string.backup_create_dialog_procces)).show(getSupportFragmentManager(), CREATE_BACKUP_PROCESS_TAG);
    }

    final void hideCreateBackupProcessDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CREATE_BACKUP_PROCESS_TAG);
        // With no dialog under the tag, hide does nothing, so a call before show or a second call
        // has no effect.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    final void showLoadBackupProcessDialog() {
        ProgressDialog.newInstance(getString(R.string.backup_load_dialog_procces)).show(getSupportFragmentManager(), LOAD_BACKUP_PROCESS_TAG);
    }

    final void hideLoadBackupProcessDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LOAD_BACKUP_PROCESS_TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Called from createBackup, which runs on the task's background thread: the toast is shown on
     * the UI thread.
     */
    final void showCreateBackupError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityBackupBase.this, getString(R.string.backup_error_create_file), Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void setProgressVisible(boolean visible) {
        // INVISIBLE keeps the view's layout space, so hiding the progress view does not shift the
        // rest of the screen.
        mProgressView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setCreateEnabled(boolean enabled) {
        mCreateBackupFileView.setEnabled(enabled);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Object item = getAdapter().getItem(position);
        final AlertWideDialog dialog = new AlertWideDialog(this);
        dialog.setIcon(getString(R.string.ic_important));
        dialog.setTitle(getString(R.string.backup_load_dialog_title));
        dialog.setContent(getString(R.string.backup_load_dialog_message));
        dialog.setOkListener(new ApplyBackupClickListener(this, item));
        dialog.show();
    }

    final void onDeleteBackup(Object backup) {
        // The list is reloaded only after deleteBackup has returned.
        deleteBackup(backup);
        showFiles();
    }
}
