/*
 * Routes drawer menu picks on NewHomeActivity to the matching screen or action.
 */
package listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.NewHomeActivity;
import appupdate.latestsoftware.updateapplist.activities.SettingsActivity;

import com.google.android.material.navigation.NavigationView;

/**
 * NewHomeActivity's drawer: settings, premium and the privacy policy, each opened through the code
 * the screen already has for it. The drawer closes after a pick.
 */
public final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final NewHomeActivity activity;

    public DrawerItemListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer is closed before acting, for every item.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (id == R.id.nav_premium) {
            // Reuses the index-6 click path with a null view, which that handler never reads, so
            // the online-or-premium check lives in one place.
            new ActivityClickListener(activity, 6).onClick(null);
        } else {
            // Any id other than settings or premium opens the privacy link through index 3.
            new ActivityClickListener(activity, 3).onClick(null);
        }
        // Returning true shows the item as selected in the drawer.
        return true;
    }
}
