package unnamed;

/**
 * Labels of the birthday wheels: 1995年, 1月, 1日.
 */
public class DateFormatter {

    public String formatYear(int year) {
        return year + "年";
    }

    public String formatMonth(int month) {
        return month + "月";
    }

    public String formatDay(int day) {
        return day + "日";
    }
}
