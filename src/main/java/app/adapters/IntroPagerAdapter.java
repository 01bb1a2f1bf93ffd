/*
 * Supplies the onboarding pages by position, creating a new fragment each time
 * FragmentStateAdapter asks for one.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.onboarding.LanguageFragment;
import app.onboarding.PermissionFragment;
import app.onboarding.Step1Fragment;
import app.onboarding.Step2Fragment;

/**
 * The four intro pages: two welcome steps, the language list and, last (page 3), the permissions
 * with the agree checkbox.
 */
public final class IntroPagerAdapter extends FragmentStateAdapter {

    public IntroPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new Step1Fragment();
            case 1:
                return new Step2Fragment();
            case 2:
                return new LanguageFragment();
            // Any position other than 0 to 2 gives PermissionFragment; with getItemCount at 4,
            // only position 3 reaches here.
            default:
                return new PermissionFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must match the switch above; raising it without a new case would show PermissionFragment
        // again.
        return 4;
    }
}
