/*
 * Shows a two-column grid of categories fetched from the server, filters it locally as the user
 * types, and opens a category's news screen when one is tapped. onAttach stores the context, and
 * onCreateView inflates the layout and calls initViews, which either starts the fetch or shows the
 * status layout when there is no connection. A successful response fills listCategories and then
 * setAdapter attaches the grid. Each text change rebuilds listCategoriesSearched from
 * listCategories and swaps in a new adapter.
 */
package app.bookmark.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.lorlavik.news.app.latest.R

import com.google.android.gms.ads.InterstitialAd

import app.feed.adapter.MixedContentAdapter
import app.model.Category
import app.listener.CategoryClickListener
import app.ads.admob.AdManager
import app.ads.admob.NewsConstants
import app.network.api.PostApi
import app.network.api.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoriesFragment : Fragment(), View.OnClickListener, TextWatcher,CategoryClickListener {
    var TAG = "LorlavikMainCat:"
    lateinit var mContext: Context
    lateinit var cvFilterSearch: CardView


    lateinit var recyclerView: RecyclerView
    lateinit var progressLayout: ConstraintLayout
    lateinit var statusLayout : ConstraintLayout
    lateinit var layoutManager: GridLayoutManager
    /**
     * Full result of the last fetch. Searching reads this list but never changes it, so clearing
     * the query can always restore every category.
     */
    var listCategories = arrayListOf<Category>()
    lateinit var adapter: MixedContentAdapter
    lateinit var admobAd: InterstitialAd
    lateinit var editText: EditText

    /**
     * Filtered view of listCategories. It is rebuilt from scratch on every text change and emptied
     * when a new fetch starts.
     */
    var listCategoriesSearched= arrayListOf<Category>()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // initViews, the layout manager and every callback use mContext, so this must run before
        // onCreateView, which the fragment lifecycle guarantees.
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_categories, container, false)
        // Views are found before the fetch starts because the asynchronous callbacks change
        // progressLayout, statusLayout and recyclerView.
        initViews(view)
        initInterstitialAds()
        return view
    }

    private fun initViews(view: View) {
        editText = view.findViewById(R.id.editText)
        editText.addTextChangedListener(this)
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ivSearchNew).setOnClickListener(this)
        cvFilterSearch = view.findViewById(R.id.cvFilterSearch)
        progressLayout = view.findViewById(R.id.progressLayout)
        statusLayout = view.findViewById(R.id.statusLayout)
        val myAnimationView: LottieAnimationView = view.findViewById(R.id.myAnimation)
        myAnimationView.loop(true)
        recyclerView = view.findViewById(R.id.recyclerView)
        // Two columns. The layout manager is only attached to recyclerView in setAdapter, after
        // data arrives.
        layoutManager = GridLayoutManager(mContext, 2)
        if (NewsConstants.isConnectionAvailable(mContext)) {
            getAllCategories()
        } else {
            disableViews()
            NewsConstants.showInternetDialog(mContext)
        }
    }

    /**
     * Hides both progress and list and shows the status layout. It is used for no connection, an
     * unsuccessful response and a network failure.
     */
    private fun disableViews() {
        progressLayout.visibility = View.GONE
        recyclerView.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
    }

    private fun getAllCategories() {
        // Clearing both lists first keeps a repeated fetch from appending a second copy of the
        // categories.
        listCategories.clear()
        listCategoriesSearched.clear()
        statusLayout.visibility = View.GONE
        progressLayout.visibility = View.VISIBLE
        val requestCall =
            RetrofitClient.getRetrofitInstance(mContext).create(PostApi::class.java).allCategories
        requestCall!!.enqueue(object : Callback<ArrayList<Category>> {
            override fun onResponse(
                call: Call<ArrayList<Category>>,
                response: Response<ArrayList<Category>>
            ) {
                if (response.isSuccessful) {
                    progressLayout.visibility = View.GONE
                    statusLayout.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    val listCat = response.body()
                    if (listCat != null) {
                        listCategories.addAll(listCat)
                        Log.d(TAG, "List Size: " + listCategories.size)
                        // An empty but successful response shows a dialog instead of attaching an
                        // adapter.
                        if (listCat.size == 0) {
                            NewsConstants.showDialog(
                                mContext,
                                "No Results",
                                "Search again."
                            )
                            editText.setText("")
                        } else {
                            setAdapter()
                        }
                    }
                } else {
                    Log.d(TAG, " unSuccess: " + response.message())
                    Toast.makeText(
                        mContext,
                        "Cannot get All Posts.\nTry again Later",
                        Toast.LENGTH_LONG
                    ).show()
                    disableViews()
                }
            }

            override fun onFailure(call: Call<ArrayList<Category>>, t: Throwable) {
                Log.d(TAG, " onFailure: " + t.message)
                Toast.makeText(
                    mContext,
                    "Cannot get All Categories.\nTry again Later",
                    Toast.LENGTH_LONG
                ).show()
                disableViews()
            }
        })
    }



    private fun setAdapter() {
        progressLayout.visibility = View.GONE
        adapter = MixedContentAdapter(mContext, listCategories, this)
        // View types 0 and 2 span the full row, everything else takes one column
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    // In the two-span grid, an ad or empty row spans both columns, while two
                    // ordinary categories share one row.
                    adapter.AD_TYPE, adapter.EMPTY_TYPE -> 2
                    else -> 1
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }


    override fun onClick(v: View?) {
        // A null view has no id, so it matches no branch and the click is ignored.
        when (v?.id) {
            R.id.ivBack -> {
                popUpFragment()
            }
            R.id.ivSearchNew -> {
                // The search icon toggles the filter card between visible and gone. It does not
                // clear the query.
                if (cvFilterSearch.visibility == View.VISIBLE) {
                    cvFilterSearch.visibility = View.GONE
                } else {
                    cvFilterSearch.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun popUpFragment() {
        // Popping the back stack returns to whatever screen added this fragment.
        activity!!.supportFragmentManager.popBackStack()
    }


    private fun initInterstitialAds() {
        admobAd = AdManager.loadLorlavikInterstitialAdSplash(mContext)
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
    ) {
        // Matching is a case-insensitive substring test on the title. For example, the query "SP"
        // becomes "sp" and matches "Sports" and "Esports". An empty query copies back the full
        // list.
        listCategoriesSearched.clear()

        // Lower-casing uses the default locale and is applied to both the query and each title so
        // that they compare alike.
        val query = charSequence?.toString()!!.toLowerCase()
        if (query.length > 0) {
            for (category in listCategories) {
                if (category.title.toLowerCase().contains(query)) {
                    listCategoriesSearched.add(category)
                }
            }
        }else{
            listCategoriesSearched.addAll(listCategories)
        }

        // Each keystroke builds a fresh adapter over the filtered list. This replaces the adapter
        // created in setAdapter.
        adapter = MixedContentAdapter(mContext, listCategoriesSearched, this)
        recyclerView.adapter = adapter
    }

    override fun afterTextChanged(editable: Editable?) {}
    override fun onItemClicked(category: Category?) {
        // A null category is ignored, so no transaction is started.
        if (category != null) {
            val newsFragment = CategoryNewsFragment.getFragmentInstance(category)

            try {
                val fragmentTransaction: FragmentTransaction =
                    activity!!.supportFragmentManager.beginTransaction()
                // Custom slide animations are set only above API 21. On API 21 and below the
                // replace happens without them.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up_anim, R.anim.slide_down_anim)
                }
                // Adding to the back stack lets the back button, or popBackStack, bring this
                // fragment and its list back after the category screen.
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.replace(
                    R.id.fragmentContainer,
                    newsFragment
                )
                fragmentTransaction.commit()

            } catch (e: Exception) {
                // Any failure while building or committing the transaction is only printed, so the
                // click has no visible effect.
                e.printStackTrace()
            }
        }
    }
}
