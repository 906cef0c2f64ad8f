package app.function

import de.b_2

interface TriFunction<P1, P2, P3, R> : b_2<R> {
    fun invoke(v1: P1, v2: P2, v3: P3): R
}
