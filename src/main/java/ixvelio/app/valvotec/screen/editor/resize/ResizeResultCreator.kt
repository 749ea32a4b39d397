/*
 * Rebuilds ResizeResult from a parcel by reading two aspect ratios and then the resize type.
 */
package ixvelio.app.valvotec.screen.editor.resize

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ixvelio.app.valvotec.data.template.AspectRatio

/**
 * Parcelable creator for [ResizeActivity.ResizeResult].
 */
class ResizeResultCreator : Parcelable.Creator<ResizeActivity.ResizeResult> {
    /**
     * Reads are positional and must mirror the write order; resizeType is null when a null string
     * was written.
     */
    override fun createFromParcel(parcel: Parcel) = ResizeActivity.ResizeResult(
        originalAspectRatio = parcelableCreator<AspectRatio>().createFromParcel(parcel),
        newAspectRatio = parcelableCreator<AspectRatio>().createFromParcel(parcel),
        type = parcel.readString()!!
    )

    override fun newArray(size: Int): Array<ResizeActivity.ResizeResult?> = arrayOfNulls(size)
}
