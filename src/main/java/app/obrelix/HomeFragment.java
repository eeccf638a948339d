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
public class HomeFragment extends androidx.fragment.app.n_2 {


    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When h() is null, nothing is scheduled and hideSystemUi is skipped.
        if (h() != null) {
            androidx.fragment.app.z fm = (h().y());
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
            transaction.d(R.id.fragment_container, new ObrelixFragment());
            transaction.f();
            ((ObrelixActivity) (h())).hideSystemUi();
        }
        // No view is returned, so all content comes from the ObrelixFragment.
        return null;
    }

    @Override
    public final void B() {
        S = true;
        ((ObrelixActivity) (h())).hideSystemUi();
    }
}
