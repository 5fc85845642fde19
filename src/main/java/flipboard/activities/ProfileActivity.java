/*
 * Shows a profile screen under a white toolbar with a divider, passing the launching intent's
 * extras unchanged to the hosted profile fragment.
 */
package flipboard.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import flipboard.core.R;
import flipboard.gui.actionbar.FLToolbar;

import java.util.Objects;

import unnamed.ProfileFragment;

public class ProfileActivity extends FlipboardActivity {
    @Override
    public final String getScreenName() {
        return "profile";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_with_toolbar);
        FLToolbar toolbar = (FLToolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar);
        toolbar.setTitle(R.string.profile);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setDividerEnabled(true);
        // The toolbar is set up on every creation, but the fragment is added only the first time;
        // on recreation the fragment manager restores it, and adding again would put a second copy
        // in the container.
        if (savedInstanceState != null) {
            return;
        }
        View fragmentContainer = findViewById(R.id.fragment_container);
        Fragment profileFragment = new ProfileFragment();
        // The whole extras bundle, which may be null, becomes the fragment's arguments.
        profileFragment.setArguments(getIntent().getExtras());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Objects.requireNonNull(supportFragmentManager);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(fragmentContainer.getId(), profileFragment, "PROFILE");
        transaction.commit();
    }
}
