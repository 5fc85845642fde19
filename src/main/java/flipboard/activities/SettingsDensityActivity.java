/*
 * A settings screen where the user picks a feed display density, either for everywhere or, when
 * the section can be found, for one section. buildRows fills sections with a single group: a
 * header row, a global row and, if present, a section row. RowAdapter flattens the groups into
 * list positions. A tap runs the row's onSelected, which opens a single-choice dialog. A new
 * choice is written to the section or the current user, and then the rows are rebuilt and the list
 * refreshed.
 */
package flipboard.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.gui.FLStaticTextView;
import flipboard.service.FlipboardManager;
import flipboard.service.ProminenceOverrideSetter;
import flipboard.service.Section;
import flipboard.service.AppUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ConfirmDialogFragment;
import unnamed.DialogListener;
import unnamed.StringFormatter;
import unnamed.TextLabel;
import unnamed.UserSettingsRepository;

public class SettingsDensityActivity extends FlipboardActivity implements AdapterView.OnItemClickListener {
    /**
     * buildRows replaces this list and the adapter reads it on every call, so each rebuild must be
     * followed by notifyDataSetChanged.
     */
    public ArrayList<RowGroup> sections;
    public RowAdapter adapter;

    public static final class RowGroup {
        /**
         * Must be non-null once the group is in sections, since the adapter calls size on it.
         */
        public ArrayList<Row> rows;
    }

    /**
     * The base row has no footer and does nothing when tapped, so header rows ignore clicks;
     * action rows are anonymous subclasses overriding both methods.
     */
    public static class Row {
        public boolean header;
        public String text;

        /**
         * A null footer makes getView hide the footer view.
         */
        public String getFooter() {
            return null;
        }

        public void onSelected() {
        }

        public Row(String text2) {
            this.text = text2;
        }

        public Row() {
        }
    }

    /**
     * A null key means no override, shown as the auto label globally and as the same-as-everywhere
     * label for a section. Any unrecognised key, including "smartDensity", also falls back to the
     * auto label; for example, labelFor("lowDensity", false) gives the low-density label.
     */
    public static String labelFor(String densityKey, boolean isGlobal) {
        String densityHigh = FlipboardManager.instance.appContext.getString(R.string.prominence_override_high_density);
        String densityLow = FlipboardManager.instance.appContext.getString(R.string.prominence_override_low_density);
        String densityAuto = FlipboardManager.instance.appContext.getString(R.string.prominence_override_auto_density);
        String sameAsEverywhere = FlipboardManager.instance.appContext.getString(R.string.prominence_override_same_as_everywhere);
        if (densityKey == null) {
            return isGlobal ? densityAuto : sameAsEverywhere;
        }
        if (densityKey.equals("highDensity")) {
            return densityHigh;
        }
        if (densityKey.equals("lowDensity")) {
            return densityLow;
        }
        return densityAuto;
    }

    @Override
    public final String getScreenName() {
        return "settings_density";
    }

    public final void buildRows() {
        this.sections = new ArrayList<>();
        String str = getString(R.string.prominence_override_density_display);
        RowGroup group = new RowGroup();
        group.rows = new ArrayList<>();
        Row header = new Row();
        header.text = str;
        header.header = true;
        group.rows.add(header);
        this.sections.add(group);
        // The key is read once here and captured by the anonymous row, so the footer only changes
        // after buildRows runs again.
        String globalOverrideKey = FlipboardManager.instance.getCurrentUser().userState.state.data.prominenceOverrideType;
        String frDisplay = FlipboardManager.instance.appContext.getString(R.string.prominence_override_density_global);
        group.rows.add(new Row(frDisplay) {
            @Override
            public String getFooter() {
                return labelFor(globalOverrideKey, true);
            }

            @Override
            public void onSelected() {
                showDensityDialog(null, globalOverrideKey);
            }
        });
        String sectionId = getIntent().getStringExtra("extra_section_id");
        // Without the extra, the row refers to a fixed default section id.
        if (sectionId == null) {
            sectionId = "auth/flipboard/coverstories";
        }
        Section section = FlipboardManager.instance.getCurrentUser().findSection(sectionId);
        // If no section matches, the group holds only the header and global rows.
        if (section != null) {
            String sectionOverrideKey = section.tocSection.getProminenceOverrideType();
            String frDisplay2 = FlipboardManager.instance.appContext.getString(R.string.prominence_override_density_section);
            // The section title is inserted into the localised format string.
            group.rows.add(new Row(StringFormatter.format(frDisplay2, section.getTitle())) {
                @Override
                public String getFooter() {
                    return labelFor(sectionOverrideKey, false);
                }

                @Override
                public void onSelected() {
                    showDensityDialog(section, sectionOverrideKey);
                }
            });
        }
    }

    /**
     * A null section means the global setting. list and values are parallel, so label list[i]
     * stands for stored value values.get(i).
     */
    public final void showDensityDialog(final Section section, final String currentValue) {
        String densityHigh = FlipboardManager.instance.appContext.getString(R.string.prominence_override_high_density);
        String densityLow = FlipboardManager.instance.appContext.getString(R.string.prominence_override_low_density);
        String densityAuto = FlipboardManager.instance.appContext.getString(R.string.prominence_override_auto_density);
        String sameAsEverywhere = FlipboardManager.instance.appContext.getString(R.string.prominence_override_same_as_everywhere);
        String[] list;
        List<String> values;
        if (section != null) {
            // For a section, null means following the global setting, and auto is stored
            // explicitly as "smartDensity".
            list = new String[]{sameAsEverywhere, densityAuto, densityHigh, densityLow};
            values = Arrays.asList(null, "smartDensity", "highDensity", "lowDensity");
        } else {
            // Globally, auto is stored as null, so there are three choices instead of four.
            list = new String[]{densityAuto, densityHigh, densityLow};
            values = Arrays.asList(null, "highDensity", "lowDensity");
        }
        // indexOf compares with equals and accepts null, so a null current value selects index 0.
        // A value not in the list, such as "smartDensity" globally, gives -1, and then any choice
        // counts as a change.
        int selectedIndex = values.indexOf(currentValue);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.items = Arrays.asList(list);
        dialog.selectedIndex = selectedIndex;

        dialog.title = FlipboardManager.instance.appContext.getString(R.string.prominence_override_density_display);

        final int finalSelectedIndex = selectedIndex;
        final List<String> savedValues = values;
        dialog.listener = new DialogListener() {
            @Override
            public void onItemSelected(androidx.fragment.app.DialogFragment dialog, int which) {
                // Picking the already selected entry writes nothing, but the rows are still
                // rebuilt below.
                if (which != finalSelectedIndex) {
                    if (section != null) {
                        section.tocSection.setProminenceOverrideType(savedValues.get(which));
                        Section.save(section);
                    } else {
                        AppUser user = FlipboardManager.instance.getCurrentUser();
                        ProminenceOverrideSetter setter = new ProminenceOverrideSetter(user, savedValues.get(which));
                        user.update(setter);
                    }
                }
                // The rows hold the override keys from when they were built, so they are rebuilt
                // to show the new footer.
                buildRows();
                adapter.notifyDataSetChanged();
            }
        };
        dialog.show(this, "display_options");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is already finishing after the base setup, no views are built.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.settings_screen);
        getToolbar2().setTitle(getText(R.string.settings_vc_title));
        ListView list = (ListView) findViewById(R.id.settings_listview);
        UserSettingsRepository.getSharedPreferences(this, UserSettingsRepository.PrefsFile.flipboard_settings);
        // Rows must exist before the adapter is attached, because getCount reads sections
        // immediately.
        buildRows();
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The position maps through getItem, so a header tap runs the no-op base onSelected.
        adapter.getItem(i).onSelected();
    }

    public final class RowAdapter extends BaseAdapter {
        @Override
        public final boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public final int getCount() {
            // Sums the rows of all groups; for example, a header, global and section row give 3.
            int total = 0;

            for (SettingsDensityActivity.RowGroup group : sections) {
                total = total + group.rows.size();
            }
            return total;
        }

        // Maps a flat list position onto the row inside its group.
        @Override
        public final Row getItem(int i) {
            // For example, with groups of sizes 1 and 2, i = 2 misses the first group (j becomes
            // 1) and returns row 1 of the second. A position past the last row returns null.
            int j = i;
            boolean found = false;
            Row retVal = null;
            for (int k = 0; k < sections.size() && !found; ++k) {
                SettingsDensityActivity.RowGroup group = sections.get(k);
                if (group.rows.size() > j) {
                    retVal = group.rows.get(j);
                    found = true;
                } else {
                    j = j - group.rows.size();
                }
            }
            return retVal;
        }

        @Override
        public final long getItemId(int i) {
            return (long)i;
        }

        @Override
        public final int getItemViewType(int i) {
            Row row = getItem(i);
            // Headers are type 0 and click rows type 1. The values must stay below
            // getViewTypeCount so the list only recycles a view into a row of the same layout.
            return !row.header ? 1 : 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            Row row = getItem(i);
            boolean isHeader = row.header;
            String text = row.text;
            Activity activity = SettingsDensityActivity.this;
            if(isHeader) {
                // A recycled view comes from a row of the same type, so it already has the header
                // layout.
                if(view == null) {
                    view = activity.getLayoutInflater().inflate(R.layout.settings_row_header, (ViewGroup)null);
                }

                FLStaticTextView textView = (FLStaticTextView) view.findViewById(R.id.title);
                if(textView != null) {
                    // The header text is upper-cased using the default locale.
                    textView.setText(text.toUpperCase());
                }
                return view;
            }

            if(view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.settings_click_row, (ViewGroup)null);
            }

            TextLabel textView = (TextLabel) view.findViewById(R.id.settings_click_row_text);
            if(textView != null) {
                textView.setText(text);
                TextLabel footerView = (TextLabel) view.findViewById(R.id.settings_click_row_footer);
                if(footerView != null) {
                    String footer = row.getFooter();
                    // A row without a footer hides the footer view, so it takes no space.
                    if(footer != null) {
                        footerView.setText(footer);
                        footerView.setVisibility(View.VISIBLE);
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }

                // These rows have no toggle or image, so the recycled checkbox loses any click
                // listener and is hidden but keeps its space, while the image is removed from the
                // layout.
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.settings_click_row_checkbox);
                checkbox.setOnClickListener(null);
                checkbox.setVisibility(View.INVISIBLE);
                ((FLMediaView)view.findViewById(R.id.settings_click_row_image)).setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public final int getViewTypeCount() {
            // Matches the two values returned by getItemViewType.
            return 2;
        }
    }
}
