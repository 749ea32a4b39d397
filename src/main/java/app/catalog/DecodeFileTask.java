/*
 * Coroutine body that decodes the image file at a path into a bitmap. It returns null when opening
 * or decoding fails.
 */
package app.catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import logging.AppLogger;

public final class DecodeFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public DecodeFileTask(String str, Continuation continuation) {
        super(2, continuation);
        this.path = str;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DecodeFileTask(this.path, continuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DecodeFileTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Bitmap decodeStream;
        try {
            InputStream inputStream = new FileInputStream(this.path);
            // decodeStream returns null without throwing when the bytes are not a decodable image,
            // so callers get null in that case as well.
            try {
                decodeStream = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            // A missing or unreadable file throws when opened. The error is logged before null is
            // returned.
            AppLogger.error(e);
            decodeStream = null;
        }
        return decodeStream;
    }
}
