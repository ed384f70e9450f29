package com.ellevan.almisfir.firstsecondary

import android.widget.TextView
import androidx.fragment.app.FragmentActivity

// Holds shared static state: screen size, the current page, the activity
// and the page and translation data lists.
class Globals {

    companion object {

        const val tranTimeThrush = 100

        /**
         * Null until assigned; it is a nullable Int rather than a plain resource id, so callers
         * must check or unwrap it before a fragment transaction.
         */
        var fragmentContainer:Int? = null
        /**
         * Companion state outlives any one activity, so this keeps a destroyed activity reachable
         * until it is overwritten or set back to null.
         */
        var fragmentactivity: FragmentActivity? = null
        var actionbarTitleText: TextView? = null

        /**
         * Zero until set, so a size computed before the setter runs comes out as zero.
         */
        private var gScreenHeight: Int = 0
        fun getgScreenHeight(): Int {
            return gScreenHeight
        }
        fun setgScreenHeight(value: Int) {
            gScreenHeight = value
        }

        private var gScreenWidth: Int = 0
        fun getgScreenWidth(): Int {
            return gScreenWidth
        }
        fun setgScreenWidth(value: Int) {
            gScreenWidth = value
        }

        /**
         * Starts at 0 and the setter accepts any Int; nothing here checks it against the length of
         * pagesArr.
         */
        private var currentPage: Int = 0
        fun getCurrentPage(): Int {
            return currentPage
        }
        fun setCurrentPage(value:Int) {
            currentPage = value
        }

        /**
         * Starts true, so the app counts as being on the home page until something sets it
         * otherwise.
         */
        private var isNowHomePage: Boolean = true
        fun getIsNowHomePage(): Boolean {
            return isNowHomePage
        }
        fun setIsNowHomePage(value:Boolean) {
            isNowHomePage = value
        }

        // main data collections
        private val pagesArr = arrayListOf<List<Int>>()
        /**
         * Parallel to pagesArr; nothing shown ties the two sizes together, so any code that
         * indexes both by one page number must keep them the same length.
         */
        private val auddiosArr = arrayListOf<Int>()
        private val pagesImagesArr = arrayListOf<Int>()



        // Translation Collections
        private val translationHolder = arrayListOf<TranslationItem>()

        /**
         * The page numbers in these names skip values, so a page with no list declared here has no
         * translation list of its own.
         */
        private val translationpage5 = arrayListOf<TranslationItem>()
        private val translationpage6= arrayListOf<TranslationItem>()
        private val translationpage7 = arrayListOf<TranslationItem>()
        private val translationpage8 = arrayListOf<TranslationItem>()
        private val translationpage9 = arrayListOf<TranslationItem>()
        private val translationpage10 = arrayListOf<TranslationItem>()

        private val translationpage13 = arrayListOf<TranslationItem>()
        private val translationpage14 = arrayListOf<TranslationItem>()
        private val translationpage15 = arrayListOf<TranslationItem>()
        private val translationpage16 = arrayListOf<TranslationItem>()

        private val translationpage18= arrayListOf<TranslationItem>()

        private val translationpage20 = arrayListOf<TranslationItem>()
        private val translationpage21= arrayListOf<TranslationItem>()
        private val translationpage22 = arrayListOf<TranslationItem>()
        private val translationpage23 = arrayListOf<TranslationItem>()

        private val translationpage26 = arrayListOf<TranslationItem>()
        private val translationpage27 = arrayListOf<TranslationItem>()
        private val translationpage29 = arrayListOf<TranslationItem>()

        private val translationpage31 = arrayListOf<TranslationItem>()

        private val translationpage34 = arrayListOf<TranslationItem>()

        private val translationpage36 = arrayListOf<TranslationItem>()

        private val translationpage38 = arrayListOf<TranslationItem>()

        private val translationpage41 = arrayListOf<TranslationItem>()
        private val translationpage42 = arrayListOf<TranslationItem>()
        private val translationpage43 = arrayListOf<TranslationItem>()
        private val translationpage45 = arrayListOf<TranslationItem>()
        private val translationpage46 = arrayListOf<TranslationItem>()
        private val translationpage47 = arrayListOf<TranslationItem>()
        private val translationpage48 = arrayListOf<TranslationItem>()

        private val translationpage51 = arrayListOf<TranslationItem>()
        private val translationpage52 = arrayListOf<TranslationItem>()

        private val translationpage56 = arrayListOf<TranslationItem>()
        private val translationpage57 = arrayListOf<TranslationItem>()
        private val translationpage58 = arrayListOf<TranslationItem>()

        private val translationpage60 = arrayListOf<TranslationItem>()
        private val translationpage61 = arrayListOf<TranslationItem>()
        private val translationpage63 = arrayListOf<TranslationItem>()

        /**
         * Only declared here and nothing shown fills it; callers that index it get an
         * IndexOutOfBoundsException until it is populated.
         */
        private val allTranslations = arrayListOf<ArrayList<TranslationItem>>()
    }

}
