package ixvelio.app.valvotec.data.editor.stock

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An Unsplash photo, as the Unsplash API returns it; [width] x [height] is its full size. */
@Parcelize
data class StockPhotoItem(
    val id: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val urls: Urls? = null,
    val user: User? = null,
) : Parcelable {

    /** Image inserted into the editor (Unsplash "regular", 1080 px wide). */
    val url: String?
        get() = urls?.regular

    /** Image shown in the picker grid (Unsplash "small", 400 px wide). */
    val previewUrl: String?
        get() = urls?.small

    /** Layer title: the photographer's name, or the photo id without one. */
    val name: String
        get() = user?.name ?: id

    @Parcelize
    data class Urls(
        val regular: String? = null,
        val small: String? = null,
    ) : Parcelable

    @Parcelize
    data class User(
        val name: String? = null,
    ) : Parcelable
}
