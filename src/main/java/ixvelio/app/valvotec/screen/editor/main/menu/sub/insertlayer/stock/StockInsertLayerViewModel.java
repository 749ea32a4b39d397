package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

import ck.x_2;

import kn.k1_2;
import kn.x1_2;

import app.catalog.StockApiClient;

import base.BaseViewModel;

public final class StockInsertLayerViewModel extends BaseViewModel {

    public final StockApiClient repository;
    public String query;
    public final x1_2 itemsFlow;
    public final x1_2 selectionFlow;
    public boolean loading;

    public StockInsertLayerViewModel(StockApiClient repository) {
        this.repository = repository;
        // query starts empty, not null. Both flows share the same initial value, and loading
        // starts false.
        query = "";
        itemsFlow = k1_2.c(x_2.a);
        selectionFlow = k1_2.c(x_2.a);
    }
}
