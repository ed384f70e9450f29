/*
 * Drives MainActivity under Robolectric through the taps a user makes, and checks the home rows,
 * page opening, back navigation and the three title-bar buttons. The top-level helpers are also
 * used by SoundControllerTest. startApp builds and resumes the activity. idle moves the main
 * looper's clock. openPage scrolls a home row until the page's button is laid out, clicks it and
 * returns the fragment in page_container. Globals outlive each test in one process, so every test
 * begins with startApp, which resets the home flag, and the page arrays are filled only once and
 * then reused.
 */
package com.ellevan.almisfir.firstsecondary

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ellevan.almisfir.firstsecondary.pages.MainPageFragment
import com.ellevan.almisfir.firstsecondary.ui.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Starts the app as the launcher does and goes through it as a user would. */
fun startApp(): MainActivity {
    // Robolectric keeps Globals between tests; a new process starts on the home screen.
    Globals.isNowHomePage = true
    // setup() runs create, start and resume, so MainFragment's rows exist once it returns.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Moves the main looper's clock forward by ms and runs every task due by then; with ms = 0 it runs
 * only what is already due.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Index i is the home row of unit i, matching Globals.pagesArr[i].
 */
val rowIds = intArrayOf(R.id.main_rv1, R.id.main_rv2, R.id.main_rv3, R.id.main_rv4,
    R.id.main_rv5, R.id.main_rv6, R.id.main_rv7, R.id.main_rv8)

/** The laid-out holders of a home row. */
fun holders(rv: RecyclerView): List<MainFragment.MainViewHolder> =
    (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) as MainFragment.MainViewHolder }

fun row(activity: MainActivity, row: Int): RecyclerView = activity.findViewById(rowIds[row])

/** Taps the button of [page] on the home rows. */
fun openPage(activity: MainActivity, page: Int): MainPageFragment {
    // Units hold eight pages each, so page 13 is in row 1 at position 5.
    val rv = row(activity, page / 8)
    // Only laid-out holders are searched, so the row is scrolled first; if the button is still not
    // shown, first throws NoSuchElementException.
    rv.scrollToPosition(page % 8)
    idle(100)
    holders(rv).first { it.btn.text == page.toString() }.btn.performClick()
    // Lets the page transaction and its animation finish before the container is read.
    idle(500)
    // The cast fails if something else, or nothing, is in page_container.
    return shownFragment(activity) as MainPageFragment
}

/**
 * Null means nothing covers the home rows.
 */
fun shownFragment(activity: MainActivity): Fragment? =
    activity.supportFragmentManager.findFragmentById(R.id.page_container)

fun back(activity: MainActivity) {
    // Goes through the dispatcher, as the system back key does, so fragment back-stack handling
    // runs.
    activity.onBackPressedDispatcher.onBackPressed()
    idle(500)
}

fun title(activity: MainActivity): String = activity.findViewById<TextView>(R.id.title_txt).text.toString()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsTitleButtonsAndEightUnitRows() {
        val activity = startApp()
        assertEquals("English For Iraq", title(activity))
        for (id in intArrayOf(R.id.report_btn, R.id.apps_btn, R.id.us_btn)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        // Checks fillPages' layout directly: row r holds pages r*8 to r*8+7.
        assertEquals(8, Globals.pagesArr.size)
        for (row in 0 until 8) {
            assertEquals((row * 8 until row * 8 + 8).toList(), Globals.pagesArr[row])
            val rv = row(activity, row)
            assertEquals(8, rv.adapter!!.itemCount)
            val shown = holders(rv)
            // More than one holder must be laid out, so the check covers several bindings and not
            // only position 0.
            assertTrue(shown.size > 1)
            shown.forEach { assertEquals(Globals.pagesArr[row][it.bindingAdapterPosition].toString(), it.btn.text.toString()) }
        }
        // The home view made again by the same fragment still gets its eight rows.
        val home = activity.supportFragmentManager.findFragmentById(R.id.home_container) as MainFragment
        // Detaching drops the fragment's view but keeps the instance; attaching builds the view
        // again on the same instance, and mainRowsRV must still hold eight rows.
        activity.supportFragmentManager.beginTransaction().detach(home).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(home).commitNow()
        assertEquals(8, home.mainRowsRV.size)
        assertEquals(8, row(activity, 7).adapter!!.itemCount)
    }

    @Test
    fun audioIconFollowsThePageSoundAlsoInReusedHolders() {
        val activity = startApp()
        // Unit 1: pages 0..4 have no sound, 5..7 have.
        val check = { shown: List<MainFragment.MainViewHolder> ->
            shown.forEach {
                val page = it.btn.text.toString().toInt()
                // A page without sound has 0 in audiosArr, while a raw resource id is far larger,
                // so 100 splits the two cases.
                val expected = if (Globals.audiosArr[page] < 100) View.INVISIBLE else View.VISIBLE
                assertEquals("page $page", expected, it.audioIconBtn.visibility)
            }
        }
        val rv = row(activity, 0)
        // Before scrolling, the laid-out holders are all among pages 0..4.
        assertTrue(holders(rv).all { it.audioIconBtn.visibility == View.INVISIBLE })
        // Scrolling to the row's end rebinds the holders of pages 0.. to pages with sound.
        rv.scrollBy(rv.width * 2, 0)
        idle(100)
        // Each rebound holder must match its new page, including one that showed a silent page
        // before.
        check(holders(rv))
        // Proves the scroll reached pages 5..7, so the check above did not cover only silent
        // pages.
        assertTrue(holders(rv).any { it.audioIconBtn.visibility == View.VISIBLE })
    }

    @Test
    fun pageButtonOpensThePageWithItsImageAndUnitTitle() {
        val activity = startApp()
        val page = openPage(activity, 13)
        assertEquals(13, Globals.currentPage)
        // Page 13 is in the second unit, hence Unit 2.
        assertEquals("Unit 2", title(activity))
        assertTrue(page.isResumed)
        val image = page.requireView().findViewById<ImageView>(R.id.main_bg_img)
        // createdFromResId tells which resource the drawable was made from.
        assertEquals(R.drawable.page_placeholder, shadowOf(image.drawable).createdFromResId)
        val metrics = activity.resources.displayMetrics
        assertEquals(metrics.widthPixels, image.layoutParams.width)
        // The image is 1.2 screen heights tall, more than the screen.
        assertEquals((metrics.heightPixels * 1.2).toInt(), image.layoutParams.height)
    }

    @Test
    fun backFromAPageRestoresTheHomeScreen() {
        val activity = startApp()
        openPage(activity, 13)
        // Opening a page clears the home flag.
        assertTrue(!Globals.isNowHomePage)
        back(activity)
        // Back pops the page, leaving page_container empty and the home title shown again.
        assertNull(shownFragment(activity))
        assertEquals("English For Iraq", title(activity))
        assertTrue(Globals.isNowHomePage)
        // The home rows still work.
        openPage(activity, 42)
        assertEquals("Unit 6", title(activity))
        assertEquals(42, Globals.currentPage)
    }

    @Test
    fun reportMailsFromHomeOnlyAndToastsWithoutAnEmailApp() {
        val activity = startApp()
        activity.findViewById<View>(R.id.report_btn).performClick()
        // nextStartedActivity takes the oldest recorded intent off the queue, so each later check
        // sees only newer starts.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals(Uri.parse("mailto:feedback@mail.example"), sent.data)
        assertEquals("1st Secondary", sent.getStringExtra(Intent.EXTRA_SUBJECT))

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, like a device without an email app.
        shadowOf(activity.application).checkActivities(true)
        activity.findViewById<View>(R.id.report_btn).performClick()
        // No intent is recorded; the error toast appears instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("حصل خطأ", ShadowToast.getTextOfLatestToast())
        shadowOf(activity.application).checkActivities(false)

        // While a page is shown, the button starts nothing.
        openPage(activity, 5)
        activity.findViewById<View>(R.id.report_btn).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun myAppsOpensTheStorePageFromHomeOnly() {
        val activity = startApp()
        activity.findViewById<View>(R.id.apps_btn).performClick()
        val viewed = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewed.action)
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", viewed.dataString)

        // As with report, the button does nothing while a page is shown.
        openPage(activity, 5)
        activity.findViewById<View>(R.id.apps_btn).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun usOpensWithTheSlideAndBackReturns() {
        val activity = startApp()
        activity.findViewById<View>(R.id.us_btn).performClick()
        // Runs the transaction without moving the clock, so the slide animation is still on the
        // view.
        activity.supportFragmentManager.executePendingTransactions()
        val us = shownFragment(activity)
        assertTrue(us is UsFragment)
        assertTrue(us!!.requireView().animation is TranslateAnimation)
        // Lets the slide finish before going back.
        idle(500)
        back(activity)
        assertNull(shownFragment(activity))

        // Over a page, back returns to the page.
        openPage(activity, 5)
        activity.findViewById<View>(R.id.us_btn).performClick()
        idle(500)
        assertTrue(shownFragment(activity) is UsFragment)
        back(activity)
        // Back pops only the us screen, so the page it covered is shown again.
        assertTrue(shownFragment(activity) is MainPageFragment)
    }
}
