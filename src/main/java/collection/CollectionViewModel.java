/*
 * View model that holds a list of ImageGraphicShape items in a state flow that starts empty, along
 * with the repository it was given. On construction it launches listUpdateCoroutine with this
 * instance in the view model's scope, so that work is cancelled when the view model is cleared.
 */
package collection;

import androidx.lifecycle.ViewModelKt;

import java.util.List;

import auth.token.SubscriptionRepository;

import ixvelio.app.valvotec.data.editor.ImageGraphicShape;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import base.BaseViewModel;

public final class CollectionViewModel extends BaseViewModel {


    public final MutableStateFlow<List<ImageGraphicShape>> state;
    public final SubscriptionRepository repository;

    public CollectionViewModel(SubscriptionRepository repository) {
        this.repository = repository;
        this.state = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        // Launched only after state and repository are assigned, so the coroutine can read both
        // from its first step.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ListUpdateCoroutineKt.listUpdateCoroutine(this, continuation));
    }

}
