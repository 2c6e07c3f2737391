// Stand-in for Google Drive through Play services (not available here): a file in the drive's
// folder.
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class DriveFile {

    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    /**
     * Opens the file for reading, whatever the mode. Nothing is downloaded, so the listener is
     * never called.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode,
            DownloadProgressListener listener) {
        DriveApi.DriveContentsResult result;
        try {
            DriveContents contents = new DriveContents(new FileInputStream(file), null);
            result = DriveApi.contentsResult(new Status(CommonStatusCodes.SUCCESS), contents);
        } catch (FileNotFoundException e) {
            result = DriveApi.contentsResult(new Status(CommonStatusCodes.INTERNAL_ERROR), null);
        }
        return new PendingResult<DriveApi.DriveContentsResult>(result);
    }

    public PendingResult<Status> delete(GoogleApiClient client) {
        int code = file.delete() ? CommonStatusCodes.SUCCESS : CommonStatusCodes.INTERNAL_ERROR;
        return new PendingResult<Status>(new Status(code));
    }

    public interface DownloadProgressListener {
    }
}
