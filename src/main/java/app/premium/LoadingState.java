/*
 * Enumerates loading and purchase states: showing or hiding loading, purchasing, purchase failure
 * and API error.
 */
package app.premium;

public enum LoadingState {
  ShowLoading, HideLoading, Purchasing, PurchaseFailed, APIError
}
