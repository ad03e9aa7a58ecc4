/*
 * Shows the bottom-bar scan tab by inflating its layout resource and binding nothing else.
 */
package drarozo.foi.com.drarozo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import drarozo.foi.com.drarozo.R;

/**
 * 底部“扫一扫”标签页
 */
public class ScanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }
}
