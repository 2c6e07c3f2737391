// Stand-in for Google Drive through Play services (not available here): names a file of the
// drive's folder.
package com.google.android.gms.drive;

import java.io.File;

public class DriveId {

    final File file;

    DriveId(File file) {
        this.file = file;
    }
}
