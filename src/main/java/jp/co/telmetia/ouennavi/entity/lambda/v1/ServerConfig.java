package jp.co.telmetia.ouennavi.entity.lambda.v1;

/**
 * サーバーの設定値. The app reads no setting from it yet; having one at all turns the timeline ads on.
 */
public class ServerConfig {
}
