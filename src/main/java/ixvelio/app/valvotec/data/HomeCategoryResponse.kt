package ixvelio.app.valvotec.data

/** One page of home categories; [nextPage] is the URL of the next page, null on the last one. */
data class HomeCategoryResponse(
    val data: List<HomeTemplateCategory>? = null,
    val nextPage: String? = null,
)
