package unnamed;

/** Given the number chosen in a number picker (the pomodoro's rounds and break lengths). */
public interface PickerCallback {
    void onPicked(int value);
}
