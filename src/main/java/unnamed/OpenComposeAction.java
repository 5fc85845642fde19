/*
 * Action-sheet handler that opens the compose bridge in magazine create-or-edit mode for the given
 * magazine and section. It passes the navigation origin and the usage-event method data as intent
 * extras, then starts the activity from the given FlipboardActivity.
 */
package unnamed;

import kotlin.Unit;
import android.content.Intent;

import com.flipboard.composeBridge.ComposeBridgeActivity;

import flipboard.activities.FlipboardActivity;
import flipboard.model.Magazine;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class OpenComposeAction implements Function1 {

  public final FlipboardActivity activity;
  public final Section section;
  public final Magazine magazine;
  public final UsageEvent.MethodEventData eventData;
  public final String navFrom;

  public OpenComposeAction(FlipboardActivity flipboardActivity, Magazine magazine, Section section, UsageEvent.MethodEventData methodEventData, String navFrom) {
    this.activity = flipboardActivity;
    this.section = section;
    this.magazine = magazine;
    this.eventData = methodEventData;
    this.navFrom = navFrom;
  }

  @Override
  public final Object invoke(Object obj) {
    ((ActionSheetBuilder) obj).getClass();
    FlipboardActivity flipboardActivity = this.activity;
    flipboardActivity.getClass();
    Section section = this.section;
    section.getClass();
    Magazine magazine = this.magazine;
    magazine.getClass();
    UsageEvent.MethodEventData methodEventData = this.eventData;
    methodEventData.getClass();
    // Launcher is null-checked the same way before createIntent builds the base intent.
    ComposeBridgeActivity.Launcher.getClass();
    Intent intent = ComposeBridgeActivity.Launcher.createIntent(flipboardActivity, PresenterType.MagazineCreateOrEdit);
    intent.putExtra("extra_nav_from", navFrom);
    // section_id comes from the section's TOC section, not from the Section object itself.
    intent.putExtra("section_id", section.tocSection.getRemoteid());
    intent.putExtra("magazine_id", magazine.remoteid);
    intent.putExtra("nav_method", methodEventData);
    flipboardActivity.startActivity(intent);
    return Unit.INSTANCE;
  }
}
