/*
 * Describes one post both as a Gson-parsed JSON object and as a row of the Room table
 * LorlavikPostsModel, and lets it travel between Android components as a Parcelable. Each text
 * field carries two names: @SerializedName gives its JSON key and @ColumnInfo gives its column,
 * which the post DAO reads and writes by name. dbId is the local primary key that the table
 * assigns. It is parcelled first, as a long, ahead of the eighteen strings, and writeToParcel and
 * the Parcel constructor must keep one shared order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Room maps each public field to a column of LorlavikPostsModel; this table name must match the
 * one in every DAO query string.
 */
@Entity(tableName = "LorlavikPostsModel")
public class Post  implements Parcelable {

    /**
     * No args constructor for use in serialization
     *
     */
    public Post() {
    }

    @PrimaryKey(autoGenerate = true)
    public long dbId;

    @SerializedName("id")
    @ColumnInfo(name = "id")
    public String id;
    @SerializedName("title")
    @ColumnInfo(name = "title")
    public String title;
    @SerializedName("description")
    @ColumnInfo(name = "description")
    public String description;
    @SerializedName("content")
    @ColumnInfo(name = "content")
    public String content;
    /**
     * The JSON key category_id is stored in the column categoryId; the two names differ, so each
     * annotation has to be changed on its own.
     */
    @SerializedName("category_id")
    @ColumnInfo(name = "categoryId")
    public String categoryId;
    @SerializedName("thumbnail")
    @ColumnInfo(name = "thumbnail")
    public String thumbnail;
    /**
     * JSON key c_thumbnail, column cThumbnail; both getCThumbnail and getcThumbnail read this
     * field.
     */
    @SerializedName("c_thumbnail")
    @ColumnInfo(name = "cThumbnail")
    public String cThumbnail;
    @SerializedName("seotitle")
    @ColumnInfo(name = "seotitle")
    public String seotitle;
    @SerializedName("seodescription")
    @ColumnInfo(name = "seodescription")
    public String seodescription;
    @SerializedName("seokeywords")
    @ColumnInfo(name = "seokeywords")
    public String seokeywords;
    /**
     * Views, and further down date, are kept as strings both in JSON and in the table; nothing
     * here parses them into numbers or dates.
     */
    @SerializedName("views")
    @ColumnInfo(name = "views")
    public String views;
    @SerializedName("oldpost")
    @ColumnInfo(name = "oldpost")
    public String oldpost;
    @SerializedName("date")
    @ColumnInfo(name = "date")
    public String date;
    @SerializedName("socialthumbnail")
    @ColumnInfo(name = "socialthumbnail")
    public String socialthumbnail;
    @SerializedName("mcat")
    @ColumnInfo(name = "mcat")
    public String mcat;
    @SerializedName("uid")
    @ColumnInfo(name = "uid")
    public String uid;
    @SerializedName("sc")
    @ColumnInfo(name = "sc")
    public String sc;
    @SerializedName("pfile")
    @ColumnInfo(name = "pfile")
    public String pfile;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public String getSeotitle() {
        return seotitle;
    }

    public void setSeotitle(String seotitle) {
        this.seotitle = seotitle;
    }

    public String getSeodescription() {
        return seodescription;
    }

    public void setSeodescription(String seodescription) {
        this.seodescription = seodescription;
    }

    public String getSeokeywords() {
        return seokeywords;
    }

    public void setSeokeywords(String seokeywords) {
        this.seokeywords = seokeywords;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getOldpost() {
        return oldpost;
    }

    public void setOldpost(String oldpost) {
        this.oldpost = oldpost;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSocialthumbnail() {
        return socialthumbnail;
    }

    public void setSocialthumbnail(String socialthumbnail) {
        this.socialthumbnail = socialthumbnail;
    }

    public String getMcat() {
        return mcat;
    }

    public void setMcat(String mcat) {
        this.mcat = mcat;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getPfile() {
        return pfile;
    }

    public void setPfile(String pfile) {
        this.pfile = pfile;
    }

    /**
     * Second accessor pair for cThumbnail under a different capitalization; both pairs read and
     * write the same field, and the DAO uses getCThumbnail.
     */
    public String getcThumbnail() {
        return cThumbnail;
    }

    public void setcThumbnail(String cThumbnail) {
        this.cThumbnail = cThumbnail;
    }

    /**
     * Parcelable factory: createFromParcel hands the Parcel to the reading constructor.
     */
    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only a long and strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dbId is written first as a long, then the 18 strings in column order; the Parcel
        // constructor reads them back in this exact sequence.
        dest.writeLong(this.dbId);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.content);
        dest.writeString(this.categoryId);
        dest.writeString(this.thumbnail);
        dest.writeString(this.cThumbnail);
        dest.writeString(this.seotitle);
        dest.writeString(this.seodescription);
        dest.writeString(this.seokeywords);
        dest.writeString(this.views);
        dest.writeString(this.oldpost);
        dest.writeString(this.date);
        dest.writeString(this.socialthumbnail);
        dest.writeString(this.mcat);
        dest.writeString(this.uid);
        dest.writeString(this.sc);
        dest.writeString(this.pfile);
    }

    public Post(Parcel in) {
        // The long must be read first because it was written first; reading a string here would
        // shift every field after it.
        this.dbId=in.readLong();
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.content = in.readString();
        this.categoryId = in.readString();
        this.thumbnail = in.readString();
        this.cThumbnail = in.readString();
        this.seotitle = in.readString();
        this.seodescription = in.readString();
        this.seokeywords = in.readString();
        this.views = in.readString();
        this.oldpost = in.readString();
        this.date = in.readString();
        this.socialthumbnail = in.readString();
        this.mcat = in.readString();
        this.uid = in.readString();
        this.sc = in.readString();
        this.pfile = in.readString();
    }
}
