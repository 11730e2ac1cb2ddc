/*
 * Shows the posts of one category as a paged, endlessly scrolling list and opens a post's details
 * or the search screen on tap. The category is passed in its arguments, and its id selects which
 * posts the API returns. initViews wires the views, reads the category and starts the first
 * request. Scrolling to the end requests the next page, and each response is appended to listHome,
 * the list the adapter also holds. A tapped post is opened in NewsDetailFragment, after an
 * interstitial ad when one is loaded.
 */
package app.bookmark.search

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.lorlavik.news.app.latest.R

import app.ads.admob.AdManager
import app.ads.admob.NewsConstants
import app.feed.adapter.NewsAdapter
import app.listener.PostClickListener
import app.model.Category
import app.model.Post
import app.network.api.PostApi
import app.network.api.RetrofitClient

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList

class CategoryNewsFragment : Fragment(), View.OnClickListener, PostClickListener {

    companion object {
        /**
         * Puts the category under the "Model" key that initViews reads back, so instances built
         * another way have no arguments and fail at that read.
         */
        fun getFragmentInstance(model: Category): CategoryNewsFragment {
            val args = Bundle()
            args.putParcelable("Model", model)
            val instance = CategoryNewsFragment()
            instance.arguments=args
            return instance
        }
    }

    /**
     * Set in initViews; the scroll listener and disableViews both use it.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Assigned in onAttach, which runs before onCreateView, so initViews and the request callbacks
     * can use it.
     */
    lateinit var mContext: Context
    lateinit var layoutManager: GridLayoutManager
    var TAG = "CategoryNewsLogger:"
    /**
     * Scratch values refreshed by every downward scroll event and compared to decide whether the
     * end of the list is reached.
     */
    var visibleItemCount = 0
    var totalItemCount = 0
    var pastVisiblesItems = 0
    lateinit var adapter: NewsAdapter
    /**
     * The same list object is handed to NewsAdapter, so posts added here reach the adapter without
     * passing a new list.
     */
    var listHome = ArrayList<Post>()
    /**
     * Page to request next; it advances only after a page is delivered.
     */
    var pageCount = 1
    /**
     * Gate for the scroll listener: a new page may be requested only while this is true.
     */
    var loading = true
    /**
     * Used as sent when the arguments hold no category.
     */
    var categoryId = "1"
    var model: Category? = null
    lateinit var progressLayout: ConstraintLayout
    lateinit var statusLayout: ConstraintLayout
    var mInterstitialAd: InterstitialAd? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_category_news, container, false)
        initViews(rootView)
        return rootView
    }

    private fun initViews(rootView: View) {
        // Loaded at view creation so an ad may be ready by the time a post is tapped;
        // onItemClicked handles the case where it is not.
        mInterstitialAd = AdManager.loadLorlavikInterstitialAd(mContext)
        progressLayout=rootView.findViewById(R.id.progressLayout)
        statusLayout=rootView.findViewById(R.id.statusLayout)
        rootView.findViewById<LottieAnimationView>(R.id.myAnimation).loop(true)
        rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.ivSearch).setOnClickListener(this)

        recyclerView = rootView.findViewById(R.id.recyclerView)
        // A span count of 1 makes the grid a single-column list.
        layoutManager = GridLayoutManager(mContext, 1)
        recyclerView.layoutManager = layoutManager
        adapter = NewsAdapter(mContext, listHome, this)
        recyclerView.adapter = adapter


        // Load the next page once the list is scrolled down to its end
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can reach the end, so upward or horizontal events are
                // ignored.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems =
                        layoutManager.findFirstVisibleItemPosition()

                    if (loading) {
                        // For example, with 5 children shown, the first visible at position 15 and
                        // 20 items in all, 5 + 15 >= 20 and the next page is requested.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Cleared just before the request so later scroll events cannot start
                            // a second load for the same page. Only a delivered page sets it back
                            // to true, so after an error response or a failure scrolling requests
                            // nothing more. Offline it stays set, so a later scroll tries again.
                            Log.d(TAG, " Load $visibleItemCount : $totalItemCount : $pastVisiblesItems  ")
                           if(NewsConstants.isConnectionAvailable(mContext)){
                               loading = false
                               getAllPostsFromApi()
                           }

                        }
                    }
                }
            }
        })

        // Requires arguments holding a category; the id inside it must also be non-null.
        model = arguments!!.getParcelable("Model")
        model?.let {
            categoryId = it.id!!
            Log.d(TAG, "Id: $categoryId")

            rootView.findViewById<TextView>(R.id.tvHeader).text = model!!.title
        }

        // Without a connection the list is hidden and no page is requested at start.
        if(NewsConstants.isConnectionAvailable(mContext)){
            getAllPostsFromApi()
        }else{
            disableViews()
            NewsConstants.showInternetDialog(mContext)
        }
    }


    /**
     * Shows the progress layout, requests the page numbered by pageCount and reports the result
     * through the callback on the main thread.
     */
    private fun getAllPostsFromApi() {
        progressLayout.visibility=View.VISIBLE
        val postApi = RetrofitClient.getRetrofitInstance(mContext)
            .create(PostApi::class.java)

        Log.d(TAG, "Hit Category # : ${pageCount.toString()}")
        // The first page uses the call without a page number; from the second on, pageCount is
        // sent as a string, e.g. "2".
        val request = if (pageCount < 2) {
            postApi.getSpecificCategoryPostsWithoutPagination(categoryId)
        } else {
            postApi.getSpecificCategoryPostsWithPagination(categoryId, pageCount.toString())
        }
        request.enqueue(object : Callback<ArrayList<Post>> {
            override fun onResponse(
                call: Call<ArrayList<Post>>,
                response: Response<ArrayList<Post>>
            ) {
                // An error status hides the list for good, as nothing shown here makes it visible
                // again.
                if (!response.isSuccessful) {
                    Log.d(TAG, " unSuccess: ${response.raw().message}")
                    Toast.makeText(
                        mContext,
                        "Cannot get All Posts.\nTry again Later",
                        Toast.LENGTH_LONG
                    ).show()
                    disableViews()
                    return
                }

                // With a null body nothing is added, loading stays false and pageCount is not
                // advanced; only the progress layout is hidden.
                if (response.body() == null) progressLayout.visibility = View.GONE
                response.body()?.let {
                    // Re-opening the gate before appending lets the next scroll to the end fetch
                    // the following page.
                    loading = true
                    listHome.addAll(it)
                    Log.d(TAG, "Page Count: $pageCount : List Size: ${listHome.size}")
                    // The size of this page, not of the whole list, is passed so only the new rows
                    // are announced.
                    setAdapter(it.size)
                    pageCount++
                }
            }

            // Network or parsing failure: the list is replaced by the status layout and loading
            // stays false, as set by the scroll listener.
            override fun onFailure(call: Call<ArrayList<Post>>, t: Throwable) {
                Log.d(TAG, " onFailure: ${t.message}")
                Toast.makeText(
                    mContext,
                    "Cannot get All Posts.\nTry again Later",
                    Toast.LENGTH_LONG
                ).show()
                disableViews()
            }

        })
    }


    /**
     * added is the number of posts just appended to listHome.
     */
    private fun setAdapter(added: Int) {
        progressLayout.visibility=View.GONE
        Log.d(TAG, "Adapter item count ${adapter.itemCount}")
        // Announces only the newly appended range, at the end of the list.
        adapter.notifyItemRangeInserted(adapter.itemCount - added, added)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSearch -> {
                    val searchFragment = SearchFragment()
                    try {
                        // With no activity the NullPointerException thrown here is caught below,
                        // so the tap only prints a stack trace.
                        val transaction = activity?.run {
                            supportFragmentManager
                                .beginTransaction()
                        } ?: throw NullPointerException()
                        // Slide animations are set only on versions above Lollipop; older versions
                        // replace the fragment without them.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            transaction.setCustomAnimations(R.anim.slide_up_anim, R.anim.slide_down_anim)
                        }

                        // Adding to the back stack lets back, or ivBack in the next screen, return
                        // to this list.
                        transaction.addToBackStack(null)
                        transaction.replace(
                            R.id.fragmentContainer, searchFragment
                        )
                        transaction.commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            R.id.ivBack -> {
                popUpFragment()
            }
        }
    }

    /**
     * Unlike the transactions in onClick and executeCommand, this throws NullPointerException
     * uncaught when the fragment has no activity.
     */
    private fun popUpFragment() {
        val fragmentManager = activity?.supportFragmentManager
            ?: throw NullPointerException()
        fragmentManager.popBackStack()
    }

    /**
     * Called on an offline start, an error response and a failure; it hides both the progress and
     * the list and shows the status layout.
     */
    private fun disableViews() {
        progressLayout.visibility=View.GONE
        recyclerView.visibility=View.GONE
        statusLayout.visibility=View.VISIBLE
    }


    /**
     * When an ad is loaded, navigation waits for onAdClosed; without an ad, or with one not yet
     * loaded, the post opens at once.
     */
    override fun onItemClicked(post: Post?) {
        mInterstitialAd?.let {
            if (it.isLoaded) {
                it.show()
                it.setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        executeCommand(post)
                    }
                })
            } else {
                executeCommand(post)
            }
        }?: run {
            executeCommand(post)
        }
    }

    private fun executeCommand(post: Post?) {
        // A null post ends the call with no navigation.
        if (post == null) return
        val detailsFragment = NewsDetailFragment.getFragmentInstance(post)

        try {
            val transaction = activity?.run { supportFragmentManager.beginTransaction() }
                ?: throw NullPointerException()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                transaction.setCustomAnimations(
                    R.anim.slide_up_anim, R.anim.slide_down_anim
                )
            }

            transaction.addToBackStack(null)
            transaction.replace(
                R.id.fragmentContainer, detailsFragment
            )
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
