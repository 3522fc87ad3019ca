/*
 * Fills the view with gray parallel lines, each running from the top edge down and to the left,
 * spaced by a pixel interval read from resources.
 */
package jp.co.telmetia.ouennavi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import jp.co.telmetia.ouennavi.R

class DiagonalLinesView: View
{
    val paint = Paint()
    val interval: Int

    constructor(context: Context) : super(context)
    {
        paint.color = Color.GRAY

        interval = resources.getDimensionPixelSize(R.dimen.premium_diagonal_line_interval)

        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        paint.color = Color.GRAY

        interval = resources.getDimensionPixelSize(R.dimen.premium_diagonal_line_interval)

        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        paint.color = Color.GRAY

        interval = resources.getDimensionPixelSize(R.dimen.premium_diagonal_line_interval)

        init()
    }

    override fun onDraw(canvas: Canvas?)
    {
        super.onDraw(canvas)

        // Start points run past the right edge up to w + h so that lines entering from beyond it
        // cover the bottom-right area. Example: with w 100, h 40 and interval 20, lines start at x
        // 0, 20, ..., 140, and each ends 40 px further left at the bottom.
        val span = w + h

        // A zero interval makes step throw IllegalArgumentException.
        for (i in 0..span step interval)
        {
            canvas?.drawLine(i.toFloat(), 0f, (i - h).toFloat(), h.toFloat(), paint)
        }
    }

    var w: Int = 0
    var h: Int = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        this.h = h
        this.w = w
    }

    fun init()
    {
    }
}
