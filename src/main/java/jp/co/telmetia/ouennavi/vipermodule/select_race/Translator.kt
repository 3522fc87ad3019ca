/*
 * Copies race data field by field between the API entity types and the Realm types used for
 * storage and race history. Race and RaceHistory conversions hand the nested race definition to
 * the definition translators, which in turn hand the ouen counter settings to the counter
 * translators. All four nested translators map null to null. Going back from Realm, nullable
 * dates, flags and the start datetime fall back to 0 or false. The stored race's id comes from
 * generateRealmRacePrimaryKey, so a ready race's id always maps to the same fixed key.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race

import java.util.UUID

import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCounter
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.entity.lambda.v1.RaceDefinition
import jp.co.telmetia.ouennavi.entity.realm.OuenCounter as RealmOuenCounter
import jp.co.telmetia.ouennavi.entity.realm.Race as RealmRace
import jp.co.telmetia.ouennavi.entity.realm.RaceDefinition as RealmRaceDefinition
import jp.co.telmetia.ouennavi.entity.realm.RaceHistory

/**
 * Example: raceId 1234 with a definition that is not preparing gives the key "1234". A raceId of
 * 0, or isPreparing set to true, gives "Preparing_" plus a random UUID, so two calls for such a
 * race never return the same key.
 */
fun generateRealmRacePrimaryKey(race: Race): String {
    // Races without an id or still being prepared get a unique temporary key
    return if (race.raceId != 0L && race.raceDefinition?.isPreparing != true) {
        race.raceId.toString()
    } else {
        "Preparing_${UUID.randomUUID()}"
    }
}

/**
 * Gives the same key as the first overload does for a ready race, so lookups by id match records
 * saved from such races.
 */
fun generateRealmRacePrimaryKey(raceId: Long): String {
    return raceId.toString()
}

fun translateRaceToRealmRace(race: Race): RealmRace {
    val realmRace = RealmRace()
    // The key is computed once here. translateRealmRaceToRace does not read it back, so a round
    // trip keeps only raceId.
    realmRace.id = generateRealmRacePrimaryKey(race)
    realmRace.raceId = race.raceId
    realmRace.totalRaceId = race.totalRaceId
    realmRace.totalRaceName = race.totalRaceName
    realmRace.raceName = race.raceName
    realmRace.url = race.url
    realmRace.startDate = race.startDate
    realmRace.endDate = race.endDate
    realmRace.serviceType = race.serviceType
    realmRace.timezone = race.timezone
    realmRace.raceDefinition = translateRaceDefinitionToRealmRaceDefinition(race.raceDefinition)
    return realmRace
}

fun translateRealmRaceToRace(realmRace: RealmRace): Race {
    val race = Race()
    race.raceId = realmRace.raceId
    race.totalRaceId = realmRace.totalRaceId
    race.totalRaceName = realmRace.totalRaceName
    race.raceName = realmRace.raceName
    race.url = realmRace.url
    // Stored dates may be null, and they become 0 on the API side.
    race.startDate = realmRace.startDate ?: 0
    race.endDate = realmRace.endDate ?: 0
    race.serviceType = realmRace.serviceType
    race.timezone = realmRace.timezone
    race.raceDefinition = translateRealmRaceDefinitionToRaceDefinition(realmRace.raceDefinition)
    return race
}

/**
 * Builds a history entry that holds the same fields as a stored race, plus the lastOpenTime passed
 * in by the caller.
 */
fun translateRaceToRaceHistory(race:Race, lastOpenTime: Long): RaceHistory {
    val raceHistory = RaceHistory()
    raceHistory.raceId = race.raceId
    raceHistory.totalRaceId = race.totalRaceId
    raceHistory.totalRaceName = race.totalRaceName
    raceHistory.raceName = race.raceName
    raceHistory.url = race.url
    raceHistory.startDate = race.startDate
    raceHistory.endDate = race.endDate
    raceHistory.serviceType = race.serviceType
    raceHistory.timezone = race.timezone
    raceHistory.raceDefinition = translateRaceDefinitionToRealmRaceDefinition(race.raceDefinition)
    raceHistory.lastOpenTime = lastOpenTime

    return raceHistory
}

fun translateRaceHistoryToRace(raceHistory: RaceHistory): Race {
    val race = Race()
    race.raceId = raceHistory.raceId
    race.totalRaceId = raceHistory.totalRaceId
    race.totalRaceName = raceHistory.totalRaceName
    race.raceName = raceHistory.raceName
    race.url = raceHistory.url
    race.startDate = raceHistory.startDate ?: 0
    race.endDate = raceHistory.endDate ?: 0
    race.serviceType = raceHistory.serviceType
    race.timezone = raceHistory.timezone
    race.raceDefinition = translateRealmRaceDefinitionToRaceDefinition(raceHistory.raceDefinition)
    return race
}

/**
 * A null definition yields null. A present one always gets a fresh Realm object, even when its
 * ouen counter is null.
 */
fun translateRaceDefinitionToRealmRaceDefinition(raceDefinition: RaceDefinition?): RealmRaceDefinition? {
    val realmRaceDefinition = if (raceDefinition != null) {
        RealmRaceDefinition().apply {
            isFeatured = raceDefinition.isFeatured
            isPreparing = raceDefinition.isPreparing
            featuredPhotoUrl = raceDefinition.featuredPhotoUrl
            availableStartDatetime = raceDefinition.availableStartDatetime
            pushTopicId = raceDefinition.pushTopicId
            coverUrl = raceDefinition.coverUrl
            isLinkRunpassport = raceDefinition.isLinkRunpassport
            isLinkLeaderboard = raceDefinition.isLinkLeaderboard
            leaderboardUrl = raceDefinition.leaderboardUrl
            leaderboardLatestRecordUrl = raceDefinition.leaderboardLatestRecordUrl
            ouenCounter = translateOuenCounterSettingToRealmOuenCounterSetting(raceDefinition.ouenCounter)
        }
    } else {
        null
    }
    return realmRaceDefinition
}

fun translateOuenCounterSettingToRealmOuenCounterSetting(ouenCounterSetting: OuenCounter?): RealmOuenCounter? {
    val realmOuenCounterSetting = if (ouenCounterSetting != null) {
        RealmOuenCounter().apply {
            // The snake-case fields of the API counter map to camel-case Realm fields, and their
            // values are copied unchanged.
            validShake = ouenCounterSetting.valid_shake
            validSound = ouenCounterSetting.valid_sound
            campaignUrl = ouenCounterSetting.campaign_url
        }
    } else {
        null
    }
    return realmOuenCounterSetting
}

fun translateRealmRaceDefinitionToRaceDefinition(realmRaceDefinition: RealmRaceDefinition?): RaceDefinition? {
    val raceDefinition = if (realmRaceDefinition != null) {
        RaceDefinition().apply {
            // Nullable Realm flags default to false and availableStartDatetime defaults to 0. The
            // link flags and URLs are copied without defaults.
            isFeatured = realmRaceDefinition.isFeatured ?: false
            isPreparing = realmRaceDefinition.isPreparing ?: false
            featuredPhotoUrl = realmRaceDefinition.featuredPhotoUrl
            availableStartDatetime = realmRaceDefinition.availableStartDatetime ?: 0
            pushTopicId = realmRaceDefinition.pushTopicId
            coverUrl = realmRaceDefinition.coverUrl
            isLinkRunpassport = realmRaceDefinition.isLinkRunpassport
            isLinkLeaderboard = realmRaceDefinition.isLinkLeaderboard
            leaderboardUrl = realmRaceDefinition.leaderboardUrl
            leaderboardLatestRecordUrl = realmRaceDefinition.leaderboardLatestRecordUrl
            ouenCounter = translateRealmOuenCounterSettingToOuenCounterSetting(realmRaceDefinition.ouenCounter)
        }
    } else {
        null
    }
    return raceDefinition
}

/**
 * Reverses the counter mapping above, so translating a counter to Realm and back gives the same
 * three values.
 */
fun translateRealmOuenCounterSettingToOuenCounterSetting(realmOuenCounterSetting: RealmOuenCounter?): OuenCounter? {
    val ouenCounterSetting = if (realmOuenCounterSetting != null) {
        OuenCounter().apply {
            valid_shake = realmOuenCounterSetting.validShake
            valid_sound = realmOuenCounterSetting.validSound
            campaign_url = realmOuenCounterSetting.campaignUrl
        }
    } else {
        null
    }
    return ouenCounterSetting
}
