package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic;

import ck.x_2;

import kn.k1_2;
import kn.x1_2;

import base.BaseViewModel;

import auth.token.SubscriptionRepository;

/**
 * Holds the subscription repository and a state flow seeded at construction. loaded starts false.
 */
public final class GraphicInsertLayerViewModel extends BaseViewModel {

    public boolean loaded;
    public final SubscriptionRepository repository;
    public final x1_2 uiState3;

    public GraphicInsertLayerViewModel(SubscriptionRepository repository) {
        this.repository = repository;
        uiState3 = k1_2.c(x_2.a);
    }

}
