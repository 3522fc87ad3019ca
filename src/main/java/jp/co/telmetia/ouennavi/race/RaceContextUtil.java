/*
 * Static helpers for race data: lookups from race type id to pattern id and from pattern id to
 * course detail, checks of the course timing window against the current time, and zero-padded id
 * formatting. It also loads the saved athlete selection from Realm into a RaceContext. Timing
 * values are multiplied by 1000 before use as milliseconds, so they are read as epoch seconds.
 */
package jp.co.telmetia.ouennavi.race;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.SelectedAthlete;

public class RaceContextUtil {

    /**
     * Width of a padded race id, e.g. 42 becomes "000000000000042".
     */
    static final int RACE_ID_LENGTH = 15;

    /**
     * typeIdからpatternIdを検索します。
     * @param typeId
     * @param kmlRaceDetailList
     * @return patternId
     */
    public static Integer findPatternIdByTypeId(String typeId, List<KmlRaceDetail> kmlRaceDetailList) {

        // Returns the pattern of the first detail, in list order, holding a type with this id;
        // null for a null id, a null list or no match.
        if (typeId == null) {
            return null;
        }

        if (kmlRaceDetailList == null) {
            return null;
        }

        for (KmlRaceDetail kmlRaceDetail : kmlRaceDetailList) {
            Set<KmlRaceDetail.Type> typeSet = kmlRaceDetail.getTypeSet();
            // Details without a type set are skipped rather than failing.
            if (typeSet == null) {
                continue;
            }
            for (KmlRaceDetail.Type type : typeSet) {
                if (typeId.equals(type.getTypeId())) {
                    return kmlRaceDetail.getPatternId();
                }
            }
        }

        return null;
    }


    /**
     * patternIdからKmlRaceDetailを検索します。
     * @param patternId
     * @param kmlRaceDetailList
     * @return KmlRaceDetail
     */
    public static KmlRaceDetail findKmlRaceDetailByPatternId(
            int patternId, List<KmlRaceDetail> kmlRaceDetailList) {

        for (KmlRaceDetail kmlRaceDetail : kmlRaceDetailList) {

            // The first match in list order wins; null when no detail has that pattern id.
            if (patternId == kmlRaceDetail.getPatternId()) {
                return kmlRaceDetail;
            }
        }

        return null;
    }


    public static boolean isReplay(ArrayList<KmlRaceDetail> kmlRaceDetailList) {

        boolean result = false;

        // Latest end across all details; e.g. ends at 100 and 200 seconds compare now against
        // 200000 ms, and the result is true only once now is strictly after it.
        Long latestEndTime = Long.MIN_VALUE;
        for (KmlRaceDetail kmlRaceDetail : kmlRaceDetailList) {
            if (latestEndTime < kmlRaceDetail.getTimingEnd()) {
                latestEndTime = kmlRaceDetail.getTimingEnd();
            }
        }

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(latestEndTime * 1000);

        Date nowDate = new Date();
        if (nowDate.after(calendarEnd.getTime())) {
            result = true;
        }

        return result;
    }


    public static boolean isBeforeStart(ArrayList<KmlRaceDetail> kmlRaceDetailList) {

        boolean result = false;

        // Earliest start across all details; the result is true only while now is strictly before
        // it.
        Long earliestStartTime = Long.MAX_VALUE;
        for (KmlRaceDetail kmlRaceDetail : kmlRaceDetailList) {
            if (earliestStartTime > kmlRaceDetail.getTimingStart()) {
                earliestStartTime = kmlRaceDetail.getTimingStart();
            }
        }

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(earliestStartTime * 1000);

        Date nowDate = new Date();
        if (nowDate.before(calendarStart.getTime())) {
            result = true;
        }

        return result;
    }


    public static boolean isAfterEnd(ArrayList<KmlRaceDetail> kmlRaceDetailList) {

        boolean result = false;

        // Starts at 0 rather than Long.MIN_VALUE, so an empty list compares now against epoch 0
        // and returns true.
        Long latestEndTime = 0L;
        for (KmlRaceDetail kmlRaceDetail : kmlRaceDetailList) {
            if (latestEndTime < kmlRaceDetail.getTimingEnd()) {
                latestEndTime = kmlRaceDetail.getTimingEnd();
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(latestEndTime * 1000);

        Date nowDate = new Date();
        if (nowDate.after(calendar.getTime())) {
            result = true;
        }

        return result;
    }


    public static String formatRaceId(String raceId) {
        String formattedRaceId = null;
        try {
            // E.g. "123" gives "000000000000123", while a non-numeric string such as "abc" throws
            // here and the method returns null.
            long raceIdLong = Long.parseLong(raceId);

            formattedRaceId = String.format( "%0" + RACE_ID_LENGTH + "d", raceIdLong);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return formattedRaceId;
    }

    public static String formatRaceId(long raceId) {
        String formattedRaceId = null;
        try {
            formattedRaceId = String.format( "%0" + RACE_ID_LENGTH + "d", raceId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return formattedRaceId;
    }

    public static String formatPatternId(long patternId) {
        String formattedPatternId = null;
        try {
            // Pads to at least two digits, e.g. 5 gives "05" and 123 stays "123".
            formattedPatternId = String.format( "%02d", patternId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return formattedPatternId;
    }

    public static void loadAthleteFromDatabase(RaceContext raceContext) {

        // Cleared first, so the holder ends up with exactly the stored selection for this race.
        raceContext.getAthleteHolder().clear();

        // Padded to 15 digits, as in formatRaceId, before querying.
        String raceId = String.format("%0" + RACE_ID_LENGTH + "d",
                raceContext.getRace().getRaceId());

        Realm realm = Realm.getDefaultInstance();

        if (realm == null) {
            return;
        }
        for (SelectedAthlete selectedAthlete : SelectedAthleteDao.Companion.getSelectedAthletes(realm, raceId)) {
            Athlete athlete = Athlete.convertToAthlete(selectedAthlete);
            raceContext.getAthleteHolder().add(athlete);
        }
        realm.close();
    }
}
