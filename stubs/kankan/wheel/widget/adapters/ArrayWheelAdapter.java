/*
 * Stand-in for the wheel widget library (not served by any registry): the adapter that gives a WheelView
 * the texts of an array's items. Only the members the app and WheelView use.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {

    private final T[] items;

    /**
     * The context is taken as the library's constructor takes it; texts are drawn by the WheelView itself.
     */
    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * The text shown for the item at index.
     */
    public CharSequence getItemText(int index) {
        // Throws out of range; library gives null.
        return items[index].toString();
    }
}
