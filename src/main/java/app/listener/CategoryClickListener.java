/*
 * Callback handed the Category whose item was clicked.
 */
package app.listener;

import app.model.Category;

public interface CategoryClickListener {
    void onItemClicked(Category category);
}
