package app.network.api;

import app.model.Category;
import app.model.Post;
import app.model.VideoList;

import java.util.ArrayList;

import o.j0.d;
import o.j0.h_2;
import o.j0.o_2;
import o.j0.p;

/**
 * Every call sends the same two fixed headers, so a header changed on one method has to be changed
 * on all of them.
 */
public interface PostApi {
    @h_2({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @d("getposts/")
    o.d<ArrayList<Post>> getAllPostsWithoutPagination();

    @h_2({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @d("getposts/{pagination}")
    o.d<ArrayList<Post>> getAllPostsWithPagination(@o_2("pagination") String p);

    @h_2({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @d("getpost/{id}" )
    o.d<Post> getSinglePost(@o_2("id") String id);

    @h_2({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @d("getcategories")
    o.d<ArrayList<Category>> getAllCategories();

    @h_2({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @d("getcategory/{categoryId}/{pagination}" )
    o.d<ArrayList<Post>> getSpecificCategoryPostsWithoutPagination(@o_2("categoryId") String categoryName);

    @h_2({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @d("getcategory/{categoryId}/{pagination}" )
    o.d<ArrayList<Post>> getSpecificCategoryPostsWithPagination(@o_2("categoryId") String categoryName, @o_2("pagination") String page);

    @h_2({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @d("search")
    o.d<ArrayList<Post>> getAllSearchedPosts(@p("searchword") String searchWord);

    @h_2({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @d("getvideos/{pagination}")
    o.d<VideoList> getAllVideosWithPagination(@o_2("pagination") String p);

    @h_2({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @d("getvideos/")
    o.d<VideoList> getAllVideosWithoutPagination();
}
