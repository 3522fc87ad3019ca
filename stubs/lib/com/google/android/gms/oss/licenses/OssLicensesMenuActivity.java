// Stand-in for play-services-oss-licenses (com.google.android.gms.oss.licenses): a plain list of the bundled libraries' licences; the library is not served.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** One row per library in the app, with the licence named in its published POM. */
public class OssLicensesMenuActivity extends Activity {

    private static final String APACHE = "Apache License, Version 2.0";
    /**
     * The list is fixed here. The real activity shows licences that the oss-licenses plugin
     * gathers from the app's dependencies at build time, and tapping a row there opens the licence
     * text.
     */
    private static final String[] LICENSES = {
            "AndroidX libraries: " + APACHE,
            "Material Components for Android: " + APACHE,
            "Apache Commons Lang: " + APACHE,
            "Dagger: " + APACHE,
            "greenDAO: " + APACHE,
            "Gson: " + APACHE,
            "javax.inject: " + APACHE,
            "JDeferred: " + APACHE,
            "Kotlin Standard Library: " + APACHE,
            "kotlinx.coroutines: " + APACHE,
            "kotlinx.serialization: " + APACHE,
            "Mapbox Java SDK (GeoJSON, Turf): " + APACHE,
            "Picasso: " + APACHE,
            "ShowcaseView: " + APACHE,
            "Volley: " + APACHE,
            "ZXing: " + APACHE,
            "ZXing Android Embedded: " + APACHE,
            "Google Play Billing Library: Android Software Development Kit License",
            "Google Play services: Android Software Development Kit License",
            "Play Core: Play Core Software Development Kit Terms of Service",
    };

    private static String activityTitle = "Open source licenses";

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(activityTitle);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LICENSES));
        setContentView(list);
    }
}
