package com.ellevan.almisfir.firstsecondary

import android.widget.TextView
import androidx.fragment.app.FragmentActivity

const val TAG = "FirstSecondary"

// Holds shared static state: screen size, the current page, the activity
// and the page and translation data lists.
// Shared companion state for screen size, the action bar title, home page status, page and
// audio lists, the fragment container and activity, and the translation lists.
class Globals {
    /**
     * Every field lives on the companion object, so one copy is shared process-wide and all values
     * return to these initial values only when the process restarts.
     */
    companion object {

        const val tranTimeThreshold = 100

        /**
         * Null until assigned; it is a nullable Int rather than a plain resource id, so callers
         * must check or unwrap it before a fragment transaction.
         */
        /**
         * Null means no container id has been assigned yet; callers must check it before placing a
         * fragment.
         */
        var fragmentContainer:Int? = null   // Container for content fragment
        /**
         * Companion state outlives any one activity, so this keeps a destroyed activity reachable
         * until it is overwritten or set back to null.
         */
        /**
         * Keeps the activity reachable after it is destroyed until this is replaced or set to
         * null.
         */
        var fragmentactivity:FragmentActivity? = null
        /**
         * Holds a reference to a view, so it stays reachable after its screen is gone until it is
         * reassigned or set back to null.
         */
        var actionbarTitleText: TextView? = null

        // Screen dimensions
        /**
         * Zero until set, so a size computed before the setter runs comes out as zero.
         */
        var gScreenHeight: Int = 0
        fun getgScreenHeight(): Int {
            return gScreenHeight
        }
        fun setgScreenHeight(value: Int) {
            gScreenHeight = value
        }

        /**
         * Both dimensions start at 0, so any size derived from them before they are assigned comes
         * out as zero.
         */
        var gScreenWidth: Int = 0
        fun getgScreenWidth(): Int {
            return gScreenWidth
        }
        fun setgScreenWidth(value: Int) {
            gScreenWidth = value
        }

        // Current page tracking
        /**
         * Starts at 0 and the setter accepts any Int; nothing here checks it against the length of
         * pagesArr.
         */
        var currentPage: Int = 0

        /**
         * Starts true, so the app counts as being on the home page until something sets it
         * otherwise.
         */
        var isNowHomePage: Boolean = true
        fun getIsNowHomePage(): Boolean {
            return isNowHomePage
        }
        fun setIsNowHomePage(value:Boolean) {
            isNowHomePage = value
        }

        // main data collections
        // Content holders
        val pagesArr: ArrayList<List<Int>> = ArrayList()
        /**
         * Parallel to pagesArr; nothing shown ties the two sizes together, so any code that
         * indexes both by one page number must keep them the same length.
         */
        /**
         * The lists start empty and are never cleared here, so filling them again appends
         * duplicates.
         */
        val audiosArr: ArrayList<Int> = ArrayList()
        val pagesImagesArr: ArrayList<Int> = ArrayList()



        // Translation Collections
        // Translation holders for different pages
        val translationHolder = ArrayList<TranslationItem>()

        /**
         * The page numbers in these names skip values, so a page with no list declared here has no
         * translation list of its own.
         */
        /**
         * The page numbers skip values; only the pages listed here have their own translation
         * list.
         */
        val translationpage5 = ArrayList<TranslationItem>()
        val translationpage6 = ArrayList<TranslationItem>()
        val translationpage7 = ArrayList<TranslationItem>()
        val translationpage8 = ArrayList<TranslationItem>()
        val translationpage9 = ArrayList<TranslationItem>()
        val translationpage10 = ArrayList<TranslationItem>()

        val translationpage13 = ArrayList<TranslationItem>()
        val translationpage14 = ArrayList<TranslationItem>()
        val translationpage15 = ArrayList<TranslationItem>()
        val translationpage16 = ArrayList<TranslationItem>()

        val translationpage18 = ArrayList<TranslationItem>()

        val translationpage20 = ArrayList<TranslationItem>()
        val translationpage21 = ArrayList<TranslationItem>()
        val translationpage22 = ArrayList<TranslationItem>()
        val translationpage23 = ArrayList<TranslationItem>()

        val translationpage26 = ArrayList<TranslationItem>()
        val translationpage27 = ArrayList<TranslationItem>()
        val translationpage29 = ArrayList<TranslationItem>()

        val translationpage31 = ArrayList<TranslationItem>()

        val translationpage34 = ArrayList<TranslationItem>()

        val translationpage36 = ArrayList<TranslationItem>()

        val translationpage38 = ArrayList<TranslationItem>()

        val translationpage41 = ArrayList<TranslationItem>()
        val translationpage42 = ArrayList<TranslationItem>()
        val translationpage43 = ArrayList<TranslationItem>()
        val translationpage45 = ArrayList<TranslationItem>()
        val translationpage46 = ArrayList<TranslationItem>()
        val translationpage47 = ArrayList<TranslationItem>()
        val translationpage48 = ArrayList<TranslationItem>()

        val translationpage51 = ArrayList<TranslationItem>()
        val translationpage52 = ArrayList<TranslationItem>()

        val translationpage56 = ArrayList<TranslationItem>()
        val translationpage57 = ArrayList<TranslationItem>()
        val translationpage58 = ArrayList<TranslationItem>()

        val translationpage60 = ArrayList<TranslationItem>()
        val translationpage61 = ArrayList<TranslationItem>()
        val translationpage63 = ArrayList<TranslationItem>()

        /**
         * Filled once at start by MainActivity; callers that index it past the last page get an
         * IndexOutOfBoundsException.
         */
        // All translations in one list
        val allTranslations = ArrayList<ArrayList<TranslationItem>>()
    }

}
