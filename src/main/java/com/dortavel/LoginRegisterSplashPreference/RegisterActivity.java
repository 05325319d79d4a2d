package com.dortavel.LoginRegisterSplashPreference;

/**
 * Older name of the sign-up screen, under which CountryAdapter and CountryAdapter1 accept their
 * click listener. It is RegisterPageNew's sign-up with nothing added.
 */
public class RegisterActivity extends RegisterPageNew {
}
