/*
 * Hosts content in a DialogFragment whose dialog is a ContentDialog, with the widget state kept in
 * one shared DialogDelegate. The delegate builds the view in onCreateView. Its host field, when
 * set, is suspended on stop, suspended then paused on pause, and suspended then destroyed on
 * destroy, while onResume hands off to the delegate after the framework call. On a configuration
 * change the existing content view is prepared again and put back into the dialog rather than
 * rebuilt. Saved state holds the delegate's start time plus whatever the host adds.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.AppBrainActivity;

public final class ContentDialogFragment extends DialogFragment implements DialogHost {
    /**
     * Shared by every lifecycle callback below; its host field may be null, so each callback
     * checks it before use.
     */
    public final DialogDelegate delegate = new DialogDelegate();

    @Override
    public boolean isDismissable() {
        // Always false, so this dialog never reports itself dismissable to callers of DialogHost.
        return false;
    }

    @Override
    public boolean tryShowOfferWall() {
        if (!UiUtils2.isActivityGone(getActivity())) {
            return false;
        }
        AppBrainActivity.start(this.getActivity(), this.getArguments());
        return true;
    }

    @Override
    public void close() {
        // The state-loss variant does not throw when close is called after the activity has saved
        // its state.
        this.dismissAllowingStateLoss();
    }

    @Override
    public boolean isClosed() {
        // Closed means the fragment is no longer attached to its activity, whether or not the
        // dialog object still exists.
        return !isAdded();
    }

    @Override
    public Context getContext() {
        return this.getActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Dialog dialog = this.getDialog();
        WidgetHost host = this.delegate.host;
        View view = host == null ? null : host.getContentView();
        // The dialog may not be created yet and the host may be unset, so both must be present
        // before the view is moved.
        if (dialog != null && view != null) {
            dialog.setContentView(WidgetHost.prepareView(view));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ContentDialog contentDialog = new ContentDialog(this, this.getActivity());
        DeviceChecks.prepareDialog(contentDialog);
        return contentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The delegate receives the saved bundle, so any start time and host state written in
        // onSaveInstanceState reach it here.
        return WidgetHost.prepareView(this.delegate.createView(this, savedInstanceState));
    }

    @Override
    public void onDestroy() {
        DialogDelegate dialogDelegate = this.delegate;
        WidgetHost host = dialogDelegate.host;
        if (host != null) {
            // The host is suspended before destroy, in the same order onPause uses before pause.
            WidgetHost.suspend(host);
            dialogDelegate.host.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        DialogDelegate dialogDelegate = this.delegate;
        WidgetHost host = dialogDelegate.host;
        if (host != null) {
            WidgetHost.suspend(host);
            dialogDelegate.host.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.delegate.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        DialogDelegate dialogDelegate = this.delegate;
        // The start time is written first and then the host's entries, all before the framework
        // saves its own state.
        outState.putLong("StartTime", dialogDelegate.startTime);
        WidgetHost host = dialogDelegate.host;
        if (host != null) {
            host.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        WidgetHost host = this.delegate.host;
        if (host != null) {
            WidgetHost.suspend(host);
        }
        super.onStop();
    }
}
