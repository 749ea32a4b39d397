/*
 * Wraps an upstream flow so that collecting it passes each element through a MappingCollector
 * around the downstream collector. The field i picks the collector's mode: 0 maps to 1, 1 to 2, 2
 * to 8, and any other value to 9. collect returns the coroutine suspension marker when upstream
 * suspends, and d0_2.a otherwise.
 */
package app.home.fragment;

import bk.d0_2;

import flow.MappingCollector;

public final class MappedFlow implements kn.i_2 {

    public final kn.i_2 upstream;
    public final int i;

    public MappedFlow(kn.i_2 upstream, int i) {
        this.i = i;
        this.upstream = upstream;
    }

    @Override
    public Object collect(kn.j collector, fk.e_2 continuation) {
        switch (i) {
            case 0:
                Object collectResult = upstream.collect(new MappingCollector(collector, 1), continuation);
                // Passing the marker through unchanged lets the caller suspend; any other upstream
                // result is replaced by d0_2.a.
                return (collectResult == gk.a_2.COROUTINE_SUSPENDED) ? collectResult : d0_2.a;
            case 1:
                Object implResult = upstream.collect(new MappingCollector(collector, 2), continuation);
                return (implResult == gk.a_2.COROUTINE_SUSPENDED) ? implResult : d0_2.a;
            case 2:
                Object markResult = upstream.collect(new MappingCollector(collector, 8), continuation);
                return (markResult == gk.a_2.COROUTINE_SUSPENDED) ? markResult : d0_2.a;
            default:
                Object transformResult = upstream.collect(new MappingCollector(collector, 9), continuation);
                return (transformResult == gk.a_2.COROUTINE_SUSPENDED) ? transformResult : d0_2.a;
        }
    }

}
