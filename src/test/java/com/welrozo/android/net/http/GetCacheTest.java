/*
 * Checks the disk cache of GET responses. A GET with the save cache type reaches the stub backend
 * and stores its body under the url and query. The server is then stopped, so any success that
 * follows must come from disk. A cache-only GET of the same query must then report isCache with
 * the same content. One with another query finds nothing and fails.
 */
package com.welrozo.android.net.http;

import static org.junit.Assert.*;

import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.dal.parser.DefaultParser;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.module.client.app.ClientHttpFactory;
import com.alrilin.testsupport.AppTestCase;
import com.welrozo.android.cache.CacheParams;
import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.parser.Parser;

import org.junit.Test;

/**
 * A GET's response is kept on disk under its url with its query (HPUrlUtil, CacheManager,
 * DiskLruCacheManager) and answers a cache-only GET of the same query without the network.
 */
public class GetCacheTest extends AppTestCase {

    /**
     * A ClientHttpFactory whose parser is replaced by a DefaultParser.
     */
    private final ClientHttpFactory factory = new ClientHttpFactory() {
        @Override
        public Parser getParser() {
            return new DefaultParser<>();
        }
    };

    /** What one GET ended in. */
    static class Answer extends SCHttpCallback {
        String content;
        /**
         * This is a boxed Boolean so that null means onRealSuccess has not run yet; get waits on
         * it or on error.
         */
        Boolean isCache;
        Throwable error;

        @Override
        public void onRealSuccess(String content, DefaultModel model, String url, boolean isCache) {
            this.content = content;
            this.isCache = isCache;
        }

        @Override
        public void onFailure(Throwable error, String content, String url) {
            this.error = error;
        }
    }

    /**
     * Runs one client-init GET with the query v and returns once either callback has run. The
     * callbacks are delivered only while waitUntil turns the main looper.
     */
    private Answer get(String v, int cacheType) {
        RequestParams params = new RequestParams();
        params.put("v", v);
        Answer answer = new Answer();
        factory.createHttpRequest().doGet(SCApplication.getInstance(), factory,
                factory.getFullUrl(ClientHttpFactory.REQ_URL_GET_CLIENT_INIT), params, answer, null,
                new CacheParams(cacheType));
        waitUntil("an answer", () -> answer.isCache != null || answer.error != null);
        return answer;
    }

    @Test
    public void savedGetAnswersACacheOnlyGetOfTheSameQuery() {
        Answer fromNetwork = get("1", CacheParams.CACHE_TYPE_SAVE);
        assertFalse(fromNetwork.isCache);

        // With the backend down, a success can only come from the disk cache.
        server.stop();
        Answer fromDisk = get("1", CacheParams.CACHE_TYPE_ONLY_CACHE);
        assertTrue(fromDisk.isCache);
        assertEquals(fromNetwork.content, fromDisk.content);

        // another query is another key: not cached, so it goes to the (stopped) server
        Answer otherQuery = get("2", CacheParams.CACHE_TYPE_ONLY_CACHE);
        // isCache stays null because only onFailure ran, and that callback set error.
        assertNull(otherQuery.isCache);
        assertNotNull(otherQuery.error);
    }
}
