package e1.oyLb

// String literal table, one literal per field.
object mNGxayEeNBpUtC {
    @JvmField var lQKj = "Missing required view with ID: "
}
