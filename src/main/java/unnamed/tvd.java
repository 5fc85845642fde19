/*
 * Adapter that implements the measurement zzlk interface by forwarding every call to one wrapped
 * zzfb instance. Each method passes its arguments through unchanged and returns the delegate's
 * result, adding no checks or conversions. Method names differ between the two sides, so this
 * class alone fixes the mapping. For example, zzh returns zzA, zzi returns zzB, zzj returns zzy
 * and zzk returns zzx.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzjq;
import com.google.android.gms.measurement.internal.zzlk;

import java.util.List;
import java.util.Map;

public final class tvd implements zzlk {
    /**
     * The single delegate, set once in the constructor and used by every method.
     */
    public final zzfb a;

    public tvd(zzfb delegate) {
        this.a = delegate;
    }

    /**
     * An event with origin, name and bundle goes to zzi; the variant at 882 that also takes a
     * timestamp goes to zzj.
     */
    @Override // com.google.android.gms.measurement.internal.zzlk
    public final void zza(String origin, String name, Bundle bundle) {
        this.a.zzi(origin, name, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final void zzb(String origin, String name, Bundle bundle, long timestamp) {
        this.a.zzj(origin, name, bundle, timestamp);
    }

    /**
     * Returns the map from the delegate's zzC for the given origin, name and flag as it is, with
     * no copy made here.
     */
    @Override // com.google.android.gms.measurement.internal.zzlk
    public final Map zzd(String origin, String name, boolean flag) {
        return this.a.zzC(origin, name, flag);
    }

    /**
     * Listener registration: the zzjp listener goes to zzd, and the two zzjq methods at 897 and
     * 902 go to zzf and zzg respectively.
     */
    @Override // com.google.android.gms.measurement.internal.zzlk
    public final void zze(zzjp listener) {
        this.a.zzd(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final void zzf(zzjq listener) {
        this.a.zzf(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final void zzg(zzjq listener) {
        this.a.zzg(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final String zzh() {
        return this.a.zzA();
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final String zzi() {
        return this.a.zzB();
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final String zzj() {
        return this.a.zzy();
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final String zzk() {
        return this.a.zzx();
    }

    /**
     * Returns the long from the delegate's zzz, with no caching.
     */
    @Override // com.google.android.gms.measurement.internal.zzlk
    public final long zzl() {
        return this.a.zzz();
    }

    /**
     * The single-string setters zzm and zzn pass their value to zzu and zzv respectively.
     */
    @Override // com.google.android.gms.measurement.internal.zzlk
    public final void zzm(String value) {
        this.a.zzu(value);
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final void zzn(String value) {
        this.a.zzv(value);
    }

    /**
     * The bundle-only call goes to zzl, while the three-argument zzp at 947 goes to zzm.
     */
    @Override // com.google.android.gms.measurement.internal.zzlk
    public final void zzo(Bundle bundle) {
        this.a.zzl(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final void zzp(String origin, String name, Bundle bundle) {
        this.a.zzm(origin, name, bundle);
    }

    /**
     * Returns the list from zzn for the given origin and name as it is.
     */
    @Override // com.google.android.gms.measurement.internal.zzlk
    public final List zzq(String origin, String name) {
        return this.a.zzn(origin, name);
    }

    /**
     * zzr returns the int from zzF for the name, and zzx at 962 returns the Object from zzJ for
     * the given type.
     */
    @Override // com.google.android.gms.measurement.internal.zzlk
    public final int zzr(String name) {
        return this.a.zzF(name);
    }

    @Override // com.google.android.gms.measurement.internal.zzlk
    public final Object zzx(int type) {
        return this.a.zzJ(type);
    }
}
