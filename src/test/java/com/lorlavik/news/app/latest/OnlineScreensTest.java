/*
 * Drives HomeActivity's online screens (feed, categories grid, category news, search and videos)
 * under Robolectric against the news API replacement from HostSupport.newsApi(). Each test calls
 * home() first, because the other helpers read the home field it sets. shown() runs pending
 * main-looper work and returns the fragment in fragmentContainer, and view() looks inside that
 * fragment. rows() waits for a list to hold an exact number of rows, and row() brings one row on
 * screen. nextPage() makes a screen load its next page and checks that the new rows arrive as a
 * single insertion at the end.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavik.news.app.latest.activities.HomeActivity;
import com.lorlavik.news.app.latest.activities.YoutubePlayerActivity;

import app.ads.admob.NewsConstants;
import app.bookmark.search.CategoryNewsFragment;
import app.bookmark.search.NewsDetailFragment;
import app.bookmark.search.SearchFragment;
import app.feed.adapter.MixedContentAdapter;
import app.model.VideoModel;
import app.network.api.RetrofitClient;
import retrofit2.Retrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Jobs 3, 4, 7, 8, 9 and 10: the online screens in Home against the news API replacement. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {
    /**
     * Set by home() and replaced each time it is called; until then the other helpers fail with a
     * NullPointerException.
     */
    private HomeActivity home;

    private void home() {
        // Gets the news API replacement before setup() takes the activity through create, start
        // and resume.
        HostSupport.newsApi();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Fragment shown() {
        // Idling first runs queued fragment transactions and posted callbacks, so the lookup sees
        // the screen that was most recently asked for.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private <T extends View> T view(int id) {
        // The cast to T is unchecked, so a wrong type fails at the caller with ClassCastException.
        // requireView() throws if the shown fragment has no view yet.
        return shown().requireView().findViewById(id);
    }

    /** The shown screen's list, once it holds count rows. */
    private RecyclerView rows(int count) {
        RecyclerView list = view(R.id.recyclerView);
        // The count must match exactly. For example, rows(10) never succeeds on a list that
        // already holds 11 rows. A child count above zero means the list has also been laid out.
        HostSupport.idleUntil(count + " rows", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /**
     * Scrolls the list to its end offline, which asks for nothing, then online again, so the screen
     * asks for the next page; its rows must arrive as insertions at the end.
     */
    private void nextPage(RecyclerView list, int count) {
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the first scroll to the end asks for nothing. That keeps the
        // page load from starting before the observer below is registered, which would make the
        // observer miss the insertion.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.scrollBy(0, 100_000);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        int before = list.getAdapter().getItemCount();
        List<String> changes = new ArrayList<>();
        // Only range inserts and range changes are recorded. A full notifyDataSetChanged reaches
        // onChanged, which records nothing, so the list stays empty and the assertion below fails.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int n) { changes.add("changed " + start + "+" + n); }
            @Override public void onItemRangeInserted(int start, int n) { changes.add("inserted " + start + "+" + n); }
        });
        // The list is already at its end, so scrolling down again would not move it. Stepping back
        // 100 pixels first makes the next scroll reach the end again, this time online.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100_000);
        rows(count);
        // For example, the feed goes from 10 to 20 rows, so the only entry allowed is "inserted
        // 10+10".
        assertEquals(List.of("inserted " + before + "+" + (count - before)), changes);
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, so
        // scrolling and idling must come first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean dialogShows(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False when no dialog was ever shown, when the latest one is dismissed, or when its decor
        // view lacks the title among its texts.
        return dialog != null && dialog.isShowing() && HostSupport.texts(dialog.getWindow().getDecorView()).contains(title);
    }

    @Test
    public void feedShowsPagesAndKeepsTheLatestPost() {
        List<String> logged = new ArrayList<>();
        // Collects each message logged through the okhttp3.OkHttpClient logger while the test
        // runs.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        home();
        RecyclerView list = rows(10);
        assertTrue(logged.stream().anyMatch(line -> line.contains("getposts")));
        // The request URL may appear in the log, but the Auth-Key header and anything from the
        // response body, such as the first post's title, must not.
        assertTrue(logged.stream().noneMatch(line -> line.contains("Auth-Key") || line.contains("Parliament")));
        assertEquals("Parliament passes new budget", HostSupport.texts(list).get(0));
        nextPage(list, 20);
        assertEquals("Elections held across the continent", HostSupport.texts(row(list, 19)).get(0));
        Context app = RuntimeEnvironment.getApplication();
        // After loading, the newest post's title and summary are stored in the "Prefs" preferences
        // (mode 0, private) under the NewsConstants keys.
        assertEquals("Parliament passes new budget", app.getSharedPreferences("Prefs", 0)
                .getString(NewsConstants.Companion.getPREFS_LATEST_TITLE_NEWS(), null));
        assertEquals("Parliament passes new budget: the short summary of this story.",
                app.getSharedPreferences("Prefs", 0).getString(NewsConstants.Companion.getPREFS_LATEST_DESC_NEWS(), null));
    }

    @Test
    public void feedShowsTheStatusLayoutOnServerErrorAndOffline() {
        String broken = HostSupport.newsApi().baseUrl() + "broken/";
        Context app = RuntimeEnvironment.getApplication();
        Retrofit real = RetrofitClient.getRetrofitInstance(app);
        // Points the shared Retrofit instance at a path the app's calls are not meant to reach.
        // The finally block puts the real instance back even if an assertion fails, so the offline
        // half uses it.
        RetrofitClient.retrofitInstance = real.newBuilder().baseUrl(broken).build();
        try {
            home();
            HostSupport.idleUntil("the status layout", () -> view(R.id.statusLayout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, view(R.id.recyclerView).getVisibility());
        } finally {
            RetrofitClient.retrofitInstance = real;
        }

        // With no active network, a fresh activity shows the status layout at once, without
        // waiting, together with the "No Internet !!!" dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home();
        assertEquals(View.VISIBLE, view(R.id.statusLayout).getVisibility());
        assertTrue(dialogShows("No Internet !!!"));
    }

    @Test
    public void tapOnAPostOpensItsDetail() {
        home();
        // Child 1 is the second post in the feed.
        rows(10).getChildAt(1).performClick();
        HostSupport.idleUntil("the detail", () -> shown() instanceof NewsDetailFragment);
        assertEquals("Leaders meet for climate talks", this.<TextView>view(R.id.tvTitle).getText().toString());
        assertEquals("2026-12-16 14:00:00", this.<TextView>view(R.id.tvTime).getText().toString());
        WebView content = view(R.id.tvContentDetails);
        // The detail page puts the story body into the WebView with loadDataWithBaseURL, and the
        // shadow keeps that data.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("the story about leaders meet for climate talks"));
    }

    @Test
    public void categoriesGridFiltersAndOpensACategoryThatPages() {
        home();
        home.findViewById(R.id.ivCategories).performClick();
        RecyclerView grid = rows(8);
        String[] cells = {"", "Pakistan", "World", "Sports", "Business", "", "Technology", "Entertainment"};
        for (int p = 0; p < cells.length; p++) {
            View cell = row(grid, p);
            int type = grid.getChildViewHolder(cell).getItemViewType();
            // Expected view types by position: 2 at position 0, 0 at position 5 (the only multiple
            // of 5 from 1 to 7, and the ad slot), and 1 everywhere else. For example, p=3 gives 1,
            // so "Sports" is checked. The empty strings sit at positions that are never compared.
            assertEquals("cell " + p, p == 0 ? 2 : p % 5 == 0 ? 0 : 1, type);
            if (type == 1) assertEquals(cells[p], HostSupport.texts(cell).get(0));
        }
        assertTrue("the ad slot holds an ad", ((ViewGroup) row(grid, 5)).getChildCount() > 0);
        // A cell recycled between Pakistan (with a picture) and Entertainment (without) shows each one's own look.
        MixedContentAdapter.ContentViewHolder cell = (MixedContentAdapter.ContentViewHolder) grid.getChildViewHolder(row(grid, 1));
        int white = cell.cvMain.getCardBackgroundColor().getDefaultColor();
        cell.imageView.setImageDrawable(new ColorDrawable(Color.RED)); // as if Pakistan's picture had loaded
        // Binding a holder that showed Pakistan to Entertainment must clear its picture and change
        // the card colour. Binding it back to position 1 must restore the colour and title text
        // colour read after Pakistan's bind, so no look carries over between rows.
        grid.getAdapter().onBindViewHolder(cell, 7);
        assertNull(cell.imageView.getDrawable());
        assertNotEquals(white, cell.cvMain.getCardBackgroundColor().getDefaultColor());
        grid.getAdapter().onBindViewHolder(cell, 1);
        assertEquals(white, cell.cvMain.getCardBackgroundColor().getDefaultColor());
        assertEquals(home.getColor(R.color.colorTextPrimary), cell.tvTitle.getCurrentTextColor());

        this.<EditText>view(R.id.editText).setText("PAK");
        // The filter matches regardless of case, since "PAK" finds Pakistan. The cell at position
        // 0 stays, which makes two rows.
        grid = rows(2);
        View pakistan = row(grid, 1);
        assertEquals("Pakistan", HostSupport.texts(pakistan).get(0));
        pakistan.performClick();
        HostSupport.idleUntil("the category", () -> shown() instanceof CategoryNewsFragment);
        assertEquals("Pakistan", this.<TextView>view(R.id.tvHeader).getText().toString());
        RecyclerView news = rows(10);
        assertEquals("Parliament passes new budget", HostSupport.texts(news).get(0));
        // This category's second page adds only 2 rows, so the expected change is "inserted 10+2".
        nextPage(news, 12);
        assertEquals("Poetry night celebrates Iqbal", HostSupport.texts(row(news, 11)).get(0));
    }

    @Test
    public void searchListsMatchesToastsOnEmptyAndClearsOnNoMatch() {
        home();
        view(R.id.ivSearch).performClick();
        assertTrue(shown() instanceof SearchFragment);
        EditText box = view(R.id.editText);
        // Text made only of spaces counts as empty and shows a toast instead of searching.
        box.setText("  ");
        view(R.id.ivSearch).performClick();
        assertEquals("Please enter some text to search!", ShadowToast.getTextOfLatestToast());

        box.setText("ELECTIONS");
        // An editor action starts the search just as tapping the search icon does. 0 is
        // EditorInfo.IME_ACTION_UNSPECIFIED.
        box.onEditorAction(0);
        RecyclerView list = rows(2);
        assertEquals("Elections held across the continent", HostSupport.texts(row(list, 0)).get(0));
        assertEquals("Provincial elections announced", HostSupport.texts(row(list, 1)).get(0));

        box.setText("record");
        view(R.id.ivSearch).performClick();
        list = rows(4);
        assertEquals("Drama serial breaks viewing record", HostSupport.texts(row(list, 0)).get(0));
        assertEquals("Wheat harvest breaks record", HostSupport.texts(row(list, 3)).get(0));

        box.setText("zebra");
        view(R.id.ivSearch).performClick();
        // With no match, a "No Results" dialog shows and the box is cleared, while the earlier
        // "record" results stay listed.
        HostSupport.idleUntil("the dialog", () -> dialogShows("No Results"));
        assertEquals("", box.getText().toString());
        assertEquals("Drama serial breaks viewing record", HostSupport.texts(row(rows(4), 0)).get(0));
    }

    @Test
    public void videosPageAndATapStartsThePlayer() {
        home();
        home.findViewById(R.id.ivVideos).performClick();
        RecyclerView list = rows(10);
        assertEquals("Morning news bulletin 1", HostSupport.texts(list).get(0));
        nextPage(list, 20);
        assertEquals("Evening news bulletin 20", HostSupport.texts(row(list, 19)).get(0));
        // Position 10 is the 11th video, so the intent must carry "Market watch 11" and its embed
        // URL as the "Model" parcelable.
        row(list, 10).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), started.getComponent().getClassName());
        VideoModel video = started.getParcelableExtra("Model");
        assertEquals("Market watch 11", video.title);
        assertEquals("https://www.youtube.com/embed/hT_nvWreIhg", video.url);
    }
}
