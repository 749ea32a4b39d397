/*
 * View model that holds a SubscriptionRepository and a state flow of graphic shapes. The flow
 * starts as an empty list, so collectors first see an empty list. The loaded flag is public and
 * starts false.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import ixvelio.app.valvotec.data.editor.ImageGraphicShape;

import base.BaseViewModel;

import auth.token.SubscriptionRepository;

public final class GraphicInsertLayerViewModel extends BaseViewModel {

    public boolean loaded;
    public final SubscriptionRepository repository;
    /** The graphics of all categories (graphics.json). */
    public final MutableStateFlow<List<ImageGraphicShape>> graphicShapes;

    public GraphicInsertLayerViewModel(SubscriptionRepository repository) {
        this.repository = repository;
        // The empty initial list means the flow never holds null.
        graphicShapes = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    }

}
