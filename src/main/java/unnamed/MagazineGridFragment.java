/*
 * Lists a section's magazines in a MagazineGridController grid. onCreate resolves the section from
 * the "argument_section_id" argument through the current user. onCreateView then builds the
 * RecyclerView and sets a click listener that opens the clicked magazine. It also subscribes to
 * the section's sidebar groups so that SidebarCallback can fill the grid.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import flipboard.model.Magazine;
import flipboard.model.SidebarGroup;
import flipboard.service.Section;

/**
 * Shows a grid of the section's magazines. The section comes from the fragment arguments in
 * onCreate.
 */
public class MagazineGridFragment extends BaseLifecycleFragment {
    public Section section;
    public String navFrom;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // onCreateView dereferences section, so the fragment must be created with arguments.
        if (bundle != null) {
            this.navFrom = getArguments().getString("argument_nav_from");
            String sectionId = getArguments().getString("argument_section_id");
            flipboard.service.FlipboardManager flipboardManagerInstance = flipboard.service.FlipboardManager.instance;
            flipboardManagerInstance.getClass();
            // The section is obtained from the current user by its id alone, with every other
            // argument null.
            this.section = flipboardManagerInstance.getCurrentUser().getOrCreateSection(sectionId, null, null, null, null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity(), null);
        // The controller is built with no static layout, no contributors and no data source, so
        // the grid starts empty and depends on the sidebar subscription for its entries.
        MagazineGridController gridController = new MagazineGridController(recyclerView, false, false, null);
        // A click opens the entry's magazine with the nav source from the arguments. Every entry
        // is cast to MagazineEntry.
        gridController.optionsListener = new MagazineGridController.OptionsListener() {
            @Override
            public final void onEntryClick(TocEntry entry) {
                // The host activity is looked up at click time, so it is whichever activity the
                // fragment is attached to at that moment.
                Activity hostActivity = getActivity();
                Magazine magazine = ((TocEntry.MagazineEntry) entry).getMagazine();
                String nav = navFrom;
                IntentFactory.openMagazine(hostActivity, magazine, nav);
            }
        };
        // observeOn moves each emission to the main thread, where SidebarCallback can touch the
        // grid and its adapter.
        Observable<List<SidebarGroup>> subgroupList = section.observeSidebarGroups().observeOn(AndroidSchedulers.mainThread());

        SidebarCallback joinConsumer = new SidebarCallback(gridController);
        LambdaConsumerObserver observer = new LambdaConsumerObserver<>(joinConsumer);
        // The grid fills only when the sidebar emits; until then the view stays empty.
        subgroupList.subscribe(observer);
        return recyclerView;
    }
}
