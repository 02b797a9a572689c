/*
 * Checks that tapping FAQ on the support screen sends GET /faq and shows category titles. The
 * request log is cut at a baseline, so only requests made after the tap count.
 */
package ru.obmetra.idabonent.support

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity
import ru.obmetra.idabonent.start.AppRun
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportFaqTest {

    /** The FAQ button of the support screen shows the categories from /faq. */
    @Test
    fun faqShowsCategories() {
        val activity = AppRun.start(SelectSupportActivity::class.java).get()
        val before = AppRun.server.requests().size
        activity.findViewById<android.view.View>(R.id.select_support_action_faq_view).performClick()
        // settle alone does not move the looper clock, so idleFor advances it 400 ms to let a
        // delayed task after the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        AppRun.settle(2000)
        assertTrue(AppRun.server.requests().drop(before).contains("GET /faq"))
        assertTrue(AppRun.visibleTexts(activity).containsAll(listOf("Активация SIM-карты", "Оплата")))
    }
}
