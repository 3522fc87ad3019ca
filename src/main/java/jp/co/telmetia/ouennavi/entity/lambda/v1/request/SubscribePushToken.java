/*
 * Carries a push token, a subscribe flag and an optional event id, with application fixed at
 * "android"; the two-argument constructor leaves event_id null.
 */
package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

public class SubscribePushToken extends RawHeaderRequest {
	String application = "android";
	String token;
	boolean is_subscribe;
	String event_id;

    public SubscribePushToken( String _token, boolean is_sub) {
    	token = _token;
    	is_subscribe = is_sub;
    	event_id = null;
    }

    public SubscribePushToken( String _token, boolean is_sub, String _event_id) {
    	token = _token;
    	is_subscribe = is_sub;
    	event_id = _event_id;
    }
}
