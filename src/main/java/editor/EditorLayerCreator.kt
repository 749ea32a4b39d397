/*
 * Recreates layer outlines or shadows from a Parcel, picking the type by the constructor's kind.
 */
package editor

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

class EditorLayerCreator(private val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any =
        when (kind) {
            // Kind 0 reads a string and three ints; other kinds also read two floats, in the order
            // written.
            0 -> LayerOutline(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            else -> LayerShadow(
                parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readFloat(), parcel.readFloat()
            )
        }

    /**
     * Typed arrays are cast to Array<Any?> to satisfy the creator's signature.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
            0 -> arrayOfNulls<LayerOutline>(size)
            else -> arrayOfNulls<LayerShadow>(size)
        } as Array<Any?>
}
