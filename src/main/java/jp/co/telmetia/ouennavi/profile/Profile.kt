/*
 * Holds a user's name and avatar location; getCurrentProfile fills one from values stored through
 * SharedPreferencesUtil, and avatarUrl is then built from that location.
 */
package jp.co.telmetia.ouennavi.profile

import android.content.Context
import jp.co.telmetia.ouennavi.common.AWSConst
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil

class Profile {
    var name: String? = null
    var avatarBucket: String? = null
    var avatarKey: String? = null
    /**
     * Computed on each read and never stored. It is null if either the bucket or the key is
     * missing; otherwise both are put into AWSConst.S3_URL_FORMAT.
     */
    var avatarUrl: String? = null
        get() {
            val bucket: String = avatarBucket ?: return null
            val key: String = avatarKey ?: return null
            return java.lang.String.format(AWSConst.S3_URL_FORMAT, bucket, key)
        }
}


fun getCurrentProfile(context: Context): Profile {
    val profile = Profile()
    profile.name = SharedPreferencesUtil.getUserName(context)
    profile.avatarBucket = SharedPreferencesUtil.getUserAvatarBucket(context)
    profile.avatarKey = SharedPreferencesUtil.getUserAvatarKey(context)
    return profile
}
