/*
 * Declares the Room access to the LorlavikVideoModel table by its dbId key: an insert that aborts
 * on a key conflict, lookup by dbId, a full listing and delete by dbId.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.VideoModel;

import java.util.List;

@Dao
public interface VideoDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertSingle(VideoModel videoModel);

    @Query("SELECT *FROM LorlavikVideoModel WHERE dbId=:id")
    VideoModel getById(long id);

    @Query("SELECT *FROM LorlavikVideoModel")
    List<VideoModel> getAll();


    @Query("DELETE FROM LorlavikVideoModel WHERE dbId=:id")
    void deleteById(long id);
}
