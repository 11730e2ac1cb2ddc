/*
 * Opens one Room database over the Post and VideoModel tables and keeps it in a static field. Each
 * DAO is built the first time it is asked for, and the same object is handed back afterwards. Both
 * use double-checked locking over volatile fields.
 */
package com.lorlavik.news.app.latest.room_database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dao.PostDao;
import app.dao.PostDaoImpl;
import app.dao.VideoDao;
import app.dao.VideoDaoImpl;
import app.model.Post;
import app.model.VideoModel;

/**
 * The bookmark database, opened once per process. The DAO getters hand out the project's own DAO
 * implementations; the adapters call them on the main thread.
 */
@Database(entities = {Post.class, VideoModel.class}, version = 1, exportSchema = false)
public abstract class MyRoomDatabase extends RoomDatabase {
    private static volatile MyRoomDatabase instance;
    private volatile PostDao bookmarkPostsDao;
    private volatile VideoDao bookmarkVideosDao;

    public static MyRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MyRoomDatabase.class) {
                if (instance == null) {
                    // The application context keeps the database from holding on to an Activity.
                    // allowMainThreadQueries stops Room from throwing when a DAO runs on the main
                    // thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            MyRoomDatabase.class, "lorlavik_bookmarks.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public PostDao bookmarkPostsDao() {
        if (bookmarkPostsDao == null) {
            synchronized (this) {
                // Locks on this database, so both DAO getters share one lock. The second null
                // check stops a thread that waited for the lock from building a second DAO.
                if (bookmarkPostsDao == null) bookmarkPostsDao = new PostDaoImpl(this);
            }
        }
        return bookmarkPostsDao;
    }

    public VideoDao bookmarkVideosDao() {
        if (bookmarkVideosDao == null) {
            synchronized (this) {
                if (bookmarkVideosDao == null) bookmarkVideosDao = new VideoDaoImpl(this);
            }
        }
        return bookmarkVideosDao;
    }
}
