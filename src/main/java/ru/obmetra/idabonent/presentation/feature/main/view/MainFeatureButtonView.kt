/*
 * A card-styled button that builds its content in code: a ConstraintLayout holding an icon, a
 * progress view, a title and a description. It switches between four arrangements depending on two
 * inputs: the enabled flag and the share of the display width the view takes. The init block adds
 * the children and reads the icon, texts and caps flag from XML attributes once. setStateEnabled
 * only records the flag and requests layout; onLayout then picks one of four lazily built
 * ConstraintSets and applies matching text sizes, colors, card background and padding. The sets
 * clone rootLayout on first use, which happens in onLayout, after init has added the children they
 * refer to.
 */
package ru.obmetra.idabonent.presentation.feature.main.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

import com.google.android.material.card.MaterialCardView

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.view.CustomProgressBarView
import ru.obmetra.idabonent.presentation.utils.extensions.color

/**
 * Кастомный View для кнопок функций главного экрана
 *
 * Может находиться в двух состояниях:
 * 1) "бургер" (слева иконка, справа заголовок)
 * 2) "иконка" (иконка сверху кнопки и заголовок под ней)
 */
class MainFeatureButtonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    // Private variables
    private val bodyTypeface: Typeface by lazy {
        // Loaded from an asset path named by a string resource; lazy, so it is created when
        // bodyView is first built.
        Typeface.createFromAsset(context.assets, context.getString(R.string.app_default_font_semibold))
    }
    private val descTypeface: Typeface by lazy {
        Typeface.createFromAsset(context.assets, context.getString(R.string.app_default_font_regular))
    }

    /**
     * Scales PROGRESS_STROKE_WIDTH to pixels: 5 × density 2.0 gives a 10 px stroke.
     */
    private val density: Float by lazy {
        resources.displayMetrics.density
    }
    /**
     * Denominator of the width share computed in onLayout; it is read once on first use and not
     * re-read afterwards.
     */
    private val widthDisplay: Int by lazy {
        resources.displayMetrics.widthPixels
    }

    /**
     * One-shot flag raised by setStateEnabled so onLayout restyles even when the bounds did not
     * change; onLayout clears it before restyling.
     */
    private var isChangedState = false
    /**
     * Starts false, so the first layout shows an icon arrangement rather than a progress one.
     */
    private var isStateEnabled = false

    // View objects
    private val rootLayout: ConstraintLayout by lazy {
        // Initial height is mfbRootHeightSize; onLayout sets it again in every branch and uses
        // WRAP_CONTENT only for the wide, disabled case.
        ConstraintLayout(context).apply {
            // ConstraintSet addresses children by id, so every child here gets a generated id
            // before any set is built.
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mfbRootHeightSize
            )
            // Lets children draw into the padding area instead of being clipped at it.
            clipToPadding = false
            setPadding(mfbRootPaddingSize)
        }
    }
    private val progressView: CustomProgressBarView by lazy {
        // Starts at the small size; the two enabled sets constrain it to the small or large size
        // explicitly.
        CustomProgressBarView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                mfbProgressSmallSize,
                mfbProgressSmallSize
            )
            setColor(
                context.color(R.color.color_mfb_text_inactive)
            )
            setStrokeWidth(PROGRESS_STROKE_WIDTH * density)
        }
    }
    private val iconView: ImageView by lazy {
        AppCompatImageView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                mfbIconSize,
                mfbIconSize
            )
        }
    }
    private val bodyView: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            typeface = bodyTypeface
        }
    }
    private val descView: TextView by lazy {
        AppCompatTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            typeface = descTypeface
        }
    }

    // Attributes
    private var iconResId: Int = EMPTY_RES_ID
    /**
     * Assigned in init from the attribute, with orEmpty turning a missing attribute into empty
     * text rather than null.
     */
    private lateinit var bodyText: String
    private lateinit var descText: String
    /**
     * Defaults to true both here and when the attribute is absent; only the title is affected.
     */
    private var needToUpperBody: Boolean = true

    // Dimens
    private val marginStartEnd: Int by lazy {
        // Used as the gap between icon and title in the wide icon arrangement and as the
        // description's end margin in the wide progress arrangement.
        context.resources.getDimensionPixelSize(R.dimen.start_end_margin)
    }
    private val marginTopBottom: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.top_bottom_margin)
    }
    private val mfbIconSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.mfb_icon_size)
    }
    private val mfbProgressSmallSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.mfb_progress_size_small)
    }
    private val mfbProgressLargeSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.mfb_progress_size_large)
    }
    private val mfbRootHeightSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.mfb_root_height_size)
    }
    private val mfbRootPaddingSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.mfb_root_padding_size)
    }

    // ConstraintSets
    private val withSmallSet: ConstraintSet by lazy {
        // Narrow icon arrangement: icon at the top-left corner and the title below it spanning the
        // full width; progress and description are hidden.
        ConstraintSet().apply {
            clone(rootLayout)
            setVisibility(iconView.id, View.VISIBLE)
            setVisibility(progressView.id, View.GONE)
            setVisibility(descView.id, View.GONE)
            connect(
                iconView.id, ConstraintSet.TOP,
                rootLayout.id, ConstraintSet.TOP
            )
            connect(
                iconView.id, ConstraintSet.START,
                rootLayout.id, ConstraintSet.START
            )
            // The set is cloned from rootLayout when first used, which may be after another set
            // connected these sides, so they are cleared to keep the icon anchored only top and
            // start.
            clear(iconView.id, ConstraintSet.END)
            clear(iconView.id, ConstraintSet.BOTTOM)
            connect(
                bodyView.id, ConstraintSet.START,
                rootLayout.id, ConstraintSet.START
            )
            connect(
                bodyView.id, ConstraintSet.TOP,
                iconView.id, ConstraintSet.BOTTOM
            )
            connect(
                bodyView.id, ConstraintSet.END,
                rootLayout.id, ConstraintSet.END
            )
            connect(
                bodyView.id, ConstraintSet.BOTTOM,
                rootLayout.id, ConstraintSet.BOTTOM
            )
            // Zero start margin with bias 0 keeps the title flush left even though it is connected
            // to both sides of the root.
            setMargin(bodyView.id, ConstraintSet.START, 0)
            setHorizontalBias(bodyView.id, 0f)
        }
    }
    private val withLargeSet: ConstraintSet by lazy {
        // Wide icon arrangement: icon and title side by side, with the title's top and bottom tied
        // to the icon so it is centred against the icon's height.
        ConstraintSet().apply {
            clone(rootLayout)
            setVisibility(iconView.id, View.VISIBLE)
            setVisibility(progressView.id, View.GONE)
            setVisibility(descView.id, View.GONE)
            connect(
                iconView.id, ConstraintSet.TOP,
                rootLayout.id, ConstraintSet.TOP
            )
            connect(
                iconView.id, ConstraintSet.START,
                rootLayout.id, ConstraintSet.START
            )
            connect(
                iconView.id, ConstraintSet.END,
                bodyView.id, ConstraintSet.START
            )
            connect(
                iconView.id, ConstraintSet.BOTTOM,
                rootLayout.id, ConstraintSet.BOTTOM
            )
            connect(
                bodyView.id, ConstraintSet.START,
                iconView.id, ConstraintSet.END
            )
            connect(
                bodyView.id, ConstraintSet.TOP,
                iconView.id, ConstraintSet.TOP
            )
            connect(
                bodyView.id, ConstraintSet.END,
                rootLayout.id, ConstraintSet.END
            )
            connect(
                bodyView.id, ConstraintSet.BOTTOM,
                iconView.id, ConstraintSet.BOTTOM
            )
            // A packed chain centres the icon-plus-title group horizontally; the weights only take
            // effect for match-constraint widths, and here both widths are fixed or wrap-content.
            createHorizontalChain(
                rootLayout.id, ConstraintSet.LEFT,
                rootLayout.id, ConstraintSet.RIGHT,
                intArrayOf(iconView.id, bodyView.id),
                floatArrayOf(1.0f, 1.0f),
                ConstraintSet.CHAIN_PACKED
            )
            // Gap between the icon and the title inside the packed chain.
            setMargin(bodyView.id, ConstraintSet.START, marginStartEnd)
        }
    }
    private val withStateSmallSet: ConstraintSet by lazy {
        // Narrow progress arrangement: progress at the top-left, description to its right and
        // vertically aligned with it, title below spanning the width; the icon is hidden.
        ConstraintSet().apply {
            clone(rootLayout)
            setVisibility(iconView.id, View.GONE)
            setVisibility(progressView.id, View.VISIBLE)
            setVisibility(descView.id, View.VISIBLE)
            // Sizes are set explicitly because the clone may carry the large size from
            // withStateLargeSet if that was applied earlier.
            constrainHeight(progressView.id, mfbProgressSmallSize)
            constrainWidth(progressView.id, mfbProgressSmallSize)
            connect(
                progressView.id, ConstraintSet.TOP,
                rootLayout.id, ConstraintSet.TOP
            )
            connect(
                progressView.id, ConstraintSet.START,
                rootLayout.id, ConstraintSet.START
            )
            connect(
                progressView.id, ConstraintSet.END,
                descView.id, ConstraintSet.START
            )
            // Cleared so a bottom link carried over in the clone cannot pull the progress view
            // down.
            clear(progressView.id, ConstraintSet.BOTTOM)
            connect(
                bodyView.id, ConstraintSet.START,
                rootLayout.id, ConstraintSet.START
            )
            connect(
                bodyView.id, ConstraintSet.TOP,
                progressView.id, ConstraintSet.BOTTOM
            )
            connect(
                bodyView.id, ConstraintSet.END,
                rootLayout.id, ConstraintSet.END
            )
            connect(
                bodyView.id, ConstraintSet.BOTTOM,
                rootLayout.id, ConstraintSet.BOTTOM
            )
            connect(
                descView.id, ConstraintSet.TOP,
                progressView.id, ConstraintSet.TOP
            )
            connect(
                descView.id, ConstraintSet.BOTTOM,
                progressView.id, ConstraintSet.BOTTOM
            )
            connect(
                descView.id, ConstraintSet.END,
                rootLayout.id, ConstraintSet.END
            )
            // marginTopBottom is reused here as the horizontal gap between progress and
            // description.
            connect(
                descView.id, ConstraintSet.START,
                progressView.id, ConstraintSet.END,
                marginTopBottom
            )
            // Width 0 means match constraints, so the description fills the space between the
            // progress view (plus margin) and the root's end.
            constrainWidth(descView.id, 0)
            setHorizontalBias(bodyView.id, 0f)
        }
    }
    private val withStateLargeSet: ConstraintSet by lazy {
        // Wide progress arrangement: the large progress view on the left with the title and
        // description stacked beside it.
        ConstraintSet().apply {
            clone(rootLayout)
            setVisibility(iconView.id, View.GONE)
            setVisibility(progressView.id, View.VISIBLE)
            setVisibility(descView.id, View.VISIBLE)
            constrainHeight(progressView.id, mfbProgressLargeSize)
            constrainWidth(progressView.id, mfbProgressLargeSize)
            connect(
                progressView.id, ConstraintSet.TOP,
                rootLayout.id, ConstraintSet.TOP
            )
            connect(
                progressView.id, ConstraintSet.START,
                rootLayout.id, ConstraintSet.START
            )
            connect(
                progressView.id, ConstraintSet.END,
                bodyView.id, ConstraintSet.START
            )
            connect(
                progressView.id, ConstraintSet.BOTTOM,
                rootLayout.id, ConstraintSet.BOTTOM
            )
            connect(
                bodyView.id, ConstraintSet.START,
                progressView.id, ConstraintSet.END
            )
            connect(
                bodyView.id, ConstraintSet.END,
                rootLayout.id, ConstraintSet.END
            )
            connect(
                descView.id, ConstraintSet.START,
                bodyView.id, ConstraintSet.START
            )
            // The description spans the title's width less marginStartEnd at its end.
            connect(
                descView.id, ConstraintSet.END,
                bodyView.id, ConstraintSet.END,
                marginStartEnd
            )
            setHorizontalBias(descView.id, 0f)
            constrainWidth(descView.id, 0)
            // Packs the title and description vertically and centres the pair against the progress
            // view's top and bottom.
            createVerticalChain(
                progressView.id, ConstraintSet.TOP,
                progressView.id, ConstraintSet.BOTTOM,
                intArrayOf(bodyView.id, descView.id),
                floatArrayOf(1.0f, 1.0f),
                ConstraintSet.CHAIN_PACKED
            )
            // Packs the progress view and the title into one horizontally centred group.
            createHorizontalChain(
                rootLayout.id, ConstraintSet.LEFT,
                rootLayout.id, ConstraintSet.RIGHT,
                intArrayOf(progressView.id, bodyView.id),
                floatArrayOf(0.0f, 0.0f),
                ConstraintSet.CHAIN_PACKED
            )
            // Gap between the title and the description in the vertical chain.
            setMargin(bodyView.id, ConstraintSet.BOTTOM, marginTopBottom)
            setMargin(descView.id, ConstraintSet.START, 0)
        }
    }

    // Initializer
    init {
        // Default params for a view added without its own; a parent supplying params replaces
        // them.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Set MaterialCardView's attributes
        radius = context.resources.getDimension(R.dimen.mfb_radius)
        // Zero elevation gives a flat card with no shadow.
        cardElevation = 0f

        // Children must be added before any ConstraintSet is first built, since each set clones
        // rootLayout's children.
        rootLayout.addView(iconView)
        rootLayout.addView(progressView)
        rootLayout.addView(bodyView)
        rootLayout.addView(descView)
        addView(rootLayout)

        // Extracting properties
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.MainFeatureButtonView, 0, 0
        ).apply {
            // Passing iconResId as the default keeps EMPTY_RES_ID when the attribute is absent,
            // which stops onLayout from setting an image.
            iconResId = getResourceId(R.styleable.MainFeatureButtonView_iconSrc, iconResId)
            bodyText = getString(R.styleable.MainFeatureButtonView_body).orEmpty()
            descText = getString(R.styleable.MainFeatureButtonView_description).orEmpty()
            needToUpperBody = getBoolean(R.styleable.MainFeatureButtonView_needToUpper, true)
        }.recycle()
        bodyView.apply {
            text = bodyText
            // Caps apply to the title only; the description is shown as given.
            isAllCaps = needToUpperBody
        }
        descView.apply {
            text = descText
        }
    }

    /**
     * Проверяет состояние view
     *
     * @return TRUE -- активна
     * @return FALSE -- неактивна
     */
    fun isMainFeatureButtonEnabled(): Boolean = isStateEnabled

    /**
     * Установка прогресса
     */
    fun setProgressValue(progress: Float) {
        // Forwards the value unchanged; it can be called in any state, though the progress view is
        // visible only in the enabled arrangements.
        progressView.setProgressWithAnimation(progress)
    }

    /**
     * Установка состояния для view
     */
    fun setStateEnabled(state: Boolean) {
        // Restyling is deferred: the flag and requestLayout make the next onLayout reapply the
        // arrangement, even when the state value did not change.
        isStateEnabled = state
        isChangedState = true
        requestLayout()
    }

    /**
     * Called after super has placed the children; restyling runs only when the bounds changed or
     * setStateEnabled raised its flag.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed || isChangedState) {
            isChangedState = false
            // Доля ширины экрана, занимаемая view: от неё зависит крупный или мелкий вариант
            val percentToSmall = ((right - left).toFloat() / widthDisplay.toFloat())
            // Example: a view 648 px wide on a 1080 px display gives 0.6, inside the closed range,
            // so the wide branch runs; 540 px gives 0.5 and the narrow branch. A share above 1.0
            // also falls to the narrow branch.
            when (percentToSmall) {
                in MIN_LARGE_PERCENT_RESIZE..MAX_LARGE_PERCENT_RESIZE -> {
                    if (isStateEnabled) {
                        rootLayout.updateLayoutParams {
                            height = mfbRootHeightSize
                        }

                        // Passes the dimen resource id itself, not a resolved pixel size.
                        progressView.setTextSize(R.dimen.mfb_font_size_progress_large)

                        // In the enabled state the colors swap: the title takes
                        // color_mfb_text_inactive on a color_mfb_text_active background; the
                        // disabled branches reverse this.
                        updateTextStyle(bodyView, R.color.color_mfb_text_inactive, R.dimen.mfb_large_font_size_title)
                        updateTextStyle(descView, R.color.grey_E8, R.dimen.mfb_font_size_desc_large)

                        setCardBackgroundColor(
                            context.color(R.color.color_mfb_text_active)
                        )

                        // Applied after the text styles, and before the padding changes, which the
                        // set does not hold.
                        withStateLargeSet.applyTo(rootLayout)

                        // Only this branch gives the title and description a left padding; every
                        // other branch resets it to 0, so leaving this arrangement removes it.
                        bodyView.apply {
                            updatePadding(
                                left = mfbRootPaddingSize
                            )
                        }
                        descView.apply {
                            updatePadding(
                                left = mfbRootPaddingSize
                            )
                        }

                    } else {
                        // The only branch where the root wraps its content instead of taking the
                        // fixed height.
                        rootLayout.updateLayoutParams {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        // Without an icon attribute no image is set, so the icon view shows
                        // whatever it held before.
                        if (iconResId != EMPTY_RES_ID) {
                            iconView.setImageResource(iconResId)
                        }
                        updateTextStyle(bodyView, R.color.color_mfb_text_active, R.dimen.mfb_large_font_size_title)
                        updateTextStyle(descView, R.color.grey_E8, R.dimen.mfb_font_size_desc_large)

                        setCardBackgroundColor(
                            context.color(R.color.color_mfb_text_inactive)
                        )

                        // Switches to the side-by-side icon and title arrangement.
                        withLargeSet.applyTo(rootLayout)

                        bodyView.apply {
                            updatePadding(
                                left = 0
                            )
                        }
                        descView.apply {
                            updatePadding(
                                left = 0
                            )
                        }
                    }
                }

                else -> {
                    // Narrow branch: same steps as the wide one but with the small sizes and the
                    // stacked sets.
                    if (isStateEnabled) {
                        rootLayout.updateLayoutParams {
                            height = mfbRootHeightSize
                        }

                        // Smaller progress text to match the small progress size from
                        // withStateSmallSet.
                        progressView.setTextSize(R.dimen.mfb_font_size_progress_small)

                        updateTextStyle(bodyView, R.color.color_mfb_text_inactive, R.dimen.mfb_small_font_size_title)
                        updateTextStyle(descView, R.color.grey_E8, R.dimen.mfb_font_size_desc_small)

                        setCardBackgroundColor(
                            context.color(R.color.color_mfb_text_active)
                        )

                        // Switches to progress-left, description-right, title-below.
                        withStateSmallSet.applyTo(rootLayout)

                        // Resets any left padding left from the wide enabled arrangement.
                        bodyView.apply {
                            updatePadding(
                                left = 0
                            )
                        }
                        descView.apply {
                            updatePadding(
                                left = 0
                            )
                        }
                    } else {
                        // Unlike the wide disabled branch, the narrow disabled branch keeps the
                        // fixed height.
                        rootLayout.updateLayoutParams {
                            height = mfbRootHeightSize
                        }
                        if (iconResId != EMPTY_RES_ID) {
                            iconView.setImageResource(iconResId)
                        }
                        updateTextStyle(bodyView, R.color.color_mfb_text_active, R.dimen.mfb_small_font_size_title)
                        updateTextStyle(descView, R.color.grey_E8, R.dimen.mfb_font_size_desc_small)

                        setCardBackgroundColor(
                            context.color(R.color.color_mfb_text_inactive)
                        )

                        // Switches to icon over title.
                        withSmallSet.applyTo(rootLayout)

                        bodyView.apply {
                            updatePadding(
                                left = 0
                            )
                        }
                        descView.apply {
                            updatePadding(
                                left = 0
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Обновляет стиль текста для [view]
     * Время использования: при изменении размера [isChangedState], [onLayout]
     */
    fun updateTextStyle(
            view: TextView,
            @ColorRes color: Int,
            @DimenRes size: Int
    ) {
        // Public, so callers can restyle a text view outside onLayout too; onLayout uses it on the
        // title and description.
        view.setTextColor(context.color(color))
        // getDimension already returns pixels and COMPLEX_UNIT_PX stops a second scaling: a 16sp
        // dimen at scale 2.0 becomes 32 px and is set as 32 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(size))
    }

    companion object {
        /**
         * Together with the minimum, defines the closed range of width share that selects the wide
         * arrangements.
         */
        private const val MAX_LARGE_PERCENT_RESIZE = 1.0f
        private const val MIN_LARGE_PERCENT_RESIZE = 0.60f
        /**
         * Default for the icon attribute; while it holds this value onLayout leaves the icon image
         * untouched.
         */
        private const val EMPTY_RES_ID = -1
        /**
         * Multiplied by display density before being passed to the progress view.
         */
        private const val PROGRESS_STROKE_WIDTH = 5f
    }
}
