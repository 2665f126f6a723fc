/*
 * Runs BaseCallBack through Retrofit against a local MockWebServer and records which of onOk or
 * onErr ran, with its arguments, as a single string. enqueue is asynchronous, so call() waits up
 * to ten seconds on a latch. The one-element array carries the result out of the anonymous
 * callback. Each test queues its responses before calling, and the server answers them in order.
 */
package com.component.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class BaseCallBackTest {
    interface Api {
        @GET("item")
        Call<BaseResponse<String>> item();
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server.
     */
    private final MockWebServer server = new MockWebServer();
    private Api api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL is the server root, so item() requests /item.
        api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String call() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] result = new String[1];
        api.item().enqueue(new BaseCallBack<String>() {
            @Override
            protected void onOk(int code, String msg, String data) {
                result[0] = "ok " + code + " " + msg + " " + data;
                done.countDown();
            }

            @Override
            protected void onErr(int code, String msg) {
                result[0] = "err " + code + " " + msg;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void onOkTakesTheBodyOfA200WithData() throws Exception {
        // A 200 that carries data reaches onOk with the body's code 1, message "fine" and data
        // "x".
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"fine\",\"data\":\"x\"}"));
        assertEquals("ok 1 fine x", call());
    }

    @Test
    public void onErrForMissingDataAnHttpErrorAndNoServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"empty\"}"));
        // A 200 with no data goes to onErr with the HTTP status 200, not the body's code 1,
        // together with the body's message.
        assertEquals("err 200 empty", call());
        server.enqueue(new MockResponse().setResponseCode(500));
        // A 500 reports that status along with a fixed message from BaseCallBack.
        assertEquals("err 500 \u8bf7\u6c42\u5931\u8d25", call());
        // With the server shut down the request cannot connect, and onErr gets -1; only that
        // prefix is checked.
        server.shutdown();
        assertTrue(call().startsWith("err -1 "));
    }
}
