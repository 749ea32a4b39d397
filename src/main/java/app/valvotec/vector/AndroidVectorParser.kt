/*
 * Reads float attributes from an XML resource parser and gathers every configuration mask it sees.
 */
package app.valvotec.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import compat.hasAttribute
import path.PathData

/** The parser that is used to inflate the vector drawable at runtime. */
data class AndroidVectorParser(val xmlParser: XmlResourceParser, var config: Int = 0) {
    val pathData = PathData().apply { coordinates = FloatArray(64) }

    /**
     * Keeps the default when the attribute is absent, yet merges the mask either way.
     */
    fun readFloat(a: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        var value = defaultValue
        if (xmlParser.hasAttribute(name)) value = a.getFloat(index, value)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    fun addChangingConfigurations(config: Int) {
        // Bits are OR-ed in, so 0x1 then 0x4 leaves 0x5.
        this.config = this.config or config
    }
}
