/*
 * Part of the stand-in server (see StandInServer): the requests of the start -- the version check,
 * the master data, the login with its RSA/AES handshake, the password check, guest registration and
 * log-off.
 */
package standin;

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
    static final Map<String, JsonObject> GUESTS = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        Data data = server.data;
        server.route(PUSH + "PushNReq", 130, r -> version(data, r));
        server.route("/StaticPub/api/SD/MastersData", r -> data.file("master"));
        server.route(MAIN + "authenticate", r -> authenticate(data, r.json()));
        server.route(MAIN + "PasswordAuth", r -> password(data, r.json()));
        server.route(PUSH + "GuestReg", r -> guest(r.json()));
        server.route(MAIN + "Signout", r -> {
            data.sessions.values().removeIf(s -> s.get("LOGINID").getAsString().equalsIgnoreCase(
                    r.json().has("login_id") ? r.json().get("login_id").getAsString() : ""));
            return status("success", "Logged out");
        });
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
        session.addProperty("salt", Long.toHexString(RANDOM.nextLong()));
        data.sessions.put(token, session);
        JsonObject reply = new JsonObject();
        reply.addProperty("encrypt_data", CRYPTO.encryptStringRSA(
                CRYPTO.base64StringToPublicKey(request.get("pub_key").getAsString()), session.get("aes").getAsString()));
        reply.addProperty("salt", session.get("salt").getAsString());
        reply.addProperty("token_id_2", token);
        reply.addProperty("Simplyfied_flag", user.get("Simplyfied_flag").getAsString());
        reply.addProperty("pass_type", user.get("pass_type").getAsString());
        return reply;
    }

    /** Decrypts a request's data with its session's AES key; null for an unknown session. */
    static JsonObject open(Data data, JsonObject request) {
        JsonObject session = data.sessions.get(request.get("token_id_2").getAsString());
        if (session == null) {
            return null;
        }
        String plain = CRYPTO.decryptStringAES(CRYPTO.stringToAESKey(session.get("aes").getAsString()),
                request.get("data").getAsString(), request.get("iv").getAsString());
        JsonObject o = com.google.gson.JsonParser.parseString(plain).getAsJsonObject();
        o.add("session", session);
        return o;
    }

    /** The reply's JSON, encrypted with the session's AES key, as the app's successPwd reads it. */
    static JsonObject seal(JsonObject session, JsonObject answer) {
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
        if (!hash.equals(in.get("pass").getAsString())) {
            return seal(session, status("error", "Invalid User ID or Password"));
        }
        if (!user.get("PANNO").getAsString().equalsIgnoreCase(in.get("pan_no").getAsString())) {
            return seal(session, status("error", "Invalid PAN"));
        }
        JsonObject detail = new JsonObject();
        for (String k : new String[]{"LOGINID", "DOB", "USERID", "EM_NAME", "PANNO", "UM_EXCH_ALLOWED", "UM_PRODUCT_ALLOWED", "ENTITYID"}) {
            detail.add(k, user.get(k));
        }
        detail.addProperty("TOKENID", request.get("token_id_2").getAsString());
        detail.addProperty("LAST_LOGIN_TIME", session.has("last") ? session.get("last").getAsString() : "");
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
}
