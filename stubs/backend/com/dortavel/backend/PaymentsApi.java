package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.time.LocalDate;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: plans and prices (seed.json "plan_groups"), offers and coupons,
 * the payment-gateway checksums (Paytm, PayU), saved transactions and subscriptions. It completes
 * no payment and takes no client's word for one: the checksum check and the saved transaction
 * accept an order only where the store already holds the caller's paid transaction for it, which
 * no route writes (only test code records one), and users/subscribe records a subscription only
 * against such an unused transaction of the caller.
 */
final class PaymentsApi {
    private PaymentsApi() {
    }

    static void register(Backend b) {
        Handler plans = r -> {
            JsonArray groups = new JsonArray(), all = new JsonArray();
            String want = r.p("group_name");
            for (JsonElement x : b.cat("plan_groups")) {
                JsonObject g = x.getAsJsonObject().deepCopy();
                if (!want.isEmpty() && !s(g, "name").equalsIgnoreCase(want)) continue;
                g.addProperty("is_selected", groups.size() == 0 ? "true" : "false");
                g.add("offers", json(b.cat("offers")));
                all.addAll(g.getAsJsonArray("plans"));
                groups.add(g);
            }
            return o("plan_groups", groups, "plans", all, "offers", b.cat("offers"));
        };
        for (String p : new String[]{"showPlans", "showPlans2", "showPlans4", "showPlans5", "showAllPlans"}) b.on("plans/" + p, plans);
        b.on("payment/offers", r -> o("offers", b.cat("offers")));
        b.on("payment/applyCoupon/{code}/{plan}", r -> {
            JsonObject c = find(b.cat("coupons"), "code", r.p("code").trim().toUpperCase());
            JsonObject p = plan(b, r.p("plan"));
            if (p == null) p = new JsonObject();
            double price = d(s(p, "total_price"));
            if (c == null) throw new Fail(404, "Invalid coupon code");
            price = s(c, "type").equals("percentage") ? price * (1 - d(s(c, "value")) / 100) : Math.max(0, price - d(s(c, "value")));
            JsonObject j = p.deepCopy();
            j.addProperty("id", s(p, "plan_id"));
            j.addProperty("name", s(p, "plan_name"));
            j.addProperty("description", s(p, "plan_description"));
            j.addProperty("total_original_price", s(p, "total_original_price"));
            j.addProperty("usable_cash", n(Math.min(d(s(r.me, "cash")), price * d(s(p, "percentage_usable_cash")) / 100)));
            return o("coupon", c, "plan", j);
        });
        b.on("payment/paytm/generateChecksum", r -> {
            String hash = sha("SHA-256", r.p("ORDER_ID") + "|" + r.p("TXN_AMOUNT") + "|" + s(r.me, "id"));
            return o("CHECKSUMHASH", hash, "ORDER_ID", r.p("ORDER_ID"), "payt_STATUS", "1");
        });
        b.on("payment/paytm/verifyChecksum", r -> o("IS_CHECKSUM_VALID", paid(b, r.me, r.p("ORDERID")) != null ? "TRUE" : "FALSE"));
        b.on("payment/payu/requestChecksum", r -> {
            String line = String.join("|", r.p("key"), r.p("txnid"), r.p("amount"), r.p("productinfo"), r.p("firstname"), r.p("email"),
                    r.p("udf1"), r.p("udf2"), r.p("udf3"), r.p("udf4"), r.p("udf5"), "", "", "", "", "", "salt");
            return o("checksum", sha("SHA-512", line));
        });
        // Reply: any JSON object (ChoosePaymentActivity ignores it); whatever status the client sends, an order without a paid transaction in the store is refused with 402.
        b.on("payment/saveTransaction", r -> {
            JsonObject res = r.json.has("payment_gateway_response") ? r.json.getAsJsonObject("payment_gateway_response") : new JsonObject();
            if (paid(b, r.me, s(res, r.p("payment_gateway").equals("payu") ? "txnid" : "ORDERID")) == null) throw new Fail(402, "Payment not completed");
            return ok("Transaction saved");
        });
        b.on("users/subscribe/{plan}/{uid}/{coupon}", r -> {
            JsonObject u = r.who(), p = plan(b, r.p("plan"));
            if (p == null) throw new Fail(404, "No such plan");
            JsonObject paid = null;
            for (JsonObject t : b.mine("transactions", s(r.me, "id"))) if (!t.get("used").getAsBoolean()) paid = t;
            if (paid == null) throw new Fail(402, "No completed payment for this plan");
            paid.addProperty("used", true);
            double cash = Math.min(d(r.p("cash_used")), d(s(u, "cash")));
            u.addProperty("cash", n(d(s(u, "cash")) - cash));
            LocalDate start = LocalDate.now();
            b.add("subscriptions", s(u, "id"), o("plan_id", s(p, "plan_id"), "start_date", start, "end_date",
                    start.plusDays((long) d(s(p, "days")) - 1), "coupon_id", r.p("coupon"), "cash_used", n(cash),
                    "sessions_total", s(p, "sessions_total"), "sessions_booked", "0", "is_unlimited_sessions", s(p, "is_unlimited_sessions"),
                    "transaction_id", s(paid, "id")));
            return ok("Subscribed to " + s(p, "plan_name"));
        });
        b.on("coaching/selectCoach", r -> {
            JsonObject u = r.who();
            for (String c : r.p("coachs_user_ids").split(",")) {
                JsonObject coach = b.users.get(c.trim());
                if (coach != null && Backend.isStaff(coach) && !Backend.isClient(coach, u))
                    u.addProperty("coachs_user_id", (s(u, "coachs_user_id").isEmpty() ? "" : s(u, "coachs_user_id") + ",") + c.trim());
            }
            return ok("Coach selected");
        });
        b.on("users/getAllSubscriptions/{uid}", r -> o("userSubscriptions", b.mine("subscriptions", r.uid())));
    }

    /** A plan of the catalogue by plan_id (null when unknown). */
    static JsonObject plan(Backend b, String id) {
        for (JsonElement g : b.cat("plan_groups")) {
            JsonObject p = find(list(g.getAsJsonObject(), "plans"), "plan_id", id);
            if (p != null) {
                p = p.deepCopy();
                p.addProperty("group_name", s(g.getAsJsonObject(), "name"));
                return p;
            }
        }
        return null;
    }

    /** The caller's paid transaction of that order (recorded in the store by test code only), or null. */
    static JsonObject paid(Backend b, JsonObject me, String id) {
        for (JsonObject o : b.mine("transactions", s(me, "id"))) if (!id.isEmpty() && s(o, "order_id").equals(id)) return o;
        return null;
    }

    static String sha(String algo, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algo).digest(text.getBytes("UTF-8"))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
