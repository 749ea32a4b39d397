package descriptors

/** Names one description (a flag or a setting). */
data class DescriptionKey(val name: String)
