/*
 * Coroutine body that copies one template cache file to another. It returns a Result holding
 * either the target File or the failure.
 */
package app.catalog;

import java.io.File;

import core.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import files.FileUtils;

import kotlin.jvm.functions.Function2;

public final class CopyFileTask extends SuspendLambda implements Function2 {
    public Object scope;
    public final TemplateImageHelper source;
    public final String sourceName;
    public final String targetName;
    public CopyFileTask(TemplateImageHelper templateImageHelper, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.source = templateImageHelper;
        this.sourceName = str;
        this.targetName = str2;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CopyFileTask copyFileTask = new CopyFileTask(this.source, this.sourceName, this.targetName, continuation);
        copyFileTask.scope = obj;
        return copyFileTask;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CopyFileTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Object outcome;
        try {
            // Both paths come from getTemplateCacheDir and differ only in the boolean passed for
            // source and target.
            File sourceFile = new File(this.source.getTemplateCacheDir(this.sourceName, true));
            File targetFile = new File(this.source.getTemplateCacheDir(this.targetName, false));
            // Set before copying so a successful copy returns the target; if the copy throws, the
            // catch replaces this value.
            outcome = targetFile;
            FileUtils.copy(sourceFile, targetFile);
        } catch (Throwable th) {
            // Catching Throwable turns every problem, whether an exception or an error, into a
            // failed Result instead of letting it propagate.
            outcome = ResultKt.createFailure(th);
        }
        // Callers must unwrap the Result to tell success from failure, because a failed copy does
        // not throw.
        return new Result(outcome);
    }
}
