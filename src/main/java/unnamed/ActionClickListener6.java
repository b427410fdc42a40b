/*
 * Runs one of two actions on a click, chosen by kind. Kind 0 asks to confirm deleting from the app
 * list popup that owns the adapter in first, passing this listener to the confirm callback. Any
 * other kind builds a banner presentation request from second and the panel's settings, places it
 * at index, presents it on the activity found from the factory's context, and then dismisses the
 * panel.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener6 implements View.OnClickListener {

    public final byte kind;
    public final Object first;
	public final Object second;
    public final int index;

	public ActionClickListener6(Object first, Object second, int index, byte kind) {
	    this.kind = kind;
		this.first = first;
		this.second = second;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
	    switch (this.kind) {
            case 0: {
                final AppListAdapter4 context = (AppListAdapter4) this.first;
                AppDeleteDialog.showDeleteConfirm(context.getContext(), (AppListPopup) context.owner, new ConfirmCallback((byte) 1, this));
                break;
            }
            default: {
                final ItemViewFactory h = (ItemViewFactory) this.first;
                final RequestOptionsBuilder adsBuilder = new RequestOptionsBuilder();
                adsBuilder.details = this.second;
                adsBuilder.applySettings(h.panel.settings);
                final PresentationRequest adRequestBuilder = new PresentationRequest(new RequestOptions(adsBuilder), PresentationFormat.BANNER);
                adRequestBuilder.position = this.index;
                adRequestBuilder.enabled = true;
                DeviceChecks.present(UiUtils2.findActivity(h.context), adRequestBuilder);
                ((ItemViewFactory) this.first).panel.dismiss();
                break;
            }
        }
	}

}
