package ixvelio.app.valvotec.ads

/** A value of the remote ADS_GRACE_PERIOD map, a number (kind 8 of LambdaFactory reads it as Long). */
typealias AdConfig = Long
