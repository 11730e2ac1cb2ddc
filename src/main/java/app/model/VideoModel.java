/*
 * Holds one video as Gson parses it from JSON, as Room stores it in a row, and as screens pass it
 * to each other as a Parcelable. Each JSON key maps to a column through the paired annotations.
 * dbId is the local primary key and has no JSON key. writeToParcel and the Parcel constructor
 * handle the same eight fields in the same order, and Android rebuilds the object from a Parcel
 * through CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * One video of the "ytvideos" list, also stored as a bookmark row. url holds the embed URL.
 */
@Entity(tableName = "LorlavikVideoModel")
public class VideoModel implements Parcelable {

    /**
     * No args constructor for use in serialization
     */
    public VideoModel() {
    }

    /**
     * Local row key, separate from the JSON id. A value of 0 means not stored yet.
     */
    @PrimaryKey(autoGenerate = true)
    public long dbId;

    /**
     * Not the primary key: Room keys these rows by dbId.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public String id;
    @SerializedName("url")
    @ColumnInfo(name = "url")
    public String url;
    @SerializedName("title")
    @ColumnInfo(name = "title")
    public String title;
    @SerializedName("description")
    @ColumnInfo(name = "description")
    public String description;
    @SerializedName("thumbnail")
    @ColumnInfo(name = "thumbnail")
    public String thumbnail;
    /**
     * Unlike the other fields, the JSON key and the column name differ here: c_thumbnail against
     * cThumbnail.
     */
    @SerializedName("c_thumbnail")
    @ColumnInfo(name = "cThumbnail")
    public String cThumbnail;
    @SerializedName("publishedAt")
    @ColumnInfo(name = "publishedAt")
    public String publishedAt;

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCThumbnail() {
        return cThumbnail;
    }

    public void setCThumbnail(String cThumbnail) {
        this.cThumbnail = cThumbnail;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    /**
     * Android calls createFromParcel when it reads an Intent extra or Bundle entry holding this
     * object, for example through getParcelableExtra. newArray serves typed array reads.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match VideoModel(Parcel) exactly.
        dest.writeLong(this.dbId);
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.thumbnail);
        dest.writeString(this.cThumbnail);
        dest.writeString(this.publishedAt);
    }

    /**
     * Reads in writeToParcel's order: dbId first as a long, then the seven strings. A string
     * written as null comes back as null.
     */
    public VideoModel(Parcel in) {
        this.dbId = in.readLong();
        this.id = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.thumbnail = in.readString();
        this.cThumbnail = in.readString();
        this.publishedAt = in.readString();
    }
}
