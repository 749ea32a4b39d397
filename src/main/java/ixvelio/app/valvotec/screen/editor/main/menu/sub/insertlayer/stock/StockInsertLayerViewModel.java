/*
 * View model for stock insertion that keeps a StockApiClient, the current query text, and two
 * state flows for collections and photos. Both flows start as empty lists, and the query starts
 * empty rather than null.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.catalog.StockApiClient;
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem;
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem;

import base.BaseViewModel;

public final class StockInsertLayerViewModel extends BaseViewModel {

    public final StockApiClient repository;
    public String query;
    public final MutableStateFlow<List<StockCollectionItem>> itemsFlow;
    public final MutableStateFlow<List<StockPhotoItem>> selectionFlow;
    /** True once the curated collections have loaded (they are then not requested again). */
    public boolean loading;

    public StockInsertLayerViewModel(StockApiClient repository) {
        this.repository = repository;
        // Starting with an empty string means readers of query never receive null before a search
        // is set.
        query = "";
        itemsFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        // Photo results keep their own flow, apart from the collections in itemsFlow.
        selectionFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    }
}
