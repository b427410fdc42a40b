package unnamed;

/**
 * A named marker constant (AppHelpers.conditionFalseValue); kind tells markers of one name apart.
 */
public final class ConditionMarker {
    public final String name;
    public final byte kind;

    public ConditionMarker(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
