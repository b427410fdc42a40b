/*
 * A suspend lambda that ignores its argument and returns zzgca.G().
 */
package unnamed

import com.google.android.gms.internal.ads.zzgca

val GcaInstanceLambda: suspend (zzgca) -> zzgca = {
    zzgca.G()
}
