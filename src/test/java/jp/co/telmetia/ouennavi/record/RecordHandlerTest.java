package jp.co.telmetia.ouennavi.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.record.RecordHandler.RecordInfo;

/** The split and pace rules of the records: gross, net and lap times, section speeds, predictions and pace states. */
@RunWith(RobolectricTestRunner.class)
public class RecordHandlerTest {
    // a flat course: start, 5km, 10km, 15km, a 50 m short section, finish at 20km (distances in cm)
    private static final String LOCATIONS = "[{location:'1',distance:'0',roundName:'S',recordOpenFlg:true},"
            + "{location:'2',distance:'500000',roundName:'5km',recordOpenFlg:true},{location:'3',distance:'1000000',roundName:'10km',recordOpenFlg:true},"
            + "{location:'4',distance:'1500000',roundName:'15km',recordOpenFlg:true},{location:'5',distance:'1505000',roundName:'15.05km',recordOpenFlg:true},"
            + "{location:'6',distance:'2000000',roundName:'F',recordOpenFlg:true},{location:'9',distance:'700000',roundName:'W',recordOpenFlg:false}]";
    private static final KmlRaceDetail COURSE = new Gson().fromJson("{patternId:1,start:1000,courseKml:'<kml/>',locationSet:" + LOCATIONS + "}", KmlRaceDetail.class);

    private static List<Record> records(long... placeAndTime) {
        List<Record> out = new ArrayList<>();
        for (int i = 0; i < placeAndTime.length; i += 2) {
            Record r = new Record();
            r.setPlaceId(String.valueOf(placeAndTime[i]));
            r.setDatetime(placeAndTime[i + 1]);
            r.setTimesplit(placeAndTime[i + 1] < 100000 ? null : "00:00:00");
            out.add(r);
        }
        return out;
    }

    @Test
    public void splitsSpeedsAndPace() throws InvalidRecordException {
        List<RecordInfo> l = RecordHandler.createRecordInfoList(COURSE, records(1, 1010, 2, 2510, 3, 4010, 4, 6010, 5, 6030, 6, 8010));
        assertEquals(6, l.size()); // the closed location is left out
        assertEquals(10, l.get(0).getGrossTimeS());
        assertEquals(0, l.get(0).getNetTimeS());
        assertEquals(PaceStatus.STARTED, l.get(0).getPaceInfo().getPaceStatus());
        assertEquals(1510, l.get(1).getGrossTimeS());
        assertEquals(1500, l.get(1).getNetTimeS());
        assertEquals(1500, l.get(1).getLapTimeS());
        assertEquals(5000.0 / 1500, l.get(1).getSectionSpeedMPS(), 1e-9);
        assertEquals(new PaceInfo(PaceStatus.MOVING_FAIRLY, "5:00/km"), l.get(2).getPaceInfo());
        // 2000 s for 5 km after 1500 s: 0.75 of the last speed
        assertEquals(new PaceInfo(PaceStatus.MOVING_SLOWDOWN, "6:40/km"), l.get(3).getPaceInfo());
        // a section of 100 m or less keeps the last pace
        assertTrue(l.get(4).isShortSection());
        assertEquals(l.get(3).getPaceInfo(), l.get(4).getPaceInfo());
        assertEquals(PaceStatus.FINISHED, l.get(5).getPaceInfo().getPaceStatus());

        // faster than the last section by 1.1 or more
        l = RecordHandler.createRecordInfoList(COURSE, records(1, 1010, 2, 2510, 3, 3710));
        assertEquals(new PaceInfo(PaceStatus.MOVING_RAPID, "4:00/km"), l.get(2).getPaceInfo());
        // later checkpoints are predicted from the last section's speed (5000 m / 1200 s)
        assertEquals(RecordInfo.STATUS_PREDICTED, l.get(3).getStatus());
        assertEquals(3710 + 1200, l.get(3).getRecordtimeS());
        assertEquals(3710 + 1200 + 12, l.get(4).getRecordtimeS());
        assertEquals(PaceStatus.WAITING_RECORD, l.get(3).getPaceInfo().getPaceStatus());
        // a real record after a gap turns the predictions before it into empty entries
        l = RecordHandler.createRecordInfoList(COURSE, records(1, 1010, 2, 2510, 4, 5510));
        assertEquals(RecordInfo.STATUS_EMPTY, l.get(2).getStatus());
        assertEquals(3000, l.get(3).getLapTimeS());
        // only the start recorded: started, at the default speed, nothing after it
        l = RecordHandler.createRecordInfoList(COURSE, records(1, 1003));
        assertEquals(PaceStatus.STARTED, l.get(0).getPaceInfo().getPaceStatus());
        assertEquals(RecordInfo.STATUS_EMPTY, l.get(1).getStatus());
        // a start record before the race's start is refused
        assertThrows(InvalidRecordException.class, () -> RecordHandler.createRecordInfoList(COURSE, records(1, 900)));
    }

    @Test
    public void runnersUpdateSplitsFromTimesplit() throws InvalidRecordException {
        UpdateRaceDetails details = new Gson().fromJson("{typeSet:[{typeId:'1',type:'15km',locations:" + LOCATIONS + "}]}", UpdateRaceDetails.class);
        List<Record> recs = records(1, 100005, 2, 101205);
        recs.get(0).setTimesplit("00:00:05");
        recs.get(1).setTimesplit("00:20:05");
        List<RecordInfo> l = RecordHandler.createRecordInfoList("1", details, recs);
        assertEquals(1205, l.get(1).getGrossTimeS());
        assertEquals(1200, l.get(1).getNetTimeS());
        assertEquals(1200, l.get(1).getLapTimeS());
        assertEquals(5000.0 / 1200, l.get(1).getSectionSpeedMPS(), 1e-9);
        assertEquals(RecordInfo.STATUS_EMPTY, l.get(2).getStatus()); // no predictions here
        assertTrue(RecordHandler.createRecordInfoList("2", details, recs).isEmpty());
    }
}
