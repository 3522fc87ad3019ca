/*
 * Maps stored user codes to display values: a default icon drawable from a location code, a
 * Japanese prefecture name from a code of 1 to 47, and a gender label from "1" or "2". Unknown or
 * unparsable codes fall back to the green icon or to an empty string instead of throwing.
 */
package jp.co.telmetia.ouennavi.util;

import android.util.Log;

import jp.co.telmetia.ouennavi.R;

public class UserAttrUtil {
    private static final String TAG = UserAttrUtil.class.getSimpleName();

    private UserAttrUtil() {
    }

    public static int getDefaultIcon(int locationCd) {
        // The code cycles through four colours; 13 % 4 = 1 gives yellow. A negative code gives a
        // negative remainder, such as -1 % 4 = -1, and lands on the green default.
        switch (locationCd % 4) {
            case 0: {
                // 0番目の色アイコン
                return R.drawable.ic_user_green;
            } case 1:{
                // 1番目の色アイコン
                return R.drawable.ic_user_yellow;
            } case 2:{
                // 2番目の色アイコン
                return R.drawable.ic_user_aqua;
            } case 3:{
                // 3番目の色アイコン
                return R.drawable.ic_user_purple;
            } default: {
                return R.drawable.ic_user_green;
            }
        }
    }

    public static int getDefaultIcon(String locationCd) {
        int prefCdInt = 0;
        try {
            // A null or non-numeric string throws NumberFormatException, leaving 0, so the icon is
            // green.
            prefCdInt = Integer.valueOf(locationCd);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Numbercard is invalid. numbercard=" + locationCd);
        }

        return getDefaultIcon(prefCdInt);
    }

    public static String getPrefecture(String prefCdStr) {
        if(prefCdStr == null || prefCdStr.isEmpty()) {
            return "";
        }

        int prefCdInt = 0;
        try {
            // An unparsable code leaves 0, which matches no case and returns "".
            prefCdInt = Integer.valueOf(prefCdStr);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Invalid format. prefCd=" + prefCdStr);
        }

        switch (prefCdInt) {
            case 1: return "北海道";
            case 2: return "青森県";
            case 3: return "岩手県";
            case 4: return "宮城県";
            case 5: return "秋田県";
            case 6: return "山形県";
            case 7: return "福島県";
            case 8: return "茨城県";
            case 9: return "栃木県";
            case 10: return "群馬県";
            case 11: return "埼玉県";
            case 12: return "千葉県";
            case 13: return "東京都";
            case 14: return "神奈川県";
            case 15: return "新潟県";
            case 16: return "富山県";
            case 17: return "石川県";
            case 18: return "福井県";
            case 19: return "山梨県";
            case 20: return "長野県";
            case 21: return "岐阜県";
            case 22: return "静岡県";
            case 23: return "愛知県";
            case 24: return "三重県";
            case 25: return "滋賀県";
            case 26: return "京都府";
            case 27: return "大阪府";
            case 28: return "兵庫県";
            case 29: return "奈良県";
            case 30: return "和歌山県";
            case 31: return "鳥取県";
            case 32: return "島根県";
            case 33: return "岡山県";
            case 34: return "広島県";
            case 35: return "山口県";
            case 36: return "徳島県";
            case 37: return "香川県";
            case 38: return "愛媛県";
            case 39: return "高知県";
            case 40: return "福岡県";
            case 41: return "佐賀県";
            case 42: return "長崎県";
            case 43: return "熊本県";
            case 44: return "大分県";
            case 45: return "宮崎県";
            case 46: return "鹿児島県";
            case 47: return "沖縄県";
            default: return "";
        }
    }

    public static String getGender(String genderCdStr) {
        // A null argument makes the string switch throw NullPointerException; any other value
        // outside "1" and "2" returns "".
        switch (genderCdStr) {
            case "1":
                return "男性";
            case "2":
                return "女性";
            default:
                return "";
        }
    }

}
