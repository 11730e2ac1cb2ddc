/*
 * Shows a one-column, endlessly scrolling list of videos fetched page by page with Retrofit, and
 * opens a player screen when a video is tapped. initView builds the views and the adapter,
 * attaches a scroll listener, and then either fetches the first page or shows the offline state.
 * getAllPostsFromApi requests the page named by pageCount. When a body arrives, the videos are
 * appended to listVideos, which the adapter also holds; setAdapter then announces the new rows and
 * pageCount moves forward. The scroll listener and the response callback share loading and
 * pageCount, so scrolling starts at most one request at a time.
 */
package app.bookmark.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.admob.NewsConstants
import app.feed.adapter.VideoAdapter
import app.listener.VideoClickListener
import app.model.VideoList
import app.model.VideoModel
import app.network.api.PostApi
import app.network.api.RetrofitClient
import com.airbnb.lottie.LottieAnimationView
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.activities.YoutubePlayerActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideosFragment : Fragment(), View.OnClickListener, VideoClickListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressLayout: ConstraintLayout
    private lateinit var statusLayout: ConstraintLayout
    /**
     * Set in onAttach, which runs before onCreateView, so initView and the network callbacks can
     * use it.
     */
    private lateinit var mContext: Context
    private lateinit var adapter: VideoAdapter
    private var TAG = "LorlavikVideosLogger:"
    private lateinit var layoutManager: GridLayoutManager
    /**
     * The adapter gets this same list object, so appending here and then notifying is enough to
     * show new rows; the list is never cleared.
     */
    private var listVideos = ArrayList<VideoModel>()
    /**
     * Starts at 1 and advances only after a response body is handled, so a failed page is never
     * skipped.
     */
    private var pageCount: Int = 1

    // pagination state
    private var loading = true
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_videos, container, false)

        initView(view)

        return view
    }

    private fun initView(view: View) {
        progressLayout = view.findViewById(R.id.progressLayout)
        statusLayout = view.findViewById(R.id.statusLayout)
        val lottieLoader: LottieAnimationView = view.findViewById(R.id.myAnimation)
        lottieLoader.loop(true)
        val ivBack: ImageView = view.findViewById(R.id.ivBack)
        ivBack.setOnClickListener(this)

        recyclerView = view.findViewById(R.id.recyclerView)
        // A span count of 1 makes the grid behave as a plain vertical list.
        layoutManager = GridLayoutManager(mContext, 1)
        recyclerView.layoutManager = layoutManager

        adapter = VideoAdapter(mContext, listVideos, this)
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Ignores upward scrolls and layout passes where dy is 0.
                if (dy > 0) { //check for scroll down

                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.getItemCount()
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()


                    // Acts as a one-request guard: it is cleared just before a page is fetched and
                    // set back only when a response body arrives, so failed or unsuccessful
                    // responses stop further scroll-triggered loads; offline it stays set.
                    if (loading) {
                        // True once the last item is on screen. For example, 3 visible children
                        // starting at position 7 of 10 items gives 7 + 3 = 10 >= 10, so the next
                        // page is requested.
                        if ((pastVisiblesItems + visibleItemCount) >= totalItemCount
                        ) {
                            Log.d(
                                TAG, " Load ${visibleItemCount}"
                                        + " : ${totalItemCount}" + " : ${pastVisiblesItems}  "
                            )

                            //Do pagination.. i.e. fetch new data
                            if (NewsConstants.isConnectionAvailable(mContext)) {
                                loading = false
                                getAllPostsFromApi()
                            }

                        }
                    }
                }
            }
        })


        // Fetches the first page as soon as the views exist.
        if (NewsConstants.isConnectionAvailable(mContext)) {
            getAllPostsFromApi()
        } else {
            // Offline at start, the list and spinner are hidden and only the status layout stays
            // visible.
            disableViews()
            NewsConstants.showInternetDialog(mContext)
        }
    }

    private fun disableViews() {
        progressLayout.visibility = View.GONE
        recyclerView.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
    }

    private fun popUpFragment() {
        // Removes the top entry of the host activity's back stack.
        activity!!.supportFragmentManager.popBackStack()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                popUpFragment()
            }
        }
    }

    private fun getAllPostsFromApi() {
        // The spinner stays visible until setAdapter, a null body or disableViews hides it.
        progressLayout.visibility = View.VISIBLE

        val postApi: PostApi =
            RetrofitClient.getRetrofitInstance(mContext).create(PostApi::class.java)

        Log.d(TAG, "Hit Category # : ${pageCount.toString()}")

        // The first page uses the endpoint without a page number; from page 2 on, pageCount is
        // sent as a string, e.g. "3".
        var call: Call<VideoList> =
            when {
                pageCount < 2 -> {
                    postApi.getAllVideosWithoutPagination()
                }

                else -> {
                    postApi.getAllVideosWithPagination(pageCount.toString())
                }
            }

        call.enqueue(object : Callback<VideoList?> {
            override fun onResponse(
                call: Call<VideoList?>,
                response: Response<VideoList?>
            ) {
                if (response.isSuccessful) {

                    val model: VideoList? = response.body()
                    // A successful response with no body only hides the spinner; nothing is
                    // appended and pageCount does not change.
                    if (model == null) progressLayout.visibility = View.GONE
                    model?.let {

                        //enable loading flag
                        loading = true

                        // The list must change before setAdapter notifies, or the range it
                        // announces would not match the data.
                        listVideos.addAll(it.ytvideos)


                        Log.d(TAG, "Page Count: ${pageCount} : List Size: ${listVideos.size}")
                        setAdapter(it.ytvideos.size)
                        pageCount++
                    }


                } else {
                    // Any non-2xx response ends in the same hidden-list state as a network
                    // failure.
                    Log.d(TAG, " unSuccess: ${response.raw().code.toString()}")

                    Toast.makeText(
                        mContext,
                        "Cannot get All Videos.\nTry again Later",
                        Toast.LENGTH_LONG
                    ).show()

                    disableViews()

                }
            }

            override fun onFailure(call: Call<VideoList?>, t: Throwable) {
                Log.d(TAG, " onFailure: ${t.message.toString()}")

                Toast.makeText(
                    mContext,
                    "Cannot get All Videos.\nTry again Later",
                    Toast.LENGTH_LONG
                ).show()

                disableViews()

            }
        })
    }

    private fun setAdapter(added: Int) {
        // Because listVideos was appended before this call, 20 old videos plus 10 new ones give a
        // range starting at 30 - 10 = 20 with a count of 10, if itemCount reflects the shared
        // list.
        progressLayout.visibility = View.GONE

        Log.d(TAG, "Adapter item count ${adapter.itemCount}")
        // Announces only the videos just appended, at the end of the list.
        adapter.notifyItemRangeInserted(adapter.itemCount - added, added)
    }

    /**
     * Null clicks are ignored. The video itself is passed to the player under the "Model" key, so
     * VideoModel must be a type that putExtra accepts.
     */
    override fun onItemClicked(videoModel: VideoModel?) {
        if (videoModel != null) {
            val intent = Intent(mContext, YoutubePlayerActivity::class.java)
            intent.putExtra("Model", videoModel)
            startActivity(intent)

        }
    }

}
