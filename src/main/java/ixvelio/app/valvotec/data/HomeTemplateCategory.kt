package ixvelio.app.valvotec.data

import android.os.Parcelable
import ixvelio.app.valvotec.data.template.Template
import kotlinx.parcelize.Parcelize

/**
 * A home category. [section] "template_basic" has no "more" link, [badge] is "new" or "hot",
 * [gridCol] is a column count such as "3.5" and [maxDimension] a dimension ratio such as "1:1".
 */
@Parcelize
data class HomeTemplateCategory(
    val id: String = "",
    val titleName: String? = null,
    val items: List<Template>? = null,
    val section: String? = null,
    val badge: String? = null,
    val gridCol: String? = null,
    val maxDimension: String? = null,
) : Parcelable
