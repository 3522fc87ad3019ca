/*
 * Lets the user report a timeline message as a violation from a list of three reasons. newInstance
 * stores the Message in the arguments, and onCreateDialog builds a single-choice AlertDialog with
 * send and cancel buttons. On send, CognitoUtil first looks up the identity id asynchronously, and
 * MessagesAPI.reportViolation runs only inside that success callback, using the message's race id
 * and timestamp plus the identity id. The outcome reaches the host activity through
 * OnReportViolationMessageListener when the activity implements it.
 */
package jp.co.telmetia.ouennavi.timeline;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;

import jp.co.telmetia.ouennavi.OuennaviActivity;
import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.api.apigateway.MessagesAPI;
import jp.co.telmetia.ouennavi.entity.lambda.v1.Message;
import jp.co.telmetia.ouennavi.ext.BundleExtKt;
import jp.co.telmetia.ouennavi.util.CognitoUtil;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

/**
 * 違反メッセージを報告するためのダイアログ
 */
public class ReportViolationMessageDialogFragment extends DialogFragment {

    public static final String TAG = "ReportViolationMessageDialogFragment";

    public static ReportViolationMessageDialogFragment newInstance(Message message) {
        ReportViolationMessageDialogFragment fragment = new ReportViolationMessageDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("Message", message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 引数の確認
        if(getArguments() == null) return null;

        // 引数を変数に展開
        final Message message = (Message)BundleExtKt.serializable(getArguments(), "Message", Message.class);

        // 選択肢を用意
        final CharSequence[] reasons = new CharSequence[] {
                getActivity().getString(R.string.report_spam_message_reason1),
                getActivity().getString(R.string.report_spam_message_reason2),
                getActivity().getString(R.string.report_spam_message_reason3)
        };

        // ダイアログを構築
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Index 0 starts selected. The choice listener has an empty body, and reportViolation
        // receives only the race id, timestamp and identity id, so the reason the user picks is
        // not passed to the request.
        builder.setTitle(R.string.report_spam_message_title)
                .setSingleChoiceItems(reasons, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                } )
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    // The activity is read when send is pressed and made final so that the nested
                    // callbacks can still reach it after the asynchronous steps complete.
                    public void onClick(DialogInterface dialog, int id) {

                        // UI操作のためActivityを取得
                        final OuennaviActivity activity = (OuennaviActivity)getActivity();

                        // 送信者を取得
                        CognitoUtil.getIdentityIdAsync(activity, new CognitoUtil.GetIdentityIdListener() {
                            // Only a success callback is supplied, so the report is sent only
                            // after an identity id is obtained. The reporter sent is this identity
                            // id, whereas the delete dialog passes the message's getFromUuid.
                            @Override
                            public void onSuccess(String identityId) {
                                // 通報処理
                                // APIを使ってサーバー側からおうメッセージ通報
                                new MessagesAPI(activity.getApplicationContext())
                                        .reportViolation(message.getRaceId(), message.getTimestamp(), identityId)
                                        .then(new DoneCallback<Void>() {
                                                  // Success is forwarded only when the activity
                                                  // implements the listener; otherwise it is ignored.
                                                  @Override
                                                  public void onDone(Void param) {
                                                      // 通報できたことをハンドラーに通知
                                                      if(activity instanceof OnReportViolationMessageListener) {
                                                          ((OnReportViolationMessageListener)activity).onReportViolationMessageSucceeded();
                                                      }
                                                  }
                                              }
                                        )
                                        .fail(new FailCallback<Exception>() {
                                            // A VolleyError is cast so that the VolleyError
                                            // overload is chosen at compile time; every other
                                            // exception goes to the Exception overload.
                                            @Override
                                            public void onFail(Exception result) {
                                                // 通報できなかったことをハンドラーに通知
                                                if(result instanceof VolleyError) {
                                                    if(activity instanceof OnReportViolationMessageListener) {
                                                        ((OnReportViolationMessageListener)activity).onReportViolationMessageFailed((VolleyError)result);
                                                    }
                                                } else {
                                                    if(activity instanceof OnReportViolationMessageListener) {
                                                        ((OnReportViolationMessageListener)activity).onReportViolationMessageFailed(result);
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Closes the dialog without looking up an identity or sending anything to the
                    // server.
                    public void onClick(DialogInterface dialog, int id) {
                        // ダイアログを閉じる
                        ReportViolationMessageDialogFragment.this.dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * メッセージ通報の呼び出し結果を発信させるインターフェイス
     */
    public interface OnReportViolationMessageListener {
        /**
         * メッセージの通報 - 成功
         */
        void onReportViolationMessageSucceeded();

        /**
         * メッセージの通報 - 失敗（VolleyError）
         */
        void onReportViolationMessageFailed(VolleyError volleyError);

        /**
         * メッセージの通報 - 失敗（Exception）
         */
        void onReportViolationMessageFailed(Exception exception);
    }
}
