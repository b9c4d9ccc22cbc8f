package com.welrivan.abx.ui.search;

import android.content.Intent;
import android.view.View;

/**
 * Opens the dedicated user search screen when the search field is tapped.
 */
class SearchUserFragment$1 implements View.OnClickListener {
SearchUserFragment$1(SearchUserFragment fragment) {
  this.fragment = fragment;
}

@Override
public void onClick(View v) {
  fragment.startActivity(new Intent(fragment.getActivity(), SearchUserActivity.class));
}

final SearchUserFragment fragment;
}
