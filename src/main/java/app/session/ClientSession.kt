/*
 * Tracks per-session collections under a random UUID string; equality and hashing look only at
 * that id, so two sessions are equal only when their ids match, whatever their collections hold.
 */
package app.session

import java.util.UUID
import kp.b_2

class ClientSession(val debugMode: Boolean) {


    val sessionId: String = UUID.randomUUID().toString()



    val activeJobs = HashSet<Any>()



    val listeners = HashMap<String, b_2>()



    val history = ArrayList<Any>()



    val seenKeys = HashSet<Any>()



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientSession) return false
        return sessionId == other.sessionId
    }

    override fun hashCode(): Int {
        return sessionId.hashCode()
    }



    /**
     * A later registration that yields the same key replaces the earlier one in listeners.
     */
    fun register(registration: b_2) {
        val definition = registration.a
        val mapping = android.support.v4.media.session.b_2.n(definition.b, null, definition.a)
        listeners[mapping] = registration
    }
}
