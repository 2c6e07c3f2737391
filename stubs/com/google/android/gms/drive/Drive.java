// Stand-in for Google Drive through Play services (not available here): the drive is a folder on
// this machine, the one named by the system property "gdrive.dir", or else "gdrive" in the app's
// files folder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {

    public static final Api API = new Api();
    public static final Scope SCOPE_FILE = new Scope();
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }
}
