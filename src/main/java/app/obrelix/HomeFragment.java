package app.obrelix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

/**
 * Shows no view of its own and hands the screen to a ObrelixFragment.
 */
public class HomeFragment extends androidx.fragment.app.Fragment {


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When getActivity() is null, nothing is scheduled and hideSystemUi is skipped.
        if (getActivity() != null) {
            androidx.fragment.app.FragmentManager fm = (getActivity().getSupportFragmentManager());
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fragment_container, new ObrelixFragment());
            transaction.commit();
            ((ObrelixActivity) (getActivity())).hideSystemUi();
        }
        // No view is returned, so all content comes from the ObrelixFragment.
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((ObrelixActivity) (getActivity())).hideSystemUi();
    }
}
