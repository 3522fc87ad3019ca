/*
 * Lists the cheer sounds, each with a raw resource id and a Japanese label, where None uses id 0.
 * fromSoundId falls back to None for any unknown id, and default picks Drum.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view

import jp.co.telmetia.ouennavi.R

enum class OuenSound {
    None {
        override fun soundId(): Int = 0
        override fun textValue(): String = "なし"
    },
    Drum {
        override fun soundId(): Int = R.raw.furifuri1
        override fun textValue(): String = "太鼓"
    };

    abstract fun soundId(): Int

    abstract fun textValue(): String


    companion object {
        fun default(): OuenSound = Drum
        fun fromSoundId(soundId: Int): OuenSound = values().find { ouenSound -> ouenSound.soundId() == soundId } ?: None
        fun nameArray(): Array<String> {
            // Labels come out in declaration order, so an index into this array matches values().
            return values().map { it.textValue() }.toTypedArray()
        }
    }
}
