package org.chromium.net;

import com.mbridge.msdk.c.jjv.imlm;

import java.util.Comparator;

public final class a_2 implements Comparator {
    // Providers with the reserved name sort after the others; the rest sort by descending version.
    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be CronetProvider; anything else fails the cast.
        CronetProvider provider = (CronetProvider) obj;
        CronetProvider provider2 = (CronetProvider) obj2;
        String name = provider.getName();
        String str = imlm.rno;
        if (str.equals(name)) {
            return 1;
        }
        if (str.equals(provider2.getName())) {
            return -1;
        }
        // Negating compareVersions puts the higher version first.
        return -CronetEngine.Builder.compareVersions(provider.getVersion(), provider2.getVersion());
    }
}
