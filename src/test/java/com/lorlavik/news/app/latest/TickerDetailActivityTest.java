/*
 * Opens TickerDetailActivity with a Post passed as the "Model" extra. The test checks that the
 * title is shown without its HTML tags and that the date is shown unchanged. It then checks that
 * two taps on the bookmark icon first store and then remove the row keyed 7 in the Room bookmarks
 * table. Tapping back must start HomeActivity and finish the detail screen.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lorlavik.news.app.latest.activities.HomeActivity;
import com.lorlavik.news.app.latest.activities.TickerDetailActivity;
import com.lorlavik.news.app.latest.room_database.MyRoomDatabase;

import app.dao.PostDao;
import app.model.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: the ticker's post screen shows the passed post, bookmarks it and goes back Home. */
@RunWith(RobolectricTestRunner.class)
public class TickerDetailActivityTest {
    @Test
    public void showsPostTogglesBookmarkAndBackGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        PostDao dao = MyRoomDatabase.getInstance(app).bookmarkPostsDao();
        // Removes any row with id 7 first, so the first tap adds a bookmark rather than removing
        // one the database already held.
        dao.deleteById(7L);
        Post post = new Post();
        // The id is a string here, while the DAO is queried by the long 7L.
        post.id = "7";
        post.title = "Ticker <b>headline</b>";
        post.date = "2026-12-15 23:00:00";
        post.content = "<p>Body</p>";
        TickerDetailActivity detail = Robolectric.buildActivity(TickerDetailActivity.class,
                new Intent(app, TickerDetailActivity.class).putExtra("Model", post)).setup().get();
        assertEquals("Ticker headline", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2026-12-15 23:00:00", ((TextView) detail.findViewById(R.id.tvTime)).getText().toString());

        detail.findViewById(R.id.ivBookmark).performClick();
        assertNotNull(dao.getById(7L));
        detail.findViewById(R.id.ivBookmark).performClick();
        assertNull(dao.getById(7L));

        detail.findViewById(R.id.ivBack).performClick();
        // getNextStartedActivity consumes the recorded intent, so a second call would not return
        // it.
        assertEquals(HomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
