package api

/** Request tag that marks a call the app must not send through its backend client. */
class AuthTag
