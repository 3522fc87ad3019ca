/*
 * Request naming one race by numeric id plus a GPX flag, on top of HeaderRequest, filled either by
 * the two-argument constructor or by setters.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

public class GetRaceDetailsRequest extends HeaderRequest {

    private long raceId;
    private boolean isGpx;

    public GetRaceDetailsRequest(long raceId, boolean isGpx) {
        this.raceId = raceId;
        this.isGpx = isGpx;
    }

    /**
     * Leaves raceId at 0 and isGpx false until they are set.
     */
    public GetRaceDetailsRequest() {}

    public long getRaceId() {
        return raceId;
    }

    public void setRaceId(long raceId) {
        this.raceId = raceId;
    }

    public boolean isGpx() {
        return isGpx;
    }

    public void setIsGpx(boolean gpx) {
        isGpx = gpx;
    }
}
