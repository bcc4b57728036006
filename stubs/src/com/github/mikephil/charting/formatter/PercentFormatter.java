/* Stand-in for MPAndroidChart's PercentFormatter: the value formatter type PieData takes (this stand-in draws no values). */
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
