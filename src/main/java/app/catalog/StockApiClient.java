/*
 * Holds a context and a subscription repository for other code to use; it has no behaviour of its
 * own.
 */
package app.catalog;

import android.content.Context;

import auth.token.SubscriptionRepository;

public final class StockApiClient {
    public final Context context;
    public final SubscriptionRepository repository;
    public StockApiClient(Context context, SubscriptionRepository repository) {
        this.context = context;
        this.repository = repository;
    }
}
