package jp.co.telmetia.ouennavi.entity.lambda.v1;

import java.util.List;

/**
 * All records of one athlete (number card).
 */
public class AllRecord {

    private String numbercard;
    private List<Record> records;

    public String getNumbercard() {
        return numbercard;
    }

    public List<Record> getRecords() {
        return records;
    }
}
