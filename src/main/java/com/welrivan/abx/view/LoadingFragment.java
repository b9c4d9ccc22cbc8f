/*
 * Fragment that only shows the fragment_loading layout and holds no state or logic of its own.
 */
package com.welrivan.abx.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrivan.abx.R;

public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means layout params on the layout's root are not applied against the
        // container.
        return inflater.inflate(R.layout.fragment_loading, null);
    }
}
