/*
 * Key whose instances are all equal to one another, with a fixed hash code to match, printed as
 * _root_.
 */
package app.scope;

public final class RootKey {
    @Override
    public String toString() {
        return "_root_";
    }
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof RootKey)) return false;
        return true;
    }
    @Override
    public int hashCode() {
        return -1466499394;
    }
}
