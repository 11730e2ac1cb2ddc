/*
 * Shows posts in a RecyclerView, the first in a large layout and the rest in a small one, each
 * with a thumbnail, HTML title, date, and share and bookmark controls. Bookmark state lives in a
 * DAO taken from the shared database at construction. onBindViewHolder reads it to pick the icon,
 * and bookmarkThisNews toggles it on tap and redraws the same icon. Taps on the row itself go to
 * the PostClickListener, while share builds a plain-text chooser intent.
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

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.dao.PostDao;
import app.listener.PostClickListener;
import app.model.Post;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    public int VIEW_TYPE_SMALL = 1;
    public int VIEW_TYPE_BIG = 2;

    public ArrayList<Post> list;
    public Context context;
    public PostClickListener callback;

    public PostDao bookmarkPostsDao;

    public NewsAdapter(Context context, ArrayList<Post> list, PostClickListener callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.bookmarkPostsDao = MyRoomDatabase.getInstance(context).bookmarkPostsDao();

    }


    /**
     * Toggles by the post's id parsed as a long: when no bookmark exists, it inserts the model
     * with dbId set to that id, and otherwise it deletes it. The id string must hold a decimal
     * number, since Long.parseLong throws otherwise.
     */
    private void bookmarkThisNews(Post model, NewsViewHolder holder) {
        long id = Long.parseLong(model.getId());
        Post post = bookmarkPostsDao.getById(id);
        if (post == null) {
            model.setDbId(id);
            bookmarkPostsDao.insertSingle(model);
            // The icon is changed directly here rather than by rebinding the row, so it matches
            // the database right after the toggle.
            Glide.with(context).load(R.drawable.ic_bookmark_icon).into(holder.ivBookmark);
            Toast.makeText(context, "News in Bookmarked Successfully.", Toast.LENGTH_SHORT).show();
        } else {
            bookmarkPostsDao.deleteById(id);
            Glide.with(context).load(R.drawable.ic_unbookmark_icon).into(holder.ivBookmark);
            Toast.makeText(context, "News in Un Bookmarked Successfully.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The subject is empty, and the body puts the title, a fixed promotional line and the
     * share_app string on separate lines. Any exception while starting the chooser is printed and
     * ignored.
     */
    private void shareNewsPost(Context context, Post model) {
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


    public int getItemCount() {
        return list.size();
    }

    /**
     * Only position 0 uses the big layout, and onCreateViewHolder turns these values into layouts.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_BIG;
        }
        return VIEW_TYPE_SMALL;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {

        // Exceptions from this try are printed and swallowed, so a row that fails mid-bind keeps
        // the listeners and text from its previous binding.
        try {
            final Post model = list.get(position);

            long id = Long.parseLong(model.getId());
            // This is queried on every bind, so the icon follows the database even when the holder
            // is reused for another post.
            Post post = bookmarkPostsDao.getById(id);
            if (post == null) {
                Glide.with(context).load(R.drawable.ic_unbookmark_icon).into(holder.ivBookmark);
            } else {
                Glide.with(context).load(R.drawable.ic_bookmark_icon).into(holder.ivBookmark);
            }

            RequestBuilder<Drawable> builder = Glide.with(context).load(model.getThumbnail());
            // Both callbacks only hide the loader and return false, which lets Glide still update
            // the ImageView.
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

            // The title is rendered as HTML, and the image getter fetches any inline images into
            // the text view.
            holder.tvTitle.setHtml(model.getTitle(), new HtmlHttpImageGetter(holder.tvTitle));
            String dd = model.getDate();
            // The date is split on single spaces and only the first piece is shown; for "A B" the
            // view shows "A". A value with no space throws at actualTime[1], and the catch below
            // then skips the listeners for that row.
            String[] actualTime = dd.split(" ");
            String time = actualTime[1];
            String date = actualTime[0];
            holder.tvTime.setText(date);


            holder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareNewsPost(context, model);
                }
            });

            holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookmarkThisNews(model, holder);
                }
            });

            // Listeners are set on every bind, so each closure holds the post now shown in this
            // holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onItemClicked(model);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_BIG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_news_big, parent, false);
        } else if (viewType == VIEW_TYPE_SMALL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_news_small, parent, false);
        }
        return new NewsViewHolder(view);
    }

    /**
     * Holds the views both layouts share; the same six ids are looked up in the big and small
     * layouts.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {


        public ImageView imageView;
        public MKLoader progressBar;

        public ImageView ivBookmark;
        public ImageView ivShare;
        public TextView tvTime;
        public HtmlTextView tvTitle;

        public NewsViewHolder(View itemView) {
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
