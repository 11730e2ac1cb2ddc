package app.network.api;

import android.content.Context;

import i.e.e.c0.o_2;
import i.e.e.j_2;
import i.e.e.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import l.a0;
import l.f;
import l.l0.c;
import l.w;

import o.d0;
import o.e;
import o.i_2;
import o.v;
import o.z;

/**
 * A single client is built on the first call, and every later call returns that same instance.
 */
public class RetrofitClient {
    public static d0 retrofitInstance;
    public static final String BASE_URL = "https://news.example/api/";

    public static d0 getRetrofitInstance(Context context) {
        if(retrofitInstance == null) {
            a0.a clientPackage = new a0.a();
            // Three separate limits are each set to 30 seconds.
            clientPackage.r_2 = c.d("timeout", 30L, TimeUnit.SECONDS);
            clientPackage.s_2 = c.d("timeout", 30L, TimeUnit.SECONDS);
            clientPackage.t = c.d("timeout", 30L, TimeUnit.SECONDS);

            l.m0.a loggingInterceptor = new l.m0.a();
            loggingInterceptor.b_3 = l.m0.a.a_2.BODY; //<-- full body

            clientPackage.c_3.add(loggingInterceptor);

            // lenient Gson with default settings
            HashMap instanceCreators = new HashMap<>();
            List<i.e.e.a0> factories = new ArrayList<>();
            List hierarchyFactories = new ArrayList<>();
            // Three extra slots are reserved. With both source lists empty, the result starts
            // empty and the reversals change nothing.
            ArrayList allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
            allFactories.addAll(factories);
            // After both reversals, the last-registered factories come first.
            Collections.reverse(allFactories);
            ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchyFactories);
            allFactories.addAll(reversedHierarchyFactories);
            j_2 gson = new j_2(o_2.g, i.e.e.c.IDENTITY, instanceCreators, false, false, false, true, false, true,
                    false, x.DEFAULT, null, 2, 2, factories, hierarchyFactories, allFactories);

            d0.b builder = new d0.b();
            builder.b(BASE_URL);
            builder.e(new a0(clientPackage));
            builder.a(new o.i0.a.a(gson));
            // The base URL has to be set before this point, or building fails here.
            if (builder.c == null) {
                throw new IllegalStateException("Base URL required.");
            }
            f.a callFactory = builder.b;
            // When no client was supplied, a client with default settings is created instead.
            if (callFactory == null) {
                callFactory = new a0(new a0.a());
            }
            Executor callbackExecutor = builder.a.a();
            ArrayList callAdapterFactories = new ArrayList<>(builder.e);
            z platform = builder.a;
            i_2 defaultCallAdapterFactory = new i_2(callbackExecutor);
            // Default call adapters are appended after any that are already on the builder. The
            // extra one is added only when platform.a is true.
            callAdapterFactories.addAll(platform.a
                    ? Arrays.asList(new e.a[]{o.g_2.a, defaultCallAdapterFactory})
                    : Collections.singletonList(defaultCallAdapterFactory));
            // The capacity is the builder's converters plus one leading converter, plus one more
            // when builder.a.a is true.
            ArrayList converterFactories = new ArrayList<>(builder.d.size() + 1 + (builder.a.a ? 1 : 0));
            // The converter from o.c goes first, the builder's converters follow, and the platform
            // converter is last.
            converterFactories.add(new o.c());
            converterFactories.addAll(builder.d);
            converterFactories.addAll(builder.a.a ? Collections.singletonList(v.a) : Collections.emptyList());
            w baseUrl = builder.c;
            retrofitInstance = new d0(callFactory, baseUrl, Collections.unmodifiableList(converterFactories),
                    Collections.unmodifiableList(callAdapterFactories), callbackExecutor, false);
        }
        return retrofitInstance;
    }
}
