/*
 * Packs up to five untyped arguments and a kind code into one Runnable, so a single class can
 * carry several unrelated deferred jobs. The constructor only stores the values. run() switches on
 * kind and casts the stored objects back to the types each branch expects, so a caller must fill
 * the slots in the order that branch reads them. Kinds 0 and 1 forward to static helpers, and
 * every other kind measures text inside a trace section.
 */
package dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Trace;
import android.webkit.WebView;

import callbacks.LoadCallback;

import com.inmobi.media.d2_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.f2_2$b_2$a;

import text.TextStyle;
import text.TextStyles;

import measure.MeasureResultSink;

import layout.TextMeasurer;

import metrics.Density;
import metrics.TextConstraints;

import snapshot.MutableSnapshot;
import snapshot.ObservableState;
import snapshot.Snapshot;

import collections.EmptyLists;

import com.vungle.ads.a0_2;
import com.vungle.ads.internal.h_2;

public final class TaskRunnable implements Runnable {

    /**
     * Picks the branch in run(). Only 0 and 1 are named, so any other value, negative or large,
     * falls to text measurement.
     */
    public final int kind;

    /**
     * The slots are untyped, so a wrong type for the chosen kind shows up only as a
     * ClassCastException when run() executes, not at construction.
     */
    public final Object first;
    public final Object second;

    public final Object third;
    public final Object fourth;

    public final Object fifth;

    /**
     * Stores the values and nothing else: arg1 to arg5 go to first to fifth, with no checks until
     * run().
     */
    public TaskRunnable(Object arg1, Object arg2, Object arg3,
                        Object arg4, Object arg5, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
        this.fourth = arg4;
        this.fifth = arg5;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                f2_2.b_2 data = (f2_2.b_2) fourth;
                WebView webView = (WebView) fifth;
                f2_2$b_2$a.a((f2_2$b_2$a) first, (d2_2) second, (Handler) third, data, webView);
                return;
            }

            case 1: {
                LoadCallback loadCallback = (LoadCallback) fifth;
                String adString = (String) second;
                h_2 adPresenter = (h_2) third;
                h_2.a((Context) first, adString, adPresenter,
                        (a0_2) fourth, loadCallback);
                return;
            }

            default: {
                TextStyle mergedStyle = (TextStyle) first;
                TextConstraints constraints = (TextConstraints) second;
                String mergedTextStr = (String) third;
                Density density = (Density) fourth;
                MeasureResultSink measuredText = (MeasureResultSink) fifth;
                // endSection in the outer finally keeps this section paired with its end even when
                // snapshot creation or measurement throws.
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    // Measures the text inside a nested mutable snapshot that is applied afterwards.
                    Snapshot current = ObservableState.current();
                    // Only a mutable current snapshot can hand out a nested one. Any other current
                    // snapshot gives null here and reaches the exception below.
                    MutableSnapshot parent = current instanceof MutableSnapshot ? (MutableSnapshot) current : null;
                    MutableSnapshot takeMutableSnapshot;
                    if (parent == null || (takeMutableSnapshot = parent.takeNestedSnapshot(null, null)) == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                    }
                    try {
                        // enter() makes the nested snapshot current and returns the one it
                        // replaced. The finally restores that one, so later code on this thread
                        // does not keep running inside the nested snapshot.
                        Snapshot previousSnapshot = takeMutableSnapshot.enter();
                        try {
                            TextMeasurer textMeasurer = new TextMeasurer(mergedTextStr, TextStyles.resolve(mergedStyle, constraints), EmptyLists.INSTANCE, EmptyLists.INSTANCE, measuredText, density);
                            textMeasurer.measure();
                        } finally {
                            Snapshot.restore(previousSnapshot);
                        }
                    } catch (Throwable th) {
                        // On any failure the nested snapshot is disposed without apply() and the
                        // error is rethrown, so the failure path never reaches apply().
                        takeMutableSnapshot.dispose();
                        throw th;
                    }
                    // apply() and its check() run only on the success path. Dispose then follows,
                    // so each path disposes the nested snapshot once.
                    try {
                        takeMutableSnapshot.apply().check();
                    } finally {
                        takeMutableSnapshot.dispose();
                    }
                } finally {
                    Trace.endSection();
                }
            }
        }
    }
}
