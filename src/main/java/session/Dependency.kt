/*
 * Pairs a Mutex with a subscriber that starts null and can be reassigned.
 */
package session

import sync.Mutex

data class Dependency(
        val mutex: Mutex,
        var subscriber: Subscriber? = null
)
