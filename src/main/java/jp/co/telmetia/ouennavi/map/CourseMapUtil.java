/*
 * Computes distances and positions along a course given as an ordered list of points. Each method
 * walks consecutive point pairs and adds each pair's distanceTo into a running total. Marker and
 * position lookups then step back from the end of a segment, along the reverse heading, by the
 * amount the running total overshoots the target. The coefficient scales the requested distance
 * before the comparison, and lists with fewer than two points produce no segments.
 */
package jp.co.telmetia.ouennavi.map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.telmetia.ouennavi.mapbox.Mapbox_utilsKt;

/**
 * コース表示に関するユーティリティクラス。
 */
public class CourseMapUtil {
    private static final String TAG = "CourseMapUtil";
    /**
     * Marker spacing in meters before scaling, so markers are keyed 1000, 2000, 3000 and so on.
     */
    private static final int DIST_MARKER_INTERVAL = 1000;

    /**
     * Private のコンストラクターにより、インスタンス化を防ぐ
     */
    private CourseMapUtil() {}

    /**
     * 地点リストからコースの距離を算出して返す
     *
     * @param latLngList 地点リスト
     * @return コース距離(単位:m)
     */
    public static double computeCourseDistance(ArrayList<LatLng> latLngList) {
        // コースの距離(m)
        double courseDistance = 0.0;

        // Starts at index 1 so each step pairs a point with its predecessor; an empty or
        // single-point list returns 0.0.
        for (int i = 1; i < latLngList.size(); i++) {
            LatLng latLng0 = latLngList.get(i - 1);
            LatLng latLng1 = latLngList.get(i);
            courseDistance += latLng0.distanceTo(latLng1);
        }

        return courseDistance;
    }

    /**
     * 距離マーカーの描画対象位置を算出する。
     *
     * @param latLngList 地点リスト
     * @param coefficient マーカー距離に掛ける係数
     * @return 距離マーカーの表示リスト(<距離（単位：m）, <緯度, 経度>>)
     */
    @NonNull
    public static LinkedHashMap<Double, LatLng> computeDistMarkerPositions(
            @NonNull ArrayList<LatLng> latLngList, double coefficient) {
        // LinkedHashMap keeps markers in the order they are placed, which is increasing distance;
        // an input with fewer than two points returns it empty.
        LinkedHashMap<Double, LatLng> distMarkerPositionList = new LinkedHashMap<>();
        // 次に配置するマーカーの距離(m)
        double distMarkerDist = DIST_MARKER_INTERVAL;
        // 累積距離
        double cumulDist = 0.0;
        for (int i = 1; i < latLngList.size(); i++) {
            LatLng latLng0 = latLngList.get(i - 1);
            LatLng latLng1 = latLngList.get(i);

            // 2点間の距離
            double subtendedDist = latLng0.distanceTo(latLng1);
            // Heading from the segment end back toward its start, used below to offset backward
            // from latLng1.
            double heading = Mapbox_utilsKt.computeHeading(latLng1, latLng0);

            // Example with coefficient 1.0 and segments of 600 m then 900 m: after the first
            // segment cumulDist is 600 and no marker fits; after the second it is 1500, so the
            // 1000 m marker lands 500 m back from latLng1, and the next target of 2000 exceeds
            // 1500, ending the inner loop. One long segment can yield several markers.
            cumulDist += subtendedDist;

            // この区間内に収まるマーカーをすべて配置する
            while (distMarkerDist * coefficient <= cumulDist) {
                // latLng1 から latLng0 方向へ戻る距離
                double dist = cumulDist - distMarkerDist * coefficient;
                LatLng distLatLng = Mapbox_utilsKt.computeOffset(latLng1, dist, heading);
                // The key is the unscaled marker distance, so with coefficient 0.5 the entry keyed
                // 1000.0 sits 500 m along the course.
                distMarkerPositionList.put(distMarkerDist, distLatLng);
                // 次に配置すべきマーカーの距離
                distMarkerDist += DIST_MARKER_INTERVAL;
            }
        }
        return distMarkerPositionList;
    }

    /**
     * 地点リストから、指定した距離の座標を計算する
     *
     * @param distance 距離
     * @param coefficient 距離に掛ける係数
     * @return 該当する座標。コース上に収まらない場合は null
     */
    @Nullable
    public static LatLng computePosition(ArrayList<LatLng> latLngList, double distance, double coefficient) {
        // 累積距離
        double cumulDist = 0.0;
        for (int i = 1; i < latLngList.size(); i++) {
            LatLng latLng0 = latLngList.get(i - 1);
            LatLng latLng1 = latLngList.get(i);

            // 2点間の距離
            double subtendedDist = latLng0.distanceTo(latLng1);
            double heading = Mapbox_utilsKt.computeHeading(latLng1, latLng0);

            // Returns at the first segment whose running end reaches distance times coefficient; a
            // target of 0 resolves in the first segment with an offset equal to that segment's
            // full length, giving the first point.
            cumulDist += subtendedDist;

            // 指定距離がこの区間内に収まる場合
            if (distance * coefficient <= cumulDist) {
                double dist = cumulDist - distance * coefficient;
                LatLng distLatLng = Mapbox_utilsKt.computeOffset(latLng1, dist, heading);
                return distLatLng;
            }
        }
        // Reached when the scaled distance exceeds the total course length, or when the list has
        // fewer than two points.
        return null;
    }
}
