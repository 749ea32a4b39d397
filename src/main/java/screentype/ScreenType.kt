package screentype

/** The app's screens, as analytics names them. */
enum class ScreenType(override val screenName: String) : Screen {
    HOME("home"),
    HOME_TEMPLATE("home_template"),
    TEMPLATE_CATEGORY("template_category"),
}
