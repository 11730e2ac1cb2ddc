/*
 * Shows the user's bookmarked posts in a one-column grid, filters them by title as the user types,
 * and opens a tapped post in a detail fragment, sometimes after an interstitial ad. onAttach
 * stores the context, and onCreateView then calls initViews. initViews loads the ad, reads every
 * bookmark once from the Room DAO, and chooses between the list and an animated status layout.
 * Each text change rebuilds the filtered list from the full list and swaps in a new adapter.
 * Tapping an item goes through onItemClicked to executeCommand, which pushes the detail fragment
 * onto the back stack, and the back icon pops it.
 */
package app.bookmark.search

import android.content.Context
import android.os.Build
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

import com.airbnb.lottie.LottieAnimationView
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.room_database.MyRoomDatabase

import app.ads.admob.AdManager
import app.dao.PostDao
import app.feed.adapter.NewsAdapter
import app.listener.PostClickListener
import app.model.Post

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

class BookmarkSearchFragment : Fragment() , PostClickListener , View.OnClickListener ,
    TextWatcher {
    /**
     * Set in onAttach and dereferenced with !! in initViews, setAdapter and onTextChanged, so
     * those rely on the fragment being attached first.
     */
    var mContext: Context? = null
    var cvFilterSearch: CardView? = null
    var statusLayout: ConstraintLayout? = null
    var recyclerView: RecyclerView? = null
    var layoutManager: GridLayoutManager? = null
    var adapter: NewsAdapter? = null
    var editText: EditText? = null

    private var bookmarkPostsDao: PostDao? = null

    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Holds the full bookmark list read once in initViews; listHomeSearched is cleared and
     * refilled from it on every keystroke, so each search starts from all bookmarks, not the
     * previous result.
     */
    var listHome = ArrayList<Post>()
    var listHomeSearched = ArrayList<Post>()
    private var TAG = "LorlavikSearch:"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                popUpFragment()
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_bookmark_news, container, false)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {



        // Kept so onItemClicked can show it, but only once the ad reports isLoaded.
        mInterstitialAd = AdManager.loadLorlavikInterstitialAd(mContext!!)

        bookmarkPostsDao = MyRoomDatabase.getInstance(mContext!!).bookmarkPostsDao()


        editText = view.findViewById(R.id.editText)
        editText!!.addTextChangedListener(this)
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        cvFilterSearch = view.findViewById(R.id.cvFilterSearch)


        statusLayout = view.findViewById(R.id.statusLayout)
        val animationView: LottieAnimationView = view.findViewById(R.id.myAnimation)
        animationView.loop(true)

        recyclerView = view.findViewById(R.id.recyclerView)
        layoutManager = GridLayoutManager(mContext, 1)
        recyclerView!!.layoutManager = layoutManager








        // Replaces the empty initial list; its size alone decides whether the grid or the status
        // layout with the looping animation is shown.
        listHome = bookmarkPostsDao?.all as ArrayList<Post>

        // With no bookmarks no adapter is set here; onTextChanged sets one later regardless.
        if (listHome.size > 0) {
            recyclerView!!.visibility = View.VISIBLE
            statusLayout!!.visibility = View.GONE
            setAdapter()
        }else{
            recyclerView!!.visibility = View.GONE
            statusLayout!!.visibility = View.VISIBLE
        }



    }

    private fun popUpFragment() {
        activity!!.supportFragmentManager.popBackStack()
    }

    private fun setAdapter() {
        adapter = NewsAdapter(mContext!!, listHome,this)
        recyclerView!!.adapter = adapter

    }

    override fun onItemClicked(post: Post) {
        // A ready interstitial is shown first; the post opens once it is closed
        mInterstitialAd?.let {
            if (it.isLoaded) {
                it.show()
                it.setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        executeCommand(post)
                    }
                })
                // Returning here stops the post from opening twice; it opens later from
                // onAdClosed.
                return
            }
        }
        executeCommand(post)
    }

    private fun executeCommand(post: Post?) {
        post?.let {
            // Replacing fragmentContainer with addToBackStack lets the back key or ivBack's
            // popBackStack return to this list. The slide animations apply only above API 21. Any
            // exception is printed and swallowed, so a failed transaction leaves the list on
            // screen.
            val fragmentInstance = NewsDetailFragment.getFragmentInstance(it)
            try {

                val appCompatActivity = activity
                val fragmentTransaction = appCompatActivity!!.supportFragmentManager.beginTransaction()
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up_anim, R.anim.slide_down_anim)
                }
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.replace(R.id.fragmentContainer, fragmentInstance)
                fragmentTransaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Example: with titles "Cricket Final" and "Market Update", typing "ket" matches both, while
     * "CRI" becomes "cri" and matches only "Cricket Final". Clearing the field refills the list
     * with every bookmark. A new NewsAdapter is built on every change.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        listHomeSearched.clear()

        // Lowercasing both the query and each title makes the substring match case-insensitive;
        // toLowerCase uses the default locale.
        val query = sequence!!.toString().toLowerCase()
        if (query.isNotEmpty()) {
            for (post in listHome) {
                val title = post.title.toLowerCase()
                if (title.contains(query)) {
                    Log.d(TAG, "Matched: $query")
                    listHomeSearched.add(post)
                }
            }
        } else {
            Log.d(TAG, "Not Matched: $query")
            listHomeSearched.addAll(listHome)
        }
        adapter = NewsAdapter(mContext!!, listHomeSearched,this)

        recyclerView!!.adapter = adapter


    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
