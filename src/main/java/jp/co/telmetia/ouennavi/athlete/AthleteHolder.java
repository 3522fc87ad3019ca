/*
 * Keeps athletes in display order, with per-runner lookups of the athlete, record info, records
 * and retirement details, all keyed by runner id. add, remove, move and clear keep the ordered
 * list, the id map and the two record maps in step. Each of them rebuilds a reversed copy of the
 * list afterwards. Retirement details are set on their own, and only clear drops them along with
 * the athletes.
 */
package jp.co.telmetia.ouennavi.athlete;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import jp.co.telmetia.ouennavi.entity.IRunner;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Record;
import jp.co.telmetia.ouennavi.record.RecordHandler;

public class AthleteHolder implements Serializable {
    public static final int FREE_PLAN_ATHLETE_COUNT_LIMIT = 4;
    public static final int PREMIUM_PLAN_ATHLETE_COUNT_LIMIT = 50;
    private Vector<Athlete> athleteList = new Vector<>();
    /**
     * Reverse-order copy of athleteList, replaced by a new Vector after every change rather than
     * updated in place.
     */
    private Vector<Athlete> reverseAthleteList = new Vector<>();
    private Hashtable<String, Athlete> athleteMap = new Hashtable<>();
    private Hashtable<String, ArrayList<RecordHandler.RecordInfo>> recordInfoListMap	= new Hashtable<>();
    private Hashtable<String, ArrayList<Record>> recordListMap = new Hashtable<>();
    /**
     * getIsRetired is true exactly when a runner has an entry here; remove leaves entries in
     * place.
     */
    private Hashtable<String, RetiredInformation> retiredInformationMap = new Hashtable<>();

    /**
     * Adding a runner id already held appends a second list entry, replaces the map entry and
     * resets its record lists to empty.
     */
    public void add(Athlete athlete){
        athleteList.add(athlete);
        athleteMap.put(athlete.getRunnerId(), athlete);
        recordInfoListMap.put(athlete.getRunnerId(), new ArrayList<RecordHandler.RecordInfo>());
        recordListMap.put(athlete.getRunnerId(), new ArrayList<Record>());
        setUpReverseAthleteList();
    }

    public void clearRetiredInformation(){
        retiredInformationMap.clear();
    }

    public void addRetiredInformation(String runnerId, RetiredInformation retiredInformation){
        retiredInformationMap.put(runnerId, retiredInformation);
    }

    public RetiredInformation getRetiredInformation(String runnerId){
        return retiredInformationMap.get(runnerId);
    }

    public boolean getIsRetired(String runnerId){
        return retiredInformationMap.get(runnerId) != null;
    }

    public void clear(){
        recordInfoListMap.clear();
        recordListMap.clear();
        athleteMap.clear();
        athleteList.clear();
        retiredInformationMap.clear();
        setUpReverseAthleteList();
    }

    public void remove(Athlete athlete) {
        // Found by equals on the athlete object, while the maps are cleared by its runner id; an
        // athlete not in the list changes nothing.
        int index = athleteList.indexOf(athlete);
        if(index < 0){
            return;
        }
        recordInfoListMap.remove(athlete.getRunnerId());
        recordListMap.remove(athlete.getRunnerId());
        athleteMap.remove(athlete.getRunnerId());
        athleteList.remove(index);

        setUpReverseAthleteList();
    }

    public void move(int fromPosition, int toPosition){
        // Only negative positions are rejected; a position past the end makes Vector throw
        // ArrayIndexOutOfBoundsException. With [A, B, C], move(0, 2) removes A to give [B, C],
        // then inserts it at 2, giving [B, C, A].
        if(fromPosition < 0 || toPosition < 0){
            return;
        }
        Athlete moveAthlete = athleteList.get(fromPosition);
        athleteList.remove(fromPosition);
        athleteList.add(toPosition, moveAthlete);
        setUpReverseAthleteList();
    }

    public void putRecordInfoList(String runnerId, ArrayList<RecordHandler.RecordInfo> recordInfoList) {
        recordInfoListMap.put(runnerId, recordInfoList);
    }

    public void putRecordList(String runnerId, ArrayList<Record> recordList) {
        recordListMap.put(runnerId, recordList);
    }

    public Athlete getAthlete(int index) {
        return athleteList.get(index);
    }

    public Athlete getAthlete(String runnerId) {
        return athleteMap.get(runnerId);
    }

    public Vector<Athlete> getAthleteList() {
        // Returns the live list, so changes made through it skip the maps and the reversed copy.
        return athleteList;
    }

    public Vector<Athlete> getReverseAthleteList() {
        // A reference kept from an earlier call does not see later changes, since the reversed
        // copy is replaced each time.
        return reverseAthleteList;
    }

    public ArrayList<RecordHandler.RecordInfo> getRecordInfoList(Athlete athlete) {
        return getRecordInfoList(athlete.getRunnerId());
    }

    public ArrayList<Record> getRecordList(Athlete athlete) {
        return getRecordList(athlete.getRunnerId());
    }

    public ArrayList<RecordHandler.RecordInfo> getRecordInfoList(String runnerId) {
        return recordInfoListMap.get(runnerId);
    }

    public ArrayList<Record> getRecordList(String runnerId) {
        return recordListMap.get(runnerId);
    }

    public int size(){
        return athleteList.size();
    }

    public boolean isEmpty(){
        return size() == 0;
    }

    public boolean contains(Athlete athlete){
        return athleteList.contains(athlete);
    }

    public int getListIndex(IRunner runner){
        for(int i = 0; i < athleteList.size(); i++) {
            // Matches by runner id, so another object with the same id is found; a missing runner
            // throws instead of returning -1.
            if(athleteList.get(i).getRunnerId().equals(runner.getRunnerId())) {
                return i;
            }
        }
        throw new IllegalArgumentException("Athlete is not found on " + this.getClass().getSimpleName());
    }

    private void setUpReverseAthleteList() {
        // Copying first keeps athleteList in its own order, since Collections.reverse works in
        // place.
        reverseAthleteList = new Vector<>(athleteList);
        Collections.reverse(reverseAthleteList);
    }
}
