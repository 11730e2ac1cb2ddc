/*
 * Runs the post and video DAOs against the real Room database under Robolectric. Rows are filled
 * by reflection over their public instance fields, so every column, including dbId, is written and
 * compared without naming each one. The tests cover inserting with a given dbId, rejecting a
 * second row with the same dbId, and the three delete paths.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;

import com.lorlavik.news.app.latest.room_database.MyRoomDatabase;

import app.dao.PostDaoImpl;
import app.dao.VideoDaoImpl;
import app.model.Post;
import app.model.VideoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** The DAO rules the bookmark jobs rest on, for posts and videos. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkDaoTest {
    private PostDaoImpl posts;
    private VideoDaoImpl videos;

    @Before
    public void setUp() {
        MyRoomDatabase db = MyRoomDatabase.getInstance(RuntimeEnvironment.getApplication());
        // getInstance hands back the shared database, so its tables are cleared to keep rows from
        // other tests out.
        db.clearAllTables();
        // The getters build these implementation classes, so the casts hold.
        posts = (PostDaoImpl) db.bookmarkPostsDao();
        videos = (VideoDaoImpl) db.bookmarkVideosDao();
    }

    /** Every String column set to "<field>-<dbId>". */
    private static <T> T filled(T row, long dbId) throws Exception {
        for (Field f : fields(row)) {
            if (f.getType() == String.class) f.set(row, f.getName() + "-" + dbId);
        }
        // dbId is set last, through the public long field. A row for 42 therefore ends with title
        // "title-42" and dbId 42.
        row.getClass().getField("dbId").setLong(row, dbId);
        return row;
    }

    private static List<Field> fields(Object row) {
        List<Field> out = new ArrayList<>();
        for (Field f : row.getClass().getFields()) {
            // Static fields such as VideoModel.CREATOR are left out, so only row data is set and
            // compared.
            if (!Modifier.isStatic(f.getModifiers())) out.add(f);
        }
        return out;
    }

    private static void assertSameColumns(Object expected, Object actual) throws Exception {
        // The field name is the assert message, so a failure names the column that did not
        // round-trip.
        for (Field f : fields(expected)) assertEquals(f.getName(), f.get(expected), f.get(actual));
    }

    @Test
    public void insertKeepsDbIdAndEveryColumnRoundTrips() throws Exception {
        Post post = filled(new Post(), 42);
        // The row is stored under the dbId it carries, 42, rather than a generated one, since
        // getById(42) finds it.
        posts.insertSingle(post);
        assertSameColumns(post, posts.getById(42));
        assertSameColumns(post, posts.getAll().get(0));
        assertNull(posts.getById(43));

        VideoModel video = filled(new VideoModel(), 42);
        videos.insertSingle(video);
        assertSameColumns(video, videos.getById(42));
        assertSameColumns(video, videos.getAll().get(0));
        assertNull(videos.getById(43));
    }

    @Test
    public void dbIdClashThrowsAndLeavesTheTable() throws Exception {
        Post post = filled(new Post(), 7);
        posts.insertSingle(post);
        Post clash = filled(new Post(), 7);
        clash.setTitle("other");
        // A second row with dbId 7 throws a constraint error. The table still holds only the first
        // row, with its own title.
        assertThrows(SQLiteConstraintException.class, () -> posts.insertSingle(clash));
        assertEquals(1, posts.getAll().size());
        assertSameColumns(post, posts.getById(7));

        VideoModel video = filled(new VideoModel(), 7);
        videos.insertSingle(video);
        VideoModel clashing = filled(new VideoModel(), 7);
        clashing.setTitle("other");
        assertThrows(SQLiteConstraintException.class, () -> videos.insertSingle(clashing));
        assertEquals(1, videos.getAll().size());
        assertSameColumns(video, videos.getById(7));
    }

    @Test
    public void deletesRemoveWhatTheySay() throws Exception {
        for (long id = 1; id <= 3; id++) {
            posts.insertSingle(filled(new Post(), id));
            videos.insertSingle(filled(new VideoModel(), id));
        }
        // deleteById(1) removes row 1 of the three and leaves rows 2 and 3.
        posts.deleteById(1);
        videos.deleteById(1);
        assertNull(posts.getById(1));
        assertNull(videos.getById(1));
        assertEquals(2, posts.getAll().size());
        assertEquals(2, videos.getAll().size());

        // deleteSingle matches the row by dbId only
        Post other = new Post();
        other.setDbId(2);
        posts.deleteSingle(other);
        VideoModel video = new VideoModel();
        video.setDbId(2);
        videos.deleteSingle(video);
        assertEquals(3L, posts.getAll().get(0).getDbId());
        assertEquals(1, posts.getAll().size());
        assertEquals(3L, videos.getAll().get(0).getDbId());
        assertEquals(1, videos.getAll().size());

        posts.deleteAll();
        videos.deleteAll();
        assertEquals(0, posts.getAll().size());
        assertEquals(0, videos.getAll().size());
    }
}
