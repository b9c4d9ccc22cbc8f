package com.welrivan.abx.util;

import android.content.Context;

import com.welrivan.abx.MyApplication;

/**
 * Checks of the login, register and password-reset forms.
 */
public class StringUtil {

    /**
     * A code is accepted for as long as the code button counts down after sending it (60 s);
     * after that a new code must be asked for.
     */
    private static final long CODE_VALID_MILLIS = 60 * 1000;

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhoneNumber(String s) {
        // matches needs the whole string to fit: 1, then 3-9, then nine digits, as in 13812345678.
        // No spaces and no +86 prefix are allowed.
        return s.matches("1[3-9]\\d{9}");
    }

    /**
     * 6 to 20 characters.
     */
    public static boolean isValidPassword(String s) {
        // Length counts UTF-16 chars; any characters are allowed.
        return s.length() >= 6 && s.length() <= 20;
    }

    /**
     * True when code is the code last sent by SMS, to this phone, less than CODE_VALID_MILLIS ago.
     * The SMS step keeps the code in MyApplication's verificationCode field, with the phone and the send time.
     */
    public static boolean checkVerificationCode(Context c, String phone, String code) {
        MyApplication app = (MyApplication) c.getApplicationContext();
        // All three must hold, and the code is compared exactly, case and spaces included.
        return app.getVerificationCode().equals(code)
                && app.getPhone().equals(phone)
                && System.currentTimeMillis() - app.getStartTime() <= CODE_VALID_MILLIS;
    }
}
