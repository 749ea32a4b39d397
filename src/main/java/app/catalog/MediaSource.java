/*
 * Holds the application and the column lists for querying image buckets and images.
 * PROJECTION_IMAGES adds name, date, bucket name and MIME type.
 */
package app.catalog;

import android.app.Application;

public final class MediaSource {
    public static final String[] PROJECTION_BUCKETS = {"_id", "bucket_id", "bucket_display_name"};
    public static final String[] PROJECTION_IMAGES = {"_id", "_display_name", "datetaken", "bucket_display_name", "mime_type"};
    public final Application application;
    public MediaSource(Application application) {
        this.application = application;
    }
}
