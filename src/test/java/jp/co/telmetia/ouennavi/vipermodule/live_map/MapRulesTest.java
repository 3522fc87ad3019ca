/*
 * Checks the calculations behind the live and replay maps, mostly on hand-built RecordInfo lists
 * rather than backend data. info builds one checkpoint entry. The distance test traces how a
 * runner's position is extrapolated from the last actual record, live and in replay. The arrival
 * test covers a single-record estimate, and the replay test the ladder of speed ratios. An
 * end-to-end test advances the main looper a minute at a time and counts record fetches, and a
 * last test parses KML and GPX course text.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.ouennavi.TestApp;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record;
import jp.co.telmetia.ouennavi.map.ComputedDistance;
import jp.co.telmetia.ouennavi.record.RecordHandler;
import jp.co.telmetia.ouennavi.record.RecordHandler.RecordInfo;
import jp.co.telmetia.ouennavi.vipermodule.live_map.interactor.MapboxLiveInteractorKt;
import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.ReplayData;
import kotlin.Pair;

/** The rules the maps rest on: runner distance from records (live and replay), arrival estimates, replay time steps, record polling. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {
    @BeforeClass
    public static void backend() {
        // Starts the shared backend the app talks to before any test runs.
        TestApp.backend();
    }

    private static RecordInfo info(int status, String place, double metres, long timeS, double speedMPS) {
        // Builds a checkpoint entry with equal 2D and 3D distance, speed and time. Only actual
        // entries get a Record with place and time. The location distance is written in hundredths
        // of a metre as a string, so 2500 m becomes "250000".
        RecordInfo i = new RecordInfo();
        i.setStatus(status);
        i.setLocation(new Gson().fromJson("{\"location\":\"" + place + "\",\"distance\":\"" + Math.round(metres * 100) + "\"}", KmlRaceDetail.Location.class));
        i.setDistanceM(metres);
        i.setDistance3DM(metres);
        i.setRecordtimeS(timeS);
        i.setGrossTimeS(timeS);
        i.setSectionSpeedMPS(speedMPS);
        i.setSectionSpeed3DMPS(speedMPS);
        if (status == RecordInfo.STATUS_ACTUAL) {
            Record r = new Record();
            r.setPlaceId(place);
            r.setDatetime(timeS);
            i.setRecord(r);
        }
        return i;
    }

    @Test
    public void runnerDistanceFollowsTheLastRecordAtItsSectionSpeed() {
        Athlete a = new Athlete();
        // Record times are in epoch seconds.
        long now = System.currentTimeMillis() / 1000;
        // Runner at the start 1100 s ago, at 2.5 km 100 s ago moving 2.5 m/s, with 5 km predicted
        // in 900 s.
        ArrayList<RecordInfo> live = new ArrayList<>(List.of(info(RecordInfo.STATUS_ACTUAL, "1", 0, now - 1100, 0),
                info(RecordInfo.STATUS_ACTUAL, "2", 2500, now - 100, 2.5), info(RecordInfo.STATUS_PREDICTED, "3", 5000, now + 900, 2.5)));
        ComputedDistance d = RecordHandler.computeDistanceOnRealTime(a, live);
        // Index 2 is the checkpoint after the last actual record.
        assertEquals(2, d.getRecordIndex());
        assertEquals(2750, d.getDistance3D(), 5); // 100 s at 2.5 m/s past 2.5 km
        live.get(1).setSectionSpeed3DMPS(30); // an estimate past the next checkpoint holds the runner on the record point
        // At 30 m/s the 100 s would carry the runner 3000 m past 2.5 km, beyond the 5 km point;
        // the result is 0.
        assertEquals(0, RecordHandler.computeDistanceOnRealTime(a, live).getDistance3D(), 0);
        // An empty record list gives index -1.
        assertEquals(-1, RecordHandler.computeDistanceOnRealTime(a, new ArrayList<>()).getRecordIndex());

        long t = 1_700_000_000L;
        ArrayList<RecordInfo> done = new ArrayList<>(List.of(info(RecordInfo.STATUS_ACTUAL, "1", 0, t, 0),
                info(RecordInfo.STATUS_ACTUAL, "2", 2500, t + 1000, 2.5), info(RecordInfo.STATUS_ACTUAL, "3", 5000, t + 2000, 2.5)));
        // Replay times are in milliseconds; one second before the first record gives index -1.
        assertEquals(-1, RecordHandler.computeDistanceOnReplay(a, (t - 1) * 1000, done).getRecordIndex()); // before the start
        // Halfway between 2.5 km at t+1000 and 5 km at t+2000: 500 s at 2.5 m/s gives 3750 m,
        // heading for index 2.
        ComputedDistance mid = RecordHandler.computeDistanceOnReplay(a, (t + 1500) * 1000, done);
        assertEquals(2, mid.getRecordIndex());
        assertEquals(3750, mid.getDistance(), 0.001);
        // After the last record, the index equals the list size and the distance stops at 5000 m.
        ComputedDistance finished = RecordHandler.computeDistanceOnReplay(a, (t + 3000) * 1000, done);
        assertEquals(3, finished.getRecordIndex());
        assertEquals(5000, finished.getDistance(), 0);
    }

    @Test
    public void arrivalEstimates() {
        KmlRaceDetail course = new Gson().fromJson("{\"patternId\":1}", KmlRaceDetail.class);
        long t = 1_700_000_000L;
        // one record only, at the start: the provisional pace of 3 min a km (gross time up to 5 s)
        ArrayList<RecordInfo> one = new ArrayList<>(List.of(info(RecordInfo.STATUS_ACTUAL, "1", 0, t, 0), info(RecordInfo.STATUS_PREDICTED, "2", 5000, 0, 0)));
        one.get(0).setGrossTimeS(3);
        // With no pace yet, 5 km at 3 minutes a km is 900 s, so the estimate is t+900.
        Pair<Boolean, Long> eta = MapboxLiveInteractorKt.calcEstimatedArrivalTime(course, 5.0, new ArrayList<>(List.of(one.get(0).getRecord())), one);
        assertFalse(eta.getFirst());
        assertEquals(t + 900, (long) eta.getSecond());
        // no record before the point: no estimate
        assertNull(MapboxLiveInteractorKt.calcEstimatedArrivalTime(course, 0.0, new ArrayList<>(), one).getSecond());
        // formatTime renders seconds as hh:mm:ss in the given zone: 900 s reads 00:15:00 in UTC.
        assertEquals("00:15:00", MapboxLiveInteractorKt.formatTime("UTC", 900));
    }

    @Test
    public void replaySpeedStepsAndTime() {
        ReplayData replay = new ReplayData();
        // Replay clock set to 1,000,000 ms.
        replay.reset(1_000_000L);
        replay.setStatus(ReplayData.Status.PLAYING_NORMAL);
        List<Integer> up = new ArrayList<>();
        // Nine steps double the ratio from 1 to the cap of 256; the ninth stays at 256.
        for (int i = 0; i < 9; i++) {
            replay.incrementReplayRatio();
            up.add(replay.getReplayRatio());
        }
        assertEquals(List.of(2, 4, 8, 16, 32, 64, 128, 256, 256), up);
        // A ratio above 1 turns the status into fast forward.
        assertEquals(ReplayData.Status.PLAYING_FAST_FORWARD, replay.getStatus());
        replay.updateReplayTime(1000);
        // 1000 ms of real time at ratio 256 moves the replay clock 256,000 ms forward.
        assertEquals(1_256_000L, replay.getReplayTimeMs());
        replay.reset(1_000_000L);
        replay.setStatus(ReplayData.Status.PLAYING_NORMAL);
        List<Integer> down = new ArrayList<>();
        // Ten steps down from 1 skip 0 to -1, then double down to the cap of -256; the tenth stays
        // there.
        for (int i = 0; i < 10; i++) {
            replay.decrementReplayRatio();
            down.add(replay.getReplayRatio());
        }
        assertEquals(List.of(-1, -2, -4, -8, -16, -32, -64, -128, -256, -256), down);
        assertEquals(ReplayData.Status.PLAYING_REWIND, replay.getStatus());
        replay.updateReplayTime(1000);
        // A negative ratio moves the clock backwards: 1000 ms at -256 subtracts 256,000 ms.
        assertEquals(1_000_000L - 256_000L, replay.getReplayTimeMs());
        replay.setReplayRatio(-1);
        replay.incrementReplayRatio(); // 0 is skipped
        assertEquals(1, replay.getReplayRatio());
    }

    @Test
    public void liveMapPollsRecordsEveryMinute() {
        backend.BackendServer server = TestApp.backend(); // the server of this JVM
        TestApp.startProviders();
        TestApp.follow(1001, false, "4");
        // Follows runner 4 and opens the map, whose loading fetches records.
        MapboxLiveTest.openMap(1001);
        assertTrue(TestApp.idleUntil(() -> records(server) > 0, 15000));
        TestApp.idleUntil(() -> false, 1500); // the fetches of the start are answered
        int before = records(server);
        for (int poll = 1; poll <= 2; poll++) {
            // idleFor advances the main looper clock by 60 s, firing the map's record poll.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            int expected = before + poll;
            // Exactly one more fetch per minute. The short idle and the equality check that follow
            // show no extra fetch came after it.
            assertTrue(TestApp.idleUntil(() -> records(server) == expected, 5000));
            TestApp.idleUntil(() -> false, 300);
            assertEquals(expected, records(server));
        }
    }

    private static int records(backend.BackendServer server) {
        // Counts every recorded request to /v1/records since the server started.
        int n = 0;
        for (backend.BackendServer.Recorded r : server.requests()) if (r.path().equals("/v1/records")) n++;
        return n;
    }

    /** Course files as map tools write them: KML points with altitudes on separate lines, GPX points each with its own ele. */
    @Test
    public void courseFilesWithAltitudes() {
        // KML coordinates are lon,lat,alt triples on their own lines, so the second point reads
        // lat 35.61, lon 139.71.
        ArrayList<android.location.Location> kml = jp.co.telmetia.ouennavi.util.LocationUtils.Companion.extractCoordinatesFromKml(
                "<kml><Placemark><LineString><coordinates>\n139.70,35.60,10\n139.71,35.61,12\n</coordinates></LineString></Placemark></kml>");
        assertEquals(2, kml.size());
        assertEquals(35.61, kml.get(1).getLatitude(), 1e-9);
        assertEquals(139.71, kml.get(1).getLongitude(), 1e-9);
        ArrayList<android.location.Location> gpx = jp.co.telmetia.ouennavi.util.LocationUtils.Companion.extractCoordinatesFromGpx(
                "<gpx><trk><trkseg><trkpt lat=\"35.60\" lon=\"139.70\"><ele>10</ele></trkpt><trkpt lat=\"35.61\" lon=\"139.71\"><ele>12</ele></trkpt></trkseg></trk></gpx>");
        // Each GPX ele element becomes that point's altitude.
        assertEquals(List.of(10.0, 12.0), List.of(gpx.get(0).getAltitude(), gpx.get(1).getAltitude()));
    }
}
