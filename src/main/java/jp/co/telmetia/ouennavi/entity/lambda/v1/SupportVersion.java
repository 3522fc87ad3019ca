package jp.co.telmetia.ouennavi.entity.lambda.v1;

/**
 * The lowest app version the server supports, per platform ("X.Y.Z").
 */
public class SupportVersion {

    private String android;

    public String getAndroid() {
        return android;
    }
}
