/*
 * Two-argument suspend lambda that, in the scope it is invoked with, launches
 * CollectPlanStateSuspend and CollectHideLoadingSuspend for the activity and
 * AutoScrollBannerSuspend with the backdrop adapter. create builds a fresh instance holding the
 * same activity and adapter and stores the scope, and invoke depends on that before running
 * invokeSuspend. The body returns Unit right after the three launches instead of waiting for them.
 */
package app.premium;

import kotlin.coroutines.Continuation;

import core.Results;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import functions.SuspendFunction2;

import scopes.CoroutineDispatch;
import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity;

public final class PremiumPlanCoroutine extends SuspendLambda implements SuspendFunction2 {
  public Object scope;
  public final PremiumPlanActivity activity;
  public final BackdropSliderAdapter adapter;

  public PremiumPlanCoroutine(final Continuation continuation, final BackdropSliderAdapter backdropslideradapter, final PremiumPlanActivity premiumplanactivity) {
    super(2, continuation);
    activity = premiumplanactivity;
    adapter = backdropslideradapter;
  }

  @Override
  public final Continuation create(final Object value, final Continuation continuation) {
    // The constructor takes continuation, adapter, activity in that order, which differs from the
    // field order.
    final var coroutine = new PremiumPlanCoroutine(continuation, adapter, activity);
    coroutine.scope = value;
    return coroutine;
  }

  @Override
  public final Object invoke(final Object value, final Object continuation) {
    return ((PremiumPlanCoroutine) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    // Throws the failure carried by result before anything is launched.
    Results.throwOnFailure(result);
    // One scope serves all three launches below.
    final var coroutineScope = (CoroutineScope) scope;
    CoroutineDispatch.launch(coroutineScope, null, null, new CollectPlanStateSuspend(activity, null), 3);
    CoroutineDispatch.launch(coroutineScope, null, null, new CollectHideLoadingSuspend(activity, null), 3);
    CoroutineDispatch.launch(coroutineScope, null, null, new AutoScrollBannerSuspend(null, adapter, activity), 3);
    return Unit.INSTANCE;
  }
}
