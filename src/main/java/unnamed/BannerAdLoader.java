/*
 * Turns a cached ad result into a banner factory and always ends by handing that factory, or null,
 * to the view binder, except on the layout-switch default branch, which returns without calling
 * it. A result with HTML is loaded into a new WebView that has a JavaScript bridge, and the load
 * URL carries the config id and tag. Otherwise one package is picked by weight from those not
 * shown last time and not found by the package lookup. A layout is then chosen for that package
 * from the requested or a random size index. The chosen package is written back to the shared
 * carrier object, so the next call skips it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;

public final class BannerAdLoader implements ValueConsumer {
	public final ContextThemeWrapper context;
	public final BannerRequest request;
	public final ViewBinder viewBinder;


	public BannerAdLoader(ViewBinder viewBinder, ContextThemeWrapper context, BannerRequest request) {
		this.viewBinder = viewBinder;
		this.context = context;
		this.request = request;
	}

	/**
	 * The argument must be a CachedResult or null; null skips all work and passes a null factory
	 * on.
	 */
	@Override
	public final void accept(Object a1) {
		AdConfig config = request.config;
		CachedResult cachedResult = (CachedResult) a1;

		BannerFactory injectedFactory = null;

		if (cachedResult != null) {
			GeneratedSettings ctx = cachedResult.settings;

			if (ctx.hasHtml()) {

				// If no WebView can be created, the factory stays null and the binder receives
				// null.
				WebView webView = MediaUtils.createWebView(context);
				if (webView != null) {
					MediaUtils.configureWebView(webView);
					webView.loadData(ctx.html, "text/html", "UTF-8");
					com.appbrain.a.c bc = new com.appbrain.a.c(UiUtils2.findActivity(context), false, new CallbackHolder(request, context), config);
					webView.addJavascriptInterface(bc, "appbrain");
					StringBuilder sb = new StringBuilder();

					// The id and tag parameters are added only when the request has a config, and
					// the tag only when it resolves to non-null; "&html=1" is always appended, so
					// id 7 and tag "x" give ctx.url + "&id=7&tag=x&html=1".
					if (config != null) {
						String idValue = String.valueOf(config.id);
						sb.append("&");
						sb.append("id");
						sb.append("=");
						sb.append(idValue);
						String tag = DeviceChecks.resolveTag(request.tagSource);

						if (tag != null) {
							StringUtils.appendAll(sb, "&", "tag", "=", tag);
						}
					}

					String url = ctx.url + sb.toString() + "&html=1";
					injectedFactory = new WebViewBridge(webView, url);
				}
			} else {
				CarrierInfo carrier = cachedResult.carrier;
				ArrayList indexList = new ArrayList();

				// A package becomes a candidate only if it differs from carrier.selected and the
				// package holder finds no info for it; indexes are kept so weights and names can
				// be looked up by position.
				for (int i = 0; i < ctx.packageNames.size(); i++) {
					String packageName = (String) ctx.packageNames.get(i);
					if (!packageName.equals(carrier.selected) && (PackageManagerHolder.findPackageInfo(packageName) == null)) {
						indexList.add(i);
					}
				}

				// Weighted random pick among the remaining candidates.
				int candidateIndex = -1;

				if (!indexList.isEmpty()) {
					int totalWeight = 0;
					for (Integer index : (ArrayList<Integer>) indexList) {
						totalWeight += ctx.weights.getInt(index);
					}

					// The weights of the candidates must sum to more than zero, since nextInt
					// rejects a non-positive bound; with weights 3 and 5 and a draw of 4,
					// subtracting 3 leaves 1 and subtracting 5 leaves -4, so the second package
					// wins, and each candidate wins with probability weight divided by total.
					int remaining = RandomHolder.random.nextInt(totalWeight);
					for (Integer index : (ArrayList<Integer>) indexList) {
						remaining -= ctx.weights.getInt(index);
						if (remaining < 0) {
							// Recording the pick on the shared carrier is what excludes this
							// package from the next call's candidate list.
							carrier.selected = (String) ctx.packageNames.get(index);
							candidateIndex = index;
							break;
						}
					}
				}

				BannerCandidate candidate = null;
				if (candidateIndex >= 0) {
                	candidate = new BannerCandidate(ctx, candidateIndex);
				}


				if (candidate != null) {
					int sizeIndex = this.request.sizeIndex;
                    boolean isEmpty = TextUtils.isEmpty(candidate.title);
					boolean hasTitle = !isEmpty;
					// binarySearch needs RESTRICTED_INDEXES in ascending order; a non-negative
					// result means sizeIndex is listed.
					boolean restricted = Arrays.binarySearch(BannerRules.RESTRICTED_INDEXES, sizeIndex) >= 0;

					// The requested index is kept only when it lies in 0..3 and "has a title"
					// equals "index is restricted"; otherwise a new index is drawn, from all four
					// when there is a title and from the unrestricted ones when there is none.
					if (sizeIndex < 0 || sizeIndex >= 4 || hasTitle != restricted) {
						ArrayList dynamicIcons = new ArrayList();
						for (int i1 = 0; i1 < 4; i1++) {
							if (!isEmpty || (Arrays.binarySearch(BannerRules.RESTRICTED_INDEXES, i1) < 0)) {
								dynamicIcons.add(i1);
							}
						}

						int dynamicIconsSize = dynamicIcons.size();

						// nextInt throws if the list is empty, which happens when the title is
						// empty and all four indexes are restricted.
						int i2 = RandomHolder.random.nextInt(dynamicIconsSize);
						sizeIndex = (Integer) dynamicIcons.get(i2);
					}

					BannerLayout bannerLayout;

					switch (sizeIndex) {
						case 0:
							bannerLayout = new BannerLayoutOption(false, (byte) 1);
							break;
						case 1:
							bannerLayout = new BannerLayoutOption(false, (byte) 0);
							break;
						case 2:
							bannerLayout = new BannerLayoutOption(true, (byte) 3);
							break;
						case 3:
							bannerLayout = new BannerLayoutOption(false, (byte) 2);
							break;
						// The default branch logs and returns early, so in that case the view
						// binder is not called at all.
						default:
							Log2.warn("Invalid index for SingleAppBannerRenderer: " + sizeIndex);
							return;
					}

					int size = 0;
					// Only a full-width layout receives the request's default size; every other
					// layout passes 0.
					if (bannerLayout.fullWidth) {
						size = request.defaultSize;
					}

					injectedFactory = new ImageUrlFetcher(
							this.context,
							sizeIndex,
							size,
							bannerLayout,
							this.request,
							candidate
					);
				}
			}
		}

		// Null here means no result, no WebView or no eligible package.
		viewBinder.accept(injectedFactory);
	}
}
