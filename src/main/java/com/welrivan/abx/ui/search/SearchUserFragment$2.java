package com.welrivan.abx.ui.search;

import android.content.Intent;
import android.view.View;

/**
 * Opens the new user list.
 */
class SearchUserFragment$2 implements View.OnClickListener {
SearchUserFragment$2(SearchUserFragment fragment) {
  this.fragment = fragment;
}

@Override
public void onClick(View v) {
  fragment.startActivity(new Intent(fragment.getActivity(), NewUserListActivity.class));
}

final SearchUserFragment fragment;
}
