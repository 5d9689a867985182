// Stand-in for the app's HTTP backend: the JSON endpoints (client, news, trend, users, tag, notice) answering in the app's {status, msg, data} envelope.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import stubserver.Store.Collect;
import stubserver.Store.Fav;
import stubserver.Store.Follow;
import stubserver.Store.HotCategory;
import stubserver.Store.Img;
import stubserver.Store.News;
import stubserver.Store.NewsReply;
import stubserver.Store.Notice;
import stubserver.Store.Official;
import stubserver.Store.Page;
import stubserver.Store.Reply;
import stubserver.Store.Social;
import stubserver.Store.Tag;
import stubserver.Store.TagPoint;
import stubserver.Store.Trend;
import stubserver.Store.User;

import static stubserver.Store.arr;
import static stubserver.Store.formatTime;
import static stubserver.Store.obj;

/**
 * One method per path that the app's services call (the bll/service package of each module under
 * src/main/java/com/alrilin/core/module). Status 200 = success, 700 = not logged in (the app then
 * logs out locally), other statuses carry a msg the app shows. The sign parameter is accepted as is.
 */
class Api {

    static final int NOT_LOGGED_IN = 700;

    static class ApiError extends Exception {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final Store s;
    private final Random random = new Random();

    Api(Store store) {
        this.s = store;
    }

    /** The envelope for a request, or null when the path is not an endpoint. Callers hold the store's lock. */
    JsonObject handle(StubServer.Request r, Map<String, String> outHeaders) {
        try {
            JsonElement data = dispatch(r, outHeaders);
            if (data == null) return null;
            return obj("status", 200, "msg", "成功", "data", data);
        } catch (ApiError e) {
            return obj("status", e.status, "msg", e.getMessage());
        }
    }

    private JsonElement dispatch(StubServer.Request r, Map<String, String> out) throws ApiError {
        switch (r.path) {
            case "client/init": return clientInit();
            case "client/qiNiuToken": return qiNiuToken();
            case "client/guestRecommend": return guestRecommend(r);

            case "news/list": return newsList(r);
            case "news/body": return newsBody(r);
            case "news/replyList": return newsReplyList(r);
            case "news/addReplyLight": return newsAddReplyLight(r);
            case "news/addReply": return newsAddReply(r);

            case "trend/list": return trendList(r);
            case "trend/detail": return trendDetail(r);
            case "trend/addReply": return trendAddReply(r);
            case "trend/delReply": return trendDelReply(r);
            case "trend/addFav": return trendAddFav(r);
            case "trend/delFav": return trendDelFav(r);
            case "trend/add": return trendAdd(r);
            case "trend/del": return trendDel(r);
            case "trend/hotCategoryList": return hotCategoryList(r);
            case "trend/hotList": return hotList(r);
            case "users/superStarList": return superStarList(r);

            case "users/getRegisterMobileCode": return sendCode(r, true);
            case "users/getRetrieveMobileCode": return sendCode(r, false);
            case "users/verifyMobileCode": return verifyMobileCode(r);
            case "users/mobileRegister": return mobileRegister(r, out);
            case "users/mobileLogin": return mobileLogin(r, out);
            case "users/hupuLogin": return siteLogin(r, out);
            case "users/authorize": return authorize(r, out);
            case "users/retrievePassword": return retrievePassword(r);
            case "users/page": return usersPage(r);
            case "users/my": return usersMy(r);
            case "users/set": return usersSet(r);
            case "users/follow": return usersFollow(r);
            case "users/addFollows": return addFollows(r);
            case "users/delUsersFollows": return delFollow(r);
            case "users/favList": return favList(r);
            case "users/addCollect": return addCollect(r);
            case "users/delCollect": return delCollect(r);
            case "users/collectList": return collectList(r);

            case "tag/fillTag": return fillTag(r);
            case "tag/list": return tagList(r);
            case "tag/imagesList": return tagImagesList(r);

            case "notice/list": return noticeList(r);
            case "notice/fans": return noticeFans(r);
            case "notice/trendsReply": return noticeTrends(r, "reply");
            case "notice/trendsFav": return noticeTrends(r, "fav");
            case "notice/officials": return noticeOfficials(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ request helpers

    /** The logged-in user from the loginToken parameter, else from the SESSION cookie, or null. */
    private User viewer(StubServer.Request r) {
        Integer userId = null;
        String token = r.param("loginToken");
        if (token != null && !token.isEmpty()) userId = s.sessions.get(token);
        if (userId == null) {
            for (String piece : r.headers.getOrDefault("cookie", "").split(";")) {
                piece = piece.trim();
                if (piece.startsWith("SESSION=")) userId = s.sessions.get(piece.substring("SESSION=".length()));
                if (userId != null) break;
            }
        }
        return userId == null ? null : s.users.get(userId);
    }

    private User me(StubServer.Request r) throws ApiError {
        User u = viewer(r);
        if (u == null) throw new ApiError(NOT_LOGGED_IN, "请先登录");
        return u;
    }

    private static String need(StubServer.Request r, String name) throws ApiError {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, "缺少参数 " + name);
        return v.trim();
    }

    private static int needInt(StubServer.Request r, String name) throws ApiError {
        String v = need(r, name);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误 " + name);
        }
    }

    private static int optInt(StubServer.Request r, String name, int def) throws ApiError {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误 " + name);
        }
    }

    private static String lastId(StubServer.Request r) {
        String v = r.param("lastId");
        if (v == null || v.equals("null") || v.equals("undefined")) return "";
        return v.trim();
    }

    private static int limit(StubServer.Request r, int def) throws ApiError {
        return Math.max(1, Math.min(100, optInt(r, "limit", def)));
    }

    /**
     * A list parameter sent as repeated keys (name=a&name=b), as name[]=a, as name[0]=a&name[1]=b, or as
     * one JSON array text (name=["a","b"]).
     */
    static List<String> list(StubServer.Request r, String name) {
        List<String> values = new ArrayList<>();
        if (r.params.containsKey(name)) values.addAll(r.params.get(name));
        if (r.params.containsKey(name + "[]")) values.addAll(r.params.get(name + "[]"));
        TreeMap<Integer, List<String>> indexed = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(name + "[") && key.endsWith("]") && key.length() > name.length() + 2) {
                try {
                    indexed.put(Integer.parseInt(key.substring(name.length() + 1, key.length() - 1)), e.getValue());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        for (List<String> v : indexed.values()) values.addAll(v);
        if (values.size() == 1 && values.get(0).trim().startsWith("[")) {
            String text = values.remove(0);
            try {
                for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) {
                    values.add(e.getAsString());
                }
            } catch (RuntimeException e) {
                values.add(text);
            }
        }
        values.removeIf(v -> v.trim().isEmpty());
        return values;
    }

    /** userId parameter, 0/absent meaning the logged-in user */
    private User userParam(StubServer.Request r) throws ApiError {
        int userId = optInt(r, "userId", 0);
        if (userId == 0) return me(r);
        User u = s.users.get(userId);
        if (u == null) throw new ApiError(404, "用户不存在");
        return u;
    }

    private static JsonObject none() {
        return new JsonObject();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ client

    private JsonElement clientInit() {
        JsonArray titles = new JsonArray();
        for (Store.NewsTitle t : s.newsTitles) {
            titles.add(obj("newsTitleId", t.newsTitleId, "newsTitleName", t.newsTitleName));
        }
        return obj("newsTitle", titles, "newsTemplateUrl", s.baseUrl + "pages/news.html",
                "newsReplyUrl", s.baseUrl + "pages/reply.html", "privacyUrl", s.baseUrl + "pages/privacy.html");
    }

    /** a token shaped like qiniu's (accessKey:sign:base64 policy) so the SDK's own check passes */
    private JsonElement qiNiuToken() {
        String policy = "{\"scope\":\"stub-bucket\",\"deadline\":" + (now() / 1000 + 3600) + "}";
        // The middle part is a random hex string rather than the URL-safe Base64 HMAC-SHA1 of the
        // encoded policy under a secret key that a real Qiniu upload token carries. Only the
        // token's three-part shape and its policy, with the deadline in Unix seconds, match a real
        // one, so Qiniu's own servers could not verify it.
        String token = "stub-ak:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        s.uploadTokens.add(token);
        return obj("qiNiuToken", token, "domain", s.baseUrl + "files/");
    }

    private JsonElement guestRecommend(StubServer.Request r) {
        User viewer = viewer(r);
        JsonArray newsList = new JsonArray();
        for (int i = s.news.size() - 1; i >= 0 && newsList.size() < 5; i--) {
            newsList.add(s.newsJson(s.news.get(i), false));
        }
        JsonArray trendList = new JsonArray();
        for (Trend t : s.allTrendsNewestFirst()) {
            if (trendList.size() < 6) trendList.add(s.trendJson(t, viewer));
        }
        return obj("newsList", newsList, "trendList", trendList);
    }

    // ------------------------------------------------------------------ news

    private JsonElement newsList(StubServer.Request r) throws ApiError {
        int titleId = needInt(r, "newsTitleId");
        if (s.newsTitleName(titleId).isEmpty()) throw new ApiError(404, "分类不存在");
        List<News> list = new ArrayList<>();
        for (int i = s.news.size() - 1; i >= 0; i--) {
            if (s.news.get(i).titleId == titleId) list.add(s.news.get(i));
        }
        Page page = Store.page(list, n -> n.newsId, n -> s.newsJson(n, false), lastId(r), limit(r, 10), false);
        return obj("lastId", page.lastId, "newsList", page.list);
    }

    private News newsParam(StubServer.Request r) throws ApiError {
        News n = s.news(needInt(r, "newsId"));
        if (n == null) throw new ApiError(404, "新闻不存在");
        return n;
    }

    private JsonElement newsBody(StubServer.Request r) throws ApiError {
        User viewer = viewer(r);
        News n = newsParam(r);
        n.readCount++;
        List<NewsReply> lit = new ArrayList<>();
        for (NewsReply reply : s.newsReplies) {
            if (reply.newsId == n.newsId && !reply.lights.isEmpty()) lit.add(reply);
        }
        lit.sort((a, b) -> b.lights.size() - a.lights.size());
        if (lit.size() > 3) lit = lit.subList(0, 3);
        return obj("newsBody", s.newsJson(n, true), "newsLightReplyList", arr(lit, reply -> s.newsReplyJson(reply, viewer)),
                "isCollect", viewer != null && s.collect(viewer.userId, n.newsId) != null ? 1 : 0);
    }

    private JsonElement newsReplyList(StubServer.Request r) throws ApiError {
        User viewer = viewer(r);
        News n = newsParam(r);
        List<NewsReply> list = new ArrayList<>();
        for (int i = s.newsReplies.size() - 1; i >= 0; i--) {
            if (s.newsReplies.get(i).newsId == n.newsId) list.add(s.newsReplies.get(i));
        }
        Page page = Store.page(list, reply -> reply.newsReplyId, reply -> s.newsReplyJson(reply, viewer), lastId(r),
                limit(r, 20), false);
        return obj("newsId", n.newsId, "lastId", page.lastId, "list", page.list);
    }

    private JsonElement newsAddReplyLight(StubServer.Request r) throws ApiError {
        User me = me(r);
        News n = newsParam(r);
        int replyId = needInt(r, "newsReplyId");
        for (NewsReply reply : s.newsReplies) {
            if (reply.newsReplyId == replyId && reply.newsId == n.newsId) {
                if (!reply.lights.add(me.userId)) throw new ApiError(400, "已经点亮过了");
                return obj("newsReplyId", replyId, "lightCount", reply.lights.size());
            }
        }
        throw new ApiError(404, "评论不存在");
    }

    private JsonElement newsAddReply(StubServer.Request r) throws ApiError {
        User me = me(r);
        News n = newsParam(r);
        String content = r.param("content") == null ? "" : r.param("content").trim();
        List<String> images = list(r, "images");
        if (content.isEmpty() && images.isEmpty()) throw new ApiError(400, "评论内容不能为空");
        NewsReply reply = new NewsReply();
        reply.newsReplyId = s.nextId();
        reply.newsId = n.newsId;
        reply.userId = me.userId;
        reply.content = content;
        reply.images.addAll(images);
        reply.time = now();
        s.newsReplies.add(reply);
        return s.newsReplyJson(reply, me);
    }

    // ------------------------------------------------------------------ trend

    private Trend trendParam(StubServer.Request r) throws ApiError {
        Trend t = s.trend(needInt(r, "trendId"));
        if (t == null) throw new ApiError(404, "动态不存在");
        return t;
    }

    /** One row of the home list: a trend (type 0) or a like by someone the viewer follows (type 1). */
    private static class FeedRow {
        int coterieId;
        long time;
        JsonObject json;
    }

    private JsonElement trendList(StubServer.Request r) throws ApiError {
        User me = me(r);
        List<FeedRow> rows = new ArrayList<>();
        for (Trend t : s.allTrendsNewestFirst()) {
            if (t.userId == me.userId || s.isFollowing(me.userId, t.userId)) {
                FeedRow row = new FeedRow();
                row.coterieId = t.trendId;
                row.time = t.time;
                row.json = obj("coterieId", t.trendId, "type", 0, "formatTime", formatTime(t.time),
                        "userInfo", s.userJson(s.users.get(t.userId)), "trends", s.trendJson(t, me));
                rows.add(row);
            }
        }
        for (Fav f : s.favs) {
            Trend t = s.trend(f.trendId);
            if (t != null && f.userId != me.userId && s.isFollowing(me.userId, f.userId)) {
                FeedRow row = new FeedRow();
                row.coterieId = f.trendFavId;
                row.time = f.time;
                row.json = obj("coterieId", f.trendFavId, "type", 1, "formatTime", formatTime(f.time),
                        "userInfo", s.userJson(s.users.get(f.userId)), "trends", s.trendJson(t, me));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.coterieId - a.coterieId);
        Page page = Store.page(rows, row -> row.coterieId, row -> row.json, lastId(r), limit(r, 20), false);
        return obj("lastId", page.lastId, "list", page.list);
    }

    private JsonElement trendDetail(StubServer.Request r) throws ApiError {
        User viewer = viewer(r);
        Trend t = trendParam(r);
        List<Reply> list = new ArrayList<>();
        for (int i = s.replies.size() - 1; i >= 0; i--) {
            Reply reply = s.replies.get(i);
            if (reply.trendId == t.trendId && !reply.deleted) list.add(reply);
        }
        Page page = Store.page(list, reply -> reply.trendReplyId, s::replyJson, lastId(r), limit(r, 20), false);
        return obj("detail", s.trendJson(t, viewer), "lastId", page.lastId, "replyList", page.list);
    }

    private JsonElement trendAddReply(StubServer.Request r) throws ApiError {
        User me = me(r);
        Trend t = trendParam(r);
        String content = need(r, "content");
        int parentId = optInt(r, "trendReplyId", 0);
        if (parentId != 0) {
            boolean found = false;
            for (Reply reply : s.replies) {
                if (reply.trendReplyId == parentId && reply.trendId == t.trendId && !reply.deleted) found = true;
            }
            if (!found) throw new ApiError(404, "评论不存在");
        }
        return s.replyJson(s.addReply(me, t, parentId, content, now()));
    }

    private JsonElement trendDelReply(StubServer.Request r) throws ApiError {
        User me = me(r);
        Trend t = trendParam(r);
        int replyId = needInt(r, "trendReplyId");
        for (Reply reply : s.replies) {
            if (reply.trendReplyId == replyId && reply.trendId == t.trendId && !reply.deleted) {
                if (reply.userId != me.userId && t.userId != me.userId) throw new ApiError(403, "不能删除别人的评论");
                reply.deleted = true;
                return none();
            }
        }
        throw new ApiError(404, "评论不存在");
    }

    private JsonElement trendAddFav(StubServer.Request r) throws ApiError {
        User me = me(r);
        Trend t = trendParam(r);
        if (s.fav(me.userId, t.trendId) != null) throw new ApiError(400, "已经喜欢过了");
        s.addFav(me, t, now(), false);
        return obj("fav", s.favCount(t.trendId), "isFav", 1);
    }

    private JsonElement trendDelFav(StubServer.Request r) throws ApiError {
        User me = me(r);
        Trend t = trendParam(r);
        Fav fav = s.fav(me.userId, t.trendId);
        if (fav == null) throw new ApiError(400, "还没有喜欢过");
        s.favs.remove(fav);
        s.notices.removeIf(n -> n.kind.equals("fav") && n.fromId == me.userId && n.trendId == t.trendId);
        return obj("fav", s.favCount(t.trendId), "isFav", 0);
    }

    /** images = JSON text of [{url, tagList:[{tagId, tagName, x, y, direction, ...}]}] */
    private JsonElement trendAdd(StubServer.Request r) throws ApiError {
        User me = me(r);
        String content = r.param("content") == null ? "" : r.param("content").trim();
        JsonArray images;
        try {
            images = new JsonParser().parse(need(r, "images")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(400, "images 格式错误");
        }
        List<Img> imgs = new ArrayList<>();
        for (JsonElement e : images) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("url")) throw new ApiError(400, "images 格式错误");
            JsonObject o = e.getAsJsonObject();
            Img img = s.imageFor(o.get("url").getAsString());
            JsonElement tagList = o.get("tagList");
            if (tagList != null && tagList.isJsonArray()) {
                for (JsonElement te : tagList.getAsJsonArray()) {
                    JsonObject to = te.getAsJsonObject();
                    String name = to.has("tagName") && !to.get("tagName").isJsonNull() ? to.get("tagName").getAsString().trim() : "";
                    if (name.isEmpty()) continue;
                    Tag tag = s.tagFor(name);
                    TagPoint p = new TagPoint();
                    p.tagId = tag.tagId;
                    p.tagName = tag.tagName;
                    p.x = to.has("x") ? to.get("x").getAsFloat() : 0.5f;
                    p.y = to.has("y") ? to.get("y").getAsFloat() : 0.5f;
                    p.direction = to.has("direction") ? to.get("direction").getAsInt() : 0;
                    img.tags.add(p);
                }
            }
            imgs.add(img);
        }
        if (imgs.isEmpty()) throw new ApiError(400, "请至少添加一张图片");
        Trend t = s.addTrend(me, content, now(), imgs);
        return obj("trendId", t.trendId);
    }

    private JsonElement trendDel(StubServer.Request r) throws ApiError {
        User me = me(r);
        Trend t = trendParam(r);
        if (t.userId != me.userId) throw new ApiError(403, "不能删除别人的动态");
        t.deleted = true;
        return none();
    }

    private JsonElement hotCategoryList(StubServer.Request r) {
        User viewer = viewer(r);
        JsonArray categories = new JsonArray();
        for (HotCategory c : s.hotCategories) {
            Tag tag = s.tagByName(c.tagName);
            List<Img> images = tag == null ? new ArrayList<>() : s.imagesWithTag(tag.tagId, 0);
            categories.add(obj("trendHotCategoryId", c.trendHotCategoryId, "title", c.title, "orderBy", c.orderBy,
                    "formatTime", formatTime(c.time), "images", arr(images.subList(0, Math.min(4, images.size())), s::imageJson),
                    "height", 240, "imageNum", images.size()));
        }
        List<User> stars = stars();
        return obj("categoryList", categories,
                "superStarList", arr(stars.subList(0, Math.min(6, stars.size())), u -> s.recommendJson(u, viewer)),
                "superStarCount", stars.size());
    }

    private List<User> stars() {
        List<User> stars = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u.star) stars.add(u);
        }
        return stars;
    }

    private JsonElement hotList(StubServer.Request r) throws ApiError {
        User viewer = viewer(r);
        int id = needInt(r, "trendHotCategoryId");
        HotCategory category = null;
        for (HotCategory c : s.hotCategories) {
            if (c.trendHotCategoryId == id) category = c;
        }
        if (category == null) throw new ApiError(404, "分类不存在");
        Tag tag = s.tagByName(category.tagName);
        List<Trend> list = new ArrayList<>();
        for (Trend t : s.allTrendsNewestFirst()) {
            boolean tagged = false;
            for (Img img : t.images) {
                for (TagPoint p : img.tags) {
                    if (tag != null && p.tagId == tag.tagId) tagged = true;
                }
            }
            if (tagged) list.add(t);
        }
        Page page = Store.page(list, t -> t.trendId, t -> s.trendJson(t, viewer), lastId(r), limit(r, 20), false);
        return obj("lastId", page.lastId, "list", page.list);
    }

    private JsonElement superStarList(StubServer.Request r) throws ApiError {
        User viewer = viewer(r);
        Page page = Store.page(stars(), u -> u.userId, u -> s.recommendJson(u, viewer), lastId(r), limit(r, 20), false);
        return obj("lastId", page.lastId, "list", page.list);
    }

    // ------------------------------------------------------------------ users: accounts

    private JsonElement sendCode(StubServer.Request r, boolean forRegister) throws ApiError {
        String mobile = need(r, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        User u = s.userByMobile(mobile);
        if (forRegister && u != null) throw new ApiError(400, "该手机号已注册");
        if (!forRegister && u == null) throw new ApiError(400, "该手机号未注册");
        String code = String.format("%04d", random.nextInt(10000)); // the app takes 4 digits
        s.smsCodes.put(mobile, code);
        StubServer.log("SMS code for " + mobile + ": " + code);
        return none();
    }

    private void checkCode(String mobile, String code) throws ApiError {
        if (!code.equals(s.smsCodes.get(mobile))) throw new ApiError(400, "验证码错误");
    }

    private JsonElement verifyMobileCode(StubServer.Request r) throws ApiError {
        checkCode(need(r, "mobile"), need(r, "code"));
        return none();
    }

    /** data of every successful login: session token, user, next (1 known, 2 first login) and a Set-Cookie */
    private JsonElement loginAnswer(User u, Map<String, String> out) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(token, u.userId);
        int next = u.loggedInBefore ? 1 : 2;
        u.loggedInBefore = true;
        JsonArray recommend = new JsonArray();
        if (next == 2) {
            for (User star : stars()) {
                if (star.userId != u.userId) recommend.add(s.recommendJson(star, u));
            }
        }
        String socialId = "";
        for (Social social : s.socials.values()) {
            if (social.userId == u.userId) socialId = social.socialId;
        }
        out.put("Set-Cookie", "SESSION=" + token + "; Path=/");
        return obj("loginInfo", obj("socialId", socialId, "loginToken", token, "recommendList", recommend),
                "userInfo", s.selfJson(u), "next", next);
    }

    private JsonElement mobileLogin(StubServer.Request r, Map<String, String> out) throws ApiError {
        String mobile = need(r, "mobile");
        String password = need(r, "password");
        User u = s.userByMobile(mobile);
        if (u == null) throw new ApiError(400, "该手机号未注册");
        if (!u.password.equalsIgnoreCase(password)) throw new ApiError(400, "密码错误");
        return loginAnswer(u, out);
    }

    /** the site-account login: user name (or mobile) with the plain password */
    private JsonElement siteLogin(StubServer.Request r, Map<String, String> out) throws ApiError {
        String name = need(r, "userName");
        String password = need(r, "password");
        User u = s.userByName(name);
        if (u == null) u = s.userByMobile(name);
        if (u == null || u.password.isEmpty() || !u.password.equals(Store.md5(password + "du"))) {
            throw new ApiError(400, "用户名或密码错误");
        }
        return loginAnswer(u, out);
    }

    private JsonElement authorize(StubServer.Request r, Map<String, String> out) throws ApiError {
        String openId = need(r, "openId");
        String type = need(r, "type");
        need(r, "accessToken");
        if (!type.equals("weixin") && !type.equals("weibo") && !type.equals("qq")) throw new ApiError(400, "不支持的登录方式");
        Social social = s.socials.get(type + ":" + openId);
        if (social == null) {
            social = new Social();
            social.id = s.nextId();
            social.socialId = "social-" + social.id;
            social.type = type;
            social.openId = openId;
            s.socials.put(type + ":" + openId, social);
        }
        if (social.userId == 0) {
            // not bound yet: the app goes to registration and sends socialId back with it
            out.put("Set-Cookie", "SESSION=; Path=/");
            return obj("loginInfo", obj("socialId", social.socialId, "loginToken", "", "recommendList", new JsonArray()),
                    "userInfo", obj("userId", 0, "userName", "", "icon", "", "sex", 0), "next", 0);
        }
        return loginAnswer(s.users.get(social.userId), out);
    }

    private JsonElement mobileRegister(StubServer.Request r, Map<String, String> out) throws ApiError {
        String mobile = need(r, "mobile");
        String code = need(r, "code");
        String userName = need(r, "userName");
        String password = need(r, "password");
        checkCode(mobile, code);
        if (s.userByMobile(mobile) != null) throw new ApiError(400, "该手机号已注册");
        if (s.userByName(userName) != null) throw new ApiError(400, "昵称已被使用");
        User u = s.addUser(mobile, userName, null, optInt(r, "sex", 0), "", now());
        u.password = password.toLowerCase();
        String icon = r.param("icon");
        if (icon != null && !icon.trim().isEmpty()) u.icon = icon.trim();
        String socialId = r.param("socialId");
        for (Social social : s.socials.values()) {
            if (social.socialId.equals(socialId) && social.userId == 0) social.userId = u.userId;
        }
        s.smsCodes.remove(mobile);
        return loginAnswer(u, out);
    }

    private JsonElement retrievePassword(StubServer.Request r) throws ApiError {
        String mobile = need(r, "mobile");
        String code = need(r, "code");
        String password = need(r, "password");
        checkCode(mobile, code);
        User u = s.userByMobile(mobile);
        if (u == null) throw new ApiError(400, "该手机号未注册");
        u.password = password.toLowerCase();
        s.smsCodes.remove(mobile);
        return none();
    }

    // ------------------------------------------------------------------ users: pages and relations

    private JsonElement usersPage(StubServer.Request r) throws ApiError {
        User viewer = viewer(r);
        User u = userParam(r);
        Page page = Store.page(s.trendsOf(u.userId), t -> t.trendId, t -> s.trendJson(t, viewer), lastId(r), limit(r, 20), false);
        boolean self = viewer != null && viewer.userId == u.userId;
        return obj("isFollow", viewer != null && s.isFollowing(viewer.userId, u.userId) ? 1 : 0, "lastId", page.lastId,
                "total", s.totalJson(u), "trends", page.list, "userInfo", self ? s.selfJson(u) : s.userJson(u));
    }

    private JsonElement usersMy(StubServer.Request r) throws ApiError {
        User me = me(r);
        JsonArray unions = new JsonArray();
        if (!me.mobile.isEmpty()) {
            unions.add(obj("unionId", me.userId, "type", "mobile", "name", me.mobile, "formatTime", formatTime(me.time)));
        }
        for (Social social : s.socials.values()) {
            if (social.userId == me.userId) {
                unions.add(obj("unionId", social.id, "type", social.type, "name", social.openId,
                        "formatTime", formatTime(me.time)));
            }
        }
        return obj("userInfo", s.selfJson(me), "status", me.pushStatus, "total", s.totalJson(me), "unionList", unions);
    }

    private JsonElement usersSet(StubServer.Request r) throws ApiError {
        User me = me(r);
        String userName = r.param("userName");
        if (userName != null) {
            userName = userName.trim();
            if (userName.isEmpty()) throw new ApiError(400, "昵称不能为空");
            User other = s.userByName(userName);
            if (other != null && other != me) throw new ApiError(400, "昵称已被使用");
            me.userName = userName;
        }
        me.sex = optInt(r, "sex", me.sex);
        if (r.param("icon") != null && !r.param("icon").trim().isEmpty()) me.icon = r.param("icon").trim();
        if (r.param("idiograph") != null) me.idiograph = r.param("idiograph").trim();
        return obj("userInfo", s.selfJson(me));
    }

    private JsonElement usersFollow(StubServer.Request r) throws ApiError {
        User viewer = viewer(r);
        User u = userParam(r);
        List<Follow> list = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            if (s.follows.get(i).fromId == u.userId) list.add(s.follows.get(i));
        }
        Page page = Store.page(list, f -> f.id, f -> s.userStatusJson(s.users.get(f.toId), viewer), lastId(r), limit(r, 20), false);
        return obj("lastId", page.lastId, "unReadList", new JsonArray(), "list", page.list);
    }

    private JsonElement addFollows(StubServer.Request r) throws ApiError {
        User me = me(r);
        List<String> ids = list(r, "userIds");
        if (ids.isEmpty()) return none(); // "follow some people" may be left with none picked
        List<User> targets = new ArrayList<>();
        for (String id : ids) {
            User u;
            try {
                u = s.users.get(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误 userIds");
            }
            if (u == null) throw new ApiError(404, "用户不存在");
            targets.add(u);
        }
        for (User u : targets) {
            if (u != me && !s.isFollowing(me.userId, u.userId)) s.addFollow(me, u, now(), false);
        }
        return none();
    }

    private JsonElement delFollow(StubServer.Request r) throws ApiError {
        User me = me(r);
        Follow f = s.follow(me.userId, needInt(r, "userId"));
        if (f == null) throw new ApiError(400, "还没有关注");
        s.follows.remove(f);
        return none();
    }

    private JsonElement favList(StubServer.Request r) throws ApiError {
        User viewer = viewer(r);
        User u = userParam(r);
        List<Fav> list = new ArrayList<>();
        for (int i = s.favs.size() - 1; i >= 0; i--) {
            Fav f = s.favs.get(i);
            if (f.userId == u.userId && s.trend(f.trendId) != null) list.add(f);
        }
        Page page = Store.page(list, f -> f.trendFavId, f -> obj("formatTime", formatTime(f.time), "trendFavId", f.trendFavId,
                "trendInfo", s.trendJson(s.trend(f.trendId), viewer)), lastId(r), limit(r, 20), false);
        return obj("lastId", page.lastId, "list", page.list);
    }

    private News articleParam(StubServer.Request r) throws ApiError {
        if (optInt(r, "type", 1) != 1) throw new ApiError(400, "不支持的收藏类型");
        News n = s.news(needInt(r, "articleId"));
        if (n == null) throw new ApiError(404, "新闻不存在");
        return n;
    }

    private JsonElement addCollect(StubServer.Request r) throws ApiError {
        User me = me(r);
        News n = articleParam(r);
        if (s.collect(me.userId, n.newsId) != null) throw new ApiError(400, "已经收藏过了");
        Collect c = new Collect();
        c.userCollectId = s.nextId();
        c.userId = me.userId;
        c.newsId = n.newsId;
        c.time = now();
        s.collects.add(c);
        return none();
    }

    private JsonElement delCollect(StubServer.Request r) throws ApiError {
        User me = me(r);
        Collect c = s.collect(me.userId, articleParam(r).newsId);
        if (c == null) throw new ApiError(400, "还没有收藏");
        s.collects.remove(c);
        return none();
    }

    private JsonElement collectList(StubServer.Request r) throws ApiError {
        User u = userParam(r);
        List<Collect> list = new ArrayList<>();
        for (int i = s.collects.size() - 1; i >= 0; i--) {
            if (s.collects.get(i).userId == u.userId) list.add(s.collects.get(i));
        }
        Page page = Store.page(list, c -> c.userCollectId, c -> obj("userCollectId", c.userCollectId, "collectId", c.userCollectId,
                "articleId", c.newsId, "type", 1, "formatTime", formatTime(c.time), "articleInfo", s.newsJson(s.news(c.newsId), false)),
                lastId(r), limit(r, 20), false);
        return obj("lastId", page.lastId, "list", page.list);
    }

    // ------------------------------------------------------------------ tag

    /** data is a plain array of tag names containing the typed text, prefix matches first */
    private JsonElement fillTag(StubServer.Request r) throws ApiError {
        String typed = need(r, "tagName").toLowerCase();
        int limit = limit(r, 30);
        List<String> names = new ArrayList<>();
        for (Tag t : s.tags) {
            if (t.tagName.toLowerCase().startsWith(typed)) names.add(t.tagName);
        }
        for (Tag t : s.tags) {
            if (t.tagName.toLowerCase().contains(typed) && !names.contains(t.tagName)) names.add(t.tagName);
        }
        JsonArray data = new JsonArray();
        for (String name : names.subList(0, Math.min(limit, names.size()))) data.add(new JsonPrimitive(name));
        return data;
    }

    /** the tags on a user's photos (userId 0 and logged out: everybody's), with a few images each */
    private JsonElement tagList(StubServer.Request r) throws ApiError {
        int userId = optInt(r, "userId", 0);
        if (userId == 0 && viewer(r) != null) userId = viewer(r).userId;
        if (userId != 0 && !s.users.containsKey(userId)) throw new ApiError(404, "用户不存在");
        final int owner = userId;
        Page page = Store.page(s.tagsOf(owner), t -> t.tagId, t -> {
            List<Img> images = s.imagesWithTag(t.tagId, owner);
            return obj("tagId", t.tagId, "tagName", t.tagName, "total", images.size(),
                    "list", arr(images.subList(0, Math.min(4, images.size())), s::imageJson));
        }, lastId(r), limit(r, 30), false);
        return obj("lastId", page.lastId, "list", page.list);
    }

    /**
     * Images under a tag (userId 0 = everybody's). The page that reaches the end answers lastId "":
     * TagImageActivity stops there, and adding an empty next page would fail in the app.
     */
    private JsonElement tagImagesList(StubServer.Request r) throws ApiError {
        Tag tag = s.tag(needInt(r, "tagId"));
        if (tag == null) throw new ApiError(404, "标签不存在");
        List<Img> images = s.imagesWithTag(tag.tagId, optInt(r, "userId", 0));
        Page page = Store.page(images, img -> img.trendImageId, s::imageJson, lastId(r), limit(r, 20), true);
        return obj("tagId", tag.tagId, "tagName", tag.tagName, "total", images.size(), "list", page.list, "lastId", page.lastId);
    }

    // ------------------------------------------------------------------ notice

    private JsonElement noticeList(StubServer.Request r) throws ApiError {
        User me = me(r);
        if (r.param("pushToken") != null) me.pushToken = r.param("pushToken");
        int fans = 0, favNum = 0, replyNum = 0, officialNum = 0;
        for (Follow f : s.follows) {
            if (f.toId == me.userId && !f.read) fans++;
        }
        for (Notice n : s.notices) {
            if (n.toId == me.userId && !n.read) {
                if (n.kind.equals("fav")) favNum++;
                else replyNum++;
            }
        }
        for (Official o : s.officials) {
            if (!o.readBy.contains(me.userId)) officialNum++;
        }
        return obj("fansNum", fans, "officialNum", officialNum, "trendsFavNum", favNum, "trendsReplyNum", replyNum);
    }

    /** a user's fans; for one's own first page the new fans come in unReadList and are then marked seen */
    private JsonElement noticeFans(StubServer.Request r) throws ApiError {
        User viewer = viewer(r);
        User u = userParam(r);
        boolean own = viewer != null && viewer.userId == u.userId;
        String lastId = lastId(r);
        List<Follow> unread = new ArrayList<>();
        List<Follow> rest = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            Follow f = s.follows.get(i);
            if (f.toId != u.userId) continue;
            if (own && !f.read && lastId.isEmpty()) unread.add(f);
            else rest.add(f);
        }
        JsonArray unReadList = arr(unread, f -> s.userStatusJson(s.users.get(f.fromId), viewer));
        for (Follow f : unread) f.read = true;
        Page page = Store.page(rest, f -> f.id, f -> s.userStatusJson(s.users.get(f.fromId), viewer), lastId, limit(r, 20), false);
        return obj("lastId", page.lastId, "unReadList", unReadList, "list", page.list);
    }

    /** likes ("fav") or replies ("reply") on the user's trends; the answered page is marked read */
    private JsonElement noticeTrends(StubServer.Request r, String kind) throws ApiError {
        User me = me(r);
        List<Notice> list = new ArrayList<>();
        for (int i = s.notices.size() - 1; i >= 0; i--) {
            Notice n = s.notices.get(i);
            if (n.toId == me.userId && n.kind.equals(kind)) list.add(n);
        }
        Page page = Store.page(list, n -> n.noticeTrendsId, n -> {
            Trend t = s.trend(n.trendId);
            boolean replyGone = false;
            for (Reply reply : s.replies) {
                if (reply.trendReplyId == n.replyId && reply.deleted) replyGone = true;
            }
            return obj("content", n.content, "formatTime", formatTime(n.time), "isDel", t == null || replyGone ? 1 : 0,
                    "noticeTrendsId", n.noticeTrendsId, "trendsId", n.trendId, "trendsReplyId", n.replyId,
                    "isRead", n.read ? 1 : 0, "userInfo", s.userJson(s.users.get(n.fromId)),
                    "trendsDetail", t == null ? new JsonObject() : s.trendJson(t, me));
        }, lastId(r), limit(r, 20), false);
        markRead(list, page);
        return obj("lastId", page.lastId, "list", page.list);
    }

    private static void markRead(List<Notice> list, Page page) {
        for (JsonElement e : page.list) {
            int id = e.getAsJsonObject().get("noticeTrendsId").getAsInt();
            for (Notice n : list) {
                if (n.noticeTrendsId == id) n.read = true;
            }
        }
    }

    private JsonElement noticeOfficials(StubServer.Request r) throws ApiError {
        User me = me(r);
        List<Official> list = new ArrayList<>(s.officials);
        list.sort((a, b) -> b.officialDetailId - a.officialDetailId);
        Page page = Store.page(list, o -> o.officialDetailId, o -> obj("content", o.content, "cover", o.cover,
                "formatTime", formatTime(o.time), "height", o.height, "isRead", o.readBy.contains(me.userId) ? 1 : 0,
                "officialDetailId", o.officialDetailId, "type", o.type, "unionId", o.unionId,
                "userInfo", s.userJson(s.officialUser)), lastId(r), limit(r, 20), false);
        for (JsonElement e : page.list) {
            int id = e.getAsJsonObject().get("officialDetailId").getAsInt();
            for (Official o : list) {
                if (o.officialDetailId == id) o.readBy.add(me.userId);
            }
        }
        return obj("lastId", page.lastId, "list", page.list);
    }
}
