/*
 * A multimap interface whose methods return Sets instead of general collections. Because of this,
 * a key can hold a given value at most once, and adding a key-value pair that is already present
 * leaves the map unchanged.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Multimap;

@GwtCompatible
public interface SetMultimap<K, V> extends Multimap<K, V> {

    Set<V> get(@NullableDecl K key);

    @CanIgnoreReturnValue
    Set<V> removeAll(@NullableDecl Object key);

    @CanIgnoreReturnValue
    Set<V> replaceValues(K key, Iterable<? extends V> values);

    Set<Map.Entry<K, V>> entries();

    @Override
    Map<K, Collection<V>> asMap();

    /**
     * Equality is redeclared at this level so that it follows the set semantics of the values held
     * for each key.
     */
    @Override
    boolean equals(@NullableDecl Object obj);
}
