/*
 * Inflates a header layout and returns it as the fragment's view, with no other state or logic.
 */
package drarozo.foi.com.drarozo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import drarozo.foi.com.drarozo.R;

public class TopFragment extends Fragment {
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_header,null);
        return view;
    }
}
