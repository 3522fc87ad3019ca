/*
 * Looks up athletes through an authenticated GET request to one of two API paths. Each public call
 * first gets credentials from CognitoUtil, then pipes them into the getAthletes overload that
 * takes credentials. That overload builds the request, adds it to the shared RequestManager queue
 * and settles a promise from the Volley callbacks. getAthlete adds one more stage that accepts
 * exactly one match and rejects anything else.
 */
package jp.co.telmetia.ouennavi.api.apigateway;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.AWSCredentials;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import jp.co.telmetia.ouennavi.api.apigateway.volley.OuennaviApiArrayRequest;
import jp.co.telmetia.ouennavi.data.network.RequestManager;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete;
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.GetAthletesRequest;
import jp.co.telmetia.ouennavi.util.CognitoUtil;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONArray;
import org.json.JSONException;

public class AthletesAPI extends OuennaviApiBase {

    public static final String TAG = AthletesAPI.class.getSimpleName();

    /**
     * Constructor
     * @param context
     */
    public AthletesAPI(Context context) {
        super(context);
    }

    /**
     * アスリートの取得・１件
     *  エントリーID＋ナンバーカードで検索します。
     *  取得件数が１件以外だった場合、Exceptionが呼び出されます。
     * @param eid
     * @param numbercard
     * @param isRunnersUpdate
     * @return 1件のAthlete（１件以外の場合は失敗）
     */
    public Promise<Athlete, Exception,?> getAthlete(final String eid, final String numbercard, final boolean isRunnersUpdate){
        // 認証情報の取得
        return CognitoUtil.getCredentials(getContext())
                // ※認証情報を取得しました
                // AthletesAPIの実行
                .then(new DonePipe<AWSCredentials, ArrayList<Athlete>, Exception, Object>() {

                    @Override
                    public Promise<ArrayList<Athlete>, Exception, Object> pipeDone(AWSCredentials result) {
                        // Runs only after the credentials resolve. If getting them fails, the
                        // whole chain is rejected before any request is sent.
                        return getAthletes(eid, numbercard, isRunnersUpdate, result);
                    }
                })
                .then(new DonePipe<ArrayList<Athlete>, Athlete, Exception, Object>() {
                    @Override
                    public Promise<Athlete, Exception, Object> pipeDone(ArrayList<Athlete> result) {
                        DeferredObject<Athlete, Exception, Object> deferred = new DeferredObject<>();
                        // Only a list of size one resolves. For example, zero matches and two
                        // matches both reject with an exception that names the count, so that
                        // message is the only way to tell no match from several.
                        if(1 == result.size()){
                            deferred.resolve(result.get(0));
                        }else{
                            Log.d(TAG,"Found athletes count: "+result.size());
                            deferred.reject(new Exception("Found athletes count: "+result.size()));
                        }
                        return deferred.promise();
                    }
                });
    }


    /**
     * アスリートの取得
     *  エントリーID＋検索ワードで検索します。
     * @param eid
     * @param numbercard
     * @param isRunnersUpdate
     * @return ArrayList Athlete
     */
    public Promise<ArrayList<Athlete>, Exception,?> getAthletes(final String eid, final String numbercard, final boolean isRunnersUpdate){

        // 認証情報の取得
        return CognitoUtil.getCredentials(getContext())
                // ※認証情報を取得しました
                // AthletesAPIの実行
                .then(new DonePipe<AWSCredentials, ArrayList<Athlete>, Exception, Object>() {

                    @Override
                    public Promise<ArrayList<Athlete>, Exception, Object> pipeDone(AWSCredentials result) {
                        // Returns the raw list, which may be empty, with no check on how many
                        // athletes it holds.
                        return getAthletes(eid, numbercard, isRunnersUpdate, result);
                    }
                });
    }


    /**
     * アスリートの取得（内部用）
     * @param eid
     * @param numbercard
     * @return
     */
    public Promise<ArrayList<Athlete>, Exception, Object> getAthletes(
            final String eid, final String numbercard,
            final boolean isRunnersUpdate,
            AWSCredentials credentials){
        // 返却用Promise
        final DeferredObject<ArrayList<Athlete>, Exception, Object> deferred
                = new DeferredObject<ArrayList<Athlete>, Exception, Object>();

        // APIのURLを作成します
        String path = isRunnersUpdate ? "/v1/runners_update/athletes" : "/v1/athletes";
        // isRunnersUpdate selects the runners_update path instead of the plain athletes path.
        // getURL then turns the chosen path into the full address.
        String url = getURL(path);

        // リクエストオブジェクトを作成します
        OuennaviApiArrayRequest request = null;
        // The request constructor can throw JSONException. In that case the promise is rejected
        // and returned straight away, and nothing is queued.
        try {
            request = new OuennaviApiArrayRequest(
                    getContext(),
                    Request.Method.GET,
                    url,
                    new GetAthletesRequest(eid, numbercard),
                    credentials,
                    // Success Listener
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // JSONからエンティティへのマッピング
                            ArrayList<Athlete> list = new ArrayList<>();
                            try {
                                // IDENTITY naming maps each JSON key to the Athlete field with
                                // exactly the same name.
                                Gson gson = new GsonBuilder()
                                        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                                        .create();
                                // Each array element is turned back into a string and parsed on
                                // its own. If a JSONException occurs while reading an element, the
                                // promise is rejected and the partly built list is discarded.
                                for(int i=0; i<response.length(); i++){
                                    Athlete athlets =
                                            gson.fromJson(response.get(i).toString(), Athlete.class);
                                    list.add(athlets);
                                }
                                deferred.resolve(list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                deferred.reject(e);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures reach the caller as the VolleyError itself, which
                    // is an Exception.
                    deferred.reject(error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            deferred.reject(e);
            return deferred.promise();
        }
        // APIのリクエストを実行します
        RequestManager.getInstance(getContext()).addJsonArrayRequestToRequestQueue(request);
        // The promise is returned as soon as the request is queued and settles later from the
        // Volley callbacks.
        return deferred.promise();
    }


}
