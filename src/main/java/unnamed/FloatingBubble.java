/*
 * Drives one draggable overlay bubble: an ImageView added to the WindowManager and moved by three
 * springs for x, y and scale, whose listeners are SpringUpdateListener kinds 1, 2 and 0. initView
 * places and reveals the bubble, or restores it after minimising. showBubble and updateLayout copy
 * posX, posY and bubbleSize into the shared layoutParams. snapToTarget either finishes a pending
 * snap or pulls the bubble into the trash point, and destroy detaches the bubble from the manager
 * and the screen.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.tools.log.FaLog;

import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FloatingBubble {
   public static final Measure SPRING_BOUNCE = Measure.of(0.0D, 0.4D);
   public static final Measure SPRING_SOFT = Measure.fromMetrics(2.0D, 10.0D);
   public static final Measure SPRING_STIFF = Measure.fromMetrics(10.0D, 50.0D);
   public final AppWindow app;
   public final DeleterView bubbleManager;
   public final ImageView bubbleView;
   /**
    * Width and height of the bubble window in pixels. The constructor sets it to 48, and it is
    * also used for centring and edge clamping.
    */
   public float bubbleSize;
   public float bubbleScale;
   public float dragDeltaX;
   public float dragDeltaY;
   public final FloatingService floatingService;
   public BubbleTarget closeTarget;
   public boolean isAtEdge;
   public boolean isClosePending;
   public boolean isDestroyed;
   public boolean isDragging;
   public boolean isHiddenPending;
   public boolean isInitialized;
   public boolean isMinimized;
   public boolean isRequested;
   public boolean isShown;
   public boolean isSnapPending;
   // A long click waits to fire (DispatchRunnable kind 20 clears it, then performs the long click).
   public boolean longClickPending;
   public boolean isSnappedToTrash;
   public float lastRawX;
   public float lastRawY;
   public long lastTouchTime;
   public final WindowManager.LayoutParams layoutParams;
   /**
    * Top-left window offset in pixels, which showBubble and updateLayout copy into layoutParams;
    * initView derives it from initialX and initialY.
    */
   public float posX;
   public float posY;
   public boolean isReady;
   // Pushed 10000 px off to the side by FloatingWindow.moveToBubble(true).
   public boolean offscreen;
   public final float initialX;
   public final float initialY;
   public Timer hideTimer;
   // Fires the long-click effect (CallbackTask) unless the bubble was moved first.
   public Timer longClickTimer;
   public int screenWidth;
   public int screenHeight;
   public VelocityTracker velocityTracker;
   public float touchStartX;
   public float touchStartY;
   public final int touchSlop;
   public double velocityX;
   public double velocityY;
   public final SpringAnimator springX;
   public final SpringAnimator springY;
   public final SpringAnimator springScale;
   public BubbleTarget trashTarget;
   public final WindowManager windowManager;
   public final ScreenshotOverlay throwAnimator;

   public FloatingBubble(DeleterView bubbleManager, FloatingService floatingService, AppWindow app, FrameCallback frameCallback, float initialX, float initialY) {
      // Calling getClass() on frameCallback and on the system service forces a
      // NullPointerException here if either is null.
      frameCallback.getClass();
      this.bubbleManager = bubbleManager;
      this.floatingService = floatingService;
      this.app = app;
      this.initialX = initialX;
      this.initialY = initialY;
      // The window starts at zero size; showBubble fills in the real size and position before
      // adding it.
      this.layoutParams = new WindowManager.LayoutParams(0, 0, 0, 0, 2003, 262952, -3);
      Object systemService = floatingService.getSystemService("window");
      systemService.getClass();
      this.windowManager = (WindowManager)systemService;
      this.throwAnimator = new ScreenshotOverlay(this.windowManager, 250L);
      this.bubbleView = new ImageView(this.floatingService);
      this.touchSlop = ViewConfiguration.get(this.floatingService).getScaledTouchSlop();
      this.bubbleSize = 48.0F;
      this.bubbleScale = 1.0F;
      this.isReady = true;
      // new Handler() throws unless the calling thread has a Looper, so the bubble must be
      // constructed on such a thread.
      new Handler();
      SpringUpdateListener xListener = new SpringUpdateListener(this, (byte)1);
      SpringUpdateListener yListener = new SpringUpdateListener(this, (byte)2);
      SpringUpdateListener scaleListener = new SpringUpdateListener(this, (byte)0);
      // From API 26 overlays must use TYPE_APPLICATION_OVERLAY (2038); older versions keep the
      // type passed to the constructor.
      if (Build.VERSION.SDK_INT >= 26) {
         this.layoutParams.type = 2038;
      }

      this.bubbleView.setBackgroundResource(com.selvalix.android.flapps.R.drawable.bubble_main);
      SpringAnimator xSpring = frameCallback.createSpring();
      xSpring.addListener(xListener);
      this.springX = xSpring;
      SpringAnimator ySpring = frameCallback.createSpring();
      ySpring.addListener(yListener);
      this.springY = ySpring;
      SpringAnimator scaleSpring = frameCallback.createSpring();
      scaleSpring.addListener(scaleListener);
      // Only the scale spring gets its own setting here. The x and y springs keep what
      // createSpring gives them until snapToTarget switches them to SPRING_STIFF.
      scaleSpring.springConfig = Measure.fromMetrics(3.0D, 1.0D);
      this.springScale = scaleSpring;
   }

   public final void showBubble() {
      try {
         WindowManager.LayoutParams params = this.layoutParams;
         // Gravity 51 is TOP | LEFT, so x and y are measured from the top-left corner of the
         // screen.
         params.gravity = 51;
         params.x = (int)this.posX;
         params.y = (int)this.posY;
         params.height = (int)this.bubbleSize;
         params.width = (int)this.bubbleSize;
         // A failed addView is swallowed, which leaves the bubble unshown and reports no error to
         // the caller.
         this.windowManager.addView(this.bubbleView, params);
      } catch (Exception e) {
      }

   }

   public final void startFling() {
      OverlayCallback onHidden = new OverlayCallback(this, (byte)0);
      ScreenshotOverlay overlay = this.throwAnimator;
      overlay.getClass();
      overlay.onHidden = onHidden;
      overlay.onShown = new OverlayCallback(this, (byte)1);
      // Both callbacks are assigned before showOverlay, so they are in place when the overlay
      // reports being shown or hidden.
      overlay.showOverlay(this.bubbleView, this.layoutParams);
   }

   public final void destroy() {
      FaLog.info("Destroying: {}", this);

      // Each teardown step has its own try block, so a failure in one still lets the later steps
      // run; the view is removed from the WindowManager last.
      try {
         DeleterView manager = this.bubbleManager;
         synchronized(manager.bubbles) {
            manager.bubbles.remove(this);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         this.springScale.snapToEnd();
      } catch (Exception e) {
      }

      try {
         this.springX.snapToEnd();
      } catch (Exception e) {
      }

      try {
         this.springY.snapToEnd();
      } catch (Exception e) {
         Unit unit = Unit.INSTANCE;
      }

      try {
         this.bubbleManager.updateTrash();
      } catch (Exception e) {
      }

      try {
         this.springScale.listeners.clear();
         this.springScale.destroy();
         this.springX.listeners.clear();
         this.springX.destroy();
         this.springY.listeners.clear();
         this.springY.destroy();
      } catch (Exception e) {
      }

      try {
         this.windowManager.removeView(this.bubbleView);
      } catch (Exception e) {
      }

   }

   public final void initView() {
      View view = this.bubbleView;

      try {
         if (this.isDestroyed) {
            return;
         }

         boolean minimized = this.isMinimized;
         SpringAnimator scaleSpring = this.springScale;
         // Restoring a minimised bubble re-adds the view and grows it back to scale 0.9 without
         // repeating the first-time setup.
         if (minimized) {
            this.showBubble();
            DeleterView.notifyBubbleShown();
            this.isMinimized = false;
            scaleSpring.setEndValue(0.9D);
            return;
         }

         // The first-time setup runs once; later calls on a bubble that is already initialised and
         // not minimised change nothing.
         if (!this.isInitialized) {
            this.isInitialized = true;
            DisplayMetrics displayMetrics = this.floatingService.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            this.screenWidth = widthPixels;
            this.screenHeight = heightPixels;
            float size = this.bubbleSize;
            float halfSize = size / 2.0F;
            // initialX and initialY are the bubble's centre, so half the size is subtracted to get
            // the top-left corner.
            float x = this.initialX - halfSize;
            this.posX = x;
            float y = this.initialY - halfSize;
            this.posY = y;
            // the bubble may stick out by a quarter of its size past the side edges
            float overhang = 0.25F * size;
            float minX = -overhang;
            if (x < minX) {
               this.posX = minX;
               x = minX;
            }

            // Example with size 48 and width 1080: the overhang is 12, so x is kept in -12..1044.
            // An initial centre x of 5 gives -19, which is clamped to -12.
            float maxX = (float)widthPixels - size + overhang;
            if (x > maxX) {
               this.posX = maxX;
               x = maxX;
            }

            if (y < 0.0F) {
               this.posY = 0.0F;
               y = 0.0F;
            }

            // There is no overhang vertically. With height 1920, y stays in 0..1872, so a centre y
            // of 2000 gives 1976, which is clamped to 1872.
            float maxY = (float)heightPixels - size;
            if (y > maxY) {
               this.posY = maxY;
            }

            this.springX.setCurrentValue((double)x);
            // Reads posY rather than the local y, because the lower clamp above updates only the
            // field.
            this.springY.setCurrentValue((double)this.posY);
            view.setScaleX(0.0F);
            view.setScaleY(0.0F);
            view.setAlpha(0.0F);
            scaleSpring.setCurrentValue(0.0D);
            scaleSpring.setEndValue(0.9D);
            view.getWindowVisibleDisplayFrame(new Rect());
            view.setOnLongClickListener(new LongClickAction((byte)0, this));
            view.setOnClickListener(new ClickDispatcher((byte)4, this));
            view.setOnLongClickListener(new LongClickAction((byte)1, this));
            view.setOnTouchListener(new BubbleTouchListener(this, displayMetrics));
            this.showBubble();
            DeleterView.notifyBubbleShown();
         }
      } catch (Throwable e) {
      }

   }

   /**
    * Moves the springs only while isSnapPending is set; otherwise it refreshes the trash when the
    * bubble is neither trashed nor being dragged. While a snap is pending and the bubble is not at
    * an edge, a spring whose currentState.second is below 5 in magnitude counts as settled.
    * onSettled then runs, and a pending close or hide ends the snap. With the trash enabled, a
    * bubble whose centre lies within 52 dp of the trash point is pulled in.
    */
   public final void snapToTarget(SpringAnimator spring, Function0 onSettled) {
      if (this.isSnapPending) {
         if (!this.isAtEdge) {
            if (Math.abs(spring.currentState.second) < 5.0D) {
               onSettled.invoke();
               if (this.isClosePending || this.isHiddenPending) {
                  this.isSnapPending = false;
                  if (this.trashTarget != null) {
                     this.bubbleManager.updateTrash();
                  }
               }
            }
         } else if (AppSettings.getInstance().trashEnabled) {
            DisplayMetrics displayMetrics = this.floatingService.getResources().getDisplayMetrics();
            int centerX = this.screenWidth / 2;
            // The trash point sits 80 dp above the bottom edge, at the horizontal centre of the
            // screen. At an edge, both springs are aimed straight at it with their velocity
            // zeroed.
            float trashY = (float)this.floatingService.getResources().getDisplayMetrics().heightPixels - displayMetrics.density * 80.0F;
            this.springX.setEndValue((double)((float)centerX - this.bubbleSize / 2.0F));
            this.springY.setEndValue((double)(trashY - this.bubbleSize / 2.0F));
            this.springX.setVelocity(0.0D);
            this.springY.setVelocity(0.0D);
         }

         if (AppSettings.getInstance().trashEnabled) {
            DisplayMetrics displayMetrics = this.floatingService.getResources().getDisplayMetrics();
            // currentState.first is used as the spring's position, the bubble's top-left corner,
            // so half the size is added to get its centre.
            double currentX = this.springX.currentState.first;
            double halfSize = (double)(this.bubbleSize / 2.0F);
            double centerY = this.springY.currentState.first + halfSize;
            int centerX = this.screenWidth / 2;
            float trashY = (float)this.floatingService.getResources().getDisplayMetrics().heightPixels - displayMetrics.density * 80.0F;
            if (this.trashTarget != null) {
               // Example at density 2, width 1080 and height 1920: the trash point is (540, 1760)
               // and the reach is 104 px. A 48 px bubble at (500, 1700) has its centre at (524,
               // 1724), about 39 px away, so it is caught.
               double distance = Math.hypot(Math.abs(currentX + halfSize - (double)centerX), Math.abs(centerY - (double)trashY));
               if (distance <= (double)(52.0F * displayMetrics.density)) {
                  this.isSnappedToTrash = true;
                  Measure config = SPRING_STIFF;
                  this.springX.setSpringConfig(config);
                  this.springY.springConfig = config;
                  this.springX.setEndValue((double)((float)centerX - this.bubbleSize / 2.0F));
                  this.springY.setEndValue((double)(trashY - this.bubbleSize / 2.0F));
                  this.springX.setVelocity(0.0D);
                  this.springY.setVelocity(0.0D);

                  try {
                     if (AppSettings.getInstance().trashEnabled) {
                        this.bubbleManager.trashSpring.setEndValue(0.9D);
                     }
                  } catch (Exception e) {
                  }

                  // The DelayedAction of kind 20 is posted on the bubble view to run after 250 ms.
                  // isSnapPending is cleared so that later calls do not catch the bubble again.
                  DelayedAction action = new DelayedAction((byte)20, this);
                  this.bubbleView.postDelayed(action, 250L);
                  this.isSnapPending = false;
                  return;
               }
            }
         }
      } else if (!this.isSnappedToTrash && !this.isDragging && this.trashTarget != null) {
         this.bubbleManager.updateTrash();
      }

   }

   public final void updateLayout() {
      if (!this.isMinimized) {
         try {
            WindowManager.LayoutParams params = this.layoutParams;
            params.gravity = 51;
            params.x = (int)this.posX;
            params.y = (int)this.posY;
            params.height = (int)this.bubbleSize;
            params.width = (int)this.bubbleSize;
            this.windowManager.updateViewLayout(this.bubbleView, params);
         } catch (Exception e) {
         }

      }
   }
}
