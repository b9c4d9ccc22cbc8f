/*
 * Binds the view fields of RegisterActivity. inject looks up each required view by its layout id
 * through the given ButterKnife Finder and casts it to the field's type, and reset clears the same
 * eight fields.
 */
package com.welrivan.abx.ui.user;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class RegisterActivity$$ViewInjector {
  /**
   * source is what the Finder searches. Each quoted description names the field in the error
   * raised when that required view is absent. nav_back is kept as a plain View, so it needs no
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, RegisterActivity activity, Object source) {
    activity.PhoneEditText = ((EditText)finder.findRequiredView(source, R.id.PhoneEditText, "field 'PhoneEditText'"));
    activity.PasswordEditText = ((EditText)finder.findRequiredView(source, R.id.PasswordEditText, "field 'PasswordEditText'"));
    activity.NickNameEditText = ((EditText)finder.findRequiredView(source, R.id.NickNameEditText, "field 'NickNameEditText'"));
    activity.CodeEditText = ((EditText)finder.findRequiredView(source, R.id.CodeEditText, "field 'CodeEditText'"));
    activity.RegisterButton = ((Button)finder.findRequiredView(source, R.id.RegisterButton, "field 'RegisterButton'"));
    activity.CodeButton = ((Button)finder.findRequiredView(source, R.id.CodeButton, "field 'CodeButton'"));
    activity.nav_back = finder.findRequiredView(source, R.id.nav_back, "field 'nav_back'");
    activity.RegisterTerms = ((TextView)finder.findRequiredView(source, R.id.register_terms, "field 'RegisterTerms'"));
  }
  
  /**
   * Nulls exactly the fields that inject sets, so the activity holds no view references afterward.
   */
  public static void reset(RegisterActivity activity) {
    activity.PhoneEditText = null;
    activity.PasswordEditText = null;
    activity.NickNameEditText = null;
    activity.CodeEditText = null;
    activity.RegisterButton = null;
    activity.CodeButton = null;
    activity.nav_back = null;
    activity.RegisterTerms = null;
  }
}
