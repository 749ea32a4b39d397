package ixvelio.app.valvotec.screen.developer

import androidx.appcompat.app.AppCompatActivity

/** Developer screen; only its [mode] (0 = off) is read, by the home logo click. */
class DeveloperActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var mode: Int = 0
    }
}
