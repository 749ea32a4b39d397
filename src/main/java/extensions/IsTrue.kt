package extensions

/** A null flag counts as false. */
val Boolean?.isTrue: Boolean
    get() = this == true
