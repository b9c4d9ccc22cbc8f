/*
 * A Fragment whose onCreateView returns the null built by createView, so it contributes no view to
 * its container.
 */
package com.welrivan.abx.ui.index;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WatchFouceActivity extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return createView(inflater, container);
  }

  // Builds no content; the fragment has no view.
  private View createView(LayoutInflater inflator, ViewGroup container) {
    return null;
  }
}
