/*
 * Callback handed the VideoModel whose item was clicked.
 */
package app.listener;

import app.model.VideoModel;

public interface VideoClickListener {
    void onItemClicked(VideoModel videoModel);
}
