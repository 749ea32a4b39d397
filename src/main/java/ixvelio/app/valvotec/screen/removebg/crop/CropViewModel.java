/*
 * View model for the crop screen that keeps the UI state in a state flow, next to a separate
 * pending result flow that starts as null. At construction the state begins with an empty ratio
 * list and is then updated to a fixed list of crop ratios, with free and original first.
 * bitmapPath and maskPath start null and are not set here.
 */
package ixvelio.app.valvotec.screen.removebg.crop;

import app.catalog.MediaSaver;
import app.catalog.TempImageStore;
import base.BaseViewModel;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CropViewModel extends BaseViewModel {
    public final TempImageStore repository;
    public String bitmapPath;
    public String maskPath;

    public final MediaSaver scope;
    /**
     * Starts with an empty ratio list and null in every other field.
     */
    public final MutableStateFlow<CropUiModel> uiState;
    public final MutableStateFlow<Object> pendingResult;
    /** The image shown for cropping; set by the crop screen from its bitmapPath argument. */
    public final MutableStateFlow<android.net.Uri> uriFlow = StateFlowKt.MutableStateFlow(null);

    public CropViewModel(TempImageStore tempImageStore, MediaSaver scope2) {
        this.repository = tempImageStore;
        this.scope = scope2;
        this.uiState = StateFlowKt.MutableStateFlow(new CropUiModel(CollectionsKt.emptyList(), null,
                null,
                null,
                null,
                null,
                null));
        this.pendingResult = StateFlowKt.MutableStateFlow(null);

        // Atomically publish the list of available crop ratios.
        CropUiModel value, oldValue;
        CropUiModel updated;
        // Reads the value, builds a copy, then compare-and-sets, looping again if another writer
        // changed the state between the read and the write.
        do {
            value = this.uiState.getValue();
            CropUiModel it = (CropUiModel) value;

            updated = CropUiModel.copy(it, CollectionsKt.listOf(
                    new CropRatio[]{
                            SpecialRatio.Free.INSTANCE,
                            SpecialRatio.Original.INSTANCE,
                            new FixedRatio(1, 1),
                            new FixedRatio(2, 3),
                            new FixedRatio(3, 4),
                            new FixedRatio(16, 9),
                            new FixedRatio(3, 2),
                            new FixedRatio(4, 3)
                    }), null, null, null, null,
                    null,
                    null,
                    126);
            oldValue = value;
        } while (!this.uiState.compareAndSet(oldValue, updated));
    }
}
