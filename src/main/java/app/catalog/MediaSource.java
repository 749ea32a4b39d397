/*
 * Holds the application and the column lists for querying image buckets and images.
 * PROJECTION_IMAGES adds name, date, bucket name and MIME type.
 */
package app.catalog;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;

import app.model.ImageItem;

public final class MediaSource {
    public static final String[] PROJECTION_BUCKETS = {"_id", "bucket_id", "bucket_display_name"};
    public static final String[] PROJECTION_IMAGES = {"_id", "_display_name", "datetaken", "bucket_display_name", "mime_type"};
    public final Application application;
    public MediaSource(Application application) {
        this.application = application;
    }

    /**
     * The image at the cursor's row (queried with PROJECTION_IMAGES): its content uri, bucket name
     * ("" when none) and date taken in seconds; null when the row has no id.
     */
    public ImageItem toImageItemFromMediaStore(Cursor cursor) {
        int idColumn = cursor.getColumnIndex("_id");
        if (idColumn < 0 || cursor.isNull(idColumn)) {
            return null;
        }
        int bucketColumn = cursor.getColumnIndex("bucket_display_name");
        int dateColumn = cursor.getColumnIndex("datetaken");
        String bucketName = bucketColumn < 0 ? null : cursor.getString(bucketColumn);
        long dateTaken = dateColumn < 0 || cursor.isNull(dateColumn) ? 0L : cursor.getLong(dateColumn);
        return new ImageItem(
                bucketName == null ? "" : bucketName,
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn)),
                dateTaken / 1000L);
    }
}
