/*
 * Makes an AutoCompleteTextView act as an exposed dropdown menu under a text field's end icon.
 * isDropdownOpen holds the open state: toggleDropdown flips it, setDropdownOpen animates it and
 * isIconActivated reports it. setUp creates both animators and accessibilityManager, which
 * setDropdownOpen, afterEditTextChanged and the accessibility callbacks dereference, so setUp has
 * to run first. onEditTextAttached sets dropdown, which afterEditTextChanged and the accessibility
 * callbacks use without a null check. skipNextToggle and lastTouchTime let an accessibility-driven
 * toggle absorb one toggleDropdown call that follows within 300 ms.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.selvalix.android.flapps.R;

import java.util.WeakHashMap;

public final class ExposedDropdownMenuDelegate extends EndIconDelegateBase {
   public AutoCompleteTextView dropdown;
   public final ClickActionListener clickListener;
   public final FocusChangeDispatcher focusListener;
   public final DispatchAdapter accessibilityDelegate;
   public final int showDuration;
   public final int hideDuration;
   public final TimeInterpolator easing;
   public ValueAnimator showAnimator;
   public ValueAnimator hideAnimator;
   public boolean isDropdownOpen;
   public long lastTouchTime;
   public boolean skipNextToggle;
   public boolean pendingShow;
   public AccessibilityManager accessibilityManager;

   public ExposedDropdownMenuDelegate(EndIconLayout delegate) {
      super(delegate);
      this.clickListener = new ClickActionListener((byte)18, this);
      this.focusListener = new FocusChangeDispatcher(this, (byte)1);
      this.accessibilityDelegate = new DispatchAdapter((byte)15, this);
      // Starting at Long.MAX_VALUE makes the first elapsed time in toggleDropdown negative, which
      // clears skipNextToggle.
      this.lastTouchTime = Long.MAX_VALUE;
      this.showDuration = AppUtils.getIntThemeAttr(delegate.getContext(), R.attr.motionDurationShort3, 67);
      this.hideDuration = AppUtils.getIntThemeAttr(delegate.getContext(), R.attr.motionDurationShort3, 50);
      this.easing = UiUtils.resolveInterpolator(delegate.getContext(), R.attr.motionEasingLinearInterpolator, InterpolatorUtils.LINEAR);
   }

   @Override
   public final void afterEditTextChanged() {
      // With touch exploration on, an editable field whose end icon lacks focus has its popup
      // dismissed on each text change.
      if(this.accessibilityManager.isTouchExplorationEnabled() && this.dropdown.getInputType() != 0 && !this.endIconView.hasFocus()) {
         this.dropdown.dismissDropDown();
      }

      this.dropdown.post(new AppDispatchRunnable((byte)22, this));
   }

   @Override
   public final int getIconContentDescriptionResId() {
      return R.string.exposed_dropdown_menu_content_description;
   }

   @Override
   public final int getIconDrawableResId() {
      return R.drawable.mtrl_dropdown_arrow;
   }

   @Override
   public final View.OnFocusChangeListener getIconFocusChangeListener() {
      return this.focusListener;
   }

   @Override
   public final View.OnClickListener getIconClickListener() {
      return this.clickListener;
   }

   @Override
   public final DispatchAdapter getAccessibilityDelegate() {
      return this.accessibilityDelegate;
   }

   @Override
   public final boolean isInputTypeSupported(int editTextInputType) {
      // Only an input type of 0 is refused; any other value is accepted.
      return editTextInputType != 0;
   }

   @Override
   public final boolean isIconActivated() {
      return this.isDropdownOpen;
   }

   @Override
   public final void onEditTextAttached(EditText editText) {
      if(editText instanceof AutoCompleteTextView) {
         this.dropdown = (AutoCompleteTextView)editText;
         // The touch and dismiss listeners set here are removed again by tearDown.
         this.dropdown.setOnTouchListener(new TouchHandler((byte)1, this));
         this.dropdown.setOnDismissListener(new DropdownDismissListener(this));
         this.dropdown.setThreshold(0);
         TextInputLayout textInputLayout = this.textInputLayout;
         textInputLayout.setErrorIconDrawable(null);
         // The end icon's accessibility importance changes only for a non-editable field (input
         // type 0) while touch exploration is on.
         if(editText.getInputType() == 0 && this.accessibilityManager.isTouchExplorationEnabled()) {
            WeakHashMap map = ViewCompatH.weakViews;
            this.endIconView.setImportantForAccessibility(2);
         }

         textInputLayout.setEndIconVisible(true);
      } else {
         ErrorReporter2.fail("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
      }
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(NodeInfoWrapper wrappedInfo) {
      // A non-editable field is announced with Spinner's class name, and any hint text being shown
      // is cleared from the node.
      if(this.dropdown.getInputType() == 0) {
         wrappedInfo.setClassName(Spinner.class.getName());
      }

      if(wrappedInfo.isShowingHintText()) {
         wrappedInfo.setHintText(null);
      }

   }

   @Override
   public final void onPopulateAccessibilityEvent(AccessibilityEvent event) {
      if(this.accessibilityManager.isEnabled() && this.dropdown.getInputType() == 0) {
         // Types 32768 and 8 count only while isDropdownOpen is true but no popup is showing; type
         // 1 counts at any time.
         boolean eventFromNonEditableDropdown = (event.getEventType() == 32768 || event.getEventType() == 8) && this.isDropdownOpen && !this.dropdown.isPopupShowing();
         if(event.getEventType() == 1 || eventFromNonEditableDropdown) {
            this.toggleDropdown();
            // The skip is marked after toggling, so that one toggleDropdown call arriving within
            // 300 ms passes without flipping the state back.
            this.skipNextToggle = true;
            this.lastTouchTime = System.currentTimeMillis();
         }
      }

   }

   @Override
   public final void setUp() {
      // The show animator runs from 0 to 1 and the hide animator from 1 to 0, both on the same
      // easing; only the hide animator also gets a lifecycle listener.
      this.showAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      this.showAnimator.setInterpolator(this.easing);
      this.showAnimator.setDuration((long)this.showDuration);
      this.showAnimator.addUpdateListener(new AnimatorUpdateDispatcher((byte)1, this));
      this.hideAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
      this.hideAnimator.setInterpolator(this.easing);
      this.hideAnimator.setDuration((long)this.hideDuration);
      this.hideAnimator.addUpdateListener(new AnimatorUpdateDispatcher((byte)1, this));
      this.hideAnimator.addListener(new AnimatorListenerDispatcher((byte)3, this));
      this.accessibilityManager = (AccessibilityManager)this.context.getSystemService("accessibility");
   }

   @Override
   public final void tearDown() {
      if(this.dropdown != null) {
         this.dropdown.setOnTouchListener(null);
         this.dropdown.setOnDismissListener(null);
      }

   }

   public final void setDropdownOpen(boolean open) {
      // Nothing happens when the state is unchanged, so repeated calls with the same value don't
      // restart the animation.
      if(this.isDropdownOpen != open) {
         this.isDropdownOpen = open;
         this.showAnimator.cancel();
         this.hideAnimator.start();
      }
   }

   public final void toggleDropdown() {
      if(this.dropdown != null) {
         long lastInputTime = System.currentTimeMillis() - this.lastTouchTime;
         // An elapsed time outside 0..300 ms, including the negative value from the Long.MAX_VALUE
         // start, drops a pending skip. Example: a skip set at t=1000 swallows a call at 1200 (200
         // ms), while a call at 1400 (400 ms) toggles.
         if(lastInputTime < 0L || lastInputTime > 300L) {
            this.skipNextToggle = false;
         }

         if(this.skipNextToggle) {
            this.skipNextToggle = false;
         } else {
            this.setDropdownOpen(!this.isDropdownOpen);
            // Opening takes focus before showing the popup; closing only dismisses it.
            if(this.isDropdownOpen) {
               this.dropdown.requestFocus();
               this.dropdown.showDropDown();
            } else {
               this.dropdown.dismissDropDown();
            }

         }
      }
   }
}
