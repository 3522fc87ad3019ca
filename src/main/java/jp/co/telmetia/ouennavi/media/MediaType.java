package jp.co.telmetia.ouennavi.media;

/**
 * メディアファイルの定数を格納。
 */
public class MediaType {

  /** JPEG. */
  public static final String JPEG = "image/jpeg";
}
