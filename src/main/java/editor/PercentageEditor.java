package editor;

/**
 * Table cell editor for percentages kept as Float fractions: 0.1 is shown and typed as 10.
 */
public class PercentageEditor extends DoubleEditor {

    public PercentageEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected double toDisplay(Number value) {
        return value.doubleValue() * 100;
    }

    @Override
    protected Object fromDisplay(Number number) {
        return (float) (number.doubleValue() / 100);
    }
}
