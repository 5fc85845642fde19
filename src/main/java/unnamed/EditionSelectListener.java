/*
 * Click handler for one edition's radio-button preference; a click switches the app's selected
 * content edition. The two holders carry the checked preference and the current ConfigEdition
 * between clicks, so each click can uncheck the previous row and clear the previous edition's
 * flag. The new edition's locale is then saved, and the user's cached board recommendations are
 * reset.
 */
package unnamed;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import flipboard.model.ConfigEdition;
import flipboard.preference.RadioButtonPreference;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import kotlin.jvm.internal.Intrinsics;

public final class EditionSelectListener implements Preference.OnPreferenceClickListener {
   public final MutableHolder selectedHolder;
   public final RadioButtonPreference radioPreference;
   public final MutableHolder editionHolder;
   public final ConfigEdition edition;

   public EditionSelectListener(MutableHolder selectedHolder, RadioButtonPreference radioPreference, MutableHolder editionHolder, ConfigEdition edition) {
      this.selectedHolder = selectedHolder;
      this.radioPreference = radioPreference;
      this.editionHolder = editionHolder;
      this.edition = edition;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      MutableHolder selectedHolder = this.selectedHolder;
      Object selected = selectedHolder.value;
      RadioButtonPreference radioPreference = this.radioPreference;
      // Acts only when a different row is clicked. The listener returns true in every case,
      // marking the click as handled.
      if (!Intrinsics.areEqual(selected, radioPreference)) {
         TwoStatePreference previous = (CheckBoxPreference)selectedHolder.value;
         if (previous != null) {
            previous.setChecked(false);
         }

         selectedHolder.value = radioPreference;
         // editionHolder must already hold an edition, whose currentEdition flag is cleared before
         // the new edition replaces it.
         MutableHolder editionHolder = this.editionHolder;
         ((ConfigEdition)editionHolder.value).currentEdition = false;
         ConfigEdition edition = this.edition;
         editionHolder.value = edition;
         edition.currentEdition = true;
         String language = edition.language;
         // language and locale are checked for null; a null value throws before any preference is
         // written.
         language.getClass();
         String locale = ((ConfigEdition)editionHolder.value).locale;
         locale.getClass();
         // The edition's locale becomes the locale override that the API requests and LocaleUtils read.
         PreferenceStore.preferences().edit().putString("locale_override", locale).apply();
         // The selection is also published through the static
         // ContentGuideRepository.currentEdition.
         ContentGuideRepository.currentEdition = (ConfigEdition)editionHolder.value;
         FlipboardManager manager = FlipboardManager.instance;
         manager.getClass();
         AppUser account = manager.getCurrentUser();
         // The account's cached board recommendations are dropped, then an event carrying the account
         // is emitted on AppUser.eventBus.
         account.setCachedRecommendedBoards(null);
         RxEventBus events = AppUser.eventBus;
         FlipboardServiceHelper event = new FlipboardServiceHelper(account);
         events.getClass();
         events.subject.onNext(event);
      }

      return true;
   }
}
