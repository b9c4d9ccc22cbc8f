/*
 * Serves as the entry fragment for the search area. Its text field cannot take focus, so tapping
 * it opens SearchWatchActivity instead of typing. The three other views each open their own list
 * or brand screen.
 */
package com.welrivan.abx.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.welrivan.abx.R;
import com.welrivan.abx.ui.brand.BrandActivity;

public class SearchWatchFragment extends Fragment{
    private View popAlbumView, allAlbumView, allBrandView;
    private AutoCompleteTextView searchView;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound before setClickListeners runs, because it uses the fields that
        // bindViews fills.
        View view = inflater.inflate(R.layout.fragment_search_watch, null);
        bindViews(view);
        setClickListeners();
        // With focus disabled, the keyboard never opens here, and the tap reaches the click
        // listener that starts SearchWatchActivity.
        searchView.setFocusable(false);
        return view;
    }
    public void bindViews(View view){
        searchView = (AutoCompleteTextView) view.findViewById(R.id.actv);
        popAlbumView = view.findViewById(R.id.PopAlbum);
        allAlbumView = view.findViewById(R.id.AllAlbum);
        allBrandView = view.findViewById(R.id.AllBrand);
    }

    protected void setClickListeners() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new instance is started on each tap, and nothing is passed in the Intent, so
                // the activity opens with an empty query unless the application's shared search
                // type is set.
                startActivity(new Intent(getActivity(), SearchWatchActivity.class));
            }
        });
        popAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HotBoxListActivity.class));
            }
        });
        allAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AllBoxListActivity.class));
            }
        });
        allBrandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BrandActivity.class));
            }
        });
    }
}
