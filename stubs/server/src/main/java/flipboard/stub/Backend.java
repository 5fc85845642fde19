// Stand-in for the app's own backend server ("flap", the v1/... API), which can't be had here.
// Each route answers in the JSON shape that the app's models read (flipboard.model,
// flipboard.model.flapresponse, com.flipboard.networking.flap.data and .response), computed from
// the request and from what the Store holds.
package flipboard.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import flipboard.stub.Store.Board;
import flipboard.stub.Store.Comment;
import flipboard.stub.Store.Magazine;
import flipboard.stub.Store.Social;
import flipboard.stub.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static flipboard.stub.Store.obj;
import static flipboard.stub.Store.str;

final class Backend {
    private final Store s;

    Backend(Store store) {
        this.s = store;
    }

    /** Answers one v1/... request: a JsonElement for a JSON body, a List of lines for a stream, or null for 404. */
    Object handle(StubServer.Request r) {
        switch (r.name) {
            // first launch, feeds and user state
            case "updateFeed": return updateFeed(r);
            case "recommendBoards": return recommendBoards(r);
            case "getCarouselFavorites": return favorites(me(r), r);
            case "addCarouselFavorites": return addFavorites(r);
            case "removeCarouselFavorites": return removeFavorites(r);
            case "moveCarouselFavorite": return moveFavorite(r);
            case "optoutCarouselFavorite": return optOut(r);
            case "boards": return boards(r);
            case "createBoard": return createBoard(r);
            case "updateBoard": return updateBoard(r);
            case "deleteBoards": return deleteBoards(r);
            case "customizeBoard": return ok("groups", List.of(obj("title", "Related topics", "subsections", relatedTopics(r.params("topicId")))));
            case "boardFilter": return boardFilter(r);
            case "sectionContentGuide": return contentGuideGroups(r);
            case "findOrAddRssFeed": return findOrAddRssFeed(r);
            case "negativePreferences": return negativePreferences(r);
            case "userInfo": return userInfo(me(r), r);
            case "getState": return state(me(r), r.param("revision"));
            case "putState": return putState(r);
            case "sectionSearch": return search(r);
            // accounts
            case "login": return login(r);
            case "connect":
            case "createAccount": return createAccount(r);
            case "requestMagicLink": return requestMagicLink(r);
            case "loginWithMagicLink": return loginWithMagicLink(r);
            case "checkEmail": return checkEmail(r.param("email"));
            case "checkUsername": return checkUsername(r.param("username"));
            case "updateAccountProfile": return updateProfile(r);
            case "updateEmail": return updateEmail(r);
            case "updateAccount": return updateAccount(r);
            case "changePassword": return changePassword(r);
            case "xauthLogin": return serviceLogin(r, r.param("loginService"));
            case "removeService": me(r).services.remove(r.param("service")); return ok();
            case "logout":
            case "resendLastEmailConfirmation":
            case "registerNotification": me(r).pushTokens.add(r.param("registrationId")); return ok();
            case "unregisterNotification": me(r).pushTokens.remove(r.param("registrationId")); return ok();
            case "flagItem":
            case "bookmark": return ok();
            // social
            case "comments": return comments(r);
            case "comment": return oneComment(r);
            case "commentary":
            case "activity": return commentary(r, true, true, true);
            case "likes": return commentary(r, true, false, false);
            case "shares": return commentary(r, false, false, true);
            case "reply": return reply(r);
            case "replyRemove": return replyRemove(r);
            case "like": return like(r, true);
            case "unlike": return like(r, false);
            case "share": return share(r);
            case "markRead": me(r).read.addAll(split(r.params("oid"))); return ok();
            case "shareWithComment": return shareWithComment(r);
            case "destroy": return destroyFlip(r);
            case "follow": return follow(r, true);
            case "unfollow": return follow(r, false);
            case "followers": return followers(r);
            case "block": return block(r, true);
            case "unblock": return block(r, false);
            case "blockForSection": return block(r, true);
            case "join": return ok("communities", new JsonArray());
            case "blocks": return blocks(r);
            case "unreadCount": return ok("unreadcounts", unreadCounts(me(r)));
            case "flagAd": return obj("success", true, "code", 200, "time", now());
            case "getMyFlipboardLists": return "local".equals(r.param("pageKey")) ? localLists(r) : null;
            // magazines
            case "createMagazine": return createMagazine(r);
            case "editMagazine": return editMagazine(r);
            case "magazines": return ok("magazines", magazinesOf(r.param("ownerid", me(r).id), me(r), r));
            // Magazines the user contributes to but doesn't own: the stand-in keeps no contributors besides owners.
            case "contributorMagazines": return ok("magazines", List.of());
            case "magazineContributors": return magazineContributors(r);
            case "destroyMagazine": return destroyMagazine(r);
            case "moveMagazineAfterMagazine": return moveMagazine(r);
            case "status": return bellStatus(r);
            case "subscriptions": return bellSubscriptions(r);
            // links
            case "shortenURL": return shortenUrl(r);
            case "shortenSection": return shortenSection(r);
            case "reserveURL": return reserveUrl(r);
            case "imageURL": return ok("result", r.param("reserved"));
            case "lengthenURL": return lengthenUrl(r);
            default:
                String service = serviceForEndpoint(r);
                return service != null ? serviceLogin(r, service) : null;
        }
    }

    // ---- common answers -----------------------------------------------------------------------

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject ok(Object... more) {
        JsonObject o = obj("success", true, "code", 200, "time", now());
        obj(more).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static JsonObject fail(int errorcode, String message) {
        return obj("success", false, "code", errorcode, "errorcode", errorcode, "errormessage", message,
                "displaymessage", message, "message", message, "time", now());
    }

    /** The user named by the {uid} path segment (or userid); 0 means the shared guest. */
    private User me(StubServer.Request r) {
        String uid = r.uid == null || r.uid.isEmpty() ? "0" : r.uid;
        return s.user(uid.equals("0") ? Store.GUEST : uid);
    }

    /** Like me(), but uid 0 is a first launch: a new anonymous user is made. */
    private User userOrNew(StubServer.Request r) {
        return "0".equals(r.uid) || r.uid == null ? s.user(null) : s.user(r.uid);
    }

    private static int intParam(StubServer.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int pageOffset(String pageKey) {
        try {
            return pageKey == null ? 0 : Integer.parseInt(Store.decode(pageKey).replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> split(List<String> values) {
        List<String> out = new ArrayList<>();
        for (String v : values) {
            for (String part : v.split(",")) {
                if (!part.isBlank()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    // ---- JSON for the models ------------------------------------------------------------------

    private static JsonObject image(String url) {
        return obj("smallURL", url, "mediumURL", url, "largeURL", url, "original_width", 800, "original_height", 450);
    }

    private JsonObject userImage(User u, StubServer.Request r) {
        return image(u.image != null ? u.image : r.base + "img/user-" + u.id + ".png");
    }

    /** A FeedItem for the stream: a post from the data file (or a flip) placed in a section. */
    private JsonObject item(JsonObject seed, String sectionId, StubServer.Request r) {
        String id = str(seed, "id");
        List<JsonObject> links = new ArrayList<>();
        for (JsonElement t : seed.getAsJsonArray("topics")) {
            String remoteid = "flipboard/topic/" + t.getAsString();
            links.add(obj("type", "topic", "remoteid", remoteid, "feedType", "topic", "service", "flipboard",
                    "title", s.titleOf(remoteid)));
        }
        JsonObject out = obj("type", "post", "id", id, "sectionID", sectionId, "service", "flipboard",
                "socialActivityId", id, "title", str(seed, "title"), "excerptText", str(seed, "excerpt"),
                "sourceURL", str(seed, "url"), "webUrl", str(seed, "url"), "sourceDomain", str(seed, "domain"), "partnerID", str(seed, "domain"),
                "authorDisplayName", str(seed, "author"), "dateCreated", seed.get("dateCreated"),
                "image", image(r.base + "img/" + id + ".jpg"), "canShare", true, "canLike", true, "canReply", true,
                "canAddToFlipboard", true, "sectionLinks", links);
        String flipper = str(seed, "flippedBy");
        if (flipper != null && s.users.containsKey(flipper)) {
            User u = s.users.get(flipper);
            out.add("referredByItems", Store.json(List.of(obj("type", "status", "service", "flipboard",
                    "id", id + "-flip", "userid", u.id, "authorDisplayName", u.realName, "authorUsername", u.username,
                    "authorImage", userImage(u, r), "text", str(seed, "flipComment"), "dateCreated", seed.get("dateCreated")))));
        }
        return out;
    }

    /** A FeedSection: the section's metadata at the start of a stream and in favorites. */
    private JsonObject section(String sectionId, User viewer, StubServer.Request r) {
        String title = s.titleOf(sectionId);
        JsonObject out = obj("remoteid", sectionId, "title", title != null ? title : sectionId,
                "feedType", s.feedTypeOf(sectionId), "service", "flipboard", "socialId", sectionId,
                "canShare", true, "canAddToFlipboard", true,
                "image", image(r.base + "img/section-" + Math.abs(sectionId.hashCode()) + ".jpg"));
        JsonObject topic = s.topics.get(sectionId);
        if (topic != null) {
            out.addProperty("description", str(topic, "description"));
            out.add("followers", topic.get("followers"));
        }
        Magazine m = s.magazines.get(sectionId);
        User owner = m != null ? s.users.get(m.owner)
                : sectionId.startsWith(Store.PROFILE_PREFIX) ? s.users.get(sectionId.substring(Store.PROFILE_PREFIX.length())) : null;
        if (m != null) {
            out.addProperty("description", m.description);
            out.addProperty("magazineTarget", m.target);
            out.addProperty("magazineVisibility", m.visibility);
            out.addProperty("magazineContributorsCanInviteOthers", m.contributorsCanInvite);
            out.addProperty("magazineBellNotificationsEnabled", viewer.bell.contains(sectionId));
            out.addProperty("isMember", m.owner.equals(viewer.id));
        }
        if (owner != null) {
            out.addProperty("userid", owner.id);
            out.addProperty("authorDisplayName", owner.realName);
            out.addProperty("authorUsername", owner.username);
            out.addProperty("authorDescription", owner.description);
            out.add("authorImage", userImage(owner, r));
            out.add("author", obj("authorDisplayName", owner.realName, "authorUsername", owner.username,
                    "userid", owner.id, "authorImage", userImage(owner, r)));
            out.addProperty("isBlockingAuthor", viewer.blocked.contains(owner.id));
        }
        return out;
    }

    private JsonObject topicInfo(String remoteid, StubServer.Request r) {
        JsonObject t = s.topics.get(remoteid);
        long followers = t != null ? t.get("followers").getAsLong() : 0;
        return obj("remoteid", remoteid, "title", s.titleOf(remoteid), "feedType", s.feedTypeOf(remoteid),
                "service", "flipboard", "followers", followers, "followersFormatted", String.format(Locale.ROOT, "%,d", followers),
                "tileImage", image(r.base + "img/section-" + Math.abs(remoteid.hashCode()) + ".jpg"));
    }

    private JsonObject userService(User u, StubServer.Request r) {
        return obj("service", "flipboard", "userid", u.id, "remoteid", u.id, "screenname", u.username,
                "name", u.realName, "email", u.email, "description", u.description,
                "profileURL", r.base + "profile/" + u.username, "profileImage", userImage(u, r),
                "confirmedEmail", u.email != null, "createdTime", u.created, "cookies", new JsonArray());
    }

    private JsonArray myServices(User u, StubServer.Request r) {
        JsonArray out = new JsonArray();
        if (!u.anonymous()) {
            out.add(userService(u, r));
        }
        u.services.forEach((service, name) -> out.add(obj("service", service, "userid", u.id + "-" + service,
                "remoteid", u.id + "-" + service, "screenname", name, "name", name, "cookies", new JsonArray())));
        return out;
    }

    private static JsonObject stateJson(User u) {
        return obj("type", "user", "revision", String.valueOf(u.revision), "dateModified", now(), "data", u.state);
    }

    /** UserInfo: the answer to logins, sign-up, profile changes and userInfo. */
    private JsonObject userInfo(User u, StubServer.Request r) {
        return ok("userid", u.id, "name", u.realName, "apEnabled", u.apEnabled, "apEligible", !u.anonymous(),
                "privateProfile", u.privateProfile, "hasToc", true, "myServices", myServices(u, r),
                "states", List.of(stateJson(u)), "magazines", magazinesOf(u.id, u, r), "experiments", obj());
    }

    private JsonObject magazine(Magazine m, StubServer.Request r) {
        User owner = s.users.get(m.owner);
        String cover = r.base + "img/magazine-" + m.target + ".jpg";
        return obj("remoteid", m.remoteid(), "magazineTarget", m.target, "title", m.title, "description", m.description,
                "magazineVisibility", m.visibility, "feedType", "magazine", "service", "flipboard",
                "image", image(cover), "imageURL", cover, "magazineDateCreated", m.created,
                "magazineDateLastPosted", m.items.isEmpty() ? m.created : m.items.get(0).get("dateCreated").getAsLong(),
                "magazineUserId", m.owner, "magazineIsDefault", false, "exchange", false,
                "magazineContributorsCanInviteOthers", m.contributorsCanInvite,
                "author", owner == null ? null : obj("authorDisplayName", owner.realName, "authorUsername", owner.username,
                        "userid", owner.id, "authorImage", userImage(owner, r)));
    }

    private List<JsonObject> magazinesOf(String ownerId, User viewer, StubServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (Magazine m : s.magazines.values()) {
            if (m.owner.equals(ownerId) && (m.visibility.equals("public") || ownerId.equals(viewer.id))) {
                out.add(magazine(m, r));
            }
        }
        return out;
    }

    /** A board, read both as a TocSection (BoardsResponse) and as a BoardInfoResponse. */
    private JsonObject board(Board b, StubServer.Request r) {
        List<JsonObject> subs = new ArrayList<>();
        for (String sub : b.subsections) {
            JsonObject t = topicInfo(sub, r);
            t.addProperty("linkType", s.feedTypeOf(sub));
            subs.add(t);
        }
        List<JsonObject> excluded = new ArrayList<>();
        b.exclusions.forEach(x -> excluded.add(topicInfo(x, r)));
        return obj("remoteid", b.remoteid(), "feedType", "board", "service", "flipboard", "title", b.title,
                "description", b.description, "image", image(r.base + "img/board-" + b.boardId + ".jpg"),
                "boardId", b.boardId, "version", b.version, "ranking", b.ranking, "subsections", subs,
                "excludedSubsections", excluded, "filter", b.filter,
                "rootTopic", b.rootTopic == null ? null : topicInfo(b.rootTopic, r));
    }

    // ---- feeds --------------------------------------------------------------------------------

    /**
     * users/updateFeed: a stream of FeedItem JSON objects, one per line, as LineReaderIterator
     * reads it. First a userMetadata item, then per section a metadata item carrying the
     * FeedSection, the content items (the last one with nextPageKey when more remain), and a
     * metadata item with eos=true. A pageKey (load-more) skips the section metadata. With nostream
     * the same items come back as one FeedItemStream object {"stream":[...]}.
     */
    private Object updateFeed(StubServer.Request r) {
        User me = userOrNew(r);
        String pageKey = r.param("pageKey");
        int limit = intParam(r, "limit", pageKey != null ? 20 : 10);
        if (limit <= 0) {
            limit = pageKey != null ? 20 : 10;
        }
        List<JsonElement> lines = new ArrayList<>();
        lines.add(obj("type", "userMetadata", "user", obj("userid", numeric(me.id), "name", me.realName,
                "stateRevisions", obj("user", String.valueOf(me.revision)), "apEnabled", me.apEnabled,
                "apEligible", !me.anonymous(), "myServices", myServices(me, r), "experiments", obj())));
        List<JsonElement> content = new ArrayList<>();
        for (String sectionId : split(r.params("sections"))) {
            if (sectionId.startsWith("auth/flipboard/maestra/PersonalizeForYouRec")) {
                content.addAll(forYouRecommendations(me, r));
                continue;
            }
            List<JsonObject> notes = notifications(me, sectionId, r);
            List<JsonObject> all = notes != null ? notes : s.feed(me, sectionId);
            if (pageKey == null) {
                lines.add(obj("type", "metadata", "sectionID", sectionId, "section", section(sectionId, me, r)));
            }
            int from = Math.min(pageOffset(pageKey), all.size());
            int to = Math.min(all.size(), from + limit);
            for (int i = from; i < to; i++) {
                JsonObject item = notes != null ? all.get(i) : item(all.get(i), sectionId, r);
                if (i == to - 1 && to < all.size()) {
                    item.addProperty("nextPageKey", "o" + to);
                }
                lines.add(item);
                content.add(item);
            }
            boolean known = notes != null || s.titleOf(sectionId) != null;
            lines.add(obj("type", "metadata", "sectionID", sectionId, "eos", true, "neverLoadMore", to >= all.size(),
                    "noItemStatus", all.isEmpty() ? 1 : -1,
                    "noItemsText", all.isEmpty() ? (known ? "Nothing here yet" : "Unknown section " + sectionId) : null));
        }
        if (r.param("nostream") != null) {
            return ok("stream", content);
        }
        return lines;
    }

    /** What the For You personalize sheet offers: the topics not followed and the public magazines, as two groups of section items. */
    private List<JsonObject> forYouRecommendations(User me, StubServer.Request r) {
        Set<String> followed = s.followedTopics(me);
        List<JsonObject> topics = new ArrayList<>();
        s.topics.keySet().stream().filter(t -> !followed.contains(t))
                .forEach(t -> {
                    JsonObject topic = topicInfo(t, r);
                    topic.add("author", obj());
                    topics.add(obj("type", "section", "section", topic));
                });
        List<JsonObject> magazines = new ArrayList<>();
        for (Magazine m : s.magazines.values()) {
            if (m.visibility.equals("public")) {
                User owner = s.users.get(m.owner);
                magazines.add(obj("type", "section", "section", obj("remoteid", m.remoteid(), "title", m.title,
                        "feedType", "magazine", "service", "flipboard", "socialId", m.remoteid(),
                        "author", obj("authorDisplayName", owner.realName, "authorUsername", owner.username, "userid", owner.id))));
            }
        }
        return List.of(obj("type", "group", "groupType", "recommendedTopics", "items", topics),
                obj("type", "group", "groupType", "recommendedMagazines", "items", magazines));
    }

    private static Object numeric(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject recommendBoards(StubServer.Request r) {
        User me = me(r);
        Set<String> followed = s.followedTopics(me);
        List<JsonObject> recommended = new ArrayList<>();
        s.topics.keySet().stream().filter(t -> !followed.contains(t))
                .sorted((a, b) -> Long.compare(s.topics.get(b).get("followers").getAsLong(), s.topics.get(a).get("followers").getAsLong()))
                .forEach(t -> recommended.add(topicInfo(t, r)));
        List<JsonObject> editorial = new ArrayList<>();
        // the first-launch topic picker offers the editorial results: every topic, then public magazines
        s.topics.keySet().forEach(t -> editorial.add(topicInfo(t, r)));
        for (Magazine m : s.magazines.values()) {
            if (m.visibility.equals("public")) {
                editorial.add(obj("remoteid", m.remoteid(), "title", m.title, "feedType", "magazine", "service", "flipboard",
                        "author", s.users.get(m.owner).realName, "socialId", m.remoteid()));
            }
        }
        List<JsonObject> boards = new ArrayList<>();
        s.boards.values().stream().filter(b -> b.owner.equals(me.id)).forEach(b -> boards.add(
                obj("remoteid", b.remoteid(), "title", b.title, "feedType", "board", "service", "flipboard")));
        return ok("recommendedResults", recommended, "editorialResults", editorial, "boards", boards);
    }

    private List<JsonObject> relatedTopics(List<String> sectionIds) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject item : s.items.values()) {
            if (Store.hasAnyTopic(item, new LinkedHashSet<>(sectionIds))) {
                for (JsonElement t : item.getAsJsonArray("topics")) {
                    String id = "flipboard/topic/" + t.getAsString();
                    if (!sectionIds.contains(id)) {
                        counts.merge(id, 1, Integer::sum);
                    }
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> out.add(obj("remoteid", e.getKey(), "section", e.getKey(), "title", s.titleOf(e.getKey()),
                        "feedType", "topic", "service", "flipboard", "score", e.getValue())));
        return out;
    }

    private JsonObject boardFilter(StubServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : relatedTopics(split(r.params("sections")))) {
            out.add(obj("section", str(t, "remoteid"), "title", str(t, "title"), "score", t.get("score")));
        }
        return ok("results", out);
    }

    private JsonObject contentGuideGroups(StubServer.Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : relatedTopics(r.params("section"))) {
            String id = str(t, "remoteid");
            items.add(obj("type", "section", "service", "flipboard", "title", str(t, "title"), "remoteid", id,
                    "image", image(r.base + "img/section-" + Math.abs(id.hashCode()) + ".jpg"),
                    "description", str(s.topics.get(id), "description"), "followers", s.topics.get(id).get("followers"),
                    "feedType", "topic"));
        }
        return ok("groups", List.of(obj("title", "Related", "groupid", "related", "sections", items)));
    }

    /**
     * social/getMyFlipboardLists?pageKey=local: the local lists as MyListResult items, in their
     * seeded proximity order. With lat and lon it is a NearbyLocationResponse instead: the lists
     * nearest first, ranked from 1.
     */
    private JsonObject localLists(StubServer.Request r) {
        List<JsonObject> lists = new ArrayList<>(s.localLists.values());
        String lat = r.param("lat"), lon = r.param("lon");
        if (lat == null || lon == null) {
            lists.sort((a, b) -> a.get("proximityRank").getAsInt() - b.get("proximityRank").getAsInt());
            List<JsonObject> items = new ArrayList<>();
            lists.forEach(l -> items.add(obj("remoteid", str(l, "remoteid"), "title", str(l, "title"), "service", str(l, "service"),
                    "feedType", "section", "proximityRank", l.get("proximityRank"))));
            return ok("items", items);
        }
        double la = Double.parseDouble(lat), lo = Double.parseDouble(lon), scale = Math.cos(Math.toRadians(la));
        lists.sort(java.util.Comparator.comparingDouble(l -> Math.pow(l.get("lat").getAsDouble() - la, 2)
                + Math.pow((l.get("lon").getAsDouble() - lo) * scale, 2)));
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject l : lists) {
            results.add(obj("remoteid", str(l, "remoteid"), "title", str(l, "title"), "service", str(l, "service"),
                    "feedType", "section", "proximityRank", results.size() + 1));
        }
        return ok("results", results, "defaultLocations", false);
    }

    // ---- favorites (the home carousel) --------------------------------------------------------

    /** Until the user changes them, favorites are their boards and then the topics they follow. */
    private List<JsonObject> currentFavorites(User u, StubServer.Request r) {
        if (!u.favorites.isEmpty()) {
            return u.favorites;
        }
        List<JsonObject> out = new ArrayList<>();
        s.boards.values().stream().filter(b -> b.owner.equals(u.id)).forEach(b -> out.add(section(b.remoteid(), u, r)));
        s.followedTopics(u).forEach(t -> out.add(section(t, u, r)));
        out.removeIf(f -> u.optOuts.contains(str(f, "remoteid")));
        return out.size() > 10 ? out.subList(0, 10) : out;
    }

    private JsonObject favorites(User u, StubServer.Request r) {
        List<JsonObject> optOuts = new ArrayList<>();
        u.optOuts.forEach(id -> optOuts.add(section(id, u, r)));
        return ok("results", currentFavorites(u, r), "optout", obj("results", optOuts), "version", u.favoritesVersion);
    }

    private List<JsonObject> editableFavorites(User u, StubServer.Request r) {
        if (u.favorites.isEmpty()) {
            u.favorites.addAll(new ArrayList<>(currentFavorites(u, r)));
        }
        u.favoritesVersion++;
        return u.favorites;
    }

    private JsonObject addFavorites(StubServer.Request r) {
        User u = me(r);
        List<JsonObject> favs = editableFavorites(u, r);
        List<String> ids = new ArrayList<>(split(r.params("sections")));
        if (r.param("sectionId") != null) {
            ids.add(r.param("sectionId"));
        }
        for (String id : ids) {
            favs.removeIf(f -> id.equals(str(f, "remoteid")));
            JsonObject sec = section(id, u, r);
            if (r.param("title") != null && ids.size() == 1) {
                sec.addProperty("title", r.param("title"));
            }
            favs.add(sec);
            u.optOuts.remove(id);
        }
        return favorites(u, r);
    }

    private JsonObject removeFavorites(StubServer.Request r) {
        User u = me(r);
        List<String> ids = split(r.params("sections"));
        editableFavorites(u, r).removeIf(f -> ids.contains(str(f, "remoteid")));
        return favorites(u, r);
    }

    private JsonObject moveFavorite(StubServer.Request r) {
        User u = me(r);
        List<JsonObject> favs = editableFavorites(u, r);
        int from = intParam(r, "fromIndex", -1), to = intParam(r, "toIndex", -1);
        if (from < 0 || from >= favs.size() || to < 0 || to >= favs.size()) {
            return fail(1001, "index out of range");
        }
        favs.add(to, favs.remove(from));
        return favorites(u, r);
    }

    private JsonObject optOut(StubServer.Request r) {
        User u = me(r);
        List<JsonObject> favs = editableFavorites(u, r);
        for (String id : split(r.params("addSections"))) {
            if (!u.optOuts.contains(id)) {
                u.optOuts.add(id);
            }
            favs.removeIf(f -> id.equals(str(f, "remoteid")));
        }
        u.optOuts.removeAll(split(r.params("removeSections")));
        return favorites(u, r);
    }

    // ---- boards -------------------------------------------------------------------------------

    private JsonObject boards(StubServer.Request r) {
        User u = me(r);
        List<String> ids = split(r.params("boardIds"));
        List<JsonObject> out = new ArrayList<>();
        for (Board b : s.boards.values()) {
            if (ids.isEmpty() ? b.owner.equals(u.id) : ids.contains(b.boardId) || ids.contains(b.remoteid())) {
                out.add(board(b, r));
            }
        }
        return ok("results", out);
    }

    private JsonObject createBoard(StubServer.Request r) {
        String title = r.param("title");
        if (title == null || title.isBlank()) {
            return fail(1002, "A board needs a title");
        }
        Board b = new Board();
        b.boardId = s.newId("b");
        b.owner = me(r).id;
        b.title = title;
        b.description = r.param("description", "");
        b.ranking = r.param("ranking", "personalized");
        b.rootTopic = r.param("rootTopic");
        if (b.rootTopic != null) {
            b.subsections.add(b.rootTopic);
        }
        for (String sub : r.params("addSection")) {
            if (!b.subsections.contains(sub)) {
                b.subsections.add(sub);
            }
        }
        b.filter = parseJson(r.param("filter"));
        s.boards.put(b.boardId, b);
        return ok("results", List.of(board(b, r)));
    }

    private JsonObject updateBoard(StubServer.Request r) {
        Board b = s.boards.get(Store.boardIdOf(r.param("boardId", "")));
        if (b == null) {
            return fail(1003, "No such board: " + r.param("boardId"));
        }
        b.title = r.param("title", b.title);
        b.description = r.param("description", b.description);
        b.ranking = r.param("ranking", b.ranking);
        for (String sub : r.params("addSection")) {
            if (!b.subsections.contains(sub)) {
                b.subsections.add(sub);
            }
        }
        for (String m : r.params("addMagazines")) {
            if (!b.subsections.contains(m)) {
                b.subsections.add(m);
            }
        }
        b.subsections.removeAll(r.params("removeSection"));
        for (String x : r.params("addExclusion")) {
            b.subsections.remove(x);
            if (!b.exclusions.contains(x)) {
                b.exclusions.add(x);
            }
        }
        b.exclusions.removeAll(r.params("removeExclusion"));
        if (r.param("filter") != null) {
            b.filter = parseJson(r.param("filter"));
        }
        b.version++;
        return ok("results", List.of(board(b, r)));
    }

    private JsonObject deleteBoards(StubServer.Request r) {
        User u = me(r);
        for (String id : split(r.params("boardId"))) {
            Board b = s.boards.get(Store.boardIdOf(id));
            if (b != null && b.owner.equals(u.id)) {
                s.boards.remove(b.boardId);
            }
        }
        return ok();
    }

    private static JsonElement parseJson(String text) {
        try {
            return text == null || text.isBlank() ? null : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject findOrAddRssFeed(StubServer.Request r) {
        String url = r.param("url", "");
        String host = Store.hostOf(url);
        if (host == null || !url.startsWith("http")) {
            return fail(1004, "Not a feed URL: " + url);
        }
        String remoteid = Store.RSS_PREFIX + Store.encode(url);
        return ok("items", List.of(obj("remoteid", remoteid, "feedType", "rss", "service", "flipboard", "title", host,
                "description", "Stories from " + host, "image", image(r.base + "img/rss-" + host + ".jpg"))));
    }

    private JsonObject negativePreferences(StubServer.Request r) {
        String entity = r.param("entity");
        if (entity == null) {
            return fail(1005, "entity is required");
        }
        if (Boolean.parseBoolean(r.param("undo"))) {
            me(r).negative.remove(entity);
        } else {
            me(r).negative.add(entity);
        }
        return ok();
    }

    // ---- user state ---------------------------------------------------------------------------

    /** social/getState: UserState with the current revision; unmodified when the client has it. */
    private JsonObject state(User u, String clientRevision) {
        JsonObject state = stateJson(u);
        state.addProperty("unmodified", String.valueOf(u.revision).equals(clientRevision));
        return ok("type", "user", "userid", numeric(u.id), "revision", String.valueOf(u.revision), "state", state);
    }

    /**
     * social/putState: the body (deflated, form-encoded "data=<json>") holds the new state. The
     * JSON may be a whole UserState ({"state":{...}}), a State ({"data":{...}}) or the data itself.
     */
    private JsonObject putState(StubServer.Request r) {
        User u = me(r);
        JsonElement json = parseJson(r.param("data") != null ? r.param("data") : r.body);
        if (json == null || !json.isJsonObject()) {
            return fail(1006, "putState needs a JSON state in data=");
        }
        JsonObject o = json.getAsJsonObject();
        if (o.has("state") && o.get("state").isJsonObject()) {
            o = o.getAsJsonObject("state");
        }
        if (o.has("data") && o.get("data").isJsonObject()) {
            o = o.getAsJsonObject("data");
        }
        u.state = o;
        u.revision++;
        return state(u, null);
    }

    // ---- search -------------------------------------------------------------------------------

    /**
     * social/sectionSearch: results for q grouped into the categories the search screen reads
     * (top_result, topic, magazine, profile, story), each a SearchResultCategory. categories=medium2
     * asks for the grouped form, see_more=<category> for all of one category, and
     * aggregate_result_count for the size of each group. Without categories the answer is a flat
     * list of SearchItemResult. nostream=true gives one object {"stream":[...]}; otherwise each
     * category (or result) is one line of a stream.
     */
    private Object search(StubServer.Request r) {
        String q = r.param("q", "").trim();
        User me = me(r);
        Map<String, List<JsonObject>> byCategory = new LinkedHashMap<>();
        for (String c : List.of("topic", "magazine", "profile", "story")) {
            byCategory.put(c, new ArrayList<>());
        }
        for (JsonObject t : s.topics.values()) {
            if (Store.matches(q, str(t, "title"), str(t, "description"), str(t, "remoteid"))) {
                byCategory.get("topic").add(result(str(t, "remoteid"), str(t, "title"), str(t, "description"), "topic",
                        String.format(Locale.ROOT, "%,d followers", t.get("followers").getAsLong()), null, r));
            }
        }
        for (Magazine m : s.magazines.values()) {
            User owner = s.users.get(m.owner);
            if ((m.visibility.equals("public") || m.owner.equals(me.id)) && Store.matches(q, m.title, m.description, owner.realName)) {
                JsonObject res = result(m.remoteid(), m.title, m.description, "magazine", m.items.size() + " stories", owner, r);
                res.addProperty("magazineAuthor", owner.realName);
                byCategory.get("magazine").add(res);
            }
        }
        for (User u : s.users.values()) {
            if (!u.anonymous() && !me.blocked.contains(u.id) && Store.matches(q, u.realName, u.username, u.description)) {
                byCategory.get("profile").add(result(Store.PROFILE_PREFIX + u.id, u.realName, u.description, "profile", "@" + u.username, u, r));
            }
        }
        List<JsonObject> stories = s.matchingItems(q);
        if (!stories.isEmpty()) {
            byCategory.get("story").add(result(Store.SEARCH_PREFIX + Store.encode(q), q, stories.size() + " stories about " + q,
                    "story", stories.size() + " stories", null, r));
        }
        String seeMore = r.param("see_more");
        int limit = seeMore != null ? Integer.MAX_VALUE : intParam(r, "aggregate_result_count", 3);
        boolean grouped = r.param("categories") != null;
        List<JsonObject> out = new ArrayList<>();
        if (grouped && seeMore == null) {
            byCategory.values().stream().filter(l -> !l.isEmpty()).findFirst()
                    .ifPresent(best -> out.add(category("top_result", "Top Result", List.of(best.get(0)), null)));
        }
        byCategory.forEach((category, results) -> {
            if (seeMore != null && !seeMore.equals(category)) {
                return;
            }
            List<JsonObject> shown = results.size() > limit ? results.subList(0, limit) : results;
            if (grouped) {
                if (!shown.isEmpty()) {
                    out.add(category(category, categoryTitle(category), shown, results.size() > limit ? category : null));
                }
            } else {
                out.addAll(shown);
            }
        });
        if ("true".equals(r.param("nostream"))) {
            // The app's models of this answer (SearchCategoriesResult, SearchItemsResult) hold only stream, code and time.
            JsonObject answer = ok("stream", out);
            answer.remove("success");
            return answer;
        }
        return new ArrayList<JsonElement>(out);
    }

    private static String categoryTitle(String category) {
        switch (category) {
            case "topic": return "Topics";
            case "magazine": return "Magazines";
            case "profile": return "Profiles";
            default: return "Stories";
        }
    }

    private static JsonObject category(String category, String title, List<JsonObject> results, String moreResult) {
        return obj("category", category, "categoryTitle", title, "searchResultItems", results, "moreResult", moreResult);
    }

    private JsonObject result(String remoteid, String title, String description, String feedType, String metrics,
                              User user, StubServer.Request r) {
        return obj("remoteid", remoteid, "title", title, "description", description, "service", "flipboard",
                "feedType", feedType, "metricsDisplay", metrics, "category", feedType, "categoryTitle", categoryTitle(feedType),
                "imageURL", r.base + "img/section-" + Math.abs(remoteid.hashCode()) + ".jpg",
                "userid", user == null ? null : user.id, "username", user == null ? null : user.username,
                "verified", false, "isFavicon", false);
    }

    // ---- accounts -----------------------------------------------------------------------------

    private JsonObject login(StubServer.Request r) {
        User u = s.findUser(r.param("username"));
        if (u == null || u.password == null || !u.password.equals(r.param("password"))) {
            return fail(1101, "The username or password is not correct");
        }
        return userInfo(u, r);
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private JsonObject createAccount(StubServer.Request r) {
        String email = r.param("email");
        if (!validEmail(email)) {
            return fail(3108, "That is not a valid email address");
        }
        if (s.findUser(email) != null) {
            return fail(3109, "An account with that email already exists");
        }
        String password = r.param("password", "");
        if (password.length() < 8) {
            return fail(3110, "The password must have at least 8 characters");
        }
        User u = "0".equals(r.uid) || r.uid == null || !me(r).anonymous() ? s.user(null) : me(r);
        u.email = email;
        u.password = password;
        u.realName = r.param("realName", email.substring(0, email.indexOf('@')));
        u.image = r.param("image");
        u.username = freeUsername(r.param("username", email.substring(0, email.indexOf('@'))));
        u.created = now();
        return userInfo(u, r);
    }

    private String freeUsername(String wanted) {
        String base = wanted.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "");
        if (base.length() < 3) {
            base = "user" + base;
        }
        String name = base;
        for (int i = 2; s.findUser(name) != null; i++) {
            name = base + i;
        }
        return name;
    }

    private JsonObject requestMagicLink(StubServer.Request r) {
        String email = r.param("email");
        if (!validEmail(email)) {
            return fail(3108, "That is not a valid email address");
        }
        // The token only stays in this in-memory map and nothing is mailed, unlike a real sign-in
        // link service, which sends the link to the address; a second request for the same address
        // replaces the earlier token.
        s.magicTokens.put(email.toLowerCase(Locale.ROOT), UUID.randomUUID().toString());
        return ok();
    }

    private JsonObject loginWithMagicLink(StubServer.Request r) {
        String email = r.param("email", "");
        String token = s.magicTokens.get(email.toLowerCase(Locale.ROOT));
        if (token == null || !token.equals(r.param("token"))) {
            return fail(1103, "This sign-in link has expired");
        }
        s.magicTokens.remove(email.toLowerCase(Locale.ROOT));
        User u = s.findUser(email);
        if (u == null) {
            u = s.user(null);
            u.email = email;
            u.realName = email.substring(0, email.indexOf('@'));
            u.username = freeUsername(u.realName);
        }
        return userInfo(u, r);
    }

    private JsonObject checkEmail(String email) {
        int code = !validEmail(email) ? 3108 : s.findUser(email) != null ? 3109 : 0;
        return ok("valid", code == 0, "errorcode", code);
    }

    private JsonObject checkUsername(String username) {
        boolean free = username != null && username.matches("[A-Za-z0-9_]{3,30}") && s.findUser(username) == null;
        return ok("username", username, "valid", free, "available", free);
    }

    private JsonObject updateProfile(StubServer.Request r) {
        User u = me(r);
        String username = r.param("username");
        if (username != null && !username.equalsIgnoreCase(u.username)) {
            if (!username.matches("[A-Za-z0-9_]{3,30}") || s.findUser(username) != null) {
                return fail(1108, "That username is not available");
            }
            u.username = username;
        }
        if (Boolean.parseBoolean(r.param("generateUsername")) && u.username == null) {
            u.username = freeUsername(u.realName != null ? u.realName : "user");
        }
        u.realName = r.param("realName", u.realName);
        u.image = r.param("image", u.image);
        u.description = r.param("description", u.description);
        if (r.param("privateProfile") != null) {
            u.privateProfile = Boolean.parseBoolean(r.param("privateProfile"));
        }
        if (r.param("apEnabled") != null) {
            u.apEnabled = Boolean.parseBoolean(r.param("apEnabled"));
        }
        return userInfo(u, r);
    }

    private JsonObject updateEmail(StubServer.Request r) {
        String email = r.param("email");
        if (!validEmail(email)) {
            return fail(3108, "That is not a valid email address");
        }
        User other = s.findUser(email);
        if (other != null && other != me(r)) {
            return fail(3109, "An account with that email already exists");
        }
        me(r).email = email;
        return ok("result", email);
    }

    private JsonObject updateAccount(StubServer.Request r) {
        User u = me(r);
        if (u.password != null && r.param("password") != null && !u.password.equals(r.param("password"))) {
            return fail(1101, "The current password is not correct");
        }
        if (r.param("email") != null) {
            JsonObject res = updateEmail(r);
            if (!res.get("success").getAsBoolean()) {
                return res;
            }
        }
        u.password = r.param("password", u.password);
        return userInfo(u, r);
    }

    private JsonObject changePassword(StubServer.Request r) {
        User u = me(r);
        if (u.password == null || !u.password.equals(r.param("password"))) {
            return fail(1101, "The current password is not correct");
        }
        String next = r.param("newPassword", "");
        if (next.length() < 8) {
            return fail(3110, "The password must have at least 8 characters");
        }
        u.password = next;
        return ok();
    }

    /** The service whose authenticationEndPoint (services.json) this request's path is, if any. */
    private String serviceForEndpoint(StubServer.Request r) {
        JsonObject services = s.data.getAsJsonObject("static").getAsJsonObject("services.json");
        for (JsonElement service : services.getAsJsonArray("services")) {
            String endpoint = str(service, "authenticationEndPoint");
            if (endpoint != null && r.path.startsWith("/" + endpoint)) {
                return str(service, "id");
            }
        }
        return null;
    }

    /** users/xauthLogin or a service's own endpoint: the credentials link that service to the user. */
    private JsonObject serviceLogin(StubServer.Request r, String service) {
        String password = r.param("password");
        String name = null;
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            if (e.getKey().matches("username|email|screenname|login")) {
                name = e.getValue().get(0);
            }
        }
        if (service == null || name == null || name.isBlank() || password == null || password.isEmpty()) {
            return fail(1101, "Sign-in to " + service + " needs a name and a password");
        }
        User u = userOrNew(r);
        u.services.put(service, name);
        return userInfo(u, r);
    }

    // ---- comments, likes, shares --------------------------------------------------------------

    private User ownerOfItem(String oid) {
        for (Magazine m : s.magazines.values()) {
            for (JsonObject flip : m.items) {
                if (oid.equals(str(flip, "id"))) {
                    return s.users.get(m.owner);
                }
            }
        }
        return null;
    }

    /**
     * unreadcounts is keyed by each notifications tab's alternative feed id: replies go to
     * conversations, flips to content, likes and follows to activity.
     */
    private static JsonObject unreadCounts(User user) {
        String tab = "auth/flipboard/curator%2Fnotifications%2Ftab%2F";
        JsonObject counts = obj(tab + "activity2", 0, tab + "conversations", 0, tab + "content", 0);
        for (JsonObject n : user.notifications) {
            String key = tab + tabOf(n);
            counts.addProperty(key, counts.get(key).getAsInt() + 1);
        }
        return counts;
    }

    /** The notifications tab that lists a notification: the last segment of the tab's feed id. */
    private static String tabOf(JsonObject notification) {
        String type = str(notification, "type");
        return "comment".equals(type) ? "conversations" : "flip".equals(type) ? "content" : "activity2";
    }

    /**
     * A notifications tab's feed (sections=auth/flipboard/curator/notifications/tab/TAB, or its
     * alternative id): the user's notifications that unreadCount counts under TAB, newest first,
     * each a status saying who did what, with its notificationType, the actor's profile in
     * sectionLinks (what a follow opens) and the item acted on in referredByItems (what a like,
     * reply or flip opens). Null for any other section.
     */
    private List<JsonObject> notifications(User me, String sectionId, StubServer.Request r) {
        String tab = Store.decode(sectionId), prefix = "auth/flipboard/curator/notifications/tab/";
        if (!tab.startsWith(prefix)) {
            return null;
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = me.notifications.size() - 1; i >= 0; i--) {
            JsonObject n = me.notifications.get(i);
            if (tab.equals(prefix + tabOf(n))) {
                User actor = s.users.get(str(n, "userid"));
                JsonObject about = sourceItem(str(n, "oid"), null);
                String what = Map.of("follow", "followed you", "like", "liked", "comment", "commented on", "flip", "flipped").get(str(n, "type"));
                JsonObject o = actor("status", "notification-" + i, actor, n.get("time").getAsLong(), r);
                o.addProperty("sectionID", sectionId);
                o.addProperty("notificationType", str(n, "type"));
                o.addProperty("text", actor.realName + " " + what + (about != null ? " " + str(about, "title") : ""));
                if (about != null) {
                    o.add("referredByItems", Store.json(List.of(item(about, sectionId, r))));
                }
                out.add(o);
            }
        }
        return out;
    }

    private void notifyOwner(String oid, User actor, String what) {
        User owner = ownerOfItem(oid);
        if (owner != null && owner != actor) {
            owner.notifications.add(obj("type", what, "oid", oid, "userid", actor.id, "time", now()));
        }
    }

    private JsonObject actor(String type, String id, User u, long date, StubServer.Request r) {
        return obj("id", id, "type", type, "service", "flipboard", "userid", u.id, "authorUsername", u.username,
                "authorDisplayName", u.realName, "authorDescription", u.description, "authorImage", userImage(u, r),
                "dateCreated", date, "sectionLinks", List.of(obj("type", "profile", "feedType", "profile", "service", "flipboard",
                        "remoteid", Store.PROFILE_PREFIX + u.id, "title", u.realName, "userID", u.id, "username", u.username)));
    }

    private JsonObject comment(Comment c, List<Comment> all, User viewer, StubServer.Request r) {
        User author = s.users.get(c.uid);
        JsonObject o = actor("comment", c.id, author, c.date, r);
        List<JsonObject> replies = new ArrayList<>();
        for (Comment child : all) {
            if (c.id.equals(child.parent) && !viewer.blocked.contains(child.uid)) {
                replies.add(comment(child, all, viewer, r));
            }
        }
        User owner = ownerOfItem(c.oid);
        o.addProperty("text", c.text);
        o.addProperty("canDelete", c.uid.equals(viewer.id) || owner == viewer);
        o.addProperty("hidden", false);
        o.addProperty("commentCount", replies.size());
        o.add("referredByItems", Store.json(replies));
        return o;
    }

    private JsonObject activityItem(String oid, User viewer, List<JsonObject> commentary, String pageKey, StubServer.Request r) {
        Social soc = s.social(oid);
        User owner = ownerOfItem(oid);
        return obj("id", oid, "likeCount", soc.likes.size(), "commentCount", soc.comments.size(), "shareCount", soc.shares.size(),
                "subscribersCount", 0, "authorFollowerCount", owner == null ? 0 : followerCount(owner.id),
                "commentary", commentary, "commentsPageKey", pageKey, "profileMetrics", s.magazines.containsKey(oid)
                        ? List.of(obj("type", "follower", "value", String.format(Locale.ROOT, "%,d", s.followersOf(s.magazines.get(oid)))))
                        : null);
    }

    private int followerCount(String uid) {
        return (int) s.users.values().stream().filter(u -> u.following.contains(uid)).count();
    }

    private List<JsonObject> visibleComments(String oid, String parent, User viewer, StubServer.Request r) {
        List<Comment> all = s.social(oid).comments;
        List<JsonObject> out = new ArrayList<>();
        for (Comment c : all) {
            if ((parent == null ? c.parent == null : parent.equals(c.parent)) && !viewer.blocked.contains(c.uid)) {
                out.add(comment(c, all, viewer, r));
            }
        }
        return out;
    }

    /** social/comments: a page of comments per oid (or of the replies to parent), oldest first. */
    private JsonObject comments(StubServer.Request r) {
        User me = me(r);
        int limit = intParam(r, "limit", Integer.MAX_VALUE);
        int from = pageOffset(r.param("pageKey"));
        List<JsonObject> items = new ArrayList<>();
        for (String oid : split(r.params("oid"))) {
            List<JsonObject> all = visibleComments(oid, r.param("parent"), me, r);
            int start = Math.min(from, all.size()), end = (int) Math.min((long) start + limit, all.size());
            items.add(activityItem(oid, me, all.subList(start, end), end < all.size() ? "o" + end : null, r));
        }
        return ok("items", items);
    }

    private JsonObject oneComment(StubServer.Request r) {
        User me = me(r);
        String id = r.param("oid");
        for (Map.Entry<String, Social> e : s.social.entrySet()) {
            for (Comment c : e.getValue().comments) {
                if (c.id.equals(id)) {
                    return ok("items", List.of(activityItem(e.getKey(), me,
                            List.of(comment(c, e.getValue().comments, me, r)), null, r)));
                }
            }
        }
        return fail(1201, "No such comment: " + id);
    }

    /** social/commentary, activity, likes and shares: what people did to each oid. */
    private JsonObject commentary(StubServer.Request r, boolean likes, boolean comments, boolean shares) {
        User me = me(r);
        List<JsonObject> items = new ArrayList<>();
        for (String oid : split(r.params("oid"))) {
            Social soc = s.social(oid);
            List<JsonObject> list = new ArrayList<>();
            if (likes) {
                soc.likes.stream().filter(u -> !me.blocked.contains(u) && s.users.containsKey(u))
                        .forEach(u -> list.add(actor("like", "like-" + oid + "-" + u, s.users.get(u), now(), r)));
            }
            if (shares) {
                soc.shares.stream().filter(u -> !me.blocked.contains(u) && s.users.containsKey(u))
                        .forEach(u -> list.add(actor("share", "share-" + oid + "-" + u, s.users.get(u), now(), r)));
            }
            if (comments) {
                list.addAll(visibleComments(oid, null, me, r));
            }
            items.add(activityItem(oid, me, list, null, r));
        }
        return ok("items", items);
    }

    private JsonObject reply(StubServer.Request r) {
        String oid = r.param("oid");
        String text = r.param("text", "").trim();
        if (oid == null || text.isEmpty()) {
            return fail(1202, "A comment needs an item and some text");
        }
        // Like the real service, a comment with a flagged word is held back (1108) unless the user posts it anyway.
        if (!"true".equals(r.param("force")) && Store.arr(s.data, "flaggedWords").asList().stream()
                .anyMatch(w -> text.toLowerCase(java.util.Locale.ROOT).contains(w.getAsString()))) {
            return fail(1108, "This comment may be seen as toxic");
        }
        String parent = r.param("parent");
        if (parent != null && (parent.isEmpty() || s.social(oid).comments.stream().noneMatch(c -> c.id.equals(r.param("parent"))))) {
            parent = null;
        }
        Comment c = new Comment();
        c.id = s.newId("c");
        c.oid = oid;
        c.uid = me(r).id;
        c.text = text;
        c.parent = parent;
        c.date = now();
        s.social(oid).comments.add(c);
        notifyOwner(oid, me(r), "comment");
        return ok("id", c.id, "action", "comment");
    }

    private JsonObject replyRemove(StubServer.Request r) {
        User me = me(r);
        List<Comment> comments = s.social(r.param("oid", "")).comments;
        for (Comment c : comments) {
            if (c.id.equals(r.param("target"))) {
                if (!c.uid.equals(me.id) && ownerOfItem(c.oid) != me) {
                    return fail(1203, "You can't remove this comment");
                }
                comments.removeIf(x -> x == c || c.id.equals(x.parent));
                return ok();
            }
        }
        return fail(1201, "No such comment: " + r.param("target"));
    }

    private JsonObject like(StubServer.Request r, boolean like) {
        List<String> oids = split(r.params("oid"));
        if (oids.isEmpty()) {
            return fail(1204, "oid is required");
        }
        for (String oid : oids) {
            if (like && s.social(oid).likes.add(me(r).id)) {
                notifyOwner(oid, me(r), "like");
            } else if (!like) {
                s.social(oid).likes.remove(me(r).id);
            }
        }
        return ok();
    }

    private JsonObject share(StubServer.Request r) {
        for (String oid : split(r.params("oid"))) {
            s.social(oid).shares.add(me(r).id);
        }
        return ok();
    }

    private Magazine magazineFor(String target) {
        if (target == null) {
            return null;
        }
        Magazine m = s.magazines.get(target);
        return m != null ? m : s.magazines.get(Store.MAGAZINE_PREFIX + target);
    }

    private JsonObject sourceItem(String oid, String url) {
        if (oid != null && s.items.containsKey(oid)) {
            return s.items.get(oid);
        }
        for (Magazine m : s.magazines.values()) {
            for (JsonObject flip : m.items) {
                if (oid != null && oid.equals(str(flip, "id"))) {
                    return flip;
                }
            }
        }
        for (JsonObject item : s.items.values()) {
            if (url != null && url.equals(str(item, "url"))) {
                return item;
            }
        }
        if (url == null || Store.hostOf(url) == null) {
            return null;
        }
        JsonObject made = obj("id", s.newId("url-"), "title", url, "excerpt", url, "url", url, "domain", Store.hostOf(url),
                "author", Store.hostOf(url), "topics", new JsonArray(), "dateCreated", now());
        s.items.put(str(made, "id"), made);
        return made;
    }

    /** social/shareWithComment: a flip of an item (by oid or url) into the magazine named by target. */
    private JsonObject shareWithComment(StubServer.Request r) {
        User me = me(r);
        List<String> targets = split(r.params("target"));
        if (targets.isEmpty()) {
            return fail(1301, "target is required");
        }
        JsonObject source = sourceItem(r.param("oid"), r.param("url"));
        if (source == null) {
            return fail(1302, "Nothing to flip: no such item and no URL");
        }
        String result = null;
        for (String target : targets) {
            Magazine m = magazineFor(target);
            if (m == null || !m.owner.equals(me.id)) {
                return fail(1303, "You can't flip into " + target);
            }
            JsonObject flip = s.flipOf(source, me.id, r.param("text"));
            m.items.add(0, flip);
            result = str(flip, "id");
        }
        if (r.param("oid") != null) {
            s.social(r.param("oid")).shares.add(me.id);
            notifyOwner(r.param("oid"), me, "flip");
        }
        return ok("result", result);
    }

    private JsonObject destroyFlip(StubServer.Request r) {
        Magazine m = magazineFor(r.param("target"));
        if (m == null || !m.owner.equals(me(r).id)) {
            return fail(1303, "You can't change " + r.param("target"));
        }
        String oid = r.param("oid"), url = r.param("url");
        m.items.removeIf(f -> (oid != null && (oid.equals(str(f, "id")) || oid.equals(str(f, "sourceItem"))))
                || (url != null && url.equals(str(f, "url"))));
        return ok();
    }

    // ---- people -------------------------------------------------------------------------------

    private JsonObject follow(StubServer.Request r, boolean follow) {
        User me = me(r);
        List<String> ids = split(r.params("serviceUserid"));
        if (ids.isEmpty() && r.param("username") != null && s.findUser(r.param("username")) != null) {
            ids = List.of(s.findUser(r.param("username")).id);
        }
        if (ids.isEmpty()) {
            return fail(1401, "serviceUserid is required");
        }
        for (String id : ids) {
            if (follow && me.following.add(id) && s.users.containsKey(id)) {
                s.users.get(id).notifications.add(obj("type", "follow", "userid", me.id, "time", now()));
            } else if (!follow) {
                me.following.remove(id);
            }
        }
        return ok();
    }

    private JsonObject personLink(User u, String service, StubServer.Request r) {
        return obj("type", "profile", "feedType", "profile", "service", service, "remoteid", Store.PROFILE_PREFIX + u.id,
                "userID", u.id, "username", u.username, "title", u.realName, "authorDisplayName", u.realName,
                "authorUsername", u.username, "authorImage", userImage(u, r), "image", userImage(u, r));
    }

    /** A magazine's contributors; the stand-in keeps none besides its owner. */
    private JsonObject magazineContributors(StubServer.Request r) {
        Magazine m = s.magazines.get(r.param("sectionid"));
        User owner = m != null ? s.users.get(m.owner) : null;
        return ok("contributors", owner != null ? List.of(personLink(owner, "flipboard", r)) : List.of());
    }

    private JsonObject followers(StubServer.Request r) {
        String target = r.param("serviceUserid", me(r).id);
        List<JsonObject> items = new ArrayList<>();
        s.users.values().stream().filter(u -> u.following.contains(target) && !u.anonymous())
                .forEach(u -> items.add(personLink(u, "flipboard", r)));
        return ok("items", items);
    }

    private JsonObject block(StubServer.Request r, boolean block) {
        User me = me(r);
        List<String> ids = split(r.params("serviceUserid"));
        if (ids.isEmpty()) {
            return fail(1401, "serviceUserid is required");
        }
        for (String id : ids) {
            if (block) {
                me.blocked.add(id);
                me.following.remove(id);
            } else {
                me.blocked.remove(id);
            }
        }
        return ok("items", new JsonArray());
    }

    private JsonObject blocks(StubServer.Request r) {
        String service = r.param("service", "flipboard");
        List<JsonObject> items = new ArrayList<>();
        for (String id : me(r).blocked) {
            User u = s.users.get(id);
            if (u != null && service.equals("flipboard")) {
                items.add(personLink(u, "flipboard", r));
            }
        }
        return ok("items", items);
    }

    // ---- magazines ----------------------------------------------------------------------------

    private static String visibility(String v) {
        return v != null && v.toLowerCase(Locale.ROOT).startsWith("private") ? "private" : "public";
    }

    private JsonObject createMagazine(StubServer.Request r) {
        String title = r.param("title", "").trim();
        if (title.isEmpty() || title.length() > 140) {
            return fail(1501, "A magazine needs a title of at most 140 characters");
        }
        Magazine m = new Magazine();
        m.target = s.newId("m");
        m.owner = me(r).id;
        m.title = title;
        m.description = r.param("description", "");
        m.visibility = visibility(r.param("magazineVisibility"));
        m.created = now();
        s.magazines.put(m.remoteid(), m);
        return ok("magazine", magazine(m, r));
    }

    /** curator/editMagazine: each key=... is paired with the value=... at the same position. */
    private JsonObject editMagazine(StubServer.Request r) {
        Magazine m = magazineFor(r.param("target"));
        if (m == null || !m.owner.equals(me(r).id)) {
            return fail(1303, "You can't change " + r.param("target"));
        }
        List<String> keys = r.params("key"), values = r.params("value");
        for (int i = 0; i < keys.size(); i++) {
            String v = i < values.size() ? values.get(i) : "";
            switch (keys.get(i)) {
                case "title": m.title = v; break;
                case "description": m.description = v; break;
                case "magazineVisibility": m.visibility = visibility(v); break;
                case "magazineContributorsCanInviteOthers": m.contributorsCanInvite = Boolean.parseBoolean(v); break;
                case "magazinePinnedItem": m.pinned = v; break;
                case "coverItemId": m.coverItemId = v; break;
                default: break;
            }
        }
        return ok("magazine", magazine(m, r));
    }

    private JsonObject destroyMagazine(StubServer.Request r) {
        Magazine m = magazineFor(r.param("target"));
        if (m == null || !m.owner.equals(me(r).id)) {
            return fail(1303, "You can't delete " + r.param("target"));
        }
        s.magazines.remove(m.remoteid());
        return ok();
    }

    /** curator/moveMagazineAfterMagazine: puts the user's magazine moveId right after anchorId, or first when there is none. */
    private JsonObject moveMagazine(StubServer.Request r) {
        Magazine m = magazineFor(r.param("moveId")), anchor = magazineFor(r.param("anchorId"));
        if (m == null || !m.owner.equals(me(r).id) || anchor == null && r.param("anchorId") != null) {
            return fail(1303, "You can't move " + r.param("moveId"));
        }
        List<Magazine> order = new ArrayList<>(s.magazines.values());
        order.remove(m);
        order.add(anchor == null ? 0 : order.indexOf(anchor) + 1, m);
        s.magazines.clear();
        order.forEach(o -> s.magazines.put(o.remoteid(), o));
        return ok();
    }

    /**
     * bellnotifications/status: rawSections names the sections to be told about, as a JSON object
     * {sectionId: true|false}, a JSON array of ids, or ids joined by commas. PUT replaces the set,
     * POST changes it.
     */
    private JsonObject bellStatus(StubServer.Request r) {
        User me = me(r);
        Map<String, Boolean> wanted = new LinkedHashMap<>();
        String raw = r.param("rawSections", "");
        JsonElement json = raw.startsWith("{") || raw.startsWith("[") ? parseJson(raw) : null;
        if (json != null && json.isJsonObject()) {
            json.getAsJsonObject().entrySet().forEach(e -> wanted.put(e.getKey(), e.getValue().getAsBoolean()));
        } else if (json != null && json.isJsonArray()) {
            json.getAsJsonArray().forEach(e -> wanted.put(e.isJsonPrimitive() ? e.getAsString() : str(e, "remoteid"), true));
        } else {
            split(List.of(raw)).forEach(id -> wanted.put(id, true));
        }
        if (r.method.equals("PUT")) {
            me.bell.clear();
        }
        wanted.forEach((id, on) -> {
            if (on) {
                me.bell.add(id);
            } else {
                me.bell.remove(id);
            }
        });
        return ok();
    }

    private JsonObject bellSubscriptions(StubServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : me(r).bell) {
            Magazine m = s.magazines.get(id);
            if (m != null) {
                out.add(magazine(m, r));
            }
        }
        return ok("result", obj("results", out));
    }

    // ---- links --------------------------------------------------------------------------------

    private String shortLink(StubServer.Request r, String target) {
        String code = s.newId("k");
        s.shortLinks.put(code, target);
        return r.base + "s/" + code;
    }

    private JsonObject shortenUrl(StubServer.Request r) {
        String url = r.param("url");
        if (url == null || Store.hostOf(url) == null) {
            return fail(1601, "Not a URL: " + url);
        }
        String shortUrl = shortLink(r, url);
        return ok("result", shortUrl, "meta", obj("action", "shortenURL", "type", "url", "oid", r.param("oid"),
                "url", url, "short", shortUrl));
    }

    private JsonObject shortenSection(StubServer.Request r) {
        String sectionId = r.param("sectionid");
        if (sectionId == null || sectionId.isEmpty()) {
            return fail(1602, "sectionid is required");
        }
        String permalink = r.base + "section/" + Store.encode(sectionId);
        String shortUrl = shortLink(r, permalink);
        String title = r.param("title", s.titleOf(sectionId));
        return ok("result", shortUrl, "meta", obj("action", "shortenSection", "type", "section", "section", sectionId,
                "title", title, "permalink", permalink, "short", shortUrl, "url", permalink));
    }

    private JsonObject reserveUrl(StubServer.Request r) {
        return ok("result", shortLink(r, ""));
    }

    private JsonObject lengthenUrl(StubServer.Request r) {
        String url = r.param("url", "");
        int at = url.indexOf("/s/");
        String target = at < 0 ? null : s.shortLinks.get(url.substring(at + 3));
        if (target == null) {
            return fail(1603, "Not a short link of this server: " + url);
        }
        return ok("result", obj("type", target.contains("/section/") ? "section" : "url", "link", url, "url", target));
    }
}
