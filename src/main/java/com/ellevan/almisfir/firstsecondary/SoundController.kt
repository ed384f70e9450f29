/*
 * Connects the audio player views of the given activity to one MediaPlayer that plays the current
 * page's audio, chosen by Globals.currentPage from Globals.audiosArr. setupping must run first,
 * once the activity's layout holds these views, because it finds them and attaches every listener.
 * The play button then switches between soundPlaying and soundPausing. soundPlaying creates the
 * player on first use and calls positioning, whose timer keeps the seek bar, the elapsed time and
 * the translation text in step with playback. The mp field is the shared state: stop releases it
 * and sets it to null, so the next play starts again from the beginning.
 */
package com.ellevan.almisfir.firstsecondary

import android.app.Activity
import android.media.MediaPlayer
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.ellevan.almisfir.firstsecondary.pages.drawerPlayerAnimation
import java.util.Timer
import java.util.TimerTask

class SoundController(context: Activity){

    private var activity: Activity = context
    private var seekBar: SeekBar? = null
    private var timeText: TextView? = null
    private var translationText: TextView? = null
    private var playBtn: Button? = null
    /**
     * Shared by the button handlers and the timer; it is null before the first play and after
     * stop, and the forward, back and seek handlers do nothing while it is null.
     */
    var mp: MediaPlayer? = null

    private var playerContainer: LinearLayout? = null
    private var fullTimeText: TextView? = null
    private var stopBtn: Button? = null
    private var bwBtn: Button? = null
    private var fwBtn: Button? = null
    private var volBtn: Button? = null

    fun setupping(){

        Log.i(TAG , "The audio is " + Globals.audiosArr[Globals.currentPage])
        playerContainer = activity.findViewById<LinearLayout>(R.id.player_container)
        timeText = activity.findViewById<TextView>(R.id.time_txt)
        fullTimeText = activity.findViewById<TextView>(R.id.time_full_txt)
        translationText = activity.findViewById<TextView>(R.id.trans_txt)
        stopBtn = activity.findViewById<Button>(R.id.stop_btn)
        playBtn = activity.findViewById<Button>(R.id.play_btn)
        bwBtn = activity.findViewById<Button>(R.id.bw_btn)
        fwBtn = activity.findViewById<Button>(R.id.fw_btn)
        volBtn = activity.findViewById<Button>(R.id.vol_btn)
        seekBar = activity.findViewById<SeekBar>(R.id.seek_bar)
        seekBar?.progress = 0
        // Lets a long translation scroll inside its own TextView instead of being cut off.
        translationText?.movementMethod = ScrollingMovementMethod()

        if(Globals.audiosArr[Globals.currentPage] < 100) {
            // Pages without a real audio resource hide the player
            val layout: LinearLayout = activity.findViewById(R.id.player_container)
            layout.visibility = View.GONE
            drawerPlayerAnimation("out", 3.toLong(), layout)
        }


        stopBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mp?.stop()
                // Releasing and dropping the player makes the next Play create a new one from the
                // start.
                mp?.release()
                mp = null
                playBtn?.setBackgroundResource(R.drawable.play_btn)
                seekBar?.progress = 0
                drawerPlayerAnimation("out", 300, playerContainer as ViewGroup)
            }
        })
        stopBtn?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                // Logs the current position in milliseconds, or the text "null" when no player
                // exists.
                Log.i(TAG, mp?.currentPosition.toString()+"---------------------")
                return true
            }
        })
        playBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                drawerPlayerAnimation("in", view = playerContainer as ViewGroup)
                // The button's icon shows what the next tap will do: the play icon while paused
                // and the pause icon while playing.
                if (isMpPlaying()) {
                    playBtn?.setBackgroundResource(R.drawable.play_btn)
                    soundPausing()
                } else {
                    playBtn?.setBackgroundResource(R.drawable.pause_btn)
                    soundPlaying()

                }

            }

        })
        fwBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if(mp != null) {
                    // Skip forward by a twentieth of the track
                    var current  = mp!!.currentPosition + mp!!.duration / 20
                    if(current > mp!!.duration) current = mp!!.duration
                    mp?.seekTo(current)
                    // Moves the bar at once instead of waiting up to 500 ms for the next timer
                    // tick.
                    seekBar?.progress = current
                }
            }

        })
        bwBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if(mp != null) {
                    // Skip back by a twentieth of the track
                    var current  = mp!!.currentPosition - mp!!.duration / 20
                    // Example: at 4000 ms in a 200000 ms track, 4000 - 10000 = -6000 becomes 0.
                    if(current < 0) current = 0
                    mp?.seekTo(current)
                    seekBar?.progress = current
                }
            }

        })
        volBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
            }

        })
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

           override fun onStartTrackingTouch(seekBar: SeekBar) {
               Log.i(TAG, "CHANGED2")

           }

           // Seeks only when the finger lifts, not on every progress change while dragging; any
           // exception from seekTo is caught and ignored.
           override fun onStopTrackingTouch(seekBar: SeekBar) {
               if(mp != null) {
                   try {
                       mp?.seekTo(seekBar.progress)
                   } catch (e:Exception){

                   }

               }
            }

        })

    }



    //audio object
    fun soundPlaying() {
        Log.i(TAG, "Sound is playing !!!!!")
        var audResId = Globals.audiosArr[Globals.currentPage]
        // A null player means this is the first play or the first play after stop, so a new player
        // is built from the page's resource id.
        if (mp == null) {
            mp = MediaPlayer.create(activity, audResId)
            mp?.setVolume(1.0f, 1.0f)
            mp?.start()
            // The bar's maximum is the track length in milliseconds, so progress values can be
            // positions passed straight to seekTo.
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    seekBar?.max = mp!!.duration
                    seekBar?.progress = 0
                    positioning()
                }
            })
        }
        else{
            // Resumes a paused player from where it stopped; positioning starts a new timer
            // because the old one cancelled itself on pause.
            mp?.start()
            positioning()
        }
    }

    fun soundPausing() {
        Log.i(TAG, "Sound is stopping !!!!!")
        mp?.pause()
    }


    fun isMpPlaying():Boolean{
        // A missing player counts as not playing, so the play button always takes the start branch
        // after stop.
        return mp?.isPlaying ?: false
    }

    //Time bar
    fun positioning() {
        seekBar?.max = mp!!.duration
        var diff = mp!!.duration.toLong()
        // Example: 125000 ms gives 125 s, so min = 2 and sec = 5, shown as "02 : 05"; a value is
        // padded only when it has a single digit.
        var min = (diff / 1000) / 60
        var sec = (diff / 1000) % 60

        var tempMin = min.toString()
        var tempSec = sec.toString()
        if (tempMin.length < 2) tempMin = "0" + min
        if (tempSec.length < 2) tempSec = "0" + sec
        fullTimeText?.text = tempMin + " : " + tempSec

        // Each call starts a new timer, ticking on the UI thread every 500 ms after a 50 ms delay.
        // Pausing ends it and its thread at the next tick, and resuming starts a fresh one.
        var timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread(java.lang.Runnable {
                    try {
                        // Every item whose time is before the current position overwrites the
                        // text, so the last such item in list order is shown. Example: with items
                        // at 0, 3000 and 7000 ms and the position at 5000, the text ends as the
                        // 3000 item. Until playback passes the first item's time, the text stays
                        // unchanged.
                        for (item: TranslationItem in Globals.allTranslations[Globals.currentPage]) {
                            if (mp!!.currentPosition > item.time)
                                translationText?.text = item.translation
                        }
                        seekBar?.progress = mp!!.currentPosition
                        var currentPos = mp!!.currentPosition.toLong()
                        var minute = (currentPos / 1000) / 60
                        var second = (currentPos / 1000) % 60

                        var minStr = minute.toString()
                        var secStr = second.toString()
                        if (minStr.length < 2) minStr = "0" + minute
                        if (secStr.length < 2) secStr = "0" + second
                        timeText?.text = minStr + " : " + secStr

                        // Also true once the track has ended, so the icon returns to play when
                        // playback finishes.
                        if (!mp!!.isPlaying) {
                            timer.cancel()
                            playBtn?.setBackgroundResource(R.drawable.play_btn)

                            Log.i(TAG, "Sound is over")

                        }
                    } catch (e: Exception) {
                        Log.i(TAG, "Error Audio seeking " + e)
                        timer.cancel()
                    }
                })
            }
        }, (50 * 1).toLong(), (500 * 1).toLong())

    }


}
