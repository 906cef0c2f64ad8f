package app.function

import de.b_2

interface BiFunction<P1, P2, R> : b_2<R> {
    fun invoke(first: P1, second: P2): R
}
