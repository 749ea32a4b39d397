/*
 * Holds one non-null country string, tagged with b_2 under "country".
 */
package ixvelio.app.valvotec.network.model

import kg.b_2

class IpInfoModel(
    @b_2(value = "country") val country: String,
)
