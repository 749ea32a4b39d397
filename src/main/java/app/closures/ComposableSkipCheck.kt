/*
 * Calls composer.Q unless composer.N accepts value's low bit and whether its low two bits differ
 * from 2.
 */
package app.closures

import androidx.compose.runtime.s_2
import kotlin.jvm.internal.Lambda

object ComposableSkipCheck : Lambda<Unit>(2), Function2<s_2, Int, Unit> {
  override operator fun invoke(composer: s_2, value: Int) {
        if (! composer.N(value and 1, value and 3 != 2))
          composer.Q()
      }
}
