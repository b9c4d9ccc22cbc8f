package com.welrivan.abx.ui.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Host of the login screens. PhoneLoginFragment (and the register and reset-password screens it
 * opens in its place) set the result 1001 and finish this activity once the user is logged in.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the framework restores the fragment itself. Adding it again would stack a
        // second login screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PhoneLoginFragment())
                    .commit();
        }
    }
}
