package session

/** Data class that stores session details */
data class SessionDetails(val sessionId: String)
