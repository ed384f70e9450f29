/*
 * Builds the home screen. Once the activity exists, it wires three header buttons and fills eight
 * horizontal rows, each with a MainAdapter over one list of page numbers from Globals.pagesArr.
 * Tapping a page button replaces the shared fragment container with a MainPageFragment for that
 * number and adds the step to the back stack. The feedback and apps buttons act only while
 * Globals.isNowHomePage is true, a flag that MainPageFragment clears on start and sets again when
 * destroyed.
 */
package com.ellevan.almisfir.firstsecondary.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellevan.almisfir.firstsecondary.Globals
import com.ellevan.almisfir.firstsecondary.R
import com.ellevan.almisfir.firstsecondary.TAG
import com.ellevan.almisfir.firstsecondary.UsFragment
import com.ellevan.almisfir.firstsecondary.pages.MainPageFragment

class MainFragment : Fragment() {
    private var viewModel: MainViewModel? = null
    var reportButton: Button? = null
    var myAppsButton: Button? = null
    var usButton: Button? = null
    val mainRowsRV = ArrayList<RecyclerView>() // Main RecyclerViews (the rows inner area)

    companion object {
        fun newInstance() = MainFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    /**
     * Setup runs here because every lookup goes through requireActivity().findViewById, which
     * finds these ids only once this fragment's inflated view is in the activity's hierarchy.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        settingUpPage()
    }

    private fun settingUpPage() {
        // findViewById returns null for an absent id, so the safe calls below leave a missing
        // button unwired.
        reportButton = requireActivity().findViewById(R.id.report_btn)
        myAppsButton = requireActivity().findViewById(R.id.apps_btn)
        usButton = requireActivity().findViewById(R.id.us_btn)

        reportButton?.setOnClickListener {
            // This keeps the button inert while a page fragment is showing, since
            // MainPageFragment.onStart sets the flag to false.
            if (Globals.isNowHomePage){
                mailing()
            }
            }
        myAppsButton?.setOnClickListener {
            if (Globals.isNowHomePage){
                myapps()
            }
        }
        usButton?.setOnClickListener {
            // When Globals.fragmentactivity or its manager is null, trans is null and the chain
            // does nothing; otherwise Globals.fragmentContainer must be set, or the !! throws.
            val trans: FragmentTransaction? = Globals.fragmentactivity?.supportFragmentManager?.beginTransaction()
            trans?.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left
            ) // Added animation

            trans?.replace(Globals.fragmentContainer!!, UsFragment.newInstance("", ""))
            trans?.addToBackStack(null)
            trans?.commit()
        }
        // The order here decides which Globals.pagesArr entry each row shows: row i uses
        // pagesArr[i], so pagesArr needs at least eight entries. A view made again starts anew.
        mainRowsRV.clear()
        mainRowsRV.add(requireActivity().findViewById(R.id.main_rv1))
        mainRowsRV.add(requireActivity().findViewById(R.id.main_rv2))
        mainRowsRV.add(requireActivity().findViewById(R.id.main_rv3))
        mainRowsRV.add(requireActivity().findViewById(R.id.main_rv4))
        mainRowsRV.add(requireActivity().findViewById(R.id.main_rv5))
        mainRowsRV.add(requireActivity().findViewById(R.id.main_rv6))
        mainRowsRV.add(requireActivity().findViewById(R.id.main_rv7))
        mainRowsRV.add(requireActivity().findViewById(R.id.main_rv8))

        // Update all rows recyclerviews
        for (i in mainRowsRV.indices) {
            // Each row scrolls sideways; for i = 2, the third RecyclerView lists the page numbers
            // in Globals.pagesArr[2].
            mainRowsRV[i].layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val currentList = Globals.pagesArr[i]
            mainRowsRV[i].adapter = MainAdapter(currentList)
        }
    }
    private fun mailing() {
        val send = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:feedback@mail.example") // only email apps should handle this
            putExtra(Intent.EXTRA_SUBJECT, "1st Secondary")
        }
        // startActivity throws when no app handles mailto, and any exception becomes a long toast
        // instead of a crash.
        try {
            startActivity(send)
        } catch (e: Exception) {
            Toast.makeText(activity, "حصل خطأ", Toast.LENGTH_LONG).show()
        }
    }

    private fun myapps() {
        val appPackageName = activity!!.packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // The fallback opens the same URI; when nothing can open it, the error is shown.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "حصل خطأ", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Each holder inflates one item_page view holding the page button and the audio icon that
     * onBindViewHolder toggles.
     */
    class MainViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_page, parent, false)) {
        val btn: Button = itemView.findViewById(R.id.page_btn)
        val audioIconBtn : Button = itemView.findViewById(R.id.audio_icn_btn)
    }

    /**
     * list holds page numbers; each one becomes the button text and also indexes
     * Globals.audiosArr, so every number must be a valid index there.
     */
    class MainAdapter(private val list: List<Int>) : RecyclerView.Adapter<MainViewHolder>() {
        /**
         * The row this adapter builds holders for is set in onCreateViewHolder before any binding;
         * its tag supplies the unit label shown on tap.
         */
        private var rv: RecyclerView? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            rv = parent as RecyclerView
            return MainViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
            // Audio values under 100 mark a page without sound. A recycled holder may come with the
            // icon hidden, so it is shown again for a page with sound.
            if (Globals.audiosArr[list[position]] < 100) {
                // There is no audio file !
                holder.audioIconBtn.visibility = View.INVISIBLE
            } else holder.audioIconBtn.visibility = View.VISIBLE

            holder.btn.text = list[position].toString()
            // The listener reads the page number back from the button text, so that text must stay
            // a plain integer; a button showing 12 opens MainPageFragment.newInstance(12, "") and
            // sets Globals.currentPage to 12.
            holder.btn.setOnClickListener {
                Log.i(TAG, "Ouch !!!!!!!!!!")
                // An untagged row gives the title "Unit null".
                Globals.actionbarTitleText?.text = "Unit ${rv?.tag}"
                val trans: FragmentTransaction? = Globals.fragmentactivity?.supportFragmentManager?.beginTransaction()
                trans?.setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left
                ) // Added animation

                trans?.replace(Globals.fragmentContainer!!, MainPageFragment.newInstance(holder.btn.text.toString().toInt(), ""))
                Globals.currentPage = holder.btn.text.toString().toInt()
                trans?.addToBackStack(null)
                trans?.commit()
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
