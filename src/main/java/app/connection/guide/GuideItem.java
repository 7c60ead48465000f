/*
 * Value type for one guide page, holding two string lists: the step entries and an optional help
 * block. Equality and hashing are based on both lists, in the manner of a data class.
 */
package app.connection.guide;

import text.Strings;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GuideItem {
    public List<String> problemSteps;
    public List<String> steps;

    public GuideItem(List<String> list, List<String> list2) {
        this.steps = list;
        this.problemSteps = list2;
    }

    /**
     * Bit 1 of i replaces list with an empty list, and bit 2 replaces list2. For example, i = 2
     * keeps the steps and makes problemSteps empty.
     */
    public GuideItem(List list, List list2, int i) {
        this((i & 1) != 0 ? EmptyList.INSTANCE : list, (i & 2) != 0 ? EmptyList.INSTANCE : list2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuideItem)) {
            return false;
        }
        GuideItem guideItem = (GuideItem) obj;
        if (!Intrinsics.areEqual(this.steps, guideItem.steps)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.problemSteps, guideItem.problemSteps)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes steps hash times 31 plus the problemSteps hash; both lists must be non-null or
        // this throws.
        return this.problemSteps.hashCode() + (this.steps.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder append = Strings.newBuilder("GuideItem(step=").append(this.steps).append(", problemStep=");
        append.append(this.problemSteps);
        append.append(')');
        return append.toString();
    }

    public GuideItem() {
        // Mask 3 makes both lists empty.
        this(null, null, 3);
    }
}
