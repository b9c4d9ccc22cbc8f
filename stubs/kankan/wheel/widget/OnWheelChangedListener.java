/*
 * Stand-in for the wheel widget library (not served by any registry): the listener a WheelView tells when
 * its current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    /**
     * Called when the current item of the wheel changes, by code or by touch.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
