package ixvelio.app.valvotec.data.editor.stock

import com.google.gson.annotations.SerializedName

/** One page of an Unsplash photo search. */
data class SearchPhotoResult(
    @SerializedName("results") val photos: List<StockPhotoItem> = emptyList(),
)
