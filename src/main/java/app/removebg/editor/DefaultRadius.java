/*
 * Passes a value and a nullable maximum to NullableIntValue; DEFAULT uses 31 with no maximum.
 */
package app.removebg.editor;

import model.NullableIntValue;

public final class DefaultRadius extends NullableIntValue {
    public static final DefaultRadius DEFAULT = new DefaultRadius(31, (Integer)null);

    public DefaultRadius(int value, Integer max) {
        super(value, max);
    }
}
