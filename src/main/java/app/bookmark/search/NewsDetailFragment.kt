/*
 * Shows one news post handed in through fragment arguments: an HTML-rendered title, the date, a
 * thumbnail with a loader that hides once loading ends, the article body in a WebView, and a
 * native ad slot. getFragmentInstance stores the Post under "Model", and initViews reads it back
 * during onCreateView, after onAttach has set mContext, which initViews needs to open the Room
 * DAO. The bookmark icon reflects whether the post's id has a row in the bookmark table. onClick
 * toggles that row, shares the title through a chooser, or pops the back stack, with model as the
 * state shared between setup and these handlers.
 */
package app.bookmark.search

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ads.admob.AdManager
import app.dao.PostDao
import app.model.Post
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.room_database.MyRoomDatabase
import com.tuyenmonkey.mkloader.MKLoader
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Implements OnClickListener itself, so back, bookmark and share all go through one handler that
 * switches on the clicked view's id.
 */
class NewsDetailFragment : Fragment(), View.OnClickListener {

    lateinit var mContext: Context
    var TAG = "LorlavikLogger:"
    /**
     * Stays null when the arguments hold no parcelable under "Model"; the click handlers check for
     * that before using it.
     */
    var model: Post? = null
    lateinit var bookmarkPostsDao: PostDao

    lateinit var imageView: ImageView
    lateinit var ivBack: ImageView
    lateinit var progressBar: MKLoader
    lateinit var tvContentDetails: WebView
    lateinit var tvTime: TextView
    lateinit var tvTitle: HtmlTextView
    lateinit var ivBookmark: ImageView
    lateinit var ivShare: ImageView


    companion object {
        /**
         * The "Model" key must match the key that initViews reads, or the fragment opens with no
         * post.
         */
        fun getFragmentInstance(mData: Post): NewsDetailFragment {
            val args = Bundle().apply {
                putParcelable("Model", mData)
            }
            val fragment = NewsDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept here because onCreateView, and later the share intent, use this context; initViews
        // fails if it runs before onAttach.
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_news_detail, container, false)
        initViews(view)
        initNativeAds(view)
        return view
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> popUpFragment()
            R.id.ivBookmark -> {
                // With no model a bookmark tap does nothing, so no row is written for a missing
                // post.
                if (model != null) {
                    bookmarkThisNews(model!!)
                }
            }
            R.id.ivShare -> {
                if (model != null) {
                    shareNewsPost(model!!)
                }
            }
        }
    }

    /* This method is used to share this news as to others. */
    private fun shareNewsPost(postModel: Post) {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            // The shared text is the post title, a fixed promotional line, then the share_app
            // string resource; the subject is left empty.
            val shareBody =
                postModel.title + "\n" + "Download Lorlavik News App and Read latest Urdu News.\n " + mContext.getString(R.string.share_app)
            val shareSub = ""
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            // Any exception from building or starting the chooser is printed and otherwise
            // ignored.
            mContext.startActivity(Intent.createChooser(sharingIntent, "Share New Using.."))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /* This method will pop this fragment from the stack */
    private fun popUpFragment() {
        // Pops whichever transaction is on top of the host activity's back stack.
        activity!!.supportFragmentManager.popBackStack()
    }

    /* This method is used to bookmark the news */
    private fun bookmarkThisNews(postModel: Post) {
        // Toggles the bookmark. For example, if post 42 has no row, getById returns null, so the
        // post is inserted with dbId 42 and the filled icon is shown; a second tap finds the row,
        // deletes it and restores the empty icon.
        val id =postModel.id.toLong()

        val bookmarked = bookmarkPostsDao.getById (id)
        if(bookmarked == null){
            // dbId is given the same value as id, so the stored row matches the value later passed
            // to getById and deleteById.
            postModel.dbId = id
            bookmarkPostsDao.insertSingle(postModel)
            Glide.with(context!!).load(R.drawable.ic_bookmark_icon)
                .into(ivBookmark)
            Toast.makeText(context, "News in Bookmarked Successfully.", Toast.LENGTH_SHORT).show()
        }else{
            bookmarkPostsDao.deleteById(id)
            Glide.with(context!!).load(R.drawable.ic_unbookmark_icon)
                .into(ivBookmark)
            Toast.makeText(context, "News in Un Bookmarked Successfully.", Toast.LENGTH_SHORT).show()
        }
    }


    private fun initNativeAds(view: View) {
        val parentView = view.findViewById<FrameLayout>(R.id.nativeAdContainer)
        AdManager.loadNativeAd(mContext, parentView)
    }

    private fun initViews(view: View) {
        // The DAO is fetched before the model is read because the initial bookmark icon depends on
        // a lookup.
        bookmarkPostsDao = MyRoomDatabase.getInstance(mContext).bookmarkPostsDao()

        imageView = view.findViewById(R.id.imageView)
        ivBack = view.findViewById(R.id.ivBack)
        progressBar = view.findViewById(R.id.progressBar)
        tvTime = view.findViewById(R.id.tvTime)
        tvTitle = view.findViewById(R.id.tvTitle)
        ivBookmark = view.findViewById(R.id.ivBookmark)
        ivShare = view.findViewById(R.id.ivShare)
        tvContentDetails = view.findViewById(R.id.tvContentDetails)


        //Get data from the model instance
        model = arguments!!.getParcelable("Model")

        // Without a model the views stay empty, but the click listeners below are still attached.
        if (model != null) {
            Log.d(TAG, "Title: ${model!!.title}")

            //Set the image on Bookmark Button
            // Check if this is a bookmarked post?
            val id =model!!.id.toLong()
            // This is the same lookup that bookmarkThisNews uses, so the first icon shown agrees
            // with what the first tap will do.
            val bookmarked = bookmarkPostsDao.getById(id)
            /* If this post is already present in the local database then set the filled bookmark
                        * otherwise the normal bookmark
                        * */
            if (bookmarked == null) {
                Glide.with(context!!).load(R.drawable.ic_unbookmark_icon)
                    .into(ivBookmark)
            } else {
                Glide.with(context!!).load(R.drawable.ic_bookmark_icon).into(ivBookmark)
            }

            tvTime.text = model!!.date
            // HtmlHttpImageGetter loads any images that the title HTML references into the text
            // view.
            tvTitle.setHtml(model!!.title, HtmlHttpImageGetter(tvTitle))

            //init the web view to show the html content
            tvContentDetails.settings.javaScriptEnabled = true
            tvContentDetails.settings.domStorageEnabled = true
            // FAR is the smallest of the WebSettings zoom densities, so the page starts zoomed
            // out.
            tvContentDetails.settings.defaultZoom = WebSettings.ZoomDensity.FAR
            // The charset in the MIME type keeps non-ASCII article text from being misread; with a
            // base URL the HTML is taken as is, so "#" and "%" are not read as URL encoding.
            tvContentDetails.loadDataWithBaseURL(null, model!!.content, "text/html; charset=utf-8", "UTF-8", null)

            //For the Picture in news..
            Glide.with(mContext)
                .load(model!!.thumbnail)
                .listener(object : RequestListener<Drawable> {
                    // Both callbacks hide the loader whether loading fails or succeeds. Returning
                    // false lets Glide itself put the result or the error drawable into imageView.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar.visibility = View.GONE
                        return false
                    }
                })
                .into(imageView)
        }

        //Attach on click to buttons
        ivBack.setOnClickListener(this)
        // Listeners are set even when model is null; back still works, while the bookmark and
        // share taps are ignored by their guards.
        ivBookmark.setOnClickListener(this)
        ivShare.setOnClickListener(this)

    }


}
