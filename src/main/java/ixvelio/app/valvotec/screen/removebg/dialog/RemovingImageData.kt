/*
 * Holds one removal result: five URIs, an optional label and two rectangles.
 * RemovingBackgroundActivity returns it to its caller under "data". writeToParcel writes the
 * fields in declaration order. The secondary constructor reads them back in that same order, and
 * CREATOR calls that constructor when the platform rebuilds the object.
 */
package ixvelio.app.valvotec.screen.removebg.dialog

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class RemovingImageData(
    val originUri: Uri,
    val maskUri: Uri,
    val rmbgUri: Uri,
    val objecturi: Uri,
    val objectMaskUri: Uri,
    val label: String? = null,
    val originBox: Rect,
    val objectBox: Rect,
) :
    Parcelable {
    /**
     * The reads must follow the order of writeToParcel exactly, so adding or moving a field means
     * changing both. Each !! throws if a null Uri or Rect was read back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readParcelable(Rect::class.java.classLoader)!!,
        parcel.readParcelable(Rect::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(originUri, flags)
        parcel.writeParcelable(maskUri, flags)
        parcel.writeParcelable(rmbgUri, flags)
        parcel.writeParcelable(objecturi, flags)
        parcel.writeParcelable(objectMaskUri, flags)
        // The label is the only nullable value. writeString accepts null, and readString gives it
        // back as null.
        parcel.writeString(label)
        parcel.writeParcelable(originBox, flags)
        parcel.writeParcelable(objectBox, flags)
    }

    override fun describeContents(): Int {
        // No special contents, such as a file descriptor, are reported.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemovingImageData> {
            override fun createFromParcel(parcel: Parcel): RemovingImageData {
                return RemovingImageData(parcel)
            }

            override fun newArray(size: Int): Array<RemovingImageData?> {
                // The platform fills this null-initialised array with unparcelled items.
                return arrayOfNulls(size)
            }
        }
    }
}
