/*
 * Shows videos in a RecyclerView with the same structure as the news list: a large first row,
 * small rows after it, and share and bookmark controls on each. Bookmark state comes from a DAO
 * fetched at construction. onBindViewHolder reads it for the icon, and bookmarkThisVideo toggles
 * it on tap. The thumbnail URL comes from passing the video URL to YoutubeUrls, and row taps go to
 * the VideoClickListener.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlavik.news.app.latest.R;
import com.lorlavik.news.app.latest.room_database.MyRoomDatabase;
import com.tuyenmonkey.mkloader.MKLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import app.ads.admob.YoutubeUrls;
import app.dao.VideoDao;
import app.listener.VideoClickListener;
import app.model.VideoModel;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * These values differ from NewsAdapter's, but they only matter within this adapter, between
     * getItemViewType and onCreateViewHolder.
     */
    public int VIEW_TYPE_BIG = 1;
    public int VIEW_TYPE_SMALL = 2;

    public ArrayList<VideoModel> list;
    public Context context;
    public VideoClickListener callback;

    public VideoDao bookmarkVideosDao;

    public VideoAdapter(Context context, ArrayList<VideoModel> list, VideoClickListener callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.bookmarkVideosDao = MyRoomDatabase.getInstance(context).bookmarkVideosDao();
    }

    /**
     * Parses the id as a long, inserts the model with dbId set to it when no bookmark exists and
     * deletes it otherwise, then swaps the icon in place so it matches without a rebind.
     */
    private void bookmarkThisVideo(VideoModel model, VideoViewHolder holder) {
        long id = Long.parseLong(model.getId());
        VideoModel video = bookmarkVideosDao.getById(id);
        if (video == null) {
            model.setDbId(id);
            bookmarkVideosDao.insertSingle(model);
            Glide.with(context).load(R.drawable.ic_bookmark_icon).into(holder.ivBookmark);
            Toast.makeText(context, "Video in Bookmarked Successfully.", Toast.LENGTH_SHORT).show();
        } else {
            bookmarkVideosDao.deleteById(id);
            Glide.with(context).load(R.drawable.ic_unbookmark_icon).into(holder.ivBookmark);
            Toast.makeText(context, "Video in Un Bookmarked Successfully.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the same plain-text chooser as the news share, with the body made from the video
     * title, the fixed line and the share_app string. Exceptions are printed and ignored.
     */
    private void shareNewsVideos(Context context, VideoModel model) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String body = model.getTitle() + "\n" + "Download Sunrise Reader App and Read latest Urdu News.\n" + context.getString(R.string.share_app);
            String sub = "";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, body);
            context.startActivity(Intent.createChooser(shareIntent, "Share News Using.."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One row per video, with no extra slots.
     */
    public int getItemCount() {
        return list.size();
    }

    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_BIG;
        }
        return VIEW_TYPE_SMALL;
    }

    /**
     * Nothing in this bind is wrapped in a try, so a non-numeric id or a DAO failure throws out of
     * the bind instead of being swallowed.
     */
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final VideoModel model = list.get(position);
        long id = Long.parseLong(model.getId());
        // This is looked up on each bind, so a reused holder shows the bookmark state of its
        // current video.
        VideoModel video = bookmarkVideosDao.getById(id);
        if (video == null) {
            Glide.with(context).load(R.drawable.ic_unbookmark_icon).into(holder.ivBookmark);
        } else {
            Glide.with(context).load(R.drawable.ic_bookmark_icon).into(holder.ivBookmark);
        }

        // Glide loads whatever URL the helper derives from the video URL. Both listener callbacks
        // only hide the loader and return false, letting Glide still update the ImageView.
        RequestBuilder<Drawable> builder = Glide.with(context).load(YoutubeUrls.Companion.getYoutubeThumbnailUrlFromVideoUrl(model.getUrl()));
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        builder.into(holder.imageView);

        holder.tvTitle.setText(model.getTitle());
        // publishedAt is shown as given, without the space splitting the news list applies.
        holder.tvTime.setText(model.getPublishedAt());

        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNewsVideos(context, model);
            }
        });

        holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmarkThisVideo(model, holder);
            }
        });

        // All three listeners are set again on every bind, so their closures refer to the video
        // now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClicked(model);
            }
        });
    }

    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_BIG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_video_big, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_video_small, parent, false);
        }
        return new VideoViewHolder(view);
    }

    /**
     * Looks up the same six ids in both layouts, once per inflated view.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public MKLoader progressBar;

        public ImageView ivBookmark;
        public ImageView ivShare;
        public TextView tvTime;
        public TextView tvTitle;

        public VideoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            progressBar = itemView.findViewById(R.id.progressBar);
            ivBookmark = itemView.findViewById(R.id.ivBookmark);
            ivShare = itemView.findViewById(R.id.ivShare);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }


}
