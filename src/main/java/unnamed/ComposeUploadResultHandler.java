/*
 * Completion callback for a magazine upload that receives the resulting magazine and an error. On
 * failure it shows a long toast. On success it returns the magazine id and the add-to-home choice
 * to the compose bridge activity's caller and finishes that activity. The throwable is checked
 * first, so a non-null error wins even if a magazine is also passed. When both are null, nothing
 * happens.
 */
package unnamed;

import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.flipboard.composeBridge.ComposeBridgeActivity;

import flipboard.model.Magazine;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComposeUploadResultHandler implements Function2 {
  public final Context context;
  public final MagazineCreateScreen viewModelHolder;

  public ComposeUploadResultHandler(MagazineCreateScreen viewModelHolder, Context context) {
    this.context = context;
    this.viewModelHolder = viewModelHolder;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Magazine magazine = (Magazine) obj;
    Throwable throwable = (Throwable) obj2;
    if (throwable != null) {
      int messageRes = flipboard.core.R.string.compose_upload_failed_title;
      Context context = this.context;
      Toast toast = Toast.makeText(context, messageRes, Toast.LENGTH_LONG);
      // Cancel the previously shown toast before showing this one.
      Reference previous = ToastTracker.lastToast;
      if (previous != null) {
        Toast previousToast = (Toast) previous.get();
        if (previousToast != null) {
          previousToast.cancel();
        }
      }
      // Only a weak reference to the new toast is kept, so the tracker does not keep it alive. A
      // cleared reference just skips the cancel on the next failure.
      ToastTracker.lastToast = new WeakReference<>(toast);
      toast.show();
    } else if (magazine != null) {
      Intent intent = new Intent();
      intent.putExtra("magazine_id", magazine.remoteid);
      MagazineCreateScreen host = this.viewModelHolder;
      MagazineCreateViewModel viewModel = host.viewModel;
      // viewModel is a late-initialized property: reading it before it is set throws the
      // uninitialized-property exception, so the throw null after it is never reached.
      if (viewModel == null) {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
      }
      intent.putExtra("add_to_home", viewModel.getAddToHome());
      ComposeBridgeActivity composeBridgeActivity = host.getActivity();
      // The caller receives the magazine id and the add-to-home choice.
      composeBridgeActivity.setResult(Activity.RESULT_OK, intent);
      composeBridgeActivity.finish();
    }
    return Unit.INSTANCE;
  }
}
