// Stand-in for Mapbox Maps v10 (a native renderer, not served here): a style expression kept as a plain tree
// (operator and arguments); toString gives its JSON form.
package com.mapbox.maps.extension.style.expressions.generated

class Expression(val operator: String, val arguments: List<Any>) {

    override fun toString(): String =
        (listOf("\"$operator\"") + arguments.map { if (it is String) "\"$it\"" else it.toString() }).joinToString(",", "[", "]")

    open class ExpressionBuilder(private val operator: String) {
        internal val arguments = ArrayList<Any>()

        fun literal(value: Long) { arguments.add(value) }
        fun literal(value: Double) { arguments.add(value) }
        fun literal(value: String) { arguments.add(value) }
        fun rgb(red: Double, green: Double, blue: Double) { arguments.add(Expression("rgb", listOf(red, green, blue))) }
        fun rgba(red: Double, green: Double, blue: Double, alpha: Double) {
            arguments.add(Expression("rgba", listOf(red, green, blue, alpha)))
        }
        fun zoom() { arguments.add(Expression("zoom", emptyList())) }
        fun heatmapDensity() { arguments.add(Expression("heatmap-density", emptyList())) }
        fun get(block: ExpressionBuilder.() -> Unit) { arguments.add(ExpressionBuilder("get").apply(block).build()) }
        fun build() = Expression(operator, arguments.toList())
    }

    class InterpolatorBuilder(operator: String) : ExpressionBuilder(operator) {
        fun linear() { arguments.add(Expression("linear", emptyList())) }

        /** An input and its output, added in place. */
        fun stop(block: ExpressionBuilder.() -> Unit) { arguments.addAll(ExpressionBuilder("").apply(block).arguments) }
    }

    companion object {
        @JvmStatic
        fun interpolate(block: InterpolatorBuilder.() -> Unit): Expression = InterpolatorBuilder("interpolate").apply(block).build()
    }
}
