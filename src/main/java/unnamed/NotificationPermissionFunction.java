/*
 * When its view is requested, it opens the system notification-listener settings and finishes the
 * host activity, so the page itself never shows.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The page that sends the user to the system's notification-access settings.
 */
public class NotificationPermissionFunction extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        requireActivity().finish();
        // No view is returned, because the activity is already finishing.
        return null;
    }
}
