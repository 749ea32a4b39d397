/*
 * Holds one nullable output string, tagged with b_2 under "output".
 */
package ixvelio.app.valvotec.network.model

import kg.b_2

data class RemoveBackgroundResponse(
    @b_2(value = "output") val outputImage: String?
)
