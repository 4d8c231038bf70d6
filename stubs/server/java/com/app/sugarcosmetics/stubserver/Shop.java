// Stand-in for the shop backend: the in-memory shop (catalogue from the seed file, sessions, carts,
// wishlists, addresses, orders, reviews, referrals, loyalty) behind ShopServer.
package com.app.sugarcosmetics.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** All state lives here; every public-facing answer is built from it. Methods are synchronized on this. */
public final class Shop {

    /** Key the payment stand-ins sign with: HMAC-SHA256 hex of "orderId|paymentId" (Razorpay) or "ORDERID|TXNAMOUNT|STATUS" (Paytm). */
    public static final String PAYMENT_SECRET = "stub-payment-secret";

    /** Token lifetime in seconds (system property stubserver.tokenTtlSeconds, default one hour). */
    final long tokenTtlSeconds = Long.getLong("stubserver.tokenTtlSeconds", 3600L);
    static final int MAX_PER_ITEM = 5;
    static final int PAGE = 20;

    String imageBase = "http://127.0.0.1/img/";

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();

    // catalogue
    final Map<Long, JsonObject> products = new LinkedHashMap<>();   // seed product by id
    final Map<Long, Long> variantToProduct = new HashMap<>();
    final Map<Long, Integer> stock = new HashMap<>();               // variant id -> inventory
    final Map<String, JsonObject> collections = new LinkedHashMap<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    final Map<String, JsonObject> pincodes = new HashMap<>();

    // people and sessions
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();                  // phone -> last OTP sent
    long nextUserId = 9100;

    // per owner ("c<id>" or "d<device>")
    final Map<String, Cart> carts = new HashMap<>();
    final Map<String, LinkedHashMap<Long, Long>> wishlists = new HashMap<>();   // variant -> product
    final Map<String, List<Long>> recentlyViewed = new HashMap<>();
    final Map<String, List<String>> searchHistory = new HashMap<>();
    final Map<Long, List<JsonObject>> addresses = new HashMap<>();
    final Map<Long, JsonObject> lastPayment = new HashMap<>();
    final Map<Long, List<JsonObject>> paymentTokens = new HashMap<>();   // saved cards by customer
    long nextAddressId = 7001;

    // orders and reviews
    final List<Order> orders = new ArrayList<>();
    long nextOrderId = 450001;
    final List<JsonObject> reviews = new ArrayList<>();
    long nextReviewId = 1;
    final List<JsonObject> notifyRequests = new ArrayList<>();
    final Map<String, String> restoreIds = new HashMap<>();

    static final class User {
        long id;
        String firstName, lastName, email, phone, password;
        boolean guest;
        String upi;
        String referralCode;
        Long referredBy;
        int referralStatus; // Constants.ReferralStatus: 0 mobile not verified .. 2 active

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("first_name", firstName);
            o.addProperty("last_name", lastName);
            o.addProperty("email", email);
            o.addProperty("phone", phone);
            return o;
        }
    }

    static final class Session {
        long customerId;
        long expiresAt;
        boolean revoked;
    }

    static final class Otp {
        String code, transactionId;
    }

    static final class Line {
        long productId, variantId;
        int qty;
        boolean gift;
        JsonElement giftCardOptions = JsonNull.INSTANCE;
        JsonElement kitOptions = JsonNull.INSTANCE;
    }

    static final class Cart {
        final LinkedHashMap<String, Line> lines = new LinkedHashMap<>();
        String coupon;
        double removedCouponAmount;
    }

    static final class Order {
        long id;
        long customerId;
        String owner;
        String name;
        String paymentType;     // "1" cod, "0" prepaid, "2" free
        String gateway;         // cash_on_delivery, razorpay, paytm, free
        String status;          // Constants.OrderStatus: PENDING, PROCESSING, COMPLETE, CANCELLED
        String financialStatus; // pending, paid
        String razorpayOrderId;
        String cancelReason;
        String createdAt, updatedAt;
        JsonObject shippingAddress;
        JsonObject billingAddress;
        List<Line> lines = new ArrayList<>();
        double subtotal, discount, shipping, total;
        String discountCode;
        List<String[]> history = new ArrayList<>(); // status, message, time
    }

    public Shop() {
        try (InputStream in = Shop.class.getResourceAsStream("/stubserver/shop-seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/shop-seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            long id = p.get("id").getAsLong();
            products.put(id, p);
            for (JsonElement v : p.getAsJsonArray("variants")) {
                JsonObject vo = v.getAsJsonObject();
                variantToProduct.put(vo.get("id").getAsLong(), id);
                stock.put(vo.get("id").getAsLong(), vo.get("inventory_quantity").getAsInt());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            collections.put(c.get("handle").getAsString(), c);
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            coupons.put(c.get("code").getAsString().toUpperCase(Locale.ROOT), c);
        }
        for (JsonElement e : seed.getAsJsonArray("gwpOffers")) {
            JsonObject c = e.getAsJsonObject();
            coupons.put(c.get("code").getAsString().toUpperCase(Locale.ROOT), c);
        }
        for (JsonElement e : seed.getAsJsonArray("pincodes")) {
            JsonObject c = e.getAsJsonObject();
            pincodes.put(c.get("pincode").getAsString(), c);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.id = u.get("id").getAsLong();
            user.firstName = str(u, "first_name");
            user.lastName = str(u, "last_name");
            user.email = str(u, "email");
            user.phone = str(u, "phone");
            user.password = str(u, "password");
            user.referralStatus = 2;
            users.put(user.id, user);
            List<JsonObject> saved = paymentTokens.computeIfAbsent(user.id, k -> new ArrayList<>());
            if (u.has("saved_payment_tokens")) for (JsonElement t : u.getAsJsonArray("saved_payment_tokens")) saved.add(t.getAsJsonObject().deepCopy());
        }
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("review_id", nextReviewId++);
            r.addProperty("customer_id", 0);
            r.addProperty("status", "approved");
            reviews.add(r);
            n++;
        }
    }

    // ================================================================ envelope and helpers

    static JsonObject envelope(String statusCode, int statusId, String message, JsonElement resbody) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", statusCode);
        o.addProperty("statusId", statusId);
        o.addProperty("message", message);
        o.add("resbody", resbody == null ? JsonNull.INSTANCE : resbody);
        return o;
    }

    static ShopServer.Reply ok(String message, JsonElement resbody) {
        return new ShopServer.Reply(200, envelope("200", 1, message, resbody));
    }

    static ShopServer.Reply fail(String message) {
        return new ShopServer.Reply(200, envelope("200", 0, message, null));
    }

    static ShopServer.Reply fail(String message, JsonElement resbody) {
        return new ShopServer.Reply(200, envelope("200", 0, message, resbody));
    }

    static ShopServer.Reply endOfList(String message, JsonElement resbody) {
        return new ShopServer.Reply(200, envelope("200", 2, message, resbody));
    }

    static ShopServer.Reply unauthorized() {
        return new ShopServer.Reply(401, envelope("401", 0, "Token expired", null));
    }

    /** First non-empty value among the given keys, as a string (numbers too). */
    static String str(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                if (e.isJsonPrimitive()) {
                    String s = e.getAsString();
                    if (!s.isEmpty()) return s;
                } else {
                    return e.toString();
                }
            }
        }
        return null;
    }

    static Long lng(JsonObject o, String... keys) {
        String s = str(o, keys);
        if (s == null) return null;
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer integer(JsonObject o, String... keys) {
        Long l = lng(o, keys);
        return l == null ? null : l.intValue();
    }

    static JsonElement el(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e;
        }
        return null;
    }

    static JsonObject objOf(JsonObject o, String... keys) {
        JsonElement e = el(o, keys);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String now() {
        return Instant.now().toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String img(String name) {
        return imageBase + name + ".png";
    }

    static String hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(PAYMENT_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : out) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature a real payment would carry for a Razorpay order and payment (for the payment stand-in and tests). */
    public static String razorpaySignature(String razorpayOrderId, String razorpayPaymentId) {
        return hmac(razorpayOrderId + "|" + razorpayPaymentId);
    }

    /** The checksum a real Paytm callback would carry. */
    public static String paytmChecksum(String orderId, String txnAmount, String status) {
        // Paytm builds its own checksums with its checksum library from the merchant key and a
        // random salt; here the checksum is only this HMAC of three fields, so it matches nothing
        // Paytm itself would send.
        return hmac(orderId + "|" + txnAmount + "|" + status);
    }

    /** The OTP last sent to a phone number (tests read it as a user reads the SMS). */
    public synchronized String otpFor(String phone) {
        Otp o = otps.get(normalPhone(phone));
        return o == null ? null : o.code;
    }

    static String normalPhone(String phone) {
        if (phone == null) return null;
        String d = phone.replaceAll("[^0-9]", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    // ================================================================ identity

    /** Customer id named by the body, query or headers (null or 0 = guest). */
    static Long customerId(ShopServer.Req r) {
        Long id = lng(r.obj(), "customer_id", "customerId");
        if (id == null) id = parseLong(r.query.get("customer_id"));
        if (id == null) id = parseLong(r.header("customer_id"));
        return id == null || id <= 0 ? null : id;
    }

    static String deviceId(ShopServer.Req r) {
        String d = str(r.obj(), "device_id", "deviceId");
        if (d == null) d = r.query.get("device_id");
        if (d == null) d = r.header("device_id");
        return d;
    }

    static Long parseLong(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whose cart, wishlist and history: the customer, else the device. */
    String owner(ShopServer.Req r) {
        Long c = customerId(r);
        if (c != null) return "c" + c;
        String d = deviceId(r);
        if (d != null) return "d" + d;
        Session s = session(r);
        if (s != null) return "c" + s.customerId;
        return "dunknown";
    }

    Session session(ShopServer.Req r) {
        String auth = r.header("Authorization");
        if (auth == null) return null;
        if (auth.startsWith("Bearer ")) auth = auth.substring(7);
        return tokens.get(auth);
    }

    /** Issues a token pair for a customer and returns it into the given object. */
    void issueTokens(User u, JsonObject into) {
        String token = "tok_" + hex(12);
        Session s = new Session();
        s.customerId = u.id;
        s.expiresAt = System.currentTimeMillis() + tokenTtlSeconds * 1000;
        tokens.put(token, s);
        String refresh = "ref_" + hex(12);
        refreshTokens.put(refresh, u.id);
        into.addProperty("token", token);
        into.addProperty("refresh_token", refresh);
    }

    /** Moves a device's guest cart, wishlist and history to the customer who just signed in. */
    void mergeGuest(String deviceId, long customerId) {
        if (deviceId == null) return;
        // an invite opened on this device counts for the customer who signs in on it
        Long referrer = pendingReferrals.remove(deviceId);
        User me = users.get(customerId);
        if (referrer != null && me != null && me.referredBy == null && referrer != customerId) me.referredBy = referrer;
        String from = "d" + deviceId, to = "c" + customerId;
        Cart guest = carts.remove(from);
        if (guest != null) {
            Cart mine = carts.computeIfAbsent(to, k -> new Cart());
            for (Map.Entry<String, Line> e : guest.lines.entrySet()) {
                Line have = mine.lines.get(e.getKey());
                if (have == null) mine.lines.put(e.getKey(), e.getValue());
                else have.qty = Math.min(MAX_PER_ITEM, have.qty + e.getValue().qty);
            }
            if (mine.coupon == null) mine.coupon = guest.coupon;
        }
        LinkedHashMap<Long, Long> wl = wishlists.remove(from);
        if (wl != null) wishlists.computeIfAbsent(to, k -> new LinkedHashMap<>()).putAll(wl);
        List<Long> rv = recentlyViewed.remove(from);
        if (rv != null) {
            List<Long> mine = recentlyViewed.computeIfAbsent(to, k -> new ArrayList<>());
            for (Long p : rv) if (!mine.contains(p)) mine.add(p);
        }
    }

    User userByPhone(String phone) {
        String p = normalPhone(phone);
        for (User u : users.values()) if (!u.guest && p != null && p.equals(normalPhone(u.phone))) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (!u.guest && email != null && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    User newUser(String first, String last, String email, String phone, boolean guest) {
        User u = new User();
        u.id = nextUserId++;
        u.firstName = first;
        u.lastName = last;
        u.email = email;
        u.phone = phone;
        u.guest = guest;
        u.referralStatus = phone == null ? 0 : 1;
        users.put(u.id, u);
        return u;
    }

    // ================================================================ catalogue JSON

    JsonObject imageJson(long productId, long imageId, String name, int position, List<Long> variantIds) {
        JsonObject o = new JsonObject();
        o.addProperty("id", imageId);
        o.addProperty("product_id", productId);
        o.addProperty("position", position);
        o.addProperty("created_at", "2026-01-01T00:00:00+05:30");
        o.addProperty("updated_at", "2026-01-01T00:00:00+05:30");
        o.addProperty("alt", name);
        o.addProperty("width", 64);
        o.addProperty("height", 64);
        o.addProperty("src", img(name));
        JsonArray vids = new JsonArray();
        for (Long v : variantIds) vids.add(v);
        o.add("variant_ids", vids);
        o.addProperty("admin_graphql_api_id", "gid://shop/ProductImage/" + imageId);
        return o;
    }

    boolean inWishlist(String owner, long variantId) {
        LinkedHashMap<Long, Long> wl = wishlists.get(owner);
        return wl != null && wl.containsKey(variantId);
    }

    JsonObject variantJson(JsonObject p, JsonObject v, String owner) {
        long pid = p.get("id").getAsLong();
        long vid = v.get("id").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("id", vid);
        o.addProperty("product_id", pid);
        o.addProperty("title", str(v, "title"));
        o.addProperty("price", str(v, "price"));
        o.addProperty("compare_at_price", str(v, "compare_at_price"));
        o.addProperty("inventory_quantity", stock.getOrDefault(vid, 0));
        o.addProperty("handle", str(p, "handle"));
        o.addProperty("parent_title", str(p, "title"));
        o.addProperty("sku", "SKU" + vid);
        o.addProperty("option1", str(v, "title"));
        o.addProperty("image_id", vid * 10);
        String hexCode = str(v, "hexCode");
        if (hexCode != null) {
            o.addProperty("hexCode", hexCode);
            o.addProperty("swatch_type", 1);
            o.addProperty("swatch_url", img(hexCode.substring(1) + "-swatch"));
        }
        // A variant's images are plain URLs (home.Variants.images is a list of strings)
        JsonArray images = new JsonArray();
        images.add(img((hexCode != null ? hexCode.substring(1) + "-" : "") + str(p, "image").replaceFirst("^[0-9a-fA-F]{6}-", "")));
        o.add("images", images);
        o.addProperty("isWishlisted", owner != null && inWishlist(owner, vid));
        o.add("offers", new JsonArray());
        return o;
    }

    int reviewCount(long productId) {
        int n = 0;
        for (JsonObject r : reviews) if (r.get("product_id").getAsLong() == productId && "approved".equals(str(r, "status"))) n++;
        return n;
    }

    double reviewAverage(long productId) {
        double sum = 0;
        int n = 0;
        for (JsonObject r : reviews) {
            if (r.get("product_id").getAsLong() == productId && "approved".equals(str(r, "status"))) {
                sum += r.get("rating").getAsDouble();
                n++;
            }
        }
        return n == 0 ? 0 : round2(sum / n);
    }

    JsonObject ratingJson(long productId) {
        JsonObject r = new JsonObject();
        int n = reviewCount(productId);
        JsonObject seedRating = products.get(productId).getAsJsonObject("rating");
        r.addProperty("average", n == 0 ? seedRating.get("average").getAsDouble() : reviewAverage(productId));
        r.addProperty("count", n);
        // the product screen shows the latest reviews and their photos
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject x : reviews) if (x.get("product_id").getAsLong() == productId && "approved".equals(str(x, "status"))) mine.add(x);
        mine.sort(Comparator.comparing((JsonObject x) -> str(x, "createdAt")).reversed());
        JsonArray latest = new JsonArray();
        JsonArray photos = new JsonArray();
        for (JsonObject x : mine) {
            JsonObject rj = reviewJson(x);
            if (latest.size() < 3) latest.add(rj);
            for (JsonElement i : rj.getAsJsonArray("imageURL")) {
                JsonObject im = new JsonObject();
                im.addProperty("first_name", str(x, "first_name"));
                im.addProperty("last_name", str(x, "last_name"));
                im.addProperty("rating", x.get("rating").getAsInt());
                im.addProperty("img", i.getAsString());
                im.addProperty("title", str(x, "title"));
                im.addProperty("description", str(x, "description"));
                photos.add(im);
            }
        }
        r.add("reviews", latest);
        r.add("images", photos);
        return r;
    }

    /** Full product as the product screen, cart lines and home cards read it. */
    JsonObject productJson(long productId, String owner) {
        JsonObject p = products.get(productId);
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", productId);
        o.addProperty("product_id", productId);
        o.addProperty("title", str(p, "title"));
        o.addProperty("handle", str(p, "handle"));
        o.addProperty("product_type", str(p, "product_type"));
        o.addProperty("sugar_type", p.get("sugar_type").getAsInt());
        o.addProperty("vendor", "Shop");
        String tags = str(p, "tags");
        boolean anyStock = false;
        for (JsonElement v : p.getAsJsonArray("variants")) if (stock.getOrDefault(v.getAsJsonObject().get("id").getAsLong(), 0) > 0) anyStock = true;
        if (!anyStock && !tags.contains("sold_out")) tags = tags + ",sold_out";
        if (anyStock) tags = tags.replace("sold_out,", "").replace(",sold_out", "");
        o.addProperty("tags", tags + ",sugar_type_" + p.get("sugar_type").getAsInt());
        o.addProperty("youtube_id", str(p, "youtube_id") == null ? "" : str(p, "youtube_id"));
        JsonArray variants = new JsonArray();
        List<Long> vids = new ArrayList<>();
        for (JsonElement v : p.getAsJsonArray("variants")) {
            variants.add(variantJson(p, v.getAsJsonObject(), owner));
            vids.add(v.getAsJsonObject().get("id").getAsLong());
        }
        // the shop marks the variant the product page opens on: the first one in stock, else the first
        JsonObject selected = variants.get(0).getAsJsonObject();
        for (JsonElement v : variants) if (stock.getOrDefault(v.getAsJsonObject().get("id").getAsLong(), 0) > 0) { selected = v.getAsJsonObject(); break; }
        for (JsonElement v : variants) v.getAsJsonObject().addProperty("isSelected", v == selected);
        o.add("variants", variants);
        JsonObject first = variants.get(0).getAsJsonObject();
        o.addProperty("price", str(first, "price"));
        o.addProperty("compare_at_price", str(first, "compare_at_price"));
        o.addProperty("product_price", str(first, "price"));
        JsonObject image = imageJson(productId, productId * 10, str(p, "image"), 1, vids);
        o.add("image", image);
        JsonArray images = new JsonArray();
        images.add(image);
        for (JsonElement v : variants) {
            JsonObject vo = v.getAsJsonObject();
            String src = vo.getAsJsonArray("images").get(0).getAsString();
            images.add(imageJson(productId, vo.get("id").getAsLong() * 10, src.substring(src.lastIndexOf('/') + 1).replace(".png", ""), 1, List.of(vo.get("id").getAsLong())));
        }
        o.add("images", images);
        JsonArray options = new JsonArray();
        JsonObject opt = new JsonObject();
        opt.addProperty("id", productId * 100);
        opt.addProperty("product_id", productId);
        opt.addProperty("name", p.get("sugar_type").getAsInt() == 1 ? "Shade" : "Title");
        opt.addProperty("position", 1);
        JsonArray values = new JsonArray();
        for (JsonElement v : variants) values.add(str(v.getAsJsonObject(), "title"));
        opt.add("values", values);
        options.add(opt);
        o.add("options", options);
        JsonArray html = new JsonArray();
        StringBuilder bodyHtml = new StringBuilder();
        for (JsonElement h : p.getAsJsonArray("html")) {
            JsonObject hb = new JsonObject();
            hb.addProperty("title", h.getAsJsonArray().get(0).getAsString());
            hb.addProperty("msg", h.getAsJsonArray().get(1).getAsString());
            html.add(hb);
            bodyHtml.append("<h3>").append(hb.get("title").getAsString()).append("</h3><p>").append(hb.get("msg").getAsString()).append("</p>");
        }
        o.add("html_body_v2", html);
        o.addProperty("body_html", bodyHtml.toString());
        o.add("rating", ratingJson(productId));
        o.addProperty("isWishlisted", owner != null && inWishlist(owner, first.get("id").getAsLong()));
        o.addProperty("productCategory", str(p, "product_type"));
        o.add("sugar_options", sugarOptions(p, owner));
        return o;
    }

    /** Kit choices: one SugarOptions per slot, listing the products that can fill it. */
    JsonArray sugarOptions(JsonObject p, String owner) {
        JsonArray out = new JsonArray();
        JsonElement choices = p.get("kitChoices");
        if (choices == null) return out;
        int slot = 1;
        for (JsonElement s : choices.getAsJsonArray()) {
            JsonObject so = new JsonObject();
            so.addProperty("swatch", slot);
            so.addProperty("title", "Pick product " + slot);
            JsonArray prods = new JsonArray();
            for (JsonElement pid : s.getAsJsonArray()) {
                JsonObject cp = products.get(pid.getAsLong());
                JsonObject small = new JsonObject();
                small.addProperty("id", pid.getAsLong());
                small.addProperty("title", str(cp, "title"));
                small.addProperty("handle", str(cp, "handle"));
                small.addProperty("sugar_type", cp.get("sugar_type").getAsInt());
                JsonArray vs = new JsonArray();
                List<Long> ids = new ArrayList<>();
                for (JsonElement v : cp.getAsJsonArray("variants")) {
                    vs.add(variantJson(cp, v.getAsJsonObject(), owner));
                    ids.add(v.getAsJsonObject().get("id").getAsLong());
                }
                small.add("variants", vs);
                small.add("image", imageJson(pid.getAsLong(), pid.getAsLong() * 10, str(cp, "image"), 1, ids));
                prods.add(small);
            }
            so.add("products", prods);
            out.add(so);
            slot++;
        }
        return out;
    }

    /** The smaller card model (collection results, search results, cart upsell). */
    JsonObject cardJson(long productId, String owner) {
        JsonObject full = productJson(productId, owner);
        JsonObject first = full.getAsJsonArray("variants").get(0).getAsJsonObject();
        full.addProperty("variant_id", first.get("id").getAsLong());
        full.addProperty("variant_title", str(first, "title"));
        return full;
    }

    /** A card as recommendations (image an object) and recently viewed (image a URL) give it: its images are URLs. */
    JsonObject urlCardJson(long productId, String owner, boolean imageUrl) {
        JsonObject card = cardJson(productId, owner);
        JsonArray urls = new JsonArray();
        for (JsonElement i : card.getAsJsonArray("images")) urls.add(i.getAsJsonObject().get("src"));
        card.add("images", urls);
        if (imageUrl) card.add("image", card.getAsJsonObject("image").get("src"));
        return card;
    }

    // ================================================================ dispatch

    synchronized ShopServer.Reply dispatch(ShopServer.Req r) {
        Session s = session(r);
        if (s != null && (s.revoked || s.expiresAt < System.currentTimeMillis())
                && !r.route.equals("token/generateRefreshToken")) {
            return unauthorized();
        }
        switch (r.route) {
            // ---- app config, home, catalogue
            case "appconfig/getcategories": return categoriesV1();
            case "appconfig/getcategoriesV2": return categoriesV2();
            case "appconfig/getoffers": return offers(r);
            case "appconfig/customercare": return customerCare();
            case "appconfig/homepageV2": return home(r);
            case "collections/getCollectionv2": return collection(r);
            case "products/getProductsv2": return product(r);
            case "products/getRecommendedProducts": return recommended(r);
            case "products/getRecentlyViewedProducts": return recentlyViewed(r);
            case "products/postRecentlyViewedProduct": return postRecentlyViewed(r);
            case "pincode/pincodeDateOfDelivery": return pincodeDate(r);
            case "pincode/pincode_check": return pincodeCheck(r);
            case "pincode/getPincodeDetails": return pincodeDetails(r);
            case "notify-product/notifyProduct": return notifyProduct(r);
            case "seo/getUrlDetails": return urlDetails(r);
            // ---- search
            case "search/search": return searchPage(r);
            case "search/postSearch": return postSearch(r);
            case "search/deleteUserSearch": return deleteSearch(r);
            case "search-vendor/v2": return searchVendor(r);
            // ---- cart
            case "cart/cartCount": return cartCount(r);
            case "cart/getCartV2": return cartReply(r, "Cart details");
            case "cart/addItemToCartV2": return addToCart(r);
            case "cart/updateItemInCartV2": return updateCart(r);
            case "cart/removeItemFromCartV2": return removeFromCart(r);
            case "cart/removeMultipleProductsFromCart": return removeMany(r, false);
            case "wishlist/addMultipleItemsToWishlist": return removeMany(r, true);
            case "cart/applyPromotionCodeV2": return applyCoupon(r);
            case "cart/removedPromotionCodeV2": return removeCoupon(r);
            case "cart/applygwpoffer": return applyGwp(r);
            case "bulk/addBulkItemTocart2": return bulkAdd(r);
            // ---- wishlist
            case "wishlist/getWishlist": return getWishlist(r);
            case "wishlist/addWishlist": return addWishlist(r);
            case "wishlist/removeWishlist": return removeWishlist(r);
            // ---- offers
            case "gwp/promotionOfferPage": return promotionOfferPage(r);
            case "gwp/getPromotionOffers": return promotionOffers(r);
            // ---- users, sessions
            case "users/sendOtp": return sendOtp(r, "OTP sent");
            case "users/resendOtp": return sendOtp(r, "OTP resent");
            case "users/verifyOtp": return verifyOtp(r);
            case "users/otpUserRegister":
            case "users/otpUserRegisterV2": return otpRegister(r);
            case "users/mapUserWithPhoneNo":
            case "users/mapUserWithPhoneNoV2": return mapUserWithPhone(r);
            case "users/verifyTruecaller": return verifyTruecaller(r);
            case "users/signin": return signIn(r);
            case "users/signup": return signUp(r);
            case "users/forgotpassword": return forgotPassword(r);
            case "users/logout": return logout(r);
            case "token/generateRefreshToken": return refreshToken(r);
            case "users/getcustomersaddress": return getAddresses(r);
            case "users/createaddress": return createAddress(r);
            case "users/updateaddress": return updateAddress(r);
            case "users/deleteaddress": return deleteAddress(r);
            case "users/createGuestUser": return createGuestUser(r);
            case "users/getGuestUserDetails": return guestDetails(r);
            case "users/verifyGuestOrderOtp": return verifyGuestOrderOtp(r);
            case "users/getLastPaymentDataForCustomer": return getLastPayment(r);
            case "users/addLastPaymentGatewayData": return addLastPayment(r);
            // ---- orders, payments
            case "orders/v2/draftOrder": return draftOrder(r, false);
            case "orders/draftGuestOrder": return draftOrder(r, true);
            case "orders/completeGuestOrder": return verifyRazorpay(r);
            case "payments/v2/verifyRazorpaySignature": return verifyRazorpay(r);
            case "payments/v2/verifyChecksumPaytm": return verifyPaytm(r);
            case "payments/fetchCustomerPaymentTokens": return savedCards(r, false);
            case "payments/deleteCustomerPaymentTokens": return savedCards(r, true);
            case "orders/getCustomerOrders": return customerOrders(r);
            case "orders/getOrdersbyID": return orderById(r);
            case "orders/checkOrderStatus": return orderStatus(r);
            case "orders/getOrderCancelReasons": return ok("Cancel reasons", seed.getAsJsonArray("cancelReasons").deepCopy());
            case "orders/cancelOrder": return cancelOrder(r);
            // ---- reviews
            case "reviews/getApproveRating": return approvedReviews(r);
            case "reviews/postRating": return postReview(r);
            case "reviews/updateCustRating": return updateReview(r);
            case "reviews/getCustRating": return customerReview(r);
            case "reviews/deleteReviewByCust": return deleteReview(r);
            case "reviews/getDeliveryCheck": return deliveryCheck(r);
            // ---- loyalty, referral, chat
            case "loyalty/getLoyaltyDetailsForBanner": return loyaltyBanner(r);
            case "loyalty/getLoyaltyDetails": return loyaltyDetails(r);
            case "referrals/getReferralCode": return referralCode(r);
            case "referrals/referralMapping": return referralMapping(r);
            case "referrals/fetchReferrals": return fetchReferrals(r);
            case "referrals/updateUPI": return updateUpi(r);
            case "freshchat/getRestoreId": return getRestoreId(r);
            case "freshchat/registerRestoreId": return registerRestoreId(r);
            default:
                return new ShopServer.Reply(404, envelope("404", 0, "No such endpoint: " + r.route, null));
        }
    }

    // ================================================================ app config and home

    ShopServer.Reply categoriesV1() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("text", str(c, "text"));
            o.addProperty("image", img(str(c, "image")));
            o.addProperty("url", str(c, "url"));
            out.add(o);
        }
        return ok("Categories", out);
    }

    ShopServer.Reply categoriesV2() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("text", str(c, "text"));
            o.addProperty("image", img(str(c, "image")));
            o.addProperty("sequence", c.get("sequence").getAsInt());
            o.addProperty("url", str(c, "url"));
            JsonArray subs = new JsonArray();
            for (JsonElement se : c.getAsJsonArray("subCategory")) {
                JsonObject s = se.getAsJsonObject();
                JsonObject so = new JsonObject();
                so.addProperty("categoryId", c.get("id").getAsInt());
                so.addProperty("createdAt", "2026-01-01T00:00:00.000Z");
                so.addProperty("id", s.get("id").getAsInt());
                so.addProperty("image", img(str(s, "image")));
                so.addProperty("sequence", s.get("sequence").getAsInt());
                so.addProperty("title", str(s, "title"));
                so.addProperty("updatedAt", "2026-01-01T00:00:00.000Z");
                so.addProperty("url", str(s, "url"));
                subs.add(so);
            }
            o.add("subCategory", subs);
            out.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("category", out);
        res.addProperty("totalCategoryCount", out.size());
        return ok("Categories", res);
    }

    ShopServer.Reply customerCare() {
        return ok("Customer care", seed.getAsJsonObject("customerCare").deepCopy());
    }

    /** Home sections, paged by offset/limit in the query; statusId 2 past the last section. */
    ShopServer.Reply home(ShopServer.Req r) {
        String owner = owner(r);
        JsonArray all = seed.getAsJsonArray("home");
        int offset = parseLong(r.query.get("offset")) == null ? 0 : parseLong(r.query.get("offset")).intValue();
        int limit = parseLong(r.query.get("limit")) == null ? all.size() : parseLong(r.query.get("limit")).intValue();
        JsonArray sections = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            JsonObject s = all.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", s.get("id").getAsInt());
            o.addProperty("sequence", i);
            o.addProperty("title", str(s, "title"));
            o.addProperty("isTitleEnabled", str(s, "title") == null || str(s, "title").isEmpty() ? 0 : 1);
            o.addProperty("layoutType", s.get("layoutType").getAsInt());
            o.addProperty("contentType", s.get("contentType").getAsInt());
            o.addProperty("backgroundColor", str(s, "backgroundColor"));
            o.addProperty("backgroundImg", str(s, "backgroundImg") == null ? null : img(str(s, "backgroundImg")));
            o.addProperty("text", str(s, "text"));
            JsonArray content = new JsonArray();
            if (s.has("products")) {
                for (JsonElement pid : s.getAsJsonArray("products")) {
                    JsonObject p = productJson(pid.getAsLong(), owner);
                    JsonObject c = new JsonObject();
                    c.addProperty("id", pid.getAsLong());
                    c.addProperty("mediaUrl", p.getAsJsonObject("image").get("src").getAsString());
                    c.addProperty("mediaText", str(p, "title"));
                    c.addProperty("title", str(p, "title"));
                    c.addProperty("redirectionUrl", "https://in.shop.example/products/" + str(p, "handle"));
                    c.addProperty("redirectionType", 2);
                    c.addProperty("handle", str(p, "handle"));
                    c.addProperty("isTimerEnable", 0);
                    c.add("product_json", p);
                    content.add(c);
                }
            } else {
                int k = 0;
                for (JsonElement ce : s.getAsJsonArray("content")) {
                    JsonObject cs = ce.getAsJsonObject();
                    JsonObject c = new JsonObject();
                    c.addProperty("id", s.get("id").getAsInt() * 100 + k++);
                    c.addProperty("mediaUrl", img(str(cs, "media")));
                    c.addProperty("mediaText", str(cs, "text"));
                    c.addProperty("title", str(cs, "text"));
                    String link = str(cs, "link");
                    c.addProperty("redirectionUrl", link);
                    c.addProperty("redirectionType", link == null ? 0 : link.contains("/products/") ? 2 : 1);
                    c.addProperty("handle", link == null ? null : link.substring(link.lastIndexOf('/') + 1));
                    Integer timer = integer(s, "isTimerEnable");
                    c.addProperty("isTimerEnable", timer != null && cs.has("endTime") ? timer : 0);
                    c.addProperty("offerText", str(cs, "offerText"));
                    c.addProperty("startTime", str(cs, "startTime"));
                    c.addProperty("endTime", str(cs, "endTime"));
                    content.add(c);
                }
            }
            o.add("contentData", content);
            sections.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("sections", sections);
        res.addProperty("totalSections", all.size());
        if (sections.size() == 0 && offset > 0) return endOfList("No more sections", res);
        return ok("Home", res);
    }

    /** Code, title, description and terms of a coupon or free-gift offer. */
    JsonObject couponJson(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("code", str(c, "code"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("description", str(c, "description") != null ? str(c, "description") : str(c, "title"));
        o.addProperty("tnc", str(c, "tnc") != null ? str(c, "tnc") : "Valid on orders of " + money(c.get("minSubtotal").getAsDouble()) + " or more.");
        return o;
    }

    ShopServer.Reply offers(ShopServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : coupons.values()) {
            JsonObject o = couponJson(c);
            o.addProperty("url", str(c, "link"));
            o.addProperty("image", img("ef5350-offer-" + str(c, "code").toLowerCase(Locale.ROOT)));
            list.add(o);
        }
        return ok("Offers", list);
    }

    ShopServer.Reply promotionOfferPage(ShopServer.Req r) {
        Long cid = customerId(r);
        if (cid == null) cid = lng(r.obj(), "customerId");
        boolean firstOrder = cid == null || ordersOf("c" + cid).isEmpty();
        JsonArray forYou = new JsonArray();
        JsonArray general = new JsonArray();
        for (JsonObject c : coupons.values()) {
            JsonObject o = couponJson(c);
            o.addProperty("offers_img_url", img("ef5350-offer-" + str(c, "code").toLowerCase(Locale.ROOT)));
            o.addProperty("offers_alink_url", str(c, "link"));
            boolean personal = c.has("firstOrderOnly") && c.get("firstOrderOnly").getAsBoolean();
            if (personal) {
                if (firstOrder) forYou.add(o);
            } else {
                general.add(o);
            }
        }
        JsonObject res = new JsonObject();
        res.add("for_you", forYou);
        res.add("general_offers", general);
        return ok("Offers", res);
    }

    /** The coupons shown on the promotion screen for this bag, gift offers with their gifts. */
    ShopServer.Reply promotionOffers(ShopServer.Req r) {
        String owner = owner(r);
        Cart c = carts.computeIfAbsent(owner, k -> new Cart());
        JsonArray list = new JsonArray();
        for (JsonObject coupon : coupons.values()) {
            JsonObject o = couponJson(coupon);
            o.addProperty("discountType", coupon.has("gifts") ? "gwp" : str(coupon, "type"));
            JsonArray gifts = new JsonArray();
            if (coupon.has("gifts")) for (JsonElement g : coupon.getAsJsonArray("gifts")) gifts.add(productJson(g.getAsLong(), owner));
            o.add("gwpProducts", gifts);
            String problem = couponProblem(coupon, c, owner);
            o.addProperty("isApplicable", problem == null);
            o.addProperty("message", problem == null ? "Applicable on your bag" : problem);
            list.add(o);
        }
        return ok("Coupons", list);
    }

    // ================================================================ collections, product

    ShopServer.Reply collection(ShopServer.Req r) {
        JsonObject in = r.obj();
        String owner = owner(r);
        String handle = str(in, "handle", "collection_handle", "collectionHandle", "collection");
        Long cid = lng(in, "collection_id", "collectionId", "id");
        JsonObject col = handle == null ? null : collections.get(handle);
        if (col == null && cid != null) for (JsonObject c : collections.values()) if (c.get("id").getAsLong() == cid) col = c;
        if (col == null) return fail("Collection not found");
        int skip = integer(in, "skip") == null ? 0 : integer(in, "skip");
        int count = integer(in, "count") == null ? PAGE : integer(in, "count");
        String sort = str(in, "sort", "sortBy", "sort_by", "sortKey");
        JsonObject sortObj = objOf(in, "sortType");
        if (sortObj != null) sort = str(sortObj, "key");
        JsonObject facets = objOf(in, "selectedTextFacets", "textFacets", "filters", "facets");

        List<Long> ids = new ArrayList<>();
        for (JsonElement e : col.getAsJsonArray("products")) ids.add(e.getAsLong());
        List<JsonObject> rows = new ArrayList<>();
        for (Long id : ids) {
            JsonObject card = cardJson(id, owner);
            if (matchesFacets(card, facets)) rows.add(card);
        }
        sortCards(rows, sort);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.get("id").getAsLong());
            o.addProperty("product_price", str(p, "price"));
            o.add("product_json", p);
            o.add("rating", p.get("rating"));
            o.addProperty("isWishlisted", p.get("isWishlisted").getAsBoolean());
            o.addProperty("wishlisted", p.get("isWishlisted").getAsBoolean());
            all.add(o);
        }
        // a collection with a static tile shows it as its own cell after the first four products
        JsonObject tileSeed = col.has("tile") ? col.getAsJsonObject("tile") : null;
        if (tileSeed != null && facets == null) {
            JsonObject o = new JsonObject();
            o.addProperty("id", -col.get("id").getAsLong());
            JsonObject tile = new JsonObject();
            tile.addProperty("image_url", img(str(tileSeed, "image")));
            tile.addProperty("image_href", str(tileSeed, "href"));
            o.add("tile", tile);
            all.add(Math.min(4, all.size()), o);
        }
        JsonArray result = new JsonArray();
        for (int i = skip; i < Math.min(all.size(), skip + count); i++) result.add(all.get(i));
        JsonObject res = new JsonObject();
        JsonObject c = new JsonObject();
        c.addProperty("id", col.get("id").getAsLong());
        c.addProperty("title", str(col, "title"));
        c.addProperty("handle", str(col, "handle"));
        c.addProperty("image", img(str(col, "banner")));
        res.add("collection", c);
        res.add("result", result);
        res.addProperty("count", rows.size());
        res.add("textFacets", facetsOf(ids, owner));
        JsonArray banners = new JsonArray();
        JsonObject b = new JsonObject();
        b.addProperty("image", img(str(col, "banner")));
        b.addProperty("src", img(str(col, "banner")));
        b.addProperty("offerText", str(col, "title"));
        banners.add(b);
        res.add("banners", banners);
        if (result.size() == 0 && skip > 0) return endOfList("No more products", res);
        return ok("Collection", res);
    }

    /** Tag facets: tags "Finish_Matte" etc.; availability from stock; product_type from the product. */
    JsonObject facetsOf(List<Long> ids, String owner) {
        Map<String, Set<String>> f = new LinkedHashMap<>();
        for (String k : new String[]{"product_type", "feature", "finish", "availability", "product_concern", "product_formulation", "product_shade"}) f.put(k, new LinkedHashSet<>());
        for (Long id : ids) {
            JsonObject p = products.get(id);
            f.get("product_type").add(str(p, "product_type"));
            for (String t : str(p, "tags").split(",")) {
                if (t.startsWith("Finish_")) f.get("finish").add(t.substring(7));
                if (t.startsWith("Feature_")) f.get("feature").add(t.substring(8));
                if (t.startsWith("Formulation_")) f.get("product_formulation").add(t.substring(12));
            }
            for (JsonElement v : p.getAsJsonArray("variants")) {
                if (v.getAsJsonObject().has("hexCode")) f.get("product_shade").add(str(v.getAsJsonObject(), "title"));
            }
            f.get("availability").add(stockOf(id) > 0 ? "In Stock" : "Out of Stock");
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Set<String>> e : f.entrySet()) {
            JsonArray a = new JsonArray();
            for (String s : e.getValue()) a.add(s);
            o.add(e.getKey(), a);
        }
        return o;
    }

    int stockOf(long productId) {
        int n = 0;
        for (JsonElement v : products.get(productId).getAsJsonArray("variants")) n += stock.getOrDefault(v.getAsJsonObject().get("id").getAsLong(), 0);
        return n;
    }

    boolean matchesFacets(JsonObject card, JsonObject facets) {
        if (facets == null) return true;
        long id = card.get("id").getAsLong();
        JsonObject p = products.get(id);
        String tags = str(p, "tags");
        for (Map.Entry<String, JsonElement> e : facets.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getValue().getAsJsonArray().size() == 0) continue;
            boolean any = false;
            for (JsonElement v : e.getValue().getAsJsonArray()) {
                String val = v.getAsString();
                switch (e.getKey()) {
                    case "product_type": any |= val.equalsIgnoreCase(str(p, "product_type")); break;
                    case "finish": any |= tags.contains("Finish_" + val); break;
                    case "feature": any |= tags.contains("Feature_" + val); break;
                    case "product_formulation": any |= tags.contains("Formulation_" + val); break;
                    case "availability": any |= val.equals(stockOf(id) > 0 ? "In Stock" : "Out of Stock"); break;
                    case "product_shade":
                        for (JsonElement pv : p.getAsJsonArray("variants")) any |= val.equals(str(pv.getAsJsonObject(), "title"));
                        break;
                    default: any = true;
                }
            }
            if (!any) return false;
        }
        return true;
    }

    static void sortCards(List<JsonObject> rows, String sort) {
        if (sort == null || sort.equals("relevance")) return;
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(o -> Double.parseDouble(str(o, "price")));
        switch (sort) {
            case "discounted_price": case "price_asc": case "price-ascending": rows.sort(byPrice); break;
            case "-discounted_price": case "price_desc": case "price-descending": rows.sort(byPrice.reversed()); break;
            case "rating": case "-rating": rows.sort(Comparator.comparingDouble((JsonObject o) -> o.getAsJsonObject("rating").get("average").getAsDouble()).reversed()); break;
            case "title": rows.sort(Comparator.comparing(o -> str(o, "title"))); break;
            default:
        }
    }

    Long productIdFrom(ShopServer.Req r) {
        Long id = parseLong(r.query.get("product_id"));
        if (id == null) id = parseLong(r.query.get("id"));
        String handle = r.query.get("handle");
        if (id == null && handle != null) {
            for (JsonObject p : products.values()) if (handle.equals(str(p, "handle"))) id = p.get("id").getAsLong();
        }
        return id;
    }

    ShopServer.Reply product(ShopServer.Req r) {
        Long id = productIdFrom(r);
        if (id == null || !products.containsKey(id)) return fail("Product not found");
        return ok("Product", productJson(id, owner(r)));
    }

    ShopServer.Reply recommended(ShopServer.Req r) {
        Long id = productIdFrom(r);
        if (id == null || !products.containsKey(id)) return fail("Product not found");
        String type = str(products.get(id), "product_type");
        String owner = owner(r);
        JsonArray out = new JsonArray();
        List<Long> same = new ArrayList<>(), other = new ArrayList<>();
        for (JsonObject p : products.values()) {
            long pid = p.get("id").getAsLong();
            if (pid == id || p.get("sugar_type").getAsInt() == 4) continue;
            (type.equals(str(p, "product_type")) ? same : other).add(pid);
        }
        same.addAll(other);
        for (Long pid : same.subList(0, Math.min(6, same.size()))) out.add(urlCardJson(pid, owner, false));
        return ok("Recommended products", out);
    }

    ShopServer.Reply recentlyViewed(ShopServer.Req r) {
        String owner = owner(r);
        List<Long> seen = recentlyViewed.getOrDefault(owner, Collections.emptyList());
        JsonArray out = new JsonArray();
        for (int i = seen.size() - 1; i >= 0; i--) out.add(urlCardJson(seen.get(i), owner, true));
        if (out.size() == 0) return fail("No recently viewed products", out);
        return ok("Recently viewed products", out);
    }

    ShopServer.Reply postRecentlyViewed(ShopServer.Req r) {
        Long id = lng(r.obj(), "product_id", "productId", "id");
        if (id == null || !products.containsKey(id)) return fail("Product not found");
        List<Long> seen = recentlyViewed.computeIfAbsent(owner(r), k -> new ArrayList<>());
        seen.remove(id);
        seen.add(id);
        while (seen.size() > 10) seen.remove(0);
        return ok("Saved", null);
    }

    JsonObject pincode(String code) {
        return code == null ? null : pincodes.get(code.trim());
    }

    ShopServer.Reply pincodeDate(ShopServer.Req r) {
        JsonObject pin = pincode(str(r.obj(), "pincode", "pin_code", "zip"));
        if (pin == null) return fail("Delivery is not available at this pincode");
        LocalDate date = LocalDate.now(ZoneOffset.UTC).plusDays(pin.get("days").getAsInt());
        String text = date.getDayOfMonth() + " " + date.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH) + ", " + date.getYear();
        return ok("<p>Delivery by <b>" + text + "</b> to " + str(pin, "city") + (pin.get("cod").getAsBoolean() ? ", cash on delivery available" : ", prepaid only") + "</p>", null);
    }

    ShopServer.Reply pincodeCheck(ShopServer.Req r) {
        JsonObject pin = pincode(r.query.get("pincode"));
        if (pin == null) return fail("We do not deliver to this pincode yet");
        JsonObject o = new JsonObject();
        o.addProperty("pincode", str(pin, "pincode"));
        o.addProperty("pincode_cod", pin.get("cod").getAsBoolean() ? 1 : 0);
        o.addProperty("pincode_prepaid", pin.get("prepaid").getAsBoolean() ? 1 : 0);
        o.addProperty("delivery_days", pin.get("days").getAsInt());
        o.addProperty("city", str(pin, "city"));
        o.addProperty("province", str(pin, "province"));
        return ok(pin.get("cod").getAsBoolean() ? "Deliverable, cash on delivery available" : "Deliverable, prepaid only", o);
    }

    ShopServer.Reply pincodeDetails(ShopServer.Req r) {
        JsonObject pin = pincode(r.query.get("pincode"));
        if (pin == null) return fail("Invalid pincode");
        JsonObject o = new JsonObject();
        o.addProperty("pincode", str(pin, "pincode"));
        o.addProperty("city", str(pin, "city"));
        o.addProperty("province", str(pin, "province"));
        o.addProperty("country", str(pin, "country"));
        o.addProperty("pincode_cod", pin.get("cod").getAsBoolean() ? 1 : 0);
        o.addProperty("pincode_prepaid", pin.get("prepaid").getAsBoolean() ? 1 : 0);
        return ok("Pincode details", o);
    }

    ShopServer.Reply notifyProduct(ShopServer.Req r) {
        JsonObject in = r.obj();
        Long pid = lng(in, "product_id", "productId");
        if (pid == null || !products.containsKey(pid)) return fail("Product not found");
        String email = str(in, "user_email", "email");
        if (email == null || !email.contains("@")) return fail("Please give a valid email id");
        JsonObject n = in.deepCopy();
        n.addProperty("at", now());
        // The request is only kept in notifyRequests; no mail goes out when the stock comes back.
        notifyRequests.add(n);
        return ok("We will let you know at " + email + " when " + str(products.get(pid), "title") + " is back in stock", null);
    }

    ShopServer.Reply urlDetails(ShopServer.Req r) {
        String url = str(r.obj(), "url");
        if (url == null) return fail("No url");
        String path = url.replaceFirst("^[a-z]+://[^/]+", "").replaceFirst("[?#].*$", "");
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        String last = seg[seg.length - 1];
        for (JsonObject p : products.values()) {
            if (last.equals(str(p, "handle"))) {
                JsonObject o = new JsonObject();
                o.addProperty("handle", last);
                o.addProperty("type", 2);
                return ok("Product", o);
            }
        }
        if (collections.containsKey(last)) {
            JsonObject o = new JsonObject();
            o.addProperty("handle", last);
            o.addProperty("type", 1);
            return ok("Collection", o);
        }
        return fail("This link does not lead anywhere in the app");
    }

    // ================================================================ search

    JsonObject userSearchJson(String owner, Long cid) {
        JsonObject us = new JsonObject();
        us.addProperty("customer_id", cid);
        JsonArray texts = new JsonArray();
        for (String t : searchHistory.getOrDefault(owner, Collections.emptyList())) texts.add(t);
        us.add("search_text", texts);
        us.addProperty("createdAt", "2026-01-01T00:00:00.000Z");
        us.addProperty("updatedAt", now());
        return us;
    }

    ShopServer.Reply searchPage(ShopServer.Req r) {
        String owner = owner(r);
        JsonObject res = new JsonObject();
        res.add("userSearch", userSearchJson(owner, customerId(r)));
        JsonArray trending = new JsonArray();
        for (JsonElement t : seed.getAsJsonArray("trendingSearches")) {
            JsonObject o = new JsonObject();
            o.addProperty("product_text", t.getAsString());
            o.addProperty("link", "https://in.shop.example/search?q=" + t.getAsString().replace(' ', '+'));
            trending.add(o);
        }
        res.add("trendingSearches", trending);
        JsonArray hot = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("hotPicks")) {
            JsonObject p = products.get(e.getAsLong());
            JsonObject o = new JsonObject();
            o.addProperty("product_text", str(p, "title"));
            o.addProperty("imageURL", img(str(p, "image")));
            o.addProperty("link", "https://in.shop.example/products/" + str(p, "handle"));
            hot.add(o);
        }
        res.add("hotPicks", hot);
        JsonObject wl = new JsonObject();
        wl.addProperty("statusId", 1);
        wl.addProperty("message", "Wishlist");
        wl.add("resbody", wishlistRows(owner));
        wl.add("error", new JsonArray());
        res.add("wishlist", wl);
        return ok("Search", res);
    }

    ShopServer.Reply postSearch(ShopServer.Req r) {
        String text = str(r.obj(), "search_text");
        if (text == null || text.trim().isEmpty()) return fail("Nothing to save");
        String owner = owner(r);
        List<String> h = searchHistory.computeIfAbsent(owner, k -> new ArrayList<>());
        h.remove(text.trim());
        h.add(0, text.trim());
        while (h.size() > 10) h.remove(h.size() - 1);
        JsonObject res = new JsonObject();
        res.add("userSearch", userSearchJson(owner, customerId(r)));
        return ok("Saved", res);
    }

    ShopServer.Reply deleteSearch(ShopServer.Req r) {
        List<String> h = searchHistory.remove(owner(r));
        JsonObject res = new JsonObject();
        res.addProperty("search", h == null ? 0 : h.size());
        return ok("Search history cleared", res);
    }

    /** The search service: text match over title, type and tags, with facets, sort and paging. */
    ShopServer.Reply searchVendor(ShopServer.Req r) {
        JsonObject in = r.obj();
        String q = str(in, "query", "q", "search_text");
        JsonObject qo = objOf(in, "query");
        if (qo != null) q = str(qo, "query", "text");
        String owner = owner(r);
        int skip = integer(in, "skip") == null ? 0 : integer(in, "skip");
        int count = integer(in, "count") == null ? PAGE : integer(in, "count");
        // sort is a list of keys ("relevance", "-discounted_price", ...); the first one counts
        JsonElement sortEl = el(in, "sort", "sortBy");
        String sort = sortEl == null ? null : sortEl.isJsonArray() ? (sortEl.getAsJsonArray().size() == 0 ? null : sortEl.getAsJsonArray().get(0).getAsString()) : sortEl.getAsString();
        JsonObject facets = objOf(in, "textFacetFilters", "filters", "selectedTextFacets");
        List<Long> ids = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        String needle = q == null ? "" : q.toLowerCase(Locale.ROOT).trim();
        for (JsonObject p : products.values()) {
            if (p.get("sugar_type").getAsInt() == 4) continue;
            String hay = (str(p, "title") + " " + str(p, "product_type") + " " + str(p, "tags")).toLowerCase(Locale.ROOT);
            boolean hit = needle.isEmpty();
            for (String w : needle.split("\\s+")) if (!w.isEmpty() && hay.contains(w)) hit = true;
            if (!hit) continue;
            long id = p.get("id").getAsLong();
            ids.add(id);
            JsonObject card = cardJson(id, owner);
            if (matchesFacets(card, facets)) rows.add(card);
        }
        sortCards(rows, sort);
        JsonArray results = new JsonArray();
        for (int i = skip; i < Math.min(rows.size(), skip + count); i++) results.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", "200");
        o.addProperty("statusId", results.size() == 0 && skip > 0 ? 2 : 1);
        o.addProperty("message", rows.size() + " results");
        o.add("results", results);
        o.addProperty("query", q);
        o.addProperty("totalHits", rows.size());
        // the search service gives each facet value as {label, count}
        JsonObject labelled = new JsonObject();
        for (Map.Entry<String, JsonElement> e : facetsOf(ids, owner).entrySet()) {
            JsonArray a = new JsonArray();
            for (JsonElement v : e.getValue().getAsJsonArray()) {
                int n = 0;
                for (JsonObject row : rows) {
                    JsonObject f = new JsonObject();
                    JsonArray one = new JsonArray();
                    one.add(v.getAsString());
                    f.add(e.getKey(), one);
                    if (matchesFacets(row, f)) n++;
                }
                JsonObject x = new JsonObject();
                x.addProperty("label", v.getAsString());
                x.addProperty("count", n);
                a.add(x);
            }
            labelled.add(e.getKey(), a);
        }
        o.add("textFacets", labelled);
        return new ShopServer.Reply(200, o);
    }

    // ================================================================ cart

    Cart cart(ShopServer.Req r) {
        return carts.computeIfAbsent(owner(r), k -> new Cart());
    }

    int cartCountOf(Cart c) {
        int n = 0;
        for (Line l : c.lines.values()) if (!l.gift) n += l.qty;
        return n;
    }

    ShopServer.Reply cartCount(ShopServer.Req r) {
        JsonObject o = envelope("200", 1, "Cart count", null);
        o.addProperty("cart_count", cartCountOf(cart(r)));
        return new ShopServer.Reply(200, o);
    }

    double lineTotal(Line l) {
        if (l.gift) return 0;
        return l.qty * priceOf(l.variantId);
    }

    double priceOf(long variantId) {
        JsonObject p = products.get(variantToProduct.get(variantId));
        for (JsonElement v : p.getAsJsonArray("variants")) {
            if (v.getAsJsonObject().get("id").getAsLong() == variantId) return Double.parseDouble(str(v.getAsJsonObject(), "price"));
        }
        return 0;
    }

    double subtotal(Cart c) {
        double s = 0;
        for (Line l : c.lines.values()) s += lineTotal(l);
        return s;
    }

    /** Why a coupon does not hold for this cart, or null when it does. */
    String couponProblem(JsonObject coupon, Cart c, String owner) {
        double sub = subtotal(c);
        if (sub <= 0) return "Your cart is empty";
        double min = coupon.get("minSubtotal").getAsDouble();
        if (sub < min) return "Add items worth " + money(min - sub) + " more to use " + str(coupon, "code");
        if (coupon.has("firstOrderOnly") && coupon.get("firstOrderOnly").getAsBoolean()) {
            if (!owner.startsWith("c")) return "Sign in to use " + str(coupon, "code");
            if (!ordersOf(owner).isEmpty()) return str(coupon, "code") + " is for the first order only";
        }
        if (coupon.has("productTypes") && eligibleSubtotal(coupon, c) <= 0) return str(coupon, "code") + " applies to lip products only";
        return null;
    }

    double eligibleSubtotal(JsonObject coupon, Cart c) {
        if (!coupon.has("productTypes")) return subtotal(c);
        Set<String> types = new LinkedHashSet<>();
        for (JsonElement t : coupon.getAsJsonArray("productTypes")) types.add(t.getAsString());
        double s = 0;
        for (Line l : c.lines.values()) if (types.contains(str(products.get(l.productId), "product_type"))) s += lineTotal(l);
        return s;
    }

    double discount(Cart c, String owner) {
        if (c.coupon == null) return 0;
        JsonObject coupon = coupons.get(c.coupon);
        if (coupon == null || coupon.has("gifts") || couponProblem(coupon, c, owner) != null) return 0;
        double base = eligibleSubtotal(coupon, c);
        double v = coupon.get("value").getAsDouble();
        return round2("percent".equals(str(coupon, "type")) ? base * v / 100.0 : Math.min(v, base));
    }

    /** Drops a coupon whose rules no longer hold (the app shows removed_coupon_amt). */
    void recheckCoupon(Cart c, String owner) {
        c.removedCouponAmount = 0;
        if (c.coupon != null) {
            JsonObject coupon = coupons.get(c.coupon);
            if (coupon != null && couponProblem(coupon, c, owner) != null) {
                JsonObject copy = coupon;
                double v = copy.has("value") ? copy.get("value").getAsDouble() : 0;
                c.removedCouponAmount = "percent".equals(str(copy, "type")) ? round2(subtotal(c) * v / 100.0) : v;
                c.coupon = null;
            }
        }
        // a free gift stays only while the cart qualifies for it
        JsonObject gwp = seed.getAsJsonArray("gwpOffers").get(0).getAsJsonObject();
        if (subtotal(c) < gwp.get("minSubtotal").getAsDouble()) c.lines.values().removeIf(l -> l.gift);
    }

    double shippingOf(Cart c, double afterDiscount) {
        JsonObject s = seed.getAsJsonObject("shipping");
        if (c.lines.isEmpty() || afterDiscount <= 0) return 0;
        return afterDiscount >= s.get("freeOver").getAsDouble() ? 0 : s.get("charge").getAsDouble();
    }

    JsonObject invoiceJson(Cart c, String owner) {
        double sub = subtotal(c);
        double disc = discount(c, owner);
        double ship = shippingOf(c, sub - disc);
        double total = round2(sub - disc + ship);
        double rate = seed.getAsJsonObject("shipping").get("taxRate").getAsDouble();
        JsonObject inv = new JsonObject();
        inv.addProperty("subtotal", money(sub));
        inv.addProperty("discount_price", money(disc));
        inv.addProperty("discount_code", c.coupon);
        inv.addProperty("shipping", money(ship));
        inv.addProperty("taxes", money(round2(total * rate / (1 + rate))));
        inv.addProperty("total", money(total));
        inv.addProperty("loyalty_discount", money(0));
        inv.addProperty("visibility", c.lines.isEmpty() ? 0 : 1);
        return inv;
    }

    /** The product with only the chosen variant left in variants (cart lines, wishlist rows). */
    JsonObject productWithVariant(long productId, long variantId, String owner) {
        JsonObject p = productJson(productId, owner);
        JsonArray only = new JsonArray();
        for (JsonElement v : p.getAsJsonArray("variants")) if (v.getAsJsonObject().get("id").getAsLong() == variantId) only.add(v);
        p.add("variants", only);
        p.addProperty("variant_id", variantId);
        return p;
    }

    JsonObject lineJson(Line l, String owner) {
        JsonObject p = productWithVariant(l.productId, l.variantId, owner);
        p.addProperty("quantity", l.qty);
        p.addProperty("is_gwp", l.gift ? 1 : 0);
        if (l.gift) p.addProperty("sugar_type", 4);
        p.add("product_options_giftcard", l.giftCardOptions);
        p.add("product_options_kit", l.kitOptions);
        p.addProperty("line_price", money(lineTotal(l)));
        return p;
    }

    JsonObject cartJson(Cart c, String owner) {
        recheckCoupon(c, owner);
        JsonObject o = new JsonObject();
        JsonArray prods = new JsonArray();
        for (Line l : c.lines.values()) prods.add(lineJson(l, owner));
        o.add("products", prods);
        JsonObject inv = invoiceJson(c, owner);
        o.add("invoice", inv);
        o.addProperty("cart_count", cartCountOf(c));
        o.addProperty("bag_quantity", cartCountOf(c));
        JsonObject shipping = seed.getAsJsonObject("shipping");
        double total = Double.parseDouble(inv.get("total").getAsString());
        JsonObject pm = new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("paymentMode", "cod");
        data.addProperty("subPaymentMode", "cod");
        data.add("offerId", JsonNull.INSTANCE);
        pm.add("data", data);
        // no bank offers here, so the coupon stays; removed_coupon_amt is what the bag costs without it
        pm.addProperty("razorpay_offers", false);
        pm.addProperty("removed_coupon_amt", money(total + Double.parseDouble(inv.get("discount_price").getAsString())));
        o.add("payment_mode", pm);
        JsonObject threshold = new JsonObject();
        threshold.addProperty("cod", money(shipping.get("codMax").getAsDouble()));
        o.add("cartAmountThreshold", threshold);
        JsonObject option = new JsonObject();
        option.addProperty("cod", total <= shipping.get("codMax").getAsDouble());
        o.add("paymentOption", option);
        JsonObject max = new JsonObject();
        max.addProperty("per_item", MAX_PER_ITEM);
        o.add("cartMaxQty", max);
        // free gift: the offer's gifts once the subtotal reaches its minimum
        JsonObject gwp = seed.getAsJsonArray("gwpOffers").get(0).getAsJsonObject();
        double sub = subtotal(c);
        double need = gwp.get("minSubtotal").getAsDouble() - sub;
        JsonArray gifts = new JsonArray();
        if (need <= 0) {
            for (JsonElement g : gwp.getAsJsonArray("gifts")) {
                JsonObject gp = productJson(g.getAsLong(), owner);
                boolean chosen = false;
                for (Line l : c.lines.values()) if (l.gift && l.productId == g.getAsLong()) chosen = true;
                gp.addProperty("isSelected", chosen);
                gp.addProperty("offer_code", str(gwp, "code"));
                gifts.add(gp);
            }
        }
        o.add("gwp_products", gifts);
        o.addProperty("cartMessageText", c.removedCouponAmount > 0 ? "The coupon was removed: the bag no longer meets its terms"
                : c.lines.isEmpty() ? "" : need > 0
                ? "Add items worth " + money(need) + " more for a free gift"
                : "You have unlocked a free gift");
        JsonObject offers = new JsonObject();
        offers.addProperty("text", need > 0 && !c.lines.isEmpty() ? "Free gift over " + money(gwp.get("minSubtotal").getAsDouble()) : "");
        JsonArray upsell = new JsonArray();
        for (JsonObject p : products.values()) {
            long pid = p.get("id").getAsLong();
            boolean inCart = false;
            for (Line l : c.lines.values()) if (l.productId == pid) inCart = true;
            if (!inCart && p.get("sugar_type").getAsInt() == 0 && stockOf(pid) > 0 && upsell.size() < 4) {
                JsonObject row = new JsonObject();
                row.add("product_json", cardJson(pid, owner));
                upsell.add(row);
            }
        }
        offers.add("upsell", upsell);
        o.add("offers", offers);
        JsonObject loyalty = new JsonObject();
        loyalty.addProperty("terms", "Earn one point for every rupee spent.");
        loyalty.add("current_rewards", JsonNull.INSTANCE);
        o.add("loyalty_details", loyalty);
        o.addProperty("coupon", c.coupon);
        return o;
    }

    ShopServer.Reply cartReply(ShopServer.Req r, String message) {
        return ok(message, cartJson(cart(r), owner(r)));
    }

    /** Reads product, variant and quantity from any of the four cart body shapes. */
    Line lineFrom(JsonObject in) {
        JsonObject src = in;
        JsonObject nested = objOf(in, "cart", "product", "singleProduct");
        Long pid = lng(src, "product_id", "productId", "id");
        Long vid = lng(src, "variant_id", "variantId");
        if ((pid == null || vid == null) && nested != null) {
            src = nested;
            if (pid == null) pid = lng(src, "product_id", "productId", "id");
            if (vid == null) vid = lng(src, "variant_id", "variantId");
        }
        if (vid != null && pid == null) pid = variantToProduct.get(vid);
        if (pid != null && vid == null && products.containsKey(pid)) vid = products.get(pid).getAsJsonArray("variants").get(0).getAsJsonObject().get("id").getAsLong();
        if (pid == null || vid == null || !products.containsKey(pid) || !pid.equals(variantToProduct.get(vid))) return null;
        Line l = new Line();
        l.productId = pid;
        l.variantId = vid;
        Integer q = integer(in, "quantity", "qty");
        if (q == null && nested != null) q = integer(nested, "quantity", "qty");
        l.qty = q == null ? 1 : q;
        JsonElement gc = el(in, "product_options_giftcard", "productOptionsGiftCard", "giftcard", "gift_card");
        if (gc != null) l.giftCardOptions = gc;
        JsonElement kit = el(in, "product_options_kit", "productOptionsKit", "kit");
        if (kit != null) l.kitOptions = kit;
        Integer gwp = integer(in, "is_gwp");
        l.gift = gwp != null && gwp == 1;
        return l;
    }

    static String lineKey(Line l) {
        return l.productId + ":" + l.variantId + (l.kitOptions.isJsonNull() ? "" : ":" + Integer.toHexString(l.kitOptions.toString().hashCode()))
                + (l.gift ? ":gift" : "");
    }

    ShopServer.Reply addToCart(ShopServer.Req r) {
        Line l = lineFrom(r.obj());
        if (l == null) return fail("Product not found");
        Cart c = cart(r);
        String key = lineKey(l);
        Line have = c.lines.get(key);
        int want = (have == null ? 0 : have.qty) + Math.max(1, l.qty);
        int inStock = stock.getOrDefault(l.variantId, 0);
        JsonObject o;
        if (inStock <= 0) {
            o = envelope("200", 0, "Sorry, this product is out of stock", null);
        } else if (want > MAX_PER_ITEM) {
            o = envelope("200", 2, "You can add at most " + MAX_PER_ITEM + " of this item", null);
        } else if (want > inStock) {
            o = envelope("200", 0, "Only " + inStock + " left in stock", null);
        } else {
            if (have == null) {
                l.qty = want;
                c.lines.put(key, l);
            } else {
                have.qty = want;
            }
            String owner = owner(r);
            recheckCoupon(c, owner);
            JsonObject gwp = seed.getAsJsonArray("gwpOffers").get(0).getAsJsonObject();
            boolean unlocked = subtotal(c) >= gwp.get("minSubtotal").getAsDouble();
            o = envelope("200", 1, str(products.get(l.productId), "title") + " added to your bag", cartJson(c, owner));
            o.addProperty("isOfferApplied", unlocked);
            o.addProperty("offerText", unlocked ? "You have unlocked a free gift" : "");
        }
        o.addProperty("bag_quantity", cartCountOf(c));
        o.addProperty("cart_count", cartCountOf(c));
        return new ShopServer.Reply(200, o);
    }

    Line findLine(Cart c, Line wanted) {
        Line exact = c.lines.get(lineKey(wanted));
        if (exact != null) return exact;
        for (Line l : c.lines.values()) if (l.variantId == wanted.variantId && l.gift == wanted.gift) return l;
        return null;
    }

    ShopServer.Reply updateCart(ShopServer.Req r) {
        Line l = lineFrom(r.obj());
        if (l == null) return fail("Product not found");
        Cart c = cart(r);
        Line have = findLine(c, l);
        if (have == null) return fail("This product is not in your bag");
        int inStock = stock.getOrDefault(l.variantId, 0);
        if (l.qty <= 0) {
            c.lines.values().remove(have);
        } else if (l.qty > MAX_PER_ITEM) {
            return new ShopServer.Reply(200, envelope("200", 2, "You can add at most " + MAX_PER_ITEM + " of this item", cartJson(c, owner(r))));
        } else if (l.qty > inStock) {
            return fail("Only " + inStock + " left in stock", cartJson(c, owner(r)));
        } else {
            have.qty = l.qty;
        }
        return cartReply(r, "Bag updated");
    }

    ShopServer.Reply removeFromCart(ShopServer.Req r) {
        Line l = lineFrom(r.obj());
        if (l == null) return fail("Product not found");
        Cart c = cart(r);
        Line have = findLine(c, l);
        if (have == null) {
            // a gift is removed by its variant whatever the body calls it
            for (Line x : c.lines.values()) if (x.variantId == l.variantId) have = x;
        }
        if (have == null) return fail("This product is not in your bag");
        c.lines.values().remove(have);
        return cartReply(r, str(products.get(have.productId), "title") + " removed from your bag");
    }

    /** removeMultipleProductsFromCart and addMultipleItemsToWishlist: body productsArray of {product_id, variant_id}. */
    ShopServer.Reply removeMany(ShopServer.Req r, boolean toWishlist) {
        JsonElement arr = el(r.obj(), "productsArray");
        if (arr == null || !arr.isJsonArray()) return fail("No products given");
        Cart c = cart(r);
        String owner = owner(r);
        int n = 0;
        for (JsonElement e : arr.getAsJsonArray()) {
            Line l = lineFrom(e.getAsJsonObject());
            if (l == null) continue;
            boolean removed = c.lines.values().removeIf(x -> x.variantId == l.variantId);
            if (removed) n++;
            if (toWishlist && !l.gift) wishlists.computeIfAbsent(owner, k -> new LinkedHashMap<>()).put(l.variantId, l.productId);
        }
        return ok(toWishlist ? n + " items moved to your wishlist" : n + " items removed from your bag", cartJson(c, owner));
    }

    ShopServer.Reply applyCoupon(ShopServer.Req r) {
        String code = str(r.obj(), "discount_code", "code", "promotionCode", "coupon", "discountCode");
        if (code == null) return fail("Please enter a coupon code");
        Cart c = cart(r);
        String owner = owner(r);
        JsonObject coupon = coupons.get(code.trim().toUpperCase(Locale.ROOT));
        if (coupon == null) return fail("Invalid coupon code", cartJson(c, owner));
        String problem = couponProblem(coupon, c, owner);
        if (problem != null) return fail(problem, cartJson(c, owner));
        if (coupon.has("gifts")) {
            // a free-gift code: the gift named by gwp_variant_id, else the first one in stock
            Long vid = lng(r.obj(), "gwp_variant_id");
            if (vid == null) {
                for (JsonElement g : coupon.getAsJsonArray("gifts")) {
                    long gv = products.get(g.getAsLong()).getAsJsonArray("variants").get(0).getAsJsonObject().get("id").getAsLong();
                    if (vid == null && stock.getOrDefault(gv, 0) > 0) vid = gv;
                }
            }
            String giftProblem = addGift(c, coupon, vid);
            if (giftProblem != null) return fail(giftProblem, cartJson(c, owner));
            c.coupon = str(coupon, "code");
            return ok(c.coupon + " applied: your free gift is in the bag", cartJson(c, owner));
        }
        c.coupon = str(coupon, "code");
        JsonObject cart = cartJson(c, owner);
        return ok(c.coupon + " applied: you save " + cart.getAsJsonObject("invoice").get("discount_price").getAsString(), cart);
    }

    ShopServer.Reply removeCoupon(ShopServer.Req r) {
        Cart c = cart(r);
        if (c.coupon == null) return fail("No coupon is applied", cartJson(c, owner(r)));
        String was = c.coupon;
        c.coupon = null;
        return cartReply(r, was + " removed");
    }

    /** Puts the chosen gift of a free-gift offer in the bag (replacing an earlier one); null when done, else why not. */
    String addGift(Cart c, JsonObject offer, Long vid) {
        if (vid == null || !variantToProduct.containsKey(vid)) return "Please pick a gift";
        long pid = variantToProduct.get(vid);
        boolean offered = false;
        for (JsonElement g : offer.getAsJsonArray("gifts")) if (g.getAsLong() == pid) offered = true;
        if (!offered) return "This product is not a gift of the offer";
        if (stock.getOrDefault(vid, 0) <= 0) return "This gift is out of stock, please pick another";
        c.lines.values().removeIf(l -> l.gift);
        Line l = new Line();
        l.productId = pid;
        l.variantId = vid;
        l.qty = 1;
        l.gift = true;
        c.lines.put(lineKey(l), l);
        return null;
    }

    /** Picks the free gift from the cart's gift sheet (product id, variant id, quantity 1). */
    ShopServer.Reply applyGwp(ShopServer.Req r) {
        JsonObject in = r.obj();
        Cart c = cart(r);
        String owner = owner(r);
        JsonObject gwp = seed.getAsJsonArray("gwpOffers").get(0).getAsJsonObject();
        if (subtotal(c) < gwp.get("minSubtotal").getAsDouble()) return fail("Add items worth " + money(gwp.get("minSubtotal").getAsDouble()) + " to get a free gift", cartJson(c, owner));
        Long vid = lng(in, "gwp_variant_id", "variant_id", "variantId");
        Long pid = lng(in, "gwp_product_id", "product_id", "productId");
        if (vid == null && pid != null && products.containsKey(pid)) vid = products.get(pid).getAsJsonArray("variants").get(0).getAsJsonObject().get("id").getAsLong();
        String problem = addGift(c, gwp, vid);
        if (problem != null) return fail(problem, cartJson(c, owner));
        return ok("Free gift added", cartJson(c, owner));
    }

    ShopServer.Reply bulkAdd(ShopServer.Req r) {
        if (!r.body.isJsonArray()) return fail("Expected a list of products");
        Cart c = cart(r);
        int added = 0;
        List<String> problems = new ArrayList<>();
        for (JsonElement e : r.body.getAsJsonArray()) {
            Line l = lineFrom(e.getAsJsonObject());
            if (l == null) continue;
            Line have = c.lines.get(lineKey(l));
            int want = (have == null ? 0 : have.qty) + Math.max(1, l.qty);
            if (stock.getOrDefault(l.variantId, 0) < want || want > MAX_PER_ITEM) {
                problems.add(str(products.get(l.productId), "title"));
                continue;
            }
            if (have == null) {
                l.qty = want;
                c.lines.put(lineKey(l), l);
            } else {
                have.qty = want;
            }
            added++;
        }
        if (added == 0) return fail("Could not add: " + String.join(", ", problems));
        return ok(added + " products added to your bag" + (problems.isEmpty() ? "" : "; not added: " + String.join(", ", problems)), null);
    }

    // ================================================================ wishlist

    JsonArray wishlistRows(String owner) {
        JsonArray out = new JsonArray();
        LinkedHashMap<Long, Long> wl = wishlists.getOrDefault(owner, new LinkedHashMap<>());
        for (Map.Entry<Long, Long> e : wl.entrySet()) {
            out.add(productWithVariant(e.getValue(), e.getKey(), owner));
        }
        return out;
    }

    ShopServer.Reply getWishlist(ShopServer.Req r) {
        JsonArray rows = wishlistRows(owner(r));
        return ok(rows.size() == 0 ? "Your wishlist is empty" : "Wishlist", rows);
    }

    ShopServer.Reply addWishlist(ShopServer.Req r) {
        Line l = lineFrom(r.obj());
        if (l == null) return fail("Product not found");
        String owner = owner(r);
        wishlists.computeIfAbsent(owner, k -> new LinkedHashMap<>()).put(l.variantId, l.productId);
        Integer move = integer(r.obj(), "moveToWishlist");
        if (move != null && move == 1) {
            Cart c = cart(r);
            c.lines.values().removeIf(x -> x.variantId == l.variantId && !x.gift);
        }
        JsonObject res = new JsonObject();
        JsonObject add = new JsonObject();
        add.addProperty("product_id", l.productId);
        add.addProperty("variant_id", l.variantId);
        add.addProperty("count", wishlists.get(owner).size());
        res.add("addServiceResp", add);
        return ok(str(products.get(l.productId), "title") + " added to your wishlist", res);
    }

    ShopServer.Reply removeWishlist(ShopServer.Req r) {
        Line l = lineFrom(r.obj());
        if (l == null) return fail("Product not found");
        LinkedHashMap<Long, Long> wl = wishlists.computeIfAbsent(owner(r), k -> new LinkedHashMap<>());
        Long removed = wl.remove(l.variantId);
        if (removed == null) {
            // a product-level remove takes every variant of the product
            boolean any = wl.values().removeIf(p -> p == l.productId);
            if (!any) return fail("This product is not in your wishlist");
        }
        return ok(str(products.get(l.productId), "title") + " removed from your wishlist", wishlistRows(owner(r)));
    }

    // ================================================================ users and sessions

    ShopServer.Reply sendOtp(ShopServer.Req r, String message) {
        String phone = normalPhone(str(r.obj(), "phone", "phoneNumber", "phone_no", "mobile", "mobile_no", "mobileNumber"));
        if (phone == null || phone.length() != 10) return fail("Please enter a valid 10 digit mobile number");
        Otp o = new Otp();
        o.code = String.format("%04d", random.nextInt(10000));
        o.transactionId = "txn_" + hex(8);
        otps.put(phone, o);
        // The code goes only to the server's standard output and to otpFor; no SMS is sent,
        // although the reply says it was.
        System.out.println("[stub-shop] OTP for " + phone + ": " + o.code);
        JsonObject res = new JsonObject();
        res.addProperty("transactionId", o.transactionId);
        res.addProperty("phone", phone);
        return ok(message + " to " + phone, res);
    }

    /** Checks an OTP; null when it matches (the OTP is used up), else the reason. */
    String otpProblem(String phone, String code, String transactionId) {
        Otp o = otps.get(normalPhone(phone));
        if (o == null) return "Please request an OTP first";
        if (transactionId != null && !transactionId.equals(o.transactionId)) return "This OTP has expired, please request a new one";
        if (code == null || !code.trim().equals(o.code)) return "Incorrect OTP";
        otps.remove(normalPhone(phone));
        return null;
    }

    ShopServer.Reply verifyOtp(ShopServer.Req r) {
        JsonObject in = r.obj();
        String phone = normalPhone(str(in, "phone", "phoneNumber", "phone_no", "mobile", "mobile_no", "mobileNumber"));
        Otp sent = phone == null ? null : otps.get(phone);
        String problem = otpProblem(phone, str(in, "otp", "code"), str(in, "transactionId", "transaction_id"));
        if (problem != null) return fail(problem);
        // the number stays verified under the same transaction id, which sign-up and mapping then present
        Otp verified = new Otp();
        verified.code = null;
        verified.transactionId = sent.transactionId;
        otps.put(phone, verified);
        List<User> same = new ArrayList<>();
        for (User x : users.values()) if (!x.guest && phone.equals(normalPhone(x.phone))) same.add(x);
        User u = same.size() == 1 ? same.get(0) : null;
        JsonObject res;
        int type;
        if (same.size() > 1) {
            // several accounts share the number: the app lets the user pick one (mapUserWithPhoneNoV2)
            type = 2;
            res = new JsonObject();
            res.addProperty("phone", phone);
            JsonArray list = new JsonArray();
            for (User x : same) list.add(x.json());
            res.add("customerData", list);
        } else if (u == null) {
            type = 3;
            res = new JsonObject();
            res.addProperty("phone", phone);
            res.add("customerData", new JsonArray());
        } else {
            type = 1;
            res = u.json();
            issueTokens(u, res);
            mergeGuest(deviceId(r), u.id);
        }
        res.addProperty("transactionId", verified.transactionId);
        JsonObject o = envelope("200", 1, type == 3 ? "OTP verified, please sign up" : type == 2 ? "Pick your account" : "Signed in", res);
        o.addProperty("type", type);
        return new ShopServer.Reply(200, o);
    }

    /** Sign-up after OTP: email, names and the verified transaction id. */
    ShopServer.Reply otpRegister(ShopServer.Req r) {
        JsonObject in = r.obj();
        String phone = normalPhone(str(in, "phone", "phoneNumber", "phone_no", "mobile", "mobile_no"));
        String email = str(in, "email", "emailId");
        String tx = str(in, "transactionId", "transaction_id");
        Otp o = phone == null ? null : otps.get(phone);
        if (o == null || o.code != null || (tx != null && !tx.equals(o.transactionId))) {
            // V2 may carry the OTP itself instead of a verified transaction
            String otp = str(in, "otp");
            if (otp == null || otpProblem(phone, otp, null) != null) return fail("Please verify your mobile number first");
        } else {
            otps.remove(phone);
        }
        if (email == null || !email.contains("@")) return fail("Please enter a valid email id");
        User existing = userByEmail(email);
        if (existing != null && existing.phone != null && !phone.equals(normalPhone(existing.phone))) return fail("This email id is already registered with another number");
        User u = existing != null ? existing : newUser(str(in, "first_name", "firstName"), str(in, "last_name", "lastName"), email, phone, false);
        u.phone = phone;
        if (u.referralStatus == 0) u.referralStatus = 1;
        JsonObject res = u.json();
        issueTokens(u, res);
        mergeGuest(deviceId(r), u.id);
        return ok("Welcome, " + u.firstName, res);
    }

    /** Links a verified phone number to an existing account (email sign-in, multiple accounts). */
    ShopServer.Reply mapUserWithPhone(ShopServer.Req r) {
        JsonObject in = r.obj();
        String phone = normalPhone(str(in, "phone", "phoneNumber", "phone_no", "mobile"));
        Long id = lng(in, "customerId", "customer_id", "id");
        String otp = str(in, "otp");
        String tx = str(in, "transactionId", "transaction_id");
        Otp o = phone == null ? null : otps.get(phone);
        boolean verified = o != null && o.code == null && (tx == null || tx.equals(o.transactionId));
        if (!verified && (otp == null || otpProblem(phone, otp, null) != null)) return fail("Please verify your mobile number first");
        if (verified) otps.remove(phone);
        User u = id == null ? null : users.get(id);
        if (u == null) return fail("Account not found");
        u.phone = phone;
        if (u.referralStatus == 0) u.referralStatus = 1;
        JsonObject res = u.json();
        issueTokens(u, res);
        mergeGuest(deviceId(r), u.id);
        return ok("Mobile number linked", res);
    }

    ShopServer.Reply verifyTruecaller(ShopServer.Req r) {
        // A Truecaller profile is only trusted with a signature, which no real SDK gives when nothing is configured.
        String signature = str(r.obj(), "signature");
        if (signature == null) return fail("Truecaller verification failed");
        return fail("Truecaller signature could not be verified");
    }

    ShopServer.Reply signIn(ShopServer.Req r) {
        JsonObject in = r.obj();
        String email = str(in, "email", "emailId");
        String password = str(in, "password");
        User u = userByEmail(email);
        if (u == null || u.password == null || !u.password.equals(password)) return fail("Incorrect email or password");
        JsonObject res = u.json();
        issueTokens(u, res);
        mergeGuest(deviceId(r), u.id);
        return ok("Signed in", res);
    }

    ShopServer.Reply signUp(ShopServer.Req r) {
        JsonObject in = r.obj();
        String email = str(in, "email");
        if (email == null || !email.contains("@")) return fail("Please enter a valid email id");
        if (userByEmail(email) != null) return fail("This email id is already registered");
        User u = newUser(str(in, "first_name", "firstName"), str(in, "last_name", "lastName"), email, normalPhone(str(in, "phone", "phoneNumber")), false);
        u.password = str(in, "password");
        JsonObject res = u.json();
        issueTokens(u, res);
        mergeGuest(deviceId(r), u.id);
        return ok("Account created", res);
    }

    ShopServer.Reply forgotPassword(ShopServer.Req r) {
        String email = str(r.obj(), "email");
        User u = userByEmail(email);
        if (u == null) return fail("No account with this email id");
        return ok("A link to reset your password was sent to " + email, null);
    }

    ShopServer.Reply logout(ShopServer.Req r) {
        Long cid = customerId(r);
        Session s = session(r);
        if (cid == null && s != null) cid = s.customerId;
        if (cid == null) return fail("Not signed in");
        for (Session x : tokens.values()) if (x.customerId == cid) x.revoked = true;
        final long id = cid;
        refreshTokens.values().removeIf(v -> v == id);
        return ok("Signed out", new com.google.gson.JsonPrimitive("Signed out"));   // the app's LogOutResponse has a text resbody
    }

    ShopServer.Reply refreshToken(ShopServer.Req r) {
        JsonObject in = r.obj();
        String refresh = str(in, "refresh_token");
        Long cid = lng(in, "customer_id");
        Long owner = refresh == null ? null : refreshTokens.get(refresh);
        if (owner == null || (cid != null && !cid.equals(owner))) {
            return new ShopServer.Reply(401, envelope("401", 0, "Please sign in again", null));
        }
        refreshTokens.remove(refresh);
        User u = users.get(owner);
        JsonObject res = new JsonObject();
        res.addProperty("customer_id", String.valueOf(u.id));
        issueTokens(u, res);
        return ok("Token refreshed", res);
    }

    // ================================================================ addresses

    Long customerOrSession(ShopServer.Req r) {
        Long cid = customerId(r);
        if (cid == null) {
            Session s = session(r);
            if (s != null) cid = s.customerId;
        }
        return cid;
    }

    ShopServer.Reply getAddresses(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in");
        List<JsonObject> list = addresses.getOrDefault(cid, Collections.emptyList());
        JsonArray out = new JsonArray();
        for (JsonObject a : list) out.add(a.deepCopy());
        return ok(out.size() == 0 ? "No saved addresses" : "Addresses", out);
    }

    static final String[] NAME = {"first_name", "name", "fullName", "full_name"};
    static final String[] LINE1 = {"address1", "address", "addressLine", "address_line"};
    static final String[] PHONE = {"phone", "phoneNumber", "phone_number", "mobile", "mobile_no"};
    static final String[] ZIP = {"zip", "pincode", "pin_code", "postal_code"};
    static final String[] STATE = {"province", "state"};

    /** Checks the fields an address needs; null when it is complete. */
    String addressProblem(JsonObject a) {
        if (str(a, NAME) == null) return "Please enter a name";
        if (str(a, LINE1) == null) return "Please enter the address";
        String phone = normalPhone(str(a, PHONE));
        if (phone == null || phone.length() != 10) return "Please enter a valid 10 digit mobile number";
        String zip = str(a, ZIP);
        if (zip == null || pincode(zip) == null) return "We do not deliver to this pincode yet";
        return null;
    }

    JsonObject normaliseAddress(JsonObject in, long cid, long id) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("customer_id", cid);
        String first = str(in, "first_name");
        String last = str(in, "last_name");
        String name = str(in, "name", "fullName", "full_name");
        if (first == null && name != null) {
            int sp = name.indexOf(' ');
            first = sp < 0 ? name : name.substring(0, sp);
            last = sp < 0 ? "" : name.substring(sp + 1);
        }
        a.addProperty("first_name", first);
        a.addProperty("last_name", last == null ? "" : last);
        a.addProperty("name", name != null ? name : (first + " " + (last == null ? "" : last)).trim());
        a.addProperty("company", str(in, "company"));
        a.addProperty("address1", str(in, LINE1));
        a.addProperty("address2", str(in, "address2", "locality", "landmark"));
        JsonObject pin = pincode(str(in, ZIP));
        a.addProperty("city", str(in, "city") != null ? str(in, "city") : pin == null ? null : str(pin, "city"));
        a.addProperty("province", str(in, STATE) != null ? str(in, STATE) : pin == null ? null : str(pin, "province"));
        a.addProperty("country", str(in, "country") != null ? str(in, "country") : "India");
        a.addProperty("zip", lng(in, ZIP));
        a.addProperty("phone", normalPhone(str(in, PHONE)));
        a.addProperty("province_code", str(in, "province_code"));
        a.addProperty("country_code", "IN");
        a.addProperty("country_name", "India");
        a.addProperty("email", str(in, "email"));
        Boolean def = in.has("default") && in.get("default").isJsonPrimitive() ? in.get("default").getAsBoolean() : null;
        a.addProperty("default", def != null && def);
        return a;
    }

    void makeDefault(List<JsonObject> list, JsonObject chosen) {
        for (JsonObject a : list) a.addProperty("default", a == chosen);
    }

    ShopServer.Reply createAddress(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in");
        JsonObject in = r.obj();
        String problem = addressProblem(in);
        if (problem != null) return fail(problem);
        List<JsonObject> list = addresses.computeIfAbsent(cid, k -> new ArrayList<>());
        JsonObject a = normaliseAddress(in, cid, nextAddressId++);
        list.add(a);
        if (list.size() == 1 || a.get("default").getAsBoolean()) makeDefault(list, a);
        return ok("Address saved", a.deepCopy());
    }

    ShopServer.Reply updateAddress(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in");
        JsonObject in = r.obj();
        Long id = lng(in, "id", "address_id");
        List<JsonObject> list = addresses.getOrDefault(cid, new ArrayList<>());
        JsonObject have = null;
        for (JsonObject a : list) if (id != null && a.get("id").getAsLong() == id) have = a;
        if (have == null) return fail("Address not found");
        JsonObject merged = have.deepCopy();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) if (!e.getValue().isJsonNull()) merged.add(e.getKey(), e.getValue());
        String problem = addressProblem(merged);
        if (problem != null) return fail(problem);
        JsonObject a = normaliseAddress(merged, cid, id);
        list.set(list.indexOf(have), a);
        if (a.get("default").getAsBoolean()) makeDefault(list, a);
        return ok("Address updated", a.deepCopy());
    }

    ShopServer.Reply deleteAddress(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in");
        Long id = lng(r.obj(), "address_id", "id", "addressId");
        List<JsonObject> list = addresses.getOrDefault(cid, new ArrayList<>());
        JsonObject have = null;
        for (JsonObject a : list) if (id != null && a.get("id").getAsLong() == id) have = a;
        if (have == null) return fail("Address not found");
        list.remove(have);
        if (have.get("default").getAsBoolean() && !list.isEmpty()) makeDefault(list, list.get(0));
        return ok("Address deleted", have);
    }

    // ================================================================ guest checkout

    ShopServer.Reply createGuestUser(ShopServer.Req r) {
        JsonObject in = r.obj();
        String problem = addressProblem(in);
        if (problem != null) return fail(problem);
        String email = str(in, "email", "emailId");
        if (email == null || !email.contains("@")) return fail("Please enter a valid email id");
        JsonObject a0 = normaliseAddress(in, 0, 0);
        User u = newUser(str(a0, "first_name"), str(a0, "last_name"), email, str(a0, "phone"), true);
        JsonObject a = normaliseAddress(in, u.id, nextAddressId++);
        a.addProperty("default", true);
        addresses.computeIfAbsent(u.id, k -> new ArrayList<>()).add(a);
        JsonObject res = u.json();
        res.addProperty("guest_customer_id", String.valueOf(u.id));
        res.addProperty("emailId", email);
        issueTokens(u, res);
        res.add("address", a.deepCopy());
        flatAddress(res, a);
        // the guest's bag is the device's bag
        String device = deviceId(r);
        if (device == null) device = str(in, "guest_customer_id", "guestCustomerId", "customer_id");
        if (device != null) guestDevice.put(u.id, device);
        return ok("Guest details saved", res);
    }

    final Map<Long, String> guestDevice = new HashMap<>();

    ShopServer.Reply guestDetails(ShopServer.Req r) {
        String device = deviceId(r);
        User found = null;
        for (Map.Entry<Long, String> e : guestDevice.entrySet()) if (e.getValue().equals(device)) found = users.get(e.getKey());
        Long cid = customerId(r);
        if (found == null && cid != null && users.containsKey(cid) && users.get(cid).guest) found = users.get(cid);
        if (found == null) return fail("No guest details for this device");
        JsonObject res = found.json();
        res.addProperty("guest_customer_id", String.valueOf(found.id));
        res.addProperty("emailId", found.email);
        List<JsonObject> a = addresses.getOrDefault(found.id, Collections.emptyList());
        res.add("address", a.isEmpty() ? JsonNull.INSTANCE : a.get(a.size() - 1).deepCopy());
        if (!a.isEmpty()) flatAddress(res, a.get(a.size() - 1));
        return ok("Guest details", res);
    }

    /** The guest details carry the guest's address fields at the top level too (GuestUserDetails). */
    static void flatAddress(JsonObject res, JsonObject a) {
        for (String k : new String[]{"address1", "address2", "city", "province", "country", "zip"}) res.add(k, a.get(k));
    }

    /** A guest confirms the cash-on-delivery order with the OTP sent to the phone of the order. */
    ShopServer.Reply verifyGuestOrderOtp(ShopServer.Req r) {
        JsonObject in = r.obj();
        String phone = normalPhone(str(in, "phone", "mobile_no", "phoneNumber"));
        String problem = otpProblem(phone, str(in, "otp"), str(in, "transactionId", "transaction_id", "requestId", "request_id"));
        if (problem != null) return fail(problem);
        JsonObject orderData = objOf(in, "orderData");
        JsonObject body = orderData != null ? orderData : in;
        return placeFromCart(r, body, true, "1");
    }

    // ================================================================ orders and payments

    List<Order> ordersOf(String owner) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (owner.equals(o.owner) && !"PENDING".equals(o.status)) out.add(o);
        return out;
    }

    Order orderById(long id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    /** The draft order body names the guest by guest_customer_id; the guest's bag is the device's. */
    String orderOwner(ShopServer.Req r, JsonObject body, boolean guest) {
        if (guest) return "d" + guestDeviceOf(r, body);
        return owner(r);
    }

    /** The guest's device: the request's device id, else the draft's guest_customer_id / customer_id (the app sends the device id there). */
    String guestDeviceOf(ShopServer.Req r, JsonObject body) {
        String device = deviceId(r);
        if (device == null) device = str(body, "device_id", "deviceId", "guest_customer_id", "guestCustomerId", "customer_id");
        Long asUser = parseLong(device);
        if (asUser != null && guestDevice.containsKey(asUser)) device = guestDevice.get(asUser);
        return device == null ? "unknown" : device;
    }

    Long guestUserOf(String device) {
        Long found = null;
        for (Map.Entry<Long, String> e : guestDevice.entrySet()) if (e.getValue().equals(device)) found = e.getKey();
        return found;
    }

    ShopServer.Reply draftOrder(ShopServer.Req r, boolean guest) {
        JsonObject in = r.obj();
        String type = str(in, "payment_type", "paymentType");
        if (type == null) type = "1";
        return placeFromCart(r, in, guest, type);
    }

    /** Turns the bag into an order: COD and free orders complete at once; prepaid waits for the payment's signature. */
    ShopServer.Reply placeFromCart(ShopServer.Req r, JsonObject in, boolean guest, String type) {
        String owner = orderOwner(r, in, guest);
        Cart c = carts.get(owner);
        if (c == null || c.lines.isEmpty()) return fail("Your bag is empty");
        recheckCoupon(c, owner);
        for (Line l : c.lines.values()) {
            if (stock.getOrDefault(l.variantId, 0) < l.qty) {
                return fail(str(products.get(l.productId), "title") + " is out of stock: please remove it from your bag");
            }
        }
        JsonObject ship = objOf(in, "shipping_address", "shippingAddress", "address");
        Long cid = guest ? guestUserOf(guestDeviceOf(r, in)) : customerOrSession(r);
        if (cid == null) cid = lng(in, "customer_id");
        if (ship == null && cid != null) {
            for (JsonObject a : addresses.getOrDefault(cid, Collections.emptyList())) if (a.get("default").getAsBoolean()) ship = a;
        }
        if (ship == null) return fail("Please add a delivery address");
        JsonObject pin = pincode(str(ship, ZIP));
        if (pin == null) return fail("We do not deliver to this pincode yet");
        JsonObject inv = invoiceJson(c, owner);
        double total = Double.parseDouble(inv.get("total").getAsString());
        if (total <= 0) type = "2";
        if ("1".equals(type)) {
            if (!pin.get("cod").getAsBoolean()) return fail("Cash on delivery is not available at " + str(pin, "pincode"));
            if (total > seed.getAsJsonObject("shipping").get("codMax").getAsDouble()) return fail("Cash on delivery is available up to " + money(seed.getAsJsonObject("shipping").get("codMax").getAsDouble()));
        }
        Order o = new Order();
        o.id = nextOrderId++;
        o.name = "#" + o.id;
        o.owner = owner.startsWith("d") && cid != null ? "c" + cid : owner;
        o.customerId = cid == null ? 0 : cid;
        o.paymentType = type;
        o.createdAt = now();
        o.updatedAt = o.createdAt;
        o.shippingAddress = ship.deepCopy();
        JsonObject bill = objOf(in, "billing_address", "billingAddress");
        o.billingAddress = bill == null ? o.shippingAddress : bill.deepCopy();
        for (Line l : c.lines.values()) {
            Line copy = new Line();
            copy.productId = l.productId;
            copy.variantId = l.variantId;
            copy.qty = l.qty;
            copy.gift = l.gift;
            copy.giftCardOptions = l.giftCardOptions;
            copy.kitOptions = l.kitOptions;
            o.lines.add(copy);
        }
        o.subtotal = Double.parseDouble(inv.get("subtotal").getAsString());
        o.discount = Double.parseDouble(inv.get("discount_price").getAsString());
        o.shipping = Double.parseDouble(inv.get("shipping").getAsString());
        o.total = total;
        o.discountCode = c.coupon;
        orders.add(o);
        if ("1".equals(type) || "2".equals(type)) {
            o.gateway = "1".equals(type) ? "cash_on_delivery" : "Free";
            complete(o, c, owner, "1".equals(type) ? "pending" : "paid");
            return ok("Order placed", placedOrderJson(o));
        }
        // prepaid: a draft that waits for the gateway
        String gatewayName = str(in, "payment_gateway", "paymentGateway");
        o.gateway = "2".equals(gatewayName) ? "razorpay" : gatewayName == null ? "razorpay" : "paytm";
        o.status = "PENDING";
        o.financialStatus = "pending";
        o.razorpayOrderId = "order_" + hex(7);
        o.history.add(new String[]{"PENDING", "Waiting for payment", o.createdAt});
        JsonObject res = new JsonObject();
        res.addProperty("orderId", o.razorpayOrderId);
        res.addProperty("payment_gateway", "razorpay".equals(o.gateway) ? 2 : 0);
        res.addProperty("razorpay_customer_id", "cust_" + o.customerId);
        res.addProperty("receipt", String.valueOf(o.id));
        res.add("invoice", inv);
        // Paytm reads checksum, transaction id and RESPCODE
        res.addProperty("transaction_id", o.razorpayOrderId);
        res.addProperty("checksum", hmac(o.razorpayOrderId + "|" + money(o.total)));
        res.addProperty("txn_amount", money(o.total));
        JsonObject env = envelope("200", 1, "Draft order created", res);
        env.addProperty("RESPCODE", "01");
        return new ShopServer.Reply(200, env);
    }

    void complete(Order o, Cart c, String owner, String financialStatus) {
        o.status = "PROCESSING";
        o.financialStatus = financialStatus;
        o.updatedAt = now();
        o.history.add(new String[]{"PROCESSING", "Order placed", o.updatedAt});
        for (Line l : o.lines) stock.merge(l.variantId, -l.qty, Integer::sum);
        if (c != null) {
            c.lines.clear();
            c.coupon = null;
        }
        if (o.customerId != 0) {
            User u = users.get(o.customerId);
            if (u != null && u.referralStatus == 1) u.referralStatus = 2;
        }
    }

    Order pendingByGatewayId(String id) {
        for (Order o : orders) if (id != null && id.equals(o.razorpayOrderId)) return o;
        return null;
    }

    ShopServer.Reply verifyRazorpay(ShopServer.Req r) {
        JsonObject in = r.obj();
        String orderId = str(in, "razorpay_order_id", "razorpayOrderId");
        String paymentId = str(in, "razorpay_payment_id", "razorpayPaymentId");
        String signature = str(in, "razorpay_signature", "razorpaySignature");
        Order o = pendingByGatewayId(orderId);
        if (o == null) return fail("Order not found");
        if (!"PENDING".equals(o.status)) return ok("Order already placed", placedOrderJson(o));
        if (paymentId == null || signature == null || !signature.equals(razorpaySignature(orderId, paymentId))) {
            return fail("Payment could not be verified");
        }
        String owner = o.owner.startsWith("c") && carts.containsKey(o.owner) ? o.owner : findCartOwner(r, o);
        complete(o, carts.get(owner), owner, "paid");
        return ok("Order placed", placedOrderJson(o));
    }

    String findCartOwner(ShopServer.Req r, Order o) {
        String owner = owner(r);
        if (carts.containsKey(owner)) return owner;
        return o.owner;
    }

    ShopServer.Reply verifyPaytm(ShopServer.Req r) {
        JsonObject in = r.obj();
        String orderId = str(in, "ORDERID", "orderId", "order_id");
        String amount = str(in, "TXNAMOUNT", "txnAmount");
        String status = str(in, "STATUS", "status");
        String checksum = str(in, "CHECKSUMHASH", "checksumhash", "checksum");
        Order o = pendingByGatewayId(orderId);
        if (o == null) return fail("Order not found");
        if (!"PENDING".equals(o.status)) return ok("Order already placed", placedOrderJson(o));
        if (checksum == null || !checksum.equals(paytmChecksum(orderId, amount, status)) || !"TXN_SUCCESS".equals(status)
                || Math.abs(Double.parseDouble(amount) - o.total) > 0.001) {
            return fail("Payment could not be verified");
        }
        complete(o, carts.get(findCartOwner(r, o)), o.owner, "paid");
        return ok("Order placed", placedOrderJson(o));
    }

    /** The customer's saved payment tokens (seeded per user); a delete takes the one whose id the body's token names. */
    ShopServer.Reply savedCards(ShopServer.Req r, boolean delete) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in");
        List<JsonObject> saved = paymentTokens.computeIfAbsent(cid, k -> new ArrayList<>());
        if (delete) {
            String token = str(r.obj(), "token");
            if (!saved.removeIf(t -> java.util.Objects.equals(str(t, "id"), token))) return fail("No saved card with this token");
        }
        JsonArray items = new JsonArray();
        for (JsonObject t : saved) items.add(t.deepCopy());
        JsonObject res = new JsonObject();
        res.addProperty("count", items.size());
        res.add("items", items);
        return ok(delete ? "Card removed" : items.size() == 0 ? "No saved cards" : "Saved cards", res);
    }

    ShopServer.Reply getLastPayment(ShopServer.Req r) {
        Long cid = parseLong(r.query.get("customer_id"));
        JsonObject last = cid == null ? null : lastPayment.get(cid);
        if (last == null) return fail("No payment made yet");
        return ok("Last payment", last.deepCopy());
    }

    ShopServer.Reply addLastPayment(ShopServer.Req r) {
        JsonObject in = r.obj();
        Long cid = lng(in, "customer_id");
        if (cid == null) return fail("Please sign in");
        JsonObject last = new JsonObject();
        last.addProperty("customer_id", cid);
        last.addProperty("method", str(in, "method"));
        JsonElement child = el(in, "childrensForMethods");
        last.add("childrensForMethods", child == null ? JsonNull.INSTANCE : child);
        lastPayment.put(cid, last);
        return ok("Saved", last.deepCopy());
    }

    JsonObject moneySet(double v) {
        JsonObject shop = new JsonObject();
        shop.addProperty("amount", money(v));
        shop.addProperty("currency_code", "INR");
        JsonObject set = new JsonObject();
        set.add("shop_money", shop);
        set.add("presentment_money", shop.deepCopy());
        return set;
    }

    JsonArray lineItemsJson(Order o) {
        JsonArray items = new JsonArray();
        int k = 0;
        for (Line l : o.lines) {
            JsonObject p = products.get(l.productId);
            JsonObject li = new JsonObject();
            li.addProperty("id", o.id * 100 + k++);
            li.addProperty("product_id", l.productId);
            li.addProperty("variant_id", l.variantId);
            li.addProperty("title", str(p, "title"));
            li.addProperty("name", str(p, "title"));
            String vt = null;
            for (JsonElement v : p.getAsJsonArray("variants")) if (v.getAsJsonObject().get("id").getAsLong() == l.variantId) vt = str(v.getAsJsonObject(), "title");
            li.addProperty("variant_title", vt);
            li.addProperty("handle", str(p, "handle"));
            li.addProperty("quantity", l.qty);
            li.addProperty("price", money(l.gift ? 0 : priceOf(l.variantId)));
            li.addProperty("image", img(str(p, "image")));
            li.addProperty("image_url", img(str(p, "image")));
            li.add("price_set", moneySet(l.gift ? 0 : priceOf(l.variantId)));
            li.addProperty("product_reviewed", customerReviewOf(o.customerId, l.productId) != null);
            items.add(li);
        }
        return items;
    }

    /** The order as a Shopify-like record (order list, order detail, order placed). */
    JsonObject orderJson(Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("id", o.id);
        d.addProperty("name", o.name);
        d.addProperty("order_number", o.id);
        d.addProperty("customer_id", o.customerId);
        d.addProperty("created_at", o.createdAt);
        d.addProperty("updated_at", o.updatedAt);
        d.addProperty("financial_status", o.financialStatus);
        d.addProperty("order_status", o.status);
        d.addProperty("s_status", "CANCELLED".equals(o.status) ? "CANCELLED" : "PENDING".equals(o.status) ? "NOT_CREATED" : "CREATED");
        d.addProperty("gateway", o.gateway);
        d.addProperty("cod", "cash_on_delivery".equals(o.gateway));
        d.addProperty("subtotal_price", o.subtotal);
        d.addProperty("total_discounts", o.discount);
        d.addProperty("total_price", o.total);
        double rate = seed.getAsJsonObject("shipping").get("taxRate").getAsDouble();
        d.addProperty("total_tax", round2(o.total * rate / (1 + rate)));
        d.addProperty("discount_code", o.discountCode);
        d.addProperty("cancel_reason", o.cancelReason);
        d.add("line_items", lineItemsJson(o));
        d.add("shipping_address", o.shippingAddress);
        d.add("billing_address", o.billingAddress);
        JsonArray lines = new JsonArray();
        JsonObject sl = new JsonObject();
        sl.addProperty("title", o.shipping == 0 ? "Free shipping" : "Standard");
        sl.addProperty("price", money(o.shipping));
        lines.add(sl);
        d.add("shipping_lines", lines);
        JsonArray divided = new JsonArray();
        JsonObject dd = new JsonObject();
        dd.addProperty("value", money(0));
        divided.add(dd);
        d.add("divided_discount", divided);
        JsonArray tx = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("kind", "sale");
        t.addProperty("status", "paid".equals(o.financialStatus) ? "success" : "pending");
        t.addProperty("amount", (int) Math.round(o.total));
        t.addProperty("gateway", o.gateway);
        t.addProperty("currency", "INR");
        tx.add(t);
        d.add("transactions", tx);
        d.add("total_price_set", moneySet(o.total));
        d.add("total_tax_set", moneySet(round2(o.total * rate / (1 + rate))));
        d.add("total_discounts_set", moneySet(o.discount));
        d.add("total_shipping_price_set", moneySet(o.shipping));
        // one shipment package holding every line, with the order's latest status
        JsonArray packages = new JsonArray();
        JsonObject pkg = new JsonObject();
        String[] last = o.history.get(o.history.size() - 1);
        pkg.addProperty("order_status", last[0]);
        pkg.addProperty("order_message", last[1]);
        pkg.addProperty("updated_at", last[2]);
        JsonArray items = new JsonArray();
        for (Line l : o.lines) {
            JsonObject p = products.get(l.productId);
            JsonObject it = new JsonObject();
            it.addProperty("handle", str(p, "handle"));
            it.addProperty("product_id", l.productId);
            it.addProperty("variant_id", l.variantId);
            it.addProperty("image", img(str(p, "image")));
            it.addProperty("quantity", String.valueOf(l.qty));
            items.add(it);
        }
        pkg.add("order_items", items);
        packages.add(pkg);
        d.add("orders", packages);
        return d;
    }

    JsonObject placedOrderJson(Order o) {
        JsonObject res = new JsonObject();
        res.addProperty("customer_id", o.customerId);
        res.add("cartData", orderJson(o));
        return res;
    }

    /** Paged by offset/limit; statusId 2 once the offset is past the last order. */
    ShopServer.Reply customerOrders(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in");
        List<Order> mine = ordersOf("c" + cid);
        Collections.reverse(mine);
        int offset = parseLong(r.query.get("offset")) == null ? 0 : parseLong(r.query.get("offset")).intValue();
        int limit = parseLong(r.query.get("limit")) == null ? PAGE : parseLong(r.query.get("limit")).intValue();
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) out.add(orderJson(mine.get(i)));
        if (out.size() == 0 && offset > 0) return endOfList("No more orders", out);
        return ok(mine.isEmpty() ? "No orders yet" : "Orders", out);
    }

    ShopServer.Reply orderById(ShopServer.Req r) {
        Long id = parseLong(r.query.get("id"));
        Order o = id == null ? null : orderById(id);
        if (o == null || "PENDING".equals(o.status)) return fail("Order not found");
        return ok("Order", orderJson(o));
    }

    ShopServer.Reply orderStatus(ShopServer.Req r) {
        Long id = lng(r.obj(), "order_id");
        Order o = id == null ? null : orderById(id);
        if (o == null) return fail("Order not found");
        JsonObject s = new JsonObject();
        s.addProperty("orderId", o.id);
        s.addProperty("customerId", o.customerId);
        s.addProperty("orderStatus", o.status);
        s.addProperty("shippingPackagesStatus", "CANCELLED".equals(o.status) ? "CANCELLED" : "PENDING".equals(o.status) ? "NOT_CREATED" : "CREATED");
        s.addProperty("cod", "cash_on_delivery".equals(o.gateway));
        boolean giftCard = false;
        for (Line l : o.lines) if (products.get(l.productId).get("sugar_type").getAsInt() == 3) giftCard = true;
        s.addProperty("giftCard", giftCard);
        s.addProperty("orderCreatedDate", o.createdAt);
        s.addProperty("orderTotalPrice", o.total);
        boolean cancellable = "PROCESSING".equals(o.status);
        s.addProperty("message", cancellable ? "This order can be cancelled" : "This order can no longer be cancelled");
        s.addProperty("successful", cancellable);
        return ok(o.status, s);
    }

    ShopServer.Reply cancelOrder(ShopServer.Req r) {
        JsonObject in = r.obj();
        Long id = lng(in, "order_id");
        Order o = id == null ? null : orderById(id);
        if (o == null) return fail("Order not found");
        Long cid = customerOrSession(r);
        if (cid != null && o.customerId != 0 && cid != o.customerId) return fail("Order not found");
        if (!"PROCESSING".equals(o.status)) return fail("This order can no longer be cancelled");
        String reason = str(in, "cancellationReason");
        if (reason == null) return fail("Please pick a reason");
        o.status = "CANCELLED";
        o.cancelReason = reason;
        o.updatedAt = now();
        o.history.add(new String[]{"CANCELLED", "Cancelled: " + reason, o.updatedAt});
        for (Line l : o.lines) stock.merge(l.variantId, l.qty, Integer::sum);
        return ok("Your order " + o.name + " has been cancelled", null);
    }

    // ================================================================ reviews

    JsonObject reviewJson(JsonObject r) {
        JsonObject o = r.deepCopy();
        JsonArray urls = new JsonArray();
        for (JsonElement i : r.getAsJsonArray("images")) urls.add(i.getAsString().startsWith("http") ? i.getAsString() : img(i.getAsString()));
        o.add("images", urls);
        o.add("imageURL", urls);
        // the app reads variant_id as the list of reviewed variants {variant_id, variant_title, image_url}
        JsonElement v = r.get("variant_id");
        if (v != null && v.isJsonPrimitive()) {
            JsonArray list = new JsonArray();
            JsonObject one = new JsonObject();
            one.addProperty("variant_id", v.getAsLong());
            JsonObject p = products.get(r.get("product_id").getAsLong());
            for (JsonElement pv : p.getAsJsonArray("variants")) if (pv.getAsJsonObject().get("id").getAsLong() == v.getAsLong()) one.addProperty("variant_title", str(pv.getAsJsonObject(), "title"));
            one.addProperty("image_url", img(str(p, "image")));
            list.add(one);
            o.add("variant_id", list);
        }
        return o;
    }

    /** Paged approved reviews of a product with the rating summary; statusId 2 past the last page. */
    ShopServer.Reply approvedReviews(ShopServer.Req r) {
        Long pid = parseLong(r.query.get("product_id"));
        // the product page asks by handle when it was opened by a link
        if (pid == null) for (JsonObject p : products.values()) if (str(p, "handle").equals(r.query.get("handle"))) pid = p.get("id").getAsLong();
        if (pid == null || !products.containsKey(pid)) return fail("Product not found");
        int page = parseLong(r.query.get("page")) == null ? 1 : parseLong(r.query.get("page")).intValue();
        int limit = parseLong(r.query.get("limit")) == null ? PAGE : parseLong(r.query.get("limit")).intValue();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject x : reviews) if (x.get("product_id").getAsLong() == pid && "approved".equals(str(x, "status"))) mine.add(x);
        mine.sort(Comparator.comparing((JsonObject x) -> str(x, "createdAt")).reversed());
        int from = Math.max(0, (page - 1) * limit);
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + limit); i++) rows.add(reviewJson(mine.get(i)));
        JsonObject res = new JsonObject();
        res.add("rows", rows);
        res.addProperty("count", mine.size());
        res.addProperty("avgRating", reviewAverage(pid));
        JsonArray stats = new JsonArray();
        for (int star = 1; star <= 5; star++) {
            int n = 0;
            for (JsonObject x : mine) if (x.get("rating").getAsInt() == star) n++;
            JsonObject s = new JsonObject();
            s.addProperty("rating", star);
            s.addProperty("count", n);
            stats.add(s);
        }
        res.add("reviewStats", stats);
        JsonArray allImages = new JsonArray();
        for (JsonObject x : mine) for (JsonElement i : reviewJson(x).getAsJsonArray("images")) allImages.add(i.getAsString());
        res.add("allImageData", allImages);
        res.addProperty("sugar_type", products.get(pid).get("sugar_type").getAsInt());
        res.addProperty("title", str(products.get(pid), "title"));
        if (rows.size() == 0 && page > 1) return endOfList("No more reviews", res);
        return ok("Reviews", res);
    }

    JsonObject customerReviewOf(long cid, long pid) {
        for (JsonObject x : reviews) if (x.get("customer_id").getAsLong() == cid && x.get("product_id").getAsLong() == pid && !"deleted".equals(str(x, "status"))) return x;
        return null;
    }

    boolean delivered(long cid, long pid) {
        for (Order o : orders) {
            if (o.customerId != cid || !"PROCESSING".equals(o.status) && !"COMPLETE".equals(o.status)) continue;
            for (Line l : o.lines) if (l.productId == pid) return true;
        }
        return false;
    }

    List<String> imagesFrom(JsonObject in) {
        List<String> urls = new ArrayList<>();
        JsonElement imgs = el(in, "imageURL", "images", "url");
        if (imgs != null && imgs.isJsonArray()) for (JsonElement i : imgs.getAsJsonArray()) if (i.isJsonPrimitive()) urls.add(i.getAsString());
        if (imgs != null && imgs.isJsonPrimitive()) urls.add(imgs.getAsString());
        JsonElement b64 = el(in, "base64");
        if (b64 != null) {
            int n = b64.isJsonArray() ? b64.getAsJsonArray().size() : 1;
            for (int i = 0; i < n; i++) urls.add(img("review-upload-" + nextReviewId + "-" + i));
        }
        return urls;
    }

    ShopServer.Reply postReview(ShopServer.Req r) {
        JsonObject in = r.obj();
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in to write a review");
        Long pid = lng(in, "product_id");
        if (pid == null || !products.containsKey(pid)) return fail("Product not found");
        Integer rating = integer(in, "rating");
        if (rating == null || rating < 1 || rating > 5) return fail("Please give a rating from 1 to 5");
        if (customerReviewOf(cid, pid) != null) return fail("You have already reviewed this product");
        User u = users.get(cid);
        JsonObject x = new JsonObject();
        x.addProperty("review_id", nextReviewId++);
        x.addProperty("customer_id", cid);
        x.addProperty("product_id", pid);
        x.add("variant_id", in.get("variant_id"));
        x.addProperty("first_name", u == null ? str(in, "first_name") : u.firstName);
        x.addProperty("last_name", u == null ? str(in, "last_name") : u.lastName);
        x.addProperty("rating", rating);
        x.addProperty("title", str(in, "title"));
        x.addProperty("description", str(in, "description"));
        JsonArray imgs = new JsonArray();
        for (String s : imagesFrom(in)) imgs.add(s);
        x.add("images", imgs);
        x.addProperty("createdAt", now());
        x.addProperty("status", "approved");
        reviews.add(x);
        return ok("Thank you for your review", reviewJson(x));
    }

    ShopServer.Reply updateReview(ShopServer.Req r) {
        JsonObject in = r.obj();
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in");
        Long pid = lng(in, "product_id");
        JsonObject x = pid == null ? null : customerReviewOf(cid, pid);
        Long rid = lng(in, "review_id");
        if (x == null && rid != null) for (JsonObject y : reviews) if (y.get("review_id").getAsLong() == rid && y.get("customer_id").getAsLong() == cid) x = y;
        if (x == null) return fail("Review not found");
        Integer rating = integer(in, "rating");
        if (rating != null) {
            if (rating < 1 || rating > 5) return fail("Please give a rating from 1 to 5");
            x.addProperty("rating", rating);
        }
        if (str(in, "title") != null) x.addProperty("title", str(in, "title"));
        if (str(in, "description") != null) x.addProperty("description", str(in, "description"));
        List<String> imgs = imagesFrom(in);
        if (!imgs.isEmpty()) {
            JsonArray a = new JsonArray();
            for (String s : imgs) a.add(s);
            x.add("images", a);
        }
        JsonObject res = new JsonObject();
        res.add("customerReview", reviewJson(x));
        return ok("Review updated", res);
    }

    ShopServer.Reply customerReview(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        Long pid = lng(r.obj(), "product_id");
        if (cid == null) return fail("Please sign in");
        JsonObject x = pid == null ? null : customerReviewOf(cid, pid);
        if (x == null) return fail("You have not reviewed this product yet");
        return ok("Your review", reviewJson(x));
    }

    ShopServer.Reply deleteReview(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        Long pid = lng(r.obj(), "product_id");
        if (cid == null) return fail("Please sign in");
        JsonObject x = pid == null ? null : customerReviewOf(cid, pid);
        if (x == null) return fail("Review not found");
        x.addProperty("status", "deleted");
        JsonObject res = new JsonObject();
        res.addProperty("review_id", x.get("review_id").getAsLong());
        res.addProperty("deleted", true);
        return ok("Review deleted", res);
    }

    /** Whether this customer may review the product: only after ordering it. */
    ShopServer.Reply deliveryCheck(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        Long pid = lng(r.obj(), "product_id");
        if (pid == null || !products.containsKey(pid)) return fail("Product not found");
        JsonObject res = new JsonObject();
        boolean ok = cid != null && delivered(cid, pid) && customerReviewOf(cid, pid) == null;
        res.addProperty("isReviewEnabled", ok);
        res.addProperty("variants", products.get(pid).getAsJsonArray("variants").size() > 1);
        return ok(ok ? "You can review this product" : "Review after your order arrives", res);
    }

    // ================================================================ loyalty and referral

    double spent(long cid) {
        double s = 0;
        for (Order o : ordersOf("c" + cid)) if (!"CANCELLED".equals(o.status)) s += o.total;
        return s;
    }

    JsonObject tierFor(double spent) {
        JsonObject tier = null;
        for (JsonElement e : seed.getAsJsonArray("loyaltyTiers")) if (spent >= e.getAsJsonObject().get("from").getAsDouble()) tier = e.getAsJsonObject();
        return tier;
    }

    JsonObject nextTier(double spent) {
        for (JsonElement e : seed.getAsJsonArray("loyaltyTiers")) if (spent < e.getAsJsonObject().get("from").getAsDouble()) return e.getAsJsonObject();
        return null;
    }

    JsonArray rewardsJson(JsonObject tier) {
        JsonArray out = new JsonArray();
        if (tier == null) return out;
        for (JsonElement e : tier.getAsJsonArray("rewards")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("images", img(str(x, "images")));
            x.addProperty("level", str(tier, "level"));
            out.add(x);
        }
        return out;
    }

    ShopServer.Reply loyaltyBanner(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Sign in to see your rewards");
        double spent = spent(cid);
        JsonObject tier = tierFor(spent), next = nextTier(spent);
        JsonObject res = new JsonObject();
        res.addProperty("level", str(tier, "level"));
        res.addProperty("total_amt", spent);
        res.addProperty("message", next == null ? "You are at the top level" : "Shop for " + money(next.get("from").getAsDouble() - spent) + " more to reach " + str(next, "level"));
        res.addProperty("image", img("ffcc80-loyalty-" + str(tier, "level").toLowerCase(Locale.ROOT)));
        return ok("Loyalty", res);
    }

    /** Rewards screen: level, spend, the level's reward, the next rewards, the journey and the order history. */
    ShopServer.Reply loyaltyDetails(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Sign in to see your rewards");
        double spent = spent(cid);
        JsonObject tier = tierFor(spent), next = nextTier(spent);
        JsonObject res = new JsonObject();
        res.addProperty("level", str(tier, "level"));
        res.addProperty("total_amt", spent);
        res.addProperty("terms", "Levels follow what you spent on orders that were not cancelled.");
        JsonObject status = new JsonObject();
        status.addProperty("level", str(tier, "level"));
        status.addProperty("total_shopping", spent);
        status.addProperty("target_amt", next == null ? spent : next.get("from").getAsDouble());
        status.addProperty("message", next == null ? "You are at the top level" : "Shop for " + money(next.get("from").getAsDouble() - spent) + " more to reach " + str(next, "level"));
        // the journey: the date each level was reached, from the orders that got there
        JsonArray dates = new JsonArray();
        double running = 0;
        List<Order> mine = ordersOf("c" + cid);
        String joined = mine.isEmpty() ? LocalDate.now(ZoneOffset.UTC).toString() : mine.get(0).createdAt.substring(0, 10);
        for (JsonElement e : seed.getAsJsonArray("loyaltyTiers")) {
            JsonObject t = e.getAsJsonObject();
            double from = t.get("from").getAsDouble();
            String reached = from == 0 ? joined : null;
            running = 0;
            for (Order o : mine) {
                if ("CANCELLED".equals(o.status)) continue;
                running += o.total;
                if (reached == null && running >= from) reached = o.createdAt.substring(0, 10);
            }
            if (reached == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("level", str(t, "level"));
            d.addProperty("level_date", reached);
            dates.add(d);
        }
        status.add("level_dates", dates);
        res.add("status", status);
        JsonArray current = rewardsJson(tier);
        res.add("current_rewards", current.size() == 0 ? JsonNull.INSTANCE : current.get(0));
        // at the top level the upcoming list repeats the top rewards, so it is never empty
        res.add("upcoming_rewards", rewardsJson(next == null ? tier : next));
        JsonArray history = new JsonArray();
        for (Order o : mine) {
            if ("CANCELLED".equals(o.status)) continue;
            JsonObject h = new JsonObject();
            long days = java.time.Duration.between(Instant.parse(o.createdAt), Instant.now()).toDays();
            h.addProperty("days", days == 0 ? "Today" : days + " days ago");
            h.addProperty("amount_shopped", o.total);
            h.addProperty("total_discount_earned", o.discount);
            h.addProperty("order_id", o.id);
            history.add(h);
        }
        res.add("order_history", history);
        return ok("Loyalty", res);
    }

    String referralCodeOf(User u) {
        if (u.referralCode == null) u.referralCode = ((u.firstName == null ? "SHOP" : u.firstName.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT)) + u.id);
        return u.referralCode;
    }

    ShopServer.Reply referralCode(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        User u = cid == null ? null : users.get(cid);
        // a guest gets the config alone (banners and terms), with no code, URL or benefits
        boolean guest = u == null || u.guest;
        JsonObject ref = seed.getAsJsonObject("referral");
        JsonObject res = new JsonObject();
        if (!guest) {
            res.addProperty("referralCode", referralCodeOf(u));
            res.addProperty("referralUrl", "https://shop.example/invite/" + referralCodeOf(u));
            res.addProperty("status", u.referralStatus);
            res.addProperty("upi", u.upi);
            res.addProperty("totalBenefits", earned(u.id));
        }
        JsonObject cfg = new JsonObject();
        cfg.addProperty("message", str(ref, "config"));
        cfg.addProperty("banner_Referral_Status", img(!guest && u.referralStatus == 2 ? "43a047-referral-active" : "fbc02d-referral-waiting"));
        cfg.addProperty("banner_Referral_Instruction", img("1e88e5-referral-steps"));
        cfg.addProperty("banner_Referral_GetStarted", img("e91e63-referral-get-started"));
        cfg.addProperty("termsAndConditions", "Cashback is paid by UPI after the friend's first order.");
        res.add("config", cfg);
        return ok("Referral code", res);
    }

    double earned(long cid) {
        double per = seed.getAsJsonObject("referral").get("amountPerReferral").getAsDouble();
        double sum = 0;
        for (User x : users.values()) if (x.referredBy != null && x.referredBy == cid && x.referralStatus == 2) sum += per;
        return sum;
    }

    /**
     * An install opened from an invite link: the link's data names the referrer (code or id) and the
     * app adds its device id. The device's next sign-in (or the signed-in caller) becomes the referral.
     */
    ShopServer.Reply referralMapping(ShopServer.Req r) {
        JsonObject in = r.obj();
        String code = str(in, "referralCode", "referral_code", "code");
        Long referrerId = lng(in, "referrer_id", "referrerId", "referred_by", "referredBy");
        User referrer = referrerId == null ? null : users.get(referrerId);
        if (code != null) for (User u : users.values()) if (code.equalsIgnoreCase(referralCodeOf(u))) referrer = u;
        if (referrer == null) return fail("Invalid referral link");
        String device = str(in, "deviceId", "device_id");
        Session s = session(r);
        JsonObject res = new JsonObject();
        res.addProperty("referralCode", referralCodeOf(referrer));
        res.addProperty("referrer", referrer.firstName);
        res.addProperty("deviceId", device);
        if (s != null) {
            User me = users.get(s.customerId);
            if (me.id == referrer.id) return fail("You cannot use your own invite");
            if (me.referredBy != null) return fail("An invite was already used on this account");
            me.referredBy = referrer.id;
            res.addProperty("customer_id", me.id);
            return ok("Invite from " + referrer.firstName + " applied", res);
        }
        if (device == null) return fail("No device id");
        pendingReferrals.put(device, referrer.id);
        return ok("Invite from " + referrer.firstName + " saved for this device", res);
    }

    final Map<String, Long> pendingReferrals = new HashMap<>();

    ShopServer.Reply fetchReferrals(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in");
        double per = seed.getAsJsonObject("referral").get("amountPerReferral").getAsDouble();
        JsonArray list = new JsonArray();
        for (User x : users.values()) {
            if (x.referredBy == null || x.referredBy != (long) cid) continue;
            JsonObject o = new JsonObject();
            o.addProperty("referredToName", x.firstName + " " + (x.lastName == null ? "" : x.lastName));
            o.addProperty("status", x.referralStatus);
            o.addProperty("amount", x.referralStatus == 2 ? money(per) : money(0));
            o.addProperty("cashback_date", x.referralStatus == 2 ? LocalDate.now(ZoneOffset.UTC).toString() : null);
            o.addProperty("statusImageURL", img(x.referralStatus == 2 ? "43a047-referral-active" : "fbc02d-referral-waiting"));
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("referredCustomers", list);
        res.addProperty("totalAmount", money(earned(cid)));
        return ok(list.size() == 0 ? "No referrals yet" : "Referrals", res);
    }

    ShopServer.Reply updateUpi(ShopServer.Req r) {
        Long cid = customerOrSession(r);
        if (cid == null) return fail("Please sign in");
        String upi = str(r.obj(), "upi", "upiId", "upi_id", "vpa");
        if (upi == null) for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) if (e.getKey().toLowerCase(Locale.ROOT).contains("upi") && e.getValue().isJsonPrimitive()) upi = e.getValue().getAsString();
        if (upi == null || !upi.matches("[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}")) return fail("Please enter a valid UPI id");
        users.get(cid).upi = upi;
        JsonObject res = new JsonObject();
        res.addProperty("upi", upi);
        return ok("UPI id saved", res);
    }

    ShopServer.Reply getRestoreId(ShopServer.Req r) {
        String owner = owner(r);
        String id = restoreIds.get(owner);
        if (id == null) return fail("No chat restore id yet");
        JsonObject res = new JsonObject();
        res.addProperty("restoreId", id);
        res.addProperty("restore_id", id);
        return ok("Restore id", res);
    }

    ShopServer.Reply registerRestoreId(ShopServer.Req r) {
        String id = str(r.obj(), "restoreId", "restore_id");
        if (id == null) return fail("No restore id");
        restoreIds.put(owner(r), id);
        return ok("Restore id saved", null);
    }
}
