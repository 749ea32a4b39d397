/*
 * Rebuilds ResizeData from a parcel by reading its aspect ratio, then its background, then its
 * image, in that sequence.
 */
package ixvelio.app.valvotec.screen.editor.resize

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem

/**
 * Parcelable creator for [ResizeActivity.ResizeData].
 */
class ResizeDataCreator : Parcelable.Creator<ResizeActivity.ResizeData> {
    /**
     * Fields are read by position, so this order must match the order in which ResizeData writes
     * them; the image Uri comes back null if null was written.
     */
    override fun createFromParcel(parcel: Parcel) = ResizeActivity.ResizeData(
        aspectRatio = parcelableCreator<AspectRatio>().createFromParcel(parcel),
        background = parcelableCreator<EditorMenuBackgroundItem>().createFromParcel(parcel),
        preview = parcel.readParcelable<Uri>(ResizeActivity.ResizeData::class.java.classLoader)!!
    )

    override fun newArray(size: Int): Array<ResizeActivity.ResizeData?> = arrayOfNulls(size)
}
