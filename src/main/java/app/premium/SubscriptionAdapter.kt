/*
 * Renders billing plans as selectable RecyclerView rows. Each bind works out selection, promotion,
 * a discount percentage and a monthly-equivalent price from the plan's pricing phases, then fills
 * and shows or hides the row views. Discounted and regular plans use different price views. A row
 * click stores the plan as selectedProduct, redraws every row, then calls host.
 */
package app.premium

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.SubscriptionItemBinding
import app.model.BillingPlan as PremiumProduct
import app.tracking.formatPeriod
import app.tracking.formatPeriodCount
import utils.BooleanUtils
import java.text.NumberFormat
import java.util.Currency
import ixvelio.app.valvotec.R

/**
 * One row per plan. Selection and promotion are read at bind time, so after changing products,
 * selectedProduct or selectedIds the adapter has to be notified before rows redraw. host hears
 * each selection with true when the user made it.
 */
class SubscriptionAdapter(
    val host: (PremiumProduct, Boolean) -> Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // list items
    var products: List<PremiumProduct> = emptyList()

    // selected plan
    var selectedProduct: PremiumProduct? = null

    // ids of promoted plans
    var selectedIds: ArrayList<String>? = null

    /**
     * Row count tracks products directly, so replacing the list needs a notify call.
     */
    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder always returns SubscriptionViewHolder.
        val viewHolder = holder as SubscriptionViewHolder

        // get plan info
        val product = products[position]
        val productId = products[position].productId()
        // Compared by productId, so an equal plan from a reloaded list still shows as selected.
        val isSelectedProduct = productId == selectedProduct?.productId()
        val isPromoted = BooleanUtils.orFalse(selectedIds?.contains(products[position].productId()))

        // events
        val clickListener: (PremiumProduct) -> Unit = { clicked ->
            selectedProduct = clicked
            notifyDataSetChanged()
            host(clicked, true)
        }

        // get plan discount
        var discount = 0f
        // One-time plans read the discount as a fraction from plan.discount, using 0 when it is
        // absent or unparsable. Subscriptions derive it from the full and discounted phase micros:
        // 10,000,000 and 7,000,000 give 0.3.
        if (product.isOneTimePurchase()) {
            discount = product.plan?.discount?.toFloatOrNull() ?: 0f
        } else {
            val regularPrice = product.fullPricePhase()?.priceAmountMicros ?: 0L
            val discountPrice = product.discountPricePhase()?.priceAmountMicros ?: 0L
            discount = (regularPrice - discountPrice).toFloat() / (product.fullPricePhase()?.priceAmountMicros ?: 0L)
        }
        // Truncates rather than rounds: 0.3 gives "30%", and 0.299 gives "29%".
        val discountString: String = "${(discount * 100).toInt()}%"


        // render ui
        viewHolder.binding.apply {
            subscriptionLayout.isSelected = isSelectedProduct

            checkbox.apply {
                isSelected = isSelectedProduct
            }

            tvPromoted.apply {
                isSelected = isSelectedProduct
                // INVISIBLE still reserves the label's space when a plan isn't promoted.
                visibility = if(isPromoted) View.VISIBLE else View.INVISIBLE
            }

            tvSubscriptionName.apply {
                // With a trial, the localized trial phrase is appended after the plan name with "
                // + ".
                text =  if(product.hasFreeTrial()) {
                    val trialPlanDuration = resources.getString(R.string.premium_plan_subtitle_free_trial_first, resources.formatPeriod(product.freeTrialPeriod()))
                    "${product.name()} + ${trialPlanDuration}"
                } else {
                    product.name()
                }
                isSelected = isSelectedProduct
            }

            // render monthly price (equivalent price)
            val totalPrice = product.formattedPrice()
            val productDetail = product.fullPricePhase()
            val priceMicroTotal = productDetail?.priceAmountMicros ?: 0L
            val pricePeriod = product.fullPricePhase()?.billingPeriod ?: ""
            val priceCurrency = product.fullPricePhase()?.priceCurrencyCode ?: ""

            val monthlyPriceResult: String? = try {
                // billingPeriod is ISO 8601 and parsed with Joda. Years win over months: P1Y and
                // P1Y6M both give 12, P3M gives 3, and a weekly period such as P1W gives 0.
                val totalMonths = try {
                    val period = org.joda.time.Period.parse(pricePeriod)
                    if (period.years > 0) period.years * 12 else if(period.months > 0) period.months else 0
                } catch (e: Exception) {
                    timber.log.Timber.Forest.e(e)
                    0
                }
                // Only multi-month periods get a per-month figure. For example, 59,990,000 micros
                // over 12 months is about 4.999, which is shown with no fraction digits as 5 in
                // the plan's currency.
                if(totalMonths > 1) {
                    val monthlyComparePrice = priceMicroTotal / totalMonths / 1E6f
                    val monthlyPriceFormatter = NumberFormat.getCurrencyInstance().apply {
                        maximumFractionDigits = 0
                        // An empty or unknown currency code makes getInstance throw, which the
                        // outer catch turns into null.
                        currency = Currency.getInstance(priceCurrency)
                    }
                    monthlyPriceFormatter.format(monthlyComparePrice)
                } else {
                    null
                }
            } catch (e: Exception) {
                timber.log.Timber.Forest.e(e)
                null
            }

            // set price layout
            val priceWithMonthly = root.run {
                // Bolds just the price inside the localized sentence. If the sentence doesn't
                // contain the formatted price, indexOf is -1, setSpan throws, and the result is
                // null.
                monthlyPriceResult?.let { priceFormatted ->
                    val priceText = resources.getString(R.string.premium_plan_subtitle_monthly_price, priceFormatted)
                    try {
                        SpannableStringBuilder().apply {
                            append(priceText)
                            val start = priceText.indexOf(priceFormatted)
                            val end = start + priceFormatted.length
                            setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }.let { SpannedString(it) }
                    } catch (e: Exception) {
                        null
                    }
                }
            }

            // Yields the total price, then a space, then the monthly text in parentheses when
            // there is one.
            val displayText = totalPrice + " " + (priceWithMonthly?.toString()?.let {
                if (it.isNotBlank()) "($it)" else it
            } ?: "")

            // render price with monthly equivalent
            tvSubscriptionPrice.apply {
                isSelected = isSelectedProduct
                text = displayText
                // Discounted plans hide this line and show the discount, original and percentage
                // views instead.
                visibility = if(!product.hasDiscount()) View.VISIBLE else View.GONE
            }

            // render discount price
            tvDiscountPrice.apply {
                isSelected = isSelectedProduct
                text = product.formattedDiscountPrice()
                visibility = if(product.hasDiscount()) View.VISIBLE else View.GONE
            }

            // render original price, struck through
            tvOriginalPrice.apply {
                // OR-ing the flag leaves it set on recycled views rather than toggling it.
                paintFlags = paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                visibility = if(product.hasDiscount()) View.VISIBLE else View.GONE
                text = product.formattedPrice()
            }

            // render %discount
            tvDiscountPercent.apply {
                visibility = if(product.hasDiscount()) View.VISIBLE else View.GONE
                isSelected = isSelectedProduct
                text = resources.getString(R.string.premium_plan_save_label, discountString)
            }

            // render plan description
            tvDescription.apply {
                // The text is still computed for hidden rows, but only a selected discounted plan
                // shows it.
                visibility = if(isSelectedProduct && product.hasDiscount()) View.VISIBLE else View.GONE
                text = if(product.hasDiscount()) {
                    if(!product.isOneTimePurchase()) {
                        val billingRecurringCount = product.billingCycleCount()
                        val billingRecurringPeriod = product.billingPeriod()
                        // More than one billing cycle uses the pay-as-you-go wording with the
                        // per-period and total durations; a single cycle uses the pay-upfront
                        // wording with the discounted price.
                        if(billingRecurringCount > 1) {
                            val billingPeriod = resources.formatPeriodCount(billingRecurringPeriod, billingRecurringCount)
                            val pricePerPeriod = resources.formatPeriod(billingRecurringPeriod)
                            resources.getString(R.string.premium_plan_subtitle_pay_as_you_go_first, pricePerPeriod, billingPeriod)
                        } else {
                            val pricePerPeriod = resources.formatPeriod(billingRecurringPeriod)
                            val priceIntro = product.formattedDiscountPrice()
                            resources.getString(R.string.premium_plan_subtitle_pay_upfront_first, priceIntro, pricePerPeriod)
                        }
                    } else {
                        resources.getString(R.string.premium_plan_subtitle_one_time_purchase)
                    }
                } else {
                    ""
                }
            }

            // event
            root.setOnClickListener {
                clickListener.invoke(product)
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches row views itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_subscription_item, parent, false)

        val bind = SubscriptionItemBinding.bind(itemView)
        return SubscriptionViewHolder(bind)
    }
}
