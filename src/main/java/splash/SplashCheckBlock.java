/*
 * Coroutine body that, when run, adds one to a session counter stored in private shared
 * preferences. It also records the current time in milliseconds as the opening time, then
 * completes with Unit. The preference file name is read from eMzdD.fcZvkRtHbl. invoke builds a
 * fresh instance through create and runs its body at once, so each call performs one increment.
 */
package splash;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import com.unity3d.services.core.webview.bridge.XH.eMzdD;
import config.AppContext;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ixvelio.app.valvotec.ValvoTecApplication;

/**
 * Coroutine block that increments the session counter and stores the time the app was opened.
 */
public final class SplashCheckBlock extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        ValvoTecApplication application = ValvoTecApplication.instance;
        String prefsName = eMzdD.fcZvkRtHbl;

        SharedPreferences prefs =
                AppContext.get()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        final String SESSION_COUNTER = "SESSION_COUNTER";
        // A missing counter reads as 0, so the first run stores 1 and the next stores 2.
        long returnCount = prefs.getLong(SESSION_COUNTER,0) + 1L;
        AppContext.get().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit()
                .putLong(SESSION_COUNTER, returnCount)
                .apply();
        final String KEY_OPEN_TIME = "OPENED_APP_TIME";
        long time = System.currentTimeMillis();
        // apply writes asynchronously, so later reads from the same preferences see the value at
        // once while it reaches disk later.
        AppContext.get().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(KEY_OPEN_TIME,time).apply();

        return Unit.INSTANCE;
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SplashCheckBlock(2,completion);
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        final SplashCheckBlock cont = (SplashCheckBlock)create(p1,(Continuation) p2);
        cont.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public SplashCheckBlock(int arity, Continuation completion) {
        super(arity,completion);
    }
}
