package jp.co.telmetia.ouennavi.util;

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
     * True only for a constant whose text is "release", so only RELEASE gives true.
     */
    public static boolean isBuildType(BuildType buildType) {
        return "release".equals(buildType.getString());
    }

    public static boolean isBuildTypeRelease() {
        return isBuildType(BuildType.RELEASE);
    }

}
