package com.dortavel.backend;

import com.google.gson.JsonObject;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: sign-up (with the referrer's install cash), OTP, login, logout,
 * password reset, proxy login, referral codes; social sign-in (Google, Facebook) is not rebuilt
 * here and refuses everyone. Parameters are form fields or JSON members: email or phone_number (or
 * username), password, otp, first_name, last_name, gender, referral_code. Every answer is a JSON
 * object; a refusal (unknown account, wrong password or OTP, taken e-mail, social sign-in) is an
 * HTTP error status (400/401/404/409) with {"status":"0","message":...}, which the app's Volley
 * error listeners get. The OTP is printed to System.out, as an SMS gateway would send it.
 */
final class AuthApi {
    private AuthApi() {
    }

    static void register(Backend b) {
        b.open("auth/register", r -> {
            String email = r.p("email").trim(), phone = r.p("phone_number").trim();
            if (email.isEmpty() && phone.isEmpty() || r.p("password").isEmpty()) throw new Fail(400, "E-mail or phone number and password are required");
            if (find(b, email, phone) != null) throw new Fail(409, "This account is already registered, please log in");
            JsonObject u = b.newUser(r.copy(o("email", email, "phone_number", phone), "password", "first_name", "last_name", "gender"));
            for (JsonObject x : b.users.values())
                if (!r.p("referral_code").isEmpty() && s(x, "referral_id").equalsIgnoreCase(r.p("referral_code"))) {
                    u.addProperty("referredby_id", s(x, "id"));
                    x.addProperty("cash", n(d(s(x, "cash")) + d(s(b.seed.getAsJsonObject("referral"), "referralInstallCash"))));
                }
            b.users.put(s(u, "id"), u);
            b.sendOtp(u);
            return reply(b, u, b.login(u), "Registered, OTP sent");
        });
        b.open("auth/login", r -> {
            JsonObject u = find(b, first(r.p("email"), r.p("username")), r.p("phone_number"));
            if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(r.p("password"))) throw new Fail(401, "Invalid e-mail/phone or password");
            if (!s(u, "is_otp_verified").equals("1")) b.sendOtp(u);
            return reply(b, u, b.login(u), "Logged in successfully");
        });
        b.open("auth/OTP/verify", r -> {
            JsonObject u = checkOtp(b, r);
            u.addProperty("is_otp_verified", "1");
            return reply(b, u, r.me == u ? r.token : b.login(u), "OTP verified");
        });
        Handler resend = r -> {
            b.sendOtp(caller(b, r));
            return ok("OTP sent");
        };
        b.open("auth/OTP/resend", resend);
        b.open("auth/OTP/resend2", resend);
        b.open("auth/resetPassword", r -> {
            String pass = first(r.p("password"), r.p("new_password"));
            if (pass.isEmpty()) throw new Fail(400, "Password is required");
            checkOtp(b, r).addProperty("password", pass);
            return ok("Password changed, please log in");
        });
        b.open("auth/logout", r -> {
            b.tokens.remove(r.token);
            return ok("Logged out");
        });
        Handler social = r -> {
            throw new Fail(401, "Google and Facebook sign-in are not available here, please log in with your e-mail or phone number");
        };
        b.open("auth/google", social);
        b.open("auth/facebook", social);
        b.on("auth/proxy/login", r -> {
            r.staff();
            JsonObject u = r.reach(r.p("user_id")); // a coach only as a client of theirs
            return reply(b, u, b.login(u), "Logged in as " + s(u, "first_name"));
        });
        b.open("users/validateReferralCode/{code}", r -> {
            for (JsonObject x : b.users.values())
                if (!r.p("code").isEmpty() && s(x, "referral_id").equalsIgnoreCase(r.p("code")))
                    return o("status", "1", "message", "Valid referral code", "referral_id", s(x, "referral_id"), "referredby_id", s(x, "id"));
            throw new Fail(404, "Invalid referral code");
        });
    }

    /** The fields that the login, OTP and register replies carry (read by CommonUtils.saveLoginData). */
    static JsonObject reply(Backend b, JsonObject u, String token, String message) {
        JsonObject j = o("token", token, "user_id", s(u, "id"), "message", message, "is_profile_updated", s(u, "first_name").isEmpty() ? "0" : "1",
                "subscribed", b.activeSub(s(u, "id")) == null ? "0" : "1");
        for (String k : new String[]{"status", "email", "phone_number", "first_name", "last_name", "is_otp_verified", "referral_id",
                "referredby_id", "is_profile_updated_step1", "is_profile_updateds", "avatar"}) j.addProperty(k, s(u, k));
        j.add("referralInstallCash", b.seed.getAsJsonObject("referral").get("referralInstallCash"));
        j.add("contact_us", b.seed.get("contact_us"));
        return j;
    }

    /** The caller whose pending OTP equals the one sent (else 400); the OTP is used up. */
    static JsonObject checkOtp(Backend b, Backend.Req r) {
        JsonObject u = caller(b, r);
        if (s(u, "otp").isEmpty() || !s(u, "otp").equals(r.p("otp").trim())) throw new Fail(400, "Invalid OTP");
        u.remove("otp");
        return u;
    }

    /** The account of the e-mail / phone number sent (with both, the account that holds both), else the token's user. */
    static JsonObject caller(Backend b, Backend.Req r) {
        String email = first(r.p("email"), r.p("username")), phone = r.p("phone_number");
        JsonObject u = email.isEmpty() && phone.isEmpty() ? r.me : find(b, email, phone);
        if (u == null || !email.isEmpty() && !phone.isEmpty() && find(b, email, "") != find(b, "", phone))
            throw new Fail(404, "No account with this e-mail and phone number");
        return u;
    }

    /** The account with that e-mail, or that phone number (compared on its last 10 digits). */
    static JsonObject find(Backend b, String email, String phone) {
        String digits = phone.replaceAll("\\D", "");
        for (JsonObject u : b.users.values()) {
            String p = s(u, "phone_number").replaceAll("\\D", "");
            if (!email.isEmpty() && s(u, "email").equalsIgnoreCase(email)
                    || digits.length() >= 10 && p.length() >= 10 && p.endsWith(digits.substring(digits.length() - 10))) return u;
        }
        return null;
    }

    static String first(String a, String c) {
        return a.trim().isEmpty() ? c.trim() : a.trim();
    }
}
