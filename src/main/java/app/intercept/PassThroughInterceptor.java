/*
 * Passes each request on unchanged. The chain must be a RealChain, or the cast fails with
 * ClassCastException.
 */
package app.intercept;

import app.network.http.RealChain;

import http.Chain;
import http.Interceptor;
import http.Response;

public final class PassThroughInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) {
        return ((RealChain) chain).proceed(((RealChain) chain).request);
    }
}
