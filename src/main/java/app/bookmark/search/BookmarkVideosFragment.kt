/*
 * Lists the video rows returned by the DAO's getAll in a one-column grid, with a text box that
 * narrows them by title and a back icon that pops this fragment. onAttach stores the context that
 * initViews later uses to open the database, so attaching has to come before view creation. The
 * rows are loaded once into listVideos. Each keystroke rebuilds listVideosSearched from that copy
 * and installs a fresh adapter. Tapping an item starts the player activity with that model.
 */
package app.bookmark.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dao.VideoDao
import app.feed.adapter.VideoAdapter
import app.listener.VideoClickListener
import app.model.VideoModel
import com.airbnb.lottie.LottieAnimationView
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.activities.YoutubePlayerActivity
import com.lorlavik.news.app.latest.room_database.MyRoomDatabase

class BookmarkVideosFragment : Fragment(), VideoClickListener, View.OnClickListener,
    TextWatcher {

    lateinit var mContext: Context
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: VideoAdapter
    lateinit var layoutManager: GridLayoutManager
    lateinit var editText: EditText
    lateinit var cvFilterSearch: CardView
    lateinit var bookmarkVideosDao: VideoDao
    lateinit var statusLayout: ConstraintLayout
    /**
     * Holds the full loaded set. Searches only read it, so clearing the query can always restore
     * every row.
     */
    var listVideos: ArrayList<VideoModel> = ArrayList()
    /**
     * Reused across keystrokes and cleared at the start of each search, so the adapter built from
     * it sees only the current matches.
     */
    var listVideosSearched: ArrayList<VideoModel> = ArrayList()
    var TAG = "VideosLogger:"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bookmark_videos, container, false)

        initViews(view)

        return view
    }


    private fun initViews(view: View) {

        bookmarkVideosDao = MyRoomDatabase.getInstance(mContext).bookmarkVideosDao()

        view.apply {
            editText = view.findViewById(R.id.editText)
            editText.addTextChangedListener(this@BookmarkVideosFragment)
            findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@BookmarkVideosFragment)
            cvFilterSearch = findViewById(R.id.cvFilterSearch)
            statusLayout = findViewById(R.id.statusLayout)
            findViewById<LottieAnimationView>(R.id.myAnimation).loop(true)
            recyclerView = view.findViewById(R.id.recyclerView)
        }

        layoutManager = GridLayoutManager(mContext, 1)
        recyclerView.layoutManager = layoutManager
        // Loads every row once. Later searches filter this in-memory copy and never query the
        // database again.
        listVideos = bookmarkVideosDao.getAll() as ArrayList<VideoModel>

        // When nothing is stored, no adapter is created here. The first keystroke in onTextChanged
        // creates one, but the list stays hidden because its visibility is never switched back.
        if (listVideos.size > 0) {
            recyclerView.visibility = View.VISIBLE
            statusLayout.visibility = View.GONE
            setAdapter()
        } else {
            recyclerView.visibility = View.GONE
            statusLayout.visibility = View.VISIBLE
        }


    }

    private fun popUpFragment() {
        activity!!.supportFragmentManager.popBackStack()
    }

    private fun setAdapter() {

        adapter = VideoAdapter(mContext, listVideos, this)
        recyclerView.adapter = adapter

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onClick(view: View?) {
        // Only the back icon registers this listener, so any other id falls through and does
        // nothing.
        when (view?.id) {

            R.id.ivBack -> {
                popUpFragment()
            }
        }
    }

    override fun onItemClicked(model: VideoModel?) {
        if (model != null) {
            val intent = Intent(mContext, YoutubePlayerActivity::class.java)
            // Passing an object through putExtra requires VideoModel to be Serializable or
            // Parcelable. The player activity must read it under the same key.
            intent.putExtra("Model", model)
            startActivity(intent)
        }
    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    // Filters the bookmarked videos by title; an empty query shows all of them.
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

        // Clearing first stops matches from piling up across keystrokes.
        listVideosSearched.clear()

        // Both the query and each title are lowercased, so matching ignores case. For example,
        // "mar" matches the title "Market Update".
        val searchQuery = text?.toString()!!.toLowerCase()

        if (searchQuery.isNotEmpty()) {
            listVideos.forEach {


                if (it.title.toLowerCase().contains(searchQuery)) {
                    Log.d(TAG, "Matched: $searchQuery")
                    listVideosSearched.add(it)
                }
            }

        } else {
            Log.d(TAG, "Not Matched: $searchQuery")
            listVideosSearched.addAll(listVideos)
        }


        // A new adapter replaces the old one on every change rather than notifying the existing
        // one.
        adapter = VideoAdapter(mContext, listVideosSearched, this)
        recyclerView.adapter = adapter

    }


}
