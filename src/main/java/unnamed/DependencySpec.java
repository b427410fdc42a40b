package unnamed;

/**
 * One dependency of a Component: the class it needs, how many (type) and how it is injected.
 */
public final class DependencySpec {
    public final int type;
    public final int injection;
    public final Class targetClass;

    public DependencySpec(int type, int injection, Class targetClass) {
        this.type = type;
        this.injection = injection;
        this.targetClass = targetClass;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DependencySpec)) return false;
        DependencySpec that = (DependencySpec) o;
        return targetClass == that.targetClass && type == that.type && injection == that.injection;
    }

    @Override
    public int hashCode() {
        return ((targetClass.hashCode() ^ 1000003) * 1000003 ^ type) * 1000003 ^ injection;
    }
}
