// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk.FreshchatUser).
package com.freshchat.consumer.sdk;

/**
 * The chat user's name, email and phone; kept as given.
 */
public class FreshchatUser {

    private String firstName;
    private String lastName;
    private String email;
    private String phoneCountryCode;
    private String phone;

    FreshchatUser() {
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
    }
}
