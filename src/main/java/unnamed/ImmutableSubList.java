/*
 * Presents a slice of another zzgxm list that starts at offset and holds length elements, reading
 * through to source rather than holding its own elements. get checks the index against length and
 * then shifts it by offset, and the bound and array methods hand back source values adjusted by
 * offset.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzguk;
import com.google.android.gms.internal.ads.zzgxm;

public final class ImmutableSubList extends zzgxm {
    public final transient int length;
    public final transient int offset;
    public final zzgxm source;

    public ImmutableSubList(zzgxm source, int i, int i2) {
        this.source = source;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object get(int i) {
        zzguk.i(i, this.length);
        return this.source.get(i + this.offset);
    }

    @Override
    public final Object[] h() {
        return this.source.h();
    }

    @Override
    public final int i() {
        return this.source.i() + this.offset;
    }

    @Override
    public final int l() {
        return this.source.i() + this.offset + this.length;
    }

    @Override
    public final boolean o() {
        return true;
    }

    /**
     * The slice is taken straight from source with shifted bounds, so it does not wrap this view.
     * For example, offset 2 and subList(1, 3) becomes source.subList(3, 5).
     */
    @Override
    public final zzgxm subList(int i, int i2) {
        zzguk.k(i, i2, this.length);
        int i3 = this.offset;
        return this.source.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
