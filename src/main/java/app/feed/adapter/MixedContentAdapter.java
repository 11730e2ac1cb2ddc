/*
 * Lays out a list of categories in a RecyclerView, with one blank slot at the top and a native ad
 * slot at every position divisible by five. getItemCount, getItemViewType and onBindViewHolder
 * share the same arithmetic: position 0 is blank, multiples of five are ads, and every other
 * position maps back to a list index. Ad views load their ad once, when onCreateViewHolder
 * inflates them, while content rows bind thumbnail, title and click handling on every bind.
 */
package app.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavik.news.app.latest.R;
import com.tuyenmonkey.mkloader.MKLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import app.ads.admob.AdManager;
import app.listener.CategoryClickListener;
import app.model.Category;

public class MixedContentAdapter extends RecyclerView.Adapter<MixedContentAdapter.ContentViewHolder> {
    /**
     * These are plain mutable ints rather than constants, and onCreateViewHolder matches view
     * types against them, so the three values must stay distinct.
     */
    public int AD_TYPE = 0;
    public int CONTENT_TYPE = 1;
    public int EMPTY_TYPE = 2;
    public ArrayList<Category> list;
    public Context context;
    public CategoryClickListener callback;

    public MixedContentAdapter(Context context, ArrayList<Category> list, CategoryClickListener callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    // One leading empty slot plus one ad slot for every four items.
    public int getItemCount() {
        // With an empty list the count is 1, only the blank slot. With 4 items it is 6, so the
        // list ends on an ad at position 5.
        int itemCount = this.list.size();
        // Integer division rounds down. For example, 8 items give 8 / 4 + 1 = 3 extra slots, 11 in
        // all: empty at 0, ads at 5 and 10, content at 1-4 and 6-9.
        return itemCount / 4 + 1 + itemCount;
    }

    /**
     * Keep this in step with the skip arithmetic in onBindViewHolder and with getItemCount,
     * because changing the ad interval here alone would shift every list index.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return EMPTY_TYPE;
        }

        if (position % 5 == 0) {
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }


    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {

        // Any exception while binding is printed and swallowed, leaving whatever views were not
        // yet set showing their previous content.
        try {
            if (position == 0) {
                return;
            }
            if (position % 5 == 0) {
                return;
            }
            // Skip the leading empty slot and the ad slots before this position.
            int skipped = position / 5 + 1;
            // For example, position 7 skips 7 / 5 + 1 = 2 slots and shows list item 5.
            int index = position - skipped;
            final Category model = list.get(index);

            // A category with an empty thumbnail gets no image load; a recycled row's image is
            // cleared, the loader is hidden and fixed colours are used instead. The other branch
            // puts the layout's colours back.
            if (model.getCategoryThumbnail().equals("")) {
                Glide.with(context).clear(holder.imageView);
                holder.progressBar.setVisibility(View.GONE);
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.cvMain.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorGray));
            } else {
                holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextPrimary));
                holder.cvMain.setCardBackgroundColor(Color.WHITE);
                RequestBuilder<Drawable> builder = Glide.with(context).load(model.getCategoryThumbnail());
                // Both callbacks only hide the loader and return false, so Glide still updates the
                // ImageView itself.
                builder.listener(new RequestListener<Drawable>() {
                    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                });
                builder.into(holder.imageView);
            }

            holder.tvTitle.setText(model.getTitle().trim());

            // The listener captures this row's Category, and rebinding the holder replaces it, so
            // a recycled row reports the item it now shows.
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

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Empty and ad layouts still go through ContentViewHolder. Whatever its lookups find there
        // is never read, because onBindViewHolder returns before touching the holder at those
        // positions.
        if (viewType == EMPTY_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_empty_for_ads, parent, false);
        } else if (viewType == CONTENT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_category_thumbnail, parent, false);
        } else if (viewType == AD_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_recycler, parent, false);
            // The casts require the adapter's context to be an Activity and the ad layout's root
            // to be a FrameLayout; otherwise a ClassCastException escapes onCreateViewHolder.
            AdManager.Companion.loadNativeAd((Activity) context, (FrameLayout) view);

        }
        return new ContentViewHolder(view);
    }

    /**
     * Caches the four views a category row binds, found once per inflated view.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public MKLoader progressBar;
        public TextView tvTitle;
        public CardView cvMain;

        public ContentViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            progressBar = itemView.findViewById(R.id.progressBar);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            cvMain = itemView.findViewById(R.id.cvMain);
        }
    }
}
