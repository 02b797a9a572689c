/*
 * Shows the details of one tariff received as a navigation argument and hands it back to the
 * calling activity when the user chooses it. onViewCreated first fits the toolbar and choice
 * button to the system insets and installs the toolbar as the action bar. It then fills in the
 * title, price, temporary period, description and three category groups (internet, minutes, SMS)
 * from the tariff and its info. Each category goes through renderGroupCategoryState, which shows a
 * count, shows an unlimited label, or hides the group, and then passes the description and divider
 * to renderDescriptionCategoryState. If the tariff argument is null, only the toolbar is set up
 * and the choice button gets no listener.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.fragment.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentTariffDetailViewBinding
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.utils.extensions.costFormat
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.stringBy
import ru.obmetra.idabonent.presentation.utils.extensions.toUnlessZeroDouble
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

class TariffDetailFragment : BaseFragment(R.layout.fragment_tariff_detail_view) {

    /**
     * Bound from the fragment's root view; it is read only from onViewCreated and from the
     * listeners and helpers it sets up.
     */
    private val binding by viewBinding { FragmentTariffDetailViewBinding.bind(it) }
    /**
     * The tariff argument is nullable, and all content rendering below is skipped when it is
     * absent.
     */
    private val args by navArgs<TariffDetailFragmentArgs>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The toolbar is padded at the top and the choice button gets a bottom margin from the
            // system window insets, so neither sits under the system bars.
            tariffDetailToolbarView.paddingTopSystemWindowInsets()
            tariffDetailChoiceActionView.marginBottomSystemWindowInsets()
        }

        val activity = requireActivity()

        // The cast assumes the host is an AppCompatActivity and throws ClassCastException
        // otherwise.
        with(binding) {
            // Going through the dispatcher lets any registered back callbacks run, just as for the
            // system back gesture.
            tariffDetailToolbarView.setNavigationOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            (activity as AppCompatActivity).setSupportActionBar(tariffDetailToolbarView)
        }

        args.tariff?.let { currentTariff ->
            binding.apply {
                tariffDetailTitleView.text = currentTariff.title
                val currentTariffInfo = currentTariff.info
                with(currentTariff) {
                    // An empty currency sign falls back to the rouble symbol from resources.
                    renderPriceState(price, currency.sign.ifEmpty { stringBy(R.string.symbol_rouble) })
                    tariffPeriod.apply {
                        // Temporary tariffs replace the per-month label with an expiration text;
                        // for days = 7, the plural form for 7 is chosen and 7 is formatted into
                        // it.
                        if (isTemporarily) {
                            itemTariffExpirationView.text =
                                String.format(resources.getQuantityString(R.plurals.tariffs_expiration_format, days, days), days)
                            itemTariffExpirationView.visibility = View.VISIBLE
                            tariffDetailPerMonthView.visibility = View.GONE
                        }
                    }
                }
                val description = currentTariff.description
                // Text is set only for a non-empty description, and the next line hides the view
                // otherwise, so an old value never shows.
                if (description.isNotEmpty()) {
                    tariffDetailDescriptionView.text = description
                }
                tariffDetailDescriptionView.visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
                with(currentTariffInfo) {
                    renderGroupCategoryState(
                        tariffDetailNetTitleView,
                        tariffDetailNetCounterTitleView,
                        tariffDetailNetCounterValueView,
                        tariffDetailNetDescriptionView,
                        tariffDetailNetDividerView,
                        stringBy(R.string.net_format),
                        internetCounter,
                        isUnlimInternet,
                        internetDescription
                    )
                    if (socialNetworks.isNotEmpty()) {
                        tariffDetailNetSocialDividerView.visibility = View.VISIBLE
                        tariffDetailNetSocialDescriptionView.visibility = View.VISIBLE
                        // The trailing ", " after the last network is cut off
                        tariffDetailNetSocialDescriptionView.text = buildString {
                            append(getString(R.string.tariffs_unlimited))
                            append(" ")
                            // With networks A and B, the built text is "<unlimited> A, B, " and
                            // cutting the last two characters gives "<unlimited> A, B"; the
                            // non-empty check guarantees there is a ", " to remove.
                            socialNetworks.forEach { append("${it.title}, ") }
                        }.substring(0, buildString {
                            append(getString(R.string.tariffs_unlimited))
                            append(" ")
                            socialNetworks.forEach { append("${it.title}, ") }
                        }.length - 2)
                    } else {
                        tariffDetailNetSocialDividerView.visibility = View.GONE
                        tariffDetailNetSocialDescriptionView.visibility = View.GONE
                    }
                    renderGroupCategoryState(
                        tariffDetailRingsTitleView,
                        tariffDetailRingsCounterTitleView,
                        tariffDetailRingsCounterValueView,
                        tariffDetailRingsDescriptionView,
                        tariffDetailRingsDividerView,
                        stringBy(R.string.minutes_format),
                        minutesCounter.toDouble(),
                        isUnlimMinutes,
                        minutesDescription
                    )
                    renderGroupCategoryState(
                        tariffDetailSmsTitleView,
                        tariffDetailSmsCounterTitleView,
                        tariffDetailSmsCounterValueView,
                        tariffDetailSmsDescriptionView,
                        tariffDetailSmsDividerView,
                        stringBy(R.string.sms_format),
                        smsCounter.toDouble(),
                        isUnlimSms,
                        smsDescription
                    )
                }

                // The listener captures currentTariff, so the tariff shown is the one that is
                // returned.
                tariffDetailChoiceActionView.setOnClickListener {
                    // The caller must read the result under this same key; putExtra accepts the
                    // tariff only because its type is parcelable or serializable.
                    val intent = Intent().apply { putExtra("EXTRA_RESULT_TARIFF", currentTariff) }
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    // This finishes the whole host activity, not just this fragment, and delivers
                    // the result set above.
                    requireActivity().finish()
                }
            }
        }
    }

    private fun renderPriceState(
        tariffPrice: Double,
        symbol: String
    ) {
        binding.apply {
            // toInt truncates, so any price strictly between -1 and 1, such as 0.5, counts as zero
            // and hides the price group.
            if (tariffPrice.toInt() != 0) {
                tariffDetailPriceView.text = tariffPrice.costFormat(symbol)
                tariffDetailPriceGroupView.visibility = View.VISIBLE
            } else {
                tariffDetailPriceGroupView.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Kept in the companion because it uses no fragment state, only the views and values
         * passed in.
         */
        private fun renderGroupCategoryState(
            titleView: TextView,
            counterTitleView: TextView,
            counterValueView: TextView,
            descriptionView: TextView,
            dividerView: View,
            pattern: String,
            counter: Double,
            isUnlim: Boolean,
            description: String
        ) {
            // This is an exact comparison with zero, so any non-zero count, even 0.5, is formatted
            // into the pattern and shown.
            if (counter != .0) {
                with(titleView) { visibility = View.VISIBLE }
                with(counterTitleView) { visibility = View.VISIBLE }
                with(counterValueView) {
                    text = String.format(pattern, counter.toUnlessZeroDouble())
                    visibility = View.VISIBLE
                }
                renderDescriptionCategoryState(dividerView, descriptionView, description)
            } else {
                // A zero count still shows the group with the unlimited label if the category is
                // unlimited; otherwise all five views, including the description and divider, are
                // hidden.
                if (isUnlim) {
                    with(titleView) { visibility = View.VISIBLE }
                    with(counterTitleView) { visibility = View.VISIBLE }
                    with(counterValueView) {
                        setText(R.string.tariffs_unlim)
                        visibility = View.VISIBLE
                    }
                    renderDescriptionCategoryState(dividerView, descriptionView, description)
                } else {
                    with(titleView) { visibility = View.GONE }
                    with(counterTitleView) { visibility = View.GONE }
                    with(counterValueView) { visibility = View.GONE }
                    with(descriptionView) { visibility = View.GONE }
                    with(dividerView) { visibility = View.GONE }
                }
            }
        }

        private fun renderDescriptionCategoryState(
            dividerView: View,
            descriptionView: TextView,
            description: String
        ) {
            // An empty description clears the text and hides both the description and its divider,
            // so the divider appears only when there is text below it.
            val isShowingDescription = description.isNotEmpty()
            with(descriptionView) {
                text = if (isShowingDescription) description else null
                visibility = if (isShowingDescription) View.VISIBLE else View.GONE
            }
            with(dividerView) {
                visibility = if (isShowingDescription) View.VISIBLE else View.GONE
            }
        }
    }
}
