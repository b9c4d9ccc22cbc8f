/*
 * Binds the views of ForgetPasswordActivity's layout to its fields and clears them again: inject
 * looks each field up by resource id through the Finder, and reset sets the same six fields back
 * to null.
 */
package com.welrivan.abx.ui.user;

import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class ForgetPasswordActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * each of these ids must exist in the layout that source holds.
   */
  public static void inject(ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
    target.PhoneEditText = (EditText) finder.findRequiredView(source, R.id.PhoneEditText, "field 'PhoneEditText'");
    target.PasswordEditText = (EditText) finder.findRequiredView(source, R.id.PasswordEditText, "field 'PasswordEditText'");
    target.CodeEditText = (EditText) finder.findRequiredView(source, R.id.CodeEditText, "field 'CodeEditText'");
    target.ResetPasswordButton = (Button) finder.findRequiredView(source, R.id.ResetPasswordButton, "field 'ResetPasswordButton'");
    target.CodeButton = (Button) finder.findRequiredView(source, R.id.CodeButton, "field 'CodeButton'");
    target.nav_back = finder.findRequiredView(source, R.id.nav_back, "field 'nav_back'");
  }

  public static void reset(ForgetPasswordActivity target) {
    target.PhoneEditText = null;
    target.PasswordEditText = null;
    target.CodeEditText = null;
    target.ResetPasswordButton = null;
    target.CodeButton = null;
    target.nav_back = null;
  }
}
