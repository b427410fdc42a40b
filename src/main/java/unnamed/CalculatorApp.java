/*
 * Evaluates keyed arithmetic at once, left to right with no precedence: each operator key folds
 * the number on display into the running result using the operator pending before it, so 2 + 3 * 4
 * = gives 5 and then 20. The display holds the number being typed and is parsed back by shown().
 * expression gathers the text for the history line, and mode tells press whether the next digit
 * replaces the display. getView must run before press, since it creates display, history and
 * expression.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The calculator window: digits and the four operations, worked out from left to right as they are
 * typed ("=" shows the result, "C" clears). The last finished sum is shown above the display.
 */
public final class CalculatorApp extends AppWindow {
    /**
     * Laid out row by row in the four-column grid, so the seventeenth key, C, sits alone on a
     * fifth row.
     */
    private static final String[] KEYS = {"7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-", "0", ".", "=", "+", "C"};

    public View rootView;
    // 0 while a number is typed, 1 right after an operator or "=" (the next digit starts a number)
    public int mode;
    public TextView display;
    public TextView history;
    public StringBuilder expression;
    /**
     * The running value; null when nothing is pending, that is after C or "=".
     */
    public Double result;
    /**
     * Takes the result each time "=" finishes a sum.
     */
    public Double memory;
    /**
     * The operator still waiting for its right-hand number.
     */
    public String operator;
    public String lastInput;
    public ArrayList<Button> buttons;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(260, 340, true);
    }

    @Override
    public final View getView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        this.history = new TextView(getContext());
        this.history.setGravity(Gravity.END);
        this.display = new TextView(getContext());
        this.display.setGravity(Gravity.END);
        this.display.setTextSize(28);
        this.display.setText("0");
        root.addView(this.history, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(this.display, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        this.buttons = new ArrayList<>();
        for (final String key : KEYS) {
            Button button = new Button(getContext());
            button.setText(key);
            button.setOnClickListener(v -> press(key));
            // A width of 0 with column weight 1 makes the four columns share the grid's width
            // equally.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(button, params);
            this.buttons.add(button);
        }
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.expression = new StringBuilder();
        this.rootView = root;
        return root;
    }

    /**
     * Up to ten decimals with trailing zeros dropped, so 2.0 shows as 2 and 1/3 as 0.3333333333.
     * Locale.ROOT keeps the decimal point a '.', which lets shown() parse the text back.
     */
    private static String format(double value) {
        return new DecimalFormat("#0.##########", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
    }

    /**
     * Any text Double.parseDouble cannot read counts as 0.
     */
    private double shown() {
        try {
            return Double.parseDouble(this.display.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Any operator other than +, - and * divides, so dividing by zero gives an infinity or NaN
     * instead of an exception.
     */
    private void apply() {
        double value = shown();
        if (this.result == null || this.operator == null) {
            this.result = value;
            return;
        }
        switch (this.operator) {
            case "+": this.result = this.result + value; break;
            case "-": this.result = this.result - value; break;
            case "*": this.result = this.result * value; break;
            default: this.result = this.result / value;
        }
    }

    /** One key: a digit or point extends the number, an operator works out what is pending. */
    public final void press(String key) {
        this.lastInput = key;
        if (key.equals("C")) {
            this.result = null;
            this.operator = null;
            this.expression.setLength(0);
            this.display.setText("0");
            this.mode = 0;
            return;
        }
        if (Character.isDigit(key.charAt(0)) || key.equals(".")) {
            // After an operator, or over a lone "0", the key starts a fresh number instead of
            // appending.
            String text = this.mode == 1 || this.display.getText().toString().equals("0") ? "" : this.display.getText().toString();
            // A second point in the same number is ignored.
            if (key.equals(".") && text.contains(".")) return;
            // A point typed first becomes "0.".
            this.display.setText(text.isEmpty() && key.equals(".") ? "0." : text + key);
            this.mode = 0;
            return;
        }
        // The shown number is folded in only if it was just typed, so pressing operators back to
        // back does not apply one twice.
        if (this.mode == 0) {
            this.expression.append(this.display.getText()).append(' ');
            apply();
            this.display.setText(format(this.result));
        }
        // Only a repeated "=" gets here with result null, and it then changes nothing.
        if (key.equals("=") && this.result == null) return;
        if (key.equals("=")) {
            this.history.setText(this.expression.append("= ").append(format(this.result)).toString());
            this.memory = this.result;
            this.expression.setLength(0);
            this.result = null;
            this.operator = null;
        } else {
            // An operator right after another replaces it: the trailing "op " (two characters) is
            // cut before the new one is added, so "2 + " becomes "2 * ".
            if (this.mode == 1 && this.expression.length() > 1) {
                this.expression.setLength(this.expression.length() - 2);
            } else if (this.expression.length() == 0) {
                this.expression.append(this.display.getText()).append(' ');
                this.result = shown();
            }
            this.expression.append(key).append(' ');
            this.operator = key;
        }
        this.mode = 1;
    }

    /**
     * Null until getView has built the display.
     */
    @Override
    public final String getCurrentDescription() {
        return this.display == null ? null : this.display.getText().toString();
    }
}
