/*
 * A coroutine body that opens the crop screen for an emitted mask path. It pairs the path with the
 * original bitmap path from the shared tool model, navigates through R.id.to_crop with both paths
 * in a Bundle, then clears cropPathFlow. If either path is null, nothing happens. As in the other
 * continuations, create stores the value in a fresh instance and invoke runs the body immediately.
 */
package app.removebg.editor;

import android.os.Bundle;

import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.NavController;

import app.valvotec.removebg.SharedUiModel;

import ixvelio.app.valvotec.R;
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class NavigateToCropContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object path;
   public final RemoveBackgroundMainEditorFragment fragment;

   public NavigateToCropContinuation(RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object path, Continuation continuation) {
      NavigateToCropContinuation lambda = new NavigateToCropContinuation(this.fragment, continuation);
      lambda.path = path;
      return lambda;
   }

   @Override
   public final Object invoke(Object path, Object continuation) {
      NavigateToCropContinuation lambda = (NavigateToCropContinuation)this.create((String)path, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      String maskPath = (String)this.path;
      Unit unit = Unit.INSTANCE;
      if (maskPath != null) {
         RemoveBackgroundMainEditorFragment fragment = this.fragment;
         // Reads the current shared value once, with no retry, since it is not modified here.
         String bitmapPath = ((SharedUiModel)fragment.getToolViewModel().getUiState().getValue()).originalBitmapFilePath;
         // Without an original bitmap the crop screen cannot receive both paths, so navigation is
         // skipped and cropPathFlow keeps its value.
         if (bitmapPath == null) {
            return unit;
         }
         NavController navController = NavHostFragment.findNavController(fragment);
         // Both keys are put just before the checks, so both containsKey tests always pass and the
         // Bundle always carries both strings.
         HashMap map = new HashMap<>();
         map.put("bitmapPath", bitmapPath);
         map.put("maskPath", maskPath);
         Bundle bundle = new Bundle();
         if (map.containsKey("bitmapPath")) {
            bundle.putString("bitmapPath", (String)map.get("bitmapPath"));
         }
         if (map.containsKey("maskPath")) {
            bundle.putString("maskPath", (String)map.get("maskPath"));
         }
         // cropPathFlow is cleared only after navigate returns; if navigate throws, the flow keeps
         // its value.
         navController.navigate(R.id.to_crop, bundle);
         MutableStateFlow cropPathFlow = fragment.getEditorViewModel().cropPathFlow;
         // Retry until the compare-and-set succeeds.
         Object previous;
         do {
            previous = cropPathFlow.getValue();
         } while (!cropPathFlow.compareAndSet(previous, null));
      }
      return unit;
   }
}
