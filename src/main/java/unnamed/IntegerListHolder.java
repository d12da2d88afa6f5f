/*
 * Pairs an integer rank with an immutable copy of a list; later changes to the source list are not
 * reflected.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class IntegerListHolder {

  public final ImmutableList<Integer> items;

  public final int rank;

  public IntegerListHolder(int i, List<Integer> list) {
    this.rank = i;
    this.items = ImmutableList.copyOf(list);
  }
}
