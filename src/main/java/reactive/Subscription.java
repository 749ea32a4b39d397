/*
 * Demand control: request asks for n more items and cancel stops delivery.
 */
package reactive;

public interface Subscription {
    void request(long n);

    void cancel();
}
