/*
 * Holds one category read from JSON through Gson's @SerializedName keys and carries it between
 * Android components as a Parcelable. Gson fills the public fields through the no-args
 * constructor. writeToParcel and the Parcel constructor move the same nine strings in one fixed
 * order, and CREATOR is the entry point Android uses to rebuild an instance from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Category  implements Parcelable {

    /**
     * No args constructor for use in serialization
     *
     */
    public Category() {
    }


    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("ark")
    public String ark;
    @SerializedName("description")
    public String description;
    @SerializedName("url")
    public String url;
    @SerializedName("seotitle")
    public String seotitle;
    @SerializedName("seodescription")
    public String seodescription;
    @SerializedName("seokeywords")
    public String seokeywords;

    /**
     * The JSON key category_thumbnail differs from the field name; the annotation, not the field
     * name, decides which key fills this field.
     */
    @SerializedName("category_thumbnail")
    public String categoryThumbnail;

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

    public String getArk() {
        return ark;
    }

    public void setArk(String ark) {
        this.ark = ark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getCategoryThumbnail() {
        return categoryThumbnail;
    }

    public void setCategoryThumbnail(String categoryThumbnail) {
        this.categoryThumbnail = categoryThumbnail;
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, title, ark, description, url, seotitle, seodescription, seokeywords,
        // categoryThumbnail; writeString accepts null, so a missing field comes back as null.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.ark);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.seotitle);
        dest.writeString(this.seodescription);
        dest.writeString(this.seokeywords);
        dest.writeString(this.categoryThumbnail);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; swapping two reads would
     * silently put, for example, the title into id.
     */
    public Category(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.ark = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.seotitle = in.readString();
        this.seodescription = in.readString();
        this.seokeywords = in.readString();
        this.categoryThumbnail = in.readString();
    }
}
