/*
 * Shuffles an int array in place with a Fisher–Yates pass and returns the same array reference.
 */
package rs.quamenia.krchoksey.screen.custompin;

import java.util.Random;

public class ShuffleArrayUtils {

    static int[] shuffle(int[] array) {
        int length = array.length;
        Random rand = new Random();
        rand.nextInt();

        for (int i = 0; i < length; i++) {
            // The chosen index runs from i to length-1 inclusive. At i = length-1, nextInt(1)
            // gives 0, so the last slot swaps with itself. An empty array skips the loop entirely.
            int randomIndex = rand.nextInt(length - i) + i;
            swap(array, i, randomIndex);
        }

        return array;
    }

    private static void swap(int[] array, int first, int second) {
        int temp = array[first];
        array[first] = array[second];
        array[second] = temp;
    }
}
