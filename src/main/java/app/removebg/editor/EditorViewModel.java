/*
 * Holds the remove-background editor state in mutable state flows. editFlow starts with a
 * MainEditorUiModel in ERASE mode, the bitmap, job, mask-path and crop-path flows start null, and
 * EditHistory keeps undo and redo snapshots. The static helpers replace jobFlow's value through a
 * compare-and-set retry loop, and buildSnapshot packs the working stacks and current edit paths
 * into EditorParams, which gets pushed onto history.
 */
package app.removebg.editor;

import java.util.Stack;

import base.BaseViewModel;

import app.catalog.MediaSaver;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import loading.LoadingState;

import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData;

public final class EditorViewModel extends BaseViewModel {
   /**
    * The working undo and redo stacks are kept apart from history and may be null; a crop or a
    * reset sets both to null.
    */
   public Stack<BrushAction> undoStack;
   public Stack<BrushAction> redoStack;
   public String bitmapPath;
   public final MediaSaver stateHolder;
   public final MutableStateFlow<MainEditorUiModel> editFlow;
   public final MutableStateFlow<RemovingImageData> bitmapFlow;
   public final MutableStateFlow<LoadingState> jobFlow;
   public final MutableStateFlow<String> maskPathFlow;
   public final MutableStateFlow<String> cropPathFlow;
   public final EditHistory history;

   public EditorViewModel(MediaSaver stateHolder) {
      this.stateHolder = stateHolder;
      this.editFlow = StateFlowKt.MutableStateFlow(new MainEditorUiModel(null, null, null, null, null, BrushMode.ERASE, null, false, null));
      this.bitmapFlow = StateFlowKt.MutableStateFlow(null);
      this.jobFlow = StateFlowKt.MutableStateFlow(null);
      this.maskPathFlow = StateFlowKt.MutableStateFlow(null);
      this.cropPathFlow = StateFlowKt.MutableStateFlow(null);
      this.history = new EditHistory(0);
   }

   public static final void clearJob(EditorViewModel viewModel) {
      MutableStateFlow jobFlow = viewModel.jobFlow;

      // Retry until the compare-and-set succeeds.
      Object previous;
      do {
         previous = jobFlow.getValue();
      } while(!jobFlow.compareAndSet(previous, null));

   }

   /**
    * Works like clearJob, but installs a fresh JobState(0) instead of null.
    */
   public static void resetJob(EditorViewModel viewModel) {
      MutableStateFlow jobFlow = viewModel.jobFlow;

      Object previous;
      do {
         previous = jobFlow.getValue();
      } while(!jobFlow.compareAndSet(previous, new LoadingState(0)));

   }

   /**
    * reset picks which stack survives: true gives a new undo stack plus the current redo stack,
    * false keeps the current undo stack plus a new redo stack. Null stacks become empty stacks and
    * null paths become "", so EditorParams never receives null for these. Example: reset=false
    * after a crop left undoStack null gives two new empty stacks.
    */
   public final EditorParams buildSnapshot(boolean reset) {
      Stack<BrushAction> undo;
      if (reset) {
         undo = new Stack<>();
      } else {
         undo = this.undoStack;
      }

      Stack<BrushAction> redo;
      if (reset) {
         redo = this.redoStack;
      } else {
         redo = new Stack<>();
      }

      MutableStateFlow editFlow = this.editFlow;
      String editingBitmapPath = ((MainEditorUiModel)editFlow.getValue()).editingBitmapPath;
      String maskBitmapPath = ((MainEditorUiModel)editFlow.getValue()).maskBitmapPath;

      return new EditorParams(undo == null ? new Stack<>() : undo, redo == null ? new Stack<>() : redo,
            editingBitmapPath == null ? "" : editingBitmapPath, maskBitmapPath == null ? "" : maskBitmapPath,
            ((MainEditorUiModel)editFlow.getValue()).cropRect);
   }
}
