package checks

import descriptors.DescriptionKey

/** Something with a [description] that can be matched against a [DescriptionKey]. */
interface Describable {
    val description: String?

    fun matches(key: DescriptionKey): Boolean
}
