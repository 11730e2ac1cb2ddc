/*
 * Implements the post table access with Room's runtime helpers. The constructor builds four
 * reusable statements over one RoomDatabase: an insert adapter, a delete-by-entity adapter and two
 * shared DELETE statements. Each write borrows one of them and runs it in its own transaction,
 * marking success only after the statement returns, so a thrown exception rolls the change back.
 * The two reads acquire a pooled query, bind the id where needed, and copy every column of each
 * cursor row into a new Post. They close the cursor and release the query in finally. Beyond the
 * interface it adds deleteAll and deleteSingle.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method runs blocking on the calling thread; none of them hands work to another thread.
 */
public final class PostDaoImpl implements PostDao {

    /**
     * Database that every adapter and statement is bound to; it also supplies the transaction
     * calls used by each write method.
     */
    public final RoomDatabase __db;
    /**
     * Binds all 19 Post columns in the order listed in its INSERT; used here by insertSingle.
     */
    public final EntityInsertionAdapter<Post> __insertionAdapterOfLorlavikPostsModel;
    /**
     * Deletes a row by the dbId of a given Post; used here by deleteSingle.
     */
    public final EntityDeletionOrUpdateAdapter<Post> __deletionAdapterOfLorlavikPostsModel;
    /**
     * Shared compiled DELETE by dbId; it is acquired and released around each use so the same
     * statement can be reused.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Shared compiled statement that empties the whole table; it takes no arguments.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PostDaoImpl(RoomDatabase db) {
        __db = db;
        // Insert adapter: bind fills placeholders 1 to 19 in the same order as the column list in
        // createQuery, so adding or moving a column means changing both together.
        __insertionAdapterOfLorlavikPostsModel = new EntityInsertionAdapter<Post>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Post post) {
                // Placeholder 1 feeds nullif(?, 0). A Post with dbId 0 gets a new key from SQLite,
                // while dbId 7, for example, is inserted as 7 and aborts if row 7 already exists.
                stmt.bindLong(1, post.getDbId());
                // Each nullable String goes through bindNull when absent, so a null field is
                // stored as SQL NULL and reads back as null in getAll and getById.
                if (post.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, post.getId());
                }
                if (post.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, post.getTitle());
                }
                if (post.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, post.getDescription());
                }
                if (post.getContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, post.getContent());
                }
                if (post.getCategoryId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, post.getCategoryId());
                }
                if (post.getThumbnail() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, post.getThumbnail());
                }
                if (post.getCThumbnail() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, post.getCThumbnail());
                }
                if (post.getSeotitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, post.getSeotitle());
                }
                if (post.getSeodescription() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, post.getSeodescription());
                }
                if (post.getSeokeywords() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, post.getSeokeywords());
                }
                if (post.getViews() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, post.getViews());
                }
                if (post.getOldpost() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, post.getOldpost());
                }
                if (post.getDate() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, post.getDate());
                }
                if (post.getSocialthumbnail() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, post.getSocialthumbnail());
                }
                if (post.getMcat() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, post.getMcat());
                }
                if (post.getUid() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, post.getUid());
                }
                if (post.getSc() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, post.getSc());
                }
                if (post.getPfile() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, post.getPfile());
                }
            }

            // nullif(?, 0) lets the database generate dbId when it is still 0
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `LorlavikPostsModel` (`dbId`,`id`,`title`,`description`,`content`,`categoryId`,`thumbnail`,`cThumbnail`,`seotitle`,`seodescription`,`seokeywords`,`views`,`oldpost`,`date`,`socialthumbnail`,`mcat`,`uid`,`sc`,`pfile`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Delete adapter: only the primary key is bound, so the other fields of the passed Post
        // play no part in matching the row.
        __deletionAdapterOfLorlavikPostsModel = new EntityDeletionOrUpdateAdapter<Post>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Post post) {
                stmt.bindLong(1, post.getDbId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `LorlavikPostsModel` WHERE `dbId` = ?";
            }
        };
        // Statement for deleteById; its single ? is bound on each call after acquire.
        __preparedStmtOfDeleteById = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM LorlavikPostsModel WHERE dbId=?";
            }
        };
        // Statement for deleteAll; the same compiled statement is reused across calls.
        __preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM LorlavikPostsModel";
            }
        };
    }

    /**
     * Removes every row of the table in one transaction; on an empty table it changes nothing.
     */
    public void deleteAll() {
        // Checked before any work so that this blocking call is not made from inside a suspending
        // Room transaction.
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released only in finally,
        // after endTransaction, so a failing delete still hands it back for the next caller.
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Reached only when the delete did not throw; without it endTransaction rolls the
            // delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }

    /**
     * Deletes the row whose dbId equals id; an id with no row deletes nothing and does not throw.
     */
    @Override
    public void deleteById(long id) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteById.acquire();
        // The id has to be bound on every call because the shared statement is reused between
        // calls.
        stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(stmt);
        }
    }

    /**
     * Deletes the row matching post.getDbId(). A Post never inserted keeps dbId 0, which the
     * insert never stores as a key because nullif turns 0 into NULL.
     */
    public void deleteSingle(Post post) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted; the count is not used here.
            __deletionAdapterOfLorlavikPostsModel.handle(post);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every row as a new Post, in whatever order SQLite yields them because the query has
     * no ORDER BY; an empty table gives an empty list, never null.
     */
    @Override
    public List<Post> getAll() {
        // Pooled query with zero bind arguments; query.release() in finally returns it to the
        // pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *FROM LorlavikPostsModel", 0);
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory and null means no cancellation signal; this
        // method owns the cursor and must close it.
        Cursor cursor = DBUtil.query(__db, query, false, null);
        ArrayList<Post> list;
        try {
            // Indexes are resolved by name once, before the loop. Each lookup throws if the column
            // is missing from the result, so a mismatch between table and entity fails before any
            // row is read.
            int indexOfDbId = CursorUtil.getColumnIndexOrThrow(cursor, "dbId");
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int indexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int indexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int indexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            int indexOfCThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "cThumbnail");
            int indexOfSeotitle = CursorUtil.getColumnIndexOrThrow(cursor, "seotitle");
            int indexOfSeodescription = CursorUtil.getColumnIndexOrThrow(cursor, "seodescription");
            int indexOfSeokeywords = CursorUtil.getColumnIndexOrThrow(cursor, "seokeywords");
            int indexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
            int indexOfOldpost = CursorUtil.getColumnIndexOrThrow(cursor, "oldpost");
            int indexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int indexOfSocialthumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "socialthumbnail");
            int indexOfMcat = CursorUtil.getColumnIndexOrThrow(cursor, "mcat");
            int indexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int indexOfSc = CursorUtil.getColumnIndexOrThrow(cursor, "sc");
            int indexOfPfile = CursorUtil.getColumnIndexOrThrow(cursor, "pfile");
            // Sized to the row count so the list does not grow while rows are added.
            list = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so with no rows the loop body never runs.
            while (cursor.moveToNext()) {
                Post post = new Post();
                // dbId is read with getLong as the integer key; every other column is read as
                // text, and a NULL column yields null.
                post.setDbId(cursor.getLong(indexOfDbId));
                post.setId(cursor.getString(indexOfId));
                post.setTitle(cursor.getString(indexOfTitle));
                post.setDescription(cursor.getString(indexOfDescription));
                post.setContent(cursor.getString(indexOfContent));
                post.setCategoryId(cursor.getString(indexOfCategoryId));
                post.setThumbnail(cursor.getString(indexOfThumbnail));
                post.setCThumbnail(cursor.getString(indexOfCThumbnail));
                post.setSeotitle(cursor.getString(indexOfSeotitle));
                post.setSeodescription(cursor.getString(indexOfSeodescription));
                post.setSeokeywords(cursor.getString(indexOfSeokeywords));
                post.setViews(cursor.getString(indexOfViews));
                post.setOldpost(cursor.getString(indexOfOldpost));
                post.setDate(cursor.getString(indexOfDate));
                post.setSocialthumbnail(cursor.getString(indexOfSocialthumbnail));
                post.setMcat(cursor.getString(indexOfMcat));
                post.setUid(cursor.getString(indexOfUid));
                post.setSc(cursor.getString(indexOfSc));
                post.setPfile(cursor.getString(indexOfPfile));
                list.add(post);
            }
        } finally {
            // Closing and releasing in finally frees both even when a column read throws.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Looks up one row by its dbId key; because dbId is the primary key, at most one row matches.
     */
    @Override
    public Post getById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *FROM LorlavikPostsModel WHERE dbId=?", 1);
        // Binds the id to the single ? declared when the query was acquired with one argument.
        query.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        Post post;
        try {
            int indexOfDbId = CursorUtil.getColumnIndexOrThrow(cursor, "dbId");
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int indexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int indexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int indexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            int indexOfCThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "cThumbnail");
            int indexOfSeotitle = CursorUtil.getColumnIndexOrThrow(cursor, "seotitle");
            int indexOfSeodescription = CursorUtil.getColumnIndexOrThrow(cursor, "seodescription");
            int indexOfSeokeywords = CursorUtil.getColumnIndexOrThrow(cursor, "seokeywords");
            int indexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
            int indexOfOldpost = CursorUtil.getColumnIndexOrThrow(cursor, "oldpost");
            int indexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int indexOfSocialthumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "socialthumbnail");
            int indexOfMcat = CursorUtil.getColumnIndexOrThrow(cursor, "mcat");
            int indexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int indexOfSc = CursorUtil.getColumnIndexOrThrow(cursor, "sc");
            int indexOfPfile = CursorUtil.getColumnIndexOrThrow(cursor, "pfile");
            // moveToFirst is false when no row matches, which leads to the null return below.
            if (cursor.moveToFirst()) {
                post = new Post();
                post.setDbId(cursor.getLong(indexOfDbId));
                post.setId(cursor.getString(indexOfId));
                post.setTitle(cursor.getString(indexOfTitle));
                post.setDescription(cursor.getString(indexOfDescription));
                post.setContent(cursor.getString(indexOfContent));
                post.setCategoryId(cursor.getString(indexOfCategoryId));
                post.setThumbnail(cursor.getString(indexOfThumbnail));
                post.setCThumbnail(cursor.getString(indexOfCThumbnail));
                post.setSeotitle(cursor.getString(indexOfSeotitle));
                post.setSeodescription(cursor.getString(indexOfSeodescription));
                post.setSeokeywords(cursor.getString(indexOfSeokeywords));
                post.setViews(cursor.getString(indexOfViews));
                post.setOldpost(cursor.getString(indexOfOldpost));
                post.setDate(cursor.getString(indexOfDate));
                post.setSocialthumbnail(cursor.getString(indexOfSocialthumbnail));
                post.setMcat(cursor.getString(indexOfMcat));
                post.setUid(cursor.getString(indexOfUid));
                post.setSc(cursor.getString(indexOfSc));
                post.setPfile(cursor.getString(indexOfPfile));
            } else {
                // A missing id is reported as null rather than as an exception, so callers must
                // check the result.
                post = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return post;
    }

    /**
     * Inserts the Post as a new row and lets SQLite assign dbId when it is 0. Nothing here writes
     * the assigned key back into the passed object, so it still reads dbId 0 afterwards.
     */
    @Override
    public void insertSingle(Post post) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With OR ABORT, a duplicate dbId raises a constraint error out of this call before
            // setTransactionSuccessful, and endTransaction then rolls the transaction back.
            __insertionAdapterOfLorlavikPostsModel.insert(post);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
