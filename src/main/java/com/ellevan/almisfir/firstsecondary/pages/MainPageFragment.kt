package com.ellevan.almisfir.firstsecondary.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ellevan.almisfir.firstsecondary.Globals
import com.ellevan.almisfir.firstsecondary.R
import com.ellevan.almisfir.firstsecondary.SoundController

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MainPageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MainPageFragment : Fragment() {
    private var pageIndex: Int? = null
    private var param2: String? = null
    private lateinit var sc: SoundController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, so pageIndex is set whenever arguments
            // exist, and stays null only when the fragment was created without arguments.
            pageIndex = it.getInt(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_page, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // pageIndex!! throws if the fragment was built without arguments; newInstance always
        // supplies them. The index must lie within Globals.pagesImagesArr.
        requireView().findViewById<ImageView>(R.id.main_bg_img).setImageResource(Globals.pagesImagesArr[pageIndex!!])
        // The image is made 1.2 times the screen height, e.g. 2000 px tall gives 2400 px, so it
        // extends past the screen.
        requireView().findViewById<ImageView>(R.id.main_bg_img).layoutParams =
            LinearLayout.LayoutParams(Globals.gScreenWidth, ((Globals.gScreenHeight * 1.2).toInt()))

        // sc is created here, yet onPause and onDestroy call it; a pause before this point would
        // hit an uninitialized lateinit property.
        sc = SoundController(requireActivity())
        sc.setupping()
    }

    override fun onDestroy() {
        super.onDestroy()
        sc.soundPausing()
        // Restores the home-page flag that onStart cleared, so the report and apps buttons on the
        // main screen work again.
        Globals.isNowHomePage = true

        Globals.actionbarTitleText?.let { it.text = "English For Iraq" }
    }

    override fun onPause() {
        super.onPause()
        sc.soundPausing()
    }

    override fun onStart() {
        super.onStart()
        // Clearing this flag makes the main screen's report and apps buttons do nothing while this
        // page is shown.
        Globals.isNowHomePage = false
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param pageIndex Index of the page to show.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MainPageFragment.
         */
        @JvmStatic
        fun newInstance(pageIndex: Int, param2: String) =
            MainPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, pageIndex)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
