/*
 * Serves as an entry screen for user search: it inflates a layout, binds its views, and turns
 * three of them into launchers for SearchUserActivity, NewUserListActivity and
 * HotUserListActivity. The search box is made non-focusable so a tap opens the search screen
 * instead of editing text here.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchUserFragment extends Fragment {
    private AutoCompleteTextView searchInput;
    private PullToRefreshListView listView;
    private View newUserView;
    private View hotUserView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from XML are not
        // applied, and Android supplies defaults.
        View rootView = inflater.inflate(R.layout.fragment_search_user, null);
        // bindViews must run before setListeners, which dereferences the bound fields and would
        // otherwise throw a NullPointerException.
        bindViews(rootView);
        setListeners();
        searchInput.setFocusable(false);
        return rootView;
    }

    public void bindViews(View view){
        searchInput = (AutoCompleteTextView) view.findViewById(R.id.actv);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        newUserView = view.findViewById(R.id.NewUser);
        hotUserView = view.findViewById(R.id.HotUser);
    }

    protected void setListeners(){
        searchInput.setOnClickListener(new SearchInputClickListener(this));
        newUserView.setOnClickListener(new NewUserClickListener(this));
        hotUserView.setOnClickListener(new HotUserClickListener(this));
    }

    /**
     * Each listener holds its fragment and starts the target activity from it, using getActivity()
     * as the Intent's context, so the fragment must be attached when the click arrives.
     */
    static class SearchInputClickListener implements View.OnClickListener {
        SearchInputClickListener(SearchUserFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.startActivity(new Intent(fragment.getActivity(), SearchUserActivity.class));
        }

        final SearchUserFragment fragment;
    }

    static class NewUserClickListener implements View.OnClickListener {
        NewUserClickListener(SearchUserFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.startActivity(new Intent(fragment.getActivity(), NewUserListActivity.class));
        }

        final SearchUserFragment fragment;
    }

    static class HotUserClickListener implements View.OnClickListener {
        HotUserClickListener(SearchUserFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.startActivity(new Intent(fragment.getActivity(), HotUserListActivity.class));
        }

        final SearchUserFragment fragment;
    }
}
