/* Stand-in for MPAndroidChart's PieDataSet: the slice values, their colours and the space between slices. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IDataSet<Entry> {

    private final List<Entry> entries;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift;
    private boolean drawValues = true;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0xFF33B5E5 : colors.get(index % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    /**
     * Selection shift and draw-values are only stored, since this stub's PieChart neither pushes
     * out a selected slice nor draws values, unlike the library.
     */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }
}
