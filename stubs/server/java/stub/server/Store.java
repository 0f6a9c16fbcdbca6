/*
 * Stand-in for the app's backend server: the in-memory state of StubServer, seeded from
 * seed.json on the class path. Tests read it through StubServer.store(); lock it (synchronized
 * on the store) when the server may be answering at the same time.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    /** Reference lists and names of the seed: countries, members, requires, types, ..., qiniu. */
    public final JsonObject seed;
    /** Users: id, tel, pass, type, status, coupon, pic, and details once certification was sent. */
    public final List<JsonObject> users = new ArrayList<>();
    /** Orders as stored: order_id, user_id, kind ("goods" or "supervision"), order_status, paid, ... */
    public final List<JsonObject> orders = new ArrayList<>();
    /** Login token to user id. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** Phone to the last sms code sent to it. */
    public final Map<String, String> codes = new HashMap<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** Factory inspection requests as FactoryInspection sends them. */
    public final List<JsonObject> factoryRequests = new ArrayList<>();
    /** Uploaded files by key. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Paths of the seeded images (ads, types, avatars, photos); each is served as the placeholder image. */
    final Set<String> images = new HashSet<>();
    int nextUserId = 1;
    int nextOrderId = 1;

    /** self: the server's own address, "http://host:port/", put where seed.json says {server}/. */
    Store(String self) {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher image = Pattern.compile("\\{server}/([^\"]+)").matcher(text);
            while (image.find()) images.add(image.group(1));
            seed = new Gson().fromJson(text.replace("{server}/", self), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable from the class path", e);
        }
        for (JsonElement e : seed.remove("users").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("tokens")) {
                for (JsonElement t : u.remove("tokens").getAsJsonArray()) {
                    tokens.put(t.getAsString(), u.get("id").getAsInt());
                }
            }
            users.add(u);
            nextUserId = Math.max(nextUserId, u.get("id").getAsInt() + 1);
        }
        for (JsonElement e : seed.remove("orders").getAsJsonArray()) {
            orders.add(e.getAsJsonObject());
            nextOrderId = Math.max(nextOrderId, e.getAsJsonObject().get("order_id").getAsInt() + 1);
        }
    }

    public JsonObject user(int id) {
        for (JsonObject u : users) {
            if (u.get("id").getAsInt() == id) return u;
        }
        return null;
    }

    public JsonObject userByTel(String tel) {
        for (JsonObject u : users) {
            if (u.get("tel").getAsString().equals(tel)) return u;
        }
        return null;
    }

    public JsonObject order(int id) {
        for (JsonObject o : orders) {
            if (o.get("order_id").getAsInt() == id) return o;
        }
        return null;
    }

    /** The entry of a seed list (e.g. "types", "countries") whose "id" is id, or null. */
    JsonObject find(String list, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The name under key in a seed map (e.g. "entrust_types"), or "" when there is none. */
    String name(String map, int key) {
        JsonElement e = seed.getAsJsonObject(map).get(String.valueOf(key));
        return e == null ? "" : e.getAsString();
    }
}
