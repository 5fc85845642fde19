/*
 * Opens the JSON explorer for a tapped section. The clicked position indexes the binder's items
 * list, and the section there is launched with the SECTION source type and null as the third
 * argument.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import flipboard.activities.JsonExplorerActivity;
import flipboard.service.Section;

public final class SectionItemClickListener implements AdapterView.OnItemClickListener {
  public final JsonExplorerActivity activity;
  public final SectionItemBinder sections;

  public SectionItemClickListener(JsonExplorerActivity jsonExplorerActivity, SectionItemBinder sections) {
    this.activity = jsonExplorerActivity;
    this.sections = sections;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    JsonExplorerActivity.Companion helpers = JsonExplorerActivity.Companion;
    // The position must match the order of the binder's items, since the AdapterView's own adapter
    // is not consulted.
    Section section = (Section) this.sections.items.get(position);
    JsonExplorerType sourceType = JsonExplorerType.SECTION;
    helpers.launch(this.activity, section, null, sourceType);
  }
}
