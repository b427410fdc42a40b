/*
 * Floating window that shows pictures. When the window's data path is non-blank, getView inflates
 * the layout, shows a progress view, queues the load on a single-thread executor and wires six
 * edit bar buttons; a blank path instead posts a runnable. item holds the current file and its
 * siblings and drives the title, the menu state and the arrow buttons, while imageView is the
 * target of rotations. The IMAGEVIEW_HIDE_EDITBAR preference defaults to true. getView and the
 * menu read it and processContextMenu writes it, so the edit bar and the menu check stay in step.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.common.FaViewPager;
import com.selvalix.tools.log.FaLog;

import java.util.Vector;

import kotlin.text.StringsKt;

public final class ImageViewer extends AppWindow {
   public FolderPager item;
   public View rootView;
   public MenuItem4 deleteItem;
   public SubsamplingScaleImageView imageView;
   public FaViewPager pager;
   public boolean loadErrorShown;

   public final void onDecodeError(Exception e) {
      FaLog.warn("Cannot decode the picture.", e);
      // The warning is logged on every failure, but the toast appears only for the first failure
      // in this window.
      if(!this.loadErrorShown) {
         this.loadErrorShown = true;
         Toast.makeText(this.getContext(), R.string.common_error_load, 0).show();
      }

   }

   @Override
   public final String getCurrentDescription() {
      // Without an item, the app's own name string is used.
      return this.item == null?this.getContext().getString(R.string.app_imageviewer):this.item.getCurrent().getName();
   }

   @Override
   public final WindowMenuAdapter getContextMenu() {
      WindowMenuAdapter mnu = new WindowMenuAdapter(this.getContext(), this, true);
      MenuItem4 item = new MenuItem4(53, this.getContext().getString(R.string.app_imageviewer_select_file));
      // These ids are what processContextMenu branches on: 0 select, 1 share, 2 rotate right, 3
      // rotate left, 4 delete and 13 edit bar toggle. Items are added in a different order from
      // their ids.
      item.id = 0;
      MenuItem4 shareItem = new MenuItem4(5, this.getContext().getString(R.string.app_imageviewer_share));
      shareItem.id = 1;
      item.menu = mnu;
      Vector items = mnu.items;
      items.add(item);
      MenuItem4 leftItem = new MenuItem4(30, this.getContext().getString(R.string.app_imageviewer_rotate_left));
      leftItem.id = 3;
      leftItem.menu = mnu;
      items.add(leftItem);
      MenuItem4 rightItem = new MenuItem4(31, this.getContext().getString(R.string.app_imageviewer_rotate_right));
      rightItem.id = 2;
      rightItem.menu = mnu;
      items.add(rightItem);
      MenuItem4 item2 = new MenuItem4(26, this.getContext().getString(R.string.common_delete));
      item2.id = 4;
      this.deleteItem = item2;
      // Delete is greyed out when there is no item or its current file is read-only, and the menu
      // item is kept in deleteItem.
      item2.disabled = this.item == null || this.item.getCurrent().isReadOnly();
      item2.menu = mnu;
      items.add(item2);
      shareItem.menu = mnu;
      items.add(shareItem);
      MenuItem4 hideItem = new MenuItem4(7, this.getContext().getString(R.string.app_notes_hide_editbar));
      hideItem.id = 13;
      hideItem.checked = Preferences.get(this.getContext(), "General").getBoolean("IMAGEVIEW_HIDE_EDITBAR", true);
      hideItem.menu = mnu;
      items.add(hideItem);
      mnu.buildItems();
      return mnu;
   }

   @Override
   public final String getInternalForBackButton() {
      return "image_selector";
   }

   @Override
   public final WindowSettings getSettings() {
      return new WindowSettings(300, 280, true);
   }

   @Override
   public final View getView() {
      FaLog.info("PATH: {}", this.getWindowSettings().data);
      LayoutInflater inf = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
      this.rootView = inf.inflate(R.layout.app_19_view, null);
      String path = this.getWindowSettings().data;
      // A null or whitespace-only path takes the else branch, so no load is queued.
      if(path != null && path.trim().length() != 0) {
         // The progress view is shown before the load starts. The single-thread
         // executor runs loads in submission order.
         this.rootView.findViewById(R.id.app19_progress).setVisibility(View.VISIBLE);
         ThreadPools.singleThreadExecutor.execute(new SwitchRunnable(this, path, (byte)3));
         boolean hideEditBar = Preferences.get(this.getContext(), "General").getBoolean("IMAGEVIEW_HIDE_EDITBAR", true);
         if(hideEditBar) {
            this.rootView.findViewById(R.id.app19_editbar).setVisibility(View.GONE);
         } else {
            this.rootView.findViewById(R.id.app19_editbar).setVisibility(View.VISIBLE);
         }

         this.rootView.findViewById(R.id.eb_left).setOnClickListener(new ImageViewerClickListener(this, (byte)0));
         this.rootView.findViewById(R.id.eb_right).setOnClickListener(new ImageViewerClickListener(this, (byte)1));
         this.rootView.findViewById(R.id.eb_rotate_left).setOnClickListener(new ImageViewerClickListener(this, (byte)2));
         this.rootView.findViewById(R.id.eb_rotate_right).setOnClickListener(new ImageViewerClickListener(this, (byte)3));
         this.rootView.findViewById(R.id.eb_share).setOnClickListener(new ImageViewerClickListener(this, (byte)4));
         this.rootView.findViewById(R.id.eb_delete).setOnClickListener(new ImageViewerClickListener(this, (byte)5));
         // If item is still null here, both arrows start disabled at reduced alpha.
         this.updateNavigationButtons();
         return this.rootView;
      } else {
         this.rootView.post(new AppDispatchRunnable((byte)8, this));
         return this.rootView;
      }
   }

   public final void fetchItemFile(int size, ResultCallback callback) {
      if(this.item == null) {
         callback.onResult(null);
      } else {
         String uri = this.item.getCurrent().getUri().toString();
         if(uri.startsWith("content://com.selvalix.android.")) {
            callback.onResult(null);
         } else {
            this.item.startLoading(new ThumbnailListener(size, callback));
         }
      }
   }

   @Override
   public final void processContextMenu(MenuItem4 item) {
      if(item.id == 2 && this.imageView != null) {
         // The angle is truncated to int before 90 is added and the remainder taken, so 270 turns
         // into 0.
         float i = ((int)this.imageView.getRotation() + 90.0F) % 360.0F;
         this.imageView.setRotation(i);
      }

      if(item.id == 3 && this.imageView != null) {
         // Java's remainder keeps the sign, so left turns go negative: 0 becomes -90, and after
         // four turns -360 % 360 gives zero again.
         float i = ((int)this.imageView.getRotation() - 90.0F) % 360.0F;
         this.imageView.setRotation(i);
      }

      if(item.id == 0) {
         // If starting the service throws, the exception is dropped and closeWindow is skipped, so
         // the viewer stays open.
         try {
            Intent ex = new Intent(this.getContext(), FloatingService.class);
            // This APPID matches the value returned by getInternalForBackButton.
            ex.putExtra("APPID", "image_selector");
            ServiceLauncher.startService(this.getContext(), ex);
            this.closeWindow();
         } catch (Exception e) {
         }
      }

      if(item.id == 1) {
         // Sharing needs an item. After a successful share the window is tucked aside, and
         // failures are only printed.
         if(this.item == null) {
            return;
         }

         try {
            AppHelpers.openWithShareFile(this.getContext(), this.item, "image/*");
            this.getWindow().tuckAside();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      if(item.id == 4 && this.item != null) {
         // Delete needs an item and first shows a confirmation dialog.
         AppDeleteDialog.showDeleteConfirm(this.getContext(), this, new DispatchAdapter((byte)4, this));
      }

      if(item.id == 13) {
         Preferences sp = Preferences.get(this.getContext(), "General");
         PreferencesEditor spe = new PreferencesEditor(sp);
         // The item's checked state is saved to the preference that getView and getContextMenu
         // read, then applied to the edit bar at once.
         spe.putBoolean("IMAGEVIEW_HIDE_EDITBAR", item.checked);
         spe.save(false);
         boolean hideEditBar = item.checked;
         if(hideEditBar) {
            this.rootView.findViewById(R.id.app19_editbar).setVisibility(View.GONE);
         } else {
            this.rootView.findViewById(R.id.app19_editbar).setVisibility(View.VISIBLE);
         }
      }

   }

   public final void updateNavigationButtons() {
      boolean hasMultiple = this.item != null && this.item.hasSiblings();
      View left = this.rootView.findViewById(R.id.eb_left);
      View right = this.rootView.findViewById(R.id.eb_right);
      left.setEnabled(hasMultiple);
      right.setEnabled(hasMultiple);
      // The arrows work only when the item has siblings; otherwise they are disabled and drawn at
      // 0.3 alpha.
      left.setAlpha(hasMultiple?1.0F:0.3F);
      right.setAlpha(hasMultiple?1.0F:0.3F);
   }

   @Override
   public final void windowRegistered(FloatingWindow wnd) {
      if(this.item == null) {
         return;
      }

      // getPosition is zero-based, so position 2 of 5 gives the prefix "[3/5] ", and a single file
      // gets no prefix.
      String s = (this.item.hasSiblings()?"[" + (this.item.getPosition() + 1) + "/" + this.item.getSize() + "] ":"") + this.item.getCurrent().getName() + " - " + this.getContext().getString(R.string.app_imageviewer);
      wnd.setTitle(s);
      ActivesPanel.notifyChanged(true);
   }

   @Override
   public final void destroy() {
      if(this.pager != null) {
         // Every SubsamplingScaleImageView page in the pager is recycled, and so is the one in the
         // root layout.
         for(int d = 0; d < this.pager.getChildCount(); ++d) {
            View av = this.pager.getChildAt(d);
            if(av instanceof SubsamplingScaleImageView) {
               ((SubsamplingScaleImageView)av).recycle();
            }
         }
      }

      if(this.rootView != null) {
         SubsamplingScaleImageView av1 = (SubsamplingScaleImageView)this.rootView.findViewById(R.id.app19_imageView);
         if(av1 != null) {
            av1.recycle();
         }
      }

      // Clearing imageView makes later rotate menu actions do nothing, since both check it for
      // null.
      this.imageView = null;
   }

   public final void decodeContentUri(SubsamplingScaleImageView view, Uri uri) {
      // Decoding is queued on the fixed thread pool only on API 24 and later and only for
      // content-scheme URIs; other cases return without touching the view.
      if(Build.VERSION.SDK_INT >= 24) {
         if(!"content".equals(uri.getScheme())) {
            return;
         }

         ThreadPools.fixedThreadPool.execute(new DispatchTask(this, uri, view, (byte)1));
      }

   }
}
