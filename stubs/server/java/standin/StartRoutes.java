/*
 * Part of the stand-in server (see StandInServer): the requests of the start -- the version check,
 * the master data, the login with its RSA/AES handshake, the password check, guest registration and
 * log-off; the simplified login (PIN or pattern), forgot password, unblock, change password, the
 * push device registration and the general messages.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

import rs.cyrpto.CryptoLib;

public class StartRoutes {

    static final String MAIN = "/RupeeSeedWS/", PUSH = "/PushNoti/api/PN/";

    private static final CryptoLib CRYPTO = new CryptoLib(false);
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Guests by mobile number: their id, the OTP sent to them and whether they confirmed it. */
    public static final Map<String, JsonObject> GUESTS = new ConcurrentHashMap<>();

    /** Each user's salt by LOGINID, the same in every session, so a hashed PIN or pattern stays comparable. */
    static final Map<String, String> SALTS = new ConcurrentHashMap<>();

    /** Simplified logins registered by the app, by LOGINID: pass_type ("P" PIN, "T" pattern) and the salted hash. */
    public static final Map<String, JsonObject> SIMPLIFIED = new ConcurrentHashMap<>();

    /** The last mail sent to each user (by LOGINID), e.g. the new password of a forgot-password request. */
    public static final Map<String, String> MAILS = new ConcurrentHashMap<>();

    /** Push devices by their registration token: the user id and user type they registered with. */
    public static final Map<String, JsonObject> DEVICES = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        Data data = server.data;
        for (JsonElement u : data.array("login-users")) {
            if (data.user("LOGINID", u.getAsJsonObject().get("LOGINID").getAsString()) == null) {
                data.array("users").add(u.deepCopy());
            }
        }
        server.route(PUSH + "PushNReq", 130, r -> version(data, r));
        server.route("/StaticPub/api/SD/MastersData", r -> data.file("master"));
        server.route(MAIN + "authenticate", r -> authenticate(data, r.json()));
        server.route(MAIN + "PasswordAuth", r -> password(data, r.json()));
        server.route(PUSH + "GuestReg", r -> guest(r.json()));
        server.route(MAIN + "Signout", r -> {
            // the body is encrypted with the session (RequestObj.getLogout); its session ends
            data.sessions.remove(r.json().get("token_id_2").getAsString());
            return status("success", "Logged out");
        });
        server.route(PUSH + "PushNReq", 602, r -> otp(r));
        server.route(PUSH + "PushNReq", 601, r -> {
            JsonObject device = r.data().getAsJsonObject();
            device.addProperty("UserId", r.json().get("UserId").getAsString());
            DEVICES.put(device.get("RegId").getAsString(), device);
            return "\"Registered\"";
        });
        server.route(MAIN + "SimplifiedReg/registerNow", r -> simplified(data, r.json(), "register"));
        server.route(MAIN + "SimplifiedReg/VerifyPassword", r -> simplified(data, r.json(), "verify"));
        server.route(MAIN + "SimplifiedReg/SimpDelete", r -> simplified(data, r.json(), "delete"));
        server.route(MAIN + "ForgotPassword", r -> help(data, r.json(), true));
        server.route(MAIN + "UnblockUser", r -> help(data, r.json(), false));
        server.route(MAIN + "Changepassword", r -> change(data, r.json()));
        server.route("/MPnResrchServices/api/noticlient/GetGenMsg", r -> messages(data, r.json().getAsJsonObject("header")));
    }

    static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** Asks for an update when the app's version is below the minimum in version.json. */
    private static JsonObject version(Data data, StandInServer.Request r) {
        JsonObject v = data.file("version").getAsJsonObject();
        String app = r.data().getAsJsonObject().get("APP_VERSION").getAsString();
        JsonObject answer = new JsonObject();
        boolean old = compare(app, v.get("minimum").getAsString()) < 0;
        answer.addProperty("update", old ? "Y" : "N");
        answer.addProperty("message", old ? v.get("message").getAsString() : "");
        JsonObject reply = new JsonObject();
        reply.addProperty("Version", answer.toString());
        return reply;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The first step of the login: a session AES key, sent encrypted with the app's RSA key. */
    private static JsonObject authenticate(Data data, JsonObject request) {
        JsonObject user = data.user("LOGINID", request.get("user_id_2").getAsString());
        if (user == null) {
            return status("error", "Invalid User ID");
        }
        SecretKey key = CRYPTO.genAESKey();
        String token = UUID.randomUUID().toString();
        JsonObject session = user.deepCopy();
        session.addProperty("aes", CRYPTO.keyToBase64String(key));
        session.addProperty("salt", salt(user));
        data.sessions.put(token, session);
        JsonObject simplified = registered(user);
        JsonObject reply = new JsonObject();
        reply.addProperty("encrypt_data", CRYPTO.encryptStringRSA(
                CRYPTO.base64StringToPublicKey(request.get("pub_key").getAsString()), session.get("aes").getAsString()));
        reply.addProperty("salt", session.get("salt").getAsString());
        reply.addProperty("token_id_2", token);
        reply.addProperty("Simplyfied_flag", simplified != null ? "Y" : "N");
        reply.addProperty("pass_type", simplified != null ? simplified.get("pass_type").getAsString() : user.get("pass_type").getAsString());
        return reply;
    }

    private static String salt(JsonObject user) {
        return SALTS.computeIfAbsent(user.get("LOGINID").getAsString().toUpperCase(), u -> Long.toHexString(RANDOM.nextLong()));
    }

    /**
     * The user's simplified login: the one the app registered, else one set in the data (flag "Y",
     * its pass_type and its plain "secret"); null when there is none.
     */
    static JsonObject registered(JsonObject user) {
        JsonObject reg = SIMPLIFIED.get(user.get("LOGINID").getAsString().toUpperCase());
        if (reg == null && user.get("Simplyfied_flag").getAsString().equals("Y") && user.has("secret")) {
            reg = new JsonObject();
            reg.addProperty("pass_type", user.get("pass_type").getAsString());
            reg.addProperty("hash", CRYPTO.hashString(salt(user), user.get("secret").getAsString()));
        }
        return reg;
    }

    /** Decrypts a request's data (an empty one is allowed) with its session's AES key; null for an unknown session. */
    static JsonObject open(Data data, JsonObject request) {
        JsonObject session = data.sessions.get(request.has("token_id_2") ? request.get("token_id_2").getAsString() : "");
        if (session == null) {
            return null;
        }
        String plain = CRYPTO.decryptStringAES(CRYPTO.stringToAESKey(session.get("aes").getAsString()),
                request.get("data").getAsString(), request.get("iv").getAsString());
        JsonObject o = plain == null || plain.trim().isEmpty() ? new JsonObject() : com.google.gson.JsonParser.parseString(plain).getAsJsonObject();
        o.add("session", session);
        return o;
    }

    /** The reply's JSON (an object or a list), encrypted with the session's AES key, as the app's successPwd reads it. */
    static JsonObject seal(JsonObject session, JsonElement answer) {
        String iv = CRYPTO.createIV();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("iv", iv);
        reply.addProperty("data", CRYPTO.encryptStringAES(CRYPTO.stringToAESKey(session.get("aes").getAsString()), answer.toString(), iv));
        return reply;
    }

    /** The second step: the salted password hash (and PAN) checked against the user's. */
    private static JsonObject password(Data data, JsonObject request) {
        JsonObject in = open(data, request);
        if (in == null) {
            return status("error", "Session Invalidate");
        }
        JsonObject session = in.getAsJsonObject("session");
        JsonObject user = data.user("LOGINID", session.get("LOGINID").getAsString());
        String hash = CRYPTO.hashString(session.get("salt").getAsString(), user.get("password").getAsString());
        if (user.get("blocked").getAsBoolean()) {
            return seal(session, status("error", "Your account is blocked. Please unblock it to log in."));
        }
        if (in.has("pass_type") && in.get("pass_type").getAsString().equals("T")) {
            // the transaction password of a simplified login: the registered PIN or pattern
            JsonObject reg = registered(user);
            if (reg == null) {
                return seal(session, status("error", "This device is not registered for simplified login"));
            }
            if (!reg.get("hash").getAsString().equals(in.get("pass").getAsString())) {
                return seal(session, status("error", reg.get("pass_type").getAsString().equals("P") ? "Invalid PIN" : "Invalid Pattern"));
            }
        } else {
            if (!hash.equals(in.get("pass").getAsString())) {
                return seal(session, status("error", "Invalid User ID or Password"));
            }
            if (!user.get("PANNO").getAsString().equalsIgnoreCase(in.has("pan_no") ? in.get("pan_no").getAsString() : "")) {
                return seal(session, status("error", "Invalid PAN"));
            }
            if (user.has("reset") && user.get("reset").getAsBoolean()) {
                return seal(session, status("error", "Password has been reset open Change Password"));
            }
        }
        JsonObject detail = new JsonObject();
        for (String k : new String[]{"LOGINID", "DOB", "USERID", "EM_NAME", "PANNO", "UM_EXCH_ALLOWED", "UM_PRODUCT_ALLOWED", "ENTITYID"}) {
            detail.add(k, user.get(k));
        }
        detail.addProperty("TOKENID", request.get("token_id_2").getAsString());
        detail.addProperty("LAST_LOGIN_TIME", user.has("last") ? user.get("last").getAsString() : "");
        user.addProperty("last", FundRoutes.now());
        JsonObject co = new JsonObject();
        for (String k : new String[]{"RPM_EQ_CO_SL_PRC_RANGE", "RPM_FNO_CO_SL_PRC_RANGE", "RPM_CDS_CO_SL_PRC_RANGE", "RPM_COM_CO_SL_PRC_RANGE"}) {
            co.addProperty(k, 2.5);
        }
        JsonObject answer = new JsonObject();
        answer.add("USER_DETAIL", detail);
        answer.add("CO_TRIGGER_PERCENTAGE", co);
        return seal(session, answer);
    }

    /** A new mobile number gets an id and an OTP (STOK); a confirmed one is let in (STAR). */
    private static JsonObject guest(JsonObject request) {
        String mobile = request.get("MOB").getAsString();
        JsonObject guest = GUESTS.computeIfAbsent(mobile, m -> {
            JsonObject g = new JsonObject();
            g.addProperty("ID", "G" + (1000 + GUESTS.size()));
            g.addProperty("confirmed", false);
            return g;
        });
        guest.addProperty("OTP", String.valueOf(100000 + RANDOM.nextInt(900000)));
        JsonObject reply = new JsonObject();
        reply.addProperty("Msg", guest.get("confirmed").getAsBoolean() ? "STAR" : "STOK");
        reply.addProperty("ID", guest.get("ID").getAsString());
        return reply;
    }

    /** The guest's OTP check (RequestCode 602: Data the OTP, UserId the guest's id): 0 when it matches, 1 when not. */
    private static String otp(StandInServer.Request r) {
        String id = r.json().get("UserId").getAsString();
        String entered = r.json().get("Data").getAsString().trim();
        for (JsonObject guest : GUESTS.values()) {
            if (guest.get("ID").getAsString().equals(id) && guest.get("OTP").getAsString().equals(entered)) {
                guest.addProperty("confirmed", true);
                return "0";
            }
        }
        return "1";
    }

    /** A sealed reply in the shape SimplifiedP reads: status, errorcode and message. */
    private static JsonObject simplifiedReply(JsonObject session, String status, String code, String message) {
        JsonObject answer = status(status, message);
        answer.addProperty("errorcode", code);
        return seal(session, answer);
    }

    /**
     * Registers (registerNow), checks (VerifyPassword: RS-0087 when it matches) or removes
     * (SimpDelete: RS-0090) the session user's PIN or pattern, sent as its salted hash.
     */
    private static JsonObject simplified(Data data, JsonObject request, String what) {
        JsonObject in = open(data, request);
        if (in == null) {
            return status("error", "Session Invalidate");
        }
        JsonObject session = in.getAsJsonObject("session");
        JsonObject user = data.user("LOGINID", session.get("LOGINID").getAsString());
        String id = user.get("LOGINID").getAsString().toUpperCase();
        switch (what) {
            case "register": {
                String type = in.get("mrm_pass_type").getAsString();
                JsonObject reg = new JsonObject();
                reg.addProperty("pass_type", type);
                reg.addProperty("hash", in.get("mrm_transaction_pass").getAsString());
                SIMPLIFIED.put(id, reg);
                return simplifiedReply(session, "success", "RS-0086", (type.equals("P") ? "PIN" : "Pattern") + " registered for " + id);
            }
            case "verify": {
                JsonObject reg = registered(user);
                if (reg != null && reg.get("hash").getAsString().equals(in.get("mrm_transaction_pass").getAsString())) {
                    return simplifiedReply(session, "success", "RS-0087", "Verified");
                }
                return simplifiedReply(session, "success", "RS-0088", reg == null ? "Nothing is registered" : "Wrong PIN or pattern");
            }
            default:
                SIMPLIFIED.remove(id);
                user.addProperty("Simplyfied_flag", "N");
                return simplifiedReply(session, "success", "RS-0090", "Simplified login removed");
        }
    }

    /**
     * Forgot password (a new password is mailed and must be changed at the next login) or unblock,
     * when the PAN and email match the user's. The reply is sealed, as Login_Help_New reads it.
     */
    private static JsonObject help(Data data, JsonObject request, boolean forgot) {
        JsonObject in = open(data, request);
        if (in == null) {
            return status("error", "Session Invalidate");
        }
        JsonObject session = in.getAsJsonObject("session");
        JsonObject user = data.user("LOGINID", session.get("LOGINID").getAsString());
        String id = user.get("LOGINID").getAsString();
        JsonObject answer = new JsonObject();
        if (!id.equalsIgnoreCase(in.get("entity_id").getAsString())
                || !user.get("PANNO").getAsString().equalsIgnoreCase(in.get("pan_id").getAsString())
                || !user.get("email").getAsString().equalsIgnoreCase(in.get("email_id").getAsString())) {
            answer.addProperty("message", "The PAN or email does not match our records for " + id);
            return seal(session, answer);
        }
        String email = user.get("email").getAsString();
        if (forgot) {
            String password = "Tmp" + (1000 + RANDOM.nextInt(9000)) + "x";
            user.addProperty("password", password);
            user.addProperty("reset", true);
            MAILS.put(id, "Your new password is " + password);
            answer.addProperty("SUCCESS", "SUCCESS");
            answer.addProperty("MESSAGE", "A new password has been sent to " + email.charAt(0) + "***" + email.substring(email.indexOf('@')));
        } else if (!user.get("blocked").getAsBoolean()) {
            answer.addProperty("message", "User ID " + id + " is not blocked");
        } else {
            user.addProperty("blocked", false);
            answer.addProperty("SUCCESS", "SUCCESS");
            answer.addProperty("MESSAGE", "User ID " + id + " has been unblocked. You can log in now.");
        }
        return seal(session, answer);
    }

    /** Changes the session user's password when the old one matches and the new one is confirmed. */
    private static JsonObject change(Data data, JsonObject request) {
        JsonObject in = open(data, request);
        if (in == null) {
            return status("error", "Session Invalidate");
        }
        JsonObject session = in.getAsJsonObject("session");
        JsonObject user = data.user("LOGINID", session.get("LOGINID").getAsString());
        String id = user.get("LOGINID").getAsString();
        if (!id.equalsIgnoreCase(in.get("rws_clientcode").getAsString())) {
            return seal(session, status("error", "User ID " + in.get("rws_clientcode").getAsString() + " is not the logged-in user"));
        }
        if (!user.get("password").getAsString().equals(in.get("exist_pwd").getAsString())) {
            return seal(session, status("error", "Old password is incorrect"));
        }
        if (!in.get("new_change_pwd").getAsString().equals(in.get("confirm_pwd").getAsString())) {
            return seal(session, status("error", "Confirm password does not match the new password"));
        }
        user.addProperty("password", in.get("new_change_pwd").getAsString());
        user.addProperty("reset", false);
        return seal(session, status("success", "Password of " + id + " changed"));
    }

    /** The messages of messages.json for the user's type and id, unexpired, with the keys the app reads. */
    static JsonArray messages(Data data, JsonObject header) {
        String type = header.get("UserType").getAsString(), user = header.get("UserId").getAsString();
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH).format(new java.util.Date());
        JsonArray out = new JsonArray();
        for (JsonElement e : data.array("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            String mType = m.get("RM_USER_TYPE").getAsString(), client = m.get("RM_CLIENT_ID").getAsString();
            if ((mType.equals("A") || mType.equalsIgnoreCase(type)) && (client.isEmpty() || client.equalsIgnoreCase(user))
                    && (!m.has("RM_EXPIRY_DATE") || m.get("RM_EXPIRY_DATE").getAsString().compareTo(now) > 0)) {
                for (String k : new String[]{"RM_SM_SCRIP_ID", "RM_SENT_BY", "RNM_SENDERIP", "RNM_MEDIAFILE", "RNM_ID", "RM_SOURCE_TYPE", "RM_WEBURL", "RN_MEDIA_TYPE"}) {
                    if (!m.has(k)) {
                        m.addProperty(k, "");
                    }
                }
                out.add(m);
            }
        }
        return out;
    }
}
