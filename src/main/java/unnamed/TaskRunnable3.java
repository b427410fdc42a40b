/*
 * Runs one of several deferred tasks, chosen by the kind byte, on an untyped target and extra plus
 * an int. The tasks are resizing a countdown window, showing an error page in a text viewer,
 * delivering activity results, posting a notification, and loading a document page. For page
 * loads, the task checks before and after the slow work that the service is alive and the page
 * view still visible. It then posts the result to the viewer's pager or releases it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.io.InputStream;

public final class TaskRunnable3 implements Runnable {
	public final byte kind;
	public final Object target;
	public final int arg;
	public final Object extra;

	public TaskRunnable3(Object target, int arg, Object extra, byte kind) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
		this.extra = extra;
	}

	/**
	 * Sets the same fields as the other constructor; only the order of extra and arg in the
	 * signature differs.
	 */
	public TaskRunnable3(Object target, Object extra, int arg, byte kind) {
		this.kind = kind;
		this.target = target;
		this.extra = extra;
		this.arg = arg;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				CountdownWindow window = (CountdownWindow) this.target;
				DisplayMetrics metrics = (DisplayMetrics) this.extra;
				// The new height is arg plus 180 dp in pixels, so arg 600 at density 2.0 gives 600
				// + 360 = 960. The width stays unchanged.
				window.getWindow().setSize(window.getWindow().width,
						this.arg + (int) (180.0f * metrics.density), true);
				return;
			case 1:
				CallbackAdapter task = (CallbackAdapter) this.target;
				Exception exception = (Exception) this.extra;
				int fontSize = this.arg;
				FaLog.warn("Cannot read TXT file.", exception);
				TextViewerApp window1 = (TextViewerApp) task.target;
				// The page shows the localized error text in bold red, with arg used as the font
				// size in points.
				window1.webView.loadData(
						StringUtils.concat(fontSize,
								"<?xml version=\"1.0\" encoding=\"UTF-8\"?><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1, user-scalable=no, minimal-ui\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body style='background-color: white;color: red;text-weight: bold;font-size: ",
								"pt;'>")
								.append(window1.getContext().getString(R.string.app_pdf_rendering_error_text))
								.append("</body></html>").toString(),
						"text/html; charset=UTF-8", "utf-8");
				return;
			case 2:
				ActivityResultRegistry registry = (ActivityResultRegistry) this.target;
				int requestCode = this.arg;
				Object result = ((ActivityResultContract.SynchronousResult) this.extra).getValue();
				// An unknown request code drops the result. With no callback, the result is stored
				// under its key. With a callback, it is delivered at most once.
				registry.dispatchResult(requestCode, result);
				return;
			case 3:
				ActivityResultRegistry registry1 = (ActivityResultRegistry) this.target;
				int requestCode1 = this.arg;
				IntentSender.SendIntentException result1 = (IntentSender.SendIntentException) this.extra;
				// A failed intent-sender launch is reported as result code 0 (canceled) with an
				// intent that carries the exception under the androidx extra, so the caller's
				// contract receives it as an ordinary result.
				registry1.dispatchResult(requestCode1, 0,
						new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
								.putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
										result1));
				return;
			case 4:
				((NotificationManager) this.target).notify(this.arg, (Notification) this.extra);
				return;
			default:
				DocumentService service = (DocumentService) this.target;
				SubsamplingScaleImageView pageView = (SubsamplingScaleImageView) this.extra;
				int page = this.arg;
				// A destroyed service or a page view that is no longer visible ends the task
				// before any work is done.
				if (service.destroyed || !service.visibleViews.contains(pageView))
					return;

				// State 1 renders the page through the service's renderer; any other state opens
				// the page as a content URI instead.
				if (service.state == 1) {
					try {
						PageRenderer renderer = service.renderer;
						if (renderer != null) {
							Bitmap bitmap = renderer.renderPage(page);
							// This check repeats after rendering because the page may have left
							// the screen in the meantime. An unused bitmap is recycled at once to
							// free its memory.
							if (service.destroyed || !service.visibleViews.contains(pageView)) {
								bitmap.recycle();
								return;
							}
							ClearCallback callback = service.callback;
							if (callback != null) {
								((PdfViewerWindow) callback.target).pager.post(new DispatchTask(callback, pageView, bitmap, (byte)3));
								return;
							} else {
								bitmap.recycle();
								return;
							}
						}
						return;
					} catch (Exception ex) {
						// Rendering errors are logged and the callback is cleared, so the viewer
						// does not keep waiting for the page.
						FaLog.warn("Problem rendering page.", ex);
						ClearCallback callback = service.callback;
						if (callback != null) {
							callback.clear();
						}
					}
					return;
				} else {
					InputStream inputStream;
					try {
						ContentResolver resolver =
								service.context.getContentResolver();
						String authority = service.context.getPackageName() + ".provider.docs";
						Uri uri = Uri.parse("content://" + authority + "/"
								+ service.token + "/" + page);
						inputStream = resolver.openInputStream(uri);
						if (service.callback == null
								|| service.destroyed
								|| !service.visibleViews.contains(pageView)) {
							// The page is no longer shown, so the stream is only released.
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (Exception ignored) {
								}
							}
							return;
						}
					} catch (Exception ex) {
						FaLog.warn("Cannot process page data.", ex);
						ClearCallback callback = service.callback;
						if (callback != null) {
							callback.clear();
						}
						return;
					}
					ClearCallback callback1 = service.callback;
					try {
						// The resolver can return a null stream, and that case goes to clear()
						// rather than being dispatched.
						if (inputStream == null) {
							callback1.clear();
							return;
						}
						// The stream is handed over to the viewer, which takes care of closing it.
						((PdfViewerWindow) callback1.target).pager.post(new DispatchTask(callback1, pageView, inputStream, (byte)2));
						return;
					} catch (Exception ex) {
						FaLog.warn("Cannot process page data.", ex);
						// If posting fails, the stream is closed here, because it was never handed
						// over to the viewer.
						AppUtils.closeQuietlyInput(inputStream);
						ClearCallback current = service.callback;
						if (current != null) {
							current.clear();
						}
						return;
					}
				}
		}
	}
}
