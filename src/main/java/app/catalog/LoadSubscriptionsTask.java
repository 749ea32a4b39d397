/*
 * Coroutine body that collects the product ids of cached subscription plans and queries their
 * details as subscription products, returning what that query returns. It runs as a two-state
 * machine held in index: state 0 builds the id list and starts the query, and state 1 resumes with
 * the query's result.
 */
package app.catalog;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;

import collections.CollectionUtils;
import collections.EmptyList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import com.iab.omid.library.inmobi.d.Sj.zGTAfwgsFYS;

import ixvelio.app.valvotec.data.PremiumPlan;

public final class LoadSubscriptionsTask extends SuspendLambda implements Function2 {
    public int index;
    public final PremiumBillingManager owner;
    public LoadSubscriptionsTask(PremiumBillingManager premiumBillingManager, Continuation continuation) {
        super(2, continuation);
        this.owner = premiumBillingManager;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadSubscriptionsTask(this.owner, continuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSubscriptionsTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.index;
        // First entry into the body. A failed starting result is rethrown here before any work is
        // done.
        if (i == 0) {
            ResultKt.throwOnFailure($result);
            PremiumBillingManager premiumBillingManager = this.owner;
            List currentPlans = RemoteConfig.getCachedTemplates();
            // No cached plans gives an empty list, so the query is made with no ids.
            if (currentPlans == null) {
                currentPlans = EmptyList.INSTANCE;
            }
            List<PremiumPlan> filter = new ArrayList<>();
            for (Object plan : currentPlans) {
                if (((PremiumPlan) plan).isSubscription()) {
                    filter.add((PremiumPlan) plan);
                }
            }
            List<String> mapNotNull = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(filter, 10));
            for (PremiumPlan premiumPlan : filter) {
                String str = premiumPlan.getProductId();
                if (str == null) {
                    // A missing id is kept as an empty string instead of being dropped, so the
                    // list always has one entry per subscription plan. Three cached plans, two of
                    // them subscriptions and one of those lacking an id, give two entries.
                    str = "";
                }
                mapNotNull.add(str);
            }
            // Set before the call so that, if the call suspends, the resumed run takes the index 1
            // branch.
            this.index = 1;
            $result = PremiumBillingManager.queryProductDetails(premiumBillingManager, "subs", mapNotNull, this);
            if ($result == coroutineSuspended) {
                return coroutineSuspended;
            }
        } else if (i != 1) {
            // Any other index means the body was resumed in an invalid state.
            throw new IllegalStateException(zGTAfwgsFYS.gHG);
        } else {
            ResultKt.throwOnFailure($result);
        }
        return $result;
    }
}
