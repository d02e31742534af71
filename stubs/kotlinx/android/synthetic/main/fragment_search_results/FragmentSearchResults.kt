// Stand-in for the Kotlin Android extensions' synthetic accessors of layout fragment_search_results (the compiler plugin does not run in this build): the views, looked up by id in the fragment's view.
@file:JvmName("FragmentSearchResultsKt")

package kotlinx.android.synthetic.main.fragment_search_results

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import android.widget.ExpandableListView
import com.quickline.player.R

val Fragment.search_results_list: ExpandableListView
    get() = view!!.findViewById<View>(R.id.search_results_list) as ExpandableListView

val Fragment.search_hint_no_results: TextView
    get() = view!!.findViewById<View>(R.id.search_hint_no_results) as TextView
