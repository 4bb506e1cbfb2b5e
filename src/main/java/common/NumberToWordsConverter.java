/*
 * convert rounds the amount to whole cents, then takes three digits at a time from the right,
 * spells each nonzero group with hundreds and puts its scale word after it.
 */
package common;

/**
 * Writes an amount in words for checks, e.g. 1234.5 as
 * "One Thousand Two Hundred Thirty-Four and 50/100".
 */
public class NumberToWordsConverter {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine",
        "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};

    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};

    private static final String[] GROUPS = {"", " Thousand", " Million", " Billion"};

    public static String convert(Double amount) {
        if (amount == null) {
            return "";
        }
        // Rounding to cents first keeps 0.999 from reading as zero: it becomes 100 cents, so "One
        // and 00/100". The sign is dropped by abs.
        long cents = Math.round(Math.abs(amount) * 100);
        long whole = cents / 100;
        String words = whole == 0 ? "Zero" : "";

        for (int group = 0; whole > 0; group++, whole /= 1000) {
            int part = (int) (whole % 1000);
            if (part > 0) {
                // Each higher group is put in front. For 1,000,005, group 0 gives "Five", group 1
                // is 0 and skipped, and group 2 gives "One Million Five". trim drops the trailing
                // space left on the first pass.
                words = (hundreds(part) + GROUPS[group] + " " + words).trim();
            }
        }
        return words + " and " + String.format("%02d", cents % 100) + "/100";
    }

    private static String hundreds(int number) {
        String words = "";
        if (number >= 100) {
            words = ONES[number / 100] + " Hundred";
            number %= 100;
        }
        if (number >= 20) {
            words += " " + TENS[number / 10] + (number % 10 > 0 ? "-" + ONES[number % 10] : "");
        } else if (number > 0) {
            words += " " + ONES[number];
        }
        return words.trim();
    }
}
