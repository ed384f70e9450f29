package com.ellevan.almisfir.firstsecondary.pages

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.ViewGroup

/**
 * Motion to drawer
 * @param [dir] in or out
 * @param [speed] in milliseconds, default: 500
 * @param [view] the view should be used in the motion
 */
fun drawerPlayerAnimation(dir:String, speed: Long = 500, view: ViewGroup) {
    // "in" slides the view up by its height minus 100 px, leaving 100 px visible; any other value
    // returns it to 0. A 400 px view moves to -300.
    val goTo: Float = if (dir == "in") (-1 * (view.height - 100)).toFloat() else 0F
    val mover = ObjectAnimator.ofFloat(view, "translationY", goTo)
    // Every listener callback is empty.
    mover.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {

        }
    })
    mover.duration = speed
    mover.start()
}
