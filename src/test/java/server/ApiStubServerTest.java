package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.component.common.net.BaseResponse;
import com.component.common.net.RetrofitHelper;
import com.zenbetix.theme.config.ApiServer;
import com.zenbetix.theme.ui.main.bean.WallpaperAllBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiStubServerTest {
    private static Response<BaseResponse<WallpaperAllBean>> page(String page, String categoryId, String pageSize) throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("page", page);
        query.put("categoryId", categoryId);
        query.put("pageSize", pageSize);
        return RetrofitHelper.getApi(ApiServer.class).getVideoWallpaper(query).execute();
    }

    private static String summary(String page, String categoryId, String pageSize) throws Exception {
        WallpaperAllBean data = page(page, categoryId, pageSize).body().data;
        return data.getList().size() + " of " + data.getTotal() + ", page " + data.getPageNum() + " of " + data.getPages();
    }

    @Test
    public void theVideoListIsPagedByCategoryAndItsMediaIsServed() throws Exception {
        assertEquals("20 of 25, page 0 of 2", summary("0", "109", "20"));
        assertEquals("5 of 25, page 1 of 2", summary("1", "109", "20"));
        assertEquals("0 of 25, page 2 of 2", summary("2", "109", "20"));
        assertEquals("10 of 25, page 1 of 3", summary("1", "109", "10"));
        assertEquals("3 of 3, page 0 of 1", summary("0", "106", "20"));
        assertEquals("0 of 0, page 0 of 0", summary("0", "999", "20"));
        assertEquals(400, page("x", "109", "20").code());

        String url = page("0", "106", "20").body().data.getList().get(1).getUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("video/mp4", connection.getContentType());
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/clip2.mp4").toPath()), in.readAllBytes());
        }
        assertEquals(404, ((HttpURLConnection) new URL(url.replace("clip2.mp4", "../videos.json")).openConnection()).getResponseCode());
    }
}
