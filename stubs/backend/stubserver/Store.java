// Stand-in for the app's HTTP backend: the in-memory state (users, trends, tags, news, notices, files), its seed data and the JSON views the app's parsers read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Everything the server knows while it runs. Ids of all kinds come from one counter, so a bigger id
 * is always a newer record and lists sorted by id are sorted by time.
 */
class Store {

    /**
     * Holds the stub server's whole state in memory, and the constructor fills it through seed().
     * The state is maps and lists of users, sessions, social accounts, trends with tagged images,
     * replies, likes, follows, news, notices, official posts and stored file bytes. Lookups scan
     * the lists in order. Deleted trends and replies stay in their lists but are skipped by
     * trend(), trendsOf() and the reply count. The JSON view methods build Gson objects through
     * obj(), json() and arr(), working out counts and the viewer's flags on each call, and page()
     * cuts an ordered list after the item whose id the client last saw. addFav() and addReply()
     * also create notices for the trend owner and, for a reply, the parent reply's author, but
     * never for the acting user. Seed pictures are PNGs made by png(), kept in files and addressed
     * as baseUrl + "files/" + key.
     */
    static class User {
        int userId;
        String mobile = "";
        String userName;
        /** md5(password + "du"), lower case hex */
        String password;
        String icon;
        int sex;
        String idiograph = "";
        long time;
        boolean star;
        String mark = "";
        int pushStatus = 1;
        boolean loggedInBefore;
        String pushToken = "";
    }

    static class TagPoint {
        int tagId;
        String tagName;
        float x;
        float y;
        int direction;
    }

    static class Img {
        int trendImageId;
        int trendId;
        String url;
        int width;
        int height;
        int bytes;
        List<TagPoint> tags = new ArrayList<>();
    }

    static class Tag {
        int tagId;
        String tagName;
    }

    static class Trend {
        int trendId;
        int userId;
        String content;
        long time;
        List<Img> images = new ArrayList<>();
        boolean deleted;
    }

    static class Reply {
        int trendReplyId;
        int trendId;
        int userId;
        int parentId;
        String content;
        long time;
        boolean deleted;
    }

    static class Fav {
        int trendFavId;
        int trendId;
        int userId;
        long time;
    }

    static class Follow {
        int id;
        int fromId;
        int toId;
        long time;
        /** the followed user has seen this new fan */
        boolean read;
    }

    static class NewsTitle {
        int newsTitleId;
        String newsTitleName;
    }

    static class News {
        int newsId;
        int titleId;
        String title;
        String desc;
        String content;
        String source;
        int type;
        long time;
        int readCount;
        List<Img> images = new ArrayList<>();
    }

    static class NewsReply {
        int newsReplyId;
        int newsId;
        int userId;
        String content;
        List<String> images = new ArrayList<>();
        long time;
        Set<Integer> lights = new HashSet<>();
    }

    static class Collect {
        int userCollectId;
        int userId;
        int newsId;
        long time;
    }

    /** A like or a reply on someone's trend, shown in that user's notices. */
    static class Notice {
        int noticeTrendsId;
        int toId;
        int fromId;
        /** "fav" or "reply" */
        String kind;
        int trendId;
        int replyId;
        String content = "";
        long time;
        boolean read;
    }

    static class Official {
        int officialDetailId;
        /** 0 news, 1 trend, 2 user */
        int type;
        String unionId;
        String content;
        String cover;
        int height;
        long time;
        Set<Integer> readBy = new HashSet<>();
    }

    static class HotCategory {
        int trendHotCategoryId;
        String title;
        String tagName;
        int orderBy;
        long time;
    }

    /** A QQ / weixin / weibo account; userId stays 0 until it is bound by registering. */
    static class Social {
        int id;
        String socialId;
        String type;
        String openId;
        int userId;
    }

    final String baseUrl;
    private int nextId = 1;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Social> socials = new LinkedHashMap<>();
    final List<Tag> tags = new ArrayList<>();
    final List<Trend> trends = new ArrayList<>();
    final List<Reply> replies = new ArrayList<>();
    final List<Fav> favs = new ArrayList<>();
    final List<Follow> follows = new ArrayList<>();
    final List<NewsTitle> newsTitles = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<NewsReply> newsReplies = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Official> officials = new ArrayList<>();
    final List<HotCategory> hotCategories = new ArrayList<>();
    /** uploaded and seed files by key, served at files/<key> */
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    int nextId() {
        return nextId++;
    }

    String fileUrl(String key) {
        return baseUrl + "files/" + key;
    }

    // ------------------------------------------------------------------ lookups

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.length() > 0 && u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    User userByName(String name) {
        for (User u : users.values()) {
            if (u.userName.equals(name)) return u;
        }
        return null;
    }

    Trend trend(int trendId) {
        for (Trend t : trends) {
            if (t.trendId == trendId && !t.deleted) return t;
        }
        return null;
    }

    News news(int newsId) {
        for (News n : news) {
            if (n.newsId == newsId) return n;
        }
        return null;
    }

    Tag tagByName(String name) {
        for (Tag t : tags) {
            if (t.tagName.equals(name)) return t;
        }
        return null;
    }

    Tag tag(int tagId) {
        for (Tag t : tags) {
            if (t.tagId == tagId) return t;
        }
        return null;
    }

    Tag tagFor(String name) {
        Tag t = tagByName(name);
        if (t == null) {
            t = new Tag();
            t.tagId = nextId();
            t.tagName = name;
            tags.add(t);
        }
        return t;
    }

    boolean isFollowing(int fromId, int toId) {
        return follow(fromId, toId) != null;
    }

    Follow follow(int fromId, int toId) {
        for (Follow f : follows) {
            if (f.fromId == fromId && f.toId == toId) return f;
        }
        return null;
    }

    Fav fav(int userId, int trendId) {
        for (Fav f : favs) {
            if (f.userId == userId && f.trendId == trendId) return f;
        }
        return null;
    }

    Collect collect(int userId, int newsId) {
        for (Collect c : collects) {
            if (c.userId == userId && c.newsId == newsId) return c;
        }
        return null;
    }

    /** the user's trends, newest first */
    List<Trend> trendsOf(int userId) {
        List<Trend> list = new ArrayList<>();
        for (Trend t : trends) {
            if (t.userId == userId && !t.deleted) list.add(t);
        }
        Collections.reverse(list);
        return list;
    }

    /** images carrying the tag, newest first; userId 0 = everybody's */
    List<Img> imagesWithTag(int tagId, int userId) {
        List<Img> list = new ArrayList<>();
        for (Trend t : trends) {
            if (t.deleted || (userId != 0 && t.userId != userId)) continue;
            for (Img img : t.images) {
                for (TagPoint p : img.tags) {
                    if (p.tagId == tagId) {
                        list.add(img);
                        break;
                    }
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** tags used on the user's images, most recent use first; userId 0 = everybody's */
    List<Tag> tagsOf(int userId) {
        List<Tag> list = new ArrayList<>();
        for (Trend t : userId == 0 ? allTrendsNewestFirst() : trendsOf(userId)) {
            for (Img img : t.images) {
                for (TagPoint p : img.tags) {
                    Tag tag = tag(p.tagId);
                    if (tag != null && !list.contains(tag)) list.add(tag);
                }
            }
        }
        return list;
    }

    List<Trend> allTrendsNewestFirst() {
        List<Trend> list = new ArrayList<>();
        for (Trend t : trends) {
            if (!t.deleted) list.add(t);
        }
        Collections.reverse(list);
        return list;
    }

    int favCount(int trendId) {
        int n = 0;
        for (Fav f : favs) {
            if (f.trendId == trendId) n++;
        }
        return n;
    }

    int replyCount(int trendId) {
        int n = 0;
        for (Reply r : replies) {
            if (r.trendId == trendId && !r.deleted) n++;
        }
        return n;
    }

    int newsReplyCount(int newsId) {
        int n = 0;
        for (NewsReply r : newsReplies) {
            if (r.newsId == newsId) n++;
        }
        return n;
    }

    // ------------------------------------------------------------------ JSON views

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], json(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    static <T> JsonArray arr(Collection<T> items, Function<T, JsonElement> view) {
        JsonArray a = new JsonArray();
        for (T item : items) a.add(view.apply(item));
        return a;
    }

    static String formatTime(long time) {
        long s = (System.currentTimeMillis() - time) / 1000;
        if (s < 60) return "刚刚";
        if (s < 3600) return (s / 60) + "分钟前";
        if (s < 86400) return (s / 3600) + "小时前";
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    /** a user as others see it (no mobile) */
    JsonObject userJson(User u) {
        return obj("userId", u.userId, "userName", u.userName, "icon", u.icon, "sex", u.sex, "banned", 0,
                "formatTime", formatTime(u.time), "idiograph", u.idiograph, "mobile", "");
    }

    /** the logged-in user's own record */
    JsonObject selfJson(User u) {
        JsonObject o = userJson(u);
        o.addProperty("mobile", u.mobile);
        return o;
    }

    JsonObject imageJson(Img img) {
        JsonArray tagList = new JsonArray();
        for (TagPoint p : img.tags) {
            tagList.add(obj("tagId", p.tagId, "tagName", p.tagName, "x", String.valueOf(p.x), "y", String.valueOf(p.y),
                    "direction", p.direction));
        }
        return obj("height", img.height, "width", img.width, "url", img.url, "originUrl", img.url, "byte", img.bytes,
                "trendId", img.trendId, "trendImageId", img.trendImageId, "tagList", tagList);
    }

    JsonObject trendJson(Trend t, User viewer) {
        return obj("trendId", t.trendId, "content", t.content, "fav", favCount(t.trendId),
                "isFav", viewer != null && fav(viewer.userId, t.trendId) != null ? 1 : 0,
                "reply", replyCount(t.trendId), "formatTime", formatTime(t.time),
                "userInfo", userJson(users.get(t.userId)), "images", arr(t.images, this::imageJson));
    }

    JsonObject replyJson(Reply r) {
        String prefix = "";
        for (Reply parent : replies) {
            if (parent.trendReplyId == r.parentId && r.parentId != 0) {
                prefix = "回复 " + users.get(parent.userId).userName;
            }
        }
        return obj("content", r.content, "formatTime", formatTime(r.time), "trendId", r.trendId,
                "trendReplyId", r.trendReplyId, "prefix", prefix, "userInfo", userJson(users.get(r.userId)));
    }

    String newsTitleName(int titleId) {
        for (NewsTitle t : newsTitles) {
            if (t.newsTitleId == titleId) return t.newsTitleName;
        }
        return "";
    }

    JsonObject newsJson(News n, boolean withContent) {
        return obj("newsId", n.newsId, "title", n.title, "formatTime", formatTime(n.time), "desc", n.desc,
                "readCount", n.readCount, "replyCount", newsReplyCount(n.newsId), "type", n.type,
                "cate", newsTitleName(n.titleId), "source", n.source, "content", withContent ? n.content : "",
                "images", arr(n.images, this::imageJson));
    }

    JsonObject newsReplyJson(NewsReply r, User viewer) {
        JsonArray images = new JsonArray();
        for (String url : r.images) images.add(new JsonPrimitive(url));
        return obj("newsReplyId", r.newsReplyId, "newsId", r.newsId, "formatTime", formatTime(r.time),
                "content", r.content, "images", images, "lightCount", r.lights.size(),
                "isLight", viewer != null && r.lights.contains(viewer.userId) ? 1 : 0,
                "userInfo", userJson(users.get(r.userId)));
    }

    /** isFollow: 0 not followed, 1 followed, 2 followed both ways (the app's list buttons show 加关注 / 已关注 / 已互粉) */
    JsonObject userStatusJson(User u, User viewer) {
        int isFollow = viewer != null && isFollowing(viewer.userId, u.userId) ? (isFollowing(u.userId, viewer.userId) ? 2 : 1) : 0;
        return obj("isFollow", isFollow, "userInfo", userJson(u));
    }

    /** a user with a few of their photos, for the star and "follow some people" lists */
    JsonObject recommendJson(User u, User viewer) {
        List<Img> images = new ArrayList<>();
        for (Trend t : trendsOf(u.userId)) {
            for (Img img : t.images) {
                if (images.size() < 3) images.add(img);
            }
        }
        return obj("images", arr(images, this::imageJson), "userInfo", userJson(u), "mark", u.mark, "remark", u.mark,
                "height", 1.0, "isFollow", viewer != null && isFollowing(viewer.userId, u.userId) ? 1 : 0);
    }

    JsonObject totalJson(User u) {
        int fans = 0, followNum = 0, favNum = 0, collectNum = 0;
        for (Follow f : follows) {
            if (f.toId == u.userId) fans++;
            if (f.fromId == u.userId) followNum++;
        }
        for (Fav f : favs) {
            if (f.userId == u.userId && trend(f.trendId) != null) favNum++;
        }
        for (Collect c : collects) {
            if (c.userId == u.userId) collectNum++;
        }
        return obj("trendsNum", trendsOf(u.userId).size(), "collectNum", collectNum, "fansNum", fans, "favNum", favNum,
                "followNum", followNum, "tagNum", tagsOf(u.userId).size());
    }

    // ------------------------------------------------------------------ paging

    static class Page {
        JsonArray list = new JsonArray();
        String lastId = "";
    }

    /**
     * One page of an ordered list. The page starts after the item whose id is lastId (first page when
     * lastId is empty); lastId of the answer is the id of its last item, "" for an empty page. With
     * endIsEmptyLastId the page that reaches the end already answers lastId "".
     */
    static <T> Page page(List<T> ordered, ToIntFunction<T> idOf, Function<T, JsonElement> view, String lastId,
                         int limit, boolean endIsEmptyLastId) {
        int start = 0;
        if (lastId.length() > 0) {
            start = -1;
            int last;
            try {
                last = Integer.parseInt(lastId.trim());
            } catch (NumberFormatException e) {
                last = Integer.MIN_VALUE;
            }
            for (int i = 0; i < ordered.size(); i++) {
                if (idOf.applyAsInt(ordered.get(i)) == last) {
                    start = i + 1;
                    break;
                }
            }
            if (start < 0) {
                // the cursor item is gone: continue with the older (smaller) ids
                start = ordered.size();
                for (int i = 0; i < ordered.size(); i++) {
                    if (idOf.applyAsInt(ordered.get(i)) < last) {
                        start = i;
                        break;
                    }
                }
            }
        }
        Page page = new Page();
        int end = Math.min(ordered.size(), start + limit);
        for (int i = start; i < end; i++) {
            page.list.add(view.apply(ordered.get(i)));
        }
        if (end > start && !(endIsEmptyLastId && end == ordered.size())) {
            page.lastId = String.valueOf(idOf.applyAsInt(ordered.get(end - 1)));
        }
        return page;
    }

    // ------------------------------------------------------------------ files

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** width and height read from a PNG or JPEG header, or null */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[]{readInt(b, 16), readInt(b, 20)};
        }
        if (b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 9 < b.length) {
                if ((b[i] & 0xff) != 0xFF) {
                    i++;
                    continue;
                }
                int marker = b[i + 1] & 0xff;
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    int h = ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff);
                    int w = ((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff);
                    return new int[]{w, h};
                }
                i += 2 + (((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff));
            }
        }
        return null;
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    /**
     * An image record for a URL the app sends (its uploaded file, maybe with a crop suffix). Size comes
     * from the crop square, else from the stored file's header.
     */
    Img imageFor(String url) {
        Img img = new Img();
        img.trendImageId = nextId();
        img.url = url;
        img.width = 640;
        img.height = 640;
        String prefix = baseUrl + "files/";
        if (url.startsWith(prefix)) {
            String key = url.substring(prefix.length());
            int q = key.indexOf('?');
            String query = q >= 0 ? key.substring(q + 1) : "";
            if (q >= 0) key = key.substring(0, q);
            byte[] data = files.get(key);
            if (data != null) {
                img.bytes = data.length;
                int[] size = imageSize(data);
                if (size != null) {
                    img.width = size[0];
                    img.height = size[1];
                }
            }
            if (query.startsWith("imageMogr2/crop/!")) {
                String square = query.substring("imageMogr2/crop/!".length());
                int x = square.indexOf('x');
                if (x > 0) {
                    try {
                        img.width = img.height = Integer.parseInt(square.substring(0, x));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return img;
    }

    /** A small PNG: a diagonal blend of two colours with light stripes, made by hand. */
    static byte[] png(int w, int h, int rgb1, int rgb2) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    float t = (x + y) / (float) (w + h - 2);
                    boolean stripe = ((x + 2 * y) / 12) % 4 == 0;
                    for (int shift = 16; shift >= 0; shift -= 8) {
                        int c = (int) (((rgb1 >> shift) & 0xff) * (1 - t) + ((rgb2 >> shift) & 0xff) * t);
                        if (stripe) c = c + (255 - c) / 4;
                        raw.write(c);
                    }
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ------------------------------------------------------------------ seed

    private long hoursAgo(double h) {
        return System.currentTimeMillis() - (long) (h * 3600 * 1000);
    }

    private String seedImage(String key, int w, int h, int rgb1, int rgb2) {
        files.put(key, png(w, h, rgb1, rgb2));
        return fileUrl(key);
    }

    User addUser(String mobile, String userName, String password, int sex, String idiograph, long time) {
        User u = new User();
        u.userId = nextId();
        u.mobile = mobile;
        u.userName = userName;
        u.password = password == null ? "" : md5(password + "du");
        u.sex = sex;
        u.idiograph = idiograph;
        u.time = time;
        u.icon = seedImage("seed-avatar-" + u.userId + ".png", 96, 96, 0x6fa8dc + u.userId * 0x101010 & 0xffffff, 0x274e13);
        users.put(u.userId, u);
        return u;
    }

    private Img seedTrendImage(String key, int rgb1, int rgb2, Object... tagNameXY) {
        Img img = new Img();
        img.trendImageId = nextId();
        img.url = seedImage(key, 240, 240, rgb1, rgb2);
        img.width = 240;
        img.height = 240;
        img.bytes = files.get(key).length;
        for (int i = 0; i + 2 < tagNameXY.length; i += 3) {
            TagPoint p = new TagPoint();
            Tag tag = tagFor((String) tagNameXY[i]);
            p.tagId = tag.tagId;
            p.tagName = tag.tagName;
            p.x = ((Number) tagNameXY[i + 1]).floatValue();
            p.y = ((Number) tagNameXY[i + 2]).floatValue();
            img.tags.add(p);
        }
        return img;
    }

    Trend addTrend(User author, String content, long time, List<Img> images) {
        Trend t = new Trend();
        t.trendId = nextId();
        t.userId = author.userId;
        t.content = content;
        t.time = time;
        for (Img img : images) {
            img.trendId = t.trendId;
            t.images.add(img);
        }
        trends.add(t);
        return t;
    }

    Follow addFollow(User from, User to, long time, boolean read) {
        Follow f = new Follow();
        f.id = nextId();
        f.fromId = from.userId;
        f.toId = to.userId;
        f.time = time;
        f.read = read;
        follows.add(f);
        return f;
    }

    Fav addFav(User who, Trend t, long time, boolean read) {
        Fav f = new Fav();
        f.trendFavId = nextId();
        f.userId = who.userId;
        f.trendId = t.trendId;
        f.time = time;
        favs.add(f);
        if (who.userId != t.userId) {
            Notice n = newNotice(t.userId, who.userId, "fav", t.trendId, 0, "", time);
            n.read = read;
        }
        return f;
    }

    /** An official notice naming a news item (0), a trend (1) or a user (2); its cover is that one's first picture or avatar. */
    Official addOfficial(int type, int unionId, String content, long time) {
        Official o = new Official();
        o.officialDetailId = nextId();
        o.type = type;
        o.unionId = String.valueOf(unionId);
        o.content = content;
        Img img = type == 0 ? news(unionId).images.get(0) : type == 1 ? trend(unionId).images.get(0) : null;
        o.cover = img != null ? img.url : users.get(unionId).icon;
        o.height = img != null ? img.height : 96;
        o.time = time;
        officials.add(o);
        return o;
    }

    Notice newNotice(int toId, int fromId, String kind, int trendId, int replyId, String content, long time) {
        Notice n = new Notice();
        n.noticeTrendsId = nextId();
        n.toId = toId;
        n.fromId = fromId;
        n.kind = kind;
        n.trendId = trendId;
        n.replyId = replyId;
        n.content = content;
        n.time = time;
        notices.add(n);
        return n;
    }

    Reply addReply(User who, Trend t, int parentId, String content, long time) {
        Reply r = new Reply();
        r.trendReplyId = nextId();
        r.trendId = t.trendId;
        r.userId = who.userId;
        r.parentId = parentId;
        r.content = content;
        r.time = time;
        replies.add(r);
        Set<Integer> told = new HashSet<>();
        told.add(who.userId);
        if (told.add(t.userId)) {
            newNotice(t.userId, who.userId, "reply", t.trendId, r.trendReplyId, content, time);
        }
        for (Reply parent : replies) {
            if (parent.trendReplyId == parentId && parentId != 0 && told.add(parent.userId)) {
                newNotice(parent.userId, who.userId, "reply", t.trendId, r.trendReplyId, content, time);
            }
        }
        return r;
    }

    private News addNews(NewsTitle title, String headline, String desc, String body, String source, int type,
                         double hoursAgo, int imageCount, int rgb) {
        News n = new News();
        n.newsId = nextId();
        n.titleId = title.newsTitleId;
        n.title = headline;
        n.desc = desc;
        n.source = source;
        n.type = type;
        n.time = hoursAgo(hoursAgo);
        n.readCount = 20 + n.newsId % 50;
        StringBuilder html = new StringBuilder("<p>" + body + "</p>");
        for (int i = 0; i < imageCount; i++) {
            Img img = new Img();
            img.trendImageId = nextId();
            boolean big = type == 2;
            img.width = big ? 320 : 160;
            img.height = big ? 180 : 120;
            String key = "seed-news-" + n.newsId + "-" + i + ".png";
            img.url = seedImage(key, img.width, img.height, rgb, 0xfff2cc + i * 0x000f0f & 0xffffff);
            img.bytes = files.get(key).length;
            n.images.add(img);
            html.append("<p><img src=\"").append(img.url).append("\"></p>");
        }
        n.content = html.toString();
        news.add(n);
        return n;
    }

    NewsTitle addNewsTitle(String name) {
        NewsTitle t = new NewsTitle();
        t.newsTitleId = nextId();
        t.newsTitleName = name;
        newsTitles.add(t);
        return t;
    }

    private NewsReply addNewsReply(User who, News n, String content, double hoursAgo) {
        NewsReply r = new NewsReply();
        r.newsReplyId = nextId();
        r.newsId = n.newsId;
        r.userId = who.userId;
        r.content = content;
        r.time = hoursAgo(hoursAgo);
        newsReplies.add(r);
        return r;
    }

    private void addHotCategory(String title, String tagName, int orderBy) {
        HotCategory c = new HotCategory();
        c.trendHotCategoryId = nextId();
        c.title = title;
        c.tagName = tagName;
        c.orderBy = orderBy;
        c.time = hoursAgo(48);
        hotCategories.add(c);
    }

    private void seed() {
        // users (see StubServer's SEED_* constants); everybody's seed password is 123456
        User xiaoman = addUser(StubServer.SEED_MOBILE, StubServer.SEED_USER_NAME, StubServer.SEED_PASSWORD, 2,
                "喜欢拍天空和咖啡杯", hoursAgo(24 * 30));
        User ajie = addUser("13800000002", "阿杰", "123456", 1, "周末骑车去海边", hoursAgo(24 * 25));
        User muzi = addUser("13800000003", "木子", "123456", 2, "家里有只橘猫", hoursAgo(24 * 20));
        User laozhou = addUser("13800000004", "老周", "123456", 1, "", hoursAgo(24 * 10));
        User helper = addUser("", "社区小助手", null, 0, "官方账号", hoursAgo(24 * 60));
        for (User u : new User[]{xiaoman, ajie, muzi, laozhou}) u.loggedInBefore = true;
        ajie.star = true;
        ajie.mark = "骑行达人";
        muzi.star = true;
        muzi.mark = "萌宠达人";

        // a social account already bound to 阿杰
        Social s = new Social();
        s.id = nextId();
        s.socialId = "social-" + s.id;
        s.type = "weixin";
        s.openId = StubServer.SEED_WEIXIN_OPEN_ID;
        s.userId = ajie.userId;
        socials.put(s.type + ":" + s.openId, s);

        // follows: 小满 follows 阿杰 and 木子; 阿杰 follows 小满 (seen); 木子 and 老周 are new fans of 小满
        addFollow(xiaoman, ajie, hoursAgo(200), true);
        addFollow(xiaoman, muzi, hoursAgo(190), true);
        addFollow(ajie, xiaoman, hoursAgo(180), true);
        addFollow(muzi, ajie, hoursAgo(170), true);
        addFollow(muzi, xiaoman, hoursAgo(5), false);
        addFollow(laozhou, xiaoman, hoursAgo(3), false);

        // trends with photos and tags
        List<Img> imgs = new ArrayList<>();
        imgs.add(seedTrendImage("seed-trend-1.png", 0x8e5a3c, 0xf3e0c7, "咖啡", 0.4, 0.5));
        Trend latte = addTrend(ajie, "周末的拿铁", hoursAgo(30), imgs);

        imgs = new ArrayList<>();
        imgs.add(seedTrendImage("seed-trend-2.png", 0xe69138, 0xfff2cc, "猫", 0.5, 0.4));
        Trend cat = addTrend(muzi, "楼下的橘猫又来晒太阳了", hoursAgo(20), imgs);

        imgs = new ArrayList<>();
        imgs.add(seedTrendImage("seed-trend-3.png", 0xcc4125, 0x3d85c6, "旅行", 0.3, 0.6, "日落", 0.7, 0.3));
        Trend sunset = addTrend(xiaoman, "海边的日落", hoursAgo(12), imgs);

        imgs = new ArrayList<>();
        imgs.add(seedTrendImage("seed-trend-4.png", 0x444444, 0xb7b7b7, "街拍", 0.5, 0.5));
        addTrend(laozhou, "街角的老房子", hoursAgo(8), imgs);

        imgs = new ArrayList<>();
        imgs.add(seedTrendImage("seed-trend-5.png", 0x6aa84f, 0xffe599, "美食", 0.5, 0.3));
        imgs.add(seedTrendImage("seed-trend-6.png", 0x0b5394, 0xcfe2f3, "旅行", 0.6, 0.6));
        addTrend(ajie, "骑到小镇吃了碗面", hoursAgo(4), imgs);

        imgs = new ArrayList<>();
        imgs.add(seedTrendImage("seed-trend-7.png", 0x783f04, 0xfce5cd, "咖啡", 0.5, 0.5, "猫", 0.2, 0.7));
        addTrend(muzi, "猫和咖啡都在", hoursAgo(2), imgs);

        // likes and replies (the ones on 小满's trend are unread notices for her)
        addFav(xiaoman, latte, hoursAgo(29), true);
        addFav(muzi, latte, hoursAgo(19), true);
        addFav(ajie, cat, hoursAgo(18), true);
        addFav(ajie, sunset, hoursAgo(6), false);
        addReply(ajie, latte, 0, "这杯看着就香", hoursAgo(28));
        addReply(xiaoman, cat, 0, "好胖的猫", hoursAgo(19));
        addReply(muzi, sunset, 0, "颜色太好看了", hoursAgo(5));
        for (Notice n : notices) {
            if (n.kind.equals("reply") && n.toId != xiaoman.userId) n.read = true;
        }

        // hot categories follow a tag each
        addHotCategory("咖啡时光", "咖啡", 1);
        addHotCategory("萌宠", "猫", 2);
        addHotCategory("在路上", "旅行", 3);

        // news in three categories
        NewsTitle hot = addNewsTitle("热点");
        NewsTitle style = addNewsTitle("潮流");
        NewsTitle life = addNewsTitle("生活");
        News park = addNews(hot, "城市公园周末开放夜游", "公园延长开放到晚上十点", "本周起，城市公园在周末延长开放时间，夜里也能散步看灯。",
                "本地生活", 0, 50, 1, 0x38761d);
        addNews(hot, "地铁新线试运行", "新线串起三个老城区", "新线路今天开始试运行，沿途六个站点暂不收费。", "城市观察", 2, 30, 1, 0x1155cc);
        News market = addNews(hot, "旧货市集回来了", "摊主们带来了老相机和黑胶", "停了一年的旧货市集重新开张，老相机摊前排起了长队。",
                "本地生活", 1, 10, 3, 0x990000);
        addNews(style, "今年流行的帆布包", "简单耐用的款式最受欢迎", "帆布包又回到了街头，素色和大容量的款式卖得最好。", "潮流观察", 0, 40, 1, 0xbf9000);
        addNews(style, "复古球鞋的回潮", "八十年代的配色重新上架", "几家品牌重新推出了老配色，鞋迷们排队抢购。", "潮流观察", 1, 20, 3, 0x674ea7);
        addNews(life, "在家也能冲好一杯咖啡", "三样小工具就够了", "手冲壶、滤杯和一台磨豆机，就能在家冲出好喝的咖啡。", "生活家", 2, 15, 1, 0x7f6000);
        addNews(life, "给猫选猫粮的小建议", "看成分表比看包装靠谱", "选猫粮时先看成分表前几位，肉类排在前面的更合适。", "生活家", 0, 6, 1, 0xe69138);

        NewsReply r1 = addNewsReply(ajie, park, "晚上去公园跑步正合适", 40);
        r1.lights.add(muzi.userId);
        r1.lights.add(laozhou.userId);
        addNewsReply(laozhou, park, "希望多装几盏路灯", 35);
        addNewsReply(muzi, market, "想去淘一台老相机", 8);

        // official notices from the helper account
        Official o1 = new Official();
        o1.officialDetailId = nextId();
        o1.type = 0;
        o1.unionId = String.valueOf(market.newsId);
        o1.content = "旧货市集回来了，快去看看吧";
        o1.cover = market.images.get(0).url;
        o1.height = market.images.get(0).height;
        o1.time = hoursAgo(9);
        officials.add(o1);
        Official o2 = new Official();
        o2.officialDetailId = nextId();
        o2.type = 1;
        o2.unionId = String.valueOf(latte.trendId);
        o2.content = "本周最受欢迎的照片：周末的拿铁";
        o2.cover = latte.images.get(0).url;
        o2.height = latte.images.get(0).height;
        o2.time = hoursAgo(1);
        officials.add(o2);
        officialUser = helper;
    }

    /** the account official notices come from */
    User officialUser;
}
