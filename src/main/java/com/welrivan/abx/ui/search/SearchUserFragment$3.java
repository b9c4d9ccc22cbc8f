package com.welrivan.abx.ui.search;

import android.content.Intent;
import android.view.View;

/**
 * Opens the hot user list.
 */
class SearchUserFragment$3 implements View.OnClickListener {
SearchUserFragment$3(SearchUserFragment fragment) {
  this.fragment = fragment;
}

@Override
public void onClick(View v) {
  fragment.startActivity(new Intent(fragment.getActivity(), HotUserListActivity.class));
}

final SearchUserFragment fragment;
}
