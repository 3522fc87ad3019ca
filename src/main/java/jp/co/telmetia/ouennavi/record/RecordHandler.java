/*
 * Turns a race's checkpoint definitions and an athlete's timing records into an ordered list of
 * per-checkpoint entries, then estimates how far along the course the athlete is at a given
 * moment. createRecordInfoList builds the list once: it sorts the open checkpoints by numeric id
 * and matches records to them. It then fills in times, section speeds, a climb-weighted "3D"
 * distance and a pace label, and predicts times for unrecorded checkpoints.
 * computeDistanceOnRealTime and computeDistanceOnReplay read that list and extrapolate from a
 * passed checkpoint at a section speed through computeDistanceM. Each entry's status (actual,
 * predicted or empty) decides which entries each step reads.
 */
package jp.co.telmetia.ouennavi.record;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.map.ComputedDistance;
import jp.co.telmetia.ouennavi.util.LocationUtils;
import jp.co.telmetia.ouennavi.util.TimeUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * All members are static; instances carry no state of their own.
 */
public class RecordHandler implements Serializable {
    private static final String TAG = "RecordHandler";

    // Each meter of ascent is weighted like this many meters of flat distance
    public static final double ASCENT_TO_DISTANCE_RATIO = 10.0;

    /**
     * One checkpoint's computed values: times in seconds, distances in meters and speeds in meters
     * per second. Entries are filled in place while createRecordInfoList runs.
     */
    public static class RecordInfo implements Serializable {
        /**
         * STATUS_ACTUAL has a matching record and STATUS_PREDICTED has a time extrapolated from
         * the previous speed. STATUS_EMPTY has neither, and later entries skip it when they look
         * back for a time and distance.
         */
        public static final int STATUS_ACTUAL = 0;
        public static final int STATUS_PREDICTED = 1;
        public static final int STATUS_EMPTY = 2;

        private KmlRaceDetail.Location location;
        private Record record;
        private int status;
        private double distanceM;
        /**
         * Course distance plus ten times the cumulative ascent up to this checkpoint, so climbs
         * count as extra length.
         */
        private double distance3DM;
        /**
         * Absolute passing time in seconds, either recorded or predicted; the distance estimators
         * multiply it by 1000 to compare it with millisecond clocks.
         */
        private long recordtimeS;
        private long grossTimeS;
        /**
         * Gross time minus the gross time at the 0 m checkpoint, so it counts from when the
         * athlete crossed the start.
         */
        private long netTimeS;
        /**
         * Seconds since the previous non-empty entry; for the first such entry it equals the gross
         * time.
         */
        private long lapTimeS;
        private double sectionSpeedMPS;
        private double sectionSpeed3DMPS;
        /**
         * Ascent in meters attributed to the section ending here, after part of the last course
         * segment's climb is carried on to the next section.
         */
        private double sectionAscentM = 0;
        /**
         * Starts as waiting for a record with "-" as pace text, which empty entries added without
         * further processing keep.
         */
        private PaceInfo paceInfo = new PaceInfo(PaceStatus.WAITING_RECORD, "-");
        /**
         * True when this checkpoint lies at most 100 m past the previous one; such entries reuse
         * the previous pace label.
         */
        private boolean isShortSection = false;

        public int getStatus() {
            return status;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        public Record getRecord() {
            return record;
        }
        public void setRecord(Record record) {
            this.record = record;
        }
        public KmlRaceDetail.Location getLocation() {
            return location;
        }
        public void setLocation(KmlRaceDetail.Location location) {
            this.location = location;
        }
        public double getDistanceM() {
            return distanceM;
        }
        public void setDistanceM(double distanceM) {
            this.distanceM = distanceM;
        }
        public double getDistance3DM() {
            return distance3DM;
        }
        public void setDistance3DM(double distance3DM) {
            this.distance3DM = distance3DM;
        }
        public long getRecordtimeS() {
            return recordtimeS;
        }
        public void setRecordtimeS(long timeS) {
            this.recordtimeS = timeS;
        }
        public long getGrossTimeS() {
            return grossTimeS;
        }
        public void setGrossTimeS(long netTimeS) {
            this.grossTimeS = netTimeS;
        }
        public long getNetTimeS() {
            return netTimeS;
        }
        public void setNetTimeS(long netTimeS) {
            this.netTimeS = netTimeS;
        }
        public long getLapTimeS() {
            return lapTimeS;
        }
        public void setLapTimeS(long lapTimeS) {
            this.lapTimeS = lapTimeS;
        }
        public double getSectionSpeedMPS() {
            return sectionSpeedMPS;
        }
        public void setSectionSpeedMPS(double sectionSpeedMPS) {
            this.sectionSpeedMPS = sectionSpeedMPS;
        }
        public double getSectionSpeed3DMPS() {
            return sectionSpeed3DMPS;
        }
        public void setSectionSpeed3DMPS(double sectionSpeed3DMPS) {
            this.sectionSpeed3DMPS = sectionSpeed3DMPS;
        }
        /**
         * Rejects an entry with a negative time or 2D speed; a negative lap time results when a
         * record's time precedes the previous entry's. The 3D speed and the distances are not
         * checked.
         */
        public boolean isValid() {
            if (recordtimeS < 0
                    || grossTimeS < 0
                    || netTimeS < 0
                    || lapTimeS < 0
                    || sectionSpeedMPS < 0) {
                return false;
            } else {
                return true;
            }
        }
        /**
         * Lists every field by reflection; the text becomes the InvalidRecordException message and
         * the debug log output.
         */
        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this);
        }

        public PaceInfo getPaceInfo() {
            return paceInfo;
        }

        public void setPaceInfo(PaceInfo paceInfo) {
            this.paceInfo = paceInfo;
        }

        public double getSectionAscentM() {
            return sectionAscentM;
        }

        public void setSectionAscentM(double sectionAscentM) {
            this.sectionAscentM = sectionAscentM;
        }

        public boolean isShortSection() {
            return isShortSection;
        }

        public void setIsShortSection(boolean shortSection) {
            isShortSection = shortSection;
        }
    }

    /**
     * Estimates the distance covered right now by extrapolating from the last actual entry at a
     * stored section speed. It returns (0, 0, -1) for an empty list or one with no actual entry.
     * When the clock has not passed that entry's time it returns zeros with the entry's index plus
     * one; otherwise it returns the estimated 2D and 3D distances with that index plus one.
     */
    public static ComputedDistance computeDistanceOnRealTime(Athlete rec, List<RecordInfo> rec_list) {
        if (rec_list == null || rec_list.isEmpty()) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Start" + " Distance(km): 0, Speed(h:m:s/km): "
                        + TimeUtil.toHMS(0));
            }
            return new ComputedDistance(0, 0, -1);
        }

        final long timeMS = System.currentTimeMillis();

        double sectionSpeedMPS = 0.0;
        double sectionSpeedMPS3D = 0.0;
        RecordInfo lastCheckPoint = null;
        RecordInfo lastCheckPointNext = null;
        int record_index = 0;
        // Only actual entries count. After the loop, lastCheckPoint is the last actual entry,
        // record_index is its list position and lastCheckPointNext is the entry right after it,
        // whatever that entry's status.
        for (int i = 0; i < rec_list.size(); i++) {
            RecordInfo recordInfo = rec_list.get(i);
            if (recordInfo.getStatus() != RecordInfo.STATUS_ACTUAL) continue;

            // The speed comes from the newest actual entry lying more than 100 m beyond the
            // previous actual one, so a short section's speed is passed over in favour of the
            // earlier one. The first actual entry always supplies a speed.
            if (lastCheckPoint != null) {
                double distanceDelta = recordInfo.getDistanceM() - lastCheckPoint.getDistanceM();
                if (distanceDelta > 100) {
                    sectionSpeedMPS = recordInfo.getSectionSpeedMPS();
                    sectionSpeedMPS3D = recordInfo.getSectionSpeed3DMPS();
                }
            } else {
                sectionSpeedMPS = recordInfo.getSectionSpeedMPS();
                sectionSpeedMPS3D = recordInfo.getSectionSpeed3DMPS();
            }

            // lastCheckPointNext is refreshed only when a following entry exists, so when the last
            // actual entry is the final one it keeps the value set at an earlier actual entry.
            if (i < rec_list.size() - 1) {
                lastCheckPointNext = rec_list.get(i+1);
            }
            lastCheckPoint = recordInfo;
            record_index = i;

        }

        if (lastCheckPoint == null) {
            return new ComputedDistance(0, 0, -1);
        }

        final double distanceMeters;
        final double distanceMeters3D;
        final long lastCheckedTimeS = lastCheckPoint.getRecordtimeS();
        final long lastCheckedTimeMillisecond = lastCheckedTimeS * 1000;
        // Record times are in seconds, so they are scaled to milliseconds before comparing with
        // the clock. A clock at or before the checkpoint means there is nothing to extrapolate
        // yet.
        if (timeMS <= lastCheckedTimeMillisecond) {
            return new ComputedDistance(0, 0, record_index + 1);
        } else {
            // Example: last actual entry at 5000 m, speed 3 m/s, clock 120 s past its time: 5000 +
            // 3 × 120 = 5360 m.
            double distanceMeters_temp = computeDistanceM(rec, timeMS, sectionSpeedMPS,
                    lastCheckPoint.getDistanceM(), lastCheckedTimeMillisecond);
            double distanceMeters3D_temp = computeDistanceM(rec, timeMS, sectionSpeedMPS3D,
                    lastCheckPoint.getDistance3DM(), lastCheckedTimeMillisecond);

            // The estimate must not pass the next checkpoint
            if (lastCheckPointNext != null &&
                    distanceMeters3D_temp > lastCheckPointNext.getDistance3DM()) {
                // When the 3D estimate passes the next entry's 3D distance, both distances are
                // returned as zero rather than capped, while the index still points past the last
                // actual entry.
                distanceMeters = 0;
                distanceMeters3D = 0;
            } else {
                distanceMeters = distanceMeters_temp;
                distanceMeters3D = distanceMeters3D_temp;
            }
        }

        return new ComputedDistance(distanceMeters, distanceMeters3D, record_index + 1);
    }

    /**
     * Estimates the distance at a replay time timeMS given in milliseconds. It finds the first
     * actual entry not yet reached and takes that entry's section speed, or the speed of the next
     * actual entry after a non-actual one. It then extrapolates from the newest passed non-empty
     * entry. It returns (0, 0, -1) before the first entry or without a usable base, and the final
     * entry's own distances once the replay time is past it.
     */
    public static ComputedDistance computeDistanceOnReplay(Athlete rec, long timeMS,
                                                           ArrayList<RecordInfo> recList) {
        if (recList == null || recList.isEmpty()) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "[Start] Distance(km): 0, Speed(h:m:s/km): "
                        + TimeUtil.toHMS(0));
            }
            return new ComputedDistance(0, 0, -1);
        }

        double sectionSpeedMPS = 0;
        double sectionSpeedMPS3D = 0;

        ArrayList<RecordInfo> validRecordInfoList = new ArrayList<>();

        // Shallow copy kept in step with the loop: each passed entry removes the head, so after a
        // break the copy holds the entries from the stopping index onward.
        ArrayList<RecordInfo> nextFutureRecordInfoList = (ArrayList<RecordInfo>) recList.clone();

        // Ends one past the last actual entry already passed; non-actual entries do not move it.
        int record_index = 0;
        for (int i = 0; i < recList.size(); i++) {
            RecordInfo recordInfo = recList.get(i);

            // Non-actual entries count as passed whatever their time and go into
            // validRecordInfoList, which later supplies the base point.
            if (recordInfo.getStatus() != RecordInfo.STATUS_ACTUAL) {

                validRecordInfoList.add(recordInfo);

                nextFutureRecordInfoList.remove(0);
                continue;
            }

            long recordTimeMillisS = recordInfo.getRecordtimeS() * 1000;

            // Applies only when the first entry is actual: a replay time before it means the
            // athlete has not started.
            if (i == 0 && timeMS < recordTimeMillisS) {
                return new ComputedDistance(0, 0, -1);
            }
            // The first actual entry at or after the replay time ends the scan; it is the
            // checkpoint the athlete is heading to.
            if (recordTimeMillisS >= timeMS) {
                break;
            }

            // If the final entry is actual and already passed, the course is done, so its stored
            // distances are returned with index i + 1.
            if (i == recList.size() - 1) {

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "[Finish]" + " Distance(km): " + (recordInfo.getDistanceM() / 1000) + ", Speed(h:m:s/km): "
                            + TimeUtil.toHMS(0));
                }

                return new ComputedDistance(recordInfo.getDistanceM(),
                        recordInfo.getDistance3DM(), i + 1);
            }

            validRecordInfoList.add(recordInfo);

            nextFutureRecordInfoList.remove(0);

            record_index = i + 1;
        }

        // Example: A (actual, 0 m, 100 s) and B (actual, 1000 m, 400 s, speed 3.33 m/s) with
        // timeMS 250000. A is passed and record_index becomes 1, then the scan stops at B. B's
        // speed applied from A gives 0 + 3.33 × 150 ≈ 500 m, with index 1.
        RecordInfo recordInfo = recList.get(record_index);
        int status = recordInfo.getStatus();
        // When the entry at record_index is predicted or empty, the speed comes from the first
        // actual entry still ahead in nextFutureRecordInfoList. If that leaves the speed at 0, the
        // previous entry's stored distances are returned instead, or (0, 0, -1) at index 0.
        if (status != RecordInfo.STATUS_ACTUAL) {
            // Use the speed of the next actual record ahead
            for (RecordInfo recordInfo_next : nextFutureRecordInfoList) {
                if (recordInfo_next.getStatus() == RecordInfo.STATUS_ACTUAL) {
                    sectionSpeedMPS = recordInfo_next.getSectionSpeedMPS();
                    sectionSpeedMPS3D = recordInfo_next.getSectionSpeed3DMPS();
                    break;
                }
            }
            if (sectionSpeedMPS == 0) {
                if (record_index == 0) {
                    return new ComputedDistance(0, 0, -1);
                }
                RecordInfo dummyRecordInfo = recList.get(record_index - 1);
                return new ComputedDistance(dummyRecordInfo.getDistanceM(),
                        dummyRecordInfo.getDistance3DM(), record_index);
            }
        } else {
            // An actual entry's section speed covers the section ending at it, which is the one
            // being run at the replay time.
            sectionSpeedMPS = recordInfo.getSectionSpeedMPS();
            sectionSpeedMPS3D = recordInfo.getSectionSpeed3DMPS();
        }

        long nextRIRecordtimeMS = 0;
        double nextRIDistanceMeters = 0;
        double nextRIDistanceMetersA = 0;

        // The base point is the newest passed entry that is not empty, so a predicted entry can
        // serve as the base.
        ArrayList<RecordInfo> nextRecordInfoListReversed = (ArrayList<RecordInfo>) validRecordInfoList.clone();
        Collections.reverse(nextRecordInfoListReversed);

        for (RecordInfo recordInfo_temp : nextRecordInfoListReversed) {
            if (recordInfo_temp.getStatus() != RecordInfo.STATUS_EMPTY) {
                nextRIRecordtimeMS = recordInfo_temp.getRecordtimeS() * 1000;
                nextRIDistanceMeters = recordInfo_temp.getDistanceM();
                nextRIDistanceMetersA = recordInfo_temp.getDistance3DM();
                break;
            }
        }

        // Without such an entry the time stays 0, which computeDistanceM would reject, so (0, 0,
        // -1) is returned first.
        if (nextRIRecordtimeMS == 0) {
            return new ComputedDistance(0, 0, -1);
        }

        final double distanceMeters = computeDistanceM(rec, timeMS, sectionSpeedMPS,
                nextRIDistanceMeters, nextRIRecordtimeMS);
        final double distanceMeters3D = computeDistanceM(rec, timeMS, sectionSpeedMPS3D,
                nextRIDistanceMetersA, nextRIRecordtimeMS);

        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "[Running] Distance(km): " + (distanceMeters / 1000) + ", Speed(h:m:s/km): "
                    + TimeUtil.toHMS(Math.round(1000 * (sectionSpeedMPS > 0 ? 1 / sectionSpeedMPS : 0))));
        }

        // Here the index returned is record_index itself, not record_index + 1.
        return new ComputedDistance(distanceMeters, distanceMeters3D, record_index);
    }

    /**
     * Linear extrapolation: the checkpoint distance plus speed times the milliseconds elapsed
     * since the checkpoint, divided by 1000. It throws IllegalArgumentException, quoting the event
     * id and number card, for a non-positive clock or checkpoint time, a negative speed or
     * distance, or a clock earlier than the checkpoint. Example: 2000 m + 2.5 m/s × 40000 ms /
     * 1000 = 2100 m.
     */
    public static double computeDistanceM(Athlete rec,
                                    long timeMS,
                                    double sectionSpeedMPS,
                                    double checkPointDistanceMeters,
                                    long checkPointTimeMS) {
        if (timeMS <= 0) {
            throw new IllegalArgumentException(
                    "timeMS must be positive. timeMS=" + timeMS +
                            ", eventId=" + rec.getEventId() +
                            ", numbercard=" + rec.getNumbercard());
        } else if (sectionSpeedMPS < 0) {
            throw new IllegalArgumentException(
                    "sectionSpeedMPS must not be less than 0. sectionSpeedMPS=" + sectionSpeedMPS +
                            ", eventId=" + rec.getEventId() +
                            ", numbercard=" + rec.getNumbercard());
        } else if (checkPointDistanceMeters < 0) {
            throw new IllegalArgumentException(
                    "preCheckPointDistanceM must not be less than 0. preCheckPointDistanceM=" + checkPointDistanceMeters +
                            ", eventId=" + rec.getEventId() +
                            ", numbercard=" + rec.getNumbercard());
        } else if (checkPointTimeMS <= 0) {
            throw new IllegalArgumentException(
                    "preCheckPointTimeMS must be positive. preCheckPointTimeMS=" + checkPointTimeMS +
                            ", eventId=" + rec.getEventId() +
                            ", numbercard=" + rec.getNumbercard());
        } else if (timeMS < checkPointTimeMS) {
            throw new IllegalArgumentException(
                    "timeMS must not be less than preCheckPointTimeMS. timeMS=" + timeMS +
                            ", preCheckPointTimeMS=" + checkPointTimeMS +
                            ", eventId=" + rec.getEventId() +
                            ", numbercard=" + rec.getNumbercard());
        }

        return checkPointDistanceMeters + sectionSpeedMPS * (timeMS - checkPointTimeMS) / 1000.0;
    }

    /**
     * Builds one entry per record-open checkpoint in numeric id order. Each pass reads running
     * state left by earlier passes, so entries must be handled in this sorted order: the previous
     * distance, the carried ascent, the course-walk position, the last time, and the previous pace
     * and speeds. It returns an empty list for a null race detail or record list, and throws
     * InvalidRecordException when an entry fails isValid.
     */
    public static ArrayList<RecordInfo> createRecordInfoList(KmlRaceDetail raceDetail, List<Record> records)
            throws InvalidRecordException {
        ArrayList<RecordInfo> recordInfoList = new ArrayList<>();
        if (raceDetail == null || records == null) {
            return recordInfoList;
        }

        // Holds the previous checkpoint's 2D distance. It is not updated for checkpoints that turn
        // empty before any speed is known, so the next section is measured from the last fully
        // processed one.
        double prevlocation3D = 0;
        double prev3DSpeed = 0;
        double prevSpeed = 0;
        PaceInfo prevPaceInfo = new PaceInfo(PaceStatus.WAITING_RECORD, "-");
        double prevAltitude = 0;
        // Ascent of the last course segment that lies beyond the previous checkpoint, to be added
        // to the next section.
        double sectionAscentFloating = 0;
        // Course distance already walked along the course points; with prevIndex, the next point
        // to read, it carries over so each checkpoint continues the walk where the last one
        // stopped.
        double prevTotalCoord = 0;
        int prevIndex = 0;

        ArrayList<Location> courseLocationList;
        // A GPX course takes precedence; the KML course is read only when there is no GPX.
        if (raceDetail.getCourseGpx() == null) {
            courseLocationList = LocationUtils.Companion.extractCoordinatesFromKml(raceDetail.getCourseKml());
        } else {
            courseLocationList = LocationUtils.Companion.extractCoordinatesFromGpx(raceDetail.getCourseGpx());
        }

        double totalCoord = 0;

        // Race start time in seconds, the base of every gross time.
        long start = raceDetail.getStart();
        long lastTime = 0;
        long startGrossTimeS = 0;

        // At least one record-open checkpoint is required, since the first and last sorted ids are
        // read right after sorting.
        ArrayList<KmlRaceDetail.Location> locationsCopy = new ArrayList<>();
        for (KmlRaceDetail.Location location : raceDetail.getLocationSet()) {
            if (location.isRecordOpenFlg()) {
                locationsCopy.add(location);
            }
        }
        Collections.sort(locationsCopy, new LocationComparator());

        String lastSortedLocationPlaceId = locationsCopy.get(locationsCopy.size() - 1).getLocation();
        String firstSortedLocationPlaceId = locationsCopy.get(0).getLocation();

        // Keeps only records whose place id matches a record-open checkpoint; other records are
        // ignored.
        List<Record> completeRecords = new ArrayList<>();
        for (Record currentRecord : records) {
            for (KmlRaceDetail.Location location : locationsCopy) {
                if (StringUtils.equals(currentRecord.getPlaceId(), location.getLocation())) {
                    completeRecords.add(currentRecord);
                }
            }
        }

        for (KmlRaceDetail.Location location : locationsCopy) {
            RecordInfo recordInfo = new RecordInfo();
            recordInfo.setLocation(location);
            // The stored distance string is divided by 100, e.g. "123456" becomes 1234.56 m.
            double distanceMeters = Double.parseDouble(location.getDistance()) / 100.0;
            recordInfo.setDistanceM(distanceMeters);

            double distanceMetersDiff = distanceMeters - prevlocation3D;
            // The first checkpoint, and any checkpoint right after one at 0 m, is never short
            // because prevlocation3D is then 0.
            boolean isShortSection = distanceMetersDiff <= 100 && prevlocation3D > 0;
            recordInfo.setIsShortSection(isShortSection);
            double currentCoord = prevTotalCoord;
            double sectionAscentD = 0;
            double altitudeDiff = 0;

            // Walk the course up to this checkpoint, summing the ascent
            while (currentCoord < distanceMeters && prevIndex < courseLocationList.size()) {
                Location coord = courseLocationList.get(prevIndex);
                Location prev_coord;
                if (prevIndex > 0) {
                    prev_coord = courseLocationList.get(prevIndex - 1);
                } else {
                    // The very first course point is paired with itself, giving a zero-length
                    // segment.
                    prev_coord = coord;
                }

                double currentSegmentDistance = coord.distanceTo(prev_coord);

                double newAltitude = coord.getAltitude();
                // An altitude of 0 or less counts as missing: it adds no ascent and does not
                // replace prevAltitude, so the next difference spans the gap. Only rises are
                // summed; descents are ignored.
                if (prevAltitude > 0 && newAltitude > 0) {
                    altitudeDiff = newAltitude - prevAltitude;

                    if (altitudeDiff > 0) {
                        sectionAscentD += altitudeDiff;
                    }
                }
                if (newAltitude > 0) {
                    prevAltitude = newAltitude;
                }
                currentCoord += currentSegmentDistance;
                prevIndex ++;
            }
            // The walk stops at the first point at or past the checkpoint, or at the end of the
            // course, so currentCoord usually overshoots distanceMeters. altitudeDiff is the last
            // difference computed in this walk.
            double consideredSectionDistance = currentCoord - prevTotalCoord;
            if (consideredSectionDistance > 0 && altitudeDiff > 0) {
                // Carry the part of the last segment's ascent beyond the checkpoint into the next section
                double correctedAscent = altitudeDiff - (((currentCoord - distanceMeters) / consideredSectionDistance) * altitudeDiff);
                // Example: last rise 4 m, 1000 m walked for this section, 50 m overshoot:
                // correctedAscent = 4 − 0.05 × 4 = 3.8, so 3.8 m is removed here and carried on.
                recordInfo.setSectionAscentM(sectionAscentFloating + sectionAscentD - correctedAscent);
                sectionAscentFloating = correctedAscent;
            } else {
                // Without a walked section or a positive last difference, the carried ascent is
                // used up here and reset.
                recordInfo.setSectionAscentM(sectionAscentFloating + sectionAscentD);
                sectionAscentFloating = 0;
            }
            prevTotalCoord = currentCoord;

            // totalCoord is the cumulative ascent so far, not a distance.
            totalCoord += recordInfo.sectionAscentM;

            double ascentScaleD = recordInfo.sectionAscentM * ASCENT_TO_DISTANCE_RATIO;
            // Example: 5000 m with 30 m of cumulative ascent gives 30 × 10 + 5000 = 5300 m.
            double totalCoord3D = totalCoord*ASCENT_TO_DISTANCE_RATIO + distanceMeters;
            recordInfo.setDistance3DM(totalCoord3D);

            Record targetRecord = null;
            // When a place id has several records, the first one wins.
            for (Record currentRecord : completeRecords) {
                if (StringUtils.equals(location.getLocation(), currentRecord.getPlaceId())) {
                    targetRecord = currentRecord;
                    break;
                }
            }

            if (targetRecord == null) {
                // Before any speed is known, an unrecorded checkpoint is added as empty, without
                // times or validation. The rest of the loop, including the prevlocation3D update,
                // is skipped.
                if (prevSpeed == 0) {
                    recordInfo.setStatus(RecordInfo.STATUS_EMPTY);
                    recordInfoList.add(recordInfo);
                    continue;
                }
                // Example for the prediction below: 1000 m further with 5 m of section ascent at a
                // previous 3D speed of 3 m/s adds round((1000 + 50) / 3) = 350 s.
                recordInfo.setStatus(RecordInfo.STATUS_PREDICTED);
                // Predict the passing time from the previous 3D speed
                lastTime += Math.round((distanceMetersDiff + ascentScaleD) / prev3DSpeed);
            } else {
                // A real record supersedes earlier predictions, so each predicted entry so far
                // becomes empty with its times and 2D speed zeroed. This also hides those entries
                // from the look-back below.
                for (RecordInfo r : recordInfoList) {
                    if (r.getStatus() == RecordInfo.STATUS_PREDICTED) {
                        r.setStatus(RecordInfo.STATUS_EMPTY);

                        r.setRecordtimeS(0);
                        r.setGrossTimeS(0);
                        r.setNetTimeS(0);
                        r.setLapTimeS(0);
                        r.setSectionSpeedMPS(0);
                    }
                }

                recordInfo.setStatus(RecordInfo.STATUS_ACTUAL);
                recordInfo.setRecord(targetRecord);
                // The record's datetime is used as an absolute time in seconds.
                lastTime = targetRecord.getDatetime();
            }
            recordInfo.setRecordtimeS(lastTime);
            long gross_elapsed_time = lastTime - start;
            recordInfo.setGrossTimeS(gross_elapsed_time);
            // A checkpoint at 0 m or less is the start, and its gross time becomes the offset for
            // net times. Example: race start 1000 s and start crossed at 1120 s give an offset of
            // 120; a checkpoint at 4720 s then has gross 3720 and net 3600.
            if (distanceMeters <= 0) {
                startGrossTimeS = gross_elapsed_time;
            }
            recordInfo.setNetTimeS(gross_elapsed_time - startGrossTimeS);

            ArrayList<RecordInfo> recordInfoListReversed = new ArrayList<>(recordInfoList);
            Collections.reverse(recordInfoListReversed);
            double checkPointSpeedMPS = 0.0;
            double checkPointSpeed3DMPS = 0.0;

            PaceInfo paceInfo = new PaceInfo(PaceStatus.WAITING_RECORD, "-");

            // When the only matching record is at the first checkpoint, a default speed is
            // assumed. The higher default applies when the start was crossed within 5 s of the
            // race start.
            if (completeRecords.size() == 1 && completeRecords.get(0).getPlaceId().equals(locationsCopy.get(0).getLocation())) {
                // Only the start is recorded: assume a default speed
                checkPointSpeedMPS = (startGrossTimeS <= 5) ? 5.55555534362793 : 4.166666507720947;

                // In this case the lap time is the section's 3D length divided by the default
                // speed, not a time difference.
                gross_elapsed_time = (long) ((distanceMetersDiff + ascentScaleD) / checkPointSpeedMPS);
                paceInfo = new PaceInfo(PaceStatus.STARTED, "-");
                // Checkpoints other than the recorded start are set to empty after their times
                // were filled in, so they keep predicted times.
                if (!location.getLocation().equals(completeRecords.get(0).getPlaceId())) {
                    recordInfo.setStatus(RecordInfo.STATUS_EMPTY);
                }
                prevPaceInfo = paceInfo;
                checkPointSpeed3DMPS = checkPointSpeedMPS;
            } else {
                // Otherwise the lap is measured back to the newest non-empty entry already in the
                // list, actual or predicted. For the first such entry none exists, so the speeds
                // stay 0 and the lap time equals the gross time.
                for (RecordInfo recordInfo_temp : recordInfoListReversed) {
                    if (recordInfo_temp.getStatus() == RecordInfo.STATUS_EMPTY) {
                        continue;
                    }

                    // Example: previous entry at 1000 m with gross 400 s, this one at 3000 m with
                    // gross 1100 s: lap 700 s and speed 2000 / 700 ≈ 2.86 m/s.
                    gross_elapsed_time += -recordInfo_temp.getGrossTimeS();
                    double temp_end_distance = distanceMeters - recordInfo_temp.getDistanceM();
                    double temp_end_distance_3D = totalCoord3D - recordInfo_temp.getDistance3DM();

                    checkPointSpeed3DMPS = temp_end_distance_3D / gross_elapsed_time;

                    checkPointSpeedMPS = temp_end_distance / gross_elapsed_time;
                    break;
                }

                // Compares this section's 3D speed with that of the last non-short section; with
                // no previous speed the ratio is 1, which falls in the steady band. Example: 3.3 /
                // 3.0 = 1.1 grades as rapid.
                double pRatio = (prev3DSpeed == 0) ? 1 : (checkPointSpeed3DMPS / prev3DSpeed);
                Log.d(TAG, "PRATIO: " + pRatio + "(" + checkPointSpeed3DMPS + "/" + prev3DSpeed + ") at " + location.getLocation());

                // Unrecorded entries wait for a record, the first checkpoint is started and the
                // last is finished. The rest are graded by pRatio with a ±10% band.
                if (targetRecord == null) {
                    paceInfo = new PaceInfo(PaceStatus.WAITING_RECORD, "-");
                } else if (!StringUtils.equals(targetRecord.getPlaceId(), firstSortedLocationPlaceId)) {
                    if (StringUtils.equals(targetRecord.getPlaceId(), lastSortedLocationPlaceId)) {
                        paceInfo = new PaceInfo(PaceStatus.FINISHED, "-");
                    } else if (pRatio >= 1.1) {
                        paceInfo = new PaceInfo(PaceStatus.MOVING_RAPID, getPaceString(checkPointSpeedMPS));
                    } else if (pRatio <= 0.9) {
                        paceInfo = new PaceInfo(PaceStatus.MOVING_SLOWDOWN, getPaceString(checkPointSpeedMPS));
                    } else {
                        paceInfo = new PaceInfo(PaceStatus.MOVING_FAIRLY, getPaceString(checkPointSpeedMPS));
                    }
                } else {
                    paceInfo = new PaceInfo(PaceStatus.STARTED, "-");
                }
            }

            recordInfo.setLapTimeS(gross_elapsed_time);
            recordInfo.setSectionSpeedMPS(checkPointSpeedMPS);
            recordInfo.setSectionSpeed3DMPS(checkPointSpeed3DMPS);

            // Short sections keep the previous pace and speed
            if (isShortSection) {
                recordInfo.setPaceInfo(prevPaceInfo);
            } else {
                recordInfo.setPaceInfo(paceInfo);
                prevPaceInfo = paceInfo;
                prevSpeed = checkPointSpeedMPS;
                prev3DSpeed = checkPointSpeed3DMPS;
            }

            // An invalid entry aborts the whole build, so one out-of-order record time fails the
            // entire list.
            if (recordInfo.isValid()) {
                recordInfoList.add(recordInfo);
            } else {
                throw new InvalidRecordException(recordInfo.toString());
            }

            prevlocation3D = distanceMeters;
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Created: " + recordInfoList.toString());
        }

        return recordInfoList;
    }

    /**
     * Builds the list for one race type: it takes the record-open checkpoints of the type whose id
     * equals typeId, in numeric id order. Only checkpoints with a record get times and 2D section
     * speeds; no ascent, 3D values, predictions or pace labels are set. It returns an empty list
     * for null input or an unknown type id.
     */
    public static ArrayList<RecordInfo> createRecordInfoList(String typeId, UpdateRaceDetails raceDetails, List<Record> records)
            throws InvalidRecordException {

        ArrayList<RecordInfo> recordInfoList = new ArrayList<>();
        if (raceDetails == null || records == null) {
            return recordInfoList;
        }

        UpdateRaceDetails.UpdateType targetType = null;
        for (UpdateRaceDetails.UpdateType type : raceDetails.getTypeSet()) {
            // TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(typeId, type.getTypeId())) {
                targetType = type;
                break;
            }
        }

        if (targetType == null) {
            return recordInfoList;
        }

        ArrayList<KmlRaceDetail.Location> locationsCopy = new ArrayList<>();
        for (KmlRaceDetail.Location location : targetType.getLocations()) {
            if (location.isRecordOpenFlg()) {
                locationsCopy.add(location);
            }
        }
        Collections.sort(locationsCopy, new LocationComparator());

        long startGrossTimeS = 0;

        for (KmlRaceDetail.Location location : locationsCopy) {
            RecordInfo recordInfo = new RecordInfo();
            recordInfo.setLocation(location);
            double distanceMeters = Double.parseDouble(location.getDistance()) / 100.0;
            recordInfo.setDistanceM(distanceMeters);

            Record targetRecord = null;
            for (Record currentRecord : records) {
                if (StringUtils.equals(location.getLocation(), currentRecord.getPlaceId())) {
                    targetRecord = currentRecord;
                    break;
                }
            }

            if (targetRecord != null) {


                for (RecordInfo r : recordInfoList) {
                    if (r.getStatus() == RecordInfo.STATUS_PREDICTED) {
                        r.setStatus(RecordInfo.STATUS_EMPTY);

                        r.setRecordtimeS(0);
                        r.setGrossTimeS(0);
                        r.setNetTimeS(0);
                        r.setLapTimeS(0);
                        r.setSectionSpeedMPS(0);
                    }
                }

                recordInfo.setStatus(RecordInfo.STATUS_ACTUAL);
                recordInfo.setRecord(targetRecord);

                recordInfo.setRecordtimeS(targetRecord.getDatetime());

                // Gross time comes from the record's time split converted to seconds, not from its
                // datetime.
                long gross_elapsed_time = TimeUtil.toSeconds(targetRecord.getTimesplit());
                recordInfo.setGrossTimeS(gross_elapsed_time);
                double checkPointSpeedMPS = 0.0;
                // Net time is relative to the start only once a checkpoint at 0 m has a record;
                // before that, or without one, the offset is 0 and net equals gross.
                if (distanceMeters <= 0) {
                    startGrossTimeS = gross_elapsed_time;
                }
                recordInfo.setNetTimeS(gross_elapsed_time - startGrossTimeS);

                ArrayList<RecordInfo> recordInfoListReversed = new ArrayList<>(recordInfoList);
                Collections.reverse(recordInfoListReversed);

                // Lap time and speed are measured back to the newest non-empty entry. The first
                // recorded checkpoint keeps speed 0 and a lap time equal to its gross time.
                for (RecordInfo recordInfo_temp : recordInfoListReversed) {
                    if (recordInfo_temp.getStatus() == RecordInfo.STATUS_EMPTY) {
                        continue;
                    }

                    gross_elapsed_time += -recordInfo_temp.getGrossTimeS();
                    double temp_end_distance = distanceMeters - recordInfo_temp.getDistanceM();
                    checkPointSpeedMPS = temp_end_distance / gross_elapsed_time;
                    break;
                }

                recordInfo.setLapTimeS(gross_elapsed_time);
                recordInfo.setSectionSpeedMPS(checkPointSpeedMPS);

                if (recordInfo.isValid()) {
                    recordInfoList.add(recordInfo);
                } else {
                    throw new InvalidRecordException(recordInfo.toString());
                }

            } else {
                // Unrecorded checkpoints become empty with zero times and are not validated.
                recordInfo.setStatus(RecordInfo.STATUS_EMPTY);
                recordInfoList.add(recordInfo);
            }
        }

        return recordInfoList;
    }

    /**
     * Converts m/s to seconds per kilometer, truncated, and formats the result with TimeUtil.toMS
     * and a "/km" suffix; e.g. 4 m/s gives 250. A speed of 0 yields infinity, which the long cast
     * turns into Long.MAX_VALUE.
     */
    static public String getPaceString(double speedMPS) {
        return String.format (
                "%s/km",
                TimeUtil.toMS((long) ((1.0 /speedMPS) * 1000))
        );
    }

    /**
     * Orders checkpoints by their location ids read as integers, so "10" sorts after "9". A
     * non-numeric id makes Integer.valueOf throw NumberFormatException, which aborts the sort.
     */
    static class LocationComparator implements Comparator<KmlRaceDetail.Location> {
        @Override
        public int compare(KmlRaceDetail.Location o1, KmlRaceDetail.Location o2) {
            String l1 = o1.getLocation();
            String l2 = o2.getLocation();
            return Integer.valueOf(l1).compareTo(Integer.valueOf(l2));

        }
    }
}
