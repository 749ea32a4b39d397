package concurrent

/** Node of a lock-free future (its state, waiter or listener) as the atomic helpers see it. */
class Entry
