/*
 * Turns KML or GPX route text into lists of android Location points using a namespace-aware
 * XmlPullParser. Both methods walk parser events in one loop and remember the name of the element
 * whose text is being read. They build Locations from KML coordinates text, or from GPX trkpt
 * attributes plus ele text. On malformed XML they log the error and return the points collected so
 * far.
 */
package jp.co.telmetia.ouennavi.util

import android.location.Location
import android.util.Log

import java.io.StringReader
import java.util.ArrayList

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class LocationUtils {
    companion object {
        const val TAG = "location_utils"
        fun extractCoordinatesFromKml(kml: String): ArrayList<Location> {
            val result: ArrayList<Location> = ArrayList()
            try {
                // KMLをParse準備
                val factory = XmlPullParserFactory.newInstance()
                // Namespace awareness makes parser.name return the local name, so coordinates and
                // trkpt match even when the document uses a prefix or a default namespace.
                factory.isNamespaceAware = true
                val parser = factory.newPullParser()
                parser.setInput(StringReader(kml))

                var tag = ""
                var eventType = parser.eventType

                // KMLを解析してlocationを抽出
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> tag = parser.name

                        // Clearing the tag at each end tag keeps whitespace text between elements
                        // from being treated as coordinates.
                        XmlPullParser.END_TAG -> tag = ""

                        XmlPullParser.TEXT -> {
                            if (tag == "coordinates") {
                                val coordinatesStr = parser.text
                                // KML lists points as whitespace-separated "lon,lat[,alt]" entries.
                                coordinatesStr.trim().split(Regex("\\s+")).forEach { ll ->
                                    val latLng = ll.split(",")
                                    // Only entries with at least two parts are kept.
                                    if (latLng.size >= 2) {
                                        // Worked example: for the entry 139.7,35.6,12, longitude
                                        // is 139.7 and latitude is 35.6, and the third part is
                                        // ignored. A non-numeric part throws
                                        // NumberFormatException, which the catch below does not
                                        // handle.
                                        val loc = Location("kml")
                                        loc.latitude = latLng[1].toDouble()
                                        loc.longitude = latLng[0].toDouble()

                                        // 標高の情報はないKMLだけれど、どうせずっと0だけどのためにようにlocationが標高の情報のパラムがある
                                        // でもデフォルトで標高のパラムを入れると0になるから、一旦0に設定しない
                                        // gpxのlocationに標高情報があるから

                                        result.add(loc)
                                    }
                                }
                                // Leaving the loop here means only the first coordinates element
                                // in the document is returned.
                                break
                            }
                        }
                    }
                    eventType = parser.next()
                }
            } catch (e: XmlPullParserException) {
                Log.e(TAG, e.stackTraceToString(), e)
            }

            return result
        }

        fun extractCoordinatesFromGpx(gpx: String): ArrayList<Location> {
            val result: ArrayList<Location> = ArrayList()
            try {
                val factory = XmlPullParserFactory.newInstance()
                factory.isNamespaceAware = true
                val parser = factory.newPullParser()
                parser.setInput(StringReader(gpx))

                var tag = ""
                var eventType = parser.eventType
                // tmpAlt carries the last elevation read across points. A trkpt without its own
                // ele keeps the elevation of the point before it, and the first point starts at
                // 0.0.
                var tmpAlt = 0.0
                var current: Location? = null

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            tag = parser.name
                            if (tag == "trkpt") {
                                val count = parser.attributeCount
                                var latitude: Double? = null
                                var longitude: Double? = null

                                for (i in 0 until count) {
                                    if (parser.getAttributeName(i) == "lat") {
                                        latitude = parser.getAttributeValue(i).toDouble()
                                    } else if (parser.getAttributeName(i) == "lon") {
                                        longitude = parser.getAttributeValue(i).toDouble()
                                    }
                                }

                                // A point is kept unless its lat or its lon attribute parses to
                                // exactly 0.0.
                                if (latitude != 0.0 && longitude != 0.0) {
                                    val loa: Location = Location("gpx")
                                    loa.latitude = latitude as Double
                                    loa.longitude = longitude as Double
                                    // ele is read after the trkpt start tag, so this value is
                                    // replaced once this point's ele is read.
                                    loa.altitude = tmpAlt
                                    result.add(loa)
                                    current = loa
                                }
                            }
                        }

                        XmlPullParser.END_TAG -> {
                            // Clearing current at the end of a trkpt stops a later ele, such as
                            // one inside a waypoint, from changing this point. That ele still
                            // updates tmpAlt and so seeds the next point.
                            if (parser.name == "trkpt") current = null
                            tag = ""
                        }

                        XmlPullParser.TEXT -> {
                            if (tag == "ele") {
                                tmpAlt = parser.text.toDouble()
                                current?.altitude = tmpAlt
                            }
                        }
                    }
                    eventType = parser.next()
                }
            } catch (e: XmlPullParserException) {
                Log.e(TAG, e.stackTraceToString(), e)
            }

            return result
        }
    }
}
