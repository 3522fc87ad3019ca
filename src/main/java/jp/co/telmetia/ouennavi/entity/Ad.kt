package jp.co.telmetia.ouennavi.entity

/**
 * 広告情報を保持するクラスです.
 *
 * @property resourceId     端末に含まれているリソースのID
 * @property imageUrl       広告画像を表すURL
 * @property url            画像の押下時の遷移先
 * @property isLocalImage   端末内のリソース画像を使うかどうか
 * @property analyticsLabel analyticsのタグ
 */
class Ad(
    val resourceId: Int?,
    val imageUrl: String?,
    val url: String,
    val isLocalImage: Boolean,
    val analyticsLabel: String?
) {
    /**
     * Takes an image bundled in the app, so isLocalImage is true and imageUrl is null.
     */
    constructor(resourceId: Int, url: String, analyticsLabel: String?) : this(resourceId, null, url, true, analyticsLabel)
    /**
     * Takes a remote image, so isLocalImage is false and resourceId is null.
     */
    constructor(imageUrl: String, url: String, analyticsLabel: String?) : this(null, imageUrl, url, false, analyticsLabel)
}
