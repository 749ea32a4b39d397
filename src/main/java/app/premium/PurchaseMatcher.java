/*
 * Three-argument suspend lambda that pairs purchases with billing plans. invoke builds a fresh
 * matcher holding the purchase and plan lists and runs invokeSuspend, which drops purchases whose
 * purchaseState is 4, then finds for each remaining purchase the first plan whose description
 * equals the first element of that purchase's a(). The result is a list of CodeSubcodes pairs in
 * purchase order, with a null plan where nothing matched.
 */
package app.premium;

import collections.CollectionUtils;
import collections.CollectionUtils2;

import com.android.billingclient.api.Purchase;

import kotlin.coroutines.Continuation;

import core.CodeSubcodes;
import core.Results;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import functions.SuspendFunction3;

import java.util.ArrayList;
import java.util.List;

import app.model.BillingPlan;

public final class PurchaseMatcher extends SuspendLambda implements SuspendFunction3 {
  /**
   * Filled only by invoke and read once by invokeSuspend, like plans.
   */
  public List purchases;
  public List plans;

  public PurchaseMatcher(final int arity, final Continuation continuation) {
    super(arity, continuation);
  }

  @Override
  public final Object invoke(final Object purchaseList, final Object planList, final Object continuation) {
    final var matcher = new PurchaseMatcher(3, (Continuation) continuation);
    matcher.purchases = (List) purchaseList;
    matcher.plans = (List) planList;
    return matcher.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    Results.throwOnFailure(result);
    final var allPurchases = purchases;
    final var allPlans = plans;
    final Iterable iterable = allPurchases;
    final var activePurchases = new ArrayList();
    final var iterator = iterable.iterator();
    while (iterator.hasNext()) {
      final var item = iterator.next();
      // A missing purchaseState counts as 1 and is kept; only state 4 is dropped, so purchases in
      // states 1, 4 and 0 yield two pairs.
      if (((Purchase) item).c.optInt("purchaseState", 1) != 4) {
        activePurchases.add(item);
      }
    }
    // к каждой покупке подбирается первый план, чей getDescription() совпадает с первым элементом purchase.a()
    final var pairs = new ArrayList(CollectionUtils2.sizeOrDefault((Iterable) activePurchases, 10));
    final var purchaseIterator = activePurchases.iterator();
    while (purchaseIterator.hasNext()) {
      final var purchase = (Purchase) purchaseIterator.next();
      // Stays null when no plan matches, and the pair is still added, so the output has one entry
      // per kept purchase.
      Object matchedPlan = null;
      for (final var plan : (Iterable) allPlans) {
        // equals is called on the plan's description, so a null description throws
        // NullPointerException; with duplicate descriptions the earliest plan wins.
        if (((BillingPlan) plan).getDescription().equals(CollectionUtils.first(purchase.a()))) {
          matchedPlan = plan;
          break;
        }
      }
      pairs.add(new CodeSubcodes(purchase, matchedPlan));
    }
    return pairs;
  }
}
