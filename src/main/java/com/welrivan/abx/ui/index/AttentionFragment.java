/*
 * Inflates a fixed layout as the fragment's view, with no data binding or listeners, and builds a
 * fresh view each time onCreateView runs.
 */
package com.welrivan.abx.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivan.abx.R;

public class AttentionFragment extends Fragment {
    private String tag = this.getClass().getSimpleName();
    private TextView label;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here; the fragment manager adds
        // the returned view to its container.
        View view = inflater.inflate(R.layout.fragment_discovery, null);
        return view;
    }

}
