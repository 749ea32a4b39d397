package app.util

/** Carries one value of any type through an untyped callback. */
class TaggedHolder(val value: Any?)
