/*
 * Three untyped slots whose meaning depends on which interface method is called. apply reads them
 * as a media session, controller info and callback; onFailure reads them as a cancellation signal,
 * executor and credential callback. Each method casts all three slots, so an instance must be
 * built with the types expected by the method that will run on it.
 */
package unnamed;

import android.os.CancellationSignal;
import android.os.Handler;

import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetRestoreCredentialController;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;
import java.util.concurrent.Executor;

public final class CredentialRestoreListener implements OnFailureListener, AsyncTransform {
    public final Object first;
    public final Object second;
    public final Object third;

    public CredentialRestoreListener(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

	@Override
	public ListenableFuture apply(Object object) {
		androidx.media3.session.w session = (androidx.media3.session.w) this.first;
		androidx.media3.session.u.e controllerInfo = (androidx.media3.session.u.e) this.second;
		androidx.media3.session.b0.c callback = (androidx.media3.session.b0.c) this.third;
		List list = (List) object;
		Handler handler = session.l_3;
		ItemsCommand command = new ItemsCommand(session, callback, controllerInfo, list);
		ControllerCall call = new ControllerCall(session, controllerInfo, command);
		ResultHolder result = new ResultHolder(0);
		String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
		PendingFuture future = new PendingFuture<>();
		// postOrRun runs the runnable directly when already on the handler's thread and posts it
		// otherwise.
		androidx.media3.common.util.Util.postOrRun(handler, new CommandRunnable(future, call, result, 2));
		return future;
	}

	@Override
	public void onFailure(Exception exception) {
		CancellationSignal cancellationSignal = (CancellationSignal) this.first;
		Executor executor = (Executor) this.second;
		CredentialCallback credentialCallback = (CredentialCallback) this.third;
		CredentialProviderGetRestoreCredentialController.$r8$lambda$Jh_AAZy1dMYZ2AM86jeMkBv3itw(
				cancellationSignal,
				executor,
				credentialCallback,
				exception
		);
	}
}
