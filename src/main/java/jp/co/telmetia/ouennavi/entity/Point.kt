package jp.co.telmetia.ouennavi.entity

// 応援ポイント
data class Point(
  val lat: Double,
  val lng: Double,
  val name: String,
  val detail: String,
  val icon_name: String?,
  val photo_url: String?,
  val url: String?,

  // パターンごとの距離
  val distances: ArrayList<PointDistance>?
)
