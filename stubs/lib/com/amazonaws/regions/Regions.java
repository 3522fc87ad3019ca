// Stand-in for the AWS Mobile SDK (com.amazonaws): local Cognito credentials and S3 transfers to the backend stand-in; the real SDK talks to AWS.
package com.amazonaws.regions;

public enum Regions {
    AP_NORTHEAST_1("ap-northeast-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Regions fromName(String regionName) {
        for (Regions region : values()) {
            if (region.name.equals(regionName)) {
                return region;
            }
        }
        throw new IllegalArgumentException("Cannot create enum from " + regionName + " value!");
    }
}
