package unnamed;

import android.os.Binder;

/**
 * Abstract base joining android.os.Binder with BinderInterface; subclasses supply the interface
 * methods.
 */
public abstract class BinderStub extends Binder implements BinderInterface
{
    public static final int DEFAULT_CODE = 0;
}
