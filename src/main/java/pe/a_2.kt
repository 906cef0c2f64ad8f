/*
 * Iterates an array front to back; past the end, next restores the index and throws
 * NoSuchElementException.
 */
package pe

class a_2<T>(@JvmField val a: Array<out T>) : Iterator<T> {
    @JvmField
    var b = 0

    override fun hasNext() = b < a.size

    override fun next(): T {
        try {
            return a[b++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            b--
            throw NoSuchElementException(e.message)
        }
    }
}
