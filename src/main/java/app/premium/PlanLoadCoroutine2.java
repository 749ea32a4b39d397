/*
 * Two-argument suspend lambda that, when invoked with a coroutine scope, launches a
 * BackdropRestartLambda child carrying the same duration and view model, then returns Unit at
 * once. create copies duration and view model into a fresh instance and records the scope
 * argument; invoke goes through create and then runs invokeSuspend on the copy.
 */
package app.premium;

import kotlin.coroutines.Continuation;

import core.Results;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import functions.SuspendFunction2;

import scopes.CoroutineDispatch;
import kotlinx.coroutines.CoroutineScope;

public final class PlanLoadCoroutine2 extends SuspendLambda implements SuspendFunction2 {
  /**
   * Set only by create; invokeSuspend casts it to CoroutineScope, so it must be filled before the
   * body runs.
   */
  public Object scope;
  public final long duration;
  public final PremiumPurchaseViewModel viewModel;

  public PlanLoadCoroutine2(final long duration, final PremiumPurchaseViewModel premiumpurchaseviewmodel, final Continuation continuation) {
    super(2, continuation);
    this.duration = duration;
    viewModel = premiumpurchaseviewmodel;
  }

  @Override
  public final Continuation create(final Object value, final Continuation continuation) {
    final var coroutine = new PlanLoadCoroutine2(duration, viewModel, continuation);
    coroutine.scope = value;
    return coroutine;
  }

  @Override
  public final Object invoke(final Object value, final Object continuation) {
    return ((PlanLoadCoroutine2) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    // Rethrows a failure carried by the resumed result before any child is launched.
    Results.throwOnFailure(result);
    CoroutineDispatch.launch((CoroutineScope) scope, null, null, new BackdropRestartLambda(duration, viewModel, null), 3);
    return Unit.INSTANCE;
  }
}
