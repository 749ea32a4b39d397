/*
 * Holds a non-null image id and image string, each tagged with b_2.
 */
package ixvelio.app.valvotec.network.model

import kg.b_2

data class RetouchResponse(
    @b_2(value = "image_id") val imageId: String,
    @b_2(value = "image") val image: String
)
