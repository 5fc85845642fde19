package unnamed;

import com.lorrefen.mobile_core.network.requests.IDFAStatusReportRequest;

import flipboard.service.FlipboardManager;

public final class LazyServiceProvider implements Function0 {
   public final int kind;

   public LazyServiceProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      Object service;
      switch(this.kind) {
      case 0:
         service = IDFAStatusReportRequest.a();
         return service;
      default:
         FlipboardManager manager = FlipboardManager.INSTANCE;
         HttpClient.HttpClientBuilder builder = manager.getHttpManager().httpClient.newBuilder();
         // The interceptor goes only on the copied builder, so the shared client is not affected.
         builder.interceptors.add(new IssueTrackerClient.RequestInterceptor());
         HttpClient client = new HttpClient(builder);
         RestClient.Builder restBuilder = new RestClient.Builder();
         restBuilder.baseUrl("https://issues.example/rest/api/2/");
         restBuilder.callFactory = client;
         restBuilder.callAdapterFactories.add(new ApiCallAdapterFactory());
         restBuilder.addConverterFactory(GsonConverters.create(JsonHelper.mapper));
         service = (IssueTrackerService)restBuilder.build().create(IssueTrackerService.class);
         return service;
      }
   }
}
