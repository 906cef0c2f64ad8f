/*
 * Copies a collection into arrays the way Collection.toArray does, trusting the iterator over the
 * reported size. a returns a new Object array, or the shared empty array a when the collection is
 * empty. b reuses the given array when it is large enough and otherwise allocates one of the same
 * component type. Both grow the array when the iterator yields more than size and trim it when it
 * yields fewer.
 */
package pe

object f_2 {
    @JvmField
    val a = arrayOfNulls<Any>(0)

    @JvmStatic
    fun a(collection: Collection<*>): Array<Any?> {
        val size: Int = collection.size
        // Returns the shared empty array, so callers get the same instance each time.
        if (size == 0) return a

        val iterator = collection.iterator()
        if (!iterator.hasNext()) return a

        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            // When the array is full, returns it if the iterator is done; otherwise grows it by
            // half, so size 4 with six elements gives (4*3+1) ushr 1 = 6.
            if (i >= result.size) {
                // check if there are more elements
                if (!iterator.hasNext()) return result

                // ensure array capacity
                var newSize = (i * 3 + 1).ushr(1)
                // If the computation overflowed, clamps to Int.MAX_VALUE - 2, or throws when that
                // limit is already reached.
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2)
                        throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                // Fewer elements than size: trims the array to the count actually read.
                if (!iterator.hasNext()) return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        var result = array
        val size: Int = collection.size
        if (size == 0) {
            if (result.isNotEmpty()) {
                // Marks the end with null at index 0 when the caller's array has room, then
                // returns that same array.
                array[0] = null
            }
            return array
        }

        val iterator: Iterator<*> = collection.iterator()
        if (!iterator.hasNext()) {
            if (result.isNotEmpty()) {
                array[0] = null
            }
            return array
        }

        var i = 0
        // Reuses the caller's array only when size fits; otherwise creates a new array of its
        // component type, keeping the runtime element type.
        result = if (size <= result.size) result else java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                // check if there are more elements
                if (!iterator.hasNext()) {
                    return result
                }

                // ensure array capacity
                var newSize = (i * 3 + 1).ushr(1)
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2)
                        throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }

                result = result.copyOf(newSize)
            } else {
                if (!iterator.hasNext()) {
                    // When filling the caller's array, a null after the last element marks the
                    // end; a newly allocated array is trimmed instead.
                    if (result === array) {
                        array[i] = null
                        return result
                    }
                    return result.copyOf(i)
                }
            }
        }
    }
}
