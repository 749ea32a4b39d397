package ixvelio.app.valvotec.data

import android.content.Context

/** App preferences, injected by Koin; no caller reads a value from it yet. */
class AppPreferences(private val context: Context)
