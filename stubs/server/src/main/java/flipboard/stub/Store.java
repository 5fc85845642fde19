// Stand-in for the state behind the app's backend server ("flap"), which can't be had here:
// topics, feed items, users, boards, magazines, comments and likes, seeded from stub-data.json and
// changed by later requests. Everything is in memory and lost when the server stops.
package flipboard.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final String COVER_STORIES = "auth/flipboard/coverstories";
    static final String BOARD_PREFIX = "flipboard/board/";
    static final String MAGAZINE_PREFIX = "flipboard/magazine/";
    static final String PROFILE_PREFIX = "flipboard/user/";
    static final String RSS_PREFIX = "flipboard/rss/";
    static final String SEARCH_PREFIX = "search/";
    /** The user that requests with uid 0 act as, outside first launch. */
    static final String GUEST = "guest";

    final JsonObject data;
    final long startSeconds = System.currentTimeMillis() / 1000;
    final Map<String, JsonObject> topics = new LinkedHashMap<>();
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Magazine> magazines = new LinkedHashMap<>();
    final Map<String, Board> boards = new LinkedHashMap<>();
    /** The local lists (the local TV locations), by remoteid. */
    final Map<String, JsonObject> localLists = new LinkedHashMap<>();
    final Map<String, Social> social = new HashMap<>();
    final Map<String, List<JsonObject>> ads = new HashMap<>();
    final Map<String, String> magicTokens = new HashMap<>();
    final Map<String, String> shortLinks = new LinkedHashMap<>();
    /** Issues filed with the issue tracker, as the app sent them. */
    final List<JsonObject> issues = new ArrayList<>();
    private long nextId = 2000;

    static final class User {
        String id, email, username, realName, password, description, image;
        boolean privateProfile, apEnabled;
        int revision = 1;
        long created;
        JsonObject state = emptyStateData();
        final List<JsonObject> favorites = new ArrayList<>();
        final List<String> optOuts = new ArrayList<>();
        int favoritesVersion = 1;
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final Set<String> negative = new HashSet<>();
        final Set<String> bell = new LinkedHashSet<>();
        /** Ids of the items the user has read (social/markRead). */
        final Set<String> read = new LinkedHashSet<>();
        final Map<String, String> services = new LinkedHashMap<>();
        final List<JsonObject> notifications = new ArrayList<>();
        /** Push tokens the app registered (social/registerNotification). */
        final Set<String> pushTokens = new LinkedHashSet<>();

        boolean anonymous() { return email == null; }
    }

    static final class Magazine {
        String target, owner, title, description, visibility = "public", pinned, coverItemId;
        boolean contributorsCanInvite;
        long created;
        /** Followers counted elsewhere (seeded), besides the users whose sections hold the magazine. */
        long followers;
        final List<JsonObject> items = new ArrayList<>();

        String remoteid() { return MAGAZINE_PREFIX + target; }
    }

    static final class Board {
        String boardId, owner, title, description, ranking = "personalized", rootTopic;
        int version = 1;
        JsonElement filter;
        final List<String> subsections = new ArrayList<>();
        final List<String> exclusions = new ArrayList<>();

        String remoteid() { return BOARD_PREFIX + boardId; }
    }

    static final class Comment {
        String id, oid, uid, text, parent;
        long date;
    }

    /** What people did to one item (its oid): likes and shares by user id, and comments. */
    static final class Social {
        final Set<String> likes = new LinkedHashSet<>();
        final List<String> shares = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
    }

    Store(InputStream seed) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            topics.put(str(e, "remoteid"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("dateCreated", startSeconds - 60L * item.get("ageMinutes").getAsLong());
            items.put(str(item, "id"), item);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            User u = new User();
            u.id = str(e, "id");
            u.email = str(e, "email");
            u.username = str(e, "username");
            u.realName = str(e, "realName");
            u.password = str(e, "password");
            u.description = str(e, "description");
            u.created = startSeconds - 86400 * 30;
            users.put(u.id, u);
        }
        for (JsonElement e : data.getAsJsonArray("magazines")) {
            Magazine m = new Magazine();
            m.target = str(e, "target");
            m.owner = str(e, "owner");
            m.title = str(e, "title");
            m.description = str(e, "description");
            m.visibility = str(e, "visibility");
            m.created = startSeconds - 86400 * 20;
            m.followers = e.getAsJsonObject().has("followers") ? e.getAsJsonObject().get("followers").getAsLong() : 0;
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject flip = flipOf(items.get(id.getAsString()), m.owner, null);
                m.items.add(flip);
            }
            magazines.put(m.remoteid(), m);
        }
        for (JsonElement e : arr(data, "localLists")) {
            localLists.put(str(e, "remoteid"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            Comment c = new Comment();
            c.id = newId("c");
            c.oid = str(e, "oid");
            c.uid = str(e, "user");
            c.text = str(e, "text");
            c.date = startSeconds - 3600;
            social(c.oid).comments.add(c);
        }
        for (JsonElement e : data.getAsJsonArray("likes")) {
            social(str(e, "oid")).likes.add(str(e, "user"));
        }
        for (JsonElement e : data.getAsJsonArray("ads")) {
            addAd(str(e, "feed_id"), e.getAsJsonObject().getAsJsonObject("ad"));
        }
    }

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    Social social(String oid) {
        return social.computeIfAbsent(oid, k -> new Social());
    }

    void addAd(String feedId, JsonObject ad) {
        ads.computeIfAbsent(feedId, k -> new ArrayList<>()).add(ad);
    }

    /** The user for a {uid} path segment; an id the server hasn't seen becomes a new anonymous user. */
    User user(String uid) {
        if (uid == null || uid.isEmpty() || uid.equals("0")) {
            uid = newId("");
        }
        User u = users.get(uid);
        if (u == null) {
            u = new User();
            u.id = uid;
            u.created = System.currentTimeMillis() / 1000;
            users.put(uid, u);
        }
        return u;
    }

    User findUser(String emailOrName) {
        if (emailOrName == null) {
            return null;
        }
        for (User u : users.values()) {
            if (emailOrName.equalsIgnoreCase(u.email) || emailOrName.equalsIgnoreCase(u.username)) {
                return u;
            }
        }
        return null;
    }

    static JsonObject emptyStateData() {
        return obj("tocSections", new JsonArray(), "mutedAuthors", new JsonArray(),
                "hiddenURLStrings", new JsonArray(), "mutedSourceDomains", new JsonArray());
    }

    /** A magazine entry made from a feed item: a copy under a new id, credited to the flipper. */
    JsonObject flipOf(JsonObject source, String flipper, String comment) {
        JsonObject flip = source.deepCopy();
        flip.addProperty("id", newId("flip-"));
        flip.addProperty("sourceItem", str(source, "id"));
        flip.addProperty("flippedBy", flipper);
        flip.addProperty("dateCreated", System.currentTimeMillis() / 1000);
        if (comment != null && !comment.isEmpty()) {
            flip.addProperty("flipComment", comment);
        }
        return flip;
    }

    // ---- feeds --------------------------------------------------------------------------------

    /** Every feed item that a section shows to the user, newest first, before paging. */
    List<JsonObject> feed(User viewer, String sectionId) {
        List<JsonObject> out = new ArrayList<>();
        if (sectionId.startsWith(COVER_STORIES)) {
            Set<String> followed = followedTopics(viewer);
            for (JsonObject item : items.values()) {
                if (followed.isEmpty() || hasAnyTopic(item, followed)) {
                    out.add(item);
                }
            }
        } else if (topics.containsKey(sectionId)) {
            for (JsonObject item : items.values()) {
                if (hasAnyTopic(item, Set.of(sectionId))) {
                    out.add(item);
                }
            }
        } else if (boards.containsKey(boardIdOf(sectionId))) {
            Board b = boards.get(boardIdOf(sectionId));
            Set<String> seen = new HashSet<>();
            for (String sub : b.subsections) {
                if (!sub.startsWith(BOARD_PREFIX)) {
                    for (JsonObject item : feed(viewer, sub)) {
                        if (seen.add(str(item, "id")) && !hasAnyTopic(item, new HashSet<>(b.exclusions))) {
                            out.add(item);
                        }
                    }
                }
            }
        } else if (magazines.containsKey(sectionId)) {
            Magazine m = magazines.get(sectionId);
            if (m.visibility.equals("public") || m.owner.equals(viewer.id)) {
                out.addAll(m.items);
            }
        } else if (sectionId.startsWith(PROFILE_PREFIX)) {
            String owner = sectionId.substring(PROFILE_PREFIX.length());
            for (Magazine m : magazines.values()) {
                if (m.owner.equals(owner) && (m.visibility.equals("public") || owner.equals(viewer.id))) {
                    out.addAll(m.items);
                }
            }
        } else if (sectionId.startsWith(RSS_PREFIX)) {
            String host = hostOf(decode(sectionId.substring(RSS_PREFIX.length())));
            for (JsonObject item : items.values()) {
                if (host != null && host.equalsIgnoreCase(str(item, "domain"))) {
                    out.add(item);
                }
            }
        } else if (sectionId.startsWith(SEARCH_PREFIX)) {
            out.addAll(matchingItems(decode(sectionId.substring(SEARCH_PREFIX.length()))));
        }
        out.removeIf(item -> hiddenFrom(viewer, item));
        out.sort((a, b) -> Long.compare(b.get("dateCreated").getAsLong(), a.get("dateCreated").getAsLong()));
        return out;
    }

    /** A magazine's follower count: its seeded followers and the users whose sections (tocSections) hold it. */
    long followersOf(Magazine m) {
        return m.followers + users.values().stream().filter(u -> arr(u.state, "tocSections").asList().stream()
                .anyMatch(toc -> m.remoteid().equals(str(toc, "remoteid")))).count();
    }

    /** Topics the user follows: the state's tocSections, favorites and the subsections of their boards. */
    Set<String> followedTopics(User u) {
        Set<String> followed = new LinkedHashSet<>();
        for (JsonElement toc : arr(u.state, "tocSections")) {
            addTopics(str(toc, "remoteid"), followed);
        }
        for (JsonObject fav : u.favorites) {
            addTopics(str(fav, "remoteid"), followed);
        }
        for (Board b : boards.values()) {
            if (b.owner.equals(u.id)) {
                b.subsections.forEach(s -> addTopics(s, followed));
            }
        }
        return followed;
    }

    private void addTopics(String remoteid, Set<String> into) {
        if (remoteid == null) {
            return;
        }
        if (topics.containsKey(remoteid)) {
            into.add(remoteid);
        } else if (boards.containsKey(boardIdOf(remoteid))) {
            boards.get(boardIdOf(remoteid)).subsections.forEach(s -> addTopics(s, into));
        }
    }

    static String boardIdOf(String remoteid) {
        return remoteid.startsWith(BOARD_PREFIX) ? remoteid.substring(BOARD_PREFIX.length()) : remoteid;
    }

    boolean hiddenFrom(User viewer, JsonObject item) {
        String author = str(item, "author");
        String domain = str(item, "domain");
        for (JsonElement m : arr(viewer.state, "mutedAuthors")) {
            String name = str(m, "authorDisplayName"), user = str(m, "authorUsername"), id = str(m, "authorID");
            if (author != null && (author.equalsIgnoreCase(name) || author.equalsIgnoreCase(user) || author.equalsIgnoreCase(id))) {
                return true;
            }
        }
        for (JsonElement d : arr(viewer.state, "mutedSourceDomains")) {
            if (d.isJsonPrimitive() && d.getAsString().equalsIgnoreCase(domain)) {
                return true;
            }
        }
        for (JsonElement url : arr(viewer.state, "hiddenURLStrings")) {
            if (url.isJsonPrimitive() && url.getAsString().equals(str(item, "url"))) {
                return true;
            }
        }
        for (String entity : viewer.negative) {
            if (entity.equalsIgnoreCase(domain) || entity.equalsIgnoreCase(author) || hasAnyTopic(item, Set.of(entity))) {
                return true;
            }
        }
        return false;
    }

    static boolean hasAnyTopic(JsonObject item, Set<String> sectionIds) {
        for (JsonElement t : item.getAsJsonArray("topics")) {
            if (sectionIds.contains("flipboard/topic/" + t.getAsString())) {
                return true;
            }
        }
        return false;
    }

    List<JsonObject> matchingItems(String q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items.values()) {
            if (matches(q, str(item, "title"), str(item, "excerpt"), str(item, "author"), str(item, "domain"))) {
                out.add(item);
            }
        }
        return out;
    }

    /** True when every word of the query occurs in one of the texts (case is ignored). */
    static boolean matches(String q, String... texts) {
        String all = String.join(" ", java.util.Arrays.stream(texts).map(t -> t == null ? "" : t).toList()).toLowerCase(Locale.ROOT);
        String[] words = q.toLowerCase(Locale.ROOT).replace("#", "").trim().split("\\s+");
        for (String w : words) {
            if (!all.contains(w)) {
                return false;
            }
        }
        return words.length > 0 && !words[0].isEmpty();
    }

    /** The title to show for any section id the store knows of, or null. */
    String titleOf(String sectionId) {
        if (sectionId.startsWith(COVER_STORIES)) {
            return "For You";
        }
        if (topics.containsKey(sectionId)) {
            return str(topics.get(sectionId), "title");
        }
        if (boards.containsKey(boardIdOf(sectionId))) {
            return boards.get(boardIdOf(sectionId)).title;
        }
        if (magazines.containsKey(sectionId)) {
            return magazines.get(sectionId).title;
        }
        if (localLists.containsKey(sectionId)) {
            return str(localLists.get(sectionId), "title");
        }
        if (sectionId.startsWith(PROFILE_PREFIX) && users.containsKey(sectionId.substring(PROFILE_PREFIX.length()))) {
            return users.get(sectionId.substring(PROFILE_PREFIX.length())).realName;
        }
        if (sectionId.startsWith(RSS_PREFIX)) {
            return hostOf(decode(sectionId.substring(RSS_PREFIX.length())));
        }
        if (sectionId.startsWith(SEARCH_PREFIX)) {
            return decode(sectionId.substring(SEARCH_PREFIX.length()));
        }
        return null;
    }

    String feedTypeOf(String sectionId) {
        if (topics.containsKey(sectionId)) {
            return "topic";
        }
        if (sectionId.startsWith(BOARD_PREFIX)) {
            return "board";
        }
        if (sectionId.startsWith(MAGAZINE_PREFIX)) {
            return "magazine";
        }
        if (sectionId.startsWith(PROFILE_PREFIX)) {
            return "profile";
        }
        if (sectionId.startsWith(RSS_PREFIX)) {
            return "rss";
        }
        return "section";
    }

    // ---- JSON helpers -------------------------------------------------------------------------

    /** An object from key/value pairs; null values are left out, other values become JSON. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            JsonElement v = json(keysAndValues[i + 1]);
            if (!v.isJsonNull()) {
                o.add((String) keysAndValues[i], v);
            }
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            ((Map<?, ?>) v).forEach((k, x) -> o.add(String.valueOf(k), json(x)));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String str(JsonElement e, String key) {
        if (e == null || !e.isJsonObject()) {
            return null;
        }
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String hostOf(String url) {
        try {
            return java.net.URI.create(url.trim()).getHost();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
