/*
 * Checked exception whose message describes a checkpoint entry that failed validation.
 */
package jp.co.telmetia.ouennavi.record;

public class InvalidRecordException extends Exception {
    public InvalidRecordException(String message)   {
        super(message);
    }
}
