/*
 * Runs the splash screen until it starts the main screen. It also checks that
 * splashCheckWithContext counts each call as a session and stores an opening time in the snap_edit
 * preferences. tearDown stops Koin after each test.
 */
package ixvelio.app.valvotec

import android.content.Context
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import ixvelio.app.valvotec.screen.home.MainActivity
import ixvelio.app.valvotec.screen.splash.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splash.splashCheckWithContext

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun splashOpensMainScreen() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        var next: Intent? = null
        // Up to 200 rounds, sleeping 10 ms after each miss, give background startup work about 2 s
        // to start the next activity. Once an intent is found, the remaining rounds do nothing.
        repeat(200) {
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(splash).nextStartedActivity
                if (next == null) Thread.sleep(10)
            }
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.binding.navView.isShown)
    }

    @Test
    fun eachSessionIsCountedOnceWithItsOpeningTime() {
        val prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        splashCheckWithContext()
        splashCheckWithContext()
        assertEquals(2L, prefs.getLong("SESSION_COUNTER", 0L))
        // Only the opening time's presence is checked, as a positive value, not the value itself.
        assertTrue(prefs.getLong("OPENED_APP_TIME", 0L) > 0L)
    }
}
