/*
 * Shows tariff cards in a RecyclerView list, one SelectTariffModel per card. Each card shows the
 * title, usage counters, description, social-network icons, discount, price and period. The
 * fragment passes the click callbacks through setActions and the current tariff id through
 * setCurrent. populate reads that id so the matching card gets a thicker stroke in the primary
 * colour. Every view in a card is either filled or hidden on each bind, so a recycled holder never
 * shows data from an earlier item. The card's click runs actionClick and the "more" button runs
 * actionMore, each with the bound item.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemTariffViewBinding
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter
import ru.obmetra.idabonent.presentation.utils.DimensionUtils
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.costFormat
import ru.obmetra.idabonent.presentation.utils.extensions.loadFromUrl
import ru.obmetra.idabonent.presentation.utils.extensions.stringBy
import ru.obmetra.idabonent.presentation.utils.extensions.toUnlessZeroDouble

class TariffAdapter : RecyclerListAdapter<SelectTariffModel, TariffAdapter.ItemTariffViewHolder>() {
    /**
     * Both callbacks are nullable; while unset, taps on a card do nothing.
     */
    var actionClick: ((SelectTariffModel) -> Unit)? = null
    var actionMore: ((SelectTariffModel) -> Unit)? = null
    /**
     * Until setCurrent is called, this is 0, so an item whose id is 0 would be highlighted.
     */
    private var idTariff: Int = 0

    /**
     * attachToRoot is false because RecyclerView attaches the holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemTariffViewHolder(
            ItemTariffViewBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    fun setActions(
        actionClick: (SelectTariffModel) -> Unit,
        actionMore: (SelectTariffModel) -> Unit
    ) {
        this.actionClick = actionClick
        this.actionMore = actionMore
    }

    /**
     * Only stores the id; cards already bound keep their stroke until they are bound again.
     */
    fun setCurrent(idTariff: Int) {
        this.idTariff = idTariff
    }

    override fun onBindCustomViewHolder(holder: ItemTariffViewHolder, position: Int) {
        val curItem = getItem(position)
        holder.populate(curItem)
    }

    inner class ItemTariffViewHolder(val binding: ItemTariffViewBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        /**
         * Sizes are in dp and are turned into pixels during each bind, using the item view's
         * context.
         */
        private val socialSizeImage = 20
        private val socialMarginImage = 4
        /**
         * Reset in every populate call, so the starting values only matter before the first bind.
         */
        var strokeColorCard = R.color.grey_F2
        var strokeWidthCard = 1

        /**
         * Zero means "no count": the view shows the infinity symbol if the counter is unlimited,
         * otherwise it is hidden. For example value 300 is formatted into the pattern and shown;
         * value 0 with isUnlim true shows the infinity symbol; value 0 with isUnlim false hides
         * the view.
         */
        private fun renderCounter(
            view: TextView,
            pattern: String,
            value: Int,
            isUnlim: Boolean,
        ) {
            val isRender: Boolean?
            if (value == 0) isRender = view.renderIsUnlim(pattern, isUnlim)
            else {
                view.text = String.format(pattern, value)
                isRender = true
            }
            view.visibility = if (isRender) View.VISIBLE else View.GONE
        }

        /**
         * Returns whether the view should be visible; text is only changed when the counter is
         * unlimited.
         */
        private fun TextView.renderIsUnlim(pattern: String, condition: Boolean): Boolean {
            return if (condition) {
                text = String.format(
                    pattern, context.getString(R.string.symbol_infinity)
                )
                true
            } else false
        }

        fun populate(item: SelectTariffModel) = with(binding) {
            val info = item.info
            // Both names point to the same info object; counters are read through one name and the
            // other sections through the other.
            val resources = item.info

            // Title tariff
            itemTariffTitleView.text = item.title

            // Counter minutes
            val minutesCounter = stringBy(R.string.minutes_format)
            val minutes = resources.minutesCounter
            val isUnlimMinutes = resources.isUnlimMinutes
            renderCounter(itemTariffCallCounterView, minutesCounter, minutes, isUnlimMinutes)

            // Counter internet
            val internetCounter = stringBy(R.string.net_format)
            val internet = resources.internetCounter
            val isUnlimInternet = resources.isUnlimInternet
            // Internet is a Double, so it cannot use renderCounter; it follows the same rule, with
            // zero meaning either unlimited or hidden.
            itemTariffInternetCounterView.let {
                val isRender: Boolean?
                if (internet == 0.0) isRender = it.renderIsUnlim(internetCounter, isUnlimInternet)
                else {
                    it.text = String.format(
                        internetCounter, internet.toUnlessZeroDouble()
                    )
                    isRender = true
                }
                it.visibility = if (isRender) View.VISIBLE else View.GONE
            }

            // Counter sms
            val smsCounter = stringBy(R.string.sms_format)
            val sms = resources.smsCounter
            val isUnlimSms = resources.isUnlimSms
            renderCounter(itemTariffSmsCounterView, smsCounter, sms, isUnlimSms)

            // Counter bandwidth
            val bandwidthCounter = stringBy(R.string.mb_seconds_format)
            val bandwidth = resources.bandwidthCounter
            // Bandwidth is never treated as unlimited, so a zero bandwidth always hides its view.
            val isUnlimBandwidth = false
            renderCounter(
                itemTariffBandwidthCounterView, bandwidthCounter, bandwidth,
                isUnlimBandwidth
            )

            // Description
            itemTariffDescriptionView.let {
                val text = item.description
                // An empty description leaves the old text in place, but the view is hidden, so
                // stale text never shows.
                val isNotEmpty = text.isNotEmpty()
                if (isNotEmpty) {
                    it.text = text
                }
                it.visibility = if (isNotEmpty) View.VISIBLE else View.GONE
            }

            // More information
            itemTariffMoreView.setOnClickListener {
                // The listener is set again on every bind, so a recycled holder reports the item
                // it now shows.
                actionMore?.invoke(item)
            }

            // Payment information
            val cost = item.price
            val currency = item.currency.sign
            // A blank currency sign falls back to the rouble symbol string.
            if (currency.isNotEmpty()) renderPaymentInfo(cost, currency)
            else renderPaymentInfo(cost, stringBy(R.string.symbol_rouble))

            // Социальные сети
            val socialMessages = info.socialNetworks
            val existSocial = socialMessages.isNotEmpty()
            if (existSocial) {
                itemTariffDescriptionSocialView.text = String.format(
                    "%s %s",
                    "+",
                    itemTariffDescriptionSocialView.context.getString(R.string.tariffs_unlimited)
                        .lowercase()
                )
                itemTariffDescriptionSocialView.visibility = View.VISIBLE
                with(itemTariffSocialGroupView) {
                    // Recycled holders may still hold icons from an earlier item; without
                    // clearing, icons would pile up on each rebind.
                    removeAllViews()
                    socialMessages.forEach {
                        val context = binding.root.context
                        // Each icon is 20dp square with 4dp margins on the left and right.
                        val size = DimensionUtils.dpToPx(socialSizeImage, context)
                        val margin = DimensionUtils.dpToPx(socialMarginImage, context)
                        val lp = LinearLayout.LayoutParams(size, size)
                        lp.leftMargin = margin
                        lp.rightMargin = margin
                        addView(RoundedImageView(context).apply {
                            layoutParams = lp
                            cornerRadius = 100F
                            loadFromUrl(it.urlLogo)
                        })
                    }
                    visibility = View.VISIBLE
                }
            } else {
                itemTariffDescriptionSocialView.visibility = View.GONE
                itemTariffSocialGroupView.visibility = View.GONE
            }

            // Promocode
            val discountValue = info.discountValue
            val discountPeriod = info.discountPeriod
            itemTariffPromocodeView.let {
                // The discount shows only when both the value and the period are non-zero; a value
                // with a zero period is hidden.
                val isRender = discountValue != 0 && discountPeriod != 0
                if (isRender) {
                    val titleDiscount = it.context.getString(R.string.tariffs_discount_value_format)
                        .format(discountValue)
                    // The period is passed twice: once to pick the plural form and once as the
                    // format argument.
                    val title = it.resources.getQuantityString(
                        R.plurals.discount_period_plural,
                        discountPeriod, discountPeriod
                    )
                    it.setPromocode(titleDiscount, title)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }

            // Price description
            itemTariffPriceDescriptionView.let {
                val text = info.priceDescription
                val isNotEmpty = text.isNotEmpty()
                if (isNotEmpty) {
                    it.text = text
                }
                it.visibility = if (isNotEmpty) View.VISIBLE else View.GONE
            }

            // Expiration information
            val tariffPeriod = item.tariffPeriod
            // The plural form is chosen by the day count, and the count is then formatted into it
            // again below.
            val expirationFormat = itemTariffExpirationView.resources.getQuantityString(
                R.plurals.tariffs_expiration_format,
                tariffPeriod.days, tariffPeriod.days
            )
            val isTemporarily = tariffPeriod.isTemporarily
            // A temporary tariff shows its expiration and hides the per-month label; any other
            // tariff does the reverse, so only one of the two is ever visible.
            if (isTemporarily) {
                itemTariffExpirationView.apply {
                    visibility = View.VISIBLE
                    text = String.format(expirationFormat, tariffPeriod.days)
                }
                itemTariffPerMonthView.visibility = View.GONE
            } else {
                itemTariffExpirationView.visibility = View.GONE
                itemTariffPerMonthView.visibility = View.VISIBLE
            }

            // Highlight stroke tariff
            val id = item.id
            val context = binding.root.context
            // Both branches set the stroke, so a recycled card that was highlighted returns to the
            // 1dp grey border.
            if (this@TariffAdapter.idTariff == id) {
                strokeColorCard = R.color.color_primary
                strokeWidthCard = DimensionUtils.dpToPx(2, context)
            } else {
                strokeColorCard = R.color.grey_F2
                strokeWidthCard = DimensionUtils.dpToPx(1, context)
            }
            root.apply {
                setStrokeColor(context.color(strokeColorCard))
                setStrokeWidth(strokeWidthCard)
            }

            // Click select tariff
            root.setOnClickListener { actionClick?.invoke(item) }
        }

        /**
         * Zero or negative cost hides the whole price group rather than showing a zero price.
         */
        fun renderPaymentInfo(cost: Double, currency: String) {
            if (cost > 0) {
                binding.itemTariffPriceView.text = cost.costFormat(currency)
                binding.itemTariffPriceGroupView.visibility = View.VISIBLE
            } else {
                binding.itemTariffPriceGroupView.visibility = View.GONE
            }
        }
    }
}
