/*
 * Response body that serves a stored content type, length and source. The field i decides how the
 * stored value is turned into the content type, while the length and source are returned as the
 * constructor received them.
 */
package app.network.http;

import po.a0_2;
import po.i_2;

import zn.b0_2;
import zn.q0_2;

public final class ResponseBodyWrapper extends q0_2 {

    // 0: the content type is held as a string, otherwise as a parsed media type
    public final int i;
    public final Object value;
    public final long length;
    public final i_2 bodySource;

    public ResponseBodyWrapper(Object value, long length, i_2 bodySource, int i) {
        this.i = i;
        this.value = value;
        this.length = length;
        this.bodySource = bodySource;
    }

    @Override
    public b0_2 contentType() {
        switch (i) {
            case 0:
                String s = (String) this.value;
                // A null string gives no content type; otherwise the string is passed to zn.d_2.n
                // for conversion.
                return (s == null) ? null : zn.d_2.n(s);
            default:
                return (b0_2) this.value;
        }
    }

    @Override
    public long contentLength() {
        // Both branches return the same stored length.
        switch (i) {
            case 0:
                return length;
            default:
                return length;
        }
    }

    @Override
    public i_2 source() {
        switch (i) {
            case 0:
                // With i of 0 the source must be an a0_2, or this cast throws ClassCastException.
                return (a0_2) bodySource;
            default:
                return bodySource;
        }
    }

}
