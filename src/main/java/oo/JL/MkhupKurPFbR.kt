package oo.JL

// String literal table, one literal per field.
object MkhupKurPFbR {
    @JvmField var igJXrCJqQbyMn = "app_launch"
}
