package removebg.processing

import removebg.RemovalErrorState

/** The backend found no object to cut out (a missing or at most 2 px wide box). */
object NoObjectDetected : RemovalErrorState()
