/*
 * Exercises bookmarks end to end on a real HomeActivity and the shared Room database. Tapping a
 * row's bookmark icon stores or removes the row and swaps the icon, and the share icon opens a
 * chooser. The bookmark screens show either an empty status or a filterable list. A Glide request
 * listener records which model each view last received, and the tests read the icon state from it.
 * texts binds every adapter position into a fresh holder, so filtered results are read without
 * scrolling.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.material.navigation.NavigationView;
import com.lorlavik.news.app.latest.activities.HomeActivity;
import com.lorlavik.news.app.latest.activities.YoutubePlayerActivity;
import com.lorlavik.news.app.latest.room_database.MyRoomDatabase;

import app.bookmark.search.BookmarkSearchFragment;
import app.bookmark.search.BookmarkVideosFragment;
import app.model.Post;
import app.model.VideoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/** Jobs 5, 6 and 11: bookmark and share from list rows, and the two bookmark screens. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    private MyRoomDatabase db;
    private HomeActivity home;

    @Before
    public void setUp() {
        HostSupport.newsApi();
        db = MyRoomDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Tables are cleared before Home is built, so nothing stored earlier shows as bookmarked.
        db.clearAllTables();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        watchGlide();
    }

    private View screen() {
        // Idles first, so pending fragment transactions and posted work land before the current
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return f.getView();
    }

    private RecyclerView rows(int count) {
        RecyclerView rv = screen().findViewById(R.id.recyclerView);
        // Waits for both a laid-out row and the expected item count, so a list still holding old
        // or partial data does not pass.
        HostSupport.idleUntil(count + " rows", () -> rv.getChildCount() > 0 && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    /** What Glide last loaded into each view of this activity (the model: a resource id or URL). */
    private final Map<View, Object> loaded = new HashMap<>();

    private void watchGlide() {
        Glide.with(home).addDefaultRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource source, boolean first) {
                // Only view targets are recorded, keyed by their view. Returning false lets Glide
                // still set the image on that view.
                if (target instanceof ViewTarget) loaded.put(((ViewTarget<?, ?>) target).getView(), model);
                return false;
            }
        });
    }

    /** Tap the first row's bookmark icon twice, then its share icon. */
    private void toggleAndShare(RecyclerView rv, String what, Supplier<String> storedTitle, String title) {
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        ImageView icon = row.findViewById(R.id.ivBookmark);
        // The first tap stores the row, checked by reading the title back from the DAO. The second
        // tap deletes it, so the lookup returns null.
        icon.performClick();
        assertEquals(what + " in Bookmarked Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(title, storedTitle.get());
        // The image loads asynchronously, so the icon swap is checked through the recorded Glide
        // model, which is the drawable resource id.
        HostSupport.idleUntil("bookmarked icon", () -> Objects.equals(loaded.get(icon), R.drawable.ic_bookmark_icon));
        icon.performClick();
        assertEquals(what + " in Un Bookmarked Successfully.", ShadowToast.getTextOfLatestToast());
        assertNull(storedTitle.get());
        HostSupport.idleUntil("plain icon", () -> Objects.equals(loaded.get(icon), R.drawable.ic_unbookmark_icon));

        row.findViewById(R.id.ivShare).performClick();
        // Sharing starts an ACTION_CHOOSER intent that wraps the send intent, whose text begins
        // with the title and a newline.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "\n"));
    }

    @Test
    public void postRowBookmarksAndShares() {
        toggleAndShare(rows(10), "News", () -> {
            // The first feed post is stored under dbId 1, so this lookup follows its bookmark
            // state.
            Post p = db.bookmarkPostsDao().getById(1);
            return p == null ? null : p.getTitle();
        }, "Parliament passes new budget");
    }

    @Test
    public void videoRowBookmarksAndShares() {
        // The ivVideos button on Home switches the list to videos before rows are counted.
        home.findViewById(R.id.ivVideos).performClick();
        toggleAndShare(rows(10), "Video", () -> {
            VideoModel v = db.bookmarkVideosDao().getById(1);
            return v == null ? null : v.getTitle();
        }, "Morning news bulletin 1");
    }

    /** The texts of every row, each bound by the screen's adapter (the first row fills the screen). */
    @SuppressWarnings("unchecked")
    private static List<String> texts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own holder, made with that position's view type, so rows of
            // any layout the adapter uses are read.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.addAll(HostSupport.texts(holder.itemView));
        }
        return out;
    }

    /** Opens a bookmark screen from its drawer item in the latest news screen. */
    private View openFromDrawer(int item, Class<?> screenClass) {
        NavigationView nav = screen().findViewById(R.id.navigationView);
        // The item is a view in the navigation header and is clicked directly, not through a menu.
        nav.getHeaderView(0).findViewById(item).performClick();
        View view = screen();
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(screenClass.isInstance(f));
        return view;
    }

    /** Empty table: the status layout; two stored rows: both listed, and the filter keeps one (any case). */
    private void checkEmptyThenFilter(int item, Class<?> screenClass, Runnable store, String kept, String dropped) {
        View empty = openFromDrawer(item, screenClass);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.statusLayout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerView).getVisibility());
        // The back arrow leaves the empty screen so the same drawer item can be used again after
        // rows are stored.
        empty.findViewById(R.id.ivBack).performClick();

        store.run();
        View view = openFromDrawer(item, screenClass);
        assertEquals(View.GONE, view.findViewById(R.id.statusLayout).getVisibility());
        List<String> shown = texts(rows(2));
        assertTrue(shown.toString(), shown.contains(kept) && shown.contains(dropped));

        ((EditText) view.findViewById(R.id.editText)).setText(kept.substring(0, 5).toUpperCase());
        shown = texts(rows(1));
        assertTrue(shown.contains(kept));
        assertFalse(shown.contains(dropped));
    }

    @Test
    public void bookmarkedPostsScreenListsAndFilters() {
        checkEmptyThenFilter(R.id.tvBookmarks, BookmarkSearchFragment.class, () -> {
            for (String[] p : new String[][]{{"3", "Cricket team wins the series"}, {"9", "Hockey squad named for the cup"}}) {
                Post post = new Post();
                // dbId and id are both set from the same string, so each row has a known key.
                post.setDbId(Long.parseLong(p[0]));
                post.setId(p[0]);
                post.setTitle(p[1]);
                post.setDate("2026-12-16 11:00:00");
                db.bookmarkPostsDao().insertSingle(post);
            }
        }, "Cricket team wins the series", "Hockey squad named for the cup");
    }

    @Test
    public void bookmarkedVideosScreenFiltersAndOpensThePlayer() {
        checkEmptyThenFilter(R.id.tvVideos, BookmarkVideosFragment.class, () -> {
            for (String[] v : new String[][]{{"3", "Cricket highlights 3"}, {"5", "Tech review 5"}}) {
                VideoModel video = new VideoModel();
                video.setDbId(Long.parseLong(v[0]));
                video.setId(v[0]);
                video.setTitle(v[1]);
                // Each URL is the embed form ending in the row id, v3 or v5, which the player
                // check below reads back.
                video.setUrl("https://www.youtube.com/embed/v" + v[0]);
                db.bookmarkVideosDao().insertSingle(video);
            }
        }, "Cricket highlights 3", "Tech review 5");

        // After filtering only "Cricket highlights 3" is left, so the tap opens the player for row
        // 3.
        rows(1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The model travels as a Parcelable under the "Model" extra, and its embed URL survives
        // the parcel round-trip.
        VideoModel passed = player.getParcelableExtra("Model");
        assertEquals("https://www.youtube.com/embed/v3", passed.getUrl());
    }
}
