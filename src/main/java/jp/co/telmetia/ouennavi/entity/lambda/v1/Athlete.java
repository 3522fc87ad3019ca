/*
 * Holds one athlete's event, race and name data, and derives its runner ID from a fixed "A-"
 * prefix followed by the event ID and number card instead of storing one. Equality and hashing
 * rest on that derived ID, so two athletes with the same event ID and number card are equal
 * whatever their other fields hold. Two static helpers copy data to and from SelectedAthlete, and
 * toString renders every instance field reflectively in JSON style.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1;

import jp.co.telmetia.ouennavi.entity.IRunner;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * アスリート情報
 */
public class Athlete implements IRunner {
    private String eventId;             // イベントid
    private String gender;              // 性別
    private String name;                // 名前
    private String nameAlphabet;        // アルファベット表記の名前
    private String nameKana;            // 名前カナ
    private String numbercard;           // ナンバーカード
    /**
     * A non-static field, so each instance carries it and the reflective toString prints it
     * alongside the data fields.
     */
    private final String RUNNER_ID_PREFIX = "A-";
    private String prefectureId;         // 都道府県id
    private String raceType;             // レース名
    private String raceTypeId;           // レースid
    private String raceTypeTotal;        // 部門名
    private String raceTypeTotalId;      // 部門id
    private String runnetId;             // runnetのID
    /**
     * Changed only through setIsTop; neither conversion helper copies it, so an Athlete built by
     * convertToAthlete starts with false.
     */
    private boolean isTop;
    private String club; // 所属クラブ
    private boolean fromTatta;          // tattaからのデータか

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

    @Override
    public String getRunnerId() {
        // Joins the parts with no separator, and a null eventId or numbercard becomes the text
        // "null"; for example eventId "123" and numbercard "45" give "A-12345".
        return RUNNER_ID_PREFIX + eventId + numbercard;
    }

    public String getRunnetId() {
        return runnetId;
    }

    public void setRunnetId(String runnetId) {
        this.runnetId = runnetId;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setIsTop(boolean top) {
        isTop = top;
    }

    @Override
    public String toString() {
        // Reflective, so a new field shows up in the output without any change here.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.JSON_STYLE);
    }

    @Override
    public boolean equals(Object o) {
        // Only another Athlete can be equal; a SelectedAthlete with the same runnerId is not, even
        // though both are IRunner.
        if (o instanceof Athlete) {
            // getRunnerId is built by string concatenation and so is never null, which makes this
            // call safe to make without a null check.
            return this.getRunnerId().equals(((Athlete) o).getRunnerId());
        }
        return false;
    }

    /**
     * Derived from the runner ID, matching equals.
     */
    @Override
    public int hashCode() {
        return getRunnerId().hashCode();
    }

    /**
     * The source's own runnerId is not read because Athlete always derives it, so the result's ID
     * may differ from the stored one; id and the other SelectedAthlete-only fields are dropped.
     */
    public static Athlete convertToAthlete(SelectedAthlete selected) {
        Athlete athlete = new Athlete();
        // String.valueOf turns a null eventId into the text "null" rather than keeping null, and
        // that text then also appears in the derived runner ID.
        athlete.setEventId(String.valueOf(selected.getEventId()));
        athlete.setGender(selected.getGender());
        athlete.setName(selected.getName());
        athlete.setNameAlphabet(selected.getNameAlphabet());
        athlete.setNameKana(selected.getNameKana());
        athlete.setNumbercard(selected.getNumbercard());
        athlete.setPrefectureId(selected.getPrefectureId());
        athlete.setRaceType(selected.getRaceType());
        athlete.setRaceTypeId(selected.getRaceTypeId());
        athlete.setRaceTypeTotal(selected.getRaceTypeTotal());
        athlete.setRaceTypeTotalId(selected.getRaceTypeTotalId());
        athlete.setRunnetId(selected.getRunnetId());
        athlete.setClub(selected.getClub());
        athlete.setFromTatta(selected.getFromTatta());
        return athlete;
    }

    /**
     * Fields with no Athlete counterpart are set to null explicitly, and runnerId receives the
     * derived value, so it carries the "A-" prefix.
     */
    public static SelectedAthlete convertToSelectedAthlete(Athlete athlete) {
        SelectedAthlete selected = new SelectedAthlete();
        selected.setBirthday(null);
        selected.setChipId(null);
        selected.setCity(null);
        selected.setClub(athlete.getClub());
        selected.setCreate(null);
        selected.setDataStatus(null);
        selected.setEventId(athlete.getEventId());
        selected.setGender(athlete.getGender());
        selected.setName(athlete.getName());
        selected.setNameAlphabet(athlete.getNameAlphabet());
        selected.setNameKana(athlete.getNameKana());
        selected.setNumbercard(athlete.getNumbercard());
        selected.setPrefectureId(athlete.getPrefectureId());
        selected.setRaceType(athlete.getRaceType());
        selected.setRaceTypeId(athlete.getRaceTypeId());
        selected.setRaceTypeMerge(null);
        selected.setRaceTypeTotal(athlete.getRaceTypeTotal());
        selected.setRaceTypeTotalId(athlete.getRaceTypeTotalId());
        selected.setRunnetId(athlete.getRunnetId());
        selected.setRunnerId(athlete.getRunnerId());
        selected.setSearchTarget(null);
        selected.setSerialId(null);
        selected.setTeamId(null);
        selected.setUpdate(null);
        selected.setFromTatta(athlete.getFromTatta());
        return selected;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public boolean getFromTatta() {
        return fromTatta;
    }

    public void setFromTatta(boolean fromTatta) {
        this.fromTatta = fromTatta;
    }
}
