/*
 * A coroutine body run for each emitted String path. A non-null path resets the editor view
 * model's maskPathFlow to null, and a null path does nothing. create stores the path in a fresh
 * instance, and invoke runs the body immediately and always returns Unit.
 */
package app.removebg.editor;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class ClearPendingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object path;
   public final RemoveBackgroundMainEditorFragment fragment;

   public ClearPendingContinuation(RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object path, Continuation continuation) {
      ClearPendingContinuation lambda = new ClearPendingContinuation(this.fragment, continuation);
      lambda.path = path;
      return lambda;
   }

   @Override
   public final Object invoke(Object path, Object continuation) {
      ClearPendingContinuation lambda = (ClearPendingContinuation)this.create((String)path, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Only the null check uses the path; its text is never read.
      if (this.path != null) {
         MutableStateFlow maskPathFlow = this.fragment.getEditorViewModel().maskPathFlow;
         // Retry until the compare-and-set succeeds.
         Object previous;
         do {
            previous = maskPathFlow.getValue();
         } while (!maskPathFlow.compareAndSet(previous, null));
      }

      return Unit.INSTANCE;
   }
}
