/*
 * Race details for the runners-update service: a set of race types, each with its id, name,
 * control flag and checkpoint list.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * ランナーズアップデートの大会詳細: its types, each with its checkpoints.
 */
public class UpdateRaceDetails implements Serializable {

    private Set<UpdateType> typeSet;

    public Set<UpdateType> getTypeSet() {
        return typeSet;
    }

    public static class UpdateType implements Serializable {
        private String typeId;          // integer text
        private String type;            // 種目名
        private boolean typeControl;
        /**
         * Reuses KmlRaceDetail.Location, so these checkpoints carry the same centimetre distance
         * strings and place ids.
         */
        private List<KmlRaceDetail.Location> locations;

        public String getTypeId() {
            return typeId;
        }

        public String getType() {
            return type;
        }

        public boolean getTypeControl() {
            return typeControl;
        }

        public List<KmlRaceDetail.Location> getLocations() {
            return locations;
        }
    }
}
