/*
 * Adapts a list to a RecyclerView. getItemViewType asks the optional resolver for each item's
 * type. onCreateViewHolder inflates the layout registered for that type in the MultiTypeDelegate,
 * or else the single default layout. onBindViewHolder hands the item to the subclass's convert.
 * The holder class is read from the second type argument of the nearest parameterized superclass
 * and built reflectively around the inflated view. The list is kept by reference, so changes to it
 * need the usual notify calls.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that binds each item through convert; rows are inflated from one layout, or from
 * the layout registered for the type the resolver gives an item. Holders of a subclass's own
 * holder type are made by reflection.
 */
public abstract class ItemAdapter<T, K extends MultiItemViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private ItemTypeResolver<T> typeResolver;
    private final MultiTypeDelegate multiTypeDelegate = new MultiTypeDelegate();

    public ItemAdapter(int layoutResId, List<T> data) {
        // A null list becomes an empty one; a list that is given is kept, not copied.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public ItemAdapter(List<T> data) {
        // With layout 0 as the fallback, every view type must be registered in the
        // MultiTypeDelegate.
        this(0, data);
    }

    public abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public int getHeaderLayoutCount() {
        // Always 0, since this adapter has no headers.
        return 0;
    }

    public void setTypeResolver(ItemTypeResolver<T> typeResolver) {
        this.typeResolver = typeResolver;
    }

    public MultiTypeDelegate getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a resolver every item is type 0. A resolved type that was never given to
        // addItemType falls back to the default layout.
        return typeResolver == null ? 0 : typeResolver.resolve(mData.get(position));
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return onCreateDefViewHolder(parent, viewType);
    }

    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Unregistered types get mLayoutResId. Example: after addItemType(1, a), type 1 inflates a
        // and type 2 inflates the default layout.
        int layout = multiTypeDelegate.layouts.get(viewType, mLayoutResId);
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> holderClass = MultiItemViewHolder.class;
        // Walks up from the concrete class toward ItemAdapter and takes the first parameterized
        // superclass with two type arguments whose second is a plain class; a type variable there,
        // as in a generic subclass, is skipped. Example: class A extends ItemAdapter<User,
        // UserHolder> yields UserHolder. If no such class is found, MultiItemViewHolder itself is
        // built.
        for (Class<?> c = getClass(); c != null && c != ItemAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length == 2 && args[1] instanceof Class) {
                    holderClass = (Class<?>) args[1];
                    break;
                }
            }
        }
        try {
            // A non-static inner holder takes its enclosing instance as a hidden first constructor
            // argument. Passing this works only when the adapter is an instance of that enclosing
            // class.
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                // Allows private constructors to be used.
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (Exception e) {
            // A missing View constructor, or one that throws, ends in this unchecked exception
            // while the list is being laid out.
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
    }

    /** The layout of each item type. */
    public static class MultiTypeDelegate {
        /**
         * Maps view type to layout id; a later addItemType for the same type replaces the earlier
         * layout.
         */
        final SparseIntArray layouts = new SparseIntArray();

        public MultiTypeDelegate addItemType(int type, int layoutResId) {
            layouts.put(type, layoutResId);
            return this;
        }
    }
}
