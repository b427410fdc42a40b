/*
 * Forwards rewarded ad load outcomes to the bridge's dispatcher. Each override builds a
 * ThemeDialogBuilder tagged "rewarded", puts the bridge's long value in context and an event name
 * in file, and for failures also puts the error code in fileLock. It then hands the builder to the
 * dispatcher's b method.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcdg;
import com.google.android.gms.internal.ads.zzebw;
import com.google.android.gms.internal.ads.zzech;

public final class RewardedAdBridge extends zzcdg {
	public final zzech bridge;

	public RewardedAdBridge(zzech bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void c() {
		zzech bridge = this.bridge;
		zzebw dispatcher = bridge.b;
		long adTime = bridge.a;
		ThemeDialogBuilder builder = new ThemeDialogBuilder("rewarded");
		builder.context = adTime;
		builder.file = "onRewardedAdLoaded";
		dispatcher.b(builder);
	}
	
	@Override
	public final void v(int code) {
		zzech bridge = this.bridge;
		zzebw dispatcher = bridge.b;
		long adTime = bridge.a;
		ThemeDialogBuilder builder = new ThemeDialogBuilder("rewarded");
		builder.context = adTime;
		builder.file = "onRewardedAdFailedToLoad";
		builder.fileLock = code;
		dispatcher.b(builder);
	}

	@Override
	public final void x(zze error) {
		zzech bridge = this.bridge;
		zzebw dispatcher = bridge.b;
		long adTime = bridge.a;
		// Because the code is read out of the error object, both failure paths emit the same event
		// name with an integer code.
		int code = error.c;
		ThemeDialogBuilder builder = new ThemeDialogBuilder("rewarded");
		builder.context = adTime;
		builder.file = "onRewardedAdFailedToLoad";
		builder.fileLock = code;
		dispatcher.b(builder);
	}
}
