package com.ellevan.almisfir.firstsecondary

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ellevan.almisfir.firstsecondary.ui.main.MainFragment

/**
 * The start: the title bar, the home rows (MainFragment) and the container that pages and the us
 * screen cover them in.
 */
class MainActivity : FragmentActivity() {

    /**
     * Globals is reassigned on every creation, recreation included, so it always holds this
     * activity and its title view rather than a destroyed one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        Globals.fragmentactivity = this
        Globals.fragmentContainer = R.id.page_container
        Globals.actionbarTitleText = findViewById(R.id.title_txt)
        Globals.gScreenWidth = resources.displayMetrics.widthPixels
        Globals.gScreenHeight = resources.displayMetrics.heightPixels
        fillPages()

        // The home rows stay in their own container, so pages and the us screen cover them and never
        // replace them.
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores MainFragment itself, so adding it again
            // would stack a second copy of the home rows.
            supportFragmentManager.beginTransaction()
                .replace(R.id.home_container, MainFragment.newInstance())
                .commit()
        }
    }

    /**
     * Fills the page data once: pages 0..63, eight a unit. A page with a translation list has
     * sound. The scans, the recordings and the book's text are placeholders.
     */
    private fun fillPages() {
        // Globals outlives the activity. Filling again would append another 64 entries to each
        // list, so a non-empty pagesArr means every list is already filled.
        if (Globals.pagesArr.isNotEmpty()) return
        val translations = mapOf(
            5 to Globals.translationpage5, 6 to Globals.translationpage6, 7 to Globals.translationpage7,
            8 to Globals.translationpage8, 9 to Globals.translationpage9, 10 to Globals.translationpage10,
            13 to Globals.translationpage13, 14 to Globals.translationpage14, 15 to Globals.translationpage15,
            16 to Globals.translationpage16, 18 to Globals.translationpage18, 20 to Globals.translationpage20,
            21 to Globals.translationpage21, 22 to Globals.translationpage22, 23 to Globals.translationpage23,
            26 to Globals.translationpage26, 27 to Globals.translationpage27, 29 to Globals.translationpage29,
            31 to Globals.translationpage31, 34 to Globals.translationpage34, 36 to Globals.translationpage36,
            38 to Globals.translationpage38, 41 to Globals.translationpage41, 42 to Globals.translationpage42,
            43 to Globals.translationpage43, 45 to Globals.translationpage45, 46 to Globals.translationpage46,
            47 to Globals.translationpage47, 48 to Globals.translationpage48, 51 to Globals.translationpage51,
            52 to Globals.translationpage52, 56 to Globals.translationpage56, 57 to Globals.translationpage57,
            58 to Globals.translationpage58, 60 to Globals.translationpage60, 61 to Globals.translationpage61,
            63 to Globals.translationpage63
        )
        // Unit u holds pages 8u..8u+7; for example, unit 1 is pages 8..15.
        for (unit in 0 until 8) Globals.pagesArr.add((unit * 8 until unit * 8 + 8).toList())
        for (page in 0..63) {
            val list = translations[page]
            list?.addAll(listOf(
                TranslationItem(0, "Page $page, line 1"),
                TranslationItem(700, "Page $page, line 2"),
                TranslationItem(1400, "Page $page, line 3")
            ))
            Globals.pagesImagesArr.add(R.drawable.page_placeholder)
            // 0 marks a page without sound.
            Globals.audiosArr.add(if (list == null) 0 else R.raw.page_audio)
            // Pages without a list share translationHolder, so allTranslations keeps one entry per
            // page and allTranslations[p] belongs to page p.
            Globals.allTranslations.add(list ?: Globals.translationHolder)
        }
    }
}
