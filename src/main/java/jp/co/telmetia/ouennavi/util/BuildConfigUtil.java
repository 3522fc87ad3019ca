/*
 * Compares the build type compiled into BuildConfig with named constants, so callers get a typed
 * check such as whether this is a release build.
 */
package jp.co.telmetia.ouennavi.util;

import jp.co.telmetia.ouennavi.BuildConfig;

public class BuildConfigUtil {
    public enum BuildType {
        DEBUG("debug"),
        RELEASE("release");

        private final String text;

        BuildType(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    /**
     * True when the constant's text is this build's BuildConfig.BUILD_TYPE.
     */
    public static boolean isBuildType(BuildType buildType) {
        // Matches against the lowercase text, not the constant name, so any other build type
        // matches neither constant.
        return BuildConfig.BUILD_TYPE.equals(buildType.getString());
    }

    public static boolean isBuildTypeRelease() {
        return isBuildType(BuildType.RELEASE);
    }

}
