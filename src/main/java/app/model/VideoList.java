/*
 * Wraps the JSON object whose ytvideos array Gson maps to a list of VideoModel; the list stays
 * null when that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoList {

    public VideoList() {
    }

    @SerializedName("ytvideos")
    public List<VideoModel> ytvideos = null;

    public List<VideoModel> getYtvideos() {
        return ytvideos;
    }

    public void setYtvideos(List<VideoModel> ytvideos) {
        this.ytvideos = ytvideos;
    }
}
