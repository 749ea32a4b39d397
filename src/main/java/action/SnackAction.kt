package action

/** One of the up to three actions a Snackbar card carries (Snackbar keeps them; nothing reads their members). */
class SnackAction
