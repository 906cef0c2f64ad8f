/*
 * Wraps an array in a fresh a_2 iterator starting at index zero.
 */
package pe

object b_2 {
    @JvmStatic
    fun <T> a(array: Array<out T>) : Iterator<T> = a_2(array)
}
