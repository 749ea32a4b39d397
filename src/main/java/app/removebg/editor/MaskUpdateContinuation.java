/*
 * A coroutine body run for each SharedUiModel emission to apply it to the editor. It mirrors the
 * model's progress into jobFlow, records the bitmap path, then takes exactly one branch. A crop
 * result pushes a snapshot to history and installs the new bitmaps and rect; a reset clears all
 * history and the editor view's stacks; otherwise the bitmap, mask, result URI and crop rect are
 * applied piece by piece. Every flow write reads the current value and retries compareAndSet until
 * no concurrent writer got in between.
 */
package app.removebg.editor;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Stack;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import databinding.EditorBinding;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import loading.LoadingState;

import app.valvotec.removebg.SharedUiModel;

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class MaskUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object state;
   public final RemoveBackgroundMainEditorFragment fragment;

   public MaskUpdateContinuation(RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   /**
    * Each emission gets a fresh instance that carries its own model, so no state is shared between
    * emissions.
    */
   @Override
   public final Continuation create(Object state, Continuation continuation) {
      MaskUpdateContinuation lambda = new MaskUpdateContinuation(this.fragment, continuation);
      lambda.state = state;
      return lambda;
   }

   @Override
   public final Object invoke(Object state, Object continuation) {
      // invoke runs the body at once and always returns Unit, ignoring what invokeSuspend returns.
      MaskUpdateContinuation lambda = (MaskUpdateContinuation)this.create((SharedUiModel)state, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumed result holds a failure.
      ResultKt.throwOnFailure(result);
      SharedUiModel model = (SharedUiModel)this.state;
      RemoveBackgroundMainEditorFragment fragment = this.fragment;
      EditorViewModel viewModel = fragment.getEditorViewModel();
      LoadingState progress = model.progressLoading;
      MutableStateFlow jobFlow = viewModel.jobFlow;
      // Each update retries until the compare-and-set succeeds.
      Object previousJob;
      do {
         previousJob = jobFlow.getValue();
      } while (!jobFlow.compareAndSet(previousJob, progress));
      String bitmapPath = model.originalMaskBitmapFilePath;
      // A null path leaves the previously recorded bitmapPath in place.
      if (bitmapPath != null) {
         EditorViewModel pathViewModel = fragment.getEditorViewModel();
         pathViewModel.bitmapPath = bitmapPath;
      }
      Unit unit = Unit.INSTANCE;
      boolean shouldHandleCrop = model.shouldHandleCrop;
      Bitmap maskBitmap = model.editingMaskBitmap;
      Bitmap editingBitmap = model.editingBitmap;
      // Crop takes priority: when shouldHandleCrop is set, this branch returns and the reset and
      // piecemeal branches are never reached.
      if (shouldHandleCrop) {
         EditorViewModel cropViewModel = fragment.getEditorViewModel();
         // The snapshot is taken before editFlow changes, so undo returns to the pre-crop state,
         // and redo is cleared because a new edit branches history. If either bitmap is null, no
         // entry is added but the shared model is still updated below.
         if (editingBitmap != null && maskBitmap != null) {
            EditorParams snapshot = cropViewModel.buildSnapshot(false);
            EditHistory history = cropViewModel.history;
            history.undoStack.add(snapshot);
            history.redoStack.clear();
            // Dropping the working stacks makes the next buildSnapshot start from empty ones.
            cropViewModel.undoStack = null;
            cropViewModel.redoStack = null;
            MutableStateFlow editFlow;
            Object previous;
            MainEditorUiModel current;
            Rect cropRect;
            String editingBitmapPath;
            String editingMaskBitmapPath;
            // The model fields are re-read on every retry, so copy always starts from the latest
            // MainEditorUiModel.
            do {
               editFlow = cropViewModel.editFlow;
               previous = editFlow.getValue();
               current = (MainEditorUiModel)previous;
               cropRect = model.cropRect;
               editingBitmapPath = model.editingBitmapPath;
               editingMaskBitmapPath = model.editingMaskBitmapPath;
            } while (!editFlow.compareAndSet(previous, MainEditorUiModel.copy(current, editingBitmap, maskBitmap, cropRect, editingBitmapPath, editingMaskBitmapPath, null, null, 480)));
         }
         // Writes back a copy of the shared model with both boolean arguments false; this runs
         // after every crop emission, whether or not history was recorded.
         MutableStateFlow sharedFlow = fragment.getToolViewModel().getUiState();
         Object currentShared;
         while (!sharedFlow.compareAndSet(currentShared = sharedFlow.getValue(),
               SharedUiModel.copy((SharedUiModel)currentShared, null, null, null, null, null, null, null, null, false, false, null, 1535))) {}
         return unit;
      }
      // A reset empties both history stacks and the working stacks, so nothing from before it can
      // be undone.
      if (model.shouldReset) {
         EditorViewModel resetViewModel = fragment.getEditorViewModel();
         EditHistory history = resetViewModel.history;
         history.undoStack.clear();
         history.redoStack.clear();
         resetViewModel.undoStack = null;
         resetViewModel.redoStack = null;
         MutableStateFlow editFlow;
         Object previous;
         do {
            editFlow = resetViewModel.editFlow;
         } while (!editFlow.compareAndSet(previous = editFlow.getValue(),
               MainEditorUiModel.copy((MainEditorUiModel)previous, model.editingBitmap, model.editingMaskBitmap, null, model.editingBitmapPath, model.editingMaskBitmapPath, null, null, 480)));
         // With a null binding only the model state is reset and the editor view's stacks are left
         // as they are.
         EditorBinding binding = fragment.binding;
         if (binding != null) {
            binding.getEditorView().setStrokes(new Stack<>(), new Stack<>());
         }
         MutableStateFlow sharedFlow = fragment.getToolViewModel().getUiState();
         Object currentShared;
         while (!sharedFlow.compareAndSet(currentShared = sharedFlow.getValue(),
               SharedUiModel.copy((SharedUiModel)currentShared, null, null, null, null, null, null, null, null, false, false, null, 1791))) {}
         return unit;
      }
      // Without crop or reset, the bitmap and the mask are applied separately and only when
      // present, so one can change without the other.
      if (editingBitmap != null) {
         EditorViewModel bitmapViewModel = fragment.getEditorViewModel();
         MutableStateFlow editFlow;
         Object previous;
         do {
            editFlow = bitmapViewModel.editFlow;
         } while (!editFlow.compareAndSet(previous = editFlow.getValue(),
               MainEditorUiModel.copy((MainEditorUiModel)previous, editingBitmap, null, null, model.editingBitmapPath, null, null, null, 502)));
      }
      if (maskBitmap != null) {
         EditorViewModel maskViewModel = fragment.getEditorViewModel();
         MutableStateFlow editFlow;
         Object previous;
         do {
            editFlow = maskViewModel.editFlow;
         } while (!editFlow.compareAndSet(previous = editFlow.getValue(),
               MainEditorUiModel.copy((MainEditorUiModel)previous, null, maskBitmap, null, null, model.editingMaskBitmapPath, null, null, 493)));
      }
      // The result URI is copied only when the model has one.
      if (model.rmbgUri != null) {
         MutableStateFlow editFlow = fragment.getEditorViewModel().editFlow;
         Object previous;
         while (!editFlow.compareAndSet(previous = editFlow.getValue(),
               MainEditorUiModel.copy((MainEditorUiModel)previous, null, null, null, null, null, null, model.rmbgUri, 255))) {}
      }
      // This copy runs for every emission that reaches here, even when model.cropRect is null;
      // what a null does to the field is decided by MainEditorUiModel.copy.
      MutableStateFlow editFlow = fragment.getEditorViewModel().editFlow;
      Object previous;
      while (!editFlow.compareAndSet(previous = editFlow.getValue(),
            MainEditorUiModel.copy((MainEditorUiModel)previous, null, null, model.cropRect, null, null, null, null, 507))) {}
      return unit;
   }
}
