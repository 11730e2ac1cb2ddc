/*
 * Declares the Retrofit endpoints for posts, categories, search and videos; each method returns a
 * Call that sends nothing until it is executed or enqueued. Every request carries the same two
 * fixed headers. Each paginated endpoint shares its path with the unpaginated version and appends
 * the page as an extra path segment.
 */
package app.network.api;

import app.model.Category;
import app.model.Post;
import app.model.VideoList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PostApi {
    @Headers({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @GET("getposts/")
    Call<ArrayList<Post>> getAllPostsWithoutPagination();

    /**
     * The page string becomes a path segment, so "2" requests getposts/2 relative to the base URL;
     * a null value makes Retrofit throw.
     */
    @Headers({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @GET("getposts/{pagination}")
    Call<ArrayList<Post>> getAllPostsWithPagination(@Path("pagination") String p);

    @Headers({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @GET("getpost/{id}" )
    Call<Post> getSinglePost(@Path("id") String id);

    @Headers({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @GET("getcategories")
    Call<ArrayList<Category>> getAllCategories();

    /**
     * The argument fills the {categoryId} segment exactly as passed.
     */
    @Headers({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @GET("getcategory/{categoryId}/" )
    Call<ArrayList<Post>> getSpecificCategoryPostsWithoutPagination(@Path("categoryId") String categoryName);

    @Headers({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @GET("getcategory/{categoryId}/{pagination}" )
    Call<ArrayList<Post>> getSpecificCategoryPostsWithPagination(@Path("categoryId") String categoryName, @Path("pagination") String page);

    /**
     * The word is sent as a query parameter, so "cats" requests search?searchword=cats; Retrofit
     * omits the parameter when the value is null.
     */
    @Headers({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @GET("search")
    Call<ArrayList<Post>> getAllSearchedPosts(@Query("searchword") String searchWord);

    /**
     * Unlike the post endpoints, the videos endpoints return a single VideoList object rather than
     * a bare list.
     */
    @Headers({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @GET("getvideos/{pagination}")
    Call<VideoList> getAllVideosWithPagination(@Path("pagination") String p);

    @Headers({"Auth-Key:YOUR_AUTH_KEY","Client-Service:android-client"})
    @GET("getvideos/")
    Call<VideoList> getAllVideosWithoutPagination();
}
