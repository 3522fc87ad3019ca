/*
 * Turns raw motion sensor readings into shake detections for one registered listener. It uses the
 * accelerometer and the linear acceleration sensor when the device has them, and both deliver at
 * the fastest rate to a single SensorEventListener. Accelerometer samples feed a decaying sum of
 * magnitude changes. When that sum crosses a threshold, the listener is notified and the
 * accelerometer path is muted for a short time. Linear acceleration samples are scaled, filtered
 * and buffered, and their average direction is compared by angle with a stored reference. The
 * first instance() call creates the object, and events arrive only between startDetect and
 * stopDetect.
 */
package jp.co.telmetia.ouennavi.ouen_counter

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import java.util.EventListener
import java.util.EventObject
import kotlin.math.acos

class ActionDetector(context: Context) {

    companion object {

        private val TAG: String = javaClass.simpleName
        private var instance: ActionDetector? = null
        /**
         * Builds the detector on the first call; every later call returns that same object and
         * ignores the context it is given.
         */
        fun instance(applicationcontext: Context): ActionDetector {
            instance = if (instance == null) ActionDetector(applicationcontext) else instance
            return instance!!
        }

    }

    private var manager: SensorManager? = null
    private var listener: ActionDetectorListener? = null

    private var sensors: MutableList<Sensor> = mutableListOf()
    var isReady: Boolean = false

    init {

        // センサーマネージャは、システムセンサーへのアクセスを提供するSystemServiceです。
        manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A sensor is added only if the device provides it, so sensors holds zero, one or two
        // entries, and isEnable is false with zero.
        if (null != manager) {

            // 加速度センサを使用
            val sensor: Sensor? = manager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sensor?.also {
                sensors.add(sensor)
            }

        }
        if (null != manager) {

            // 線形加速度センサを使用
            val sensor: Sensor? = manager?.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            sensor?.also {
                sensors.add(sensor)
            }

        }

    }

    fun isEnable(): Boolean {
        return null != manager && 0 < sensors.size
    }

    fun startDetect() {

        // Unregistering first keeps a repeated start from registering the listener twice for a
        // sensor.
        stopDetect()

        // ActionDetectのセンサーをアクティブ化する
        for (sensor in sensors) {
            manager?.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST)
        }
        Log.v(javaClass.simpleName, "##### TEST ActionDetect Start")

    }

    fun stopDetect() {

        // ActionDetectorのセンサーを非アクティブ化する
        for (sensor in sensors) {
            manager?.unregisterListener(sensorEventListener, sensor)
        }
        Log.v(javaClass.simpleName, "##### TEST ActionDetect Stop")

    }

    /* センサーイベント */
    private val sensorEventListener: SensorEventListener = object : SensorEventListener {

        /* センサー系を取得通知 */
        override fun onSensorChanged(event: SensorEvent?) {

            // Set for any delivered event, even a null one, which fails both type checks below and
            // does nothing else.
            isReady = true

            // 現在時刻
            val timestamp: Long = System.currentTimeMillis()

            var accelerometer = event?.sensor?.type == Sensor.TYPE_ACCELEROMETER
            if (accelerometer) {

                // Only the accelerometer path is muted after a detection, until sleepAfterMsec
                // (200 ms) passes; linear acceleration keeps being processed.
                if (timestamp > sleepAfterTimestamp) {

                    accelerometerDetect(timestamp, event!!)

                }

            }

            var linearaccelerometer = event?.sensor?.type == Sensor.TYPE_LINEAR_ACCELERATION
            if (linearaccelerometer) {

                linearaccelerometerDetect(timestamp, event!!)

            }

        }

        /* 精度の変更通知 */
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

            Log.v(javaClass.simpleName, "##### TEST onAccuracyChanged " + accuracy)

        }

    }

    private var sleepAfterTimestamp: Long = 0
    private var waitShakeTimestamp: Long = 0

    private var lastAcceleration: Float = 0f
    private var currentAcceleration: Float = 0f
    private var acceleration: Float = 0f
    private var accelerationMinValue: Double = 13.0
    private val sleepAfterMsec: Long = 200

    private val vectBufferSize: Int = 20                    // 履歴サイズ
    private val vectAngle: Float = 130f                     // 角度
    private val vectors: MutableList<Vect> = mutableListOf()
    private var vectTemp: Vect = Vect(0f, 0f, 0f)
    private var vectPrev: Vect = Vect(0f, 0f, 0f)

    enum class ShakeType {
        unknown,
        spark,
        angle,
        speed,
    }
    private var lastShakeType: ShakeType = ShakeType.unknown
    private var shakeIntervalMsec: Long = 300

    private fun accelerometerDetect(timestamp: Long, event: SensorEvent) {

        // 加速度センサーの直接処理
        val x: Float = event.values[0]
        val y: Float = event.values[1]
        val z: Float = event.values[2]
        lastAcceleration = currentAcceleration
        currentAcceleration = Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat()
        val delta: Float = currentAcceleration - lastAcceleration
        // The running value decays by 0.9 per sample and adds the change in magnitude. For
        // example, the first sample at rest goes from 0 to about 9.8 (gravity), giving 9.8, which
        // is under 13; a later jump from 9.8 to 25 adds 15.2 and crosses it.
        acceleration = acceleration * 0.9f + delta

        // Crossing the threshold notifies the listener, records a spark shake and sets the mute
        // deadline.
        if (acceleration > accelerationMinValue) {

            notifyActionDetect(timestamp)
            lastShakeType = ShakeType.spark
            sleepAfterTimestamp = timestamp + sleepAfterMsec

        }

    }

    private fun linearaccelerometerDetect(timestamp: Long, event: SensorEvent) {

        // ベクター変換
        val x: Float = event.values[0]
        val y: Float = event.values[1]
        val z: Float = event.values[2]
        // Readings with a magnitude below 4.0 never reach the filter or the buffer.
        if (Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat() < 4.0) {

            return

        }

        val vectorSampling = 10f
        val fx:Float = event.values[0] / vectorSampling
        val fy:Float = event.values[1] / vectorSampling
        val fz:Float = event.values[2] / vectorSampling

        val tempSampling = 0.1f
        // vectTemp is a slow running average that gives 10% weight to each scaled sample;
        // subtracting it below leaves the fast-changing part of the motion.
        vectTemp.x = (fx * tempSampling) + (vectTemp.x * (1f - tempSampling))
        vectTemp.y = (fy * tempSampling) + (vectTemp.y * (1f - tempSampling))
        vectTemp.z = (fz * tempSampling) + (vectTemp.z * (1f - tempSampling))

        // ベクターの保存
        val vect: Vect = Vect(
            fx - vectTemp.x,
            fy - vectTemp.y,
            fz - vectTemp.z
        )

        // The first stored vector becomes the initial reference direction.
        if (vectors.size <= 0) {

            vectPrev = vect

        }

        // Trimming happens before the add, so once full the buffer holds 21 vectors: one is
        // removed at 21, then one is added.
        while (vectors.size > vectBufferSize) {

            vectors.removeAt(0)

        }

        vectors.add(vect)
        if (vectors.size >= vectBufferSize) {

            // ベクター平均
            var average: Vect = Vect(0f, 0f, 0f)
            for (i in 0 until vectors.size) {

                average.x += vectors[i].x
                average.y += vectors[i].y
                average.z += vectors[i].z

            }

            average.x /= vectors.size
            average.y /= vectors.size
            average.z /= vectors.size

            // 角度
            val angle: Float = getAngle(average, vectPrev)
            // A turn of more than 130 degrees from the reference records an angle shake and makes
            // this average the new reference; a NaN angle fails the test.
            if (angle > vectAngle) {

                vectPrev = average
                lastShakeType = ShakeType.angle

            }

        }

    }

    class ActionDetectorEvent(source: Any, val timestamp: Long): EventObject(source)

    // リスナーを定義
    interface ActionDetectorListener: EventListener {
        fun actionDetect(event: ActionDetectorEvent)
    }

    // リスナーを登録するための関数
    fun setActionDetectorListener(listener: ActionDetectorListener?) {
        this.listener = listener
    }

    // リスナーに通知する関数
    private fun notifyActionDetect(timestamp: Long) {

        listener?.actionDetect(ActionDetectorEvent(this, timestamp))

    }

    private fun getVectorLength(v: Vect): Float {

        return Math.pow(
            (v.x * v.x + v.y * v.y + v.z * v.z).toDouble(),
            0.5
        ).toFloat()

    }

    private fun getInnerProduct(vl: Vect, vr: Vect): Float { return vl.x*vr.x+vl.y*vr.y+vl.z*vr.z}

    fun getAngle(A: Vect, B: Vect): Float
    {

        // This is the cosine of the angle: the dot product divided by the product of the lengths;
        // a zero-length vector gives a zero divisor and a NaN result.
        var dot: Float = getVectorLength(A) * getVectorLength(B)
        dot = getInnerProduct(A,B) / dot

        // Converts the acos result from radians to degrees, so opposite vectors give 180.
        return (acos(dot.toDouble()).toFloat() * 180f / 3.1415927f)

    }

}
