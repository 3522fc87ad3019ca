/*
 * Lists number cards for one race with a validity flag and optional nickname entries.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1

data class UserAthleteList(
    val uuid: String,
    val numbercards: List<String>,
    val raceId: String,
    val valid: Boolean,
    val tattaUsers: List<TattaUser>?
) {
    /**
     * The first entry with a matching card wins; returns null if tattaUsers is null or no card
     * matches.
     */
    fun getNickname(numbercard: String): String? {
        return tattaUsers?.find { it.numbercard == numbercard }?.nickname
    }
}
