package app.tracking

import android.content.res.Resources
import ixvelio.app.valvotec.R
import org.joda.time.Period

/**
 * Turns a store billing period (ISO-8601, e.g. "P1M", "P3D") into words such as "1 month" or
 * "3 days". The largest non-zero unit is used; weeks stay weeks. An unparseable period gives "".
 */
object PeriodFormatter {
    fun format(resources: Resources, period: String): String = formatWithCount(resources, period, 1)

    /** The period taken [count] times, e.g. "P1M" and 3 give "3 months". */
    fun formatWithCount(resources: Resources, period: String, count: Int): String {
        val parsed = try {
            Period.parse(period)
        } catch (e: Exception) {
            return ""
        }
        val (plural, amount) = when {
            parsed.years > 0 -> R.plurals.premium_period_years to parsed.years
            parsed.months > 0 -> R.plurals.premium_period_months to parsed.months
            parsed.weeks > 0 -> R.plurals.premium_period_weeks to parsed.weeks
            else -> R.plurals.premium_period_days to parsed.days
        }
        val total = amount * count
        return resources.getQuantityString(plural, total, total)
    }

    fun formatCount(resources: Resources, period: String, count: Int): String = formatWithCount(resources, period, count)
}

fun Resources.formatPeriod(period: String): String = PeriodFormatter.format(this, period)

fun Resources.formatPeriodCount(period: String, count: Int): String = PeriodFormatter.formatWithCount(this, period, count)
