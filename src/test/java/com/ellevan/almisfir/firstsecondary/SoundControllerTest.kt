/*
 * Tests the page player through its UI: each test starts on page 5, which has a sound and three
 * timed translation lines, then presses the player buttons or moves the seek bar.
 * ShadowMediaPlayer reports every track as 20 s long, so times and skips have fixed values. The
 * MediaPlayer is read through reflection on MainPageFragment's private field sc. Time advances two
 * ways: idle moves the looper's clock, and tick also waits in real time for the player's timer.
 */
package com.ellevan.almisfir.firstsecondary

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.ellevan.almisfir.firstsecondary.pages.MainPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The page player, reached as a user does: MainActivity -> page button -> MainPageFragment. */
@RunWith(RobolectricTestRunner::class)
class SoundControllerTest {
    private lateinit var activity: MainActivity
    private lateinit var page: MainPageFragment

    @Before
    fun openPageWithSound() {
        // The device's decoder: every track lasts 20 s, so a skip is 1 s.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(20000, 0) }
        activity = startApp()
        // Page 5 is the first page with sound in unit 1.
        page = openPage(activity, 5)
    }

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun seekBar() = activity.findViewById<SeekBar>(R.id.seek_bar)
    /**
     * Reads the private field sc by reflection; a renamed field or a null mp makes the test throw.
     */
    private fun player() = (page.javaClass.getDeclaredField("sc").apply { isAccessible = true }
        .get(page) as SoundController).mp!!
    /**
     * The drawable behind the play button, as a resource id.
     */
    private fun playIcon() = shadowOf(activity.findViewById<View>(R.id.play_btn).background).createdFromResId

    /** Presses Play and lets the player finish sliding in (the slide moves the clock on a little). */
    private fun play() {
        click(R.id.play_btn)
        // 600 ms covers the drawer's slide-in; the track plays meanwhile, so the position is no
        // longer zero afterwards.
        idle(600)
    }

    /** Lets [ms] of play time pass, then waits for a tick of the player's timer. */
    private fun tick(ms: Long = 0) {
        idle(ms)
        // Real time, not the looper's clock: the timer's tick is awaited in wall time, and the
        // idle after it runs whatever the tick posted to the main thread.
        Thread.sleep(600)
        idle()
    }

    @Test
    fun playShowsTimeAndTranslationThenPausesAndResumes() {
        click(R.id.play_btn)
        assertEquals(R.drawable.pause_btn, playIcon())
        // 20000 ms shown as minutes : seconds.
        assertEquals("00 : 20", text(R.id.time_full_txt))
        tick(800)
        assertEquals("Page 5, line 2", text(R.id.trans_txt))
        tick(700)
        assertEquals("Page 5, line 3", text(R.id.trans_txt))
        assertEquals(player().currentPosition, seekBar().progress)
        // Only whole seconds show, so about 1.5 s reads as 01.
        assertEquals("00 : 01", text(R.id.time_txt))

        click(R.id.play_btn)
        assertEquals(R.drawable.play_btn, playIcon())
        val pausedAt = player().currentPosition
        tick(1000)
        assertFalse(player().isPlaying)
        // While paused the clock runs on but the position stays put.
        assertEquals(pausedAt, player().currentPosition)

        click(R.id.play_btn)
        tick()
        assertTrue(player().isPlaying)
        // Resumes from the paused spot; 600 ms of slack covers the real-time wait in tick.
        assertTrue(seekBar().progress in pausedAt..pausedAt + 600)
        assertEquals(R.drawable.pause_btn, playIcon())

        // The end of the track brings the play icon back.
        tick(19000)
        assertFalse(player().isPlaying)
        assertEquals(R.drawable.play_btn, playIcon())
    }

    @Test
    fun stopResetsThePlayerAndTheNextPlayStartsFromZero() {
        val drawer = activity.findViewById<View>(R.id.player_container)
        click(R.id.play_btn)
        tick(1500)
        // While playing, the drawer is slid up over the page.
        assertTrue(drawer.translationY < 0)
        click(R.id.stop_btn)
        idle(500)
        assertEquals(0, seekBar().progress)
        assertEquals(R.drawable.play_btn, playIcon())
        assertEquals(0f, drawer.translationY)

        play()
        tick(300)
        // Well below the 1.5 s reached before Stop, so playback restarted at zero.
        assertTrue(player().currentPosition < 1500)
        assertEquals(player().currentPosition, seekBar().progress)
    }

    @Test
    fun skipMovesByATwentiethWithinTheTrack() {
        play()
        val before = player().currentPosition
        click(R.id.fw_btn)
        // A skip is 1/20 of 20000 ms = 1000 ms, and the seek bar follows at once, without a tick.
        assertEquals(before + 1000, seekBar().progress)
        idle()
        click(R.id.bw_btn)
        assertEquals(before, seekBar().progress)
        idle()
        click(R.id.bw_btn)
        idle()
        // The position is about 600 ms after play(), so a second back skip would go below zero and
        // stops at 0.
        assertEquals(0, player().currentPosition)

        idle(19500)
        click(R.id.fw_btn)
        idle()
        // After about 19.5 s a forward skip would pass 20000 and stops at the end.
        assertEquals(20000, player().currentPosition)
    }

    @Test
    fun releasingTheSeekBarMovesThePlayer() {
        play()
        seekBar().progress = 5000
        shadowOf(seekBar()).onSeekBarChangeListener.onStopTrackingTouch(seekBar())
        tick(100)
        // The seek happens on release: 5000 plus 100 ms of play gives 5100.
        assertEquals(5100, player().currentPosition)
        assertEquals("00 : 05", text(R.id.time_txt))
    }

    @Test
    fun leavingAPlayingPagePausesTheSound() {
        click(R.id.play_btn)
        // Keeps the player object, since after back it is read from this variable and not from the
        // page.
        val playing = player()
        tick(500)
        back(activity)
        assertFalse(playing.isPlaying)
    }

    @Test
    fun pageWithoutSoundHidesItsPlayer() {
        back(activity)
        // Page 4 has no translation list, so its sound is 0 and its player is GONE.
        openPage(activity, 4)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.player_container).visibility)
    }
}
