// Stand-in for Google Drive through Play services (not available here): the title and type of a
// new file. The drive's folder keeps only file names, so the type is not kept.
package com.google.android.gms.drive;

public final class MetadataChangeSet {

    final String title;

    MetadataChangeSet(String title) {
        this.title = title;
    }

    public static class Builder {

        private String title;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title);
        }
    }
}
