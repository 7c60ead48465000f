/*
 * Mixes the state via CollectionUtils.mix, then clears bits 32 to 47.
 */
package ac;

import w4.CollectionUtils;

public final class FragmentViewModelDelegate {
    public static long nextState(int index, String[] chunks, long state) {
        return CollectionUtils.mix(state) & 0xFFFF0000FFFFFFFFL;
    }
}
