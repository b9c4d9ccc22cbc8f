package com.welrivan.abx.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchUserActivity$1 implements TextView.OnEditorActionListener {
SearchUserActivity$1(SearchUserActivity activity) {
  this.activity = activity;
}

@Override
public boolean onEditorAction(TextView v, int actionId,
                              KeyEvent event) {
  // The current text is saved to history on every editor action, before checking whether it is a
  // search action.
  activity.historyUtil.save(activity, "user", activity.searchEdit.getText().toString());
  // Either the keyboard's search action or a hardware Enter triggers a search; event is null for
  // soft keyboard actions. A hardware Enter comes here on key-down and key-up; only key-down
  // searches, and both are consumed.
  if (actionId == EditorInfo.IME_ACTION_SEARCH
      || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
      activity.onSearchClick();
    return true;
  }
  return false;
}

final SearchUserActivity activity;
}
