package jp.co.telmetia.ouennavi.map;

/**
 * Where an athlete is on the course: the distance run (m) on the flat and in 3D, and the index of
 * the record section reached (-1: not started yet).
 */
public class ComputedDistance {

    private final double distance;
    private final double distance3D;
    private final int recordIndex;

    public ComputedDistance(double distance, double distance3D, int recordIndex) {
        this.distance = distance;
        this.distance3D = distance3D;
        this.recordIndex = recordIndex;
    }

    public double getDistance() {
        return distance;
    }

    public double getDistance3D() {
        return distance3D;
    }

    public int getRecordIndex() {
        return recordIndex;
    }
}
