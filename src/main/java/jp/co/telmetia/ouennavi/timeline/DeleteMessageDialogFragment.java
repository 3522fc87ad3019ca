/*
 * Asks the user to confirm deleting a timeline message and, on yes, deletes it on the server
 * through MessagesAPI. newInstance stores the Message in the fragment arguments under "Message",
 * and onCreateDialog reads it back to build a yes/no AlertDialog. The result of the deferred
 * request goes to the host activity through OnDeleteMessageListener, but only when that activity
 * implements the interface; otherwise the outcome is dropped. Choosing no just dismisses the
 * dialog.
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

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

/**
 * おうメッセージを削除するためのダイアログ
 */
public class DeleteMessageDialogFragment extends DialogFragment {

    public static final String TAG = "DeleteMessageDialogFragment";

    /**
     * The message is kept in the arguments rather than in a field, so it is still available when
     * the framework recreates the fragment.
     */
    public static DeleteMessageDialogFragment newInstance(Message message) {
        DeleteMessageDialogFragment fragment = new DeleteMessageDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("Message", message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 引数の確認
        Bundle arguments = getArguments();
        // A fragment created without arguments builds no dialog and returns null.
        if(arguments == null) return null;

        // 引数を変数に展開
        final Message message = BundleExtKt.serializable(arguments, "Message", Message.class);

        // ダイアログを構築
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.confirm_delete_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    // The activity is read when yes is pressed and captured by both callbacks, so
                    // the results go to that instance. The server identifies the message to delete
                    // by its race id, timestamp and sender uuid, all taken from the argument
                    // Message.
                    public void onClick(DialogInterface dialog, int id) {

                        // UI操作のためActivityを取得
                        OuennaviActivity activity = (OuennaviActivity)getActivity();
                        // APIを使ってサーバー側からおうメッセージを削除
                        new MessagesAPI(activity.getApplicationContext())
                                .deleteMessage(message.getRaceId(), message.getTimestamp(), message.getFromUuid())
                                .then(new DoneCallback<Void>() {
                                    // Success is forwarded only when the activity implements the
                                    // listener; otherwise nothing happens.
                                    @Override
                                    public void onDone(Void param) {
                                        // 削除できたことをハンドラーに通知
                                        if(activity instanceof OnDeleteMessageListener) {
                                            ((OnDeleteMessageListener)activity).onDeleteMessageSucceeded();
                                        }
                                    }
                                })
                                .fail(new FailCallback<Exception>() {
                                    // A VolleyError is cast so that the
                                    // onDeleteMessageFailed(VolleyError) overload is chosen at
                                    // compile time, and any other exception goes to the Exception
                                    // overload, which lets the host tell network errors apart.
                                    @Override
                                    public void onFail(Exception result) {
                                        // 削除できなかったことをハンドラーに通知
                                        if(result instanceof VolleyError) {
                                            if(activity instanceof OnDeleteMessageListener) {
                                                ((OnDeleteMessageListener)activity).onDeleteMessageFailed((VolleyError)result);
                                            }
                                        } else {
                                            if(activity instanceof OnDeleteMessageListener) {
                                                ((OnDeleteMessageListener)activity).onDeleteMessageFailed(result);
                                            }
                                        }
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // Closes the dialog without contacting the server.
                    public void onClick(DialogInterface dialog, int id) {
                        // ダイアログを閉じる
                        DeleteMessageDialogFragment.this.dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * メッセージ削除をするAPIを呼び出しした結果を発信させるインターフェイス
     */
    public interface OnDeleteMessageListener {
        /**
         * メッセージの削除 - 成功
         */
        void onDeleteMessageSucceeded();

        /**
         * メッセージの削除 - 失敗（VolleyError）
         */
        void onDeleteMessageFailed(VolleyError volleyError);

        /**
         * メッセージの削除 - 失敗（Exception）
         */
        void onDeleteMessageFailed(Exception exception);
    }
}
