/*
 * Declares an empty singleton object with no members or state.
 */
package pe

object x_2
