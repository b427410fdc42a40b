/*
 * Builds a copy of a zzfp request in which the value passed in fourth position is replaced by a
 * fixed override when that override is positive. The other four fields are carried over unchanged.
 * andThen and compose use the library's default Function behaviour.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzfp;

import j$.util.function.Function$_CC;

import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class AdRequestTransformer implements UnaryOperator {
    public final int overrideValue;

    public AdRequestTransformer(int overrideValue) {
        this.overrideValue = overrideValue;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object input) {
        zzfp request = (zzfp) input;
        int value = this.overrideValue;
        // A zero or negative override keeps the request's own u. For example, an override of 3
        // gives 3, while an override of 0 keeps u.
        if (value <= 0) {
            value = request.u;
        }
        return new zzfp(request.c, request.s, request.t, value, request.v);
    }

    @Override
    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
