/*
 * Maps a response's output, box and object keys onto nullable fields, with box defaulting to an
 * empty list.
 */
package ixvelio.app.valvotec.network.model

import kg.b_2

data class RmbgResponse(
    @b_2("output") val outputImage: String?,
    @b_2("box") val box: List<Int>? = emptyList(),
    @b_2("object") val obj: String?,
)
