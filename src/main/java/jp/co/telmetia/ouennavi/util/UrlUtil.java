/*
 * Returns web page addresses for inquiry, help, list import and ranking pages, choosing the
 * production or the test address based on BuildConfigUtil.isBuildTypeRelease(). Every build type
 * that is not release gets the test address.
 */
package jp.co.telmetia.ouennavi.util;

public class UrlUtil {
    private static final String TAG = "SystemUtils";

    private static final String INQUIRY_RELESE = "https://s3-ap-northeast-1.amazonaws.com/app.cheer-app.example/webview/inquiry/inquiry.html";
    private static final String INQUIRY_DEBUG = "https://s3-ap-northeast-1.amazonaws.com/app.cheer-app.example/webview/inquiry/test.inquiry.html";

    private static final String HELP_RELESE = "https://s3-ap-northeast-1.amazonaws.com/app.cheer-app.example/webview/help/index.html";
    private static final String HELP_DEBUG = "https://s3-ap-northeast-1.amazonaws.com/app.cheer-app.example/webview/help/test.index.html";

    /**
     * Format template with one %s placeholder for a uuid; the caller fills it with String.format.
     */
    private static final String IMPORT_USER_AHTLETE_LIST_URL_FORMAT_RELEASE = "https://v2.cheer-app.example/import.html?uuid=%s";
    private static final String IMPORT_USER_AHTLETE_LIST_URL_FORMAT_DEBUG = "https://v2.test.cheer-app.example/import.html?uuid=%s";

    /**
     * Format template with two %s placeholders filled in order by the caller; the first sits after
     * live-map and the second after ranking.
     */
    private static final String OUEN_COUNTER_RANKING_RELEASE = "https://v2.cheer-app.example/live-map/%s/ranking/%s";
    private static final String OUEN_COUNTER_RANKING_DEBUG = "https://v2.test.cheer-app.example/live-map/%s/ranking/%s";

    private UrlUtil() {
    }

    public static String getInquiryUrl() {
        if (BuildConfigUtil.isBuildTypeRelease()) {
            return INQUIRY_RELESE;
        } else {
            return INQUIRY_DEBUG;
        }
    }

    public static String getHelpUrl() {
        if (BuildConfigUtil.isBuildTypeRelease()) {
            return HELP_RELESE;
        } else {
            return HELP_DEBUG;
        }
    }

    /**
     * Returns the template, not a finished address, so the caller must still substitute the
     * placeholder.
     */
    public static String getImportUserAthleteListUrlFormat() {
        if (BuildConfigUtil.isBuildTypeRelease()) {
            return IMPORT_USER_AHTLETE_LIST_URL_FORMAT_RELEASE;
        } else {
            return IMPORT_USER_AHTLETE_LIST_URL_FORMAT_DEBUG;
        }
    }

    public static String getOuenCounterRankingUrlFormat() {
        if (BuildConfigUtil.isBuildTypeRelease()) {
            return OUEN_COUNTER_RANKING_RELEASE;
        } else {
            return OUEN_COUNTER_RANKING_DEBUG;
        }
    }
}
