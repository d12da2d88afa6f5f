/*
 * Receives the year, month and day of a chosen date.
 */
package unnamed;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
