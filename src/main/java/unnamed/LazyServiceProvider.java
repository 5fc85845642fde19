/*
 * Builds a Retrofit IssueTrackerService on demand. It copies the app's shared OkHttp client, adds
 * the issue tracker's request interceptor, and sets up RxJava3 call adaptation and Gson conversion
 * with the shared mapper.
 */
package unnamed;

import flipboard.service.FlipboardManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.functions.Function0;

public final class LazyServiceProvider implements Function0 {
   public final int kind;

   public LazyServiceProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      Object service;
      // The switch has only a default branch, so every kind value builds the same service, and
      // each invoke builds a new client and service.
      switch(this.kind) {
      default:
         FlipboardManager manager = FlipboardManager.instance;
         OkHttpClient.Builder builder = manager.getNetworkManager().getHttpClient().newBuilder();
         builder.interceptors().add(new IssueTrackerClient.RequestInterceptor());
         OkHttpClient client = builder.build();
         Retrofit.Builder restBuilder = new Retrofit.Builder();
         restBuilder.baseUrl(IssueTrackerClient.getBaseUrl());
         restBuilder.callFactory(client);
         restBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
         restBuilder.addConverterFactory(GsonConverterFactory.create(JsonHelper.mapper));
         service = restBuilder.build().create(IssueTrackerService.class);
         return service;
      }
   }
}
