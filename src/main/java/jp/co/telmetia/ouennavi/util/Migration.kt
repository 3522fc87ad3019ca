/*
 * Upgrades a Realm database one schema version at a time, from 6 up to 11, by adding fields to
 * RaceDefinition and creating the SelectedAthlete and OuenCounter classes. Each block runs only
 * when the running currentVersion equals its version, and then it bumps that version, so the
 * blocks chain in order. For example, a file at version 8 runs the 8, 9 and 10 blocks and ends at
 * 11. Starting versions that have no block leave currentVersion short of newVersion, and the
 * closing check throws.
 */
package jp.co.telmetia.ouennavi.util

import android.util.Log
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.Locale

class Migration : RealmMigration {
    override fun migrate(realm: DynamicRealm?, oldVersion: Long, newVersion: Long) {
        Log.i("RealmHelper", "Migrate from:$oldVersion")
        // A null realm throws rather than silently skipping every step.
        val schema = realm?.schema ?: throw IllegalStateException("Realm schema is null")
        Log.i("RealmHelper", "$oldVersion to $newVersion")

        // Bumped after each step so the next block sees the version that step produced; the blocks
        // must stay in ascending order for the chain to work.
        var currentVersion = oldVersion

        if (currentVersion == 6L) {
            // If RaceDefinition is absent, get returns null and the ?. chain skips the field
            // changes, but currentVersion still advances.
            schema.get("RaceDefinition")
                ?.addField("isLinkRunpassport", Boolean::class.java)
                ?.addField("isLinkLeaderboard", Boolean::class.java)
                ?.transform { obj ->
                    obj.setBoolean("isLinkRunpassport", false)
                    obj.setBoolean("isLinkLeaderboard", false)
                }
            currentVersion++
        }

        if (currentVersion == 7L) {
            schema.get("RaceDefinition")
                ?.addField("leaderboardLatestRecordUrl", String::class.java)
                ?.transform { obj ->
                    obj.setString("leaderboardLatestRecordUrl", "")
                }
            currentVersion++
        }

        if (currentVersion == 8L) {
            schema.get("RaceDefinition")
                ?.addField("leaderboardUrl", String::class.java)
                ?.transform { obj ->
                    obj.setString("leaderboardUrl", "")
                }
            currentVersion++
        }

        if (currentVersion == 9L) {
            // A newly created class holds no rows, so no transform follows; id is the primary key
            // and eventId is indexed.
            schema.create("SelectedAthlete")
                .addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("birthday", String::class.java)
                .addField("chipId", String::class.java)
                .addField("city", String::class.java)
                .addField("club", String::class.java)
                .addField("create", String::class.java)
                .addField("dataStatus", String::class.java)
                .addField("eventId", String::class.java, FieldAttribute.INDEXED)
                .addField("gender", String::class.java)
                .addField("name", String::class.java)
                .addField("nameAlphabet", String::class.java)
                .addField("nameKana", String::class.java)
                .addField("numbercard", String::class.java)
                .addField("prefectureId", String::class.java)
                .addField("raceType", String::class.java)
                .addField("raceTypeId", String::class.java)
                .addField("raceTypeMerge", String::class.java)
                .addField("raceTypeTotal", String::class.java)
                .addField("raceTypeTotalId", String::class.java)
                .addField("runnetId", String::class.java)
                .addField("runnerId", String::class.java)
                .addField("searchTarget", String::class.java)
                .addField("serialId", String::class.java)
                .addField("teamId", String::class.java)
                .addField("update", String::class.java)
                .addField("fromTatta", Boolean::class.java)
            currentVersion++
        }
        if (currentVersion == 10L) {
            schema.create("OuenCounter")
                .addField("validShake", Boolean::class.java)
                .addField("validSound", Boolean::class.java)
                .addField("campaignUrl", String::class.java)
            // The link needs OuenCounter to exist, so it is added after create; existing
            // RaceDefinition rows start with no counter linked.
            schema.get("RaceDefinition")?.let { raceDefinition ->
                schema.get("OuenCounter")?.let { ouenCounter ->
                    raceDefinition.addRealmObjectField("ouenCounter", ouenCounter)
                        ?.transform { obj ->
                            obj.setNull("ouenCounter")
                        }
                }
            }
            currentVersion++
        }
        // Fail if any version step between oldVersion and newVersion was not handled
        if (currentVersion < newVersion)
        {
            throw IllegalStateException(String.format(Locale.US, "Migration missing from v%d to v%d", oldVersion, newVersion))
        }
    }
}
