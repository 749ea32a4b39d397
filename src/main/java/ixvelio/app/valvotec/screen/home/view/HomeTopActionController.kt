package ixvelio.app.valvotec.screen.home.view

/**
 * Controller of the home screen: the top actions (photo library, AI background), the AI
 * background banner and the search cell, then the category rows of [BaseHomeEpoxyController]. Setting a callback rebuilds the
 * models.
 */
class HomeTopActionController : BaseHomeEpoxyController() {

    private var topActionCallback: Any? by HomeTopActionObserver(this, 0)
    private var generateBackgroundCallback: Any? by HomeTopActionObserver(this, 1)
    private var searchItemClick: Any? by HomeTopActionObserver(this, 2)

    /** Receives the clicked top-action cell (iv_photo or iv_take_photo). */
    fun setTopActionCallback(callback: (Any?) -> Unit) {
        topActionCallback = callback
    }

    fun setGenerateBackgroundCallback(callback: (Any?) -> Unit) {
        generateBackgroundCallback = callback
    }

    fun setOnSearchItemClick(callback: () -> Any?) {
        searchItemClick = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun buildModels() {
        val topAction = topActionCallback as ((Any?) -> Unit)?
        HomeTopActionViewModel().apply {
            id("home_top_action")
            clickListener = topAction?.let { AIGenerateClickListener(it) }
        }.addTo(this)
        val generateBackground = generateBackgroundCallback as ((Any?) -> Unit)?
        HomeAIGenerateBackgroundViewModel().apply {
            id("home_generate_background")
            clickListener = generateBackground?.let { AIGenerateClickListener(it) }
        }.addTo(this)
        val search = searchItemClick as (() -> Any?)?
        HomeSearchItemViewModel().apply {
            id("home_search")
            clickListener = search?.let { AIGenerateClickListener { _ -> it() } }
        }.addTo(this)
        super.buildModels()
    }
}
