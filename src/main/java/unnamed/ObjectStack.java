/*
 * Fixed-capacity LIFO stack over an Object array, plus constructors that keep a ValueHolder or
 * ConnectionResult and an int in the same two fields. push and pop cast elements to Object[]. They
 * therefore need an instance built with the no-argument constructor or one given an array through
 * the (int, Object) constructor; any other instance throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ObjectStack {
    
    public final Object elements;
    public int size;

    public ObjectStack(int s, Object a) {
        this.size = s;
        this.elements = a;
    }
    
    public void push(PoolItem t) {
        int s = this.size;
        Object[] array = (Object[]) this.elements;
        // When the array is full, the item is dropped and size stays the same. The array never
        // grows.
        if (s < array.length) {
            array[s] = t;
            ++s;
            this.size = s;
        }
    }
    
    public Object pop() {
        int s = this.size;
        // An empty stack returns null. Otherwise the popped slot is cleared, so the array no
        // longer holds a reference to the returned object.
        if (s > 0) {
            --s;
            Object[] array = (Object[]) this.elements;
            Object value = array[s];
            array[s] = null;
            this.size = s;
            return value;
        }
        return null;
    }
    
    public ObjectStack() {
        // Gives a capacity of 256 entries, and size starts at 0.
        this.elements = new Object[256];
    }

    public ObjectStack(ValueHolder line, int cap) {
        this.elements = line;
        this.size = cap;
    }

    public ObjectStack(ConnectionResult result,
            int s) {
        Checks.notNull(result);
        this.elements = result;
        this.size = s;
    }
}
