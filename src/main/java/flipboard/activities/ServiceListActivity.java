/*
 * Hosts a service list fragment, copying four string extras from the launching intent into its
 * arguments under new keys.
 */
package flipboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import flipboard.core.R;

import java.util.Objects;

import unnamed.ServiceListFragment;

public class ServiceListActivity extends FlipboardActivity {
    @Override
    public final String getScreenName() {
        return "service_list";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        // The container view is looked up only to get its id for the transaction.
        View fragmentContainer = findViewById(R.id.fragment_container);
        Intent intent = getIntent();
        String accountId = intent.getStringExtra("key_account_id");
        String pageKey = intent.getStringExtra("key_pagekey");
        String title = intent.getStringExtra("key_title");
        String sectionListItem = intent.getStringExtra("key_section_list_item");
        Bundle args = new Bundle();
        // Keys are renamed, e.g. "key_account_id" becomes "service_id" and "key_pagekey" becomes
        // "pageKey"; a missing extra is stored as null.
        args.putString("service_id", accountId);
        args.putString("pageKey", pageKey);
        args.putString("title", title);
        args.putString("sectionListItem", sectionListItem);
        // After recreation the fragment manager restores the existing fragment with its saved
        // arguments, so a new one is added only on first creation.
        if (savedInstanceState != null) {
            return;
        }
        ServiceListFragment fragment = new ServiceListFragment();
        fragment.setArguments(args);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Objects.requireNonNull(supportFragmentManager);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(fragmentContainer.getId(), fragment, "SERVICE_LIST");
        transaction.commit();
    }
}
