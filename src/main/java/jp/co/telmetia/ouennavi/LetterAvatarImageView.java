/*
 * Renders a round avatar showing the first letter of a name, colored by a hash of that name.
 * setName picks between a blank circle in the default concrete color, for null or empty input, and
 * a bold uppercase letter whose color comes from getColor. getColor sums the name's bytes and maps
 * the sum modulo 15 to a color resource.
 */
package jp.co.telmetia.ouennavi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import com.amulyakhare.textdrawable.TextDrawable;

public class LetterAvatarImageView extends OvalImageView{
    public static final String TAG = "LetterAvatarImageView";

    public LetterAvatarImageView(Context context) {
        super(context);
    }

    public LetterAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null and "" give the same blank circle; toUpperCase uses the device's default locale.
     */
    public void setName(String name) {
        if (name == null) {
            setImageDrawable(TextDrawable.builder().buildRound("", getDefaultColor()));
        } else if (name.length() >= 1) {
            String firstLetter = name.substring(0, 1).toUpperCase();
            setImageDrawable(TextDrawable.builder().beginConfig().bold().endConfig().buildRound(firstLetter, getColor(name)));
        } else {
            setImageDrawable(TextDrawable.builder().buildRound("", getDefaultColor()));
        }
    }

    @ColorInt
    int getDefaultColor() {
        // Passing a null theme resolves the color without theme attributes.
        return ResourcesCompat.getColor(getContext().getResources(), R.color.avatarConcreteColor, null);
    }

    @ColorInt
    int getColor(String name) {
        // Sums each byte as an unsigned 0–255 value from getBytes() in the default charset; "Ab"
        // gives 65 + 98 = 163, and 163 % 15 = 13 selects avatarPomeGranateColor. A null name
        // throws inside the try and falls back to the concrete color.
        int code = 0;
        try {
            for (Byte b : name.getBytes()) {
                code += b & 0xFF;
            }
        } catch (Exception e) {
            return ResourcesCompat.getColor(getContext().getResources(), R.color.avatarConcreteColor, null);
        }
        int colorId = R.color.avatarConcreteColor;
        // Remainders 0 and 1 share the carrot color, so only 14 colors are reachable here; a
        // negative sum, possible only after int overflow, matches no case and keeps the concrete
        // default.
        switch (code % 15) {
            case 0:
            case 1:
                colorId = R.color.avatarCarrotColor;
                break;
            case 2:
                colorId = R.color.avatarOrangeColor;
                break;
            case 3:
                colorId = R.color.avatarPumpkinColor;
                break;
            case 4:
                colorId = R.color.avatarALizarinColor;
                break;
            case 5:
                colorId = R.color.avatarAmethystColor;
                break;
            case 6:
                colorId = R.color.avatarGreenSeaColor;
                break;
            case 7:
                colorId = R.color.avatarWisteriaColor;
                break;
            case 8:
                colorId = R.color.avatarSunFlowerColor;
                break;
            case 9:
                colorId = R.color.avatarTurquoiseColor;
                break;
            case 10:
                colorId = R.color.avatarBelizeHoleColor;
                break;
            case 11:
                colorId = R.color.avatarPeterRiverColor;
                break;
            case 12:
                colorId = R.color.avatarWetAsphaltColor;
                break;
            case 13:
                colorId = R.color.avatarPomeGranateColor;
                break;
            case 14:
                colorId = R.color.avatarMidnightblueColor;
                break;
        }
        // Resolved with a null theme, as in the other two lookups.
        return ResourcesCompat.getColor(getContext().getResources(), colorId, null);
    }
}
