/*
 * Keeps the selected athletes of each event in Realm. It converts to and from the lambda
 * SelectedAthlete, so reads return detached copies and writes take plain objects. Saving first
 * gives a new athlete a timestamp id, then translates it and writes it in its own transaction. The
 * removal functions also open their own transaction, so no write function should be called while
 * the Realm is already in a transaction. Both translation functions copy the same fields and must
 * be kept in step.
 */
package jp.co.telmetia.ouennavi.datastore.realm

import io.realm.Realm
import io.realm.Sort
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.entity.lambda.v1.SelectedAthlete as LambdaSelectedAthlete
import jp.co.telmetia.ouennavi.entity.realm.SelectedAthlete as RealmSelectedAthlete

/**
 * Has no state; every function sits in the companion object and takes the Realm to use.
 */
class SelectedAthleteDao {
    companion object {

        /**
         * Filters by eventId, then sorts by id ascending. Athletes whose ids were assigned by
         * saveSelectedAthlete therefore come back in the order they were first saved. An unknown
         * eventId gives an empty list.
         */
        fun getSelectedAthletes(realm: Realm, eventId: String): List<LambdaSelectedAthlete> {
            val athletes = mutableListOf<LambdaSelectedAthlete>()
            realm.where(RealmSelectedAthlete::class.java)
                .equalTo("eventId", eventId)
                .findAll()
                .sort("id", Sort.ASCENDING)
                .forEach { realmAthlete ->
                    athletes.add(translateRealmSelectedAthleteToSelectedAthlete(realmAthlete))
                }
            return athletes
        }

        fun saveSelectedAthlete(realm: Realm, selectedAthlete: LambdaSelectedAthlete) {
            // A null, zero or negative id marks a new record. For example, id 0 is replaced by the
            // current epoch milliseconds, while id 42 is kept as given. The new id is written back
            // into the caller's object.
            if (selectedAthlete.id == null || selectedAthlete.id!! <= 0L) {
                selectedAthlete.id = System.currentTimeMillis() // タイムスタンプ（ミリ秒）をそのままIDとする
            }
            realm.executeTransaction { r: Realm ->
                r.insertOrUpdate(translateSelectedAthleteToRealm(selectedAthlete))
            }
        }

        /**
         * Deletes every selected athlete of the event; when none match, nothing happens.
         */
        fun removeAthleteByEventId(realm: Realm, eventId: String) {
            realm.executeTransaction { r: Realm ->
                r.where(RealmSelectedAthlete::class.java)
                    .equalTo("eventId", eventId).findAll()
                    .deleteAllFromRealm()
            }
        }

        /**
         * Only the first row matching both eventId and runnerId is deleted; findFirst returns null
         * when none match, so nothing is deleted.
         */
        fun removeAthlete(realm: Realm, athlete: Athlete) {
            realm.executeTransaction { r: Realm ->
                r.where(RealmSelectedAthlete::class.java)
                    .equalTo("eventId", athlete.eventId)
                    .equalTo("runnerId", athlete.runnerId)
                    .findFirst()?.deleteFromRealm()
            }
        }

        /**
         * Copies every field, id included, into a new object that does not depend on the Realm
         * instance.
         */
        fun translateRealmSelectedAthleteToSelectedAthlete(realmSelectedAthlete: RealmSelectedAthlete): LambdaSelectedAthlete {
            // Every field is read from the Realm object here, so this must run on its Realm's
            // thread while that Realm is open.
            return LambdaSelectedAthlete().apply {
                id = realmSelectedAthlete.id
                birthday = realmSelectedAthlete.birthday
                chipId = realmSelectedAthlete.chipId
                city = realmSelectedAthlete.city
                club = realmSelectedAthlete.club
                create = realmSelectedAthlete.create
                dataStatus = realmSelectedAthlete.dataStatus
                eventId = realmSelectedAthlete.eventId
                gender = realmSelectedAthlete.gender
                name = realmSelectedAthlete.name
                nameAlphabet = realmSelectedAthlete.nameAlphabet
                nameKana = realmSelectedAthlete.nameKana
                numbercard = realmSelectedAthlete.numbercard
                prefectureId = realmSelectedAthlete.prefectureId
                raceType = realmSelectedAthlete.raceType
                raceTypeId = realmSelectedAthlete.raceTypeId
                raceTypeMerge = realmSelectedAthlete.raceTypeMerge
                raceTypeTotal = realmSelectedAthlete.raceTypeTotal
                raceTypeTotalId = realmSelectedAthlete.raceTypeTotalId
                runnetId = realmSelectedAthlete.runnetId
                runnerId = realmSelectedAthlete.runnerId
                searchTarget = realmSelectedAthlete.searchTarget
                serialId = realmSelectedAthlete.serialId
                teamId = realmSelectedAthlete.teamId
                update = realmSelectedAthlete.update
                // A field added to either entity has to be copied here and in
                // translateSelectedAthleteToRealm, or it is dropped in that direction.
                fromTatta = realmSelectedAthlete.fromTatta
            }
        }

        fun translateSelectedAthleteToRealm(selectedAthlete: LambdaSelectedAthlete): RealmSelectedAthlete {
            return RealmSelectedAthlete().apply {
                // The !! throws NullPointerException for a null id, so callers other than
                // saveSelectedAthlete must assign an id first.
                id = selectedAthlete.id!!
                birthday = selectedAthlete.birthday
                chipId = selectedAthlete.chipId
                city = selectedAthlete.city
                club = selectedAthlete.club
                create = selectedAthlete.create
                dataStatus = selectedAthlete.dataStatus
                eventId = selectedAthlete.eventId
                gender = selectedAthlete.gender
                name = selectedAthlete.name
                nameAlphabet = selectedAthlete.nameAlphabet
                nameKana = selectedAthlete.nameKana
                numbercard = selectedAthlete.numbercard
                prefectureId = selectedAthlete.prefectureId
                raceType = selectedAthlete.raceType
                raceTypeId = selectedAthlete.raceTypeId
                raceTypeMerge = selectedAthlete.raceTypeMerge
                raceTypeTotal = selectedAthlete.raceTypeTotal
                raceTypeTotalId = selectedAthlete.raceTypeTotalId
                runnetId = selectedAthlete.runnetId
                runnerId = selectedAthlete.runnerId
                searchTarget = selectedAthlete.searchTarget
                serialId = selectedAthlete.serialId
                teamId = selectedAthlete.teamId
                update = selectedAthlete.update
                fromTatta = selectedAthlete.fromTatta
            }
        }
    }
}
