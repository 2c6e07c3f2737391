// Stand-in for Google Drive through Play services (not available here): the drive's entry points.
// The drive is the folder named by the system property "gdrive.dir", or else "gdrive" in the
// app's files folder; it is made when first used.
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.File;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DriveApi {

    DriveApi() {
    }

    static File folder(GoogleApiClient client) {
        String dir = System.getProperty("gdrive.dir");
        File folder = dir != null
                ? new File(dir) : new File(client.getContext().getFilesDir(), "gdrive");
        folder.mkdirs();
        return folder;
    }

    static DriveContentsResult contentsResult(final Status status, final DriveContents contents) {
        return new DriveContentsResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public DriveContents getDriveContents() {
                return contents;
            }
        };
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder(folder(client));
    }

    public DriveFile getFile(GoogleApiClient client, DriveId driveId) {
        return new DriveFile(driveId.file);
    }

    /**
     * New contents are kept in memory until a file is created with them.
     */
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        DriveContents contents = new DriveContents(null, new ByteArrayOutputStream());
        return new PendingResult<DriveContentsResult>(
                contentsResult(new Status(CommonStatusCodes.SUCCESS), contents));
    }

    /**
     * The folder is always in step, so this only makes sure it exists.
     */
    public PendingResult<Status> requestSync(GoogleApiClient client) {
        int code = folder(client).isDirectory()
                ? CommonStatusCodes.SUCCESS : CommonStatusCodes.INTERNAL_ERROR;
        return new PendingResult<Status>(new Status(code));
    }

    public interface DriveContentsResult extends Result {

        DriveContents getDriveContents();
    }

    public interface MetadataBufferResult extends Result {

        MetadataBuffer getMetadataBuffer();
    }
}
