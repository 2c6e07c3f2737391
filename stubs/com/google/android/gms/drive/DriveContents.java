// Stand-in for Google Drive through Play services (not available here): the contents of a file,
// either read from an opened file or written for a new one.
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.google.android.gms.common.api.GoogleApiClient;

public class DriveContents {

    private final InputStream input;
    private final ByteArrayOutputStream output;

    DriveContents(InputStream input, ByteArrayOutputStream output) {
        this.input = input;
        this.output = output;
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    byte[] getBytes() {
        return output.toByteArray();
    }

    /**
     * Closes an opened file; written contents are dropped with this object.
     */
    public void discard(GoogleApiClient client) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                // Nothing was written, so a failed close loses nothing.
            }
        }
    }
}
