package app.function

interface TriFunction<P1, P2, P3, R> : Function<R> {
    fun invoke(v1: P1, v2: P2, v3: P3): R
}
