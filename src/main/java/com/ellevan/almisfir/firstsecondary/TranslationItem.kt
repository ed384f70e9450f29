/*
 * Pairs a playback time in milliseconds with the translation text shown once playback passes that
 * time.
 */
package com.ellevan.almisfir.firstsecondary

class TranslationItem (time: Int, translation: String){
    val time = time
    val translation = translation
}
