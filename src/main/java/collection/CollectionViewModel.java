package collection;

import androidx.lifecycle.c1_2;

import auth.token.SubscriptionRepository;

import coroutines.CoroutineDispatch;

import flow.MutableValueFlow;
import flow.StateFlows;

import lists.EmptyLists;

import base.BaseViewModel;

public final class CollectionViewModel extends BaseViewModel {


    public final MutableValueFlow state;
    public final SubscriptionRepository repository;

    /**
     * The state starts as an empty list, and ListUpdateCoroutine is launched from the constructor
     * to fill it.
     */
    public CollectionViewModel(SubscriptionRepository repository) {
        this.repository = repository;
        this.state = StateFlows.create(EmptyLists.INSTANCE);
        CoroutineDispatch.launch(c1_2.j(this), null, null, new ListUpdateCoroutine(this, null), 3);
    }

}
