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
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.drive.a_2;
import com.google.android.gms.drive.g;
import com.google.android.gms.drive.i;
import com.google.android.gms.drive.m;
import com.google.android.gms.drive.u;
import com.google.android.gms.drive.v;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import ru.fendavex.puncherfree.R;

/**
 * Google Drive backend for the backup screen. It also receives onConnected, onConnectionSuspended
 * and onConnectionFailed.
 */
public class ActivityBackupGDrive extends ActivityBackupBase implements q, r {
    private static final String TAG = ActivityBackupGDrive.class.getSimpleName();
    /**
     * Must match the request code passed in onConnectionFailed, since onActivityResult only
     * handles this value.
     */
    private static final int RESOLVE_CONNECTION_REQUEST_CODE = 1;
    ResultsAdapter mResultsAdapter;
    private n mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setText(R.string.activity_google_drive_title);
        mGoogleApiClient = new o(this)
                .a(a_2.f)
                .a(a_2.c)
                .a((q) this)
                .a((r) this)
                .b();
        // The screen starts busy with creation disabled. onConnectionSuspended and an unresolvable
        // failure hide the progress again.
        setProgressVisible(true);
        setCreateEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESOLVE_CONNECTION_REQUEST_CODE:
                // Only RESULT_OK retries. A cancelled resolution leaves the screen state
                // untouched.
                if (resultCode == android.app.Activity.RESULT_OK) {
                    mGoogleApiClient.b();
                    setProgressVisible(true);
                }
                break;
            default:
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with c() in onStop, so the client follows the start/stop lifecycle.
        mGoogleApiClient.b();
    }

    @Override
    protected void showFiles() {
        // Does nothing unless e() holds. Results are delivered to DriveFilesResultCallback.
        if (mGoogleApiClient.e()) {
            a_2.h.b(mGoogleApiClient).a(mGoogleApiClient).a(new DriveFilesResultCallback(this));
        }
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.c();
        super.onStop();
    }

    @OnClick(R.id.relogin)
    void onReloginClick() {
        if (mGoogleApiClient.e()) {
            mResultsAdapter.clear();
            mGoogleApiClient.d();
        } else {
            mGoogleApiClient.b();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        DriveCreateResultCallback callback = new DriveCreateResultCallback(this);
        a_2.h.c(mGoogleApiClient).a(callback);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.w(TAG, "onConnectionSuspended " + cause);
        setProgressVisible(false);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.w(TAG, "onConnectionFailed " + result);
        if (result.a()) {
            try {
                // The request code here is what routes the outcome back to onActivityResult.
                result.a(this, RESOLVE_CONNECTION_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // Request code 0 here is not handled by onActivityResult.
            GooglePlayServicesUtil.getErrorDialog(result.c(), this, 0).show();
            setProgressVisible(false);
        }
    }

    /**
     * Writes the backup as a text/plain file named by BackupManager.createFileName(). Failures
     * while preparing the contents are only logged, and only a failure of the final step shows a
     * toast.
     */
    @Override
    protected void createBackup() {
        if (mGoogleApiClient.e()) {
            g result = a_2.h.a(mGoogleApiClient).a();

            if (!result.a().e()) {
                Log.w(TAG, "Error while trying to create new file contents");
                return;
            }

            final i driveContents = result.c();
            String backup = BackupManager.createBackup(this);
            OutputStream os = driveContents.c();
            Writer w = new OutputStreamWriter(os);
            try {
                w.write(backup);
                // Closing the writer flushes its buffered text into the contents stream before
                // they are used below.
                w.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return;
            }

            final u changeSet = new v()
                    .b(BackupManager.createFileName())
                    .a("text/plain")
                    .a();

            final m status = a_2.h.b(mGoogleApiClient)
                    .a(mGoogleApiClient, changeSet, driveContents)
                    .a();

            if (!status.a().e()) {
                Toast.makeText(this, getString(R.string.backup_error_create_file), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void deleteBackup(Object backup) {
        if (mGoogleApiClient.e()) {
            Status status = a_2.h.a(mGoogleApiClient, ((com.google.android.gms.drive.r) backup).a()).b(mGoogleApiClient).a();
            if (!status.e()) {
                Toast.makeText(this, getString(R.string.backup_error_delete_file), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected ListAdapter getAdapter() {
        // Created lazily once, so the base class and onReloginClick always see the same adapter.
        if (mResultsAdapter == null) {
            mResultsAdapter = new ResultsAdapter(this);
        }
        return mResultsAdapter;
    }

    /**
     * Returns true without calling showPopup, so on this screen a long press neither opens the
     * delete menu nor triggers an item click.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        return true;
    }

    /**
     * Returns true only when the contents were read and BackupManager.loadBackup completed without
     * throwing.
     */
    @Override
    protected boolean loadBackup(Object backup) {
        boolean result = false;
        i driveContents = null;

        if (mGoogleApiClient.e()) {
            g driveContentsResult = a_2.h.a(mGoogleApiClient, ((com.google.android.gms.drive.r) backup).a())
                    .a(mGoogleApiClient, 0x10000000, null)
                    .a();

            if (!driveContentsResult.a().e()) {
                return false;
            }

            try {
                driveContents = driveContentsResult.c();
                BufferedReader reader = new BufferedReader(new InputStreamReader(driveContents.b()));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine strips line terminators, so multi-line backup text reaches loadBackup
                // as a single line.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                BackupManager.loadBackup(builder.toString());
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not reading and loading succeeded. It is skipped only when
                // driveContents was never assigned.
                if (driveContents != null) {
                    driveContents.a(mGoogleApiClient);
                }
            }
        }

        return result;
    }

    /**
     * Rows reuse convertView and only set the title from metadata.b().
     */
    public class ResultsAdapter extends com.google.android.gms.drive.a.a_2<com.google.android.gms.drive.r> {

        public ResultsAdapter(Context context) {
            super(context, R.layout.backup_google_drive_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (rowView == null) {
                rowView = View.inflate(getContext(), R.layout.backup_google_drive_item, null);
            }

            com.google.android.gms.drive.r metadata = getItem(position);
            TextView titleTextView = (TextView) rowView.findViewById(R.id.title);

            titleTextView.setText(metadata.b());
            return rowView;
        }
    }
}
