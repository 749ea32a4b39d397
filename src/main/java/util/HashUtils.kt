package util

/** Hash-code and toString steps of the shrunk build's data classes, called from Java. */
object HashUtils {
    /** Folds [value] into the running hash: (result + hash(value)) * factor. */
    @JvmStatic
    fun mixFloatHash(value: Float, result: Int, factor: Int): Int = (result + value.hashCode()) * factor

    /** Appends [value] and [suffix] to [builder] and returns the text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Float, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
