package editor;

/**
 * Table cell editor for Integer columns.
 */
public class IntegerEditor extends DoubleEditor {

    public IntegerEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object fromDisplay(Number number) {
        return number.intValue();
    }
}
