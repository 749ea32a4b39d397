package splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun splashWithContext() {
    // withContext suspends the caller until the check finishes on the IO dispatcher.
    withContext(Dispatchers.IO) { splashCheckWithContext() }
}

// Runs the session-counter block (SplashCheckBlock) to its end.
fun splashCheckWithContext() {
    SplashCheckBlock(2, null).invoke(Unit, null)
}
