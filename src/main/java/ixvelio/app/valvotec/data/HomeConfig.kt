package ixvelio.app.valvotec.data

/**
 * Remote home configuration. [shuffleDuration] is in days; 0 or less keeps the server order.
 * Without [numOfShuffleItemChange] the shuffle step is derived from the preview count.
 */
data class HomeConfig(
    val templateFromApi: Boolean = true,
    val homeCategoryTemplatePreviewNum: Int = 6,
    val maxRecentProjects: Int = 50,
    val generateBackgroundBadge: String? = null,
    val shuffleDuration: Int = 0,
    val numOfShuffleItemChange: Int? = null,
)
