/*
 * Switches a TextView between two modes from transformationEnabled. When enabled, emojiFilter is
 * appended to its input filters and its transformation method is wrapped in
 * WrappingTransformationMethod. When disabled, every TextViewInputFilter is stripped and the
 * wrapper is removed. setTransformationEnabled stores the flag and applies both steps;
 * refreshTransformation reapplies only the wrapping.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class PasswordToggleHelper extends Android {

    public final TextViewInputFilter emojiFilter;
    public final TextView textView;
    public boolean transformationEnabled;

    public PasswordToggleHelper(TextView textView) {
        this.textView = textView;
        this.transformationEnabled = true;
        this.emojiFilter = new TextViewInputFilter(textView);
    }

    @Override
    public final InputFilter[] adjustFilters(InputFilter[] filters) {
        // Disabled: removes every TextViewInputFilter, not just emojiFilter. For [A, T1, B, T2],
        // indexes 1 and 3 are recorded and [A, B] is returned. With no match, the same array comes
        // back.
        if (!this.transformationEnabled) {
            // Drop every filter of our own type
            SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter filter = filters[i];
                if (filter instanceof TextViewInputFilter) {
                    sparseArray.put(i, filter);
                }
            }
            if (sparseArray.size() == 0) {
                return filters;
            }
            int length = filters.length;
            InputFilter[] trimmed = new InputFilter[filters.length - sparseArray.size()];
            int next = 0;
            for (int i = 0; i < length; i++) {
                if (sparseArray.indexOfKey(i) < 0) {
                    trimmed[next] = filters[i];
                    next++;
                }
            }
            return trimmed;
        }
        // Enabled: emojiFilter is found by identity, so the array is returned unchanged when it is
        // already there. Otherwise [A] becomes [A, emojiFilter].
        int count = filters.length;
        for (int i = 0; i < count; i++) {
            if (filters[i] == this.emojiFilter) {
                return filters;
            }
        }
        InputFilter[] expanded = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, expanded, 0, count);
        expanded[count] = this.emojiFilter;
        return expanded;
    }

    @Override
    public final boolean isTransformationEnabled() {
        return this.transformationEnabled;
    }

    @Override
    public final void refreshTransformation(boolean z) {
        // Does nothing when the argument is false.
        if (z) {
            TextView textView = this.textView;
            textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setTransformationEnabled(boolean z) {
        this.transformationEnabled = z;
        TextView textView = this.textView;
        textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        TextView view = this.textView;
        view.setFilters(adjustFilters(view.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        // Disabled: unwraps one WrappingTransformationMethod level or returns the method
        // unchanged. Enabled: a method that is already wrapped or is a
        // PasswordTransformationMethod is kept as is; any other method, null included, is wrapped.
        return ((!this.transformationEnabled) ? (transformationMethod instanceof WrappingTransformationMethod) ? ((WrappingTransformationMethod) transformationMethod).wrapped : transformationMethod :
                (transformationMethod instanceof WrappingTransformationMethod || transformationMethod instanceof PasswordTransformationMethod) ? transformationMethod : new WrappingTransformationMethod(transformationMethod));
    }
}
