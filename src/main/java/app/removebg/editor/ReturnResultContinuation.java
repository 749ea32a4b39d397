/*
 * A coroutine body that hands a RemovingImageData result back to the hosting activity. When the
 * fragment sits in a ResultActivity, it sets RESULT_OK with the data under the "data" extra and
 * finishes that activity. create stores the emitted value in a fresh instance, and invoke runs the
 * body at once and returns its result.
 */
package app.removebg.editor;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.valvotec.backgroundgeneration.ResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData;
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class ReturnResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object data;
   public final RemoveBackgroundMainEditorFragment fragment;

   public ReturnResultContinuation(RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object data, Continuation continuation) {
      ReturnResultContinuation lambda = new ReturnResultContinuation(this.fragment, continuation);
      lambda.data = data;
      return lambda;
   }

   @Override
   public final Object invoke(Object data, Object continuation) {
      return ((ReturnResultContinuation)this.create((RemovingImageData)data, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      RemovingImageData data = (RemovingImageData)this.data;
      Unit unit = Unit.INSTANCE;
      // A null emission is ignored and the activity stays open.
      if (data == null) {
         return unit;
      }
      FragmentActivity activity = this.fragment.getActivity();
      Activity resultActivity;
      // Any other activity type, or none at all, also skips the result; getActivity returns null
      // while the fragment is detached.
      if (activity instanceof ResultActivity) {
         resultActivity = (ResultActivity)activity;
      } else {
         resultActivity = null;
      }
      if (resultActivity != null) {
         // -1 is Activity.RESULT_OK; setResult comes before finish so the caller receives the
         // data.
         resultActivity.setResult(-1, new Intent().putExtra("data", data));
         resultActivity.finish();
      }
      return unit;
   }
}
