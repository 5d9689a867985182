// Stand-in for the app's HTTP backend: the plain web pages it serves (news template, reply page, privacy text, share pages).
package stubserver;

import java.util.List;

/**
 * The news and reply pages are templates: the app loads them, then pushes the JSON of news/body
 * ("loadNewsData"), news/replyList ("loadNewsReplyData") and news/addReply ("addNewsReply") into
 * them through a small Jockey bridge. Page to app: jockey://type/id?{id,type,host,payload} with the
 * type repeated in payload.jokeyType ("showImages", "zan").
 */
class Pages {

    private static final String JOCKEY =
            "var Jockey = {\n"
            + "  handlers: {}, callbacks: {}, seq: 0,\n"
            + "  on: function (type, fn) { this.handlers[type] = fn; },\n"
            + "  send: function (type, payload, done) {\n"
            + "    var id = ++this.seq; payload = payload || {}; payload.jokeyType = type;\n"
            + "    if (done) this.callbacks[id] = done;\n"
            + "    var msg = {id: id, type: type, host: location.host, payload: payload};\n"
            + "    location.href = 'jockey://' + type + '/' + id + '?' + encodeURIComponent(JSON.stringify(msg));\n"
            + "  },\n"
            + "  trigger: function (type, id, payload) { var fn = this.handlers[type]; if (fn) fn(payload); },\n"
            + "  triggerCallback: function (id, payload) { var fn = this.callbacks[id]; delete this.callbacks[id]; if (fn) fn(payload); }\n"
            + "};\n"
            + "function text(s) { var d = document.createElement('div'); d.textContent = s == null ? '' : s; return d.innerHTML; }\n";

    private static final String STYLE =
            "<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>body{font-family:sans-serif;margin:12px;color:#333}img{max-width:100%}"
            + ".meta{color:#999;font-size:12px}.reply{border-bottom:1px solid #eee;padding:8px 0}</style>";

    static String page(Store s, String path, StubServer.Request r) {
        switch (path) {
            case "":
                return html("stub backend", "<h3>stub backend</h3><p>API under " + esc(s.baseUrl)
                        + ", files under files/, pages under pages/.</p>");
            case "pages/news.html":
                return newsTemplate();
            case "pages/reply.html":
                return replyTemplate();
            case "pages/privacy.html":
                return html("用户协议", "<h3>用户协议与隐私说明</h3><p>这是测试服务器提供的示例协议页面。</p>"
                        + "<p>你发布的照片、评论和资料只保存在这台测试服务器的内存中，服务器停止后全部清除。</p>");
            case "trend/share":
                return trendShare(s, r.param("trendId"));
            case "news/share":
                return newsShare(s, r.param("newsId"));
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head>" + STYLE + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id == null ? "" : id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String images(List<Store.Img> images) {
        StringBuilder sb = new StringBuilder();
        for (Store.Img img : images) sb.append("<p><img src=\"").append(esc(img.url)).append("\"></p>");
        return sb.toString();
    }

    private static String trendShare(Store s, String trendId) {
        Store.Trend t = s.trend(parse(trendId));
        if (t == null) return html("动态不存在", "<p>这条动态不存在或已删除。</p>");
        Store.User u = s.users.get(t.userId);
        return html(u.userName + "的动态", "<h3>" + esc(u.userName) + "</h3><p class=\"meta\">" + esc(Store.formatTime(t.time))
                + "</p><p>" + esc(t.content) + "</p>" + images(t.images));
    }

    private static String newsShare(Store s, String newsId) {
        Store.News n = s.news(parse(newsId));
        if (n == null) return html("新闻不存在", "<p>这条新闻不存在。</p>");
        return html(n.title, "<h2>" + esc(n.title) + "</h2><p class=\"meta\">" + esc(n.source) + " "
                + esc(Store.formatTime(n.time)) + "</p>" + n.content);
    }

    private static String newsTemplate() {
        return "<!DOCTYPE html><html><head>" + STYLE + "<title>新闻</title><script>" + JOCKEY + "</script></head><body>"
                + "<h2 id=\"title\"></h2><p class=\"meta\" id=\"meta\"></p><div id=\"content\"></div>"
                + "<h4>热门评论</h4><div id=\"light\"></div>"
                + "<script>\n"
                + "Jockey.on('loadNewsData', function (data) {\n"
                + "  var n = data.newsBody || {};\n"
                + "  document.getElementById('title').innerHTML = text(n.title);\n"
                + "  document.getElementById('meta').innerHTML = text(n.source) + ' ' + text(n.formatTime);\n"
                + "  document.getElementById('content').innerHTML = n.content || '';\n"
                + "  var urls = (n.images || []).map(function (i) { return i.url; });\n"
                + "  var imgs = document.getElementById('content').getElementsByTagName('img');\n"
                + "  for (var k = 0; k < imgs.length; k++) (function (index) {\n"
                + "    imgs[index].onclick = function () { Jockey.send('showImages', {images: urls, index: index}); };\n"
                + "  })(k);\n"
                + "  var html = '';\n"
                + "  (data.newsLightReplyList || []).forEach(function (r) {\n"
                + "    html += '<div class=\"reply\"><b>' + text(r.userInfo && r.userInfo.userName) + '</b> '\n"
                + "      + '<span class=\"meta\">' + text(r.formatTime) + ' 亮了' + (r.lightCount || 0) + '</span><br>' + text(r.content) + '</div>';\n"
                + "  });\n"
                + "  document.getElementById('light').innerHTML = html;\n"
                + "});\n"
                + "</script></body></html>";
    }

    private static String replyTemplate() {
        return "<!DOCTYPE html><html><head>" + STYLE + "<title>评论</title><script>" + JOCKEY + "</script></head><body>"
                + "<div id=\"list\"></div>"
                + "<script>\n"
                + "var newsId = 0;\n"
                + "function row(r) {\n"
                + "  var imgs = (r.images || []).map(function (u) { return '<img src=\"' + text(u) + '\">'; }).join('');\n"
                + "  return '<div class=\"reply\" id=\"r' + r.newsReplyId + '\"><b>' + text(r.userInfo && r.userInfo.userName) + '</b> '\n"
                + "    + '<span class=\"meta\">' + text(r.formatTime) + '</span><br>' + text(r.content) + imgs\n"
                + "    + '<br><a href=\"#\" onclick=\"zan(' + r.newsReplyId + ');return false;\">亮了(<span>' + (r.lightCount || 0) + '</span>)</a></div>';\n"
                + "}\n"
                + "function zan(replyId) {\n"
                + "  Jockey.send('zan', {newsId: newsId, newsReplyId: replyId}, function (answer) {\n"
                + "    if (answer && answer.status == 200) { var s = document.querySelector('#r' + replyId + ' span:last-child'); s.innerHTML = (+s.innerHTML) + 1; }\n"
                + "  });\n"
                + "}\n"
                + "Jockey.on('loadNewsReplyData', function (data) {\n"
                + "  newsId = data.newsId || newsId;\n"
                + "  var html = ''; (data.list || []).forEach(function (r) { html += row(r); });\n"
                + "  document.getElementById('list').innerHTML += html;\n"
                + "});\n"
                + "Jockey.on('addNewsReply', function (r) {\n"
                + "  newsId = r.newsId || newsId;\n"
                + "  document.getElementById('list').innerHTML = row(r) + document.getElementById('list').innerHTML;\n"
                + "});\n"
                + "</script></body></html>";
    }
}
