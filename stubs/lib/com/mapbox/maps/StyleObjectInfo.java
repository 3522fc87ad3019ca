// Stand-in for Mapbox Maps v10 (a native renderer, not served here): id and type of a style layer.
package com.mapbox.maps;

public final class StyleObjectInfo {
    private final String id, type;

    public StyleObjectInfo(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() { return id; }
    public String getType() { return type; }
}
