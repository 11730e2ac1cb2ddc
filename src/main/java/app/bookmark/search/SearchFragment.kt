/*
 * Runs a keyword search for posts and lists the results. The search starts from the editor action
 * or the search icon. It checks the input and connectivity, then sends an asynchronous Retrofit
 * request. The response decides which of three areas is visible: progress, status or the results
 * list. Tapping a result opens a detail fragment, behind an interstitial ad if one has loaded
 * since the last successful search.
 */
package app.bookmark.search

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.admob.AdManager
import app.ads.admob.NewsConstants
import app.feed.adapter.NewsAdapter
import app.listener.PostClickListener
import app.model.Post
import app.network.api.PostApi
import app.network.api.RetrofitClient
import com.airbnb.lottie.LottieAnimationView
import com.lorlavik.news.app.latest.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchFragment : Fragment(), TextView.OnEditorActionListener, PostClickListener, View.OnClickListener {

    /**
     * Set in onAttach, which runs before onCreateView, and used for every toast, dialog, API
     * client and adapter built here.
     */
    private lateinit var mContext: Context
    lateinit var layoutManager: GridLayoutManager
    private lateinit var recyclerView: RecyclerView
    /**
     * Replaced wholesale by each non-null response body; it is not appended to.
     */
    private var listHome = java.util.ArrayList<Post>()
    private lateinit var adapter: NewsAdapter
    private lateinit var editText: EditText
    private var TAG = "AcmeSearch:"
    private lateinit var cvFilterSearch: CardView
    private lateinit var progressLayout: ConstraintLayout
    private lateinit var statusLayout: ConstraintLayout

    //Admob
    private var mInterstitialAd: InterstitialAd? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext= context
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        // Must run before the view is returned, because every lateinit view field is assigned here
        // and the other methods read them.
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        editText = view.findViewById(R.id.editText)
        editText.setOnEditorActionListener(this)

        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ivSearch).setOnClickListener(this)

        cvFilterSearch = view.findViewById(R.id.cvFilterSearch)
        progressLayout = view.findViewById(R.id.progressLayout)
        statusLayout = view.findViewById(R.id.statusLayout)
        val myAnimation = view.findViewById<LottieAnimationView>(R.id.myAnimation)
        myAnimation.loop(true)


        recyclerView = view.findViewById(R.id.recyclerView)
        // A span count of 1 makes the grid a single-column list.
        layoutManager = GridLayoutManager(mContext, 1)
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Runs for every action ID, and for a key only on its key-down, so one Enter searches once.
     * Returning false leaves the event unconsumed, so the editor's default handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (event == null || event.action == KeyEvent.ACTION_DOWN) executeCommand()
        return false
    }

    /**
     * Trims before checking, so input of only spaces becomes "" and gets the toast instead of a
     * request. Non-empty text without a connection shows the internet dialog and sends nothing.
     */
    private fun executeCommand() {
        val searchedText = editText.text.toString().trim()
        if (searchedText.isNotEmpty()) {
            if (NewsConstants.isConnectionAvailable(mContext)) getAllPostsFromApi(searchedText)
            else NewsConstants.showInternetDialog(mContext)
        } else {
            Toast.makeText(mContext, "Please enter some text to search!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens; any other view
        // id is ignored as well.
        val id = v?.id
        when (id) {
            R.id.ivSearch -> executeCommand()
            R.id.ivBack -> popUpFragment()
        }
    }

    override fun onItemClicked(model: Post?) {
        // If an ad is loaded, opening the post waits until it closes. Otherwise the post opens at
        // once. The listener is attached right after show() is called.
        if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
            mInterstitialAd!!.show()
            // open the post once the ad is dismissed
            mInterstitialAd!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    executeCommandClick(model)
                }
            }
        } else { executeCommandClick(model) }
    }

    private fun executeCommandClick(model: Post?) {
        // A null post is ignored. The detail fragment replaces the container and is added to the
        // back stack, so Back returns to this search screen.
        if (model != null) {
            val fragment = NewsDetailFragment.getFragmentInstance(model)
            try {
                val ft = activity!!.supportFragmentManager.beginTransaction()
                // Lollipop is API 21, so the custom animations apply only from API 22 upward.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    ft.setCustomAnimations(R.anim.slide_up_anim, R.anim.slide_down_anim)
                }
                ft.addToBackStack(null)
                ft.replace(R.id.fragmentContainer, fragment)
                ft.commit()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    //API CALL AND METHODS
    //PROGRESS LOADER
    private fun disableViews() {
        // Used after a failed call or a non-successful response: it hides both progress and
        // results and leaves only the status area.
        progressLayout.visibility = View.GONE
        recyclerView.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
    }

    //API CALL
    //-----------------------------------------------------------------------
    private fun getAllPostsFromApi(query: String?) {
        // Hides any earlier status and shows progress for as long as the request is in flight;
        // each callback branch below resets these areas.
        statusLayout.visibility = View.GONE
        progressLayout.visibility = View.VISIBLE
        val postApi: PostApi =
            RetrofitClient.getRetrofitInstance(mContext).create(PostApi::class.java)
        val call: Call<ArrayList<Post>> = postApi.getAllSearchedPosts(query)
        call.enqueue(object : Callback<ArrayList<Post>> {
            override fun onFailure(call: Call<ArrayList<Post>>, t: Throwable) {
                Log.d(TAG, " onFailure: " + t.message)
                Toast.makeText(mContext, "Cannot get All Posts.\nTry again Later", Toast.LENGTH_LONG).show()
                disableViews()
            }

            override fun onResponse(
                call: Call<ArrayList<Post>>, response: Response<ArrayList<Post>>
            ) {
                // For a successful response with a null body, the list area is shown but the
                // adapter is not updated, so any earlier results stay.
                if (response.isSuccessful) {
                    progressLayout.visibility = View.GONE
                    statusLayout.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    val list: ArrayList<Post>? = response.body()
                    if (list != null) {
                        // A new interstitial request is made for each non-null result and replaces
                        // whatever ad was held before.
                        mInterstitialAd = AdManager.loadLorlavikInterstitialAd(mContext)

                        listHome = list
                        Log.d(TAG, "List Size: " + listHome.size)
                        //Check if we get any data or not
                        if (list.size == 0) {
                            NewsConstants.showDialog(mContext, "No Results", "Search wih other keywords.")
                            editText.setText("")
                        } else {
                            setAdapter()
                        }
                    }
                } else {
                    // A completed response outside the success range is handled like a network
                    // failure: it is logged, a toast is shown and the status area appears.
                    Log.d(TAG, " unSuccess: " + response.raw().message)
                    Toast.makeText(mContext, "Cannot get All Posts.\nTry again Later", Toast.LENGTH_LONG).show()
                    disableViews()
                }
            }
        })
    }

    private fun setAdapter() {
        progressLayout.visibility = View.GONE
        // Builds a new adapter over listHome, which holds only the latest response's posts, on
        // every non-empty result.
        adapter = NewsAdapter(mContext, listHome, this)
        recyclerView.adapter = adapter
        Log.d(TAG, "Adapter item count " + adapter.itemCount)
    }


    private fun popUpFragment() {
        // Pops the top entry of the activity's back stack, not this fragment specifically.
        activity!!.supportFragmentManager.popBackStack()
    }


}
