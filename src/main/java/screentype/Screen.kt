package screentype

/** A screen the analytics name: [screenName] is logged as the screen view. */
interface Screen {
    val screenName: String
}
