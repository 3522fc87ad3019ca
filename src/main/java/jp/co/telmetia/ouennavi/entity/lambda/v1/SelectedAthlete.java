/*
 * Serializable data holder for an athlete used by the cheering feature, with a nullable Long id
 * and the event, race, name and bookkeeping fields as strings. Unlike Athlete it stores runnerId
 * directly through the constructor or setter, so getRunnerId returns whatever was last stored,
 * possibly null. It defines no equals or hashCode of its own, so instances compare by identity,
 * and an Athlete holding the same data is never equal to it.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1;

import java.io.Serializable;

import jp.co.telmetia.ouennavi.entity.IRunner;

/**
 * 応援機能に使うアスリートを表す
 */

public class SelectedAthlete implements IRunner, Serializable {

    /**
     * A boxed Long so it can be null; neither Athlete conversion helper sets or reads it.
     */
    private Long id;
    private String birthday;
    private String chipId;
    private String city;
    private String club; // 所属クラブ
    private String create;
    private String dataStatus;
    /**
     * Kept as a String; Athlete.convertToAthlete passes it through String.valueOf, so a null here
     * arrives there as the text "null".
     */
    private String eventId;
    private String gender;
    private String name;
    private String nameAlphabet;
    private String nameKana;
    private String numbercard;
    private String prefectureId;
    private String raceType;
    private String raceTypeId;
    private String raceTypeMerge;
    private String raceTypeTotal;
    private String raceTypeTotalId;
    private String runnetId;
    /**
     * Stored as given and never recomputed, so nothing keeps it in step with eventId and
     * numbercard.
     */
    private String runnerId;
    private String searchTarget;
    private String serialId;
    private String teamId;
    private String update;
    /**
     * Primitive, so it defaults to false; both conversion helpers carry it across.
     */
    private boolean fromTatta;

    /**
     * Leaves every reference field null and fromTatta false; Athlete.convertToSelectedAthlete
     * starts from this and fills fields through the setters.
     */
    public SelectedAthlete() {
    }

    /**
     * Sets only id, leaving all other fields null and fromTatta false.
     */
    public SelectedAthlete(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order and stores each argument unchecked, so the runnerId
     * passed in need not match the ID an Athlete would derive from the same eventId and
     * numbercard.
     */
    public SelectedAthlete(Long id, String birthday, String chipId, String city, String club, String create, String dataStatus, String eventId, String gender, String name, String nameAlphabet, String nameKana, String numbercard, String prefectureId, String raceType, String raceTypeId, String raceTypeMerge, String raceTypeTotal, String raceTypeTotalId, String runnetId, String runnerId, String searchTarget, String serialId, String teamId, String update, boolean fromTatta) {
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
        this.fromTatta = fromTatta;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAlphabet() {
        return nameAlphabet;
    }

    public void setNameAlphabet(String nameAlphabet) {
        this.nameAlphabet = nameAlphabet;
    }

    public String getNameKana() {
        return nameKana;
    }

    public void setNameKana(String nameKana) {
        this.nameKana = nameKana;
    }

    public String getNumbercard() {
        return numbercard;
    }

    public void setNumbercard(String numbercard) {
        this.numbercard = numbercard;
    }

    public String getPrefectureId() {
        return prefectureId;
    }

    public void setPrefectureId(String prefectureId) {
        this.prefectureId = prefectureId;
    }

    public String getRaceType() {
        return raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public String getRaceTypeId() {
        return raceTypeId;
    }

    public void setRaceTypeId(String raceTypeId) {
        this.raceTypeId = raceTypeId;
    }

    public String getRaceTypeMerge() {
        return raceTypeMerge;
    }

    public void setRaceTypeMerge(String raceTypeMerge) {
        this.raceTypeMerge = raceTypeMerge;
    }

    public String getRaceTypeTotal() {
        return raceTypeTotal;
    }

    public void setRaceTypeTotal(String raceTypeTotal) {
        this.raceTypeTotal = raceTypeTotal;
    }

    public String getRaceTypeTotalId() {
        return raceTypeTotalId;
    }

    public void setRaceTypeTotalId(String raceTypeTotalId) {
        this.raceTypeTotalId = raceTypeTotalId;
    }

    public String getRunnetId() {
        return runnetId;
    }

    public void setRunnetId(String runnetId) {
        this.runnetId = runnetId;
    }

    /**
     * Returns the stored value as is; unlike Athlete it adds no prefix and may return null.
     */
    @Override
    public String getRunnerId() {
        return runnerId;
    }

    /**
     * Changing eventId or numbercard afterwards does not update this value; it must be set
     * separately.
     */
    public void setRunnerId(String runnerId) {
        this.runnerId = runnerId;
    }

    public String getSearchTarget() {
        return searchTarget;
    }

    public void setSearchTarget(String searchTarget) {
        this.searchTarget = searchTarget;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * Named getFromTatta rather than isFromTatta, matching Athlete's accessor of the same name
     * that the conversion helpers call.
     */
    public boolean getFromTatta() {
        return fromTatta;
    }

    public void setFromTatta(boolean fromTatta) {
        this.fromTatta = fromTatta;
    }

}
