package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.content.Intent;

import androidx.compose.ui.platform.ComposeView;
import flipboard.activities.ServiceLoginActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OpenPixelfedLoginAction implements Function1 {
    /**
     * Only its context is used, to build the login intent.
     */
    public final ComposeView callback;
    public final ServiceFragment fragment;
    public final String host;

    public OpenPixelfedLoginAction(ComposeView continueCallback, ServiceFragment serviceFragment, String str) {
        this.callback = continueCallback;
        this.fragment = serviceFragment;
        this.host = str;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object p0) {
        ((String) p0).getClass();
        Context contextRequireContext = this.callback.getContext();
        Intent intent = new Intent(contextRequireContext, (Class<?>) ServiceLoginActivity.class);
        ServiceFragment serviceFragment = this.fragment;
        // serviceConfiguration must be initialized before the action runs; otherwise an
        // UninitializedPropertyAccessException is thrown and nothing is launched.
        if (serviceFragment.serviceConfiguration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceConfiguration");
            throw null;
        }
        // The login activity reads these extras to pick the service, its host, and the usage
        // source recorded for the login.
        intent.putExtra("service", "pixelfed");
        intent.putExtra("service_host", this.host);
        if (serviceFragment.serviceConfiguration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceConfiguration");
            throw null;
        }
        intent.putExtra("extra_usage_login_opened_from", "service_connect_pixelfed");
        serviceFragment.resultLauncher.launch(intent);
        return Unit.INSTANCE;
    }
}
