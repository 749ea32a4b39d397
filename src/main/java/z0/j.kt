package z0

/** Snapshot observer argument (renamed Compose runtime internals) handed to SwitchedCallback mode 3. */
open class j
