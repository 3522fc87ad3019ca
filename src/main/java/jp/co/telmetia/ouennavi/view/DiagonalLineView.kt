/*
 * Draws one anti-aliased, round-capped diagonal line corner to corner across the view, starting
 * from the top-left or the top-right depending on isLeftTop.
 */
package jp.co.telmetia.ouennavi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import jp.co.telmetia.ouennavi.R

class DiagonalLineView: View
{
    val paint = Paint()

    // True draws from top-left to bottom-right; false draws from top-right to bottom-left.
    var isLeftTop: Boolean = true

    constructor(context: Context) : super(context)
    {
        paint.isAntiAlias = true
        paint.color = Color.parseColor( "#32b152")
        paint.strokeWidth = resources.getDimensionPixelSize(R.dimen.free_trial_diagonal_stroke_width).toFloat()
        paint.strokeCap = Paint.Cap.ROUND

        init()
    }

    // Delegates to the three-argument constructor so that XML inflation reads isLeftTop; the
    // one-argument constructor keeps the default of true.
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        paint.isAntiAlias = true
        paint.color = Color.parseColor( "#32b152")
        paint.strokeWidth = resources.getDimensionPixelSize(R.dimen.free_trial_diagonal_stroke_width).toFloat()
        paint.strokeCap = Paint.Cap.ROUND

        val array = context.obtainStyledAttributes(attrs, R.styleable.DiagonalLineView, defStyleAttr, 0)
        // Index 0 is the first attribute of the DiagonalLineView styleable, and it defaults to
        // true when unset.
        isLeftTop = array.getBoolean(0, true)
        array.recycle()

        init()
    }

    override fun onDraw(canvas: Canvas?)
    {
        super.onDraw(canvas)

        if (isLeftTop)
        {
            canvas?.drawLine(0f, 0f, w.toFloat(), h.toFloat(), paint)
        }
        else
        {
            canvas?.drawLine(w.toFloat(), 0f, 0f, h.toFloat(), paint)
        }
    }

    // Set by onSizeChanged; both stay 0 until the first layout, so nothing visible is drawn before
    // then.
    var w: Int = 0
    var h: Int = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        this.h = h
        this.w = w
    }

    fun init() {
    }
}
