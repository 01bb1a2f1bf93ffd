/*
 * Shows a fixed onboarding screen with no state or logic: onCreateView only inflates
 * fragment_frag_step2, passing false so that the fragment manager, not the inflater, attaches the
 * view to the container.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import appupdate.latestsoftware.updateapplist.R;

public class Step2Fragment extends Fragment {


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_frag_step2, container, false );
    }
}
