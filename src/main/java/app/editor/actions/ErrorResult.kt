/*
 * Editor event that reports a failure for one layer, with value equality over the layer id and the
 * throwable.
 */
package app.editor.actions

class ErrorResult(val layerId: Int, val throwable: Throwable) : EditorEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ErrorResult) {
            return false
        }
        return this.layerId == other.layerId && throwable == other.throwable
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination, so events that equals treats as equal also
        // hash alike.
        return layerId.hashCode() * 31 + throwable.hashCode()
    }

    override fun toString(): String {
        return "Error(layerId=$layerId, throwable=$throwable)"
    }
}
