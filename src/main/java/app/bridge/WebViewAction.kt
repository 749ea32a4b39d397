package app.bridge

/** Applies web view action of given state to the given container. */
class WebViewAction(
    val container: WebViewContainer,
    val state: AlertRequest,
    val action: Int,
) : Function0<Unit> {
    /**
     * Codes 0–2 run the custom_js script, visibility or bounds; every other code applies the
     * transparent prop.
     */
    override fun invoke() {
        when (action) {
            0 -> container.evaluate(state.props.getString("custom_js"))
            1 -> container.setVisible(state)
            2 -> container.setBounds(state)
            else -> WebViewContainer.setTransparent(container, state.props.getBoolean("transparent"))
        }
    }
}
