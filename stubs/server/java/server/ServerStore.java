// Stands in for the app's backend, which cannot be had (see StubServer and the README).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * What the server stand-in holds, in memory, and the work of each endpoint on it. Every reply is
 * JSON with an integer "status": 1 when the work was done, 0 when the request was refused.
 */
public class ServerStore {

    /**
     * Keeps all catalogue, account, purchase and banner data in memory and does the work of each
     * endpoint on it. The constructor fills the catalogues through Seed; after that, every public
     * method is synchronized on this object, reads or changes the lists and maps, and returns a
     * Reply holding an HTTP code and a JSON body. Food and activity syncs are incremental: they
     * send what changed after the client's modify date, and foods are paged by a (modify date, id)
     * cursor. Registration holds one code per lower-cased, trimmed e-mail until confirm moves it
     * to the confirmed set. Purchases logged per install feed entitlement, which picks the one
     * that runs longest. Page n of a category covers positions (n-1)*10 to n*10-1.
     */
    public static final int ARTICLE_PAGE_SIZE = 10;
    /**
     * Caps a foods page whatever limit the request asks for.
     */
    static final int MAX_FOOD_PAGE = 500;
    static final long DAY_MS = 86_400_000L;
    /** The lease of an entitlement: the app asks again before it ends. */
    static final long LEASE_MS = 7 * DAY_MS;
    /** The app buys through one market; entitlements name it. */
    static final int MARKET_ID = 2;
    static final String MARKET = "myket";
    static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** A reply: the HTTP code and the JSON body. */
    public static class Reply {
        /**
         * Some refusals use 400 or 404 and others 200, so callers must read "status" in the body,
         * not just this code.
         */
        public final int code;
        public final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    /**
     * Put directly in front of paths such as "images/article1.png", so it is expected to end with
     * a slash.
     */
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    /**
     * An article's id is its position plus one, because addArticle takes size+1 and nothing
     * removes articles.
     */
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> changeLog = new ArrayList<>();
    /**
     * Keyed by unit id; foodsPage looks food units up here and leaves out any id that is missing.
     */
    private final Map<Integer, JsonObject> units = new LinkedHashMap<>();
    /**
     * Insertion order; putFood moves a replaced food to the end, and foodsPage sorts by its own
     * order anyway.
     */
    private final List<JsonObject> foods = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>();
    /** Removals from the catalogues: {"id", "date"}, sent to apps that synced before them. */
    private final List<JsonObject> deletedFoods = new ArrayList<>();
    private final List<JsonObject> deletedFoodUnits = new ArrayList<>();
    /**
     * Filled only by removeActivity.
     */
    private final List<JsonObject> deletedActivities = new ArrayList<>();
    /**
     * One code per lower-cased, trimmed e-mail; registering again replaces the earlier code.
     */
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Set<String> confirmedEmails = new LinkedHashSet<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    /** Per install id, the user's own records keyed by their local id. */
    private final Map<String, Map<String, JsonObject>> userFoods = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> userActivities = new HashMap<>();
    /** Purchase logs keyed by purchase token. */
    private final Map<String, JsonObject> purchases = new LinkedHashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();
    /**
     * One counter shared by all foods; every putFood, even a replacement, takes fresh food-unit
     * ids.
     */
    private int nextFoodUnitId = 1;

    public ServerStore(String baseUrl) {
        this.baseUrl = baseUrl;
        // The package-private adders Seed calls are not synchronized; they run here, before the
        // constructor has returned the object to anyone.
        Seed.fill(this);
    }

    // ---------------------------------------------------------------- articles

    public synchronized int addArticle(int category, String title, String content, boolean free, String publishedDate) {
        JsonObject a = new JsonObject();
        // For example, the third article added gets id 3 and the image baseUrl +
        // "images/article3.png".
        int id = articles.size() + 1;
        a.addProperty("id", id);
        a.addProperty("category", category);
        a.addProperty("title", title);
        a.addProperty("image", baseUrl + "images/article" + id + ".png");
        a.addProperty("content", content);
        a.addProperty("free", free);
        a.addProperty("published_date", publishedDate);
        articles.add(a);
        return id;
    }

    /** A page of one category's articles, newest first, with the category's article count. */
    public synchronized Reply articles(int page, int category) {
        if (page < 1) {
            return refused(400, "page");
        }
        List<JsonObject> inCategory = new ArrayList<>();
        for (JsonObject a : articles) {
            if (a.get("category").getAsInt() == category) {
                // Inserting at the front reverses add order, so "newest" means added last, not
                // latest published_date; cooking article 2 comes before article 1.
                inCategory.add(0, a);
            }
        }
        JsonArray pageItems = new JsonArray();
        // Page 2 starts at 10; a page past the end gives an empty array, still with status 1 and
        // the full count.
        int from = (page - 1) * ARTICLE_PAGE_SIZE;
        for (int i = from; i < inCategory.size() && i < from + ARTICLE_PAGE_SIZE; i++) {
            pageItems.add(inCategory.get(i).deepCopy());
        }
        JsonObject r = ok();
        // The size of the whole category, not of this page.
        r.addProperty("count", inCategory.size());
        r.add("articles", pageItems);
        return new Reply(200, r);
    }

    public synchronized Reply article(int id) {
        for (JsonObject a : articles) {
            if (a.get("id").getAsInt() == id) {
                // Copied so the added "status" does not end up in the stored article.
                JsonObject r = a.deepCopy();
                r.addProperty("status", 1);
                return new Reply(200, r);
            }
        }
        // An unknown id is refused with HTTP 200.
        return refused(200, "id");
    }

    // ---------------------------------------------------------------- change log

    void addChangeLog(int versionNumber, String versionName, String date, String description) {
        JsonObject c = new JsonObject();
        c.addProperty("version_number", versionNumber);
        c.addProperty("version_name", versionName);
        c.addProperty("date", date);
        c.addProperty("description", description);
        changeLog.add(c);
    }

    /** The entries from the sent version on, newest first. */
    public synchronized Reply changeLog(JsonObject body) {
        if (body == null || !body.has("version_number")) {
            return refused(400, "version_number");
        }
        int version = body.get("version_number").getAsInt();
        List<JsonObject> since = new ArrayList<>();
        for (JsonObject c : changeLog) {
            // ">=" keeps the sent version itself: sending 73 returns 74 and 73.
            if (c.get("version_number").getAsInt() >= version) {
                since.add(c);
            }
        }
        since.sort(Comparator.comparingInt((JsonObject c) -> c.get("version_number").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        since.forEach(c -> list.add(c.deepCopy()));
        JsonObject r = ok();
        r.add("changelog", list);
        return new Reply(200, r);
    }

    // ---------------------------------------------------------------- registration

    /** Makes a new six-digit code for the e-mail and "mails" it (prints it). */
    public synchronized Reply register(String email) {
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            return refused(200, "email");
        }
        // nextInt gives 0 to 999999 and %06d pads it, so 4217 becomes "004217".
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(email.trim().toLowerCase(), code);
        System.out.println("[mail] confirmation code for " + email.trim() + ": " + code);
        return new Reply(200, ok());
    }

    public synchronized Reply confirm(String email, String code) {
        // A null e-mail becomes "", which register never stores, so it is refused.
        String key = email == null ? "" : email.trim().toLowerCase();
        String expected = pendingCodes.get(key);
        // The sent code is trimmed before the comparison; the stored code must match exactly.
        if (expected == null || code == null || !expected.equals(code.trim())) {
            return refused(200, "code");
        }
        // Removed so that a code confirms only once.
        pendingCodes.remove(key);
        confirmedEmails.add(key);
        return new Reply(200, ok());
    }

    /** The code waiting for confirmation: what the mail would have carried. */
    public synchronized String pendingCode(String email) {
        // Reads the code without removing it, unlike confirm.
        return pendingCodes.get(email.trim().toLowerCase());
    }

    public synchronized boolean isConfirmed(String email) {
        return confirmedEmails.contains(email.trim().toLowerCase());
    }

    // ---------------------------------------------------------------- contact

    /** Stores a message with a name of 2+ letters, a well-formed e-mail and a text of 4+ letters. */
    public synchronized Reply contact(JsonObject body, String install) {
        if (body == null) {
            return refused(400, "body");
        }
        // The checks run in this order and the first failing field is named; text() gives "" for a
        // missing or null field, so an absent field fails its check instead of throwing.
        if (text(body, "name").trim().length() < 2) {
            return refused(200, "name");
        }
        if (!EMAIL.matcher(text(body, "email").trim()).matches()) {
            return refused(200, "email");
        }
        if (text(body, "message").trim().length() < 4) {
            return refused(200, "message");
        }
        JsonObject stored = body.deepCopy();
        stored.addProperty("id", contacts.size() + 1);
        stored.addProperty("install", install);
        stored.addProperty("received", System.currentTimeMillis());
        contacts.add(stored);
        JsonObject r = ok();
        r.addProperty("id", contacts.size());
        return new Reply(200, r);
    }

    public synchronized List<JsonObject> contacts() {
        // A new list, but it holds the stored objects themselves.
        return new ArrayList<>(contacts);
    }

    // ---------------------------------------------------------------- foods and activities

    void addUnit(int id, String title, long modifyDate) {
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("title", title);
        u.addProperty("modifyDate", modifyDate);
        // A put with an existing id replaces that unit.
        units.put(id, u);
    }

    /**
     * Adds a food, or replaces the one with its id. Nutrients are per 100 g, in the order calcium,
     * iron, vitamin C, vitamin A, protein, carbohydrate, sodium, cholesterol, fat. The food gets
     * the gram unit (id 1) and each other unit given as {unit id, calorie}; a unit's nutrient
     * factor is its calorie over the calorie of 100 g, as the app reckons it.
     */
    public synchronized void putFood(int id, String title, long modifyDate, int[] groups, double[] nutrients,
                                     double caloriePer100g, double[]... otherUnits) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("title", title);
        f.addProperty("select_count", 0);
        // groups needs at least five entries and nutrients at least nine, or the loops throw
        // ArrayIndexOutOfBoundsException.
        String[] groupNames = {"proteins", "dairy", "fruits", "vegetables", "grains"};
        for (int i = 0; i < groupNames.length; i++) {
            f.addProperty(groupNames[i], groups[i]);
        }
        f.addProperty("modifyDate", modifyDate);
        String[] nutrientNames = {"calcium", "iron", "vitamin_c", "vitamin_a", "protein", "carbohydrate", "sodium", "cholesterol", "fat"};
        for (int i = 0; i < nutrientNames.length; i++) {
            f.addProperty(nutrientNames[i], nutrients[i]);
        }
        JsonArray foodUnits = new JsonArray();
        // Gram unit: calorie per gram and factor 0.01; bread at 263 per 100 g gives 2.63 per gram.
        foodUnits.add(foodUnit(1, caloriePer100g / 100.0, 0.01, modifyDate));
        for (double[] unit : otherUnits) {
            // Bread's {2, 480} gives unit 2 with calorie 480 and factor 480/263 ≈ 1.825; a
            // caloriePer100g of 0 makes the factor infinite or NaN.
            foodUnits.add(foodUnit((int) unit[0], unit[1], unit[1] / caloriePer100g, modifyDate));
        }
        f.add("food_units", foodUnits);
        foods.removeIf(old -> old.get("id").getAsInt() == id);
        foods.add(f);
    }

    private JsonObject foodUnit(int unitId, double calorie, double nutFactor, long modifyDate) {
        JsonObject fu = new JsonObject();
        fu.addProperty("id", nextFoodUnitId++);
        fu.addProperty("unit_id", unitId);
        fu.addProperty("calorie", calorie);
        fu.addProperty("nut_factor", nutFactor);
        fu.addProperty("modifyDate", modifyDate);
        return fu;
    }

    public synchronized void putActivity(int id, String title, int calorie, int met, long modifyDate) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("title", title);
        a.addProperty("calorie", calorie);
        a.addProperty("met", met);
        a.addProperty("modifyDate", modifyDate);
        activities.removeIf(old -> old.get("id").getAsInt() == id);
        activities.add(a);
    }

    public synchronized void removeActivity(int id, long date) {
        // removeIf is true only when something was removed, so an unknown id records no deletion.
        if (activities.removeIf(a -> a.get("id").getAsInt() == id)) {
            deletedActivities.add(deletion(id, date));
        }
    }

    /**
     * Activities changed and removed after the modify date. Without a purchase only their count
     * is told.
     */
    public synchronized Reply activities(long modifyDate, int purchased) {
        JsonArray changed = new JsonArray();
        // Starts at the sent date, so when nothing changed modify_date echoes it back.
        long latest = modifyDate;
        for (JsonObject a : activities) {
            long m = a.get("modifyDate").getAsLong();
            // Strictly after: records stamped exactly at the client's date are not sent again.
            if (m > modifyDate) {
                changed.add(a.deepCopy());
                latest = Math.max(latest, m);
            }
        }
        JsonArray deleted = deletedAfter(deletedActivities, modifyDate);
        for (JsonElement d : deleted) {
            latest = Math.max(latest, d.getAsJsonObject().get("date").getAsLong());
        }
        JsonObject r = ok();
        r.addProperty("purchased", purchased != 0 ? 1 : 0);
        // The purchased flag is sent as 0 or 1; without a purchase the lists and modify_date are
        // left out.
        if (purchased == 0) {
            r.addProperty("count", changed.size());
            return new Reply(200, r);
        }
        r.add("activities", changed);
        r.add("deleted", deleted);
        r.addProperty("modify_date", latest);
        return new Reply(200, r);
    }

    /**
     * The foods after the cursor (modify date, then id), at most limit of them, with the units
     * they use, the removals after the cursor's date and the cursor of the last food sent.
     * Without a purchase only the count of foods after the cursor is told.
     */
    public synchronized Reply foodsPage(long cursorModifyDate, long cursorId, int purchased, int limit) {
        List<JsonObject> after = new ArrayList<>();
        long latest = 0;
        for (JsonObject f : foods) {
            long m = f.get("modifyDate").getAsLong();
            long id = f.get("id").getAsLong();
            // Taken over all foods, not only those after the cursor.
            latest = Math.max(latest, m);
            // Cursor (START+DAY, 2) selects foods 3, 4 and 5; foods 3 and 4 share START+2*DAY, and
            // the sort then orders them by id.
            if (m > cursorModifyDate || (m == cursorModifyDate && id > cursorId)) {
                after.add(f);
            }
        }
        after.sort(Comparator.comparingLong((JsonObject f) -> f.get("modifyDate").getAsLong())
                .thenComparingLong(f -> f.get("id").getAsLong()));
        JsonObject r = ok();
        r.addProperty("purchased", purchased != 0 ? 1 : 0);
        if (purchased == 0) {
            r.addProperty("count", after.size());
            return new Reply(200, r);
        }
        // limit is raised to at least 1 and cut to at most 500 and the number after the cursor:
        // limit 0 with 3 after gives 1, limit 1000 gives 3, and nothing after gives 0.
        int size = Math.min(Math.max(limit, 1), Math.min(MAX_FOOD_PAGE, after.size()));
        JsonArray page = new JsonArray();
        Map<Integer, JsonObject> pageUnits = new LinkedHashMap<>();
        // With an empty page the next cursor echoes the sent one.
        long nextModifyDate = cursorModifyDate;
        long nextId = cursorId;
        for (int i = 0; i < size; i++) {
            JsonObject f = after.get(i);
            page.add(f.deepCopy());
            for (JsonElement fu : f.getAsJsonArray("food_units")) {
                int unitId = fu.getAsJsonObject().get("unit_id").getAsInt();
                // pageUnits is keyed by unit id, so a unit several foods use is sent once.
                if (units.containsKey(unitId)) {
                    pageUnits.put(unitId, units.get(unitId).deepCopy());
                }
            }
            nextModifyDate = f.get("modifyDate").getAsLong();
            nextId = f.get("id").getAsLong();
        }
        JsonArray unitArray = new JsonArray();
        pageUnits.values().forEach(unitArray::add);
        JsonObject deleted = new JsonObject();
        deleted.add("foods", deletedAfter(deletedFoods, cursorModifyDate));
        deleted.add("food_unit", deletedAfter(deletedFoodUnits, cursorModifyDate));
        // units are never removed from this catalogue
        deleted.add("units", new JsonArray());
        // latest also takes the date of every food removal, whatever the cursor, but not the dates
        // of food-unit removals.
        for (JsonObject d : deletedFoods) {
            latest = Math.max(latest, d.get("date").getAsLong());
        }
        JsonObject nextCursor = new JsonObject();
        nextCursor.addProperty("modifyDate", nextModifyDate);
        nextCursor.addProperty("id", nextId);

        r.add("foods", page);
        r.add("units", unitArray);
        r.add("deleted", deleted);
        // With 7 foods after the cursor and a limit of 5, remaining is 2 and has_more is true.
        r.addProperty("remaining", after.size() - size);
        r.addProperty("has_more", after.size() > size);
        r.addProperty("modify_date", latest);
        r.add("next_cursor", nextCursor);
        return new Reply(200, r);
    }

    // ---------------------------------------------------------------- the user's own records

    /** Stores the install's own foods or activities (a JSON array), each by its local id. */
    public synchronized Reply syncUser(boolean foodsNotActivities, String json, String install) {
        if (install == null) {
            return refused(400, "info");
        }
        JsonArray records;
        try {
            // A null body, JSON that is not an array, or unparsable text is refused, naming the
            // kind of record.
            JsonElement parsed = json == null ? null : new JsonParser().parse(json);
            if (parsed == null || !parsed.isJsonArray()) {
                return refused(200, foodsNotActivities ? "foods" : "activities");
            }
            records = parsed.getAsJsonArray();
        } catch (JsonParseException e) {
            return refused(200, foodsNotActivities ? "foods" : "activities");
        }
        Map<String, JsonObject> held = (foodsNotActivities ? userFoods : userActivities)
                .computeIfAbsent(install, k -> new LinkedHashMap<>());
        int stored = 0;
        for (JsonElement e : records) {
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                // A record without an id gets "new" plus the current count, e.g. "new3" when three
                // records are held; elements that are not objects are skipped and not counted.
                String key = o.has("id") ? o.get("id").getAsString() : "new" + held.size();
                // A record with a known id replaces the one held for it.
                held.put(key, o.deepCopy());
                stored++;
            }
        }
        JsonObject r = ok();
        r.addProperty("count", stored);
        return new Reply(200, r);
    }

    public synchronized List<JsonObject> userFoods(String install) {
        // An unknown install gives an empty list.
        return new ArrayList<>(userFoods.getOrDefault(install, new HashMap<>()).values());
    }

    public synchronized List<JsonObject> userActivities(String install) {
        return new ArrayList<>(userActivities.getOrDefault(install, new HashMap<>()).values());
    }

    // ---------------------------------------------------------------- purchases

    /** Records a store purchase for the install: a token, a SKU and a positive number of days. */
    public synchronized Reply logPurchase(JsonObject body, String install) {
        if (install == null) {
            return refused(400, "info");
        }
        if (body == null || text(body, "token").isEmpty() || text(body, "sku").isEmpty()
                || !body.has("days") || body.get("days").getAsLong() <= 0) {
            return refused(400, "purchase");
        }
        JsonObject log = body.deepCopy();
        log.addProperty("install", install);
        log.addProperty("logged_at", System.currentTimeMillis());
        purchases.put(text(body, "token"), log);
        return new Reply(200, ok());
    }

    /**
     * The install's entitlement: the logged purchase that runs longest (its purchase time plus its
     * days), active while that end is ahead. Times are epoch seconds.
     */
    public synchronized Reply entitlement(String install) {
        if (install == null) {
            return refused(400, "info");
        }
        long now = System.currentTimeMillis();
        JsonObject best = null;
        long bestEnd = 0;
        for (JsonObject p : purchases.values()) {
            if (!install.equals(text(p, "install"))) {
                continue;
            }
            // The store's purchase_time in milliseconds when it is positive, otherwise the time it
            // was logged.
            long start = p.has("purchase_time") && p.get("purchase_time").getAsLong() > 0
                    ? p.get("purchase_time").getAsLong() : p.get("logged_at").getAsLong();
            // For example, 30 days end 30 × 86,400,000 ms after the start.
            long end = start + p.get("days").getAsLong() * DAY_MS;
            // Strictly longer only, so on a tie the purchase found first is kept.
            if (end > bestEnd) {
                bestEnd = end;
                best = p;
            }
        }
        JsonObject r = ok();
        if (best == null || bestEnd <= now) {
            r.addProperty("active", false);
            // Inactive: ask again in a day; times are converted to seconds by integer division.
            r.addProperty("recheck_after", (now + DAY_MS) / 1000);
            return new Reply(200, r);
        }
        r.addProperty("active", true);
        r.addProperty("sku", text(best, "sku"));
        r.addProperty("market", MARKET);
        r.addProperty("market_id", MARKET_ID);
        r.addProperty("expires_at", bestEnd / 1000);
        // The lease runs seven days but never past the end: a purchase ending in 3 days gets
        // lease_until at that end and recheck_after a day from now.
        r.addProperty("lease_until", Math.min(now + LEASE_MS, bestEnd) / 1000);
        r.addProperty("recheck_after", Math.min(now + DAY_MS, bestEnd) / 1000);
        return new Reply(200, r);
    }

    // ---------------------------------------------------------------- banners

    /** Whether an article or a banner names this path of the server as its image. */
    public synchronized boolean namesImage(String path) {
        // Leading slashes are dropped, so "/images/article1.png" matches baseUrl +
        // "images/article1.png"; banners that are not active also count.
        String url = baseUrl + path.replaceFirst("^/+", "");
        for (JsonObject a : articles) {
            if (url.equals(text(a, "image"))) {
                return true;
            }
        }
        for (JsonObject b : banners) {
            if (url.equals(text(b, "imageUrl"))) {
                return true;
            }
        }
        return false;
    }

    /** A banner whose image and target are paths on this server. */
    void addBanner(int id, String targetPath, String position, boolean active) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("imageUrl", baseUrl + "images/banner" + id + ".png");
        b.addProperty("targetUrl", baseUrl + targetPath);
        b.addProperty("position", position);
        b.addProperty("active", active);
        b.addProperty("clicks", 0);
        banners.add(b);
    }

    public synchronized Reply banners() {
        JsonArray list = new JsonArray();
        for (JsonObject b : banners) {
            // Only active banners are sent.
            if (b.get("active").getAsBoolean()) {
                list.add(b.deepCopy());
            }
        }
        JsonObject r = ok();
        r.add("banners", list);
        return new Reply(200, r);
    }

    /** Counts a click on a shown (active) banner. */
    public synchronized Reply bannerClick(int id) {
        for (JsonObject b : banners) {
            // A click on an unknown or inactive banner is refused with 404.
            if (b.get("id").getAsInt() == id && b.get("active").getAsBoolean()) {
                int clicks = b.get("clicks").getAsInt() + 1;
                // Replaces the count in the stored banner itself.
                b.addProperty("clicks", clicks);
                JsonObject r = ok();
                r.addProperty("clicks", clicks);
                return new Reply(200, r);
            }
        }
        return refused(404, "id");
    }

    /**
     * Gives 0 both for an unknown id and for a banner never clicked; inactive banners are counted
     * too.
     */
    public synchronized int bannerClicks(int id) {
        for (JsonObject b : banners) {
            if (b.get("id").getAsInt() == id) {
                return b.get("clicks").getAsInt();
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        return r;
    }

    /** status 0, with the name of the field or part that was refused. */
    static Reply refused(int code, String error) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("error", error);
        return new Reply(code, r);
    }

    private static String text(JsonObject o, String name) {
        // A missing field or JSON null gives "".
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject deletion(int id, long date) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("date", date);
        return d;
    }

    private static JsonArray deletedAfter(List<JsonObject> deletions, long date) {
        JsonArray r = new JsonArray();
        for (JsonObject d : deletions) {
            // Strictly after the date, matching the modify-date checks of the catalogues.
            if (d.get("date").getAsLong() > date) {
                r.add(d.deepCopy());
            }
        }
        return r;
    }
}
