// Stand-in for Google Drive through Play services (not available here): the drive's folder, whose
// children are the files in it, listed by name.
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DriveFolder {

    private final File folder;

    DriveFolder(File folder) {
        this.folder = folder;
    }

    public PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient client) {
        File[] files = folder.listFiles();
        final Status status = new Status(files != null
                ? CommonStatusCodes.SUCCESS : CommonStatusCodes.INTERNAL_ERROR);
        final List<Metadata> children = new ArrayList<Metadata>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders are left out here, unlike Drive, whose listChildren also returns
                // folders.
                if (file.isFile()) {
                    children.add(new Metadata(file));
                }
            }
        }
        DriveApi.MetadataBufferResult result = new DriveApi.MetadataBufferResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public MetadataBuffer getMetadataBuffer() {
                return new MetadataBuffer(children);
            }
        };
        return new PendingResult<DriveApi.MetadataBufferResult>(result);
    }

    /**
     * Writes the contents to a file named by the change set's title, replacing a file of that
     * name. The MIME type is not kept.
     */
    public PendingResult<DriveFileResult> createFile(GoogleApiClient client,
            MetadataChangeSet changeSet, DriveContents contents) {
        int code = CommonStatusCodes.SUCCESS;
        try {
            // Drive lets several files share a title, so creating a file there never overwrites
            // another.
            OutputStream out = new FileOutputStream(new File(folder, changeSet.title));
            try {
                out.write(contents.getBytes());
            } finally {
                out.close();
            }
        } catch (IOException e) {
            code = CommonStatusCodes.INTERNAL_ERROR;
        }
        final Status status = new Status(code);
        return new PendingResult<DriveFileResult>(new DriveFileResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    public interface DriveFileResult extends Result {
    }
}
