package jp.co.telmetia.ouennavi.entity.realm

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

/**
 * 選択した参加者情報(RealmDB用)
 */
open class SelectedAthlete : RealmObject() {

    // ID
    @PrimaryKey
    var id: Long = 0

    // tatta取得の参加者か否か
    var fromTatta: Boolean = false

    // アスリートid
    var runnerId: String? = null

    // 名前
    var name: String? = null

    // 名前のフリガナ
    var nameKana: String? = null

    // 名前のアルファベット
    var nameAlphabet: String? = null

    // ゼッケン番号
    var numbercard: String? = null

    // RUNNET_ID
    var runnetId: String? = null

    // チップID
    var chipId: String? = null

    // 性別
    var gender: String? = null

    // 都道府県ID
    var prefectureId: String? = null

    // 生年月日
    var birthday: String? = null

    // 所属チームのID
    var teamId: String? = null

    // 市区町村
    var city: String? = null

    // 所属クラブ
    var club: String? = null

    // エントリー種目
    var raceType: String? = null

    // エントリー種目ID
    var raceTypeId: String? = null

    // エントリー合計記録上の種目
    var raceTypeTotal: String? = null

    // エントリー合計記録上の種目ID
    var raceTypeTotalId: String? = null

    // エントリーマージ
    var raceTypeMerge: String? = null

    // 参加者のステータス
    var dataStatus: String? = null

    // シリアルID
    var serialId: String? = null

    // 検索時の参加者の対象
    var searchTarget: String? = null

    // 作成日
    var create: String? = null

    // 更新日時
    var update: String? = null

    // イベントID
    @Index
    var eventId: String? = null
}
