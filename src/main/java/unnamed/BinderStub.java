package unnamed;

import android.os.Binder;
import android.os.IInterface;

/**
 * Abstract base joining android.os.Binder with IInterface; subclasses supply the interface
 * methods.
 */
public abstract class BinderStub extends Binder implements IInterface
{
    public static final int DEFAULT_CODE = 0;
}
