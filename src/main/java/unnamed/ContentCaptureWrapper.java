/*
 * Adapts an Android content-capture session, together with its host view, to the
 * ContentCaptureHelper interface. Below API level 29, where the platform content-capture API is
 * absent, every call does nothing or returns null. From level 29 on, each call forwards to the
 * session. Virtual ids are scoped under the host view's autofill id.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.Objects;

public final class ContentCaptureWrapper implements ContentCaptureHelper {
   /**
    * Held as Object and cast back to a session only inside the level-29 checks.
    */
   public final Object session;
   public final View view;

   public ContentCaptureWrapper(ContentCaptureSession session, View view) {
      this.session = session;
      this.view = view;
   }

   @Override
   public final ViewStructureWrapper newVirtualViewStructure(AutofillId parent, long virtualId) {
      if (Build.VERSION.SDK_INT >= 29) {
         ViewStructure structure = CompositeHelper.asContentCaptureSession(this.session).newVirtualViewStructure(parent, virtualId);
         return new ViewStructureWrapper(structure);
      } else {
         return null;
      }
   }

   @Override
   public final void notifyViewDisappeared(AutofillId id) {
      if (Build.VERSION.SDK_INT >= 29) {
         CompositeHelper.asContentCaptureSession(this.session).notifyViewDisappeared(id);
      }

   }

   @Override
   public final void notifyViewTextChanged(AutofillId id, String text) {
      if (Build.VERSION.SDK_INT >= 29) {
         ((ContentCaptureSession)this.session).notifyViewTextChanged(id, text);
      }

   }

   @Override
   public final void notifyViewAppeared(ViewStructure node) {
      if (Build.VERSION.SDK_INT >= 29) {
         CompositeHelper.asContentCaptureSession(this.session).notifyViewAppeared(node);
      }

   }

   @Override
   public final AutofillId newAutofillId(long virtualId) {
      if (Build.VERSION.SDK_INT >= 29) {
         ContentCaptureSession captureSession = CompositeHelper.asContentCaptureSession(this.session);
         // Requires the view to already have an autofill id; a null holder throws
         // NullPointerException.
         AutofillIdHolder holder = ViewCompatHelper.getAutofillId(this.view);
         Objects.requireNonNull(holder);
         return captureSession.newAutofillId((AutofillId)holder.autofillId, virtualId);
      } else {
         return null;
      }
   }

   @Override
   public final void flush() {
      if (Build.VERSION.SDK_INT >= 29) {
         ContentCaptureSession captureSession = CompositeHelper.asContentCaptureSession(this.session);
         AutofillIdHolder holder = ViewCompatHelper.getAutofillId(this.view);
         Objects.requireNonNull(holder);
         // Calls notifyViewsDisappeared for the host view's autofill id with the one-element id
         // array {Long.MIN_VALUE}. Like newAutofillId, this throws if the view has no autofill id.
         captureSession.notifyViewsDisappeared((AutofillId)holder.autofillId, new long[]{Long.MIN_VALUE});
      }

   }
}
