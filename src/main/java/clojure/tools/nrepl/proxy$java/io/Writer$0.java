/*
 * Adapts java.io.Writer so that each overridden method looks up a Clojure function by its method
 * name in a replaceable map and calls it with the writer as first argument. When no function is
 * mapped, the method falls back to the inherited Writer behaviour or throws
 * UnsupportedOperationException. The map is installed by __initClojureFnMappings, merged by
 * __updateClojureFnMappings and read through a volatile field, so a new map takes effect on the
 * next call from any thread. All write overloads share the "write" key and all append overloads
 * share the "append" key, so one function must accept every arity they pass.
 */
package clojure.tools.nrepl.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.Writer;

public class Writer$0 extends Writer implements IProxy {

    /**
     * Keys are method names as strings, and values are IFn instances that take this writer as
     * their first argument.
     */
    private volatile IPersistentMap __clojureFnMap;

    public Writer$0() {
    }

    /**
     * Passes lock to Writer, whose inherited write paths then synchronize on that object rather
     * than on this writer.
     */
    public Writer$0(Object lock) {
        super(lock);
    }

    public void __initClojureFnMappings(IPersistentMap m) {
        __clojureFnMap = m;
    }

    public void __updateClojureFnMappings(IPersistentMap m) {
        // Merges m's entries into the current map, with m's keys replacing existing ones; init
        // must run first, because cons is called on the existing map.
        __clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
    }

    public IPersistentMap __getClojureFnMappings() {
        return __clojureFnMap;
    }

    /**
     * With an empty map, write('a') goes to Writer.write(int), which calls write(char[], 0, 1) and
     * throws there, so any writing needs a mapped "write".
     */
    public void write(int c) {
        try {
            Object fn = RT.get(__clojureFnMap, "write");
            if (fn != null) {
                ((IFn) fn).invoke(this, c);
            } else {
                super.write(c);
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public String toString() {
        Object fn = RT.get(__clojureFnMap, "toString");
        return fn != null ? (String)((IFn) fn).invoke(this) : super.toString();
    }

    public int hashCode() {
        Object fn = RT.get(__clojureFnMap, "hashCode");
        // A Long returned by the function is narrowed to int by intValue.
        return fn != null ? ((Number)((IFn) fn).invoke(this)).intValue() : super.hashCode();
    }

    /**
     * Makes the same two-argument "write" call as write(String), so the function must tell a char
     * array from a String by its type.
     */
    public void write(final char[] cbuf) {
        try {
            Object fn = RT.get(__clojureFnMap, "write");
            if (fn != null) {
                ((IFn) fn).invoke(this, cbuf);
            } else {
                super.write(cbuf);
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void write(final char[] cbuf, final int off, final int len) {
        try {
            Object fn = RT.get(__clojureFnMap, "write");
            // With no "write" function, the inherited write(int), write(char[]) and write(String,
            // ...) paths all reach this method and fail here.
            if (fn != null) {
                ((IFn) fn).invoke(this, cbuf, off, len);
            } else {
                // abstract in Writer, so there is no inherited implementation
                throw new UnsupportedOperationException("write");
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void close() {
        try {
            Object fn = RT.get(__clojureFnMap, "close");
            if (fn != null) {
                ((IFn) fn).invoke(this);
            } else {
                // abstract in Writer, so there is no inherited implementation
                throw new UnsupportedOperationException("close");
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Writer.append(char) calls write(int), so without an "append" function the char still depends
     * on the "write" lookup.
     */
    public Writer append(char c) {
        try {
            Object fn = RT.get(__clojureFnMap, "append");
            return fn != null ? (Writer)((IFn) fn).invoke(this, c) : super.append(c);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Any checked exception from super.clone() is passed on undeclared by rethrow$.
     */
    public Object clone() {
        try {
            Object fn = RT.get(__clojureFnMap, "clone");
            return fn != null ? ((IFn) fn).invoke(this) : super.clone();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void write(String str) {
        try {
            Object fn = RT.get(__clojureFnMap, "write");
            if (fn != null) {
                ((IFn) fn).invoke(this, str);
            } else {
                super.write(str);
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void write(String str,
                      int off,
                      int len) {
        try {
            Object fn = RT.get(__clojureFnMap, "write");
            // The function receives the String with its offset and length, four arguments in all,
            // just as for the char-array overload.
            if (fn != null) {
                ((IFn) fn).invoke(this, str, off, len);
            } else {
                super.write(str, off, len);
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public Writer append(CharSequence csq,
                         int start,
                         int end) {
        try {
            Object fn = RT.get(__clojureFnMap, "append");
            return fn != null ? (Writer)((IFn) fn).invoke(this, csq, start, end) : super.append(csq, start, end);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public Writer append(CharSequence csq) {
        try {
            Object fn = RT.get(__clojureFnMap, "append");
            // Writer.append(CharSequence) writes String.valueOf(csq), so a null csq is written as
            // the text null.
            return fn != null ? (Writer)((IFn) fn).invoke(this, csq) : super.append(csq);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public boolean equals(Object obj) {
        Object fn = RT.get(__clojureFnMap, "equals");
        // The result is unboxed from Boolean, so the function must return true or false rather
        // than some other value.
        return fn != null ? (Boolean)((IFn) fn).invoke(this, obj) : super.equals(obj);
    }

    public void flush() {
        try {
            Object fn = RT.get(__clojureFnMap, "flush");
            if (fn != null) {
                ((IFn) fn).invoke(this);
            } else {
                // abstract in Writer, so there is no inherited implementation
                throw new UnsupportedOperationException("flush");
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // rethrows any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow$(t), so the compiler sees
        // no normal return.
        throw (T) thrown;
    }
}
