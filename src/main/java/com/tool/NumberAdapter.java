/*
 * Splits an int into its decimal digits, least significant first, using the absolute value; 0
 * gives [0] and 305 gives [5, 0, 3].
 */
package com.tool;

import java.util.ArrayList;

public class NumberAdapter {
    public static ArrayList<Integer> numberToArrayList(int number) {
        // Integer.MIN_VALUE negates to itself and stays negative, so the loop never runs and the
        // list comes back empty.
        if (number < 0) number = -number;

        ArrayList<Integer> result = new ArrayList<Integer>();
        if (number == 0) {
            result.add(0);
            return result;
        }
        while (number > 0) {
            result.add(number % 10);
            number /= 10;
        }
        return result;
    }
}
