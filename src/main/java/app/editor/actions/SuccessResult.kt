/*
 * Editor event that reports a successful result for one layer, with a URI that may be null;
 * equality and hashing use both fields.
 */
package app.editor.actions

import android.net.Uri

class SuccessResult(val uri: Uri?, val layerId: Int) : EditorEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is SuccessResult ){
            return this.layerId == other.layerId && uri == other.uri
        }
        return false
    }

    override fun hashCode(): Int {
        val result = layerId.hashCode() * 31
        // A null URI contributes 0, which matches equals, since equals treats two null URIs as
        // equal.
        val uriHash = uri?.hashCode() ?: 0
        return result + uriHash
    }

    override fun toString(): String {
        return "Success(layerId=$layerId, uri=$uri)"
    }
}
