/*
 * Holds one athlete record as plain mutable state: a Long id plus string fields for identity,
 * names, race category, team and record timestamps. Nothing is parsed or checked, so dates, IDs
 * and codes keep whatever text the caller set, and every field starts null unless a constructor or
 * setter fills it. Code that sees the athlete only through IRunner reads it via getName and
 * getRunnerId, while everything else goes through the plain getters and setters. Because the class
 * is Serializable, instances can be written and restored whole, so the field names and types are
 * part of that stored shape.
 */
package jp.co.telmetia.ouennavi.entity.generated;

import java.io.Serializable;

import jp.co.telmetia.ouennavi.entity.IRunner;

/**
 * Equality is not overridden, so two instances with the same id are still different objects to
 * collections and comparisons.
 */
public class SelectedAthlete implements IRunner, Serializable {
    /**
     * The only field that is not a String; it stays null after the no-argument constructor and is
     * the only field the single-argument constructor sets.
     */
    private Long id;
    /** 生年月日 */
    private String birthday;
    /** チップ情報 */
    private String chipId;
    /** 市区町村 */
    private String city;
    /** 所属クラブ */
    private String club;
    /** レコード作成日 */
    private String create;
    /** データステータス */
    private String dataStatus;
    /** 種目 */
    private String eventId;
    /** 性別 */
    private String gender;
    /** 名前 */
    private String name;
    /** 名前（英字表記） */
    private String nameAlphabet;
    /** かな */
    private String nameKana;
    /** ナンバーカード */
    private String numbercard;
    /** 国籍・都道府県 */
    private String prefectureId;
    /** 走行距離/　金額 */
    private String raceType;
    /** 区分・区間 */
    private String raceTypeId;
    /** 配信ランナー区分付き */
    private String raceTypeMerge;
    /** 走行／合同部門 */
    private String raceTypeTotal;
    /** 合同部門ID */
    private String raceTypeTotalId;
    /** ランネットID */
    private String runnetId;
    /** ランナーID */
    private String runnerId;
    /** 検索用区分 */
    private String searchTarget;
    /** 番号 */
    private String serialId;
    /** 所属チーム */
    private String teamId;
    /** レコード更新日 */
    private String update;

    /**
     * Leaves every field, id included, null until setters are called.
     */
    public SelectedAthlete() {
    }

    /**
     * Sets only id, so every string field stays null and getName and getRunnerId return null until
     * they are set.
     */
    public SelectedAthlete(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name, in the order listed. All arguments
     * after the first are Strings, so swapping two of them still compiles without warning (for
     * example, passing runnerId where runnetId belongs). Keep call sites in this exact order.
     */
    public SelectedAthlete(Long id, String birthday, String chipId, String city, String club, String create, String dataStatus, String eventId, String gender, String name, String nameAlphabet, String nameKana, String numbercard, String prefectureId, String raceType, String raceTypeId, String raceTypeMerge, String raceTypeTotal, String raceTypeTotalId, String runnetId, String runnerId, String searchTarget, String serialId, String teamId, String update) {
        this.id = id;
        this.birthday = birthday;
        this.chipId = chipId;
        this.city = city;
        this.club = club;
        this.create = create;
        this.dataStatus = dataStatus;
        this.eventId = eventId;
        this.gender = gender;
        this.name = name;
        this.nameAlphabet = nameAlphabet;
        this.nameKana = nameKana;
        this.numbercard = numbercard;
        this.prefectureId = prefectureId;
        this.raceType = raceType;
        this.raceTypeId = raceTypeId;
        this.raceTypeMerge = raceTypeMerge;
        this.raceTypeTotal = raceTypeTotal;
        this.raceTypeTotalId = raceTypeTotalId;
        this.runnetId = runnetId;
        this.runnerId = runnerId;
        this.searchTarget = searchTarget;
        this.serialId = serialId;
        this.teamId = teamId;
        this.update = update;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returned as stored text with no date format enforced, so callers that need a date must parse
     * it themselves.
     */
    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getChipId() {
        return this.chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClub() {
        return this.club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    /**
     * The creation stamp is kept as a string, like update, and this class never sets it
     * automatically.
     */
    public String getCreate() {
        return this.create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getDataStatus() {
        return this.dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Part of IRunner, so name is the value that code using that interface sees, rather than
     * nameAlphabet or nameKana.
     */
    @Override
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAlphabet() {
        return this.nameAlphabet;
    }

    public void setNameAlphabet(String nameAlphabet) {
        this.nameAlphabet = nameAlphabet;
    }

    public String getNameKana() {
        return this.nameKana;
    }

    public void setNameKana(String nameKana) {
        this.nameKana = nameKana;
    }

    public String getNumbercard() {
        return this.numbercard;
    }

    public void setNumbercard(String numbercard) {
        this.numbercard = numbercard;
    }

    public String getPrefectureId() {
        return this.prefectureId;
    }

    public void setPrefectureId(String prefectureId) {
        this.prefectureId = prefectureId;
    }

    public String getRaceType() {
        return this.raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public String getRaceTypeId() {
        return this.raceTypeId;
    }

    public void setRaceTypeId(String raceTypeId) {
        this.raceTypeId = raceTypeId;
    }

    public String getRaceTypeMerge() {
        return this.raceTypeMerge;
    }

    public void setRaceTypeMerge(String raceTypeMerge) {
        this.raceTypeMerge = raceTypeMerge;
    }

    public String getRaceTypeTotal() {
        return this.raceTypeTotal;
    }

    public void setRaceTypeTotal(String raceTypeTotal) {
        this.raceTypeTotal = raceTypeTotal;
    }

    public String getRaceTypeTotalId() {
        return this.raceTypeTotalId;
    }

    public void setRaceTypeTotalId(String raceTypeTotalId) {
        this.raceTypeTotalId = raceTypeTotalId;
    }

    public String getRunnetId() {
        return this.runnetId;
    }

    public void setRunnetId(String runnetId) {
        this.runnetId = runnetId;
    }

    /**
     * Part of IRunner; runnerId is a separate value from id and runnetId, and this class does not
     * keep any of them in step with the others.
     */
    @Override
    public String getRunnerId() {
        return this.runnerId;
    }

    public void setRunnerId(String runnerId) {
        this.runnerId = runnerId;
    }

    public String getSearchTarget() {
        return this.searchTarget;
    }

    public void setSearchTarget(String searchTarget) {
        this.searchTarget = searchTarget;
    }

    public String getSerialId() {
        return this.serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Like create, it is not refreshed when other fields change, so whoever edits the record has
     * to set it explicitly.
     */
    public String getUpdate() {
        return this.update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

}
