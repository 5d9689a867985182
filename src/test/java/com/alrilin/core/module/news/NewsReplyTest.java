/*
 * Tests of the reply screen opened from an article's comment button, after readArticle has loaded
 * the article. The reply list is a JockeyJSWebView that the list's adapter returns at position 1.
 * pageLoaded stands in for the page finishing, and sentToPage reads the events the app then loads
 * into the page. The first test puts a PNG into a test MediaStore, picks it through
 * PicturesSelectActivity, posts a reply with it, and then adds 20 replies directly to check the
 * second page. The second stops the server before the page finishes, to check the failure path.
 */
package com.alrilin.core.module.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.h5.view.JockeyJSWebView;
import com.alrilin.core.module.news.bll.service.NewsService;
import com.alrilin.core.module.news.ui.activitys.NewsReplyListActivity;
import com.alrilin.core.module.pictureviewer.TestMediaProvider;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class NewsReplyTest extends NewsTestCase {

    @Test
    public void readAndPostRepliesWithAPicture() throws Exception {
        // Registers TestMediaProvider under MediaStore's authority, so both galleryPicture's
        // insert and the picker's gallery query reach it.
        Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
        galleryPicture("park.png");
        // Kept for the direct NewsService.addNewsReply calls further down.
        int newsId = readArticle().getJSONObject("newsBody").getInt("newsId");
        details.findViewById(R.id.btn_comment).performClick();
        NewsReplyListActivity replies = nextActivity(details, NewsReplyListActivity.class);
        ListView list = (ListView) replies.findViewById(R.id.xListView);
        JockeyJSWebView replyPage = (JockeyJSWebView) list.getAdapter().getView(1, null, list);
        // Asserts the page URL the web view last loaded, then fires onPageFinished, after which
        // the app sends loadNewsReplyData.
        pageLoaded(replyPage, server.getBaseUrl() + "pages/reply.html");
        JSONArray shown = sentToPage(replyPage, "loadNewsReplyData").getJSONArray("list");
        assertEquals(2, shown.length());
        assertEquals("希望多装几盏路灯", shown.getJSONObject(0).getString("content"));

        // nothing typed, no picture: the screen refuses
        replies.findViewById(R.id.btn_post).performClick();
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());

        // the picture tab's add cell opens the picker; its 完成 hands the picture back
        replies.findViewById(R.id.btn_addimage).performClick();
        RecyclerView tab = (RecyclerView) replies.findViewById(R.id.recycler_view);
        waitUntil("the add cell", () -> tab.getChildCount() == 1);
        tab.getChildAt(0).findViewById(R.id.iv_image).performClick();
        // Peeked before nextActivity consumes it, so receiveResult below can hand the result back
        // against this same request.
        Intent pick = shadowOf(replies).peekNextStartedActivityForResult().intent;
        PicturesSelectActivity picker = nextActivity(replies, PicturesSelectActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gv_imgs);
        // Waits for both grid cells to be drawn, then ticks the check of the cell at index 1.
        waitUntil("the gallery", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.btn_check).performClick();
        picker.findViewById(R.id.tv_title_sure).performClick();
        // The picker's result does not reach the reply screen by itself here, so its result code
        // and intent are delivered by hand.
        shadowOf(replies).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two children now: the picked picture next to the add cell.
        waitUntil("the picture in the tab", () -> tab.getChildCount() == 2);

        ((EditText) replies.findViewById(R.id.et_comment)).setText("夜里的公园真安静");
        replies.findViewById(R.id.btn_post).performClick();
        // The addNewsReply event carries the saved reply. Its images are URLs under the server's
        // files/ path.
        JSONObject added = sentToPage(replyPage, "addNewsReply");
        assertEquals("夜里的公园真安静", added.getString("content"));
        String image = added.getJSONArray("images").getString(0);
        String files = server.getBaseUrl() + "files/";
        assertTrue(image, image.startsWith(files));
        // Stripping the files/ prefix leaves the name the upload was stored under on the stub
        // server.
        assertNotNull(server.storedFile(image.substring(files.length())));
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());

        // 20 more make 23: the reopened screen shows 20, and 查看更多 sends the other 3 to the page
        for (int i = 0; i < 20; i++) {
            // A one-element array is used because the anonymous callback can only capture
            // effectively final locals.
            final boolean[] sent = {false};
            new NewsService().addNewsReply(newsId, "回复" + i, null, new SCHttpCallback() {
                @Override
                public void onRealSuccess(String content, DefaultModel model, String url, boolean isCache) {
                    sent[0] = true;
                }
            });
            // Waits for each add to finish before the next one starts, so all 20 are saved before
            // the screen reopens. With the 3 from before, that makes 23.
            waitUntil("a reply", () -> sent[0]);
        }
        details.findViewById(R.id.btn_comment).performClick();
        NewsReplyListActivity reopened = nextActivity(details, NewsReplyListActivity.class);
        XListView more = (XListView) reopened.findViewById(R.id.xListView);
        JockeyJSWebView morePage = (JockeyJSWebView) more.getAdapter().getView(1, null, more);
        pageLoaded(morePage, server.getBaseUrl() + "pages/reply.html");
        // 20 is the size of a full first page, and 23 - 20 = 3 is what the second page should
        // send.
        assertEquals(20, sentToPage(morePage, "loadNewsReplyData").getJSONArray("list").length());
        // The URL loaded last is recorded because the second page's event has the same prefix.
        // Without waiting for a change, sentToPage would return the first page again.
        String firstPage = lastLoaded(morePage);
        ((ViewGroup) more.getAdapter().getView(more.getCount() - 1, null, more)).getChildAt(0).performClick();
        waitUntil("the second page", () -> !lastLoaded(morePage).equals(firstPage));
        assertEquals(3, sentToPage(morePage, "loadNewsReplyData").getJSONArray("list").length());
    }

    /** The reply list cannot be fetched: its progress dialog goes with the failure. */
    @Test
    public void aFailedReplyListClosesItsDialog() throws Exception {
        readArticle();
        details.findViewById(R.id.btn_comment).performClick();
        NewsReplyListActivity replies = nextActivity(details, NewsReplyListActivity.class);
        ListView list = (ListView) replies.findViewById(R.id.xListView);
        JockeyJSWebView replyPage = (JockeyJSWebView) list.getAdapter().getView(1, null, list);
        // Dialog id 0 is the progress dialog shown while the reply list is fetched.
        assertNotNull(shadowOf(replies).getDialogById(0));
        String pageUrl = server.getBaseUrl() + "pages/reply.html";
        // Cleared so the wait below only sees a toast raised by the failure.
        ShadowToast.reset();
        // With the server stopped, the request made once the page finishes cannot succeed.
        server.stop();
        pageLoaded(replyPage, pageUrl);
        waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(replies).getDialogById(0));
    }

    /** A PNG in the device's pictures with its MediaStore row. */
    private static void galleryPicture(String name) throws Exception {
        // A Camera folder under the app's external pictures directory.
        File dir = new File(SCApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        // A 40×30 all-black RGB image written as a real PNG file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // DATE_MODIFIED is in seconds while lastModified is in milliseconds, hence the division by
        // 1000.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        SCApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
