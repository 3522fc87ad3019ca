/*
 * Holds the per-race state handed to the map screens: the race, its KML course details, the
 * selected athletes, one traced athlete and the runnersUpdate type details. A race with service
 * type 2 follows the runnersUpdate path, and other races use the KML details. isBeforeStart,
 * isAfterEnd and isOuennaviReplay throw for runnersUpdate, while getTargetRaces and
 * startAppropriateActivity branch on it. setRace must run before any method that checks the race
 * type, since isRunnersUpdate reads mRace directly. Filtering by selected athlete maps each
 * athlete's race type id to a pattern id, then to the course detail with that pattern id.
 */
package jp.co.telmetia.ouennavi.race;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import jp.co.telmetia.ouennavi.athlete.AthleteHolder;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race;
import jp.co.telmetia.ouennavi.entity.lambda.v1.UpdateRaceDetails;
import jp.co.telmetia.ouennavi.mapbox.MapboxEmptyMapActivity;
import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity;
import jp.co.telmetia.ouennavi.vipermodule.replay_map.view.MapboxReplayActivity;

/**
 * 1つのレースに関して、地図側に提供する必要があるコンテキスト情報を保持します。
 */
public class RaceContext implements Serializable {
    private static final String TAG = "RaceContext";

    /**
     * 登録(所持、選択)しているコース情報
     */
    public void setmKmlRaceDetailList(ArrayList<KmlRaceDetail> mKmlRaceDetailList) {
        this.mKmlRaceDetailList = mKmlRaceDetailList;
    }

    /**
     * Returns the same list as getKmlRaceDetailList.
     */
    public ArrayList<KmlRaceDetail> getAllmKmlRaceDetailList() {
        return mKmlRaceDetailList;
    }


    /**
     * ユーザーが選択している選手のうちのひとり（ただしかならず存在するとは限らない）
     */
    private Athlete mTracingAthlete;
    public void setTracingAthlete(Athlete tracingAthlete) {
        mTracingAthlete = tracingAthlete;
    }
    public Athlete getTracingAthlete(){
        return mTracingAthlete;
    }


    /**
     * 開催中のレースの情報
     */
    private Race mRace;
    public void setRace(Race race) {
        mRace = race;
    }
    public Race getRace() {
        return mRace;
    }


    /**
     * 登録(所持、選択)しているコース情報
     */
    private ArrayList<KmlRaceDetail> mKmlRaceDetailList = new ArrayList<>();
    public ArrayList<KmlRaceDetail> getKmlRaceDetailList() {
        return mKmlRaceDetailList;
    }

    /**
     * ユーザーが選択している選手(のグループ)を収納します。
     */
    private AthleteHolder mAthleteHolder = new AthleteHolder();
    public AthleteHolder getAthleteHolder() {
        return mAthleteHolder;
    }


    /**
     * 選手が一人もいない場合はfalse、
     * それ以外はコースの最終終了時刻を過ぎていればtrueを返します。
     */
    public boolean isReplayOrNoAthletes() {
        // With no selected athletes the answer is false regardless of time.
        if ( mAthleteHolder.isEmpty() ) {
            return false;
        }
        boolean result = false;

        // Latest timingEnd over all courses; with an empty course list it stays Long.MIN_VALUE and
        // the result is true.
        Long latestEndTime = Long.MIN_VALUE;
        for (KmlRaceDetail kmlRaceDetail : mKmlRaceDetailList) {
            long timingEnd = kmlRaceDetail.getTimingEnd();
            if (latestEndTime < timingEnd) {
                latestEndTime = timingEnd;
            }
        }

        // Compared in whole seconds, e.g. ends of 1000 and 2000 with now at 2500 give true, and
        // now at 1500 gives false.
        long currentTimeSec = System.currentTimeMillis() / 1000L;

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "latestEndTime:" + latestEndTime);
        }
        if (latestEndTime < currentTimeSec) {
            result = true;
        }

        return result;
    }

    /**
     * リアルタイムレースは開始前か
     * runnersUpdateの場合、例外を返します。
     */
    public boolean isBeforeStart(){
        // Callers must check isRunnersUpdate first; these time checks work only from the KML
        // course list.
        if (isRunnersUpdate()) {
            throw new RuntimeException("Invalid race type.");
        }
        return RaceContextUtil.isBeforeStart(mKmlRaceDetailList);
    }

    /**
     * リアルタイムレースは終了後か
     * runnersUpdateの場合、例外を返します。
     */
    public boolean isAfterEnd(){
        if (isRunnersUpdate()) {
            throw new RuntimeException("Invalid race type.");
        }
        return RaceContextUtil.isAfterEnd(mKmlRaceDetailList);
    }

    /**
     * 応援ナビのリプレイか
     * runnersUpdateの場合、例外を返します。
     */
    public boolean isOuennaviReplay(){
        if (isRunnersUpdate()) {
            throw new RuntimeException("Invalid race type.");
        }
        return RaceContextUtil.isReplay(mKmlRaceDetailList);
    }

    /**
     * runnersUpdateのレースか
     */
    public boolean isRunnersUpdate() {
        // サービス種別 2 が runnersUpdate
        return (mRace.getServiceType() == 2);
    }


    /**
     * 選手一覧画面で選択した選手の種目の KmlRaceDetail を絞り込んで返します。
     * 同じパターンの複数種目の場合でも、KmlRaceDetailとしては1つになります。
     */
    public ArrayList<KmlRaceDetail> getKmlRaceDetails() {

        // Keeps one detail per pattern, e.g. athletes in types A and B that both belong to pattern
        // 3 yield that pattern's detail once.
        ArrayList<KmlRaceDetail> kmlRaceDetailList = new ArrayList<>();

        Vector<Athlete> athleteList = mAthleteHolder.getAthleteList();

        HashSet<Integer> patternIdSet = new HashSet<>();

        for (Athlete athlete : athleteList) {
            // Null when the athlete's type belongs to no course.
            Integer patternId = RaceContextUtil.findPatternIdByTypeId(athlete.getRaceTypeId(), mKmlRaceDetailList);

            // patternIdがすでに追加されていたらスキップ
            if (patternIdSet.contains(patternId) || patternId == null) {
                continue;
            }

            // Reached only with a non-null patternId, which matters because this parameter is an
            // int and unboxing null would throw.
            KmlRaceDetail kmlRaceDetail = RaceContextUtil.findKmlRaceDetailByPatternId(patternId, mKmlRaceDetailList);
            if (kmlRaceDetail == null) {
                // No detail has that pattern id, so the pattern is not recorded as seen.
                continue;
            }
            kmlRaceDetailList.add(kmlRaceDetail);
            patternIdSet.add(patternId);
        }

        // The result is in ascending pattern id, independent of athlete order.
        Collections.sort(kmlRaceDetailList, new Comparator<KmlRaceDetail>() {
            // patternIdの順番にsort
            @Override
            public int compare(KmlRaceDetail lhs, KmlRaceDetail rhs) {
                if (lhs.getPatternId() < rhs.getPatternId()) {
                    return -1;
                } else if (lhs.getPatternId() > rhs.getPatternId()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return kmlRaceDetailList;
    }

    /**
     * 選手の所属している種目のpatternIdを返します。
     * @param athlete
     * @return 選手の種目に対応するpatternId
     */
    public Integer getPatternId (Athlete athlete){
        // Null when the athlete's type matches no course.
        return RaceContextUtil.findPatternIdByTypeId(athlete.getRaceTypeId(), mKmlRaceDetailList);
    }


    /**
     * Linear search returning the first detail whose pattern id equals the argument; null for an
     * empty list, a null id or no match.
     */
    public KmlRaceDetail getKmlRaceDetail(Integer patternId) {
        if (mKmlRaceDetailList.isEmpty()) {
            return null;
        }

        if (patternId == null) {
            return null;
        }

        for (KmlRaceDetail kmlRaceDetail : mKmlRaceDetailList) {
            if (patternId.equals(kmlRaceDetail.getPatternId())) {
                return kmlRaceDetail;
            }
        }

        return null;
    }

    /**
     * Returns the largest location distance divided by 100, or null when no detail has the pattern
     * id.
     */
    public Double getCourseDistance(Integer patternId) {
        KmlRaceDetail kmlRaceDetail = getKmlRaceDetail(patternId);
        if (kmlRaceDetail == null) {
            return null;
        }
        // Starts at 0.0, so a course with no locations reports 0.0.
        Double maxDistance = 0.0;
        // E.g. distance strings "1500" and "4219" give 15.0 and 42.19, so 42.19 is returned; a
        // non-numeric string throws NumberFormatException.
        for (KmlRaceDetail.Location location : kmlRaceDetail.getLocationSet()) {
            // 地点の距離の最大値を求める
            if (maxDistance < Double.parseDouble(location.getDistance()) / 100) {
                maxDistance = Double.parseDouble(location.getDistance()) / 100;
            }
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Course distance =" + maxDistance);
        }

        return maxDistance;
    }

    private UpdateRaceDetails mUpdateRaceDetails;
    /**
     * Race機能用の種別一覧保持メンバ
     */
    public UpdateRaceDetails getUpdateRaceDetails() {
        return mUpdateRaceDetails;
    }
    public void setUpdateRaceDetails(UpdateRaceDetails updateRaceDetails) {
        mUpdateRaceDetails = updateRaceDetails;
    }

    /**
     * Collects each update type whose type id equals a selected athlete's race type id; duplicates
     * collapse in the set, and an unset UpdateRaceDetails yields an empty set.
     */
    public HashSet<UpdateRaceDetails.UpdateType> getSelectedAthleteTypeSet() {

        HashSet<UpdateRaceDetails.UpdateType> updateTypeSet = new HashSet<>();

        if (mUpdateRaceDetails == null) {
            return updateTypeSet;
        }
        Vector<Athlete> athleteVector = mAthleteHolder.getAthleteList();

        for (Athlete athlete : athleteVector) {

            for (UpdateRaceDetails.UpdateType typeItem : mUpdateRaceDetails.getTypeSet()) {
                // TextUtils.equals also matches when both ids are null.
                if (TextUtils.equals(athlete.getRaceTypeId(), typeItem.getTypeId())) {
                    updateTypeSet.add(typeItem);
                }
            }
        }
        return updateTypeSet;
    }

    public String getPatternName(Integer patternId) {
        // Expects a pattern id that has a detail; getKmlRaceDetail returns null otherwise.
        return getKmlRaceDetail(patternId).getPattern();
    }

    public String generateRaceNameHashTag() {
        String raceName = "";
        // Whitespace is removed, e.g. a race name of "Sample City Run" becomes "#SampleCityRun";
        // any exception, such as no race being set, leaves the empty string.
        try {
            // 空白文字を削除する。
            raceName = "#" + getRace().getRaceName().replaceAll("\\s", "");
        } catch (Exception e) {
            ; // No-op
        }
        return raceName;
    }

    /**
     * Both branches return one display name per line, ordered by id compared as a string.
     */
    public String getTargetRaces() {

        if (isRunnersUpdate()) {
            return getTargetRacesRunnersUpdate();
        }
        else {
            return getTargetRacesOuennavi();
        }
    }


    private String getTargetRacesRunnersUpdate() {

        StringBuffer targetRacesStringBuffer = new StringBuffer();

        // The TreeMap orders ids as strings, so "10" sorts before "2"; a repeated id keeps the
        // last name put.
        SortedMap<String, String> totalNameBySortedId = new TreeMap<>();
        //<String=idだからソートの対象は文字列,String=表示する文字列

        Set<UpdateRaceDetails.UpdateType> typeSet = mUpdateRaceDetails.getTypeSet();

        String typeName;
        String typeId;
        for (UpdateRaceDetails.UpdateType type : typeSet) {
            typeId = type.getTypeId();
            typeName = type.getType();

            if (null != typeId && null!=typeName ) {
                // Only types whose control flag is true are listed; types missing an id or a name
                // are skipped.
                if (type.getTypeControl() == true) {
                    totalNameBySortedId.put(typeId, typeName);
                }
            }
        }

        Iterator<Map.Entry<String,String>> iterator
                = totalNameBySortedId.entrySet().iterator();


        // IDでソートされた種別名を連結する
        while (iterator.hasNext()) {
            // Each name is followed by a newline, including the last one.
            targetRacesStringBuffer.append(iterator.next().getValue() + "\n");
        }

        return targetRacesStringBuffer.toString();
    }

    private String getTargetRacesOuennavi() {

        ArrayList<KmlRaceDetail> kmlRaceDetails = getKmlRaceDetailList();
        if (null == kmlRaceDetails) {
            return "";
        }

        StringBuffer targetRacesStringBuffer = new StringBuffer();

        SortedMap<String, String> totalNameBySortedId = new TreeMap<>();
        //<String=idだからソートの対象は文字列,String=表示する文字列

        for (KmlRaceDetail kmlRaceDetail : kmlRaceDetails) {

            Set<KmlRaceDetail.TypeTotal> typeTotalSet = kmlRaceDetail.getTypeTotalSet();
            // One detail lacking a type total set or a course KML makes the whole result empty,
            // discarding names already gathered from earlier details.
            if (null == typeTotalSet) {
                return "";
            }

            String courseName = kmlRaceDetail.getCourseKml();
            if (null == courseName || TextUtils.isEmpty(courseName)) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Does not have valid kml.");
                }
                return "";
            }

            String totalName;

            for (KmlRaceDetail.TypeTotal typeTotal : typeTotalSet) {

                String typeTotalParentId = typeTotal.getTypeTotalId();
                totalName = typeTotal.getTypeTotal();


                if (null != typeTotalParentId && null != totalName) {
                    if (typeTotal.getTypeTotalControl() == true) {
                        // Totals from all courses share one map, so the same parent id in several
                        // courses appears once.
                        totalNameBySortedId.put(typeTotalParentId, totalName);
                    }
                }
            }
        }

        Iterator<Map.Entry<String, String>> iterator
                = totalNameBySortedId.entrySet().iterator();
        // 親IDでソートされたTypeTotalの名前を連結する
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            targetRacesStringBuffer.append(entry.getValue() + "\n");
        }

        return targetRacesStringBuffer.toString();
    }

    /**
     * レース情報を元にスタート画面を起動
     *
     * @param activity
     * @param kmlRaceDetails
     */
    public void startAppropriateActivity(Activity activity, ArrayList<KmlRaceDetail> kmlRaceDetails) {

        Intent intent = null;
        // runnersUpdate is checked first; otherwise the passed list, not mKmlRaceDetailList,
        // decides between replay and live.
        if (isRunnersUpdate()) {
            intent = new Intent(activity, MapboxEmptyMapActivity.class);
        } else if (RaceContextUtil.isReplay(kmlRaceDetails)) {
            intent = new Intent(activity, MapboxReplayActivity.class);
        } else {
            intent = new Intent(activity, MapboxLiveActivity.class);
        }

        activity.startActivity(intent);
    }

    /*
     * レース情報を元にスタート画面を起動
     * Runnersアップデート用
     * @param activity
     */
    public void startRunnersUpdateAppropriateActivity(Activity activity) {

        // Starts nothing when the race is not runnersUpdate.
        Intent intent = null;
        if (isRunnersUpdate()) {
            intent = new Intent(activity, MapboxEmptyMapActivity.class);
        }
        if (null != intent) {
            activity.startActivity(intent);
        }
        return;
    }

    /**
     * Accepts every athlete.
     */
    public boolean isAthleteSelectable(Athlete selectedAthlete) {
        return true;
    }

}
