/*
 * Holds two unrelated roles. A static routine derives a seed and a character count from a 64-bit
 * key through hash mixing and a generator helper over a shared pool. A Gson object constructor
 * returns a new empty TreeSet on each call. A static counter is lowered by releasePending.
 */
package app.strings;

import ac.FragmentViewModelDelegate;


import java.util.TreeSet;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import w4.CollectionUtils;

public class StringDecoder implements ObjectConstructor<Object> {
    public volatile static Object sharedHandle;
    public volatile static Object fallbackHandle;
    public static int pendingCount;
    public final static java.lang.String[] stringPool = new String[1];
    static {
        stringPool[0] = "";
    }

    /**
     * Rebuilds a string from the pool: the key is mixed into a seed, and each
     * character is taken from the upper bits of the next generator state.
     */
    public static java.lang.String decodeString(long state) {
        java.lang.String[] stringPoolCopy = stringPool;
        long lowBits = 0xffffffffL & state;
        long mixed = (lowBits ^ lowBits >>> 33) * 7109453100751455733L;
        long firstHash = CollectionUtils.mix((mixed ^ mixed >>> 28) * -3808689974395783757L >>> 32);
        long secondHash = CollectionUtils.mix(firstHash);
        // Operator precedence makes this the key's upper half XOR bits 32–47 of firstHash XOR bits
        // 16 and up of secondHash, keeping the low 16 bits clear; the int cast keeps the low 32
        // bits.
        int seed = (int) (state >>> 32 ^ firstHash >>> 32 & 0xffffL ^ secondHash >>> 16 & ~0xffffL);
        long current = FragmentViewModelDelegate.nextState(seed, stringPoolCopy, secondHash);
        // Bits 32–47 give a length from 0 to 65535; zero yields an empty string.
        int arrayLength = (int) (current >>> 32 & 0xffffL);
        char[] ce = new char[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            // Adding i + 1 to the seed ties each step to its index.
            current = FragmentViewModelDelegate.nextState(seed + i + 1, stringPoolCopy, current);
            ce[i] = (char) (int) (current >>> 32 & 0xffffL);
        }
        return new String(ce);
    }

    public StringDecoder(ConstructorConstructor holder) {
    }

    public final static boolean intsEqual(int i, int j) {
        boolean result = (i == j);
        return result;
    }

    public static float releasePending(java.lang.String nativeHandle) {
        int count = pendingCount;
        // The guard keeps this method from taking the counter below zero; it returns 0f either
        // way.
        if (count > 0) {
            count--;
            pendingCount = count;
        }
        return 0f;
    }

    @Override
    public Object construct() {
        // A comparator-less TreeSet needs mutually Comparable elements.
        return new TreeSet<>();
    }

}
