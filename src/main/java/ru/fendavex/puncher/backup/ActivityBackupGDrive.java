/*
 * Stores backups as plain-text files in the Google Drive root folder through a GoogleApiClient
 * with the Drive file scope. The client is built in onCreate, connected in onStart and
 * disconnected in onStop. onConnected requests a sync, and showFiles lists the root folder's
 * children into DriveFilesResultCallback. A failed connection that has a resolution starts it for
 * a result, and onActivityResult reconnects when the user accepts. createBackup, deleteBackup and
 * loadBackup block on await() and do nothing unless the client is connected, while ResultsAdapter
 * renders each file's Metadata as a row.
 */
package ru.fendavex.puncher.backup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi.DriveContentsResult;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder.DriveFileResult;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import ru.fendavex.puncherfree.R;

public class ActivityBackupGDrive extends ActivityBackupBase implements ConnectionCallbacks, OnConnectionFailedListener {
    private static final String TAG = ActivityBackupGDrive.class.getSimpleName();
    /**
     * Ties the resolution started in onConnectionFailed to the branch handled in onActivityResult.
     */
    private static final int RESOLVE_CONNECTION_REQUEST_CODE = 1;
    /**
     * Created lazily by getAdapter, which onResume calls, so it is already set when onReloginClick
     * clears it.
     */
    ResultsAdapter mResultsAdapter;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setText(R.string.activity_google_drive_title);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        setProgressVisible(true);
        // Create stays disabled until something re-enables it; nothing in this class sets it back
        // to true.
        setCreateEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESOLVE_CONNECTION_REQUEST_CODE:
                // Any other result code leaves the client disconnected and the progress view as it
                // was.
                if (resultCode == android.app.Activity.RESULT_OK) {
                    mGoogleApiClient.connect();
                    setProgressVisible(true);
                }
                break;
            default:
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect() in onStop, so the client follows the start/stop lifecycle.
        mGoogleApiClient.connect();
    }

    @Override
    protected void showFiles() {
        // Does nothing unless isConnected() holds. Results are delivered to DriveFilesResultCallback.
        if (mGoogleApiClient.isConnected()) {
            Drive.DriveApi.getRootFolder(mGoogleApiClient).listChildren(mGoogleApiClient).setResultCallback(new DriveFilesResultCallback(this));
        }
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @OnClick(R.id.relogin)
    void onReloginClick() {
        // When connected, the list is emptied and the default account is cleared, so the next
        // connection asks the user to pick an account; otherwise a plain connect is tried.
        if (mGoogleApiClient.isConnected()) {
            mResultsAdapter.clear();
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Listing is not started here; the sync result goes to DriveSyncResultCallback.
        Drive.DriveApi.requestSync(mGoogleApiClient).setResultCallback(new DriveSyncResultCallback(this));
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.w(TAG, "onConnectionSuspended " + cause);
        setProgressVisible(false);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.w(TAG, "onConnectionFailed " + result);
        // The resolution runs as an activity whose result comes back to onActivityResult with
        // RESOLVE_CONNECTION_REQUEST_CODE, and the progress view stays visible meanwhile.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, RESOLVE_CONNECTION_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                setProgressVisible(false);
            }
        } else {
            // Without a resolution, a Play services error dialog is shown with request code 0,
            // which onActivityResult ignores.
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            setProgressVisible(false);
        }
    }

    @Override
    protected void createBackup() {
        if (mGoogleApiClient.isConnected()) {
            // await() blocks the calling thread until the Drive call completes, so this method
            // must run off the UI thread; the same holds for deleteBackup and loadBackup.
            DriveContentsResult result = Drive.DriveApi.newDriveContents(mGoogleApiClient).await();

            if (!result.getStatus().isSuccess()) {
                Log.w(TAG, "Error while trying to create new file contents");
                // This failure returns without telling the user, while a failed createFile below
                // shows the create error.
                return;
            }

            final DriveContents driveContents = result.getDriveContents();
            String backup = BackupManager.createBackup(this);
            // An OutputStreamWriter without a charset encodes the backup text in the platform
            // default. close flushes the text into the contents before createFile uses them.
            Writer w = new OutputStreamWriter(driveContents.getOutputStream());
            try {
                w.write(backup);
                w.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                // Discarding releases contents that will not be committed.
                driveContents.discard(mGoogleApiClient);
                return;
            }

            final MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                    .setTitle(BackupManager.createFileName())
                    .setMimeType("text/plain")
                    .build();

            // The file goes into the root folder, the same folder showFiles lists, so the next
            // showFiles includes it.
            final DriveFileResult fileResult = Drive.DriveApi.getRootFolder(mGoogleApiClient)
                    .createFile(mGoogleApiClient, changeSet, driveContents)
                    .await();

            if (!fileResult.getStatus().isSuccess()) {
                showCreateBackupError();
            }
        }
    }

    @Override
    protected void deleteBackup(Object backup) {
        if (mGoogleApiClient.isConnected()) {
            // The backup object must be a Drive Metadata, as the ResultsAdapter items are; its
            // DriveId selects the file to delete.
            Status status = Drive.DriveApi.getFile(mGoogleApiClient, ((com.google.android.gms.drive.Metadata) backup).getDriveId()).delete(mGoogleApiClient).await();
            if (!status.isSuccess()) {
                Toast.makeText(this, getString(R.string.backup_error_delete_file), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected ListAdapter getAdapter() {
        // Built once and reused, so every resume rebinds the same instance.
        if (mResultsAdapter == null) {
            mResultsAdapter = new ResultsAdapter(this);
        }
        return mResultsAdapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Consumes the long press without calling showPopup, so Drive rows get no delete menu.
        return true;
    }

    @Override
    protected boolean loadBackup(Object backup) {
        boolean result = false;
        DriveContents driveContents = null;

        if (mGoogleApiClient.isConnected()) {
            DriveContentsResult driveContentsResult = Drive.DriveApi.getFile(mGoogleApiClient, ((com.google.android.gms.drive.Metadata) backup).getDriveId())
                    .open(mGoogleApiClient, 0x10000000, null)
                    .await();

            if (!driveContentsResult.getStatus().isSuccess()) {
                return false;
            }

            try {
                driveContents = driveContentsResult.getDriveContents();
                BufferedReader reader = new BufferedReader(new InputStreamReader(driveContents.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine strips line terminators, so lines are joined with nothing between them:
                // content with the lines a and b reaches BackupManager.loadBackup as ab.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                BackupManager.loadBackup(builder.toString());
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // driveContents is still null only if getDriveContents threw; otherwise the
                // contents are discarded after reading, whether or not loading succeeded.
                if (driveContents != null) {
                    driveContents.discard(mGoogleApiClient);
                }
            }
        }

        return result;
    }

    /**
     * Rows reuse convertView and only set the title from metadata.getTitle().
     */
    public class ResultsAdapter extends com.google.android.gms.drive.widget.DataBufferAdapter<com.google.android.gms.drive.Metadata> {

        public ResultsAdapter(Context context) {
            super(context, R.layout.backup_google_drive_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (rowView == null) {
                rowView = View.inflate(getContext(), R.layout.backup_google_drive_item, null);
            }

            com.google.android.gms.drive.Metadata metadata = getItem(position);
            // The row layout must contain a TextView with id title, or setText below fails.
            TextView titleTextView = (TextView) rowView.findViewById(R.id.title);

            titleTextView.setText(metadata.getTitle());
            return rowView;
        }
    }
}
