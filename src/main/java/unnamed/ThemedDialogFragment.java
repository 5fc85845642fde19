/*
 * A dialog fragment that builds AppCompat dialogs in its theme and maps DialogFragment styles onto
 * AppCompat window features.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

public class ThemedDialogFragment extends DialogFragment {
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new AppCompatDialog(this.getContext(), this.getTheme());
   }

   @Override
   public final void setupDialog(Dialog dialog, int style) {
      if (dialog instanceof AppCompatDialog) {
         AppCompatDialog baseDialog = (AppCompatDialog)dialog;
         // Styles 1 (NO_TITLE) and 2 (NO_FRAME) request feature 1, no title. Style 3 (NO_INPUT)
         // first adds flags 24, not focusable and not touchable. Any other style returns with no
         // change.
         if (style != 1 && style != 2) {
            if (style == 3) {
               dialog.getWindow().addFlags(24);
            } else {
               return;
            }
         }

         baseDialog.getDelegate().requestWindowFeature(1);
      } else {
         super.setupDialog(dialog, style);
      }

   }
}
