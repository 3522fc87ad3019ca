/*
 * Calls PointAPI and DynamicConfigAPI directly against the shared BackendServer and checks both
 * the parsed results and the recorded request paths. Each call returns a jdeferred promise, which
 * TestApp.await settles by running the main looper for up to 10 s. The paths show the points file
 * under the race id in the ouennavi-admin bucket and the dynamic config at the bucket's root, both
 * under /s3/.
 */
package jp.co.telmetia.ouennavi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.entity.DynamicConfig;
import jp.co.telmetia.ouennavi.entity.Point;

/** Unsigned files of the admin bucket, at AWSConst.S3_URL_FORMAT (bucket, then key). */
@RunWith(RobolectricTestRunner.class)
public class S3ApiTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestApp.backend();
    }

    @Before
    public void setUp() {
        TestApp.startProviders();
    }

    @Test
    public void pointsAndDynamicConfigComeFromTheAdminBucket() {
        Context app = RuntimeEnvironment.getApplication();
        // The race id is passed already zero-padded to 15 digits, as it appears in the points
        // path.
        List<Point> points = TestApp.await(new PointAPI(app).getPoint("000000000001001"), 10_000);
        assertEquals("大手門 応援ポイント", points.get(0).getName());
        DynamicConfig config = TestApp.await(new DynamicConfigAPI(app).getDynamicConfig(), 10_000);
        assertEquals("mapbox", config.getMap_service().getAndroid());
        // Paths are collected after both awaits, so both requests have already reached the
        // backend.
        List<String> paths = backend.requests().stream().map(BackendServer.Recorded::path).toList();
        assertTrue(paths.toString(), paths.contains("/s3/ouennavi-admin/000000000001001/public/points.json"));
        assertTrue(paths.toString(), paths.contains("/s3/ouennavi-admin/dynamicconfig.json"));
    }
}
