/*
 * Declares the Room access to the LorlavikPostsModel table, keyed by its dbId column: an insert
 * that aborts on a key conflict, lookup and delete by dbId, and a full listing.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.Post;

import java.util.List;

@Dao
public interface PostDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertSingle(Post post);

    @Query("SELECT *FROM LorlavikPostsModel WHERE dbId=:id")
    Post getById(long id);

    @Query("SELECT *FROM LorlavikPostsModel")
    List<Post> getAll();


    @Query("DELETE FROM LorlavikPostsModel WHERE dbId=:id")
    void deleteById(long id);
}
