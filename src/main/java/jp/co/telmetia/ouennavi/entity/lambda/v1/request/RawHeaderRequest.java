/*
 * HeaderRequest subtype whose constructor and encodeString override both do nothing, so calling
 * encodeString leaves subclass fields as they were set.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

import java.io.UnsupportedEncodingException;

public class RawHeaderRequest extends HeaderRequest {

    public RawHeaderRequest() {
        // わざと
    }

    @Override
    public void encodeString() throws UnsupportedEncodingException, IllegalAccessException {
        // わざと
    }
}
