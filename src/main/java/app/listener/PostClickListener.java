/*
 * Callback handed the Post whose item was clicked.
 */
package app.listener;

import app.model.Post;

public interface PostClickListener {
    void onItemClicked(Post post);
}
