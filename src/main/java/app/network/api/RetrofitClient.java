package app.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A single client is built on the first call, and every later call returns that same instance.
 */
public class RetrofitClient {
    public static Retrofit retrofitInstance;
    /**
     * The news API; the system property "news.api.base" points it elsewhere (a test server).
     */
    public static final String BASE_URL = System.getProperty("news.api.base", "https://news.example/api/");

    public static Retrofit getRetrofitInstance(Context context) {
        if(retrofitInstance == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Three separate limits are each set to 30 seconds.
            clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC); //<-- request and status lines, no headers or bodies

            clientBuilder.addInterceptor(loggingInterceptor);

            // lenient Gson with default settings
            Gson gson = new GsonBuilder().setLenient().create();

            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL has to be set before build(), or building fails there.
            builder.baseUrl(BASE_URL);
            builder.client(clientBuilder.build());
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            // Callbacks run on the main thread, as Retrofit's Android platform does.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            retrofitInstance = builder.build();
        }
        return retrofitInstance;
    }
}
