/*
 * Wrapper that forwards size and lookup to a delegate Source. wrap returns an existing
 * ForwardingSource as is, unwraps a WrapperSource to its delegate, maps null to null, and
 * otherwise creates a new wrapper. Two wrappers are equal when their delegates are equal.
 */
package proxy;

public final class ForwardingSource implements Source {
    public final Source delegate;

    public ForwardingSource(Source source) {
        this.delegate = source;
    }

    public static ForwardingSource wrap(Source source) {
        // WrapperSource is tested first, so its inner ForwardingSource is reused instead of being
        // wrapped again. A null input fails both instanceof tests and reaches the explicit null
        // check.
        if (source instanceof WrapperSource) {
            return ((WrapperSource) source).delegate;
        }
        if (source instanceof ForwardingSource) {
            return (ForwardingSource) source;
        }
        if (source == null) {
            return null;
        }
        return new ForwardingSource(source);
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final int lookup(Receiver receiver, String key, int hash) {
        return delegate.lookup(receiver, key, hash);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ForwardingSource)) {
            return false;
        }
        ForwardingSource forwardingSource = (ForwardingSource) obj;
        // Equality goes by the delegates, so two separate wrappers around equal sources compare
        // equal.
        return this.delegate.equals(forwardingSource.delegate);
    }
}
